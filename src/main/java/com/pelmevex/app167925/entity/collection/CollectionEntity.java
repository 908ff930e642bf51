/*
 * Holds a list of collected items next to an int ret; unlike the chat responses, it does not
 * extend BaseResultEntity but declares ret itself. Both classes implement Serializable, and all
 * fields are public, so callers can bypass the accessors. Each DataEntity carries a source int, a
 * boxed favid, tid, display strings for subject, author, face, dateline and pic, and a replies
 * count.
 */
package com.pelmevex.app167925.entity.collection;

import java.io.Serializable;
import java.util.List;

public class CollectionEntity implements Serializable {

    /**
     * Public and defaults to 0, so an unset ret reads the same as a set 0.
     */
    public int ret;
    public List<CollectionEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<CollectionEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<CollectionEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public int source;
        /**
         * favid is a boxed Integer, so it can be null, while source and tid, being int, default to
         * 0. Unboxing a null favid throws NullPointerException.
         */
        public Integer favid;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public Integer getFavid() {
            return favid;
        }

        public void setFavid(Integer favid) {
            this.favid = favid;
        }
    
        /** The collected thread's tid (source 0) or pai post's id (source 1). */
        public int tid;
        public String subject;
        public String author;
        public String face;
        public String dateline;
        /**
         * replies is an int count; nothing here keeps it non-negative.
         */
        public int replies;
        public String pic;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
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

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public int getReplies() {
            return replies;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
