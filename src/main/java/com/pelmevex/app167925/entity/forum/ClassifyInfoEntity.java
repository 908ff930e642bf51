/*
 * Plain serializable holder for a set of descriptive values: a name, type, select text, a
 * maxlength string, a required flag, a kind id and an identifier, plus an optional nested image
 * record. Every field is public and also has a matching getter and setter, so callers and
 * reflection-based mappers can read or write it either way. No method validates or converts
 * anything: unset ints stay 0 and unset references stay null.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

public class ClassifyInfoEntity implements Serializable {

    /**
     * Kept as an int rather than a boolean, so any value is stored as given; nothing here turns it
     * into true or false.
     */
    public int required;
    public String select;
    public String type;
    public String name;
    /**
     * Kept as a String, so a numeric limit must be parsed by whoever uses it, for example
     * Integer.parseInt("20") giving 20; a missing value stays null rather than 0.
     */
    public String maxlength;
    /**
     * Null until set, so callers must check it before reading its url, width or height.
     */
    public ClassifyInfoEntity.ImageData image;
    public int kindid;
    public String identifier;

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public ClassifyInfoEntity.ImageData getImage() {
        return image;
    }

    public void setImage(ClassifyInfoEntity.ImageData image) {
        this.image = image;
    }

    public int getKindid() {
        return kindid;
    }

    public void setKindid(int kindid) {
        this.kindid = kindid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Must itself be Serializable because the outer class holds one in a non-transient field, and
     * serializing the outer object serializes this one too; without it a non-null image would
     * throw NotSerializableException.
     */
    public static class ImageData implements Serializable {

        public String url;
        public int width;
        public int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
