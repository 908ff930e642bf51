/*
 * Holds weather data: a city name, a tips text, an icon string and a weather_type code, each
 * reached through a plain getter and setter.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;

public class InfoFlowWeatherEntity implements Serializable {

    public String tips;
    public String icon;
    /**
     * weather_type is an int code with no range check here.
     */
    public int weather_type;
    public String city;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getWeather_type() {
        return weather_type;
    }

    public void setWeather_type(int weather_type) {
        this.weather_type = weather_type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
