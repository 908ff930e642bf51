/*
 * Holds six values set through setters named after the fields, while each getter has a different
 * name. getPage returns position, getPageSize isFollow, isLoaded enterFromZanActive, getTotal
 * isFan, getEndIndex userListHowLong and getStartIndex userListWho.
 */
package com.pelmevex.app167925.event;

/**
 * Follow state changed on a profile opened from the like list.
 */
public class ListPagingInfo {
    private int position;
    private int isFollow;
    private boolean enterFromZanActive;
    private int isFan;
    private int userListHowLong;
    private int userListWho;

    /**
     * Pair each getter with its setter by field, not by name: setPosition(3) makes getPage()
     * return 3.
     */
    public int getPage() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPageSize() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isLoaded() {
        return enterFromZanActive;
    }

    public void setEnterFromZanActive(boolean enterFromZanActive) {
        this.enterFromZanActive = enterFromZanActive;
    }

    public int getTotal() {
        return isFan;
    }

    public void setIsFan(int isFan) {
        this.isFan = isFan;
    }

    /**
     * Returns what setUserListHowLong stored, or 0 if it was never set.
     */
    public int getEndIndex() {
        return userListHowLong;
    }

    public void setUserListHowLong(int userListHowLong) {
        this.userListHowLong = userListHowLong;
    }

    public int getStartIndex() {
        return userListWho;
    }

    public void setUserListWho(int userListWho) {
        this.userListWho = userListWho;
    }
}
