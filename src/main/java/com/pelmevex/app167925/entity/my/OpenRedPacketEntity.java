/*
 * Adds a red packet's content to BaseResultEntity: one RedPacketContentEntity holding ids, status,
 * open time, an optional share block and an optional item. The nested classes are plain holders
 * filled through setters, and none checks that a flag agrees with the object beside it, so readers
 * test both the flag and the object for null. data is null until setData is called.
 */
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

        /**
         * Null when not set, so sharing code must check it before reading ShareEntity.
         */
        private ShareEntity share;
        /**
         * packetId and user_envelope_id are two separate ints; the class does not relate them, and
         * both read 0 when absent.
         */
        private int packetId;
        private int user_envelope_id;
        /**
         * status is an int whose codes are not defined here; open_time is text as received.
         */
        private int status;
        private String open_time;
        /**
         * has_item is an int set apart from item, so item may be null or not whatever has_item
         * holds.
         */
        private int has_item;
        private ItemEntity item;
        /**
         * A boolean, read false when missing, unlike the int has_item beside it.
         */
        private boolean has_new_envelope;
        /**
         * Text kept apart from the share content and the item notice.
         */
        private String desc;

        public ShareEntity getShare() {
            return share;
        }

        public void setShare(ShareEntity share) {
            this.share = share;
        }

        public int getPacketId() {
            return packetId;
        }

        public void setPacketId(int packetId) {
            this.packetId = packetId;
        }

        public int getUser_envelope_id() {
            return user_envelope_id;
        }

        public void setUser_envelope_id(int user_envelope_id) {
            this.user_envelope_id = user_envelope_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public int getHas_item() {
            return has_item;
        }

        public void setHas_item(int has_item) {
            this.has_item = has_item;
        }

        public ItemEntity getItem() {
            return item;
        }

        public void setItem(ItemEntity item) {
            this.item = item;
        }

        public boolean isHas_new_envelope() {
            return has_new_envelope;
        }

        public void setHas_new_envelope(boolean has_new_envelope) {
            this.has_new_envelope = has_new_envelope;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Every field is a String, including direct; none is checked or parsed here.
         */
        public static class ShareEntity {

            private String title;
            private String content;
            private String url;
            private String logo;
            private String direct;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }

        /**
         * Has a virtual_name and a real_name, plus real_linkman, real_tel and real_address held as
         * text; has_real_code is a boolean kept apart from them and false when missing.
         */
        public static class ItemEntity {

            private String union_name;
            private String virtual_name;
            private String real_name;
            private String sponsor;
            private String notice;
            private String real_linkman;
            private String real_tel;
            private String real_address;
            /**
             * Text as received, with no parsing here.
             */
            private String active_time;
            private boolean has_real_code;

            public String getUnion_name() {
                return union_name;
            }

            public void setUnion_name(String union_name) {
                this.union_name = union_name;
            }

            public String getVirtual_name() {
                return virtual_name;
            }

            public void setVirtual_name(String virtual_name) {
                this.virtual_name = virtual_name;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getSponsor() {
                return sponsor;
            }

            public void setSponsor(String sponsor) {
                this.sponsor = sponsor;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public String getReal_linkman() {
                return real_linkman;
            }

            public void setReal_linkman(String real_linkman) {
                this.real_linkman = real_linkman;
            }

            public String getReal_tel() {
                return real_tel;
            }

            public void setReal_tel(String real_tel) {
                this.real_tel = real_tel;
            }

            public String getReal_address() {
                return real_address;
            }

            public void setReal_address(String real_address) {
                this.real_address = real_address;
            }

            public String getActive_time() {
                return active_time;
            }

            public void setActive_time(String active_time) {
                this.active_time = active_time;
            }

            public boolean isHas_real_code() {
                return has_real_code;
            }

            public void setHas_real_code(boolean has_real_code) {
                this.has_real_code = has_real_code;
            }
        }
    }
}
