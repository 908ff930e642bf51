/*
 * ActiveAndroid model for the forum_publish table, holding title, content, fid, fname, cid,
 * sortid, typeid and uid in each row. It has a one-to-many link to rows of the nested
 * forum_image_path table. Each ForumImagePathEntity row points back to its parent through the
 * forumimagepath column, and imagePaths queries that column to collect the children. A parent has
 * a row id only after it is saved, so it must be saved before children referencing it are saved,
 * or they store no link.
 */
package com.pelmevex.app167925.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "forum_publish")
public class Forum_PublishEntity extends Model implements Serializable {

    @Column(name = "forumTitle")
    public String forumTitle;
    /**
     * A boxed Integer so the column can be null, unlike sortid and typeid, which read 0 when
     * unset.
     */
    @Column(name = "fid")
    public Integer fid;
    @Column(name = "fname")
    public String fname;
    @Column(name = "cid")
    public String cid;
    @Column(name = "sortid")
    public int sortid;
    @Column(name = "forumContent")
    public String forumContent;
    @Column(name = "typeid")
    public int typeid;
    @Column(name = "uid")
    public String uid;

    public String getForumTitle() {
        return forumTitle;
    }

    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public String getForumContent() {
        return forumContent;
    }

    public void setForumContent(String forumContent) {
        this.forumContent = forumContent;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Uses Model.getMany, which selects forum_image_path rows whose forumimagepath column equals
     * this row's id and returns them as a list.
     */
    public List<ForumImagePathEntity> imagePaths() {
        return getMany(ForumImagePathEntity.class, "forumimagepath");
    }

    @Table(name = "forum_image_path")
    public static class ForumImagePathEntity extends Model implements Serializable {

        /**
         * Stored by ActiveAndroid as the parent row's id; this column name must stay equal to the
         * string passed in imagePaths, or that lookup finds nothing.
         */
        @Column(name = "forumimagepath")
        public Forum_PublishEntity forumPublish;
        @Column(name = "localImagePath")
        public String localImagePath;
        @Column(name = "aid")
        public String aid;

        public Forum_PublishEntity getForumPublish() {
            return forumPublish;
        }

        public void setForumPublish(Forum_PublishEntity forumPublish) {
            this.forumPublish = forumPublish;
        }

        public String getLocalImagePath() {
            return localImagePath;
        }

        public void setLocalImagePath(String localImagePath) {
            this.localImagePath = localImagePath;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }
    }
}
