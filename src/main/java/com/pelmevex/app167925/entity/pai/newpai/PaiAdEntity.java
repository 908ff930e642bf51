/*
 * Holds the settings for one ad as a plain data object. It has a show flag, an attachment, timing
 * values, a full-screen flag and a direct string. Each can be read or written through its public
 * field or its accessor pair, with no checks or logic in between.
 */
package com.pelmevex.app167925.entity.pai.newpai;

import com.pelmevex.app167925.entity.common.CommonAttachEntity;

public class PaiAdEntity {

    public int show_ad;
    /**
     * Boxed Long, unlike the int fields, so it stays null when never set rather than 0, and
     * unboxing it while null throws.
     */
    public Long expire_at;
    public CommonAttachEntity attach;
    public int time;
    public int start_at;
    public int full_screen;


    public int getFull_screen() {
        return full_screen;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    public String direct;

    public Long getExpire_at() {
        return expire_at;
    }

    public CommonAttachEntity getAttach() {
        return attach;
    }

    public void setAttach(CommonAttachEntity attach) {
        this.attach = attach;
    }

    public void setExpire_at(Long expire_at) {
        this.expire_at = expire_at;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStart_at() {
        return start_at;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
