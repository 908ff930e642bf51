// Stands in for the app's server: people (profiles, follows, collections, own threads and posts, wallet).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.ok;

/**
 * Follows are the state's "follows" (uid follows follow_uid), collections its "collections"
 * (kind thread, side or forum). Profile edits change the user record.
 */
public class UserRoutes {

    static void register(final AppServer s) {
        AppServer.Route profile = c -> {
            JSONObject u = s.user(c.num("uid", c.uid()));
            if (u == null) return fail(1, "the user does not exist");
            JSONObject d = publicView(s, u, c.uid());
            int uid = u.getIntValue("uid");
            d.put("nickname", u.getString("nickname"));
            d.put("level", u.getIntValue("level"));
            d.put("birthday", u.getString("birthday"));
            d.put("follows", following(s, uid).size());
            d.put("fans", followers(s, uid).size());
            d.put("threads", countOwn(s, "threads", uid));
            d.put("sides", countOwn(s, "sides", uid));
            return ok(d);
        };
        s.route("user/profile", profile);
        s.route("user/get-user-info", profile);
        s.route("user/follow", c -> {
            if (c.user == null) return needLogin();
            int target = c.num("follower_id", 0);
            if (s.user(target) == null) return fail(1, "the user does not exist");
            if (target == c.uid()) return fail(1, "you cannot follow yourself");
            JSONObject f = follow(s, c.uid(), target);
            if (c.num("follow", 1) == 1) {
                if (f != null) return fail(1, "you already follow this user");
                f = new JSONObject();
                f.put("uid", c.uid());
                f.put("follow_uid", target);
                s.list("follows").add(f);
                return ok(null, "followed");
            }
            if (f == null) return fail(1, "you do not follow this user");
            s.list("follows").remove(f);
            return ok(null, "unfollowed");
        });
        s.route("user/friends", c -> {
            if (c.user == null) return needLogin();
            // type 1: the users that follow me; otherwise the users I follow
            JSONArray uids = c.num("type", 0) == 1 ? followers(s, c.uid()) : following(s, c.uid());
            return ok(users(s, s.page(uids, c.page()), c.uid()));
        });
        s.route("user/followers", c -> c.user == null ? needLogin() : ok(users(s, followers(s, c.uid()), c.uid())));
        s.route("user/my-collections", c -> {
            if (c.user == null) return needLogin();
            JSONArray out = new JSONArray();
            for (int i = s.list("collections").size() - 1; i >= 0; i--) {
                JSONObject col = s.list("collections").getJSONObject(i);
                if (col.getIntValue("uid") != c.uid()) continue;
                if ("thread".equals(col.getString("kind"))) {
                    JSONObject t = s.find("threads", "tid", col.getIntValue("target"));
                    if (t != null) out.add(ForumRoutes.feedItem(s, t));
                } else if ("side".equals(col.getString("kind"))) {
                    JSONObject side = s.find("sides", "id", col.getIntValue("target"));
                    if (side != null) out.add(PaiRoutes.feedEntity(s, side, c.uid()));
                }
            }
            return ok(s.page(out, c.page()));
        });
        s.route("user/delete-collection", c -> {
            if (c.user == null) return needLogin();
            return collect(s, c.uid(), c.num("source", 0) == 2 ? "side" : "thread", c.num("tid", 0), false);
        });
        s.route("user/user-threads", c -> {
            if (c.user == null) return needLogin();
            JSONArray out = new JSONArray();
            for (Object t : ForumRoutes.threadsOf(s, null, 2)) {
                if (((JSONObject) t).getIntValue("uid") == c.uid()) out.add(ForumRoutes.feedItem(s, (JSONObject) t));
            }
            return ok(s.page(out, c.page()));
        });
        s.route("user/my-sides", c -> {
            int uid = c.num("po_uid", c.uid());
            if (uid == 0) return needLogin();
            JSONArray mine = new JSONArray();
            mine.add(uid);
            return ok(PaiRoutes.items(s, PaiRoutes.sidesOf(s, mine), c.page(), c.uid()));
        });
        s.route("user/edit", c -> {
            if (c.user == null) return needLogin();
            for (String field : new String[] {"sign", "gender", "birthday", "nickname"}) {
                if (c.params.containsKey(field)) c.user.put(field, c.params.get(field));
            }
            return ok(AccountRoutes.privateView(s, c.user), "saved");
        });
        s.route("user/gold-level", c -> {
            JSONObject u = s.user(c.num("uid", c.uid()));
            if (u == null) return fail(1, "the user does not exist");
            JSONObject d = new JSONObject(true);
            d.put("gold", u.getIntValue("gold"));
            d.put("cash", u.getString("cash"));
            d.put("gold_name", s.settings().getJSONObject("base").getString("gold_name"));
            d.put("u_level", u.getIntValue("level"));
            d.put("u_level_name", "Lv" + u.getIntValue("level"));
            d.put("u_level_num", u.getIntValue("level"));
            d.put("reward_txt", "");
            d.put("has_new_envelope", false);
            return ok(d);
        });
        s.route("user/is-join-meet", c -> ok(0));
        s.route("wallet/account", c -> {
            if (c.user == null) return needLogin();
            JSONObject d = new JSONObject(true);
            d.put("gold", c.user.getIntValue("gold"));
            d.put("cash", c.user.getString("cash"));
            return ok(d);
        });
    }

