/*
 * Holds a topic search reply: an int ret, a text string and a list of topic items, each with a
 * name, a num_str string, an icon and an int id. The outer class has getters only, while each item
 * also has setters.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiSearchTopicEntity implements Serializable {

    public int ret;
    public String text;
    public List<PaiSearchTopicEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public List<PaiSearchTopicEntity.DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        public String name;
        /**
         * Kept as a String, not a number, so whatever text arrives is passed through without
         * parsing.
         */
        public String num_str;
        public String icon;
        public int id;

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
    }
}
