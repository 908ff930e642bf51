/*
 * Stores a post being published as an ActiveAndroid row in the pai_publish table, with its text,
 * address, coordinates, mention data, uid and an optional linked video row. Image paths live in a
 * separate pai_image_path table whose rows point back through the PaiPublish column, and
 * imagePaths() reads them with getMany. Mentions are kept as one JSON string: setAtUsersArray
 * writes it with fastjson and getAtUserIdsArray parses it back into ids.
 */
package com.pelmevex.app167925.entity.pai;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.wedgit.MentionInfo;

import java.io.Serializable;
import java.util.List;

@Table(name = "pai_publish")
public class Pai_PublishEntity extends Model implements Serializable {

    /**
     * A column of another Model type is stored as that row's id, so the PublishVideoEntity should
     * be saved before this entity to have an id to store.
     */
    @Column(name = "video")
    public PublishVideoEntity video;
    @Column(name = "state")
    public int state;
    @Column(name = "content")
    public String content;
    @Column(name = "address")
    public String address;
    @Column(name = "fromEdit")
    public int fromEdit;
    /**
     * Coordinates are kept as strings, so no numeric parsing or rounding happens in this class.
     */
    @Column(name = "longitude")
    public String longitude;
    @Column(name = "latitude")
    public String latitude;
    @Column(name = "atContent")
    public String atContent;
    @Column(name = "atUsersArray")
    public String atUsersArray;
    @Column(name = "uid")
    public String uid;

    public PublishVideoEntity getVideo() {
        return video;
    }

    public void setVideo(PublishVideoEntity video) {
        this.video = video;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Named like a boolean getter but returns the raw int column, so callers compare the number
     * themselves.
     */
    public int isFromEdit() {
        return fromEdit;
    }

    public void setFromEdit(int fromEdit) {
        this.fromEdit = fromEdit;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Matches pai_image_path rows whose PaiPublish column holds this entity's id, so this entity
     * must be saved first to have an id to match.
     */
    public List<ImagePathEntity> imagePaths() {
        return getMany(ImagePathEntity.class, "PaiPublish");
    }

    public void setAtUsersArray(List<MentionInfo> atUsers) {
        // Null clears the column instead of storing the text of an empty list; getAtUserIdsArray
        // returns an empty array for both.
        this.atUsersArray = atUsers == null ? null : JSON.toJSONString(atUsers);
    }

    /**
     * The ids of the mentioned users (a MentionInfo's index holds the user id), in mention order.
     */
    public int[] getAtUserIdsArray() {
        // Skips parsing when the column is null; any null list, from either branch, falls through
        // to the empty-array return below.
        List<MentionInfo> mentions = atUsersArray == null ? null : JSON.parseArray(atUsersArray, MentionInfo.class);
        if (mentions == null) {
            return new int[0];
        }
        // One slot per mention, filled in list order; for example, stored mentions with indexes 12
        // and 7 give [12, 7].
        int[] ids = new int[mentions.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mentions.get(i).getIndex();
        }
        return ids;
    }

    /**
     * One row per image path, linked many-to-one to a Pai_PublishEntity through the PaiPublish
     * column.
     */
    @Table(name = "pai_image_path")
    public static class ImagePathEntity extends Model implements Serializable {

        @Column(name = "path")
        public String path;
        /**
         * The column name must stay PaiPublish because imagePaths() passes that exact string to
         * getMany; renaming one without the other returns no images.
         */
        @Column(name = "PaiPublish")
        public Pai_PublishEntity paiPublish;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Pai_PublishEntity getPaiPublish() {
            return paiPublish;
        }

        public void setPaiPublish(Pai_PublishEntity paiPublish) {
            this.paiPublish = paiPublish;
        }
    }
}
