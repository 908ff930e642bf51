/*
 * Models a response in three nested levels: the outer object holds an int ret and a Data, Data
 * holds a string data and a Params, and Params holds flat thread fields as ints and strings. Every
 * field is public and also has a getter and setter, so code may use either way and both reach the
 * same field. Each level implements Serializable on its own, so a whole nested object can go
 * through Java serialization.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field changes it, and copies serialized before the change then fail to read back with
 * InvalidClassException.
 */
public class PostStringEntity implements Serializable {

    /**
     * Stays 0 unless set, because int fields default to 0, so a missing ret and an explicit 0 look
     * the same.
     */
    public int ret;
    /**
     * Null until set; a caller reading getData().getParams() must check both levels for null.
     */
    public PostStringEntity.Data data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public PostStringEntity.Data getData() {
        return data;
    }

    public void setData(PostStringEntity.Data data) {
        this.data = data;
    }

    /**
     * Static nested, so a Data can be created on its own without an outer PostStringEntity.
     */
    public static class Data implements Serializable {

        /**
         * Shares its name with the outer data field but is a plain string, not another Data.
         */
        public String data;
        public PostStringEntity.Data.Params params;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public PostStringEntity.Data.Params getParams() {
            return params;
        }

        public void setParams(PostStringEntity.Data.Params params) {
            this.params = params;
        }

        /**
         * Unset ints read as 0 and unset strings as null, so a flag that is 0 and a flag that was
         * never set cannot be told apart.
         */
        public static class Params implements Serializable {

            /**
             * is_delete, isping, isfavor and is_can_del are ints, not booleans, and the shown code
             * puts no range on them, so test for the exact values expected rather than assuming
             * only 0 or 1.
             */
            public int is_delete;
            /**
             * Ids are ints, so a value above 2147483647 (Integer.MAX_VALUE) cannot be held here.
             */
            public int tid;
            public int fid;
            public int touid;
            public String threadTitle;
            public int isping;
            public int isfavor;
            public String sharelink;
            public String shareimg;
            public String sharecontent;
            public int replies;
            public int is_can_del;
            public int package_id;
            public int package_status;
            /**
             * Kept as a string and not checked against any fixed set of values here.
             */
            public String direct;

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

            public String getThreadTitle() {
                return threadTitle;
            }

            public void setThreadTitle(String threadTitle) {
                this.threadTitle = threadTitle;
            }

            public int getIsping() {
                return isping;
            }

            public void setIsping(int isping) {
                this.isping = isping;
            }

            public int getIsfavor() {
                return isfavor;
            }

            public void setIsfavor(int isfavor) {
                this.isfavor = isfavor;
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

            public String getSharecontent() {
                return sharecontent;
            }

            public void setSharecontent(String sharecontent) {
                this.sharecontent = sharecontent;
            }

            public int getReplies() {
                return replies;
            }

            public void setReplies(int replies) {
                this.replies = replies;
            }

            public int getIs_can_del() {
                return is_can_del;
            }

            public void setIs_can_del(int is_can_del) {
                this.is_can_del = is_can_del;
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

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }
    }
}
