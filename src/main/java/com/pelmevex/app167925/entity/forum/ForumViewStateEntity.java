package com.pelmevex.app167925.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "forum_view_state")
public class ForumViewStateEntity extends Model implements Serializable {

    @Column(name = "scrollY")
    public int scrollY;

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
