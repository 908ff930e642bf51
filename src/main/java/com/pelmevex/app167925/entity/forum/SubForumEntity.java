/*
 * Holds one sub-forum entry of logo, name, favors, fid and isfavor, with plain accessors that do
 * no checks.
 */
package com.pelmevex.app167925.entity.forum;

public class SubForumEntity {

    public String logo;
    public String name;
    public String favors;

    /**
     * Here fid is a String while Params.fid is an int, so code moving ids between the two must
     * convert; favors is also a String.
     */
    public String fid;
    public int isfavor;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getFavors() {
        return favors;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFavors(String favors) {
        this.favors = favors;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }
}
