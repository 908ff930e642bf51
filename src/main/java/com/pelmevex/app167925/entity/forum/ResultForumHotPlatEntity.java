/*
 * Models a flat forum list: the outer object holds ret and a ForumAllPlatEntity, which holds a
 * list of ForumHotPlatEntity, each with logo, name, fid, is_skip, url and default_order. It has no
 * subforum level, unlike ResultAllForumEntity, and fid is an int here.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

public class ResultForumHotPlatEntity implements Serializable {

    public int ret;
    public ResultForumHotPlatEntity.ForumAllPlatEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ResultForumHotPlatEntity.ForumAllPlatEntity getData() {
        return data;
    }

    public void setData(ResultForumHotPlatEntity.ForumAllPlatEntity data) {
        this.data = data;
    }

    public static class ForumAllPlatEntity implements Serializable {

        /**
         * List is written with its full package name because this file imports only Serializable;
         * the list is null until set.
         */
        public java.util.List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> forums;

        public java.util.List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> getForums() {
            return forums;
        }

        public void setForums(java.util.List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> forums) {
            this.forums = forums;
        }

        public static class ForumHotPlatEntity implements Serializable {

            public String logo;
            public String name;
            public int fid;
            /**
             * An int, and the shown code does not limit it to 0 or 1, so test for the exact value
             * expected.
             */
            public int is_skip;
            public String url;
            /**
             * Kept as a string and not checked against any set of values here.
             */
            public String default_order;

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public int getIs_skip() {
                return is_skip;
            }

            public void setIs_skip(int is_skip) {
                this.is_skip = is_skip;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDefault_order() {
                return default_order;
            }

            public void setDefault_order(String default_order) {
                this.default_order = default_order;
            }
        }
    }
}
