/*
 * Response model with an int ret code and a data block for one forum: a ForumEntity with its name,
 * logo, description and counts, plus lists of MasterEntity and ActiveuserEntity users.
 * MasterEntity and ActiveuserEntity hold the same three String fields, uid, username and icon, but
 * are separate types, so a list of one cannot be assigned to the other without copying each
 * element. Every class is Serializable, with public fields and plain accessors that store and
 * return references unchanged, so absent lists and objects stay null.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class ForumResultEntity implements Serializable {

    /**
     * Raw status code; it reads 0 when unset, and nothing here checks it before data is used.
     */
    public int ret;
    public ForumResultEntity.ForumThreadEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ForumResultEntity.ForumThreadEntity getData() {
        return data;
    }

    public void setData(ForumResultEntity.ForumThreadEntity data) {
        this.data = data;
    }

    public static class ForumThreadEntity implements Serializable {

        public ForumResultEntity.ForumThreadEntity.ForumEntity forum;
        /**
         * May be null or empty independently of forum; callers iterating it must check for null
         * first.
         */
        public List<ForumResultEntity.ForumThreadEntity.MasterEntity> master;
        public List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeuser;

        public ForumResultEntity.ForumThreadEntity.ForumEntity getForum() {
            return forum;
        }

        public void setForum(ForumResultEntity.ForumThreadEntity.ForumEntity forum) {
            this.forum = forum;
        }

        public List<ForumResultEntity.ForumThreadEntity.MasterEntity> getMaster() {
            return master;
        }

        public void setMaster(List<ForumResultEntity.ForumThreadEntity.MasterEntity> master) {
            this.master = master;
        }

        public List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> getActiveuser() {
            return activeuser;
        }

        public void setActiveuser(List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeuser) {
            this.activeuser = activeuser;
        }

        /**
         * uid is a String here, so matching it against the int authorid held on
         * ForumListActivityEntity threads needs a conversion, for example String.valueOf(42) to
         * compare with "42".
         */
        public static class ActiveuserEntity implements Serializable {

            public String uid;

            public String username;

            public String icon;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * fid and favors are Strings here while threads and todayposts are ints that read 0 when
         * unset. The forum entity in ForumListActivityEntity keeps fid as an int, so matching the
         * two needs a parse, such as Integer.parseInt("7") giving 7.
         */
        public static class ForumEntity implements Serializable {

            public String fid;

            public String name;

            public String logo;

            public String description;

            public String favors;

            public int threads;

            public int todayposts;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getFavors() {
                return favors;
            }

            public void setFavors(String favors) {
                this.favors = favors;
            }

            public int getThreads() {
                return threads;
            }

            public void setThreads(int threads) {
                this.threads = threads;
            }

            public int getTodayposts() {
                return todayposts;
            }

            public void setTodayposts(int todayposts) {
                this.todayposts = todayposts;
            }
        }

        /**
         * Same field set as ActiveuserEntity, declared in a different order; Java serialization
         * matches fields by name, so the order has no effect on it.
         */
        public static class MasterEntity implements Serializable {

            public String username;
            public String icon;
            public String uid;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
