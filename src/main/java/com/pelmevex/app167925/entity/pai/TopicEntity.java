/*
 * Holds an int ret and a list of topic entries, each marking a span by start and end position and
 * carrying a name and an int id.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class TopicEntity implements Serializable {

    public int ret;
    public List<TopicEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<TopicEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<TopicEntity.DataEntity> data) {
        this.data = data;
    }

    /**
     * Differs from the TopicEntity nested in Pai_Tag_NewFragmentEntity, which describes a whole
     * topic rather than a span.
     */
    public static class DataEntity implements Serializable {

        /**
         * Positions are plain ints with no check here that start is at most end or that either is
         * non-negative.
         */
        public int startPosition;
        public int endPosition;
        public String name;
        public int id;

        public int getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }

        public int getEndPosition() {
            return endPosition;
        }

        public void setEndPosition(int endPosition) {
            this.endPosition = endPosition;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
