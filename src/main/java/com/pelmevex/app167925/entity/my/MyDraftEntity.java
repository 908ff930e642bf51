/*
 * Stores drafts in local SQLite tables through ActiveAndroid: each @Column maps a field to the
 * named column of the mydraft table, and the inherited Model supplies the row id and saving.
 * Images and topics live in their own tables, one row each, pointing back by a plain draftId, so
 * their rows are found by that id rather than through a field of the draft. The mentioned users
 * are kept as one JSON text column and turned into a list and back through fastjson by
 * getAtUsersList and setAtUsersList.
 */
package com.pelmevex.app167925.entity.my;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.wedgit.MentionInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A post or pai saved as a draft on this device (type 0 forum post, 1 pai).
 */
@Table(name = "mydraft")
public class MyDraftEntity extends Model {

    /**
     * Column names are the annotation strings, not the field names; changing one changes which
     * stored column the field reads and writes.
     */
    @Column(name = "uid")
    private String uid;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    @Column(name = "atContent")
    private String atContent;
    @Column(name = "type")
    private int type;
    @Column(name = "typeId")
    private String typeId;
    @Column(name = "typeString")
    private String typeString;
    @Column(name = "imageUrl")
    private String imageUrl;
    /**
     * imageType and state are plain ints that read 0 when never set; their codes are not defined
     * in this class.
     */
    @Column(name = "imageType")
    private int imageType;
    @Column(name = "state")
    private int state;
    /**
     * A Long, so it can be null, unlike the int columns beside it.
     */
    @Column(name = "pid")
    private Long pid;
    @Column(name = "address")
    private String address;
    @Column(name = "longitude")
    private String longitude;
    @Column(name = "latitude")
    private String latitude;
    @Column(name = "longClickPublishText")
    private boolean longClickPublishText;
    @Column(name = "joinMeet")
    private boolean joinMeet;
    /**
     * Raw JSON text: setAtUsers stores any string unchecked and setAtUsersList writes this same
     * column, so whichever is called last wins.
     */
    @Column(name = "atUsers")
    private String atUsers;
    @Column(name = "time")
    private Date time;

    /**
     * The mentioned users, kept as a JSON array in atUsers; empty when there are none.
     */
    public List<MentionInfo> getAtUsersList() {
        // A null column yields null here, which the next line turns into a new empty list, so no
        // null is returned; each call parses the text afresh, so edits to the returned list are
        // not kept unless passed back to setAtUsersList.
        List<MentionInfo> list = atUsers == null ? null : JSON.parseArray(atUsers, MentionInfo.class);
        return list == null ? new ArrayList<MentionInfo>() : list;
    }

    public void setAtUsersList(List<MentionInfo> atUsersList) {
        // Serializes the whole list, replacing whatever atUsers held before.
        this.atUsers = JSON.toJSONString(atUsersList);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public boolean isLongClickPublishText() {
        return longClickPublishText;
    }

    public void setLongClickPublishText(boolean longClickPublishText) {
        this.longClickPublishText = longClickPublishText;
    }

    public boolean isJoinMeet() {
        return joinMeet;
    }

    public void setJoinMeet(boolean joinMeet) {
        this.joinMeet = joinMeet;
    }

    public String getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(String atUsers) {
        this.atUsers = atUsers;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * An image of a pai draft.
     */
    @Table(name = "mydraft_image")
    public static class ImageEntity extends Model {

        /**
         * A plain Long rather than a reference to MyDraftEntity, so nothing here removes these
         * rows when their draft is deleted.
         */
        @Column(name = "draftId")
        private Long draftId;
        @Column(name = "imageUrl")
        private String imageUrl;

        public Long getDraftId() {
            return draftId;
        }

        public void setDraftId(Long draftId) {
            this.draftId = draftId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * A topic of a pai draft.
     */
    @Table(name = "mydraft_topic")
    public static class DraftTopic extends Model {

        /**
         * Linked the same way as ImageEntity: one row per topic, tied to its draft only by this
         * id.
         */
        @Column(name = "draftId")
        private Long draftId;
        @Column(name = "topic")
        private String topic;

        public Long getDraftId() {
            return draftId;
        }

        public void setDraftId(Long draftId) {
            this.draftId = draftId;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }
}
