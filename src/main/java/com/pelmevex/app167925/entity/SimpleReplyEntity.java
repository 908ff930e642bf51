/*
 * Result answer whose data block carries a single int id. getData is null until setData runs, and
 * id reads 0 until setId runs.
 */
package com.pelmevex.app167925.entity;

public class SimpleReplyEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
