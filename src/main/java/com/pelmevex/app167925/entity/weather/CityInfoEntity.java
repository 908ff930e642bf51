/*
 * ActiveAndroid model mapped to the cityinfo table with three string columns; Model supplies save,
 * delete and the row id.
 */
package com.pelmevex.app167925.entity.weather;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A city the user keeps in the weather city list.
 */
@Table(name = "cityinfo")
public class CityInfoEntity extends Model {

    @Column(name = "city_id")
    private String city_id;
    @Column(name = "city_name")
    private String city_name;
    @Column(name = "province")
    private String province;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
