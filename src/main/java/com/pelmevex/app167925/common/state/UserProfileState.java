/*
 * Holds the values of one profile edit step. Each field is set on its own through a setter, with
 * no checks. Fields that are never set stay null, or 0 for the int fields.
 */
package com.pelmevex.app167925.common.state;

import com.pelmevex.app167925.entity.my.AudioInfoEntity;
import com.pelmevex.app167925.entity.my.BasicInfoEntity;
import com.pelmevex.app167925.entity.my.PhotoInfoEntity;

/**
 * Result of a profile edit step. type carries the kind of step (see EditPersonInfoActivity),
 * nickname the text to show, gender the chosen value.
 */
public class UserProfileState {
    private int type;
    private String nickname;
    /**
     * Holds 0 until it is set, so an unset value cannot be told apart from a chosen 0.
     */
    private int gender;
    private String signature;
    /**
     * photoInfo, audioInfo and basicInfo are null unless the step set them.
     */
    private PhotoInfoEntity photoInfo;
    private AudioInfoEntity audioInfo;
    private BasicInfoEntity basicInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public PhotoInfoEntity getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfoEntity photoInfo) {
        this.photoInfo = photoInfo;
    }

    public AudioInfoEntity getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfoEntity audioInfo) {
        this.audioInfo = audioInfo;
    }

    public BasicInfoEntity getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfoEntity basicInfo) {
        this.basicInfo = basicInfo;
    }
}
