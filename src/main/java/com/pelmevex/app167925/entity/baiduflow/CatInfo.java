package com.pelmevex.app167925.entity.baiduflow;

import java.io.Serializable;

/**
 * The category block of a news item: the news list shows its name as the item's tag.
 */
public class CatInfo implements Serializable {
    public int id;
    public String name;

    public String getName() {
        return name;
    }
}
