/*
 * Holds a list of TypesBean items with an int required at the top level. The outer class is a
 * plain Serializable holder, while TypesBean extends ActiveAndroid's Model and maps to the
 * theme_type table, so the same objects that arrive in a list can be saved as rows, each column
 * named by its @Column annotation.
 */
package com.pelmevex.app167925.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

public class ThemeTypeEntity implements Serializable {

    public List<ThemeTypeEntity.TypesBean> types;
    /**
     * Separate from the required column inside each TypesBean, and this code does not keep the two
     * in step.
     */
    public int required;

    public List<ThemeTypeEntity.TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<ThemeTypeEntity.TypesBean> types) {
        this.types = types;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    @Table(name = "theme_type")
    public static class TypesBean extends Model implements Serializable {

        /**
         * fid, uid and pid are String fields while typeid is an int, so lookups on these columns
         * must pass them as text.
         */
        @Column(name = "fid")
        public String fid;
        @Column(name = "required")
        public int required;
        /**
         * The column is named is_select while the Java field is select, so raw SQL or queries by
         * column name must use is_select.
         */
        @Column(name = "is_select")
        public boolean select;
        @Column(name = "typeid")
        public int typeid;
        @Column(name = "uid")
        public String uid;
        @Column(name = "pid")
        public String pid;
        @Column(name = "typename")
        public String typename;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
