/*
 * An event for a published thread that reuses the parent's tid and position. It adds a title, a
 * description and a forum list, which are set after construction and stay null until then. getName
 * is just another name for the parent's tid.
 */
package com.pelmevex.app167925.publish;

import com.pelmevex.app167925.entity.forum.ForumPublishEntity;
import java.util.List;

/**
 * A thread was published: name is its tid, title its board id, description its title.
 */
public class ForumPublishDraft extends com.pelmevex.app167925.forum.upload.PublishForumSuccessEvent {
    private String title;
    private String description;
    private List<ForumPublishEntity> forums;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ForumPublishEntity> getForums() {
        return forums;
    }

    public void setForums(List<ForumPublishEntity> forums) {
        this.forums = forums;
    }

    public ForumPublishDraft(String tid, int position) {
        super(tid, position);
    }

    /**
     * Returns the tid, not the title.
     */
    public String getName() {
        return getTid();
    }
}
