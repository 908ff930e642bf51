// Stands in for the app's server: the weather tool (a city's weather, its 15 days, city search, the home
// page's weather line) and reports.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.ok;

/**
 * Weather answers are computed from the state's "weather": its cities, each with 15 days of
 * forecast counted from today (weather, code, max, min, aqi); the hours of today and the advice
 * follow from today's figures. A report is kept in the state's "reports".
 */
public class OtherRoutes {

    static void register(final AppServer s) {
        s.route("tool/city-more", c -> {
            String key = c.str("name") == null ? "" : c.str("name").trim().toLowerCase(Locale.ROOT);
            JSONArray found = new JSONArray();
            JSONArray cities = weather(s).getJSONArray("cities");
            for (int i = 0; i < cities.size() && !key.isEmpty(); i++) {
                JSONObject city = cities.getJSONObject(i);
                if (city.getString("city_name").toLowerCase(Locale.ROOT).contains(key)
                        || city.getString("province").toLowerCase(Locale.ROOT).contains(key)) {
                    JSONObject o = new JSONObject(true);
                    o.put("city_id", city.getString("city_id"));
                    o.put("city_name", city.getString("city_name"));
                    o.put("province", city.getString("province"));
                    found.add(o);
                }
            }
            return ok(found);
        });
        s.route("tool/city-weather-more", c -> {
            JSONObject city = city(s, c.str("name"));
            if (city == null) return fail(1, "no weather for this city");
            JSONArray days = city.getJSONArray("days");
            JSONArray out = new JSONArray();
            for (int i = 0; i < days.size(); i++) {
                JSONObject day = days.getJSONObject(i);
                Calendar cal = dayOf(i);
                JSONObject o = new JSONObject(true);
                o.put("week", i == 0 ? "Today" : new SimpleDateFormat("EEE", Locale.ENGLISH).format(cal.getTime()));
                o.put("date", new SimpleDateFormat("MM/dd", Locale.ENGLISH).format(cal.getTime()));
                o.put("weather", day.getString("weather"));
                o.put("weather_code", day.getString("weather_code"));
                o.put("max_temperature", day.getIntValue("max"));
                o.put("min_temperature", day.getIntValue("min"));
                out.add(o);
            }
            return ok(out);
        });
        s.route("tool/weather", c -> {
            // the home page's weather line (city_name, weather, weather_pic, weather_type); with no
            // city known, weather_type -1 sends a tap to the city search
            JSONObject d = new JSONObject(true);
            String name = c.str("name") == null ? "" : c.str("name").trim();
            if (name.isEmpty()) {
                d.put("city_name", "");
                d.put("weather", "Choose your city");
                d.put("weather_pic", "");
                d.put("weather_type", -1);
                return ok(d);
            }
            JSONObject city = city(s, name);
            if (city == null) return fail(1, "no weather for this city");
            JSONObject today = city.getJSONArray("days").getJSONObject(0);
            d.put("city_name", city.getString("city_name"));
            d.put("weather", today.getString("weather") + " " + today.getIntValue("min") + "~" + today.getIntValue("max") + "°C");
            d.put("weather_pic", "");
            d.put("weather_type", 0);
            return ok(d);
        });
        s.route("tool/city-weather-detail", c -> {
            JSONObject city = city(s, c.str("name"));
            if (city == null) return fail(1, "no weather for this city");
            JSONObject w = weather(s);
            JSONObject today = city.getJSONArray("days").getJSONObject(0);
            int max = today.getIntValue("max"), min = today.getIntValue("min"), aqi = today.getIntValue("aqi");
            int uv = city.getIntValue("uv");
            JSONObject d = new JSONObject(true);
            d.put("area", city.getString("city_name"));
            d.put("weather", today.getString("weather"));
            d.put("weather_code", today.getString("weather_code"));
            d.put("temperature", hourTemperature(max, min, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + "°");
            d.put("air", "AQI");
            d.put("air_quality", aqi + " " + airLevel(aqi));
            d.put("uv", "UV");
            d.put("uv_power", uvLevel(uv));
            d.put("wind_direction", city.getString("wind_direction"));
            d.put("wind_power", "Level " + city.getIntValue("wind_power"));
            d.put("lunar", w.getString("lunar"));
            d.put("season", w.getString("season"));
            for (int i = 0; i < 3; i++) {
                JSONObject day = city.getJSONArray("days").getJSONObject(i);
                JSONObject t = new JSONObject(true);
                t.put("date", i == 0 ? "Today" : i == 1 ? "Tomorrow"
                        : new SimpleDateFormat("EEE", Locale.ENGLISH).format(dayOf(i).getTime()));
                t.put("weather", day.getString("weather"));
                t.put("temperature", day.getIntValue("min") + "~" + day.getIntValue("max") + "°C");
                t.put("air_quality", airLevel(day.getIntValue("aqi")));
                t.put("weather_code", day.getString("weather_code"));
                d.put("t" + (i + 1), t);
            }
            JSONArray ads = new JSONArray();
            for (int i = 0; i < w.getJSONArray("ads").size(); i++) {
                JSONObject ad = w.getJSONArray("ads").getJSONObject(i).clone();
                ad.put("attach", s.url(ad.getString("attach")));
                ads.add(ad);
            }
            d.put("ad", ads);
            JSONArray hours = new JSONArray();
            int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            for (int i = 0; i < 24; i++) {
                int h = (now + i) % 24;
                JSONObject o = new JSONObject(true);
                o.put("time", String.format(Locale.ENGLISH, "%02d:00", h));
                o.put("temperature", hourTemperature(max, min, h));
                o.put("weather_code", today.getString("weather_code"));
                hours.add(o);
            }
            d.put("hourData", hours);
            JSONArray advices = new JSONArray();
            advices.add(advice(max >= 30 ? "Hot" : max >= 18 ? "Comfortable" : max >= 5 ? "Cool" : "Cold",
                    "Highest " + max + "°C, lowest " + min + "°C today."));
            advices.add(advice("UV " + uvLevel(uv), uv >= 6 ? "Use sun protection when going out." : "Little need for sun protection."));
            advices.add(advice("Air " + airLevel(aqi), aqi > 100 ? "Wear a mask and cut outdoor exercise." : "Good for outdoor activity."));
            advices.add(advice(min < 5 ? "Coat" : min < 15 ? "Jacket" : "Light clothes",
                    min < 5 ? "Wear a warm coat." : min < 15 ? "Take a jacket for the morning and evening." : "Short sleeves will do."));
            d.put("advices", advices);
            return ok(d);
        });
        // reports of a thread or its replies, of a pai or its replies, of a chat, or of a user
        String[][] kinds = {{"site/forum-report", "forum"}, {"site/side-report", "side"}, {"site/msg-report", "msg"},
                {"site/report", "user"}};
        for (String[] kind : kinds) {
            final String k = kind[1];
            s.route(kind[0], c -> {
                if (c.user == null) return needLogin();
                String reason = c.str("reason") == null ? "" : c.str("reason").trim();
                if (reason.isEmpty()) return fail(1, "please give a reason");
                JSONObject r = new JSONObject(true);
                r.put("id", s.nextId("reports", "id"));
                r.put("kind", k);
                r.put("reporter", c.uid());
                r.put("user_id", c.num("user_id", 0));
                r.put("belong_type", c.num("belong_type", 0));
                r.put("type", c.num("type", 0));
                r.put("belong_id", c.num("belong_id", 0));
                r.put("extend_id", c.num("extend_id", 0));
                r.put("reason", reason);
                r.put("time", AppServer.now());
                s.list("reports").add(r);
                return ok(null, "reported");
            });
        }
    }

    private static JSONObject weather(AppServer s) {
        return s.db.getJSONObject("weather");
    }

    /** The city of that name (case ignored), or null. */
    private static JSONObject city(AppServer s, String name) {
        if (name == null || name.trim().isEmpty()) return null;
        JSONArray cities = weather(s).getJSONArray("cities");
        for (int i = 0; i < cities.size(); i++) {
            if (cities.getJSONObject(i).getString("city_name").equalsIgnoreCase(name.trim())) return cities.getJSONObject(i);
        }
        return null;
    }

    private static Calendar dayOf(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return cal;
    }

    /** Lowest at 5 o'clock, highest at 14 o'clock, straight lines between. */
    static int hourTemperature(int max, int min, int hour) {
        double f = hour >= 5 && hour <= 14 ? (hour - 5) / 9.0 : 1 - ((hour + 10) % 24) / 15.0;
        return (int) Math.round(min + (max - min) * f);
    }

    static String airLevel(int aqi) {
        return aqi <= 50 ? "Excellent" : aqi <= 100 ? "Good" : aqi <= 150 ? "Light pollution"
                : aqi <= 200 ? "Moderate pollution" : "Heavy pollution";
    }

    static String uvLevel(int uv) {
        return uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : "Very high";
    }

    private static JSONObject advice(String title, String detail) {
        JSONObject o = new JSONObject(true);
        o.put("title", title);
        o.put("detail", detail);
        return o;
    }
}
