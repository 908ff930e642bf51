package com.pelmevex.app167925.wedgit.WeatherView;

import android.content.Context;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;

/**
 * The icon of a weather code: mipmap "ic_weather_" + code (e.g. ic_weather_02), or the default
 * weather icon when there is none for the code.
 */
public class WeatherIconUtils {

    public static int getWeatherIcon(String weatherCode) {
        Context context = MyApplication.getInstance();
        if (context != null && weatherCode != null) {
            int id = context.getResources().getIdentifier("ic_weather_" + weatherCode, "mipmap", context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return R.mipmap.ic_weather_default;
    }
}
