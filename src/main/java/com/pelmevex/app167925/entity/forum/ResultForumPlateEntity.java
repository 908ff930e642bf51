/*
 * Models a list response whose data is itself a list: the outer object holds ret and a List of
 * DataEntity. Each DataEntity describes one thread with ids, subject, author details, forum name,
 * counts, a postdate string and a list of ImgsEntity, each holding one attachurl. Similar values
 * have different types, such as hits as an int and replies as a string, so callers must handle
 * each one as declared.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class ResultForumPlateEntity implements Serializable {

    public int ret;
    /**
     * A list held directly, not inside a wrapper object as in the other result classes; null until
     * set.
     */
    public List<ResultForumPlateEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<ResultForumPlateEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<ResultForumPlateEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public int tid;

        public int fid;

        public String subject;

        public String author;

        public int authorid;

        public String authoricon;

        public String forumname;

        public int hits;

        /**
         * A string, unlike the int hits above, so combining the two needs parsing first: "5" must
         * become 5 before it can be added to hits.
         */
        public String replies;

        /**
         * Held as text and never parsed here, so its format is whatever was set.
         */
        public String postdate;

        /**
         * Null until set; a thread with no images may hold either null or an empty list, and
         * display code should handle both.
         */
        public List<ResultForumPlateEntity.DataEntity.ImgsEntity> imgs;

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

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getAuthorid() {
            return authorid;
        }

        public void setAuthorid(int authorid) {
            this.authorid = authorid;
        }

        public String getAuthoricon() {
            return authoricon;
        }

        public void setAuthoricon(String authoricon) {
            this.authoricon = authoricon;
        }

        public String getForumname() {
            return forumname;
        }

        public void setForumname(String forumname) {
            this.forumname = forumname;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public String getReplies() {
            return replies;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public String getPostdate() {
            return postdate;
        }

        public void setPostdate(String postdate) {
            this.postdate = postdate;
        }

        public List<ResultForumPlateEntity.DataEntity.ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<ResultForumPlateEntity.DataEntity.ImgsEntity> imgs) {
            this.imgs = imgs;
        }

        /**
         * One image per element, with its address held as a single string.
         */
        public static class ImgsEntity implements Serializable {

            public String attachurl;

            public String getAttachurl() {
                return attachurl;
            }

            public void setAttachurl(String attachurl) {
                this.attachurl = attachurl;
            }
        }
    }
}
