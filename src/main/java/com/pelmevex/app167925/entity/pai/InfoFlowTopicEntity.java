/*
 * Holds one topic's display fields as public fields with matching getters and setters, so code may
 * read them either way, and no accessor adds logic.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

/**
 * A topic as the topic lists show it: name, icon, description, how many pais it has, its rank,
 * and whether the user follows it.
 */
public class InfoFlowTopicEntity implements Serializable {

    public int id;
    public String name;
    public String icon;
    public String desc;
    /**
     * num_str is text, not a count, so it is shown as given and cannot be compared numerically
     * without parsing.
     */
    public String num_str;
    public int rank;
    /**
     * is_follow is an int, not a boolean, and reads 0 until set.
     */
    public int is_follow;
    /**
     * direct is stored as given; nothing here checks its format.
     */
    public String direct;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNum_str() {
        return num_str;
    }

    public void setNum_str(String num_str) {
        this.num_str = num_str;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
