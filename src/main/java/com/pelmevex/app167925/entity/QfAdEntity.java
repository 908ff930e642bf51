/*
 * Holds one ad record as public fields that mirror snake_case keys, each with a plain getter and
 * setter. Getters for every String field except ad_tag_color return an empty string in place of
 * null, so callers can use them without null checks. expire_at is boxed so it can be absent, and
 * its getter turns that absence into 0. The int fields carry no defaults beyond Java's 0 and are
 * never checked for range.
 */
package com.pelmevex.app167925.entity;

import com.pelmevex.app167925.entity.common.CommonAttachEntity;

import java.util.List;

public class QfAdEntity {

    public String desc;
    public List<CommonAttachEntity> attach;
    public int ad_id;
    public int load_type;
    public int time;
    public int show_ad;
    public int time_skip;
    public int full_screen;
    public String start_date;
    public int start_at;
    public String name;
    public String source_icon;
    public String view_num;
    public int ad_type;
    public int position;
    public String direct;
    public String ad_tag_color;
    /**
     * Boxed Long rather than long so that an unset value stays null; getExpire_at is the place
     * that maps null to 0.
     */
    public Long expire_at;
    /**
     * 广告展示策略 1每次启动展示 2每天一次  3只展示一次
     */
    public int show_pass_type;

    /**
     * Returns "" for null, so a missing description shows as empty text instead of throwing on
     * string operations.
     */
    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<CommonAttachEntity> getAttach() {
        return attach;
    }

    public void setAttach(List<CommonAttachEntity> attach) {
        this.attach = attach;
    }

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public int getLoad_type() {
        return load_type;
    }

    public void setLoad_type(int load_type) {
        this.load_type = load_type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public int getTime_skip() {
        return time_skip;
    }

    public void setTime_skip(int time_skip) {
        this.time_skip = time_skip;
    }

    public int getFull_screen() {
        return full_screen;
    }

    public void setFull_screen(int full_screen) {
        this.full_screen = full_screen;
    }

    /**
     * Same null-to-empty rule as the other string getters, written as an if/else.
     */
    public String getStart_date() {
        if(start_date==null){
           return "";
        }else{
            return start_date;
        }
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public int getStart_at() {
        return start_at;
    }

    public void setStart_at(int start_at) {
        this.start_at = start_at;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource_icon() {
        return source_icon == null ? "" : source_icon;
    }

    public void setSource_icon(String source_icon) {
        this.source_icon = source_icon;
    }

    public String getView_num() {
        return view_num == null ? "" : view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDirect() {
        return direct == null ? "" : direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    /**
     * The only String getter without a null fallback: a missing color reaches the caller as null.
     */
    public String getAd_tag_color() {
        return ad_tag_color;
    }

    public void setAd_tag_color(String ad_tag_color) {
        this.ad_tag_color = ad_tag_color;
    }

    /**
     * Unboxes with a fallback, so a null expire_at reads as 0L; a caller cannot tell "no expiry
     * sent" from an explicit 0.
     */
    public long getExpire_at() {
        return expire_at == null ? 0L : expire_at;
    }

    public void setExpire_at(Long expire_at) {
        this.expire_at = expire_at;
    }

    public int getShow_pass_type() {
        return show_pass_type;
    }

    public void setShow_pass_type(int show_pass_type) {
        this.show_pass_type = show_pass_type;
    }
}
