/*
 * Holds a forum page's result as plain, Serializable data: an int ret and a DataEntity that pairs
 * one ForumEntity with a list of ThreadEntity entries. Every value sits in a public field, and the
 * getters and setters read and write those same fields directly with no checks, so nulls and any
 * int value are accepted. Nothing here fills anything in; an unset int reads as 0 and an unset
 * reference as null.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeForumEntity implements Serializable {

    public int ret;
    public HomeForumEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public HomeForumEntity.DataEntity getData() {
        return data;
    }

    public void setData(HomeForumEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * The setter and getter pass this list reference through unchanged, so a caller that edits
         * the returned list edits the entity. For Java serialization the list instance itself must
         * be serializable, as ArrayList is.
         */
        public List<HomeForumEntity.DataEntity.ThreadEntity> threads;
        public HomeForumEntity.DataEntity.ForumEntity forum;

        public List<HomeForumEntity.DataEntity.ThreadEntity> getThreads() {
            return threads;
        }

        public void setThreads(List<HomeForumEntity.DataEntity.ThreadEntity> threads) {
            this.threads = threads;
        }

        public HomeForumEntity.DataEntity.ForumEntity getForum() {
            return forum;
        }

        public void setForum(HomeForumEntity.DataEntity.ForumEntity forum) {
            this.forum = forum;
        }

        public static class ForumEntity implements Serializable {

            public String fname;
            public String descrip;
            public String logo;
            public int fid;

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getDescrip() {
                return descrip;
            }

            public void setDescrip(String descrip) {
                this.descrip = descrip;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }
        }

        /**
         * Unlike ForumEntity, this type has no accessors, so callers read and write its public
         * fields directly. replies is held as a String, so any numeric use needs parsing by the
         * caller.
         */
        public static class ThreadEntity implements Serializable {
            public int tid;
            public String subject;
            public String author;
            public String replies;
            public String postdate;
            public String image;
            public String direct;
        }
    }
}
