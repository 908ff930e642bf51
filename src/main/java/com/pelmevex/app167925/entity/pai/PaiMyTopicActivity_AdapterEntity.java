/*
 * Holds the shared fields of a topic row (type, icon, count text, name and id) as public fields
 * with plain accessors; both topic list types in PaiMyTopicActivityEntity extend it unchanged.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class PaiMyTopicActivity_AdapterEntity implements Serializable {

    /**
     * type is an int with no values defined here, and it is 0 until set.
     */
    public int type;
    public String icon;
    public String num_str;
    public String name;
    public int id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNum_str() {
        return num_str;
    }

    public void setNum_str(String num_str) {
        this.num_str = num_str;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
