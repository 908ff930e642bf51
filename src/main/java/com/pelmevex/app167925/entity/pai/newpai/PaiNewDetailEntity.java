/*
 * Holds the full detail of one post as a flat data object that nests other entities: attachments,
 * a reward section, a gift section, the author, liked users, topics, a share entity and
 * red-package entries. Flags such as is_liked and is_collected are ints, so they read 0 when
 * absent. Every field is public and also has a getter and setter, so reading either way gives the
 * same value.
 */
package com.pelmevex.app167925.entity.pai.newpai;

import com.alibaba.fastjson.annotation.JSONField;
import com.pelmevex.app167925.entity.common.CommonAttachEntity;
import com.pelmevex.app167925.entity.common.CommonUserEntity;
import com.pelmevex.app167925.entity.pai.TopicEntity;

import java.util.List;

public class PaiNewDetailEntity {
    /**
     * Object and list fields default to null, not to empty lists, so callers must check before
     * iterating.
     */
    public List<CommonAttachEntity> attaches;
    /**
     * Reward and gift sections sit in their own entities and stay null when not set.
     */
    public PaiRewardEntity reward_data;
    public PaiGiftEntity gift_data;
    public CommonUserEntity author;
    public int from;
    public String content;
    public List<CommonUserEntity> liked_users;
    public int like_num;
    public int is_collected;
    public String direct;
    public int reply_num;
    public String address;
    /**
     * The element type is the nested DataEntity of TopicEntity, not TopicEntity itself.
     */
    public List<TopicEntity.DataEntity> topics;
    public int id;
    public PaiShareEntity share;
    public int is_liked;
    /**
     * package is a reserved word in Java and cannot name a field, so this fastjson annotation
     * binds the JSON key package to redpackage; without it that key would have nothing to map
     * onto.
     */
    @JSONField(name = "package")
    public PaiRedPackageEntity redpackage;
    /**
     * A list of the same type as redpackage, held separately, so one post can carry a single
     * package entry and several envelope entries at once.
     */
    public List<PaiRedPackageEntity> envelope;
    /**
     * Int flag that reads 0 when absent, so an absent value and an explicit zero look the same.
     */
    public int video_allow_download;

    public int getVideo_allow_download() {
        return video_allow_download;
    }

    public void setVideo_allow_download(int video_allow_download) {
        this.video_allow_download = video_allow_download;
    }

    public List<PaiRedPackageEntity> getEnvelope() {
        return envelope;
    }

    public void setEnvelope(List<PaiRedPackageEntity> envelope) {
        this.envelope = envelope;
    }

    public PaiRedPackageEntity getRedpackage() {

        return redpackage;
    }

    public void setRedpackage(PaiRedPackageEntity redpackage) {
        this.redpackage = redpackage;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public PaiShareEntity getShare() {
        return share;
    }

    public void setShare(PaiShareEntity share) {
        this.share = share;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }

    public PaiRewardEntity getReward_data() {
        return reward_data;
    }

    public void setReward_data(PaiRewardEntity reward_data) {
        this.reward_data = reward_data;
    }

    public PaiGiftEntity getGift_data() {
        return gift_data;
    }

    public void setGift_data(PaiGiftEntity gift_data) {
        this.gift_data = gift_data;
    }

    public CommonUserEntity getAuthor() {
        return author;
    }

    public void setAuthor(CommonUserEntity author) {
        this.author = author;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CommonUserEntity> getLiked_users() {
        return liked_users;
    }

    public void setLiked_users(List<CommonUserEntity> liked_users) {
        this.liked_users = liked_users;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<TopicEntity.DataEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity.DataEntity> topics) {
        this.topics = topics;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
