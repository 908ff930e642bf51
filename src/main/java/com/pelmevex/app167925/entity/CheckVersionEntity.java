/*
 * Result answer carrying a nested data block with a url, a content text and a version name. Every
 * field is a plain getter and setter pair.
 */
package com.pelmevex.app167925.entity;

public class CheckVersionEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * This class is static, so it can be built without an outer instance. getData returns null
     * until setData runs.
     */
    public static class DataEntity {

        private String url;
        private String content;
        private String version_name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }
    }
}
