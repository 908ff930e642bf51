/*
 * Describes one feed item with id, texts, direct, need_login and a list of AttacheEntity
 * attachments, each a url with an int width and height. The item itself has only public fields and
 * no accessors, while AttacheEntity has getters and setters. HomeInfoFlowEntity and
 * HomeSpecialTopicEntity both hold lists of this type.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class InfoFlowEntity implements Serializable {

    public int id;
    public String title;
    public String desc;
    public String time_text;
    public String direct;
    public int need_login;
    public List<AttacheEntity> attaches;

    public static class AttacheEntity implements Serializable {

        public String url;
        public int width;
        public int height;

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
    }
}
