/*
 * Holds three int targets, for sex, time and age, set either through the three-argument
 * constructor or one by one through the setters.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class PaiNearbyDiaogEntity implements Serializable {

    public int sex_target;
    public int time_target;
    public int age_target;

    /**
     * The no-argument constructor leaves all three targets at 0, the same as passing 0 explicitly.
     */
    public PaiNearbyDiaogEntity() {
    }

    /**
     * Arguments come in sex, time, age order; all three are ints, so swapping two still compiles
     * without warning.
     */
    public PaiNearbyDiaogEntity(int sex_target, int time_target, int age_target) {
        this.sex_target = sex_target;
        this.time_target = time_target;
        this.age_target = age_target;
    }

    public int getSex_target() {
        return sex_target;
    }

    public void setSex_target(int sex_target) {
        this.sex_target = sex_target;
    }

    public int getTime_target() {
        return time_target;
    }

    public void setTime_target(int time_target) {
        this.time_target = time_target;
    }

    public int getAge_target() {
        return age_target;
    }

    public void setAge_target(int age_target) {
        this.age_target = age_target;
    }
}
