/*
 * Carries one submission from the profile editor as plain fields that the editor fills and the
 * sending code reads back. The boxed types (birthday, height, weight) can be null, so "not given"
 * differs from zero, while the int items fall back to 0 when never set. photos starts as an empty
 * list so entries can be added at once, while tags, photo_del_ids and audio stay null until set.
 * basicModify is a flag kept beside the values, and nothing in the class ties it to which fields
 * were filled.
 */
package com.pelmevex.app167925.entity.my;

import java.util.ArrayList;
import java.util.List;

/**
 * What the profile editor sends: changed basic items, the dating profile, photos and audio.
 */
public class EditInfoEntity {

    /**
     * No setter here changes it as a side effect, so it stays false until setBasicModify(true) is
     * called, even when basic fields are filled.
     */
    private boolean basicModify;
    /**
     * A Double, not a date type: the class stores whatever number the caller passes and does no
     * conversion; null until set.
     */
    private Double birthday;
    private int gender;
    private Integer height;
    private Integer weight;
    private int education;
    private int job;
    private int income;
    private int marital_status;
    private int house;
    private int car;
    private int want_gender;
    private String declaration;
    private int privacy_status;
    private int sync_avatar;
    private List<TagsData> tags;
    /**
     * Created empty so getPhotos can be appended to without a null check; setPhotos replaces the
     * list object, and passing null brings the null back.
     */
    private List<PhotoInfoEntity> photos = new ArrayList<>();
    /**
     * A single String rather than a list; the class does no joining or splitting of ids.
     */
    private String photo_del_ids;
    private AudioInfoEntity audio;

    public boolean isBasicModify() {
        return basicModify;
    }

    public void setBasicModify(boolean basicModify) {
        this.basicModify = basicModify;
    }

    public Double getBirthday() {
        return birthday;
    }

    public void setBirthday(Double birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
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

    public int getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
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

    public int getWant_gender() {
        return want_gender;
    }

    public void setWant_gender(int want_gender) {
        this.want_gender = want_gender;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getPrivacy_status() {
        return privacy_status;
    }

    public void setPrivacy_status(int privacy_status) {
        this.privacy_status = privacy_status;
    }

    public int getSync_avatar() {
        return sync_avatar;
    }

    public void setSync_avatar(int sync_avatar) {
        this.sync_avatar = sync_avatar;
    }

    public List<TagsData> getTags() {
        return tags;
    }

    public void setTags(List<TagsData> tags) {
        this.tags = tags;
    }

    public List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfoEntity> photos) {
        this.photos = photos;
    }

    public String getPhoto_del_ids() {
        return photo_del_ids;
    }

    public void setPhoto_del_ids(String photo_del_ids) {
        this.photo_del_ids = photo_del_ids;
    }

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }
}
