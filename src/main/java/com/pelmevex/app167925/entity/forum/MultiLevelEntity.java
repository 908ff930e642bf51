/*
 * Holds one node of a tree of selectable options: each node carries its content text, an optionid,
 * a foptionid and a select flag, and its children list holds nodes of the same type, so nesting
 * can go to any depth.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class MultiLevelEntity implements Serializable {

    public String content;
    public String optionid;
    public boolean select;
    public String foptionid;
    /**
     * Stays null until set, so code that walks the tree must treat both null and an empty list as
     * a leaf.
     */
    public List<MultiLevelEntity> children;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOptionid() {
        return optionid;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getFoptionid() {
        return foptionid;
    }

    public void setFoptionid(String foptionid) {
        this.foptionid = foptionid;
    }

    public List<MultiLevelEntity> getChildren() {
        return children;
    }

    public void setChildren(List<MultiLevelEntity> children) {
        this.children = children;
    }
}
