/*
 * Adds one MakeFriendsData payload to BaseResultEntity; getData returns null until setData is
 * called, so check it.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class MakeFriendsEntity extends BaseResultEntity {

    private MakeFriendsData data;

    public MakeFriendsData getData() {
        return data;
    }

    public void setData(MakeFriendsData data) {
        this.data = data;
    }
}
