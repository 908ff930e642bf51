/*
 * Nested serializable model for a list response: an int ret code and a data block carrying lists
 * of sort entries, threads, forums and topped entries, plus a ThemeTypeEntity and several int
 * settings. Each nested class sits inside DataEntity, and ImgsEntity sits inside ThreadEntity, so
 * a thread's images travel with it whenever the whole tree is serialized. All fields are public,
 * and their getters and setters store and return references as given. Lists are neither copied nor
 * defaulted, so an absent list stays null rather than empty, and a caller that changes a returned
 * list changes the one held here.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class ForumListActivityEntity implements Serializable {

    /**
     * Raw status code; nothing here interprets it, and it reads 0 when never set.
     */
    public int ret;
    public ForumListActivityEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ForumListActivityEntity.DataEntity getData() {
        return data;
    }

    public void setData(ForumListActivityEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * Its element type declares no fields, so each entry kept here carries no data of its own
         * and only its position in the list and the list's size are available.
         */
        public List<ForumListActivityEntity.DataEntity.SortEntity> sort;
        public ThemeTypeEntity type;
        /**
         * An int flag rather than a boolean; no method here reads it, so how nonzero values are
         * treated is up to callers.
         */
        public int is_sort;
        public List<ForumListActivityEntity.DataEntity.ThreadEntity> thread;
        public List<ForumListActivityEntity.DataEntity.ForumEntity> forum;
        /**
         * Each Topped entry holds only a subject and a tid, a much lighter record than the
         * ThreadEntity items in thread.
         */
        public List<ForumListActivityEntity.DataEntity.Topped> topped;
        /**
         * Like default_order, this reads 0 when the value was never set, which a caller cannot
         * tell apart from an explicit 0.
         */
        public int top_limit;
        public int default_order;

        public List<ForumListActivityEntity.DataEntity.SortEntity> getSort() {
            return sort;
        }

        public void setSort(List<ForumListActivityEntity.DataEntity.SortEntity> sort) {
            this.sort = sort;
        }

        public ThemeTypeEntity getType() {
            return type;
        }

        public void setType(ThemeTypeEntity type) {
            this.type = type;
        }

        public int getIs_sort() {
            return is_sort;
        }

        public void setIs_sort(int is_sort) {
            this.is_sort = is_sort;
        }

        public List<ForumListActivityEntity.DataEntity.ThreadEntity> getThread() {
            return thread;
        }

        public void setThread(List<ForumListActivityEntity.DataEntity.ThreadEntity> thread) {
            this.thread = thread;
        }

        public List<ForumListActivityEntity.DataEntity.ForumEntity> getForum() {
            return forum;
        }

        public void setForum(List<ForumListActivityEntity.DataEntity.ForumEntity> forum) {
            this.forum = forum;
        }

        public List<ForumListActivityEntity.DataEntity.Topped> getTopped() {
            return topped;
        }

        public void setTopped(List<ForumListActivityEntity.DataEntity.Topped> topped) {
            this.topped = topped;
        }

        public int getTop_limit() {
            return top_limit;
        }

        public void setTop_limit(int top_limit) {
            this.top_limit = top_limit;
        }

        public int getDefault_order() {
            return default_order;
        }

        public void setDefault_order(int default_order) {
            this.default_order = default_order;
        }

        /**
         * favors is a String while isfavor and fid are ints, so a count in favors such as "15"
         * must be parsed before any arithmetic.
         */
        public static class ForumEntity implements Serializable {

            public String logo;
            public String name;
            public String favors;
            public int isfavor;
            public int fid;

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

            public String getFavors() {
                return favors;
            }

            public void setFavors(String favors) {
                this.favors = favors;
            }

            public int getIsfavor() {
                return isfavor;
            }

            public void setIsfavor(int isfavor) {
                this.isfavor = isfavor;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }
        }

        /**
         * Declares no fields, so any values a mapper tries to put into it are dropped and
         * instances hold nothing.
         */
        public static class SortEntity implements Serializable {
        }

        /**
         * Mixes primitive and boxed fields: tid, authorid, hits, threadtype and state read 0 when
         * unset, while fid and uploadItemDBId are boxed and stay null, so unboxing either without
         * a null check throws NullPointerException.
         */
        public static class ThreadEntity implements Serializable {

            public int tid;
            public Integer fid;
            public String subject;
            public int authorid;
            public String author;
            /**
             * postdate and lastdate are Strings, so any ordering or comparison by date needs a
             * parse step in the caller.
             */
            public String postdate;
            public int hits;
            /**
             * replies and attnum are Strings even though hits is an int; a replies value of "12"
             * must go through Integer.parseInt before it can be added to or compared numerically.
             */
            public String replies;
            public String icon;
            public String fname;
            public int threadtype;
            public String lastdate;
            public String attnum;
            /**
             * Each element carries its own attachurl with int height and width; the list itself
             * may be null when no images were set.
             */
            public List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs;
            public int state;
            /**
             * Boxed so it can hold null, which lets a caller tell an unset value from an id of 0.
             */
            public Long uploadItemDBId;

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public Integer getFid() {
                return fid;
            }

            public void setFid(Integer fid) {
                this.fid = fid;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public int getAuthorid() {
                return authorid;
            }

            public void setAuthorid(int authorid) {
                this.authorid = authorid;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getPostdate() {
                return postdate;
            }

            public void setPostdate(String postdate) {
                this.postdate = postdate;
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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public int getThreadtype() {
                return threadtype;
            }

            public void setThreadtype(int threadtype) {
                this.threadtype = threadtype;
            }

            public String getLastdate() {
                return lastdate;
            }

            public void setLastdate(String lastdate) {
                this.lastdate = lastdate;
            }

            public String getAttnum() {
                return attnum;
            }

            public void setAttnum(String attnum) {
                this.attnum = attnum;
            }

            public List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> getImgs() {
                return imgs;
            }

            public void setImgs(List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs) {
                this.imgs = imgs;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public Long getUploadItemDBId() {
                return uploadItemDBId;
            }

            public void setUploadItemDBId(Long uploadItemDBId) {
                this.uploadItemDBId = uploadItemDBId;
            }

            /**
             * width and height read 0 when not given, so code that divides by one of them, such as
             * an aspect ratio width / height, must check for zero first.
             */
            public static class ImgsEntity implements Serializable {

                public String attachurl;
                public int height;
                public int width;

                public String getAttachurl() {
                    return attachurl;
                }

                public void setAttachurl(String attachurl) {
                    this.attachurl = attachurl;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }
        }

        public static class Topped implements Serializable {

            public String subject;
            public int tid;

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }
        }
    }
}
