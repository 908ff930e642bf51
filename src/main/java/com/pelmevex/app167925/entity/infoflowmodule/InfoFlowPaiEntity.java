/*
 * Holds one post in an info flow: author details, post text, counts, lists of likes and replies,
 * video and attachments, tags, link target and share data. Every field is public and also has a
 * getter and setter that pass the value through unchanged. The nested Like and Reply classes
 * follow the same pattern for the list elements. The class and both nested classes implement
 * Serializable, so serializing a post writes its lists, video and tags along with it.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.pai.TopicEntity;
import com.pelmevex.app167925.entity.pai.VideoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's fields and members.
 * Changing any of them makes posts serialized earlier unreadable, and reading them fails with
 * InvalidClassException.
 */
public class InfoFlowPaiEntity implements Serializable {

    /**
     * Reply records, null until set. The count in reply_num is stored on its own, so with 2
     * replies in this list, reply_num can still read 0 or 10, whatever the source supplied.
     */
    public List<InfoFlowPaiEntity.Reply> replies;
    public int id;
    public int is_ad;
    public String avatar;
    public int user_id;
    public String nickname;
    public String created_at;
    public int gender;
    public String u_level;
    public String lv_name;
    public int is_join_meet;
    public String group_name;
    public String group_color;
    public int is_liked;
    /**
     * like_num and the likes list below are independent values. Nothing here recounts likes, so
     * likes.size() and like_num can differ.
     */
    public int like_num;
    public List<InfoFlowPaiEntity.Like> likes;
    public int reply_num;
    public String content;
    /**
     * Tags reuse TopicEntity.DataEntity. For a post with non-null tags to serialize, that element
     * type has to be serializable too; otherwise writing fails with NotSerializableException.
     */
    public List<TopicEntity.DataEntity> tags;
    public int module_from;
    /**
     * The target id is kept as a String while to_type is an int. The three to_ fields are set one
     * by one, so nothing keeps them consistent with each other.
     */
    public String to_id;
    public int to_type;
    public String to_url;
    public String address;
    public int show_ad;
    public int vip;
    public int redpkg;
    /**
     * Serializing a post with a non-null video writes this VideoEntity too, so it has the same
     * serializability need as the tags.
     */
    public VideoEntity video;
    /**
     * Each AttachesEntity in this list is written with the post, so that type must also be
     * serializable whenever the list is non-empty.
     */
    public List<AttachesEntity> attaches;
    public int is_top;
    public String share_img;
    public int state;
    public String share_url;
    /**
     * A boxed Long, so it can be null, which is also its default. Unboxing it into a long without
     * a null check throws NullPointerException.
     */
    public Long uploadItemDBId;
    public int lv;
    public String reason;
    /**
     * Held apart from content; setting one never touches the other, so each has to be set on its
     * own.
     */
    public String textViewContent;
    public String direct;

    public List<InfoFlowPaiEntity.Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<InfoFlowPaiEntity.Reply> replies) {
        this.replies = replies;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getU_level() {
        return u_level;
    }

    public void setU_level(String u_level) {
        this.u_level = u_level;
    }

    public String getLv_name() {
        return lv_name;
    }

    public void setLv_name(String lv_name) {
        this.lv_name = lv_name;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_color() {
        return group_color;
    }

    public void setGroup_color(String group_color) {
        this.group_color = group_color;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public List<InfoFlowPaiEntity.Like> getLikes() {
        return likes;
    }

    /**
     * Stores the given reference and leaves like_num alone. After setLikes with 5 entries, the
     * count still reads its old value until setLike_num is called.
     */
    public void setLikes(List<InfoFlowPaiEntity.Like> likes) {
        this.likes = likes;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TopicEntity.DataEntity> getTags() {
        return tags;
    }

    public void setTags(List<TopicEntity.DataEntity> tags) {
        this.tags = tags;
    }

    public int getModule_from() {
        return module_from;
    }

    public void setModule_from(int module_from) {
        this.module_from = module_from;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getRedpkg() {
        return redpkg;
    }

    public void setRedpkg(int redpkg) {
        this.redpkg = redpkg;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    public List<AttachesEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttachesEntity> attaches) {
        this.attaches = attaches;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * May return null, whether the field was never set or was set to null, so callers comparing or
     * unboxing it must check first.
     */
    public Long getUploadItemDBId() {
        return uploadItemDBId;
    }

    public void setUploadItemDBId(Long uploadItemDBId) {
        this.uploadItemDBId = uploadItemDBId;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTextViewContent() {
        return textViewContent;
    }

    public void setTextViewContent(String textViewContent) {
        this.textViewContent = textViewContent;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    /**
     * Static nested and serializable on its own; it holds only an avatar string and a user id for
     * each entry of likes.
     */
    public static class Like implements Serializable {

        public String avatar;
        public int user_id;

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
    }

    /**
     * Holds two user id and nickname pairs: user_id with nickname, and reply_user_id with
     * reply_nickname. They are separate fields, so when unset the reply_ pair stays at 0 and null,
     * and nothing checks that an id matches its name.
     */
    public static class Reply implements Serializable {

        public String nickname;
        public String reply_nickname;
        public String content;
        public int user_id;
        public int reply_user_id;
        /**
         * Plain int, 0 when unset; this class gives its values no meaning and performs no range
         * check.
         */
        public int reward_type;
        public int id;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public void setReply_nickname(String reply_nickname) {
            this.reply_nickname = reply_nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getReply_user_id() {
            return reply_user_id;
        }

        public void setReply_user_id(int reply_user_id) {
            this.reply_user_id = reply_user_id;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
