/*
 * Pairs a list of topic data entries with a SpannableString. Both are held by reference, with no
 * copying and no checks.
 */
package com.pelmevex.app167925.entity;

import android.text.SpannableString;
import com.pelmevex.app167925.entity.pai.TopicEntity;

import java.util.List;

public class PublishMatchTopicEntity {

    private List<TopicEntity.DataEntity> topics;
    /**
     * SpannableString is mutable, so spans added through the returned reference change the text
     * this object holds.
     */
    private SpannableString spannableString;

    public List<TopicEntity.DataEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity.DataEntity> topics) {
        this.topics = topics;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }
}
