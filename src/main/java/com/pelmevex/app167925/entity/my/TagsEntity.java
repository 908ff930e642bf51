/*
 * Wraps a list of TagsData as the data of a BaseResultEntity subclass; the list stays null until
 * setData is called.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class TagsEntity extends BaseResultEntity {

    private List<TagsData> data;

    public List<TagsData> getData() {
        return data;
    }

    public void setData(List<TagsData> data) {
        this.data = data;
    }
}
