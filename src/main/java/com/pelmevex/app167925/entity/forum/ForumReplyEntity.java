/*
 * Serializable holder with int fid and pid, a list of FlashAttEntity records each holding one aid
 * string, and a list of ReplyImageEntity records that pair a FlashAttEntity with binary and path
 * strings. The same FlashAttEntity type appears both directly in flashatt and inside each image
 * record, so an aid can be reached either way, but nothing here keeps the two lists in step. Lists
 * are stored by reference and stay null until set.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class ForumReplyEntity implements Serializable {

    public List<ForumReplyEntity.FlashAttEntity> flashatt;
    public List<ForumReplyEntity.ReplyImageEntity> replyImageList;
    public int fid;
    public int pid;

    public List<ForumReplyEntity.FlashAttEntity> getFlashatt() {
        return flashatt;
    }

    public void setFlashatt(List<ForumReplyEntity.FlashAttEntity> flashatt) {
        this.flashatt = flashatt;
    }

    public List<ForumReplyEntity.ReplyImageEntity> getReplyImageList() {
        return replyImageList;
    }

    public void setReplyImageList(List<ForumReplyEntity.ReplyImageEntity> replyImageList) {
        this.replyImageList = replyImageList;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public static class FlashAttEntity implements Serializable {

        public String aid;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }
    }

    public static class ReplyImageEntity implements Serializable {

        public ForumReplyEntity.FlashAttEntity flashAttEntity;
        /**
         * binary and path are set separately; nothing here fills one from the other or checks that
         * they agree.
         */
        public String binary;
        public String path;

        public ForumReplyEntity.FlashAttEntity getFlashAttEntity() {
            return flashAttEntity;
        }

        public void setFlashAttEntity(ForumReplyEntity.FlashAttEntity flashAttEntity) {
            this.flashAttEntity = flashAttEntity;
        }

        public String getBinary() {
            return binary;
        }

        public void setBinary(String binary) {
            this.binary = binary;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
