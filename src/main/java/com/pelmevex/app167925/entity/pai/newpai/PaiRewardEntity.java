/*
 * Carries the reward section of a post: listed users, a format code, two string lists cash_cfg and
 * gold_cfg, a count and several text strings, all as public fields with getter and setter pairs.
 */
package com.pelmevex.app167925.entity.pai.newpai;

import com.pelmevex.app167925.entity.common.CommonUserEntity;

import java.util.List;

public class PaiRewardEntity {

    /**
     * Null when never set; the getter returns the list itself.
     */
    public List<CommonUserEntity> users;
    public int format;
    /**
     * Entries are strings, not numbers, so any arithmetic on them needs parsing first, and parsing
     * can throw on malformed text.
     */
    public List<String> cash_cfg;
    public String reward_default_txt;
    /**
     * An int that defaults to 0 and is stored apart from users, so it need not equal users.size().
     */
    public int reward_num;
    public List<String> gold_cfg;
    public String summary        ;
    public String reward_beg_txt ;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReward_beg_txt() {
        return reward_beg_txt;
    }

    public void setReward_beg_txt(String reward_beg_txt) {
        this.reward_beg_txt = reward_beg_txt;
    }

    public List<CommonUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<CommonUserEntity> users) {
        this.users = users;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public List<String> getCash_cfg() {
        return cash_cfg;
    }

    public void setCash_cfg(List<String> cash_cfg) {
        this.cash_cfg = cash_cfg;
    }

    public String getReward_default_txt() {
        return reward_default_txt;
    }

    public void setReward_default_txt(String reward_default_txt) {
        this.reward_default_txt = reward_default_txt;
    }

    public int getReward_num() {
        return reward_num;
    }

    public void setReward_num(int reward_num) {
        this.reward_num = reward_num;
    }

    public List<String> getGold_cfg() {
        return gold_cfg;
    }

    public void setGold_cfg(List<String> gold_cfg) {
        this.gold_cfg = gold_cfg;
    }
}
