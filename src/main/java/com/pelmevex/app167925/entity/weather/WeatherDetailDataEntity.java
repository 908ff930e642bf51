/*
 * Holds the current weather of one area together with its forecasts and lists. It has text fields
 * for area, conditions, air, UV, wind, lunar date and season, three DayEntity values, and lists of
 * ad items, hourly entries and advices. Each field is filled through its setter and read back
 * unchanged, with null for anything never set. The two image methods read none of the fields and
 * only map their argument to a drawable resource id.
 */
package com.pelmevex.app167925.entity.weather;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.WeatherView.WeatherIconUtils;

import java.util.List;

public class WeatherDetailDataEntity {

    private String area;
    private String weather;
    /**
     * Held as a String, the same type that getWeatherHeadBgImg takes and turns into an icon
     * resource; the entity itself never converts it.
     */
    private String weather_code;
    /**
     * Held as text, unlike the int temperature of WeatherHourEntity, so any parsing is left to
     * whoever reads it.
     */
    private String temperature;
    private String air;
    private String air_quality;
    private String uv;
    private String uv_power;
    private String wind_direction;
    private String wind_power;
    private String lunar;
    private String season;
    private DayEntity t1;
    private DayEntity t2;
    private DayEntity t3;
    /**
     * The three lists are returned as the stored references, not copies, so a change to a returned
     * list changes this entity; each is null until set.
     */
    private List<WeatherAdEntity> ad;
    private List<WeatherHourEntity> hourData;
    private List<WeatherAdviseEntity> advices;

    /**
     * The picture of the solar term (season); one picture stands for every term.
     */
    public int getWeatherTermImg(String season) {
        // Returns the same default mipmap id whatever season is passed, null included, so the
        // result never depends on the argument.
        return R.mipmap.ic_weather_default;
    }

    /**
     * The header picture for a weather code: the icon of that weather.
     */
    public int getWeatherHeadBgImg(String weatherCode) {
        // Delegates fully to WeatherIconUtils.getWeatherIcon, so the result, and what happens on
        // null or an unknown code, is decided there.
        return WeatherIconUtils.getWeatherIcon(weatherCode);
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getAir() {
        return air;
    }

    public void setAir(String air) {
        this.air = air;
    }

    public String getAir_quality() {
        return air_quality;
    }

    public void setAir_quality(String air_quality) {
        this.air_quality = air_quality;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getUv_power() {
        return uv_power;
    }

    public void setUv_power(String uv_power) {
        this.uv_power = uv_power;
    }

    public String getWind_direction() {
        return wind_direction;
    }

    public void setWind_direction(String wind_direction) {
        this.wind_direction = wind_direction;
    }

    public String getWind_power() {
        return wind_power;
    }

    public void setWind_power(String wind_power) {
        this.wind_power = wind_power;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public DayEntity getT1() {
        return t1;
    }

    public void setT1(DayEntity t1) {
        this.t1 = t1;
    }

    public DayEntity getT2() {
        return t2;
    }

    public void setT2(DayEntity t2) {
        this.t2 = t2;
    }

    public DayEntity getT3() {
        return t3;
    }

    public void setT3(DayEntity t3) {
        this.t3 = t3;
    }

    public List<WeatherAdEntity> getAd() {
        return ad;
    }

    public void setAd(List<WeatherAdEntity> ad) {
        this.ad = ad;
    }

    public List<WeatherHourEntity> getHourData() {
        return hourData;
    }

    public void setHourData(List<WeatherHourEntity> hourData) {
        this.hourData = hourData;
    }

    public List<WeatherAdviseEntity> getAdvices() {
        return advices;
    }

    public void setAdvices(List<WeatherAdviseEntity> advices) {
        this.advices = advices;
    }

    /**
     * Holds one day's summary. Unlike the hourly entry, its temperature is a String, and every
     * field, weather_code included, is null until set.
     */
    public static class DayEntity {

        private String date;
        private String weather;
        private String temperature;
        private String air_quality;
        private String weather_code;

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

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getAir_quality() {
            return air_quality;
        }

        public void setAir_quality(String air_quality) {
            this.air_quality = air_quality;
        }

        public String getWeather_code() {
            return weather_code;
        }

        public void setWeather_code(String weather_code) {
            this.weather_code = weather_code;
        }
    }

    /**
     * Holds a pair of texts, attach and direct, stored and returned as given. This type is the
     * element type of the outer ad list.
     */
    public static class WeatherAdEntity {

        private String attach;
        private String direct;

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }
    }
}
