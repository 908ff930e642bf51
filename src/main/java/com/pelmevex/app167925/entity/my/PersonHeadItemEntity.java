/*
 * Holds the data for one profile header: a remark name, a cover value, an attachment, three
 * display counters and the user it describes. Each value is exposed both as a public field and
 * through a plain getter and setter pair. No accessor transforms or checks its value, so nulls
 * pass through unchanged.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.common.CommonAttachEntity;
import com.pelmevex.app167925.entity.common.CommonUserEntity;

public class PersonHeadItemEntity {

    public String remark_name;
    /**
     * An int, so it reads as 0 when never set.
     */
    public int cover;
    public CommonAttachEntity attach;
    /**
     * follows, fans and hot are Strings rather than numbers, so any arithmetic on them needs
     * parsing first.
     */
    public String follows;
    public String fans;
    public String hot;
    public CommonUserEntity user;

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public CommonAttachEntity getAttach() {
        return attach;
    }

    public void setAttach(CommonAttachEntity attach) {
        this.attach = attach;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public CommonUserEntity getUser() {
        return user;
    }

    public void setUser(CommonUserEntity user) {
        this.user = user;
    }


}
