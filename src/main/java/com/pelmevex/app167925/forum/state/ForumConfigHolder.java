/*
 * Mutable holder of a board choice: its id and name, a count, the chosen theme type, the init data
 * and an index. Four fields each have two setters writing the same field (setForumId and setFid,
 * setForumName and setFname, setCount and setTypeCount, setInitData and setForumInitData), so
 * whichever setter runs last wins.
 */
package com.pelmevex.app167925.forum.state;

import com.pelmevex.app167925.entity.forum.ForumInitEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;

/**
 * The board (and theme type) picked for publishing.
 */
public class ForumConfigHolder {
    private String forumId;
    private String forumName;
    private int count;
    private ThemeTypeEntity themeType;
    private ForumInitEntity.DataEntity initData;
    private int index;

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    /**
     * Writes forumId, exactly like setForumId.
     */
    public void setFid(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    /**
     * Writes forumName, exactly like setForumName.
     */
    public void setFname(String forumName) {
        this.forumName = forumName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Writes the same count field as setCount; no separate type count is kept.
     */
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

    /**
     * Same effect as setInitData.
     */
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
