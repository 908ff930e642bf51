// Stands in for the app's server: start (start ad, version, settings) and the home tab (columns, info flow,
// special topics, activities, dynamics, hot list), and for the outside news feed service (news/...).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static appserver.AppServer.fail;
import static appserver.AppServer.ok;

/**
 * The home tab's columns come from the state's "columns" (place: topped, recommend or others). A
 * column's page answers in the shape of its type: info flow (1): page 1 starts with the state's
 * "modules" of that tab, followed by the newest threads of its boards (all boards when "fids" is
 * empty) as list items; forum (2): its board and threads; hot (3): the most replied threads;
 * special topic (4): the "special_topics" entry it names. Activities, news, special topics and
 * the discovery tab come from the state's "home_activities", "news", "special_topics" and "discover".
 */
public class HomeRoutes {

    static void register(final AppServer s) {
        s.route("site/start-ad", c -> {
            JSONArray live = new JSONArray();
            long now = AppServer.now();
            for (int i = 0; i < s.list("start_ads").size(); i++) {
                JSONObject ad = s.list("start_ads").getJSONObject(i);
                if (ad.getLongValue("start_time") <= now && now <= ad.getLongValue("end_time")) {
                    JSONObject a = ad.clone();
                    a.put("attach_url", s.url(ad.getString("attach_url")));
                    live.add(a);
                }
            }
            return ok(live);
        });
        // the pop-up ads of "box_ads", newest first; the app checks status and time window itself
        s.route("home/box-ad", c -> {
            JSONArray out = new JSONArray();
            for (int i = s.list("box_ads").size() - 1; i >= 0; i--) {
                JSONObject a = s.list("box_ads").getJSONObject(i).clone();
                JSONObject img = a.getJSONObject("attaches").clone();
                img.put("url", s.url(img.getString("url")));
                a.put("attaches", img);
                out.add(a);
            }
            return ok(out);
        });
        s.route("site/update-remote", c -> {
            JSONObject latest = s.settings().getJSONObject("latest_version");
            if (c.num("version_code_android", 0) >= latest.getIntValue("version_code")) {
                return fail(10001, "You are using the latest version");
            }
            return ok(latest);
        });
        s.route("home/base-setting", c -> {
            JSONObject d = new JSONObject(true);
            d.putAll((JSONObject) resolveUrls(s, s.settings().getJSONObject("base")));
            d.put("is_admin", c.user == null ? 0 : c.user.getIntValue("is_admin"));
            d.put("is_forbid", c.user == null ? 0 : c.user.getIntValue("is_forbid"));
            d.put("forbid_reason", c.user == null ? "" : c.user.getString("forbid_reason"));
            return ok(d);
        });
        // reports the app sends: kept in the state's log
        for (String path : new String[] {"log/advert", "log/card-item", "log/entrance", "log/bar", "log/discover",
                "site/fill-channel", "site/share-sum"}) {
            s.route(path, c -> {
                JSONObject log = new JSONObject();
                log.put("path", path);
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
        // a column's page, in the shape its page reads: by the column's type
        s.route("home/tab-data", c -> {
            JSONObject col = s.find("columns", "col_id", c.num("tab_id", 1));
            if (col == null) return fail(1, "no such column");
            int page = c.page();
            switch (col.getIntValue("col_type")) {
                case 2:
                    return ok(forumColumn(s, col, page));
                case 3:
                    return ok(hotThreads(s, col.getJSONArray("fids"), page));
                case 4:
                    return ok(specialTopic(s, s.find("special_topics", "sid", col.getIntValue("sid")), c.num("tag_id", 0), page));
                default:
                    return ok(moduleData(page == 1 ? modulesOf(s, col.getIntValue("col_id"), 0) : new JSONArray(),
                            threadFeed(s, col.getJSONArray("fids"), page), String.valueOf(page + 1)));
            }
        });
        // a column (or one of its channels) on its own page: its modules, its feed's content type
        s.route("home/column", c -> {
            JSONObject col = s.find("columns", "col_id", c.num("col_id", 0));
            int channel = c.num("channel_id", 0);
            if (col == null && channel == 0) return fail(1, "no such column");
            int colId = col == null ? 0 : col.getIntValue("col_id");
            JSONObject d = moduleData(modulesOf(s, colId, channel), new JSONArray(), "0");
            JSONObject ext = new JSONObject(true);
            ext.put("tabid", colId);
            ext.put("content_type", col == null ? 0 : col.getIntValue("content_type"));
            ext.put("float_btn", col == null ? "" : col.getString("float_btn"));
            d.put("ext", ext);
            return ok(d);
        });
        s.route("subject/index", c -> {
            JSONObject topic = s.find("special_topics", "sid", c.num("sid", 0));
            if (topic == null) return fail(1301, "the special topic does not exist");
            return ok(specialTopic(s, topic, c.num("tag_id", 0), c.page()));
        });
        s.route("home/activities", c -> {
            JSONArray out = new JSONArray();
            for (Object o : s.page(s.list("home_activities"), c.page())) out.add(resolveUrls(s, o));
            return ok(out);
        });
        // the dynamics: the newest pai posts, older pages after last_side_id
        s.route("home/index", c -> {
            JSONArray sides = new JSONArray();
            for (int i = s.list("sides").size() - 1; i >= 0; i--) {
                JSONObject side = s.list("sides").getJSONObject(i);
                if (!side.getBooleanValue("deleted")) sides.add(side);
            }
            JSONArray list = new JSONArray();
            int lastId = 0;
            for (Object o : s.page(sides, c.page())) {
                JSONObject side = (JSONObject) o;
                JSONObject author = s.user(side.getIntValue("uid"));
                JSONArray attaches = side.getJSONArray("attaches");
                JSONObject e = new JSONObject(true);
                e.put("type", "1");
                e.put("sort", String.valueOf(side.getLongValue("dateline")));
                e.put("id", side.getIntValue("id"));
                e.put("username", author == null ? "" : author.getString("nickname"));
                e.put("avatar", author == null ? "" : s.url(author.getString("faceurl")));
                e.put("content", side.getString("content"));
                e.put("image", attaches == null || attaches.isEmpty() ? "" : s.url(imageUrl(attaches.get(0))));
                e.put("time_text", AppServer.timeText(side.getLongValue("dateline")));
                e.put("direct", s.direct("side", "side_id=" + side.getIntValue("id")));
                list.add(e);
                lastId = side.getIntValue("id");
            }
            JSONObject d = new JSONObject(true);
            d.put("list", list);
            d.put("last_side_id", lastId);
            d.put("last_post_id", 0);
            return ok(d);
        });
        // today's hot: the most viewed threads
        s.route("home/get-recommend", c -> {
            JSONArray threads = ForumRoutes.threadsOf(s, null, 2);
            java.util.List<Object> sorted = new java.util.ArrayList<Object>(threads);
            sorted.sort((a, b) -> ((JSONObject) b).getIntValue("views") - ((JSONObject) a).getIntValue("views"));
            JSONArray out = new JSONArray();
            for (Object o : s.page(new JSONArray(sorted), c.page())) {
                JSONObject t = (JSONObject) o;
                JSONObject e = new JSONObject(true);
                e.put("id", t.getIntValue("tid"));
                e.put("title", t.getString("subject"));
                e.put("desc", t.getIntValue("views") + " views");
                e.put("image", firstImage(s, t));
                e.put("direct", s.direct("thread", "tid=" + t.getIntValue("tid")));
                e.put("need_login", 0);
                out.add(e);
            }
            return ok(out);
        });
        // the discovery tab: the state's "discover" entries
        s.route("site/discover", c -> {
            JSONArray out = new JSONArray();
            for (Object o : s.list("discover")) out.add(resolveUrls(s, o));
            return ok(out);
        });
        // the news feed service's stand-in: a token, and pages of the stored news of a content type
        s.route("news/token", c -> {
            JSONObject d = new JSONObject(true);
            d.put("token", "news-" + AppServer.now());
            d.put("expire", AppServer.now() + 3600);
            return ok(d);
        });
        s.route("news/feed", c -> {
            JSONObject p = new JSONObject();
            for (String k : c.form.keySet()) {
                if (k.startsWith("{")) p = com.alibaba.fastjson.JSON.parseObject(k);
            }
            int type = p.getIntValue("content_type");
            JSONArray all = new JSONArray();
            for (int i = 0; i < s.list("news").size(); i++) {
                JSONObject n = s.list("news").getJSONObject(i);
                if (type <= 0 || n.getIntValue("content_type") == type) all.add(resolveUrls(s, n));
            }
            int size = Math.max(1, p.getIntValue("size") == 0 ? 10 : p.getIntValue("size"));
            int from = Math.max(0, p.getIntValue("page") - 1) * size;
            JSONArray items = new JSONArray();
            for (int i = from; i < all.size() && i < from + size; i++) items.add(all.get(i));
            JSONObject d = new JSONObject(true);
            d.put("type", "news");
            d.put("items", items);
            return ok(d);
        });
    }

    /** The stored modules of a column (channel 0) or of one of its channels, in order. */
    static JSONArray modulesOf(AppServer s, int colId, int channelId) {
        JSONArray head = new JSONArray();
        for (int i = 0; i < s.list("modules").size(); i++) {
            JSONObject m = s.list("modules").getJSONObject(i);
            if (m.getIntValue("tab_id") == colId && m.getIntValue("channel_id") == channelId) head.add(module(s, m));
        }
        return head;
    }

    /** The newest threads of the boards (all boards when fids is empty) as list items of type 110-113. */
    static JSONArray threadFeed(AppServer s, JSONArray fids, int page) {
        JSONArray feed = new JSONArray();
        for (Object t : s.page(ForumRoutes.threadsOf(s, fids, 2), page)) feed.add(ForumRoutes.feedItem(s, (JSONObject) t));
        return feed;
    }

    /** A forum column: its (first) board and that board's newest threads. */
    static JSONObject forumColumn(AppServer s, JSONObject col, int page) {
        JSONArray fids = col.getJSONArray("fids");
        JSONObject board = fids == null || fids.isEmpty() ? null : s.find("forums", "fid", fids.getIntValue(0));
        JSONObject d = new JSONObject(true);
        if (board != null && page == 1) {
            JSONObject f = new JSONObject(true);
            f.put("fid", board.getIntValue("fid"));
            f.put("fname", board.getString("name"));
            f.put("descrip", board.getString("description"));
            f.put("logo", s.url(board.getString("logo")));
            d.put("forum", f);
        }
        JSONArray threads = new JSONArray();
        for (Object o : s.page(ForumRoutes.threadsOf(s, fids, 2), page)) {
            JSONObject t = (JSONObject) o;
            JSONObject author = s.user(t.getIntValue("uid"));
            JSONObject e = new JSONObject(true);
            e.put("tid", t.getIntValue("tid"));
            e.put("subject", t.getString("subject"));
            e.put("author", author == null ? "" : author.getString("nickname"));
            e.put("replies", String.valueOf(ForumRoutes.postsOf(s, t.getIntValue("tid")).size()));
            e.put("postdate", AppServer.timeText(t.getLongValue("dateline")));
            e.put("image", firstImage(s, t));
            e.put("direct", s.direct("thread", "tid=" + t.getIntValue("tid")));
            threads.add(e);
        }
        d.put("threads", threads);
        return d;
    }

    /** The hot threads of the boards: most replied first. */
    static JSONArray hotThreads(AppServer s, JSONArray fids, int page) {
        JSONArray out = new JSONArray();
        for (Object o : s.page(ForumRoutes.threadsOf(s, fids, 3), page)) {
            JSONObject t = (JSONObject) o;
            JSONObject author = s.user(t.getIntValue("uid"));
            JSONObject board = s.find("forums", "fid", t.getIntValue("fid"));
            JSONObject e = new JSONObject(true);
            e.put("tid", t.getIntValue("tid"));
            e.put("fid", t.getIntValue("fid"));
            e.put("subject", t.getString("subject"));
            e.put("author", author == null ? "" : author.getString("nickname"));
            e.put("authorid", t.getIntValue("uid"));
            e.put("authoricon", author == null ? "" : s.url(author.getString("faceurl")));
            e.put("forumname", board == null ? "" : board.getString("name"));
            e.put("hits", t.getIntValue("views"));
            e.put("replies", String.valueOf(ForumRoutes.postsOf(s, t.getIntValue("tid")).size()));
            e.put("postdate", AppServer.timeText(t.getLongValue("dateline")));
            JSONArray imgs = new JSONArray();
            String image = firstImage(s, t);
            if (!image.isEmpty()) {
                JSONObject img = new JSONObject();
                img.put("attachurl", image);
                imgs.add(img);
            }
            e.put("imgs", imgs);
            out.add(e);
        }
        return out;
    }

    /** A special topic: its head, tags and share, and a page of its articles (of one tag when tagId > 0). */
    static JSONObject specialTopic(AppServer s, JSONObject topic, int tagId, int page) {
        JSONObject d = new JSONObject(true);
        if (topic == null) {
            d.put("list", new JSONArray());
            return d;
        }
        d.put("info", resolveUrls(s, topic.getJSONObject("info")));
        d.put("share", resolveUrls(s, topic.getJSONObject("share")));
        d.put("tag", topic.getJSONArray("tag"));
        JSONArray all = new JSONArray();
        for (int i = 0; i < topic.getJSONArray("articles").size(); i++) {
            JSONObject a = topic.getJSONArray("articles").getJSONObject(i);
            if (tagId <= 0 || a.getIntValue("tag_id") == tagId) all.add(resolveUrls(s, a));
        }
        d.put("list", s.page(all, page));
        d.put("last_time", page);
        return d;
    }

    private static String firstImage(AppServer s, JSONObject thread) {
        JSONArray images = thread.getJSONArray("images");
        return images == null || images.isEmpty() ? "" : s.url(images.getJSONObject(0).getString("url"));
    }

    private static String imageUrl(Object attach) {
        return attach instanceof JSONObject ? ((JSONObject) attach).getString("url") : String.valueOf(attach);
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
