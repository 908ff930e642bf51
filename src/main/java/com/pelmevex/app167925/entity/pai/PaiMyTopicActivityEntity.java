/*
 * Carries a ret code and a DataEntity with two lists: topics the user created and topics the user
 * follows. Both element types extend PaiMyTopicActivity_AdapterEntity without adding members, so
 * they hold the same fields but stay distinct types, and code written against the base type can
 * handle items from either list.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiMyTopicActivityEntity implements Serializable {

    public int ret;
    public PaiMyTopicActivityEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public PaiMyTopicActivityEntity.DataEntity getData() {
        return data;
    }

    public void setData(PaiMyTopicActivityEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * Each list is null until set, so a missing list and an empty one are different values to
         * a caller.
         */
        public List<PaiMyTopicActivityEntity.DataEntity.MyCreatedTopicsEntity> my_created_topics;
        public List<PaiMyTopicActivityEntity.DataEntity.MyFollowedTopicsEntity> my_followed_topics;

        public List<PaiMyTopicActivityEntity.DataEntity.MyCreatedTopicsEntity> getMy_created_topics() {
            return my_created_topics;
        }

        public void setMy_created_topics(List<PaiMyTopicActivityEntity.DataEntity.MyCreatedTopicsEntity> my_created_topics) {
            this.my_created_topics = my_created_topics;
        }

        public List<PaiMyTopicActivityEntity.DataEntity.MyFollowedTopicsEntity> getMy_followed_topics() {
            return my_followed_topics;
        }

        public void setMy_followed_topics(List<PaiMyTopicActivityEntity.DataEntity.MyFollowedTopicsEntity> my_followed_topics) {
            this.my_followed_topics = my_followed_topics;
        }

        public static class MyCreatedTopicsEntity extends PaiMyTopicActivity_AdapterEntity implements Serializable {
        }

        public static class MyFollowedTopicsEntity extends PaiMyTopicActivity_AdapterEntity implements Serializable {
        }
    }
}
