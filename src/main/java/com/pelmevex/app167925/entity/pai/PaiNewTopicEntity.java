/*
 * Carries a ret code and a list of DataEntity topics, each with a name, count text, icon, int id
 * and int is_follow, all public with plain accessors.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiNewTopicEntity implements Serializable {

    public int ret;
    /**
     * data is null until set.
     */
    public List<PaiNewTopicEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<PaiNewTopicEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<PaiNewTopicEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public String name;
        /**
         * num_str is text, so the value arrives already formatted and is not summed or compared
         * here.
         */
        public String num_str;
        public String icon;
        public int id;
        /**
         * is_follow is an int, not a boolean, and reads 0 until set; the class gives no meaning to
         * its values.
         */
        public int is_follow;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum_str() {
            return num_str;
        }

        public void setNum_str(String num_str) {
            this.num_str = num_str;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
