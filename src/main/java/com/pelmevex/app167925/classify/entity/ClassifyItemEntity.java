/*
 * Holds one classified entry: its attribute set, its category, and assorted flags and text fields.
 * Every field is public and also has a getter and setter. When a JSON reader such as fastjson
 * fills it, each field is matched by name, so renaming one, for example info_id, changes which key
 * fills it. HomeOneImageAdapter reads varInList, category and direct from here.
 */
package com.pelmevex.app167925.classify.entity;

import java.io.Serializable;

public class ClassifyItemEntity implements Serializable {

    /**
     * The entry's attributes, each in its own wrapper. This may be null, and HomeOneImageAdapter
     * tests it before reading.
     */
    public VarInListEntity varInList;
    public boolean clicked;
    public String redpackage;
    /**
     * Carries only a name; a null category shows as "" in HomeOneImageAdapter.
     */
    public ClassifyItemEntity.CategoryEntity category;
    public boolean top_effective;
    public String operate_time;
    public int done;
    public String link;
    /**
     * Handed to the row's Entry as the place a tap leads, passed on as given.
     */
    public String direct;
    public int info_id;

    public VarInListEntity getVarInList() {
        return varInList;
    }

    public void setVarInList(VarInListEntity varInList) {
        this.varInList = varInList;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getRedpackage() {
        return redpackage;
    }

    public void setRedpackage(String redpackage) {
        this.redpackage = redpackage;
    }

    public ClassifyItemEntity.CategoryEntity getCategory() {
        return category;
    }

    public void setCategory(ClassifyItemEntity.CategoryEntity category) {
        this.category = category;
    }

    public boolean isTop_effective() {
        return top_effective;
    }

    public void setTop_effective(boolean top_effective) {
        this.top_effective = top_effective;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getInfo_id() {
        return info_id;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public static class CategoryEntity implements Serializable {

        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
