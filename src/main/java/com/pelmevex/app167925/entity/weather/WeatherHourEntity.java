package com.pelmevex.app167925.entity.weather;

public class WeatherHourEntity {
}
