/*
 * Holds one forecast entry as a time text, an int temperature and a weather code String; setters
 * store values as given, without checks.
 */
package com.pelmevex.app167925.entity.weather;

/**
 * One hour of the 24-hour forecast.
 */
public class WeatherHourEntity {

    /** "08:00" */
    private String time;
    /** degrees Celsius */
    private int temperature;
    /**
     * Held as a String like the other weather codes and null until set, while temperature defaults
     * to 0.
     */
    private String weather_code;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getWeather_code() {
        return weather_code;
    }

    public void setWeather_code(String weather_code) {
        this.weather_code = weather_code;
    }
}
