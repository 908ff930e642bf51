/*
 * Wraps one PaiReplyEntity with an int type and an int line, and declares Serializable.
 */
package com.pelmevex.app167925.entity.pai.newpai;

import java.io.Serializable;

public class PaiReplyResultEntity implements Serializable{

    public int type;
    public PaiReplyEntity data;
    /**
     * Both ints read 0 when never set.
     */
    public int line;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PaiReplyEntity getData() {
        return data;
    }

    public void setData(PaiReplyEntity data) {
        this.data = data;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }
}
