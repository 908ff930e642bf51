/*
 * Adds a list of MyPublishPaiEntity as data on BaseResultEntity; that type resolves from this same
 * package because it is not imported.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultMyPublishPaiEntity extends BaseResultEntity {

    private List<MyPublishPaiEntity> data;

    public List<MyPublishPaiEntity> getData() {
        return data;
    }

    public void setData(List<MyPublishPaiEntity> data) {
        this.data = data;
    }
}
