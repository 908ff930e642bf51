/*
 * Response model whose data is a list of daily forecast rows. Each row has week and date text,
 * weather text, a weather code string and two int temperatures. The list keeps the order it was
 * given, and nothing here sorts by date or checks its length, so the number of days is whatever
 * was set.
 */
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

    /**
     * One day of the 15-day forecast.
     */
    public static class Weather15DayData {
        /** "周一" */
        private String week;
        /** "05/20" */
        private String date;
        private String weather;
        /**
         * weather_code is a String, not an int, so codes must be compared with equals, not ==.
         */
        private String weather_code;
        /** degrees Celsius */
        private int max_temperature;
        /**
         * Nothing here checks that min_temperature is no greater than max_temperature, and an
         * unset temperature reads 0.
         */
        private int min_temperature;

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWeather_code() {
            return weather_code;
        }

        public void setWeather_code(String weather_code) {
            this.weather_code = weather_code;
        }

        public int getMax_temperature() {
            return max_temperature;
        }

        public void setMax_temperature(int max_temperature) {
            this.max_temperature = max_temperature;
        }

        public int getMin_temperature() {
            return min_temperature;
        }

        public void setMin_temperature(int min_temperature) {
            this.min_temperature = min_temperature;
        }
    }
}
