/*
 * Pairs a tab id with its text and is Serializable; getTab_info turns a null text into an empty
 * string so display code needs no null check.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

/**
 * 主题TAB
 */

public class ForumTabEntity implements Serializable {

    public int tabid;
    public String tab_info;

    public int getTabid() {
        return tabid;
    }

    public String getTab_info() {
        if (tab_info == null) {
            return "";
        }
        return tab_info;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }

    public void setTab_info(String tab_info) {
        this.tab_info = tab_info;
    }
}
