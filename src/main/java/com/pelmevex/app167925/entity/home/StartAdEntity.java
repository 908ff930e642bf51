/*
 * Holds an int ret and a list of StartAdDataEntity entries. Each entry describes one start
 * advertisement by its direct and attach_url strings, its int show_time, is_full_screen, is_ad and
 * type values, and a long start_time and end_time. The accessors pass values through unchanged,
 * and the list is stored and returned by reference. Nothing here compares the times or checks that
 * start_time comes before end_time; callers that pick an entry by time must do that themselves.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class StartAdEntity implements Serializable {

    public int ret;
    public List<StartAdEntity.StartAdDataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<StartAdEntity.StartAdDataEntity> getData() {
        return data;
    }

    public void setData(List<StartAdEntity.StartAdDataEntity> data) {
        this.data = data;
    }

    public static class StartAdDataEntity implements Serializable {

        public String direct;
        public String attach_url;
        public int show_time;
        public int is_full_screen;
        public int is_ad;
        /**
         * start_time and end_time are longs while show_time is an int. An unset time reads as 0,
         * so a caller checking a moment against the range would see 0 to 0 for a blank entry.
         */
        public long start_time;
        public long end_time;
        public int type;

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getAttach_url() {
            return attach_url;
        }

        public void setAttach_url(String attach_url) {
            this.attach_url = attach_url;
        }

        public int getShow_time() {
            return show_time;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public int getIs_full_screen() {
            return is_full_screen;
        }

        public void setIs_full_screen(int is_full_screen) {
            this.is_full_screen = is_full_screen;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
