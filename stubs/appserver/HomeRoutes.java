// Stands in for the app's server: start (start ad, version, settings) and the home tab (columns, info flow).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static appserver.AppServer.fail;
import static appserver.AppServer.ok;

/**
 * The home tab's columns come from the state's "columns" (place: topped, recommend or others);
 * a column's page 1 starts with the state's info-flow "modules" of that tab, followed by the
 * newest threads of the column's boards (all boards when "fids" is empty) as list items.
 */
public class HomeRoutes {

    static void register(final AppServer s) {
        s.route("site/start-ad", c -> {
            JSONArray live = new JSONArray();
            long now = AppServer.now();
            for (int i = 0; i < s.list("start_ads").size(); i++) {
                JSONObject ad = s.list("start_ads").getJSONObject(i);
                if (ad.getLongValue("start_time") <= now && now <= ad.getLongValue("end_time")) {
                    JSONObject a = (JSONObject) ad.clone();
                    a.put("attach_url", s.url(ad.getString("attach_url")));
                    live.add(a);
                }
            }
            return ok(live);
        });
        s.route("site/update-remote", c -> {
            JSONObject latest = s.settings().getJSONObject("latest_version");
            if (c.num("version_code_android", 0) >= latest.getIntValue("version_code")) {
                return fail(1, "this is the latest version");
            }
            return ok(latest);
        });
        s.route("home/base-setting", c -> {
            JSONObject d = new JSONObject(true);
            d.putAll(s.settings().getJSONObject("base"));
            d.put("is_admin", c.user == null ? 0 : c.user.getIntValue("is_admin"));
            d.put("is_forbid", c.user == null ? 0 : c.user.getIntValue("is_forbid"));
            d.put("forbid_reason", c.user == null ? "" : c.user.getString("forbid_reason"));
            return ok(d);
        });
        // reports the app sends: kept in the state's log
        for (String path : new String[] {"log/advert", "log/card-item", "log/entrance", "log/bar", "log/discover",
                "site/fill-channel", "site/share-sum"}) {
            final String p = path;
            s.route(p, c -> {
                JSONObject log = new JSONObject();
                log.put("path", p);
                log.put("uid", c.uid());
                log.put("params", c.params);
                log.put("time", AppServer.now());
                s.list("logs").add(log);
                return ok(null);
            });
        }
        s.route("home/get-tabs", c -> {
            JSONObject d = new JSONObject(true);
            d.put("is_open", s.list("columns").size() > 1 ? 1 : 0);
            for (String place : new String[] {"topped", "recommend", "others"}) {
                JSONArray cols = new JSONArray();
                for (int i = 0; i < s.list("columns").size(); i++) {
                    JSONObject col = s.list("columns").getJSONObject(i);
                    if (!place.equals(col.getString("place"))) continue;
                    JSONObject o = new JSONObject(true);
                    o.put("col_id", col.getIntValue("col_id"));
                    o.put("col_name", col.getString("col_name"));
                    o.put("col_type", col.getIntValue("col_type"));
                    o.put("is_recommend", "others".equals(place) ? 0 : 1);
                    cols.add(o);
                }
                d.put(place, cols);
            }
            return ok(d);
        });
        s.route("home/tab-data", c -> {
            JSONObject col = s.find("columns", "col_id", c.num("tab_id", 1));
            if (col == null) return fail(1, "no such column");
            int page = c.page();
            JSONArray head = new JSONArray();
            if (page == 1) {
                for (int i = 0; i < s.list("modules").size(); i++) {
                    JSONObject m = s.list("modules").getJSONObject(i);
                    if (m.getIntValue("tab_id") == col.getIntValue("col_id")) head.add(module(s, m));
                }
            }
            JSONArray threads = ForumRoutes.threadsOf(s, col.getJSONArray("fids"), 2);
            JSONArray feed = new JSONArray();
            for (Object t : s.page(threads, page)) feed.add(ForumRoutes.feedItem(s, (JSONObject) t));
            return ok(moduleData(head, feed, String.valueOf(page + 1)));
        });
    }

    /** The {top, head, feed, cursor} shape that the info-flow lists read. */
    static JSONObject moduleData(JSONArray head, JSONArray feed, String cursor) {
        JSONObject d = new JSONObject(true);
        d.put("top", new JSONArray());
        d.put("head", head);
        d.put("feed", feed);
        d.put("cursor", cursor);
        return d;
    }

    /** A stored module with its "/..." image addresses turned into this server's URLs. */
    static JSONObject module(AppServer s, JSONObject m) {
        JSONObject out = new JSONObject(true);
        out.put("type", m.getIntValue("type"));
        out.put("line", m.getIntValue("line"));
        out.put("data", resolveUrls(s, m.get("data")));
        return out;
    }

    private static Object resolveUrls(AppServer s, Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = new JSONObject(true);
            for (String k : ((JSONObject) v).keySet()) o.put(k, resolveUrls(s, ((JSONObject) v).get(k)));
            return o;
        }
        if (v instanceof JSONArray) {
            JSONArray a = new JSONArray();
            for (Object x : (JSONArray) v) a.add(resolveUrls(s, x));
            return a;
        }
        return v instanceof String ? s.url((String) v) : v;
    }
}
