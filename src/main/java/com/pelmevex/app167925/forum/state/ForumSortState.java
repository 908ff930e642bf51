/*
 * Mutable record of one step of the list filter, filled through setters. Several getters are
 * aliases: getAction returns tag, getFilterType returns sortId, and getFilterText and getKeyword
 * both return sortOrder, so one stored value can be read under several names.
 */
package com.pelmevex.app167925.forum.state;

import com.pelmevex.app167925.entity.forum.ForumListActivityEntity;
import com.pelmevex.app167925.entity.forum.SortData;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import java.util.List;

/**
 * The forum list filter: tag names the step ("fliter_image", "is_sort", "fliter_select",
 * "fliter_confirm"), tabIndex the list it is for.
 */
public class ForumSortState {
    private String tag;
    private int tabIndex;
    private int sortId;
    private String sortOrder;
    private List<ForumListActivityEntity.DataEntity.SortEntity> sortList;
    private ThemeTypeEntity themeType;
    /**
     * An int flag rather than a boolean; zero until setIsSort is called.
     */
    private int isSort;
    private SortData.DataEntity sortData;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Alias of getTag that returns the same step name.
     */
    public String getAction() {
        return tag;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    /**
     * Returns sortId under another name; no separate filter type is stored.
     */
    public int getFilterType() {
        return sortId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * getFilterText and getKeyword both return sortOrder, so one string serves as the order, the
     * filter text and the keyword.
     */
    public String getFilterText() {
        return sortOrder;
    }

    public String getKeyword() {
        return sortOrder;
    }

    public List<ForumListActivityEntity.DataEntity.SortEntity> getSortList() {
        return sortList;
    }

    public void setSortList(List<ForumListActivityEntity.DataEntity.SortEntity> sortList) {
        this.sortList = sortList;
    }

    public ThemeTypeEntity getThemeType() {
        return themeType;
    }

    public void setThemeType(ThemeTypeEntity themeType) {
        this.themeType = themeType;
    }

    public int getIsSort() {
        return isSort;
    }

    public void setIsSort(int isSort) {
        this.isSort = isSort;
    }

    public SortData.DataEntity getSortData() {
        return sortData;
    }

    public void setSortData(SortData.DataEntity sortData) {
        this.sortData = sortData;
    }
}
