/*
 * Adds to BaseResultEntity a list of SettingEMChatData rows, each holding an int item, an
 * item_name string and a boolean ignore_notice.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class SettingEMChatEntity extends BaseResultEntity {

    private List<SettingEMChatData> data;

    public List<SettingEMChatData> getData() {
        return data;
    }

    public void setData(List<SettingEMChatData> data) {
        this.data = data;
    }

    public static class SettingEMChatData {

        /**
         * item is an int that reads 0 when unset, so 0 cannot be told apart from a missing value.
         */
        private int item;
        private String item_name;
        /**
         * ignore_notice is read through isIgnore_notice() and defaults to false, so a row whose
         * value was never set counts as not ignoring notices.
         */
        private boolean ignore_notice;

        public int getItem() {
            return item;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public boolean isIgnore_notice() {
            return ignore_notice;
        }

        public void setIgnore_notice(boolean ignore_notice) {
            this.ignore_notice = ignore_notice;
        }
    }
}
