/*
 * Holds extra data for a forum module: a list of ForumPlateFilterEntity sort entries, a
 * ThemeTypeEntity, and the forum's is_sort, name, isfavor, fid and logo. The class is
 * Serializable, but it can only serialize if the ForumPlateFilterEntity and ThemeTypeEntity
 * instances it refers to are serializable as well. The accessors pass values and references
 * through unchanged.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.forum.ForumPlateFilterEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;

import java.io.Serializable;
import java.util.List;

public class InfoFlowForumExtEntity implements Serializable {

    public List<ForumPlateFilterEntity> sort;
    public ThemeTypeEntity type;
    /**
     * is_sort and isfavor are ints. Nothing here ties is_sort to whether the sort list is empty or
     * null.
     */
    public int is_sort;
    public String name;
    public int isfavor;
    public int fid;
    public String logo;

    public List<ForumPlateFilterEntity> getSort() {
        return sort;
    }

    public void setSort(List<ForumPlateFilterEntity> sort) {
        this.sort = sort;
    }

    public ThemeTypeEntity getType() {
        return type;
    }

    public void setType(ThemeTypeEntity type) {
        this.type = type;
    }

    public int getIs_sort() {
        return is_sort;
    }

    public void setIs_sort(int is_sort) {
        this.is_sort = is_sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
