/*
 * Groups a list of feed items under one type string. Reading the list through getItems stamps that
 * type onto each item.
 */
package com.pelmevex.app167925.entity.baiduflow;

import java.util.List;

public class BaiduInfoData {
    public String type;




    public List<BaiduInfoItem> items;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * On every call it copies this group's type into each item, overwriting any type the item
     * carried; a null list is returned as null.
     */
    public List<BaiduInfoItem> getItems() {
        if(items!=null){
            for(BaiduInfoItem baiduInfoItem:items){
                baiduInfoItem.type = this.type;
            }
        }
        return items;
    }

    /**
     * Stores the list without touching item types; they are set only when getItems runs.
     */
    public void setItems(List<BaiduInfoItem> items) {
        this.items = items;

    }


}
