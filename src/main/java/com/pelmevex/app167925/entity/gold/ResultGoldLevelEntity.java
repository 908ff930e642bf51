/*
 * Wraps a gold and level answer: BaseResultEntity fields plus one GoldLevelEntity. That entity
 * groups a user level, a gold figure, level and assign links with their names and text, two int
 * flags, a has_new_envelope boolean, a balance and reward text. The class only stores and returns
 * values; it parses, checks and converts nothing.
 */
package com.pelmevex.app167925.entity.gold;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class ResultGoldLevelEntity extends BaseResultEntity {

    /**
     * Unlike the other wrappers here, the nested type is named GoldLevelEntity rather than
     * DataEntity, so code reading the data refers to ResultGoldLevelEntity.GoldLevelEntity.
     */
    private GoldLevelEntity data;

    public GoldLevelEntity getData() {
        return data;
    }

    public void setData(GoldLevelEntity data) {
        this.data = data;
    }

    public static class GoldLevelEntity {

        /**
         * All three u_level fields are text, even u_level_num, so comparing levels numerically
         * needs parsing; as strings "10" sorts before "9".
         */
        private String u_level;
        private String u_level_num;
        private String u_level_name;
        private String gold_name;
        private String gold_url;
        /**
         * gold_num and balance are strings too, so no rounding or overflow happens in this class;
         * a caller that adds to them must parse them and handle null or non-numeric text.
         */
        private String gold_num;
        private String level_url;
        private String level_name;
        private String assign_url;
        private String assign_name;
        private String assign_str;
        /**
         * is_assign and is_join are ints, not booleans, and read 0 when unset; interpreting any
         * other value is left to callers.
         */
        private int is_assign;
        private int is_join;
        /**
         * The only boolean field in this class; a missing key leaves it false, the same as an
         * explicit false.
         */
        private boolean has_new_envelope;
        private String balance;
        private String reward_txt;

        public String getU_level() {
            return u_level;
        }

        public void setU_level(String u_level) {
            this.u_level = u_level;
        }

        public String getU_level_num() {
            return u_level_num;
        }

        public void setU_level_num(String u_level_num) {
            this.u_level_num = u_level_num;
        }

        public String getU_level_name() {
            return u_level_name;
        }

        public void setU_level_name(String u_level_name) {
            this.u_level_name = u_level_name;
        }

        public String getGold_name() {
            return gold_name;
        }

        public void setGold_name(String gold_name) {
            this.gold_name = gold_name;
        }

        public String getGold_url() {
            return gold_url;
        }

        public void setGold_url(String gold_url) {
            this.gold_url = gold_url;
        }

        public String getGold_num() {
            return gold_num;
        }

        public void setGold_num(String gold_num) {
            this.gold_num = gold_num;
        }

        public String getLevel_url() {
            return level_url;
        }

        public void setLevel_url(String level_url) {
            this.level_url = level_url;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getAssign_url() {
            return assign_url;
        }

        public void setAssign_url(String assign_url) {
            this.assign_url = assign_url;
        }

        public String getAssign_name() {
            return assign_name;
        }

        public void setAssign_name(String assign_name) {
            this.assign_name = assign_name;
        }

        public String getAssign_str() {
            return assign_str;
        }

        public void setAssign_str(String assign_str) {
            this.assign_str = assign_str;
        }

        public int getIs_assign() {
            return is_assign;
        }

        public void setIs_assign(int is_assign) {
            this.is_assign = is_assign;
        }

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        /**
         * The getter is named isHas_new_envelope because JavaBeans naming puts "is" before a
         * boolean property, which is how bean-based mappers link it back to has_new_envelope.
         */
        public boolean isHas_new_envelope() {
            return has_new_envelope;
        }

        public void setHas_new_envelope(boolean has_new_envelope) {
            this.has_new_envelope = has_new_envelope;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getReward_txt() {
            return reward_txt;
        }

        public void setReward_txt(String reward_txt) {
            this.reward_txt = reward_txt;
        }
    }
}
