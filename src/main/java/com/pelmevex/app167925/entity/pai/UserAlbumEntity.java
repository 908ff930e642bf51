/*
 * Holds an album reply: an int ret, a text string and a list of entries, each pairing a list of
 * AttachesEntity items with a dateline string.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.AttachesEntity;

import java.io.Serializable;
import java.util.List;

public class UserAlbumEntity implements Serializable {

    public int ret;
    public List<UserAlbumEntity.DataEntity> data;
    public String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<UserAlbumEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<UserAlbumEntity.DataEntity> data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Each entry groups several attachments under a single dateline, so that one value covers
     * every attachment in its list.
     */
    public static class DataEntity implements Serializable {

        public List<AttachesEntity> attaches;
        /**
         * Kept as a String, so this class does no date parsing or time zone handling.
         */
        public String dateline;

        public List<AttachesEntity> getAttaches() {
            return attaches;
        }

        public void setAttaches(List<AttachesEntity> attaches) {
            this.attaches = attaches;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }
}
