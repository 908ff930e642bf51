/*
 * Response model whose data is a list of id and name pairs, added to BaseResultEntity's fields.
 * The list is null until set and keeps the order it was given.
 */
package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class AddressAreaEntity extends BaseResultEntity {

    private List<AddressAreaData> data;

    public List<AddressAreaData> getData() {
        return data;
    }

    public void setData(List<AddressAreaData> data) {
        this.data = data;
    }

    public static class AddressAreaData {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
