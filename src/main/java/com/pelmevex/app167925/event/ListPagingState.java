/*
 * Holds seven fields filled by setters and read through getters whose names differ from the
 * fields, several of them aliases of one field. isFinished is the only derived value.
 */
package com.pelmevex.app167925.event;

/**
 * Follow state changed on a profile opened from the 24 hour or the total active list.
 */
public class ListPagingState {
    private int position;
    private int isFollow;
    private boolean enterFrom24Active;
    private boolean enterFromTotalActive;
    private int isFan;
    private int userListHowLong;
    private int userListWho;

    /**
     * getItemId and getCurrentPage both return position, so they always agree.
     */
    public int getItemId() {
        return position;
    }

    public int getCurrentPage() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * getItemState, getLimit and getDefaultLimit all return isFollow; setIsFollow(1) makes each of
     * them return 1.
     */
    public int getItemState() {
        return isFollow;
    }

    public int getLimit() {
        return isFollow;
    }

    public int getDefaultLimit() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Reads enterFrom24Active, the same flag that isFinished combines with enterFromTotalActive.
     */
    public boolean isLoading() {
        return enterFrom24Active;
    }

    public void setEnterFrom24Active(boolean enterFrom24Active) {
        this.enterFrom24Active = enterFrom24Active;
    }

    public boolean isTotalActive() {
        return enterFromTotalActive;
    }

    public void setEnterFromTotalActive(boolean enterFromTotalActive) {
        this.enterFromTotalActive = enterFromTotalActive;
    }

    public int getTotal() {
        return isFan;
    }

    public void setIsFan(int isFan) {
        this.isFan = isFan;
    }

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

    /**
     * True when either flag is set. With setEnterFrom24Active(false) and
     * setEnterFromTotalActive(true), isLoading() is false but isFinished() is true.
     */
    public boolean isFinished() {
        return enterFrom24Active || enterFromTotalActive;
    }
}
