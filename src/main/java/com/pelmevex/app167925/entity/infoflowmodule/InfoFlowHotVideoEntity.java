/*
 * Describes a hot video module: a header of direct, title, show_title, desc_status and
 * desc_content, and a list of ItemsBean entries, each with direct, sid, like_num, content and
 * cover. Unlike InfoFlowCountDownEntity, it has no desc_direct field, so the module's direct is
 * the only such field at this level. The accessors only move values and references, and nothing
 * here sorts or filters the items.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowHotVideoEntity implements Serializable {

    public String direct;
    public String title;
    public int show_title;
    public int desc_status;
    public String desc_content;
    public List<InfoFlowHotVideoEntity.ItemsBean> items;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public void setDesc_status(int desc_status) {
        this.desc_status = desc_status;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    public List<InfoFlowHotVideoEntity.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowHotVideoEntity.ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        public String direct;
        public int sid;
        /**
         * like_num is an int that holds the count as set, with no check for negatives. An int caps
         * it at 2147483647, and an increment beyond that wraps to a negative number.
         */
        public int like_num;
        public String content;
        public String cover;

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