    /** Another user as the lists show them (CommonUserEntity); null stays null. */
    static JSONObject publicView(AppServer s, JSONObject u, int viewer) {
        if (u == null) return null;
        int uid = u.getIntValue("uid");
        JSONObject d = new JSONObject(true);
        d.put("uid", uid);
        d.put("username", u.getString("nickname"));
        d.put("avatar", s.url(u.getString("faceurl")));
        d.put("gender", u.getIntValue("gender"));
        d.put("signature", u.getString("sign"));
        d.put("direct", s.direct("user", "uid=" + uid));
        d.put("badges", new JSONArray());
        d.put("is_vip", u.getIntValue("vipid") > 0 ? 1 : 0);
        d.put("is_followed", follow(s, viewer, uid) != null ? 1 : 0);
        return d;
    }

    static JSONArray users(AppServer s, JSONArray uids, int viewer) {
        JSONArray out = new JSONArray();
        for (Object uid : uids) out.add(publicView(s, s.user((Integer) uid), viewer));
        return out;
    }

    static JSONObject follow(AppServer s, int uid, int target) {
        for (Object o : s.list("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("uid") == uid && f.getIntValue("follow_uid") == target) return f;
        }
        return null;
    }

    /** Uids that the user follows. */
    static JSONArray following(AppServer s, int uid) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("follows")) {
            if (((JSONObject) o).getIntValue("uid") == uid) out.add(((JSONObject) o).getIntValue("follow_uid"));
        }
        return out;
    }

    /** Uids that follow the user. */
    static JSONArray followers(AppServer s, int uid) {
        JSONArray out = new JSONArray();
        for (Object o : s.list("follows")) {
            if (((JSONObject) o).getIntValue("follow_uid") == uid) out.add(((JSONObject) o).getIntValue("uid"));
        }
        return out;
    }

    private static int countOwn(AppServer s, String name, int uid) {
        int n = 0;
        for (Object o : s.list(name)) {
            JSONObject x = (JSONObject) o;
            if (x.getIntValue("uid") == uid && !x.getBooleanValue("deleted")) n++;
        }
        return n;
    }

    /** Records of a collection (likes or collections) of that kind and target. */
    static int count(AppServer s, String name, String kind, int target) {
        int n = 0;
        for (Object o : s.list(name)) {
            JSONObject x = (JSONObject) o;
            if (kind.equals(x.getString("kind")) && x.getIntValue("target") == target) n++;
        }
        return n;
    }

    static boolean collected(AppServer s, int uid, String kind, int target) {
        return collection(s, uid, kind, target) != null;
    }

    private static JSONObject collection(AppServer s, int uid, String kind, int target) {
        for (Object o : s.list("collections")) {
            JSONObject x = (JSONObject) o;
            if (x.getIntValue("uid") == uid && kind.equals(x.getString("kind")) && x.getIntValue("target") == target) return x;
        }
        return null;
    }

    /** Collects (on) or removes from the collection (off). */
    static JSONObject collect(AppServer s, int uid, String kind, int target, boolean on) {
        JSONObject x = collection(s, uid, kind, target);
        if (on) {
            if (x != null) return fail(1, "already in your collection");
            x = new JSONObject();
            x.put("uid", uid);
            x.put("kind", kind);
            x.put("target", target);
            x.put("dateline", AppServer.now());
            s.list("collections").add(x);
            return ok(null, "collected");
        }
        if (x == null) return fail(1, "not in your collection");
        s.list("collections").remove(x);
        return ok(null, "removed from your collection");
    }
}
