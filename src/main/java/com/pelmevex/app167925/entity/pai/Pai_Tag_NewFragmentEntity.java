/*
 * Models the reply for a topic's new-items view. Beside an int ret and a text string, one data
 * object bundles a list of InfoFlowPaiEntity items, a topic description and a chat group
 * description. The topic in turn nests an owner and a list of joined users, each user holding only
 * an avatar. Every level is Serializable and exposes public fields plus a getter and setter for
 * each field, so a whole reply can be written with Java serialization as one object graph.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.Serializable;
import java.util.List;

public class Pai_Tag_NewFragmentEntity implements Serializable {

    public int ret;
    public Pai_Tag_NewFragmentEntity.DataEntity data;
    public String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public Pai_Tag_NewFragmentEntity.DataEntity getData() {
        return data;
    }

    public void setData(Pai_Tag_NewFragmentEntity.DataEntity data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Groups three independent parts of the reply; each of list, topic and chat_group stays null
     * unless set, so callers check each one separately.
     */
    public static class DataEntity implements Serializable {

        /**
         * Uses the same element type as Pai_NearDynamicEntity and Pai_NewForumSquareEntity, so
         * items from these replies are interchangeable at the type level.
         */
        public List<InfoFlowPaiEntity> list;
        public Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity topic;
        /**
         * The field is named chat_group but typed PaiGroupEntity, and its getter and setter keep
         * the chat_group spelling.
         */
        public Pai_Tag_NewFragmentEntity.DataEntity.PaiGroupEntity chat_group;

        public List<InfoFlowPaiEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowPaiEntity> list) {
            this.list = list;
        }

        public Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity getTopic() {
            return topic;
        }

        public void setTopic(Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity topic) {
            this.topic = topic;
        }

        public Pai_Tag_NewFragmentEntity.DataEntity.PaiGroupEntity getChat_group() {
            return chat_group;
        }

        public void setChat_group(Pai_Tag_NewFragmentEntity.DataEntity.PaiGroupEntity chat_group) {
            this.chat_group = chat_group;
        }

        /**
         * Describes a group by an int gid, cover, name and desc strings, an int is_max and a
         * String eid; gid is numeric while eid is text, so the two are not interchangeable.
         */
        public static class PaiGroupEntity implements Serializable {

            public int gid;
            public String cover;
            public String name;
            public String desc;
            /**
             * Held as an int, not a boolean, so whatever number the data carries is kept as is.
             */
            public int is_max;
            public String eid;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getIs_max() {
                return is_max;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }

            public String getEid() {
                return eid;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }
        }

        /**
         * This nested TopicEntity is distinct from the top-level TopicEntity in this package,
         * which marks spans by start and end position; imports must pick the right one.
         */
        public static class TopicEntity implements Serializable {

            public String introduce;
            public int id;
            public String name;
            /**
             * A separate field from introduce, so the two texts are set independently and can
             * differ.
             */
            public String share_introduce;
            public String share_url;
            public String icon;
            public String banner;
            public String direct;
            /**
             * An int rather than a boolean; setIs_followed stores any number given, with no range
             * check.
             */
            public int is_followed;
            /**
             * Kept as a preformatted String, so no arithmetic is done on it here.
             */
            public String join_img_numStr;
            /**
             * banner_w is a String while banner_h is a boxed Float, so the width must be converted
             * before the two can be combined in any calculation.
             */
            public String banner_w;
            /**
             * A boxed Float can be null, and unboxing a null banner_h into a float throws
             * NullPointerException.
             */
            public Float banner_h;
            /**
             * The owner carries only an icon string and an int id.
             */
            public Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity.OwnerEntity owner;
            /**
             * Nothing in this class ties this count to the size of join_user, so the two can
             * disagree.
             */
            public int join_user_count;
            public List<Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity.Join_userEntity> join_user;

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShare_introduce() {
                return share_introduce;
            }

            public void setShare_introduce(String share_introduce) {
                this.share_introduce = share_introduce;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public int getIs_followed() {
                return is_followed;
            }

            public void setIs_followed(int is_followed) {
                this.is_followed = is_followed;
            }

            public String getJoin_img_numStr() {
                return join_img_numStr;
            }

            public void setJoin_img_numStr(String join_img_numStr) {
                this.join_img_numStr = join_img_numStr;
            }

            public String getBanner_w() {
                return banner_w;
            }

            public void setBanner_w(String banner_w) {
                this.banner_w = banner_w;
            }

            public Float getBanner_h() {
                return banner_h;
            }

            public void setBanner_h(Float banner_h) {
                this.banner_h = banner_h;
            }

            public Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity.OwnerEntity getOwner() {
                return owner;
            }

            public void setOwner(Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity.OwnerEntity owner) {
                this.owner = owner;
            }

            public int getJoin_user_count() {
                return join_user_count;
            }

            public void setJoin_user_count(int join_user_count) {
                this.join_user_count = join_user_count;
            }

            public List<Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity.Join_userEntity> getJoin_user() {
                return join_user;
            }

            public void setJoin_user(List<Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity.Join_userEntity> join_user) {
                this.join_user = join_user;
            }

            /**
             * Each joined user holds only an avatar string, so the list supplies pictures without
             * names or ids.
             */
            public static class Join_userEntity implements Serializable {

                public String avatar;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }

            public static class OwnerEntity implements Serializable {

                public String icon;
                public int id;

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
            }
        }
    }
}
