/*
 * Carries a red packet's detail as a result object: a DataEntity with a username and avatar, a
 * bottom text, a message, a summary and a list of UserEntity rows. Each row holds a uid, name,
 * avatar, money and time, plus an is_best int. Nothing is parsed or checked, and money and time
 * stay strings, so a caller that sorts or adds them must convert them first.
 */
package com.pelmevex.app167925.entity.packet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class PacketDetailEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * users is null until set, not an empty list, so check it for null before iterating.
         */
        private List<UserEntity> users;
        private String bottom;
        private String username;
        private String avatar;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<UserEntity> getUsers() {
            return users;
        }

        public void setUsers(List<UserEntity> users) {
            this.users = users;
        }

        public String getBottom() {
            return bottom;
        }

        public void setBottom(String bottom) {
            this.bottom = bottom;
        }

        /**
         * Fields and their accessors are interleaved here, and the declaration order has no effect
         * on behaviour.
         */
        public static class UserEntity {
            private int uid;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            private String username;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * money is kept as text, so a value such as "0.50" keeps its trailing zero but cannot
             * be summed without parsing.
             */
            private String money;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            private String time;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * is_best is an int rather than a boolean and is 0 until set; the class gives no
             * meaning to its values.
             */
            private int is_best;

            public int getIs_best() {
                return is_best;
            }

            public void setIs_best(int is_best) {
                this.is_best = is_best;
            }
        }
        /**
         * msg and summary belong to DataEntity, not UserEntity, even though they are declared
         * after the nested class.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        private String summary;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
