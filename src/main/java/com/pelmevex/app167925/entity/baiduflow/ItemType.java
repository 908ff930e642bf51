package com.pelmevex.app167925.entity.baiduflow;

/**
 * A list item that chooses its own view type.
 */
public interface ItemType {
    int getItemType();
}
