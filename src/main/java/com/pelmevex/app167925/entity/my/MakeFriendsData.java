/*
 * Holds the dating profile as read back: a UserInfo of item values, a UserInfoStatus of per-item
 * int settings, a ProfilePercent, and the declaration, avatar sync flag, photos, audio and tags.
 * Every field starts null or 0 and is filled only through the setters, so readers check for null
 * before going into the nested objects. The profile items are Strings in UserInfo but ints in
 * EditInfoEntity, so moving values between the two needs each one converted.
 */
package com.pelmevex.app167925.entity.my;

import java.util.List;

/**
 * The user's dating profile.
 */
public class MakeFriendsData {

    /**
     * Despite the name, a single UserInfo object, not a list.
     */
    private UserInfo list;
    /**
     * Also a single object; its int for an item sits beside the text value of the same name in
     * UserInfo.
     */
    private UserInfoStatus list_visible;
    private ProfilePercent profile_percent;
    private String declaration;
    /**
     * Kept apart from declaration; the class derives neither one from the other.
     */
    private int declaration_status;
    /**
     * An int as in EditInfoEntity, so it can be copied across without conversion.
     */
    private int sync_avatar;
    /**
     * photos, audio and tags use the same types as EditInfoEntity, so loaded values can be passed
     * to an edit as they are, and the same list objects are then shared, unlike the UserInfo
     * items.
     */
    private List<PhotoInfoEntity> photos;
    private AudioInfoEntity audio;
    private List<TagsData> tags;

    public UserInfo getList() {
        return list;
    }

    public void setList(UserInfo list) {
        this.list = list;
    }

    public UserInfoStatus getList_visible() {
        return list_visible;
    }

    public void setList_visible(UserInfoStatus list_visible) {
        this.list_visible = list_visible;
    }

    public ProfilePercent getProfile_percent() {
        return profile_percent;
    }

    public void setProfile_percent(ProfilePercent profile_percent) {
        this.profile_percent = profile_percent;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getDeclaration_status() {
        return declaration_status;
    }

    public void setDeclaration_status(int declaration_status) {
        this.declaration_status = declaration_status;
    }

    public int getSync_avatar() {
        return sync_avatar;
    }

    public void setSync_avatar(int sync_avatar) {
        this.sync_avatar = sync_avatar;
    }

    public List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfoEntity> photos) {
        this.photos = photos;
    }

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }

    public List<TagsData> getTags() {
        return tags;
    }

    public void setTags(List<TagsData> tags) {
        this.tags = tags;
    }

    /**
     * Every item is a String, including height, weight and birthday, so the class neither checks
     * nor converts numbers; an empty or null value is stored as given.
     */
    public static class UserInfo {

        private String gender;
        private String birthday;
        private String height;
        private String weight;
        private String education;
        private String job;
        private String income;
        private String house;
        private String car;
        /**
         * Text here, but an int in both UserInfoStatus and EditInfoEntity.
         */
        private String marital_status;
        private String want_gender;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getWant_gender() {
            return want_gender;
        }

        public void setWant_gender(String want_gender) {
            this.want_gender = want_gender;
        }
    }

    /**
     * Has an int for constellation, which UserInfo lacks, and none for gender, birthday, height or
     * want_gender; an item that is never set reads 0.
     */
    public static class UserInfoStatus {

        private int constellation;
        private int weight;
        private int education;
        private int job;
        private int income;
        private int house;
        private int car;
        private int marital_status;

        public int getConstellation() {
            return constellation;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public int getJob() {
            return job;
        }

        public void setJob(int job) {
            this.job = job;
        }

        public int getIncome() {
            return income;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public int getHouse() {
            return house;
        }

        public void setHouse(int house) {
            this.house = house;
        }

        public int getCar() {
            return car;
        }

        public void setCar(int car) {
            this.car = car;
        }

        public int getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(int marital_status) {
            this.marital_status = marital_status;
        }
    }

    /**
     * Wraps one int; readers go through getProfile_percent().getPercent_int(), which throws a
     * NullPointerException if profile_percent was never set.
     */
    public static class ProfilePercent {

        private int percent_int;

        public int getPercent_int() {
            return percent_int;
        }

        public void setPercent_int(int percent_int) {
            this.percent_int = percent_int;
        }
    }
}
