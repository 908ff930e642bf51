package com.pelmevex.app167925.entity.gift;

/**
 * What a gift is sent to: the type of target, its id, the user who gets it and the board.
 */
public class GiftSourceEntity {

    private int type;
    private int targetId;
    private int toUid;
    private int fid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
