/*
 * Describes one sort type by sortid and name and lists its fields as DataBean items. Each DataBean
 * carries a type string, kindid, desc, name, a required value, identifier, maxlength and a select
 * list of MultiLevelEntity trees, so a nested option picker can hang off any field.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class SortTypeEntity implements Serializable {

    public List<SortTypeEntity.DataBean> data;
    public int sortid;
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SortTypeEntity.DataBean> getData() {
        return data;
    }

    public void setData(List<SortTypeEntity.DataBean> data) {
        this.data = data;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public static class DataBean implements Serializable {

        public String type;
        public int kindid;
        public String desc;
        public String name;
        /**
         * An int that the shown code does not limit to 0 or 1, so a form check has to choose its
         * own rule, such as required != 0.
         */
        public int required;
        public String identifier;
        /**
         * A string, so using it as a length limit needs parsing, e.g. "200" to 200, and
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        public String maxlength;
        /**
         * Null until set; each element may carry its own children, so the options can nest.
         */
        public List<MultiLevelEntity> select;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getKindid() {
            return kindid;
        }

        public void setKindid(int kindid) {
            this.kindid = kindid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getMaxlength() {
            return maxlength;
        }

        public void setMaxlength(String maxlength) {
            this.maxlength = maxlength;
        }

        public List<MultiLevelEntity> getSelect() {
            return select;
        }

        public void setSelect(List<MultiLevelEntity> select) {
            this.select = select;
        }
    }
}
