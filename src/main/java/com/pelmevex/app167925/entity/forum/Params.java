/*
 * Holds a flat set of thread-related values that PostData carries: ids such as tid, fid and touid,
 * int flags and counts, share and edit strings, and one WxParams object. Each field is public,
 * with a getter and setter that copy the value in or out with no checks, so every int reads 0 and
 * every String or WxParams reads null until set.
 */
package com.pelmevex.app167925.entity.forum;

import com.pelmevex.app167925.entity.WxParams;

public class Params {

    /**
     * Like every int field here, tid defaults to 0, so a 0 cannot show whether the field was set
     * or really holds zero.
     */
    public int tid;
    public int package_id;//红包id
    public int package_status;//红包状态码
    public int isfavor;
    public String direct;
    public int totalpages;
    public int replies;
    public int is_delete;
    public int isping;//1评分 0未评分
    public int pingnum;//评分次数
    public String sharelink;//分享链接
    public String shareimg;//分享大图
    public String allow_edit_url;
    public int fid;
    public int touid;
    public int is_can_del;
    public String threadTitle;
    public String sharecontent;
    /**
     * Named with a capital W, unlike the other fields, and held by reference, so changes made to
     * the object returned by the getter show up here too.
     */
    public WxParams WxMiniProgram;

    /**
     * Returns 0 both for the not-rated value noted on the field and for a field never set, so the
     * two cases look the same.
     */
    public int getIsping() {
        return isping;
    }

    public void setIsping(int isping) {
        this.isping = isping;
    }

    public int getPingnum() {
        return pingnum;
    }

    public void setPingnum(int pingnum) {
        this.pingnum = pingnum;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public int getPackage_status() {
        return package_status;
    }

    public void setPackage_status(int package_status) {
        this.package_status = package_status;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getAllow_edit_url() {
        return allow_edit_url;
    }

    public void setAllow_edit_url(String allow_edit_url) {
        this.allow_edit_url = allow_edit_url;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public int getIs_can_del() {
        return is_can_del;
    }

    public void setIs_can_del(int is_can_del) {
        this.is_can_del = is_can_del;
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    public void setThreadTitle(String threadTitle) {
        this.threadTitle = threadTitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public WxParams getWxMiniProgram() {
        return WxMiniProgram;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment reaches the
     * field without needing this.
     */
    public void setWxMiniProgram(WxParams wxMiniProgram) {
        WxMiniProgram = wxMiniProgram;
    }
}
