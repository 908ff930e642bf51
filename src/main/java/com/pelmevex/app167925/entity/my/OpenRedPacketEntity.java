package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class OpenRedPacketEntity extends BaseResultEntity {

    private RedPacketContentEntity data;

    public RedPacketContentEntity getData() {
        return data;
    }

    public void setData(RedPacketContentEntity data) {
        this.data = data;
    }

    public static class RedPacketContentEntity {

        private ShareEntity share;

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public static class ShareEntity {
        }
    }
}
