/*
 * Pairs a selected flag with a topic's data, both set once in the constructor and read back
 * through getters; nothing checks the topic for null.
 */
package com.pelmevex.app167925.state;

import com.pelmevex.app167925.entity.pai.TopicEntity;

public class TopicSelection {
    private boolean selected;
    private TopicEntity.DataEntity topicData;

    public TopicSelection(boolean selected, TopicEntity.DataEntity topicData) {
        this.selected = selected;
        this.topicData = topicData;
    }

    public boolean getSelected() {
        return selected;
    }

    public TopicEntity.DataEntity getTopicData() {
        return topicData;
    }
}
