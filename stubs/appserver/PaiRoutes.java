// Stands in for the app's server: pai (short picture and video posts): feeds, detail, replies,
// likes, publishing, topics, active users and meeting people.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.ok;

/**
 * Pai posts are the state's "sides", their replies "side_replies", topics "topics" (with
 * "topic_follows"), meeting profiles "meet_profiles" and the choices made on them "meet_choices".
 * The detail (side/view) answers {head, feed, cursor}: head holds one item of type {@link #DETAIL}
 * (page 1) whose data is the post (entity/pai/newpai/PaiNewDetailEntity), feed the replies as
 * items of type {@link #REPLY} (PaiReplyEntity). A post's video is kept as {url, cover, width,
 * height}; the lists show it as "video" and the detail as an attach of type 1.
 */
public class PaiRoutes {
    static final int DETAIL = 1, REPLY = 2;
    /** Module types of the topic lists: a topic, and the topics page's header. */
    static final int TOPIC = 118, TOPIC_HEADER = 1170;
    static final long DAY = 24 * 3600;
    private static final Pattern TOPIC_TAG = Pattern.compile("#([^#\\n]{1,30})#");

    static void register(final AppServer s) {
        // ---- feeds ----
        // a circle's 24-hour activity column (PaiActiveFragment): the state's modules of that tab, on page 1
        s.route("side/active-list", c -> {
            JSONArray head = new JSONArray();
            if (c.page() == 1) {
                for (int i = 0; i < s.list("modules").size(); i++) {
                    JSONObject m = s.list("modules").getJSONObject(i);
                    if (m.getIntValue("tab_id") == c.num("tab_id", 0)) head.add(HomeRoutes.module(s, m));
                }
            }
            return ok(HomeRoutes.moduleData(head, new JSONArray(), String.valueOf(c.page() + 1)));
        });
        s.route("side/recommend-ad", c -> {
            JSONObject d = new JSONObject(true);
            JSONArray topics = new JSONArray();
            for (Object t : s.list("topics")) topics.add(topic(s, (JSONObject) t, c.uid()));
            if (c.page() == 1 && c.num("id", 0) == 0) {
                d.put("top_ad", new JSONArray());
                d.put("topics", topics);
                d.put("close_topics_cover", false);
                d.put("bar", bars(s));
            }
            d.put("list", after(s, sidesOf(s, null), c.num("id", 0), c.page(), c.uid()));
            return ok(d);
        });
        s.route("side/follow-side-list", c -> {
            if (c.user == null) return needLogin();
            JSONArray followed = UserRoutes.following(s, c.uid());
            JSONObject d = new JSONObject(true);
            d.put("have_follows", followed.isEmpty() ? 0 : 1);
            JSONArray list = followed.isEmpty() ? new JSONArray() : sidesOf(s, followed);
            d.put("list", after(s, list, c.num("last_id", 0), 1, c.uid()));
            JSONArray care = new JSONArray();
            for (Object o : s.list("users")) {
                JSONObject u = (JSONObject) o;
                if (u.getIntValue("uid") != c.uid() && !followed.contains(u.getIntValue("uid"))) care.add(activeUser(s, u, c.uid(), 0));
            }
            d.put("list_care", s.page(care, Math.max(1, c.num("care_page", 1))));
            return ok(d);
        });
        s.route("side/new-list", c -> ok(after(s, sidesOf(s, null), c.num("id", 0), 1, c.uid())));
        s.route("side/hot-list", c -> {
            int type = c.num("type", 0);
            long since = AppServer.now() - (type == 2 ? 30 * DAY : type == 1 ? 7 * DAY : DAY);
            List<JSONObject> hot = new ArrayList<>();
            for (Object o : sidesOf(s, null)) {
                if (((JSONObject) o).getLongValue("dateline") >= since) hot.add((JSONObject) o);
            }
            Collections.sort(hot, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    int la = UserRoutes.count(s, "likes", "side", a.getIntValue("id"));
                    int lb = UserRoutes.count(s, "likes", "side", b.getIntValue("id"));
                    return la != lb ? lb - la : b.getIntValue("id") - a.getIntValue("id");
                }
            });
            return ok(items(s, new JSONArray(new ArrayList<Object>(hot)), c.page(), c.uid()));
        });
        s.route("side/get-sides-by-position", c -> {
            JSONObject near = s.find("sides", "id", c.num("side_id", 0));
            String address = near == null ? null : near.getString("address");
            JSONArray out = new JSONArray();
            for (Object o : sidesOf(s, null)) {
                String a = ((JSONObject) o).getString("address");
                if (a == null || a.isEmpty()) continue;
                if (address == null || address.isEmpty() || address.equals(a)) out.add(o);
            }
            return ok(items(s, out, c.page(), c.uid()));
        });
        s.route("side/hot-user-list", c -> {
            long since = c.num("type", 0) == 1 ? AppServer.now() - DAY : 0;
            final Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (Object o : sidesOf(s, null)) {
                JSONObject side = (JSONObject) o;
                if (side.getLongValue("dateline") < since) continue;
                Integer n = counts.get(side.getIntValue("uid"));
                counts.put(side.getIntValue("uid"), n == null ? 1 : n + 1);
            }
            List<Integer> uids = new ArrayList<>(counts.keySet());
            Collections.sort(uids, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return counts.get(b) - counts.get(a);
                }
            });
            JSONArray rows = new JSONArray();
            for (Integer uid : uids) {
                JSONObject u = s.user(uid);
                if (u != null) rows.add(activeUser(s, u, c.uid(), counts.get(uid)));
            }
            return ok(s.page(rows, c.page()));
        });

        // ---- one post ----
        s.route("side/view", c -> {
            JSONObject side = s.find("sides", "id", c.num("id", 0));
            if (side == null || side.getBooleanValue("deleted")) return fail(1, "the post does not exist");
            JSONArray head = new JSONArray();
            if (c.page() == 1) head.add(item(DETAIL, detail(s, side, c.uid())));
            JSONArray feed = new JSONArray();
            for (Object r : s.page(repliesOf(s, side.getIntValue("id")), c.page())) feed.add(item(REPLY, reply(s, (JSONObject) r)));
            return ok(HomeRoutes.moduleData(head, feed, String.valueOf(c.page() + 1)));
        });
        s.route("side/like-user-list", c -> {
            JSONObject side = s.find("sides", "id", c.num("side_id", 0));
            if (side == null) return fail(1, "the post does not exist");
            JSONArray rows = new JSONArray();
            for (Object o : s.list("likes")) {
                JSONObject l = (JSONObject) o;
                if ("side".equals(l.getString("kind")) && l.getIntValue("target") == side.getIntValue("id")) {
                    JSONObject u = s.user(l.getIntValue("uid"));
                    if (u != null) rows.add(participant(s, u, c.uid()));
                }
            }
            return ok(s.page(rows, c.page()));
        });
        s.route("side/create", c -> {
            if (c.user == null) return needLogin();
            String content = c.str("content") == null ? "" : c.str("content").trim();
            JSONArray attaches = new JSONArray();
            Object raw = c.params.get("attaches");
            if (raw instanceof JSONArray) {
                for (Object o : (JSONArray) raw) {
                    JSONObject img = o instanceof JSONObject ? ForumRoutes.image(s, (JSONObject) o) : null;
                    if (img != null) attaches.add(img);
                }
            }
            JSONObject video = null;
            JSONObject v = c.params.getJSONObject("video");
            if (v != null && v.getString("url") != null && !v.getString("url").isEmpty()) {
                video = new JSONObject(true);
                video.put("url", ForumRoutes.image(s, v).getString("url"));
                video.put("width", v.getIntValue("w"));
                video.put("height", v.getIntValue("h"));
                video.put("time_length", v.getIntValue("time_length"));
                video.put("cover", attaches.isEmpty() ? "" : attaches.getJSONObject(0).getString("url"));
            }
            if (content.isEmpty() && attaches.isEmpty() && video == null) return fail(1, "the post is empty");
            if (content.length() > 699) return fail(1, "the post is too long");
            JSONObject side = new JSONObject(true);
            side.put("id", s.nextId("sides", "id"));
            side.put("uid", c.uid());
            side.put("content", content);
            side.put("attaches", attaches);
            side.put("address", c.str("address") == null ? "" : c.str("address"));
            side.put("topics", topicsIn(s, content, c.uid()));
            side.put("dateline", AppServer.now());
            side.put("video", video == null ? new JSONObject() : video);
            s.list("sides").add(side);
            JSONObject d = new JSONObject(true);
            d.put("id", side.getIntValue("id"));
            d.put("direct", s.direct("side", "sid=" + side.getIntValue("id")));
            d.put("share_url", s.getBaseUrl() + "wap/side?id=" + side.getIntValue("id"));
            d.put("share_img", "");
            d.put("tips", "");
            return ok(d, "published");
        });
        s.route("side/reply", c -> {
            if (c.user == null) return needLogin();
            JSONObject side = s.find("sides", "id", c.num("side_id", 0));
            if (side == null || side.getBooleanValue("deleted")) return fail(1, "the post does not exist");
            String content = c.str("content");
            if (content == null || content.trim().isEmpty()) return fail(1, "the reply is empty");
            int to = c.num("reply_id", 0);
            if (to != 0) {
                JSONObject target = s.find("side_replies", "id", to);
                if (target == null || target.getIntValue("side_id") != side.getIntValue("id")) return fail(1, "the reply does not exist");
            }
            JSONObject r = new JSONObject(true);
            r.put("id", s.nextId("side_replies", "id"));
            r.put("side_id", side.getIntValue("id"));
            r.put("uid", c.uid());
            r.put("content", content.trim());
            r.put("reply_id", to);
            r.put("dateline", AppServer.now());
            s.list("side_replies").add(r);
            JSONObject d = new JSONObject(true);
            d.put("id", r.getIntValue("id"));
            d.put("reply", item(REPLY, reply(s, r)));
            return ok(d, "replied");
        });
        s.route("side/delete-reply", c -> {
            if (c.user == null) return needLogin();
            JSONObject r = s.find("side_replies", "id", c.num("id", 0));
            if (r == null) return fail(1, "the reply does not exist");
            JSONObject side = s.find("sides", "id", r.getIntValue("side_id"));
            if (r.getIntValue("uid") != c.uid() && (side == null || side.getIntValue("uid") != c.uid())
                    && c.user.getIntValue("is_admin") != 1) return fail(1, "this reply is not yours");
            s.list("side_replies").remove(r);
            return ok(null, "deleted");
        });
        s.route("side/like", c -> {
            if (c.user == null) return needLogin();
            JSONObject side = s.find("sides", "id", c.num("side_id", 0));
            if (side == null || side.getBooleanValue("deleted")) return fail(1, "the post does not exist");
            boolean liked = toggleLike(s, "side", side.getIntValue("id"), c.uid());
            return ok(null, liked ? "liked" : "like taken back");
        });
        s.route("side/collect", c -> {
            if (c.user == null) return needLogin();
            int id = c.num("side_id", 0);
            if (s.find("sides", "id", id) == null) return fail(1, "the post does not exist");
            return UserRoutes.collect(s, c.uid(), "side", id, !UserRoutes.collected(s, c.uid(), "side", id));
        });
        s.route("side/delete", c -> {
            if (c.user == null) return needLogin();
            JSONObject side = s.find("sides", "id", c.num("side_id", 0));
            if (side == null || side.getBooleanValue("deleted")) return fail(1, "the post does not exist");
            if (side.getIntValue("uid") != c.uid() && c.user.getIntValue("is_admin") != 1) return fail(1, "this post is not yours");
            side.put("deleted", true);
            return ok(null, "deleted");
        });

        // ---- a moderator's page for a pai and for a reply (the app opens them in its web view) ----
        s.route("admin/side", c -> {
            JSONObject refused = refuseNonAdmin(c);
            if (refused != null) return refused;
            JSONObject side = s.find("sides", "id", c.num("id", 0));
            if (side == null || side.getBooleanValue("deleted")) return fail(1, "the post does not exist");
            String action = c.str("action"), done = "";
            if ("delete".equals(action)) {
                side.put("deleted", true);
                return ForumRoutes.page("<html><body><p>The post was deleted.</p></body></html>");
            } else if ("top".equals(action)) {
                side.put("top", side.getIntValue("top") == 1 ? 0 : 1);
                done = side.getIntValue("top") == 1 ? "Pinned." : "Unpinned.";
            } else if (action != null) {
                return fail(1, "unknown action: " + action);
            }
            String q = "?id=" + side.getIntValue("id") + "&action=";
            return ForumRoutes.page(adminPage(s, "Manage post", side, done, "<a href=\"" + q + "top\">"
                    + (side.getIntValue("top") == 1 ? "Unpin" : "Pin") + "</a> <a href=\"" + q + "delete\">Delete</a>"));
        });
        s.route("admin/side-reply", c -> {
            JSONObject refused = refuseNonAdmin(c);
            if (refused != null) return refused;
            JSONObject r = s.find("side_replies", "id", c.num("id", 0));
            if (r == null) return fail(1, "the reply does not exist");
            if ("delete".equals(c.str("action"))) {
                s.list("side_replies").remove(r);
                return ForumRoutes.page("<html><body><p>The reply was deleted.</p></body></html>");
            } else if (c.str("action") != null) {
                return fail(1, "unknown action: " + c.str("action"));
            }
            return ForumRoutes.page(adminPage(s, "Manage reply", r, "",
                    "<a href=\"?id=" + r.getIntValue("id") + "&action=delete\">Delete</a>"));
        });

        // ---- topics ----
        s.route("tag/hot-list", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : topicsByPais(s)) {
                JSONObject d = new JSONObject(true);
                d.put("id", t.getIntValue("id"));
                d.put("name", t.getString("name"));
                out.add(d);
            }
            return ok(out);
        });
        s.route("side/new-topics", c -> {
            JSONArray all = new JSONArray();
            for (int i = s.list("topics").size() - 1; i >= 0; i--) all.add(topic(s, s.list("topics").getJSONObject(i), c.uid()));
            return ok(s.page(all, c.page()));
        });
        s.route("side/topics-rank", c -> {
            JSONArray head = new JSONArray();
            if (c.page() == 1) head.add(item(TOPIC_HEADER, new JSONObject()));
            JSONArray ranked = new JSONArray();
            int rank = 0;
            for (JSONObject t : topicsByPais(s)) {
                JSONObject d = topic(s, t, c.uid());
                d.put("rank", ++rank);
                ranked.add(d);
            }
            JSONArray feed = new JSONArray();
            for (Object t : s.page(ranked, c.page())) feed.add(item(TOPIC, (JSONObject) t));
            return ok(HomeRoutes.moduleData(head, feed, String.valueOf(c.page() + 1)));
        });
        s.route("side/search-topic", c -> searchTopics(s, c.str("keyword"), c.page(), c.uid()));
        s.route("side/post-search-topic", c -> searchTopics(s, c.str("keyword"), c.page(), c.uid()));
        s.route("side/post-topic-list", c -> {
            JSONArray all = new JSONArray();
            for (JSONObject t : topicsByPais(s)) all.add(topic(s, t, c.uid()));
            return ok(s.page(all, c.page()));
        });
        s.route("side/my-topics", c -> {
            if (c.user == null) return needLogin();
            JSONArray created = new JSONArray();
            JSONArray followed = new JSONArray();
            for (Object o : s.list("topics")) {
                JSONObject t = (JSONObject) o;
                if (t.getIntValue("uid") == c.uid()) created.add(myTopic(s, t, 1));
                if (followsTopic(s, c.uid(), t.getIntValue("id")) != null) followed.add(myTopic(s, t, 2));
            }
            JSONObject d = new JSONObject(true);
            d.put("my_created_topics", c.page() == 1 ? created : new JSONArray());
            d.put("my_followed_topics", s.page(followed, c.page()));
            return ok(d);
        });
        s.route("side/follow-topic", c -> {
            if (c.user == null) return needLogin();
            JSONObject t = s.find("topics", "id", c.num("topic_id", 0));
            if (t == null) return fail(1, "the topic does not exist");
            JSONObject f = followsTopic(s, c.uid(), t.getIntValue("id"));
            if (f != null) {
                s.list("topic_follows").remove(f);
                return ok(null, "unfollowed");
            }
            f = new JSONObject(true);
            f.put("uid", c.uid());
            f.put("topic_id", t.getIntValue("id"));
            s.list("topic_follows").add(f);
            return ok(null, "followed");
        });
        s.route("side/topic-new-list", c -> {
            JSONObject t = s.find("topics", "id", c.num("topic_id", 0));
            if (t == null && c.str("topic_name") != null) t = s.find("topics", "name", c.str("topic_name"));
            if (t == null) return fail(1, "the topic does not exist");
            JSONObject d = new JSONObject(true);
            d.put("list", items(s, sidesOfTopic(s, t.getIntValue("id")), c.page(), c.uid()));
            if (c.page() == 1) d.put("topic", topicDetail(s, t, c.uid()));
            return ok(d);
        });
        s.route("side/topic-hot-list", c -> {
            JSONObject t = s.find("topics", "id", c.num("topic_id", 0));
            if (t == null) return fail(1, "the topic does not exist");
            List<Object> sorted = new ArrayList<>(sidesOfTopic(s, t.getIntValue("id")));
            Collections.sort(sorted, new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    return UserRoutes.count(s, "likes", "side", ((JSONObject) b).getIntValue("id"))
                            - UserRoutes.count(s, "likes", "side", ((JSONObject) a).getIntValue("id"));
                }
            });
            return ok(items(s, new JSONArray(sorted), c.page(), c.uid()));
        });
        s.route("side/topic-user-list", c -> {
            JSONObject t = s.find("topics", "id", c.num("topic_id", 0));
            if (t == null) return fail(1, "the topic does not exist");
            JSONArray rows = new JSONArray();
            for (Integer uid : posters(s, t.getIntValue("id"))) rows.add(participant(s, s.user(uid), c.uid()));
            return ok(s.page(rows, c.page()));
        });

        // ---- meeting people ----
        s.route("meet/view", c -> {
            if (c.user == null) return needLogin();
            if (s.find("meet_profiles", "uid", c.uid()) == null) return fail(PaiMeet.RET_NO_PROFILE, "fill in your meeting profile first");
            return ok(PaiMeet.cards(s, c.uid(), c.num("last_user_id", 0)));
        });
        s.route("meet/view-again", c -> {
            if (c.user == null) return needLogin();
            if (s.find("meet_profiles", "uid", c.uid()) == null) return fail(PaiMeet.RET_NO_PROFILE, "fill in your meeting profile first");
            for (int i = s.list("meet_choices").size() - 1; i >= 0; i--) {
                JSONObject ch = s.list("meet_choices").getJSONObject(i);
                if (ch.getIntValue("uid") == c.uid() && ch.getIntValue("type") == PaiMeet.PASS) s.list("meet_choices").remove(i);
            }
            return ok(PaiMeet.cards(s, c.uid(), 0));
        });
        s.route("meet/choice", c -> {
            if (c.user == null) return needLogin();
            int target = c.num("user_id", 0);
            int type = c.num("type", 0);
            if (s.find("meet_profiles", "uid", target) == null || target == c.uid()) return fail(1, "this person is not meeting people");
            if (type != PaiMeet.LIKE && type != PaiMeet.PASS) return fail(1, "unknown choice");
            return ok(PaiMeet.choose(s, c.uid(), target, type) ? 1 : 0);
        });
        // ---- the map service's reverse geocoder (PaiPublishChoosePoiActivity, and the place search stand-in
        // com.baidu.mapapi.search.poi.PoiSearch): the state's "geo_places" within radius metres (1 km when not
        // given) of location=lat,lng, nearest first, as {status, result: {location, pois}}
        s.route("geocoder/v2/", c -> {
            // Only location and radius are read here; the map service's reverse geocoder also
            // requires an access key (ak) and answers with an error status without one, and it
            // lists nearby places only when asked with pois=1, while this stub ignores both and
            // always lists them.
            String[] at = String.valueOf(c.str("location")).split(",");
            JSONObject answer = new JSONObject(true);
            double lat, lng;
            try {
                lat = Double.parseDouble(at[0]);
                lng = Double.parseDouble(at[1]);
            } catch (RuntimeException e) {
                answer.put("status", 2);
                answer.put("message", "Parameter Invalid");
                return answer;
            }
            List<JSONObject> pois = new ArrayList<>();
            for (Object o : s.list("geo_places")) {
                JSONObject p = (JSONObject) o;
                int distance = (int) Math.round(1000 * ChatRoutes.distanceKm(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng")));
                if (distance > c.num("radius", 1000)) continue;
                JSONObject poi = new JSONObject(true);
                poi.put("name", p.getString("name"));
                poi.put("addr", p.getString("addr"));
                poi.put("distance", distance);
                JSONObject point = new JSONObject(true);
                point.put("x", p.getDoubleValue("lng"));
                point.put("y", p.getDoubleValue("lat"));
                poi.put("point", point);
                pois.add(poi);
            }
            pois.sort(Comparator.comparingInt(p -> p.getIntValue("distance")));
            // The result holds only location and pois; the map service's result also carries
            // formatted_address and addressComponent, which this stub never sends.
            JSONObject result = new JSONObject(true);
            JSONObject location = new JSONObject(true);
            location.put("lng", lng);
            location.put("lat", lat);
            result.put("location", location);
            result.put("pois", new JSONArray(new ArrayList<Object>(pois)));
            answer.put("status", 0);
            answer.put("result", result);
            return answer;
        });
    }

    /** The refusal for a caller who is not logged in or not a moderator, else null. */
    static JSONObject refuseNonAdmin(AppServer.Call c) {
        if (c.user == null) return AppServer.needLogin();
        return c.user.getIntValue("is_admin") == 1 ? null : fail(1, "only a moderator may do this");
    }

    /** A moderator's page: who wrote the item, its text, what was just done and the actions. */
    static String adminPage(AppServer s, String title, JSONObject item, String done, String actions) {
        JSONObject u = s.user(item.getIntValue("uid"));
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><div class=\"author\">"
                + ForumRoutes.esc(u == null ? "" : u.getString("nickname")) + "</div><p>" + ForumRoutes.esc(item.getString("content"))
                + "</p><p class=\"done\">" + done + "</p><div class=\"actions\">" + actions + "</div></body></html>";
    }

    // ---- posts ----

    /** Posts (not deleted) of the users (all when null), newest first. */
    static JSONArray sidesOf(AppServer s, JSONArray uids) {
        JSONArray out = new JSONArray();
        for (int i = s.list("sides").size() - 1; i >= 0; i--) {
            JSONObject side = s.list("sides").getJSONObject(i);
            if (side.getBooleanValue("deleted")) continue;
            if (uids != null && !uids.contains(side.getIntValue("uid"))) continue;
            out.add(side);
        }
        return out;
    }

    static JSONArray sidesOfTopic(AppServer s, int topicId) {
        JSONArray out = new JSONArray();
        for (Object o : sidesOf(s, null)) {
            JSONArray topics = ((JSONObject) o).getJSONArray("topics");
            if (topics != null && topics.contains(topicId)) out.add(o);
        }
        return out;
    }

    /** A page of posts: those older than lastId when it is set, else the page-th page. */
    static JSONArray after(AppServer s, JSONArray sides, int lastId, int page, int viewer) {
        if (lastId <= 0) return items(s, sides, page, viewer);
        JSONArray older = new JSONArray();
        for (Object o : sides) {
            if (((JSONObject) o).getIntValue("id") < lastId) older.add(o);
        }
        return items(s, older, 1, viewer);
    }

    static JSONArray repliesOf(AppServer s, int sideId) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("side_replies")) {
            if (((JSONObject) o).getIntValue("side_id") == sideId) out.add(o);
        }
        return out;
    }

    static JSONArray items(AppServer s, JSONArray sides, int page, int viewer) {
        JSONArray out = new JSONArray();
        for (Object o : s.page(sides, page)) out.add(feedEntity(s, (JSONObject) o, viewer));
        return out;
    }

    /** The latest picture posts, for the "hot" row of the pai tab (BarEntity). */
    static JSONArray bars(AppServer s) {
        JSONArray out = new JSONArray();
        for (Object o : sidesOf(s, null)) {
            JSONObject side = (JSONObject) o;
            JSONArray att = attaches(s, side);
            if (att.isEmpty()) continue;
            JSONObject u = s.user(side.getIntValue("uid"));
            JSONObject b = new JSONObject(true);
            b.put("id", side.getIntValue("id"));
            b.put("user_id", side.getIntValue("uid"));
            b.put("nickname", u == null ? "" : u.getString("nickname"));
            b.put("avatar", u == null ? "" : s.url(u.getString("faceurl")));
            b.put("cover", att.getJSONObject(0).getString("url"));
            b.put("content", side.getString("content"));
            out.add(b);
            if (out.size() == 6) break;
        }
        return out;
    }

    /** A post as the pai lists show it (InfoFlowPaiEntity). */
    static JSONObject feedEntity(AppServer s, JSONObject side, int viewer) {
        int id = side.getIntValue("id");
        JSONObject u = s.user(side.getIntValue("uid"));
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("user_id", side.getIntValue("uid"));
        d.put("nickname", u == null ? "" : u.getString("nickname"));
        d.put("avatar", u == null ? "" : s.url(u.getString("faceurl")));
        d.put("gender", u == null ? 0 : u.getIntValue("gender"));
        d.put("u_level", u == null ? "0" : String.valueOf(u.getIntValue("level")));
        d.put("lv_name", u == null ? "" : "Lv" + u.getIntValue("level"));
        d.put("vip", u == null ? 0 : u.getIntValue("vipid"));
        d.put("content", side.getString("content"));
        d.put("created_at", AppServer.timeText(side.getLongValue("dateline")));
        d.put("address", side.getString("address"));
        JSONArray att = attaches(s, side);
        JSONObject video = video(s, side);
        if (video != null && att.isEmpty()) {
            JSONObject cover = new JSONObject(true);
            cover.put("url", video.getString("cover"));
            cover.put("width", video.getIntValue("width"));
            cover.put("height", video.getIntValue("height"));
            att.add(cover);
        }
        d.put("attaches", att);
        if (video != null) d.put("video", video);
        JSONArray tags = new JSONArray();
        for (Object t : topicIds(side)) {
            JSONObject topic = s.find("topics", "id", t);
            if (topic != null) tags.add(tag(topic));
        }
        d.put("tags", tags);
        d.put("like_num", UserRoutes.count(s, "likes", "side", id));
        JSONArray likes = new JSONArray();
        for (Object o : likerUids(s, id)) {
            JSONObject lu = s.user((Integer) o);
            if (lu == null) continue;
            JSONObject l = new JSONObject(true);
            l.put("user_id", lu.getIntValue("uid"));
            l.put("avatar", s.url(lu.getString("faceurl")));
            likes.add(l);
        }
        d.put("likes", likes);
        d.put("is_liked", liked(s, "side", id, viewer) ? 1 : 0);
        JSONArray replies = repliesOf(s, id);
        d.put("reply_num", replies.size());
        JSONArray shown = new JSONArray();
        for (int i = 0; i < replies.size() && i < 4; i++) shown.add(feedReply(s, replies.getJSONObject(i)));
        d.put("replies", shown);
        d.put("direct", s.direct("side", "sid=" + id));
        d.put("share_url", s.getBaseUrl() + "wap/side?id=" + id);
        d.put("share_img", "");
        d.put("is_top", side.getIntValue("top"));
        d.put("is_ad", 0);
        d.put("show_ad", 0);
        d.put("is_join_meet", s.find("meet_profiles", "uid", side.getIntValue("uid")) == null ? 0 : 1);
        d.put("module_from", 0);
        d.put("state", 0);
        d.put("group_name", "");
        d.put("group_color", "");
        return d;
    }

    /** A reply as the lists show it under a post (InfoFlowPaiEntity.Reply). */
    static JSONObject feedReply(AppServer s, JSONObject r) {
        JSONObject u = s.user(r.getIntValue("uid"));
        JSONObject d = new JSONObject(true);
        d.put("id", r.getIntValue("id"));
        d.put("user_id", r.getIntValue("uid"));
        d.put("nickname", u == null ? "" : u.getString("nickname"));
        d.put("content", r.getString("content"));
        JSONObject to = s.find("side_replies", "id", r.getIntValue("reply_id"));
        JSONObject tu = to == null ? null : s.user(to.getIntValue("uid"));
        d.put("reply_user_id", tu == null ? 0 : tu.getIntValue("uid"));
        d.put("reply_nickname", tu == null ? "" : tu.getString("nickname"));
        d.put("reward_type", 0);
        return d;
    }

    /** The detail of a post (PaiNewDetailEntity). */
    static JSONObject detail(AppServer s, JSONObject side, int viewer) {
        int id = side.getIntValue("id");
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("author", UserRoutes.publicView(s, s.user(side.getIntValue("uid")), viewer));
        d.put("content", side.getString("content"));
        JSONArray att = attaches(s, side);
        JSONObject video = video(s, side);
        if (video != null) {
            JSONObject v = new JSONObject(true);
            v.put("url", video.getString("url"));
            v.put("origin_url", video.getString("cover"));
            v.put("width", video.getIntValue("width"));
            v.put("height", video.getIntValue("height"));
            v.put("type", 1);
            att.add(v);
        }
        d.put("attaches", att);
        d.put("address", side.getString("address"));
        d.put("from", 0);
        d.put("like_num", UserRoutes.count(s, "likes", "side", id));
        JSONArray likers = new JSONArray();
        for (Object uid : likerUids(s, id)) likers.add(UserRoutes.publicView(s, s.user((Integer) uid), viewer));
        d.put("liked_users", likers);
        d.put("is_liked", liked(s, "side", id, viewer) ? 1 : 0);
        d.put("is_collected", UserRoutes.collected(s, viewer, "side", id) ? 1 : 0);
        d.put("reply_num", repliesOf(s, id).size());
        d.put("direct", s.direct("side", "sid=" + id));
        JSONArray topics = new JSONArray();
        for (Object t : topicIds(side)) {
            JSONObject topic = s.find("topics", "id", t);
            if (topic != null) topics.add(tag(topic));
        }
        d.put("topics", topics);
        JSONObject reward = new JSONObject(true);
        reward.put("gold_cfg", JSONArray.parseArray("[\"1\",\"5\",\"10\",\"20\",\"50\"]"));
        reward.put("cash_cfg", new JSONArray());
        reward.put("reward_default_txt", "Thanks for sharing!");
        // the people who rewarded the pai: rewards are kept by target, type 2 a pai (PaiDetailActivity.REWARD_TARGET_PAI)
        reward.put("reward_num", s.list("rewards").stream().map(r -> (JSONObject) r)
                .filter(r -> r.getIntValue("targettype") == 2 && r.getIntValue("targetid") == id).map(r -> r.getIntValue("from")).distinct().count());
        reward.put("users", new JSONArray());
        d.put("reward_data", reward);
        JSONObject share = new JSONObject(true);
        share.put("url", s.getBaseUrl() + "wap/side?id=" + id);
        share.put("title", side.getString("content"));
        share.put("image", att.isEmpty() ? "" : att.getJSONObject(0).getString("url"));
        d.put("share", share);
        d.put("video_allow_download", 0);
        return d;
    }

    /** A reply (PaiReplyEntity). */
    static JSONObject reply(AppServer s, JSONObject r) {
        JSONObject d = new JSONObject(true);
        d.put("id", r.getIntValue("id"));
        d.put("type", 0);
        d.put("content", r.getString("content"));
        d.put("time", AppServer.timeText(r.getLongValue("dateline")));
        d.put("user", UserRoutes.publicView(s, s.user(r.getIntValue("uid")), 0));
        JSONObject to = s.find("side_replies", "id", r.getIntValue("reply_id"));
        if (to != null) d.put("to_user", UserRoutes.publicView(s, s.user(to.getIntValue("uid")), 0));
        return d;
    }

    static JSONObject item(int type, JSONObject data) {
        JSONObject item = new JSONObject(true);
        item.put("type", type);
        item.put("line", 1);
        item.put("data", data);
        return item;
    }

    static JSONArray attaches(AppServer s, JSONObject side) {
        JSONArray out = new JSONArray();
        JSONArray in = side.getJSONArray("attaches");
        for (int i = 0; in != null && i < in.size(); i++) {
            JSONObject a = in.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("url", s.url(a.getString("url")));
            o.put("origin_url", s.url(a.getString("url")));
            o.put("big_url", s.url(a.getString("url")));
            o.put("width", a.getIntValue("width"));
            o.put("height", a.getIntValue("height"));
            o.put("type", 0);
            out.add(o);
        }
        return out;
    }

    /** The post's video {url, cover, width, height, time_length}, or null. */
    static JSONObject video(AppServer s, JSONObject side) {
        Object v = side.get("video");
        if (!(v instanceof JSONObject) || ((JSONObject) v).getString("url") == null || ((JSONObject) v).getString("url").isEmpty()) return null;
        JSONObject in = (JSONObject) v;
        JSONObject out = new JSONObject(true);
        out.put("url", s.url(in.getString("url")));
        out.put("cover", in.getString("cover") == null || in.getString("cover").isEmpty() ? "" : s.url(in.getString("cover")));
        out.put("width", in.getIntValue("width"));
        out.put("height", in.getIntValue("height"));
        out.put("time_length", in.getIntValue("time_length"));
        return out;
    }

    static JSONArray likerUids(AppServer s, int sideId) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("likes")) {
            JSONObject l = (JSONObject) o;
            if ("side".equals(l.getString("kind")) && l.getIntValue("target") == sideId) out.add(l.getIntValue("uid"));
        }
        return out;
    }

    static boolean liked(AppServer s, String kind, int target, int uid) {
        return like(s, kind, target, uid) != null;
    }

    private static JSONObject like(AppServer s, String kind, int target, int uid) {
        for (Object o : s.list("likes")) {
            JSONObject l = (JSONObject) o;
            if (kind.equals(l.getString("kind")) && l.getIntValue("target") == target && l.getIntValue("uid") == uid) return l;
        }
        return null;
    }

    /** Likes, or takes back the like; true when the user now likes it. */
    static boolean toggleLike(AppServer s, String kind, int target, int uid) {
        JSONObject l = like(s, kind, target, uid);
        if (l != null) {
            s.list("likes").remove(l);
            return false;
        }
        l = new JSONObject();
        l.put("kind", kind);
        l.put("target", target);
        l.put("uid", uid);
        s.list("likes").add(l);
        return true;
    }

    // ---- users ----

    /** A user row of the active and recommended lists (PaiActiveEntity, InfoFlowFriendRecommendEntity). */
    static JSONObject activeUser(AppServer s, JSONObject u, int viewer, int pais) {
        int uid = u.getIntValue("uid");
        JSONObject d = new JSONObject(true);
        d.put("user_id", uid);
        d.put("user_name", u.getString("nickname"));
        d.put("user_icon", s.url(u.getString("faceurl")));
        d.put("user_vip", u.getIntValue("vipid") > 0 ? 1 : 0);
        d.put("user_gender", u.getIntValue("gender"));
        d.put("u_level", String.valueOf(u.getIntValue("level")));
        d.put("lv_name", "Lv" + u.getIntValue("level"));
        d.put("is_join_meet", s.find("meet_profiles", "uid", uid) == null ? 0 : 1);
        d.put("group_name", "");
        d.put("group_color", "");
        d.put("is_followed", UserRoutes.follow(s, viewer, uid) != null ? 1 : 0);
        JSONArray mine = sidesOf(s, JSONArray.parseArray("[" + uid + "]"));
        d.put("num_str", (pais > 0 ? pais : mine.size()) + " pais");
        JSONArray img = new JSONArray();
        for (Object o : mine) {
            for (Object a : attaches(s, (JSONObject) o)) {
                if (img.size() < 4) img.add(((JSONObject) a).getString("url"));
            }
        }
        d.put("img", img);
        return d;
    }

    /** A user row of the like and participant lists (PaiParticipateActivityEntity). */
    static JSONObject participant(AppServer s, JSONObject u, int viewer) {
        JSONObject d = activeUser(s, u, viewer, 0);
        d.put("user_sign_message", u.getString("sign"));
        return d;
    }

    // ---- topics ----

    static JSONArray topicIds(JSONObject side) {
        JSONArray t = side.getJSONArray("topics");
        return t == null ? new JSONArray() : t;
    }

    /** The topics named as #name# in the text; unknown names become new topics of the poster. */
    static JSONArray topicsIn(AppServer s, String content, int uid) {
        JSONArray ids = new JSONArray();
        Matcher m = TOPIC_TAG.matcher(content);
        while (m.find()) {
            String name = m.group(1).trim();
            if (name.isEmpty()) continue;
            JSONObject t = s.find("topics", "name", name);
            if (t == null) {
                t = new JSONObject(true);
                t.put("id", s.nextId("topics", "id"));
                t.put("name", name);
                t.put("icon", "");
                t.put("banner", "");
                t.put("desc", "");
                t.put("uid", uid);
                s.list("topics").add(t);
            }
            if (!ids.contains(t.getIntValue("id"))) ids.add(t.getIntValue("id"));
        }
        return ids;
    }

    /** Topics with the most pais first. */
    static List<JSONObject> topicsByPais(final AppServer s) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : s.list("topics")) all.add((JSONObject) o);
        Collections.sort(all, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return sidesOfTopic(s, b.getIntValue("id")).size() - sidesOfTopic(s, a.getIntValue("id")).size();
            }
        });
        return all;
    }

    static JSONObject followsTopic(AppServer s, int uid, int topicId) {
        for (Object o : s.list("topic_follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("uid") == uid && f.getIntValue("topic_id") == topicId) return f;
        }
        return null;
    }

    /** A topic of the topic lists (TopicsEntity, PaiNewTopicEntity, InfoFlowTopicEntity, PaiSearchTopicEntity). */
    static JSONObject topic(AppServer s, JSONObject t, int viewer) {
        int count = sidesOfTopic(s, t.getIntValue("id")).size();
        JSONObject d = new JSONObject(true);
        d.put("id", t.getIntValue("id"));
        d.put("name", t.getString("name"));
        d.put("icon", s.url(t.getString("icon")));
        d.put("banner", s.url(t.getString("banner")));
        d.put("desc", t.getString("desc"));
        d.put("num_str", count + " pais");
        d.put("num_str_short", String.valueOf(count));
        d.put("is_follow", followsTopic(s, viewer, t.getIntValue("id")) != null ? 1 : 0);
        d.put("direct", s.direct("tag", "tid=" + t.getIntValue("id")));
        return d;
    }

    /** A topic as a post's tag (TopicEntity.DataEntity). */
    static JSONObject tag(JSONObject t) {
        JSONObject d = new JSONObject(true);
        d.put("id", t.getIntValue("id"));
        d.put("name", t.getString("name"));
        return d;
    }

    /** My topics (PaiMyTopicActivity_AdapterEntity): type 1 created, 2 followed. */
    static JSONObject myTopic(AppServer s, JSONObject t, int type) {
        JSONObject d = new JSONObject(true);
        d.put("id", t.getIntValue("id"));
        d.put("name", t.getString("name"));
        d.put("icon", s.url(t.getString("icon")));
        d.put("num_str", sidesOfTopic(s, t.getIntValue("id")).size() + " pais");
        d.put("type", type);
        return d;
    }

    /** The head of a tag's page (Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity). */
    static JSONObject topicDetail(AppServer s, JSONObject t, int viewer) {
        int id = t.getIntValue("id");
        List<Integer> posters = posters(s, id);
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("name", t.getString("name"));
        d.put("introduce", t.getString("desc"));
        d.put("share_introduce", t.getString("desc"));
        d.put("share_url", s.getBaseUrl() + "wap/tag?id=" + id);
        d.put("icon", s.url(t.getString("icon")));
        d.put("banner", s.url(t.getString("banner")));
        // the page sizes the banner by these; a topic kept without them gets a 2:1 banner
        d.put("banner_w", t.containsKey("banner_w") ? t.getIntValue("banner_w") : 2);
        d.put("banner_h", t.containsKey("banner_h") ? t.getIntValue("banner_h") : 1);
        d.put("direct", s.direct("tag", "tid=" + id));
        d.put("is_followed", followsTopic(s, viewer, id) != null ? 1 : 0);
        d.put("join_user_count", posters.size());
        d.put("join_img_numStr", sidesOfTopic(s, id).size() + " pais");
        JSONArray join = new JSONArray();
        for (Integer uid : posters) {
            JSONObject u = s.user(uid);
            JSONObject j = new JSONObject(true);
            j.put("avatar", u == null ? "" : s.url(u.getString("faceurl")));
            if (join.size() < 5) join.add(j);
        }
        d.put("join_user", join);
        // the page always reads the owner: a topic of nobody has an empty one
        JSONObject owner = s.user(t.getIntValue("uid"));
        JSONObject o = new JSONObject(true);
        o.put("id", owner == null ? 0 : owner.getIntValue("uid"));
        o.put("icon", owner == null ? "" : s.url(owner.getString("faceurl")));
        d.put("owner", o);
        return d;
    }

    /** The users who posted under the topic, in order of their first post there. */
    static List<Integer> posters(AppServer s, int topicId) {
        List<Integer> out = new ArrayList<>();
        JSONArray sides = sidesOfTopic(s, topicId);
        for (int i = sides.size() - 1; i >= 0; i--) {
            int uid = sides.getJSONObject(i).getIntValue("uid");
            if (!out.contains(uid)) out.add(uid);
        }
        return out;
    }

    static JSONObject searchTopics(AppServer s, String keyword, int page, int viewer) {
        if (keyword == null || keyword.trim().isEmpty()) return fail(1, "enter a topic name");
        String k = keyword.trim().toLowerCase();
        JSONArray found = new JSONArray();
        for (Object o : s.list("topics")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("name") != null && t.getString("name").toLowerCase().contains(k)) found.add(topic(s, t, viewer));
        }
        return ok(s.page(found, page));
    }

    /** Meeting people: cards of the others with a meeting profile, and the choices made on them. */
    static class PaiMeet {
        static final int LIKE = 1, PASS = 2;
        static final int RET_NO_PROFILE = 2;

        /** People after lastUid (by uid) whom the user has not chosen yet (MyMeetEntity.MyMeetList). */
        static JSONArray cards(AppServer s, int uid, int lastUid) {
            JSONArray all = new JSONArray();
            for (Object o : s.list("meet_profiles")) {
                JSONObject p = (JSONObject) o;
                int other = p.getIntValue("uid");
                if (other == uid || other <= lastUid || choice(s, uid, other) != null) continue;
                JSONObject u = s.user(other);
                if (u == null) continue;
                JSONObject d = new JSONObject(true);
                d.put("user_id", other);
                d.put("user_name", u.getString("nickname"));
                d.put("avatar", s.url(u.getString("faceurl")));
                d.put("age", p.getString("age"));
                d.put("height", p.getString("height"));
                d.put("distance", "");
                d.put("u_level", u.getIntValue("level"));
                d.put("u_level_name", "Lv" + u.getIntValue("level"));
                d.put("u_level_gender", u.getIntValue("gender"));
                all.add(d);
            }
            return s.page(all, 1);
        }

        static JSONObject choice(AppServer s, int uid, int target) {
            for (Object o : s.list("meet_choices")) {
                JSONObject ch = (JSONObject) o;
                if (ch.getIntValue("uid") == uid && ch.getIntValue("target") == target) return ch;
            }
            return null;
        }

        /** Records the choice; true when both now like each other. */
        static boolean choose(AppServer s, int uid, int target, int type) {
            JSONObject ch = choice(s, uid, target);
            if (ch == null) {
                ch = new JSONObject(true);
                ch.put("uid", uid);
                ch.put("target", target);
                s.list("meet_choices").add(ch);
            }
            ch.put("type", type);
            ch.put("dateline", AppServer.now());
            JSONObject back = choice(s, target, uid);
            return type == LIKE && back != null && back.getIntValue("type") == LIKE;
        }
    }
}
