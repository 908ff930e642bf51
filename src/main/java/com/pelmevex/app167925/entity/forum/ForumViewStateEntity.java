/*
 * ActiveAndroid model for the forum_view_state table, storing an int tid, scrollY and type in each
 * row. The setters change only the in-memory object; a row is written through the inherited Model
 * save, and unset columns read 0.
 */
package com.pelmevex.app167925.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "forum_view_state")
public class ForumViewStateEntity extends Model implements Serializable {

    @Column(name = "tid")
    public int tid;
    @Column(name = "scrollY")
    public int scrollY;
    @Column(name = "type")
    public int type;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
