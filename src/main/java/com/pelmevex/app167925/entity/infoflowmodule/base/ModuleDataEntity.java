/*
 * Wraps one page of module data: ret holds a result code, and data holds a DataEntity with three
 * ModuleItemEntity lists named top, head and feed, a cursor and an ExtEntity of extra settings.
 * ExtEntity in turn links a forum description, a share entity, a tab id, a content type and a
 * float_btn string. Every accessor simply gets or sets a public field, so null parts stay null
 * until a caller checks them.
 */
package com.pelmevex.app167925.entity.infoflowmodule.base;

import com.pelmevex.app167925.entity.forum.ForumPlateShareEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowForumExtEntity;

import java.io.Serializable;
import java.util.List;

public class ModuleDataEntity implements Serializable {

    /**
     * ret is a plain int; this class gives no meaning to its values.
     */
    public int ret;
    public ModuleDataEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ModuleDataEntity.DataEntity getData() {
        return data;
    }

    public void setData(ModuleDataEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * All three lists share the ModuleItemEntity type, so each element still has to be told
         * apart by its own type field.
         */
        public List<ModuleItemEntity> top;
        public List<ModuleItemEntity> head;
        public List<ModuleItemEntity> feed;
        public ModuleDataEntity.DataEntity.ExtEntity ext;
        /**
         * cursor is an int held per page; this class does not advance or compare it.
         */
        public int cursor;

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public ModuleDataEntity.DataEntity.ExtEntity getExt() {
            return ext;
        }

        public void setExt(ModuleDataEntity.DataEntity.ExtEntity ext) {
            this.ext = ext;
        }

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public static class ExtEntity implements Serializable {

            public int tabid;
            public InfoFlowForumExtEntity forum;
            public ForumPlateShareEntity share;
            public int content_type;
            public String float_btn;

            /**
             * content_type and float_btn have getters but no setters here, but since the fields
             * are public they can still be assigned directly.
             */
            public int getContent_type() {
                return content_type;
            }

            public String getFloat_btn() {
                return float_btn;
            }

            public int getTabid() {
                return tabid;
            }

            public void setTabid(int tabid) {
                this.tabid = tabid;
            }

            public InfoFlowForumExtEntity getForum() {
                return forum;
            }

            public void setForum(InfoFlowForumExtEntity forum) {
                this.forum = forum;
            }

            public ForumPlateShareEntity getShare() {
                return share;
            }

            public void setShare(ForumPlateShareEntity share) {
                this.share = share;
            }
        }
    }
}
