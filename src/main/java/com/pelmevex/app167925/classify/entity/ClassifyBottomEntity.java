/*
 * Carries three numbers together: an info_id and the position and index that go with it. The
 * fields are public and also have getters and setters, so either route reads the same values.
 */
package com.pelmevex.app167925.classify.entity;

import java.io.Serializable;

public class ClassifyBottomEntity implements Serializable {

    public int info_id;
    public int position;
    public int index;

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
