/*
 * Holds the result of receiving a red packet: a DataEntity with an int status and a message,
 * inside a BaseResultEntity subclass.
 */
package com.pelmevex.app167925.entity.packet;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class ReceiveRedPacketEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * status is 0 until set, and this class does not interpret it.
         */
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
