/*
 * Wraps an int ret, a String text and a list of SubForumEntity, all public with plain accessors.
 */
package com.pelmevex.app167925.entity.forum;

import java.util.ArrayList;
import java.util.List;

public class ResultSubForumEntityOld {

    public int ret;
    public String text;
    /**
     * Starts as an empty list so getData on a fresh object is never null, but setData(null) still
     * stores null.
     */
    public List<SubForumEntity> data = new ArrayList<>();

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public List<SubForumEntity> getData() {
        return data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setData(List<SubForumEntity> data) {
        this.data = data;
    }

}
