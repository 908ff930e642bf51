package com.pelmevex.app167925.entity.weather;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

/**
 * Adds a data list of CityInfoEntity to whatever BaseResultEntity holds; the list stays null until
 * setData is called.
 */
public class WeatherCityEntity extends BaseResultEntity {

    private List<CityInfoEntity> data;

    public List<CityInfoEntity> getData() {
        return data;
    }

    public void setData(List<CityInfoEntity> data) {
        this.data = data;
    }
}
