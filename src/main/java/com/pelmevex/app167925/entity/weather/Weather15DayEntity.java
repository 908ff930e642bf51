package com.pelmevex.app167925.entity.weather;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class Weather15DayEntity extends BaseResultEntity {

    private List<Weather15DayData> data;

    public List<Weather15DayData> getData() {
        return data;
    }

    public void setData(List<Weather15DayData> data) {
        this.data = data;
    }

    public static class Weather15DayData {
    }
}
