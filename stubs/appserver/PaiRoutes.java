// Stands in for the app's server: pai (short picture posts): feed, detail, replies, likes, publishing.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.ok;

/**
 * Pai posts are the state's "sides", their replies "side_replies", topics "topics". The detail
 * (side/view) answers {head, feed, cursor}: head holds one item of type {@link #DETAIL} (page 1)
 * whose data is the post (entity/pai/newpai/PaiNewDetailEntity), feed the replies as items of type
 * {@link #REPLY} (PaiReplyEntity).
 */
public class PaiRoutes {
    static final int DETAIL = 1, REPLY = 2;

    static void register(final AppServer s) {
        s.route("side/recommend-ad", c -> {
            JSONObject d = new JSONObject(true);
            d.put("top_ad", new JSONArray());
            JSONArray topics = new JSONArray();
            for (Object t : s.list("topics")) topics.add(topic(s, (JSONObject) t));
            d.put("topics", topics);
            d.put("close_topics_cover", false);
            d.put("bar", new JSONArray());
            d.put("list", items(s, sidesOf(s, null), c.page(), c.uid()));
            return ok(d);
        });
        s.route("side/follow-side-list", c -> {
            JSONArray followed = UserRoutes.following(s, c.uid());
            JSONObject d = new JSONObject(true);
            d.put("have_follows", followed.isEmpty() ? 0 : 1);
            JSONArray list = followed.isEmpty() ? new JSONArray() : sidesOf(s, followed);
            d.put("list", items(s, list, Math.max(1, c.num("care_page", 1)), c.uid()));
            JSONArray care = new JSONArray();
            for (Object o : s.list("users")) {
                JSONObject u = (JSONObject) o;
                if (u.getIntValue("uid") != c.uid() && !followed.contains(u.getIntValue("uid"))) care.add(UserRoutes.publicView(s, u, c.uid()));
            }
            d.put("list_care", care);
            return ok(d);
        });
        s.route("side/view", c -> {
            JSONObject side = s.find("sides", "id", c.num("id", 0));
            if (side == null || side.getBooleanValue("deleted")) return fail(1, "the post does not exist");
            JSONArray head = new JSONArray();
            if (c.page() == 1) head.add(item(DETAIL, detail(s, side, c.uid())));
            JSONArray feed = new JSONArray();
            for (Object r : s.page(repliesOf(s, side.getIntValue("id")), c.page())) feed.add(item(REPLY, reply(s, (JSONObject) r)));
            return ok(HomeRoutes.moduleData(head, feed, String.valueOf(c.page() + 1)));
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
            JSONObject video = c.params.getJSONObject("video");
            if (content.isEmpty() && attaches.isEmpty() && video == null) return fail(1, "the post is empty");
            JSONObject side = new JSONObject(true);
            side.put("id", s.nextId("sides", "id"));
            side.put("uid", c.uid());
            side.put("content", content);
            side.put("attaches", attaches);
            side.put("address", c.str("address") == null ? "" : c.str("address"));
            side.put("topics", new JSONArray());
            side.put("dateline", AppServer.now());
            side.put("video", video == null ? "" : video.getString("url"));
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
            JSONObject r = new JSONObject(true);
            r.put("id", s.nextId("side_replies", "id"));
            r.put("side_id", side.getIntValue("id"));
            r.put("uid", c.uid());
            r.put("content", content.trim());
            r.put("reply_id", c.num("reply_id", 0));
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
            if (s.find("sides", "id", c.num("side_id", 0)) == null) return fail(1, "the post does not exist");
            boolean liked = toggleLike(s, "side", c.num("side_id", 0), c.uid());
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
    }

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
        d.put("u_level", u == null ? 0 : u.getIntValue("level"));
        d.put("lv_name", u == null ? "" : "Lv" + u.getIntValue("level"));
        d.put("vip", u == null ? 0 : u.getIntValue("vipid"));
        d.put("content", side.getString("content"));
        d.put("created_at", AppServer.timeText(side.getLongValue("dateline")));
        d.put("address", side.getString("address"));
        d.put("attaches", attaches(s, side));
        d.put("video", side.getString("video"));
        JSONArray tags = new JSONArray();
        for (Object t : side.getJSONArray("topics")) {
            JSONObject topic = s.find("topics", "id", t);
            if (topic != null) tags.add(topic(s, topic));
        }
        d.put("tags", tags);
        d.put("like_num", UserRoutes.count(s, "likes", "side", id));
        d.put("likes", likers(s, id, viewer));
        d.put("is_liked", liked(s, "side", id, viewer) ? 1 : 0);
        JSONArray replies = repliesOf(s, id);
        d.put("reply_num", replies.size());
        JSONArray shown = new JSONArray();
        for (int i = 0; i < replies.size() && i < 3; i++) shown.add(reply(s, replies.getJSONObject(i)));
        d.put("replies", shown);
        d.put("direct", s.direct("side", "sid=" + id));
        d.put("share_url", s.getBaseUrl() + "wap/side?id=" + id);
        d.put("share_img", "");
        d.put("is_top", 0);
        d.put("is_ad", 0);
        d.put("show_ad", 0);
        d.put("is_join_meet", 0);
        d.put("module_from", 0);
        d.put("state", 0);
        d.put("group_name", "");
        d.put("group_color", "");
        return d;
    }

    /** The detail of a post (PaiNewDetailEntity). */
    static JSONObject detail(AppServer s, JSONObject side, int viewer) {
        int id = side.getIntValue("id");
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("author", UserRoutes.publicView(s, s.user(side.getIntValue("uid")), viewer));
        d.put("content", side.getString("content"));
        d.put("attaches", attaches(s, side));
        d.put("address", side.getString("address"));
        d.put("from", 0);
        d.put("like_num", UserRoutes.count(s, "likes", "side", id));
        d.put("liked_users", likers(s, id, viewer));
        d.put("is_liked", liked(s, "side", id, viewer) ? 1 : 0);
        d.put("is_collected", UserRoutes.collected(s, viewer, "side", id) ? 1 : 0);
        d.put("reply_num", repliesOf(s, id).size());
        d.put("direct", s.direct("side", "sid=" + id));
        JSONArray topics = new JSONArray();
        for (Object t : side.getJSONArray("topics")) {
            JSONObject topic = s.find("topics", "id", t);
            if (topic != null) topics.add(topic(s, topic));
        }
        d.put("topics", topics);
        JSONObject share = new JSONObject(true);
        share.put("url", s.getBaseUrl() + "wap/side?id=" + id);
        share.put("title", side.getString("content"));
        share.put("image", "");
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

    static JSONObject topic(AppServer s, JSONObject t) {
        int count = 0;
        for (Object o : s.list("sides")) {
            JSONObject side = (JSONObject) o;
            if (!side.getBooleanValue("deleted") && side.getJSONArray("topics").contains(t.getIntValue("id"))) count++;
        }
        JSONObject d = new JSONObject(true);
        d.put("id", t.getIntValue("id"));
        d.put("name", t.getString("name"));
        d.put("icon", s.url(t.getString("icon")));
        d.put("banner", s.url(t.getString("banner")));
        d.put("desc", t.getString("desc"));
        d.put("num_str", count + " posts");
        d.put("num_str_short", String.valueOf(count));
        return d;
    }

    static JSONArray attaches(AppServer s, JSONObject side) {
        JSONArray out = new JSONArray();
        JSONArray in = side.getJSONArray("attaches");
        for (int i = 0; in != null && i < in.size(); i++) {
            JSONObject a = in.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("url", s.url(a.getString("url")));
            o.put("origin_url", s.url(a.getString("url")));
            o.put("width", a.getIntValue("width"));
            o.put("height", a.getIntValue("height"));
            o.put("type", 0);
            out.add(o);
        }
        return out;
    }

    static JSONArray likers(AppServer s, int sideId, int viewer) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("likes")) {
            JSONObject l = (JSONObject) o;
            if ("side".equals(l.getString("kind")) && l.getIntValue("target") == sideId) {
                out.add(UserRoutes.publicView(s, s.user(l.getIntValue("uid")), viewer));
            }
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
}
