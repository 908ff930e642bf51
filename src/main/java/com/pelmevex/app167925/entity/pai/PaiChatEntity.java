/*
 * Carries a ret code and one PaiChatData: a message together with a user's id, name and icon, an
 * image, an age, a distance and a height. All fields are public and mirrored by plain getters and
 * setters, with no logic.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class PaiChatEntity implements Serializable {

    public int ret;
    public PaiChatEntity.PaiChatData data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public PaiChatEntity.PaiChatData getData() {
        return data;
    }

    public void setData(PaiChatEntity.PaiChatData data) {
        this.data = data;
    }

    public static class PaiChatData implements Serializable {

        public String message;
        /**
         * uid is a String here, while PacketDetailEntity keeps uid as an int, so compare it as
         * text or parse it first.
         */
        public String uid;
        public String u_name;
        public String u_icon;
        public String image;
        /**
         * age and height are ints that read 0 when never set, and callers cannot tell that apart
         * from a real zero.
         */
        public int age;
        /**
         * distance is text, so any unit or rounding comes with the value and is not computed here.
         */
        public String distance;
        public int height;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public String getU_icon() {
            return u_icon;
        }

        public void setU_icon(String u_icon) {
            this.u_icon = u_icon;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
