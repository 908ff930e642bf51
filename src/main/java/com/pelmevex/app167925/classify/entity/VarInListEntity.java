/*
 * Holds the attributes of one classified entry, each wrapped in its own small class whose single
 * field val carries the value. Any wrapper, and any val, may be null, so readers test both levels
 * before use; HomeOneImageAdapter checks title, images and price this way. Most wrappers hold one
 * string, while images holds a list of AttachesEntity and tags a list of strings. Every class here
 * is Serializable, and the list elements must be too for the whole object to be written by Java
 * serialization.
 */
package com.pelmevex.app167925.classify.entity;

import com.pelmevex.app167925.entity.AttachesEntity;

import java.io.Serializable;
import java.util.List;

public class VarInListEntity implements Serializable {

    /**
     * The entry's heading, shown as the row title; HomeOneImageAdapter shows "" when this wrapper
     * is absent.
     */
    public VarInListEntity.TitleEntity title;
    public VarInListEntity.AddressEntity address;
    public VarInListEntity.PriceEntity price;
    public VarInListEntity.TagsEntity tags;
    public VarInListEntity.ImagesEntity images;
    /**
     * Kept as a single string; nothing here splits or parses it.
     */
    public VarInListEntity.PositionEntity position;
    /**
     * Payment text is stored as given; these classes only store values and check nothing.
     */
    public VarInListEntity.PaymentEntity payment;
    public VarInListEntity.CompanyEntity company;
    /**
     * Stored as a String, so leading zeros and plus signs survive as written.
     */
    public VarInListEntity.MobileEntity mobile;

    public VarInListEntity.TitleEntity getTitle() {
        return title;
    }

    public void setTitle(VarInListEntity.TitleEntity title) {
        this.title = title;
    }

    public VarInListEntity.AddressEntity getAddress() {
        return address;
    }

    public void setAddress(VarInListEntity.AddressEntity address) {
        this.address = address;
    }

    public VarInListEntity.PriceEntity getPrice() {
        return price;
    }

    public void setPrice(VarInListEntity.PriceEntity price) {
        this.price = price;
    }

    public VarInListEntity.TagsEntity getTags() {
        return tags;
    }

    public void setTags(VarInListEntity.TagsEntity tags) {
        this.tags = tags;
    }

    public VarInListEntity.ImagesEntity getImages() {
        return images;
    }

    public void setImages(VarInListEntity.ImagesEntity images) {
        this.images = images;
    }

    public VarInListEntity.PositionEntity getPosition() {
        return position;
    }

    public void setPosition(VarInListEntity.PositionEntity position) {
        this.position = position;
    }

    public VarInListEntity.PaymentEntity getPayment() {
        return payment;
    }

    public void setPayment(VarInListEntity.PaymentEntity payment) {
        this.payment = payment;
    }

    public VarInListEntity.CompanyEntity getCompany() {
        return company;
    }

    public void setCompany(VarInListEntity.CompanyEntity company) {
        this.company = company;
    }

    public VarInListEntity.MobileEntity getMobile() {
        return mobile;
    }

    public void setMobile(VarInListEntity.MobileEntity mobile) {
        this.mobile = mobile;
    }

    public static class AddressEntity implements Serializable {

        public String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * The same one-string wrapper as the others; a null val stays null.
     */
    public static class CompanyEntity implements Serializable {

        public String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * A list of attachments, of which readers take the first one's URL, so an empty list must be
     * checked before get(0), which would throw.
     */
    public static class ImagesEntity implements Serializable {

        public List<AttachesEntity> val;

        public List<AttachesEntity> getVal() {
            return val;
        }

        public void setVal(List<AttachesEntity> val) {
            this.val = val;
        }
    }

    public static class MobileEntity implements Serializable {

        public String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    public static class PaymentEntity implements Serializable {

        public String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    public static class PositionEntity implements Serializable {

        public String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * The price is text, not a number, and is shown as given after the category; for example,
     * "100" gives "Jobs  100".
     */
    public static class PriceEntity implements Serializable {

        public String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * Tags come as a list, so each tag is a separate element rather than part of one joined
     * string.
     */
    public static class TagsEntity implements Serializable {

        public List<String> val;

        public List<String> getVal() {
            return val;
        }

        public void setVal(List<String> val) {
            this.val = val;
        }
    }

    public static class TitleEntity implements Serializable {

        public String val;

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
