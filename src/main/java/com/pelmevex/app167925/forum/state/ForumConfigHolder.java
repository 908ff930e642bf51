package com.pelmevex.app167925.forum.state;

import com.pelmevex.app167925.entity.forum.ForumInitEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;

/**
 * The board (and theme type) picked for publishing.
 */
public class ForumConfigHolder {
    private String name;
    private String description;
    private int count;
    private ThemeTypeEntity themeType;
    private ForumInitEntity.DataEntity initData;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFid(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFname(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTypeCount(int count) {
        this.count = count;
    }

    public ThemeTypeEntity getThemeType() {
        return themeType;
    }

    public void setThemeType(ThemeTypeEntity themeType) {
        this.themeType = themeType;
    }

    public ForumInitEntity.DataEntity getInitData() {
        return initData;
    }

    public void setInitData(ForumInitEntity.DataEntity initData) {
        this.initData = initData;
    }

    public void setForumInitData(ForumInitEntity.DataEntity initData) {
        this.initData = initData;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
