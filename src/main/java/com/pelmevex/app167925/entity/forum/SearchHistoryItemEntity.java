/*
 * Stores one search keyword and a long time as a row of the search_history table through
 * ActiveAndroid, whose Model base class supplies the row id along with save, delete and query
 * support.
 */
package com.pelmevex.app167925.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "search_history")
public class SearchHistoryItemEntity extends Model implements Serializable {

    @Column(name = "keyword")
    public String keyword;

    @Column(name = "time")
    public long time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
