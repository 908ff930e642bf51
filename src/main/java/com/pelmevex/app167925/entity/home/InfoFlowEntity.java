package com.pelmevex.app167925.entity.home;

import java.io.Serializable;

public class InfoFlowEntity implements Serializable {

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
