/*
 * Serializable work item that pairs a compressed local file path with the ForumReplyEntity it
 * belongs to. A Long map key and an int list index locate the file. The public fields and the
 * accessors reach the same values.
 */
package com.pelmevex.app167925.entity.service;

import com.pelmevex.app167925.entity.forum.ForumReplyEntity;

import java.io.Serializable;

public class ForumReplyUploadFileEntity implements Serializable {

    /**
     * Serializing this object writes this reply reference too, so ForumReplyEntity must be
     * Serializable for that to succeed.
     */
    public ForumReplyEntity forumReplyEntity;
    /**
     * Boxed and can be null, while the list index beside it is a primitive that defaults to 0.
     */
    public Long forumReplyPathMapKey;
    public int forumReplyPathListIndex;
    public String localCompressionPath;

    public ForumReplyEntity getForumReplyEntity() {
        return forumReplyEntity;
    }

    public void setForumReplyEntity(ForumReplyEntity forumReplyEntity) {
        this.forumReplyEntity = forumReplyEntity;
    }

    public Long getForumReplyPathMapKey() {
        return forumReplyPathMapKey;
    }

    public void setForumReplyPathMapKey(Long forumReplyPathMapKey) {
        this.forumReplyPathMapKey = forumReplyPathMapKey;
    }

    public int getForumReplyPathListIndex() {
        return forumReplyPathListIndex;
    }

    public void setForumReplyPathListIndex(int forumReplyPathListIndex) {
        this.forumReplyPathListIndex = forumReplyPathListIndex;
    }

    public String getLocalCompressionPath() {
        return localCompressionPath;
    }

    public void setLocalCompressionPath(String localCompressionPath) {
        this.localCompressionPath = localCompressionPath;
    }
}
