/*
 * Plain holder of a city name, weather text, a weather picture string and an int weather type,
 * with no base class, no Serializable and no logic. weather_type reads 0 until set.
 */
package com.pelmevex.app167925.entity.weather;

public class HomeWeatherEntity {

    private String city_name;
    private String weather;
    private String weather_pic;
    private int weather_type;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather_pic() {
        return weather_pic;
    }

    public void setWeather_pic(String weather_pic) {
        this.weather_pic = weather_pic;
    }

    public int getWeather_type() {
        return weather_type;
    }

    public void setWeather_type(int weather_type) {
        this.weather_type = weather_type;
    }
}
