/*
 * Adds a single WeatherDetailDataEntity under data to whatever BaseResultEntity holds; it is null
 * until setData is called.
 */
package com.pelmevex.app167925.entity.weather;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class WeatherDetailEntity extends BaseResultEntity {

    private WeatherDetailDataEntity data;

    public WeatherDetailDataEntity getData() {
        return data;
    }

    public void setData(WeatherDetailDataEntity data) {
        this.data = data;
    }
}
