/*
 * Holds one entry of an info flow list as public fields, and each field has a getter and setter
 * that read or replace that same field with no check or conversion, so both routes see the same
 * state. The class implements Serializable but declares no serialVersionUID, so the JVM derives
 * one from the class shape. Adding, removing or retyping a field changes that value, and copies
 * serialized earlier then fail to read back with InvalidClassException.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.home.InfoFlowEntity;

import java.io.Serializable;
import java.util.List;

public class InfoFlowListEntity implements Serializable {

    public String publishState;
    public int id;
    /**
     * Attachments typed by a nested class of InfoFlowEntity. The list is stored and returned by
     * reference, so a caller that edits the list from getAttaches changes this entry's list.
     */
    public List<InfoFlowEntity.AttacheEntity> attaches;
    public String direct;
    public int need_login;
    public int advert_id;
    public String desc_tag_text;
    public String title;
    public String info_flow_id;
    public String desc;
    public String time_text;
    /**
     * Stored apart from attaches and never derived from it here, so a list of 3 attachments can
     * sit beside an attach_num of 0 unless whoever fills the entry sets both.
     */
    public int attach_num;
    public int play_button;
    public String video_time;
    /**
     * Boolean flag, false until set; the URL in the next field is kept apart, and nothing here
     * ties one to the other.
     */
    public boolean fromBaiduFlow;
    public String baidu_flow_url;
    /**
     * Both string lists are null until set and are held by reference, not copied.
     */
    public List<String> clickDc;
    public List<String> showDc;
    public String title_tag_text;

    public String getPublishState() {
        return publishState;
    }

    public void setPublishState(String publishState) {
        this.publishState = publishState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<InfoFlowEntity.AttacheEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<InfoFlowEntity.AttacheEntity> attaches) {
        this.attaches = attaches;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public int getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(int advert_id) {
        this.advert_id = advert_id;
    }

    public String getDesc_tag_text() {
        return desc_tag_text;
    }

    public void setDesc_tag_text(String desc_tag_text) {
        this.desc_tag_text = desc_tag_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo_flow_id() {
        return info_flow_id;
    }

    public void setInfo_flow_id(String info_flow_id) {
        this.info_flow_id = info_flow_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }

    public int getAttach_num() {
        return attach_num;
    }

    public void setAttach_num(int attach_num) {
        this.attach_num = attach_num;
    }

    public int getPlay_button() {
        return play_button;
    }

    public void setPlay_button(int play_button) {
        this.play_button = play_button;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public boolean getFromBaiduFlow() {
        return fromBaiduFlow;
    }

    public void setFromBaiduFlow(boolean fromBaiduFlow) {
        this.fromBaiduFlow = fromBaiduFlow;
    }

    public String getBaidu_flow_url() {
        return baidu_flow_url;
    }

    public void setBaidu_flow_url(String baidu_flow_url) {
        this.baidu_flow_url = baidu_flow_url;
    }

    /**
     * Returns the stored list itself, null if never set, so a caller that iterates it needs a null
     * check first.
     */
    public List<String> getClickDc() {
        return clickDc;
    }

    public void setClickDc(List<String> clickDc) {
        this.clickDc = clickDc;
    }

    public List<String> getShowDc() {
        return showDc;
    }

    public void setShowDc(List<String> showDc) {
        this.showDc = showDc;
    }

    public String getTitle_tag_text() {
        return title_tag_text;
    }

    public void setTitle_tag_text(String title_tag_text) {
        this.title_tag_text = title_tag_text;
    }
}
