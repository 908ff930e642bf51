/*
 * Nests a reply record two levels down: the outer class and DataEntity declare no fields, and only
 * RepliesEntity holds data. A reply carries its author's avatar, nickname, user id, gender and
 * level, its own id, content and creation time, and an int isMock. Gender and level are boxed, so
 * they can be absent, while the other numbers read 0 when unset.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class PaiDetailsEntity implements Serializable {

    public static class DataEntity implements Serializable {

        public static class RepliesEntity implements Serializable {

            public String avatar;
            public String content;
            /**
             * created_at is kept as text and never parsed, so sorting replies by it gives time
             * order only if its format sorts lexically.
             */
            public String created_at;
            public String nickname;
            /**
             * gender is an Integer and may be null; assigning getGender() to an int unboxes it and
             * throws NullPointerException in that case.
             */
            public Integer gender;
            public int id;
            public int user_id;
            public int isMock;
            /**
             * lv is boxed the same way, so check it for null before arithmetic; lv_name is a
             * separate string, not derived from it.
             */
            public Integer lv;
            public String lv_name;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public Integer getGender() {
                return gender;
            }

            public void setGender(Integer gender) {
                this.gender = gender;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getIsMock() {
                return isMock;
            }

            public void setIsMock(int isMock) {
                this.isMock = isMock;
            }

            public Integer getLv() {
                return lv;
            }

            public void setLv(Integer lv) {
                this.lv = lv;
            }

            public String getLv_name() {
                return lv_name;
            }

            public void setLv_name(String lv_name) {
                this.lv_name = lv_name;
            }
        }
    }
}
