/*
 * Result answer carrying a list of FriendsEntity as data. The list is null until set, not empty.
 */
package com.pelmevex.app167925.entity;

import java.util.List;

public class ResultFriendsEntity extends BaseResultEntity {

    private List<FriendsEntity> data;

    public List<FriendsEntity> getData() {
        return data;
    }

    public void setData(List<FriendsEntity> data) {
        this.data = data;
    }
}
