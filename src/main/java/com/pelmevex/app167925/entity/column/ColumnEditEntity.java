/*
 * Maps one column entry to the ActiveAndroid table column_edit. Each annotated field becomes a
 * column, and extending Model gives the instance the library's save, load and delete behaviour. It
 * also implements Serializable, so the same object can be passed where serialization is needed.
 */
package com.pelmevex.app167925.entity.column;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "column_edit")
public class ColumnEditEntity extends Model implements Serializable {

    @Column(name = "is_recommend")
    public int is_recommend;
    /**
     * is_delete is the only boolean; its getter is named is_delete() rather than getIs_delete,
     * unlike the other accessors.
     */
    @Column(name = "is_delete")
    public boolean is_delete;
    @Column(name = "col_name")
    public String col_name;
    @Column(name = "col_id")
    public int col_id;
    @Column(name = "col_type")
    public int col_type;

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public boolean is_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public String getCol_name() {
        return col_name;
    }

    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    public int getCol_id() {
        return col_id;
    }

    public void setCol_id(int col_id) {
        this.col_id = col_id;
    }

    public int getCol_type() {
        return col_type;
    }

    public void setCol_type(int col_type) {
        this.col_type = col_type;
    }
}
