/*
 * ActiveAndroid model mapped to the viewhistory table, with one column per field and plain getter
 * and setter pairs.
 */
package com.pelmevex.app167925.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A thread the user has read, kept locally for the view history.
 */
@Table(name = "viewhistory")
public class ViewHistoryItemEntity extends Model {

    /**
     * uid and side_id are int columns separate from Model's own row id, so finding an entry by
     * user or thread takes a query on these columns.
     */
    @Column(name = "uid")
    private int uid;
    @Column(name = "side_id")
    private int side_id;
    @Column(name = "content")
    private String content;
    /**
     * The stored column is named num_replay by its annotation. Changing that string stops existing
     * rows from mapping to this field.
     */
    @Column(name = "num_replay")
    private int num_replay;
    @Column(name = "num_like")
    private int num_like;
    /**
     * type is an int and reads 0 until set. This class defines no constants for its values.
     */
    @Column(name = "type")
    private int type;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSide_id() {
        return side_id;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum_replay() {
        return num_replay;
    }

    public void setNum_replay(int num_replay) {
        this.num_replay = num_replay;
    }

    public int getNum_like() {
        return num_like;
    }

    public void setNum_like(int num_like) {
        this.num_like = num_like;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
