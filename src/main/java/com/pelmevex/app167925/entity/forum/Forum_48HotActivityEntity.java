/*
 * Serializable response model with an int ret code and a list of DataEntity items. Each item holds
 * an author name, icon and id, a forum name and fid, a subject, a list of image entries, a hit
 * count, a replies value and a post date. Here data is a List directly rather than one wrapped
 * object, so a caller must check it for both null and size zero before reading items. Each
 * ImgsEntity carries only an attachurl, without the height and width found on the image entries of
 * ForumListActivityEntity threads.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class Forum_48HotActivityEntity implements Serializable {

    public int ret;
    public List<Forum_48HotActivityEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<Forum_48HotActivityEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<Forum_48HotActivityEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public String authoricon;
        public String author;
        public int authorid;
        public String forumname;
        /**
         * fid and authorid are ints that read 0 when absent, so 0 cannot be told apart from an
         * unset value.
         */
        public int fid;
        public String subject;
        public List<Forum_48HotActivityEntity.DataEntity.ImgsEntity> imgs;
        /**
         * hits is an int but replies and postdate are Strings, so a replies value such as "5" must
         * be parsed before arithmetic and a postdate must be parsed before any date comparison.
         */
        public int hits;
        public String replies;
        public String postdate;

        public String getAuthoricon() {
            return authoricon;
        }

        public void setAuthoricon(String authoricon) {
            this.authoricon = authoricon;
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

        public String getForumname() {
            return forumname;
        }

        public void setForumname(String forumname) {
            this.forumname = forumname;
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

        public List<Forum_48HotActivityEntity.DataEntity.ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<Forum_48HotActivityEntity.DataEntity.ImgsEntity> imgs) {
            this.imgs = imgs;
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
