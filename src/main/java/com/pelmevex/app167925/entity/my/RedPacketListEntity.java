/*
 * Models a response whose data is a list of RedPacketEntity records, each with envelope ids, name
 * and source, a status, several timestamps kept as strings, a reward and a group of real_ contact
 * fields. The outer class only adds the list to BaseResultEntity. Every nested field is read and
 * written through plain accessors, with no parsing or checks.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class RedPacketListEntity extends BaseResultEntity {

    private List<RedPacketEntity> data;

    public List<RedPacketEntity> getData() {
        return data;
    }

    public void setData(List<RedPacketEntity> data) {
        this.data = data;
    }

    public static class RedPacketEntity {

        /**
         * Two ids are kept, user_envelope_id and envelope_id; nothing here links them, so code
         * acting on one record must pick the id its request expects.
         */
        private int user_envelope_id;
        private int envelope_id;
        private String name;
        private String source;
        /**
         * status is a bare int with no constants here; unset reads as 0.
         */
        private int status;
        /**
         * get_time, open_time and active_time are raw strings, so comparing or sorting them needs
         * parsing by the caller, and each is null if never set.
         */
        private String get_time;
        private String open_time;
        /**
         * reward is a String rather than a number, so any arithmetic on it needs parsing first.
         */
        private String reward;
        private String active_time;
        private String real_linkman;
        private String real_tel;
        private String real_address;
        /**
         * real_code is an int, so leading zeros cannot be kept in this field, and an unset value
         * reads as 0.
         */
        private int real_code;

        public int getUser_envelope_id() {
            return user_envelope_id;
        }

        public void setUser_envelope_id(int user_envelope_id) {
            this.user_envelope_id = user_envelope_id;
        }

        public int getEnvelope_id() {
            return envelope_id;
        }

        public void setEnvelope_id(int envelope_id) {
            this.envelope_id = envelope_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getGet_time() {
            return get_time;
        }

        public void setGet_time(String get_time) {
            this.get_time = get_time;
        }

        public String getOpen_time() {
            return open_time;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getActive_time() {
            return active_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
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

        public int getReal_code() {
            return real_code;
        }

        public void setReal_code(int real_code) {
            this.real_code = real_code;
        }
    }
}
