/*
 * Adds to BaseResultEntity one UserInformationEntity describing a user: identity and display
 * strings, gender and level data, follower counts, several int relationship flags, share texts, a
 * nested PrivacyEntity and a list of GiftDataEntity. The nested class is Serializable, so Java
 * serialization of an instance also writes the privacy object and every gift it refers to. All
 * members are plain accessors with no checks, and nested objects and lists are stored and returned
 * by reference.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.PrivacyEntity;
import com.pelmevex.app167925.entity.gift.GiftDataEntity;

import java.io.Serializable;
import java.util.List;

public class ResultUserInformationEntity extends BaseResultEntity {

    private UserInformationEntity data;

    public UserInformationEntity getData() {
        return data;
    }

    public void setData(UserInformationEntity data) {
        this.data = data;
    }

    /**
     * Serialization succeeds only if PrivacyEntity and GiftDataEntity are serializable too,
     * because home_page_privacy and gifts are non-transient fields; otherwise writing throws
     * NotSerializableException.
     */
    public static class UserInformationEntity implements Serializable {

        /**
         * uid reads 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int uid;
        /**
         * username, show_name, faceurl and avatar are independent strings; nothing here picks one
         * name or picture over another, so a caller chooses which to show.
         */
        private String username;
        private String show_name;
        private String sign;
        private String faceurl;
        private String avatar;
        /**
         * gender is a bare int with no constants here; unset reads as 0.
         */
        private int gender;
        /**
         * vipid is an int, while level is a String paired with level_name, so a numeric comparison
         * of level needs parsing first.
         */
        private int vipid;
        private String level;
        private String level_name;
        private String group_name;
        /**
         * group_color is a string; this class neither parses it nor checks it as a colour.
         */
        private String group_color;
        private String cover;
        /**
         * fans, follows and hot are int counts returned as stored, and each reads 0 when unset.
         */
        private int fans;
        private int follows;
        private int hot;
        /**
         * isattention, is_be_followed, is_join, in_blacklist and in_her_blacklist are ints, not
         * booleans, so callers compare them to numbers instead of reading true or false, and each
         * reads 0 when unset.
         */
        private int isattention;
        private int is_be_followed;
        private int is_join;
        private int in_blacklist;
        /**
         * in_blacklist and in_her_blacklist are separate fields, and nothing here keeps them in
         * step with each other.
         */
        private int in_her_blacklist;
        /**
         * direct is a raw string with no parsing here.
         */
        private String direct;
        /**
         * The four share_ strings are set and read one by one, and none falls back to another when
         * null.
         */
        private String share_title;
        private String share_content;
        private String share_url;
        private String share_pic;
        /**
         * home_page_privacy is null until set, and its getter returns the same object, so changes
         * made through it are seen by every holder of this entity.
         */
        private PrivacyEntity home_page_privacy;
        /**
         * gifts is stored by reference, so a caller that adds to getGifts() changes this entity's
         * list; a null list must be checked before iterating.
         */
        private List<GiftDataEntity> gifts;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getFaceurl() {
            return faceurl;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getVipid() {
            return vipid;
        }

        public void setVipid(int vipid) {
            this.vipid = vipid;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getIsattention() {
            return isattention;
        }

        public void setIsattention(int isattention) {
            this.isattention = isattention;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public void setIs_be_followed(int is_be_followed) {
            this.is_be_followed = is_be_followed;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }

        public int getIn_her_blacklist() {
            return in_her_blacklist;
        }

        public void setIn_her_blacklist(int in_her_blacklist) {
            this.in_her_blacklist = in_her_blacklist;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public PrivacyEntity getHome_page_privacy() {
            return home_page_privacy;
        }

        public void setHome_page_privacy(PrivacyEntity home_page_privacy) {
            this.home_page_privacy = home_page_privacy;
        }

        public List<GiftDataEntity> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftDataEntity> gifts) {
            this.gifts = gifts;
        }
    }
}
