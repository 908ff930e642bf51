/*
 * Carries a special-topic page: an int ret, a text string and a HomeSpecialTopicData that joins
 * the topic's header info, a list of InfoFlowEntity items, a HomeSubjectShareEntity for sharing, a
 * list of tags and a last_time value. It reuses InfoFlowEntity and HomeSubjectShareEntity from
 * this package, so changes to those classes change this payload too. Every level is Serializable,
 * so the whole object graph can go through Java serialization, provided the list instances are
 * serializable. The accessors only move values and references; lists are stored and returned by
 * reference, never copied.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeSpecialTopicEntity implements Serializable {

    public int ret;
    public HomeSpecialTopicEntity.HomeSpecialTopicData data;
    public String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public HomeSpecialTopicEntity.HomeSpecialTopicData getData() {
        return data;
    }

    public void setData(HomeSpecialTopicEntity.HomeSpecialTopicData data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class HomeSpecialTopicData implements Serializable {

        public HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo info;
        public List<InfoFlowEntity> list;
        public HomeSubjectShareEntity share;
        public List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tag;
        /**
         * last_time is an int that reads as 0 when unset. It has the same name and type as
         * HomeInfoFlowEntity.DataEntity.last_time, so values can move between the two without
         * conversion.
         */
        public int last_time;

        public HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo getInfo() {
            return info;
        }

        public void setInfo(HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo info) {
            this.info = info;
        }

        public List<InfoFlowEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowEntity> list) {
            this.list = list;
        }

        public HomeSubjectShareEntity getShare() {
            return share;
        }

        public void setShare(HomeSubjectShareEntity share) {
            this.share = share;
        }

        public List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> getTag() {
            return tag;
        }

        public void setTag(List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tag) {
            this.tag = tag;
        }

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public static class HomeSpecialTopicInfo implements Serializable {

            public String cover;
            public String desc;
            /**
             * Width and height are floats, so a ratio such as cover_h / cover_w needs no cast.
             * With width left at 0, that float division yields Infinity or NaN instead of
             * throwing; for example, 300f / 0f gives Infinity.
             */
            public float cover_w;
            public float cover_h;
            public String name;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public float getCover_w() {
                return cover_w;
            }

            public void setCover_w(float cover_w) {
                this.cover_w = cover_w;
            }

            public float getCover_h() {
                return cover_h;
            }

            public void setCover_h(float cover_h) {
                this.cover_h = cover_h;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Each tag pairs an int id with its name. The list holding the tags may contain
         * duplicates, since nothing here checks for them.
         */
        public static class HomeSpecialTopicTag implements Serializable {

            public int tag_id;
            public String tag_name;

            public int getTag_id() {
                return tag_id;
            }

            public void setTag_id(int tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }
    }
}
