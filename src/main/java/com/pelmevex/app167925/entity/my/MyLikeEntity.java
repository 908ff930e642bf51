/*
 * Adds a list of person entries to BaseResultEntity, each describing one user with display text
 * and level data. The entries have the same fields as MyMeetEntity's plus like_person_num, but the
 * two are separate classes, so code cannot pass one where the other is expected. data is null
 * until setData is called.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyLikeEntity extends BaseResultEntity {

    private List<MyLikeData> data;

    public List<MyLikeData> getData() {
        return data;
    }

    public void setData(List<MyLikeData> data) {
        this.data = data;
    }

    public static class MyLikeData {

        private int user_id;
        private String user_name;
        private String avatar;
        /**
         * age, height and distance are kept as text, so the class does no formatting and comparing
         * them numerically needs parsing.
         */
        private String age;
        private String height;
        private String distance;
        /**
         * A String, not an int, so it is shown as received and must be parsed before any
         * arithmetic on it.
         */
        private String like_person_num;
        /**
         * u_level and u_level_gender are ints that read 0 when absent, while u_level_name is text
         * and null then.
         */
        private int u_level;
        private String u_level_name;
        private int u_level_gender;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLike_person_num() {
            return like_person_num;
        }

        public void setLike_person_num(String like_person_num) {
            this.like_person_num = like_person_num;
        }

        public int getU_level() {
            return u_level;
        }

        public void setU_level(int u_level) {
            this.u_level = u_level;
        }

        public String getU_level_name() {
            return u_level_name;
        }

        public void setU_level_name(String u_level_name) {
            this.u_level_name = u_level_name;
        }

        public int getU_level_gender() {
            return u_level_gender;
        }

        public void setU_level_gender(int u_level_gender) {
            this.u_level_gender = u_level_gender;
        }
    }
}
