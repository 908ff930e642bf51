/*
 * Serializable work item that ties one compressed local file to the forum post it belongs to,
 * through a Forum_PublishEntity, a database id, a Long map key, a list index and a publish index.
 * The fields are public and also have getters and setters, so both routes read and write the same
 * value.
 */
package com.pelmevex.app167925.entity.service;

import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;

import java.io.Serializable;

public class ForumPublishUploadFileEntity implements Serializable {

    public String localCompressionPath;
    /**
     * This is a boxed Long, so it can be null, while entityDBId is a primitive that reads 0 when
     * unset. Unboxing a null key throws NullPointerException.
     */
    public Long forumImagePathMapKey;
    public long entityDBId;
    public int forumImagePathListIndex;
    /**
     * Java serialization of this object also writes this reference, which succeeds only if
     * Forum_PublishEntity is itself Serializable.
     */
    public Forum_PublishEntity forumPublishEntity;
    public int publish_index;

    public String getLocalCompressionPath() {
        return localCompressionPath;
    }

    public void setLocalCompressionPath(String localCompressionPath) {
        this.localCompressionPath = localCompressionPath;
    }

    public Long getForumImagePathMapKey() {
        return forumImagePathMapKey;
    }

    public void setForumImagePathMapKey(Long forumImagePathMapKey) {
        this.forumImagePathMapKey = forumImagePathMapKey;
    }

    public long getEntityDBId() {
        return entityDBId;
    }

    public void setEntityDBId(long entityDBId) {
        this.entityDBId = entityDBId;
    }

    public int getForumImagePathListIndex() {
        return forumImagePathListIndex;
    }

    public void setForumImagePathListIndex(int forumImagePathListIndex) {
        this.forumImagePathListIndex = forumImagePathListIndex;
    }

    public Forum_PublishEntity getForumPublishEntity() {
        return forumPublishEntity;
    }

    public void setForumPublishEntity(Forum_PublishEntity forumPublishEntity) {
        this.forumPublishEntity = forumPublishEntity;
    }

    public int getPublish_index() {
        return publish_index;
    }

    public void setPublish_index(int publish_index) {
        this.publish_index = publish_index;
    }
}
