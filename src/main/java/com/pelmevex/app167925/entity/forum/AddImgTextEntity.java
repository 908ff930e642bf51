/*
 * Stores one block of text and images in the ActiveAndroid table add_img_text. The block is keyed
 * by draftId and failId and carries its position, input text, a hint, a uid string and three
 * at-mention fields. Only annotated fields become columns, so imagePath lives in memory only and
 * is not written by save(). Images are appended through addImage, or the whole list is replaced
 * through setImagePath.
 */
package com.pelmevex.app167925.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "add_img_text")
public class AddImgTextEntity extends Model implements Serializable {

    /**
     * Starts as an empty ArrayList so addImage works right away; after setImagePath(null), a later
     * addImage throws NullPointerException.
     */
    public List<ForumQiNiuKeyEntity> imagePath = new ArrayList<>();
    @Column(name = "position")
    public int position;
    /**
     * draftId and failId are boxed Long, so both can be null, unlike the int position.
     */
    @Column(name = "draftId")
    public Long draftId;
    @Column(name = "inputContent")
    public String inputContent;
    @Column(name = "hintName")
    public String hintName;
    @Column(name = "uid")
    public String uid;
    @Column(name = "failId")
    public Long failId;
    /**
     * atUids and atUidsInt are each stored as a single string; nothing here keeps them in step
     * with each other or with atContent.
     */
    @Column(name = "atUids")
    public String atUids;
    @Column(name = "atUidsInt")
    public String atUidsInt;
    @Column(name = "atContent")
    public String atContent;

    public List<ForumQiNiuKeyEntity> getImagePath() {
        return imagePath;
    }

    public void setImagePath(List<ForumQiNiuKeyEntity> imagePath) {
        this.imagePath = imagePath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Long getDraftId() {
        return draftId;
    }

    public void setDraftId(Long draftId) {
        this.draftId = draftId;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getHintName() {
        return hintName;
    }

    public void setHintName(String hintName) {
        this.hintName = hintName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getFailId() {
        return failId;
    }

    public void setFailId(Long failId) {
        this.failId = failId;
    }

    public String getAtUids() {
        return atUids;
    }

    public void setAtUids(String atUids) {
        this.atUids = atUids;
    }

    public String getAtUidsInt() {
        return atUidsInt;
    }

    public void setAtUidsInt(String atUidsInt) {
        this.atUidsInt = atUidsInt;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    /**
     * Appends to the current list without checking for duplicates, so an image added twice appears
     * twice.
     */
    public void addImage(ForumQiNiuKeyEntity image) {
        imagePath.add(image);
    }
}
