/*
 * Carries a ret code and one DataEntity that bundles five parts of a recommendation page: a list
 * of InfoFlowPaiEntity items, top ads, topics, bar entries and a close_topics_cover boolean.
 * TopAdEntity, TopicsEntity and BarEntity each keep their own fields as public members with plain
 * accessors, and nothing is computed between them. Every list starts null and the boolean starts
 * false.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.Serializable;
import java.util.List;

public class PaiRecommendEntity implements Serializable {

    public int ret;
    public PaiRecommendEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public PaiRecommendEntity.DataEntity getData() {
        return data;
    }

    public void setData(PaiRecommendEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * list uses InfoFlowPaiEntity, the same element type as in PaiFriendDynamicEntity, so code
         * that accepts that type can take items from either.
         */
        public List<InfoFlowPaiEntity> list;
        public List<PaiRecommendEntity.DataEntity.TopAdEntity> top_ad;
        public List<PaiRecommendEntity.DataEntity.TopicsEntity> topics;
        /**
         * close_topics_cover is a primitive boolean, so an absent value reads false and cannot be
         * told apart from an explicit false.
         */
        public boolean close_topics_cover;
        /**
         * bar is null until set, like every other list here, so check each list before iterating.
         */
        public List<PaiRecommendEntity.DataEntity.BarEntity> bar;

        public List<InfoFlowPaiEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowPaiEntity> list) {
            this.list = list;
        }

        public List<PaiRecommendEntity.DataEntity.TopAdEntity> getTop_ad() {
            return top_ad;
        }

        public void setTop_ad(List<PaiRecommendEntity.DataEntity.TopAdEntity> top_ad) {
            this.top_ad = top_ad;
        }

        public List<PaiRecommendEntity.DataEntity.TopicsEntity> getTopics() {
            return topics;
        }

        public void setTopics(List<PaiRecommendEntity.DataEntity.TopicsEntity> topics) {
            this.topics = topics;
        }

        public boolean isClose_topics_cover() {
            return close_topics_cover;
        }

        public void setClose_topics_cover(boolean close_topics_cover) {
            this.close_topics_cover = close_topics_cover;
        }

        public List<PaiRecommendEntity.DataEntity.BarEntity> getBar() {
            return bar;
        }

        public void setBar(List<PaiRecommendEntity.DataEntity.BarEntity> bar) {
            this.bar = bar;
        }

        /**
         * One bar entry: an author's nickname, avatar and user id, plus the entry's own cover,
         * content and id; the two ids are separate ints.
         */
        public static class BarEntity implements Serializable {

            public String nickname;
            public String avatar;
            public int user_id;
            public String cover;
            public String content;
            /**
             * id belongs to the entry and user_id to its author, so mixing them up still compiles.
             */
            public int id;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * One top ad, holding a tag image, bbs_tid, ad_type, url, tag_id and is_ad.
         */
        public static class TopAdEntity implements Serializable {

            public String tag_img;
            /**
             * bbs_tid is a String while tag_id is an int, so the two ids are not interchangeable
             * without parsing.
             */
            public String bbs_tid;
            public int ad_type;
            public String url;
            public int tag_id;
            /**
             * ad_type and is_ad are ints with no values defined here, and both are 0 until set.
             */
            public int is_ad;

            public String getTag_img() {
                return tag_img;
            }

            public void setTag_img(String tag_img) {
                this.tag_img = tag_img;
            }

            public String getBbs_tid() {
                return bbs_tid;
            }

            public void setBbs_tid(String bbs_tid) {
                this.bbs_tid = bbs_tid;
            }

            public int getAd_type() {
                return ad_type;
            }

            public void setAd_type(int ad_type) {
                this.ad_type = ad_type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getTag_id() {
                return tag_id;
            }

            public void setTag_id(int tag_id) {
                this.tag_id = tag_id;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }
        }

        /**
         * One topic entry; unlike InfoFlowTopicEntity it has no follow flag, but it adds
         * num_str_short and banner.
         */
        public static class TopicsEntity implements Serializable {

            public String name;
            public String num_str;
            public String icon;
            public int id;
            /**
             * num_str_short sits next to num_str as a second text value, and neither is derived
             * from the other here.
             */
            public String num_str_short;
            /**
             * banner is stored as given, with no format check.
             */
            public String banner;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNum_str() {
                return num_str;
            }

            public void setNum_str(String num_str) {
                this.num_str = num_str;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNum_str_short() {
                return num_str_short;
            }

            public void setNum_str_short(String num_str_short) {
                this.num_str_short = num_str_short;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }
        }
    }
}
