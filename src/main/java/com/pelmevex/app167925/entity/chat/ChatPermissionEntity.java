package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

/**
 * Whether two users may chat and how they follow each other: followed is 1 when the other user
 * follows me, mefollowed is 1 when I follow them.
 */
public class ChatPermissionEntity extends BaseResultEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private int followed;
        private int mefollowed;

        public int getFollowed() {
            return followed;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public int getMefollowed() {
            return mefollowed;
        }

        public void setMefollowed(int mefollowed) {
            this.mefollowed = mefollowed;
        }
    }
}
