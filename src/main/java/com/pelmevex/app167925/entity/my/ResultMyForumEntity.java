/*
 * Adds to BaseResultEntity a list of MyForumData records, each holding two int ids, text fields
 * for subject, forum name and content, a dateline string and two integer counters.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultMyForumEntity extends BaseResultEntity {

    private List<MyForumData> data;

    public List<MyForumData> getData() {
        return data;
    }

    public void setData(List<MyForumData> data) {
        this.data = data;
    }

    public static class MyForumData {
        /**
         * tid and fid are separate ints that read 0 when unset, so 0 cannot be told apart from a
         * missing id.
         */
        private int tid;
        private int fid;
        private String subject;
        private String forum_name;
        /**
         * dateline stays a string; nothing here parses or formats it.
         */
        private String dateline;
        /**
         * replies and views are returned exactly as stored, with no formatting or bounds.
         */
        private int replies;
        private int views;
        private String content;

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

        public String getForum_name() {
            return forum_name;
        }

        public void setForum_name(String forum_name) {
            this.forum_name = forum_name;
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

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
