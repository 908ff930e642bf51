/*
 * Carries a ret code, a top-level text and a list of PaiHiData items, each of which is a text with
 * an int id.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiHiEntity implements Serializable {

    public int ret;
    /**
     * data is null until set.
     */
    public List<PaiHiEntity.PaiHiData> data;
    /**
     * The outer text and each item's text are separate fields; setting one does not touch the
     * other.
     */
    public String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<PaiHiEntity.PaiHiData> getData() {
        return data;
    }

    public void setData(List<PaiHiEntity.PaiHiData> data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class PaiHiData implements Serializable {

        public String text;
        public int id;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
