/*
 * ActiveAndroid model stored in the forum_qiniu_key table, one row per object, with each annotated
 * field mapped to the column of the same name. Rows are written and read through inherited Model
 * methods such as save, so the getters and setters here only change the in-memory object and a
 * caller must save it for a change to reach the table. Unset int columns read 0 and unset String
 * columns stay null.
 */
package com.pelmevex.app167925.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "forum_qiniu_key")
public class ForumQiNiuKeyEntity extends Model implements Serializable {

    @Column(name = "url")
    public String url;
    @Column(name = "width")
    public int width;
    @Column(name = "height")
    public int height;
    @Column(name = "type")
    public int type;
    /**
     * position and urlIndex are independent ints; nothing here keeps them consistent with each
     * other or with any list size.
     */
    @Column(name = "position")
    public int position;
    @Column(name = "urlIndex")
    public int urlIndex;
    /**
     * A boxed Long so the column can hold null, unlike the int columns, which always read a
     * number.
     */
    @Column(name = "itemId")
    public Long itemId;
    @Column(name = "uid")
    public String uid;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
