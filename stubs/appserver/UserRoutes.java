// Stands in for the app's server: people (profiles, follows, black list, collections, own threads and posts,
// messages about them, popularity, meeting people).
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.ok;

/**
 * Follows are the state's "follows" (uid follows follow_uid), collections its "collections"
 * (kind thread, side or forum), the black list "blacklist" (uid blocks badman_uid), remark names
 * "remarks", cleared messages "tip_clears", tags "tags". Profile edits and privacy settings change
 * the user record.
 */
public class UserRoutes {

    static void register(final AppServer s) {
        // the profile a home page shows (UserInformationEntity), with the list fields of publicView
        AppServer.Route profile = c -> {
            JSONObject u = s.user(c.num("uid", c.uid()));
            if (u == null) return fail(1100, "the user does not exist");
            int uid = u.getIntValue("uid");
            int viewer = c.uid();
            JSONObject d = publicView(s, u, viewer);
            d.put("nickname", u.getString("nickname"));
            d.put("birthday", u.getString("birthday"));
            d.put("threads", countOwn(s, "threads", uid));
            d.put("sides", countOwn(s, "sides", uid));
            d.put("show_name", remark(s, viewer, uid));
            d.put("sign", u.getString("sign"));
            d.put("faceurl", s.url(u.getString("faceurl")));
            d.put("vipid", u.getIntValue("vipid"));
            d.put("level", String.valueOf(u.getIntValue("level")));
            d.put("level_name", "Lv" + u.getIntValue("level"));
            d.put("group_name", "");
            d.put("group_color", "");
            d.put("cover", String.valueOf(u.getIntValue("cover")));
            d.put("follows", following(s, uid).size());
            d.put("fans", followers(s, uid).size());
            d.put("hot", hotOf(s, uid));
            d.put("isattention", follow(s, viewer, uid) != null ? 1 : 0);
            d.put("is_be_followed", follow(s, uid, viewer) != null ? 1 : 0);
            d.put("is_join", s.find("meet_profiles", "uid", uid) != null ? 1 : 0);
            d.put("in_blacklist", blocked(s, viewer, uid) ? 1 : 0);
            d.put("in_her_blacklist", blocked(s, uid, viewer) ? 1 : 0);
            d.put("share_title", u.getString("nickname"));
            d.put("share_content", u.getString("sign"));
            d.put("share_url", d.getString("direct"));
            d.put("share_pic", s.url(u.getString("faceurl")));
            d.put("home_page_privacy", privacy(s, u));
            d.put("gifts", giftsOf(s, uid));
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
                if (blocked(s, target, c.uid())) return fail(1, "this user has put you on the black list");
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
            // type 0: my fans; 1: the users I follow
            JSONArray uids = c.num("type", 0) == 0 ? followers(s, c.uid()) : following(s, c.uid());
            JSONArray out = new JSONArray();
            for (Object uid : s.page(uids, c.page())) out.add(friend(s, s.user((Integer) uid), c.uid()));
            return ok(out);
        });
        s.route("user/followers", c -> c.user == null ? needLogin() : ok(users(s, followers(s, c.uid()), c.uid())));
        s.route("user/contacts", c -> {
            if (c.user == null) return needLogin();
            // the people I follow, by the first letter of their names (SelectContactsEntity)
            java.util.TreeMap<String, JSONArray> byLetter = new java.util.TreeMap<String, JSONArray>();
            for (Object o : following(s, c.uid())) {
                JSONObject u = s.user((Integer) o);
                if (u == null) continue;
                String name = u.getString("nickname");
                String letter = name == null || name.isEmpty() || !Character.isLetter(name.charAt(0)) ? "#" : name.substring(0, 1).toUpperCase();
                JSONObject p = new JSONObject(true);
                p.put("uid", u.getIntValue("uid"));
                p.put("user_id", u.getIntValue("uid"));
                p.put("nickname", name);
                p.put("avatar", s.url(u.getString("faceurl")));
                if (!byLetter.containsKey(letter)) byLetter.put(letter, new JSONArray());
                byLetter.get(letter).add(p);
            }
            JSONArray out = new JSONArray();
            for (java.util.Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
                JSONObject g = new JSONObject(true);
                g.put("letter", e.getKey());
                g.put("list", e.getValue());
                out.add(g);
            }
            return ok(out);
        });
        s.route("user/memo", c -> {
            if (c.user == null) return needLogin();
            int target = c.num("follower_id", 0);
            if (s.user(target) == null) return fail(1, "the user does not exist");
            String name = c.str("show_name") == null ? "" : c.str("show_name").trim();
            if (name.length() > 20) return fail(1, "a remark name has at most 20 characters");
            JSONObject r = find(s, "remarks", c.uid(), "target", target);
            if (r != null) s.list("remarks").remove(r);
            if (!name.isEmpty()) {
                r = new JSONObject(true);
                r.put("uid", c.uid());
                r.put("target", target);
                r.put("show_name", name);
                s.list("remarks").add(r);
            }
            return ok(null, "saved");
        });
        // black list: type 0 puts the user on it, 1 takes them off
        s.route("user/badman", c -> {
            if (c.user == null) return needLogin();
            int target = c.num("badman_id", 0);
            if (s.user(target) == null) return fail(1, "the user does not exist");
            if (target == c.uid()) return fail(1, "you cannot block yourself");
            JSONObject b = find(s, "blacklist", c.uid(), "badman_uid", target);
            if (c.num("type", 0) == 0) {
                if (b != null) return fail(1, "already on your black list");
                b = new JSONObject(true);
                b.put("uid", c.uid());
                b.put("badman_uid", target);
                s.list("blacklist").add(b);
                JSONObject f = follow(s, c.uid(), target);
                if (f != null) s.list("follows").remove(f);
                return ok(null, "put on the black list");
            }
            if (b == null) return fail(1, "not on your black list");
            s.list("blacklist").remove(b);
            return ok(null, "taken off the black list");
        });
        s.route("user/badman-list", c -> {
            if (c.user == null) return needLogin();
            JSONArray out = new JSONArray();
            for (Object o : s.list("blacklist")) {
                JSONObject b = (JSONObject) o;
                JSONObject u = s.user(b.getIntValue("badman_uid"));
                if (b.getIntValue("uid") != c.uid() || u == null) continue;
                JSONObject d = new JSONObject(true);
                d.put("user_id", u.getIntValue("uid"));
                d.put("nickname", u.getString("nickname"));
                d.put("avatar", s.url(u.getString("faceurl")));
                out.add(d);
            }
            return ok(s.page(out, c.page()));
        });
        // ---- privacy (PrivacyEntity), profile edits ----
        s.route("user/privacy-list", c -> c.user == null ? needLogin() : ok(privacy(s, c.user)));
        s.route("user/home-page-privacy-set", c -> {
            if (c.user == null) return needLogin();
            int type = c.num("type", -1), val = c.num("val", -1);
            if (type == 0 && val >= 0 && val <= 4) c.user.put("user_list_who", val);
            else if (type == 1 && val >= 0 && val <= 3) c.user.put("user_list_how_long", val);
            else return fail(1, "no such setting");
            return ok(success(), "saved");
        });
        s.route("meet/privacy-status", c -> {
            if (c.user == null) return needLogin();
            int val = c.num("val", -1);
            if (val < 0 || val > 2) return fail(1, "no such setting");
            if (s.find("meet_profiles", "uid", c.uid()) == null) return fail(1, "fill in your meet card first");
            c.user.put("privacy_status", val);
            return ok(success(), "saved");
        });
        s.route("user/edit", c -> {
            if (c.user == null) return needLogin();
            for (String field : new String[] {"sign", "gender", "birthday", "nickname", "phone"}) {
                if (c.params.containsKey(field)) c.user.put(field, c.params.get(field));
            }
            JSONObject d = AccountRoutes.privateView(s, c.user);
            d.putAll(profileJudge(c.user));
            return ok(d, "saved");
        });
        s.route("user/profile-judge", c -> c.user == null ? needLogin() : ok(profileJudge(c.user)));
        s.route("user/select-cover", c -> {
            if (c.user == null) return needLogin();
            int cover = c.num("id", 0);
            if (cover < 1 || cover > 12) return fail(1, "no such background");
            c.user.put("cover", cover);
            return ok(null, "background changed");
        });
        s.route("user/tag-list", c -> ok(s.list("tags")));
        s.route("user/set-tag", c -> {
            if (c.user == null) return needLogin();
            JSONArray ids = new JSONArray();
            for (String id : (c.str("tags_id") == null ? "" : c.str("tags_id")).split(",")) {
                if (id.trim().isEmpty()) continue;
                if (s.find("tags", "id", id.trim()) == null) return fail(1, "no such tag");
                ids.add(Integer.valueOf(id.trim()));
            }
            if (ids.size() > s.settings().getJSONObject("base").getIntValue("tag_limit")) return fail(1, "too many tags");
            c.user.put("tags", ids);
            return ok(s.list("tags"), "saved");
        });
        // ---- collections, own threads, posts and replies, messages about them ----
        s.route("user/my-collections", c -> {
            if (c.user == null) return needLogin();
            JSONArray threads = new JSONArray(), sides = new JSONArray();
            int threadCursor = cursor(c.str("last_post_id")), sideCursor = cursor(c.str("last_side_id"));
            for (int i = s.list("collections").size() - 1; i >= 0; i--) {
                JSONObject col = s.list("collections").getJSONObject(i);
                if (col.getIntValue("uid") != c.uid()) continue;
                if (!col.containsKey("id")) col.put("id", s.nextId("collections", "id"));
                JSONObject row = collectionRow(s, col);
                if (row == null) continue;
                if (row.getIntValue("source") == 0 && before(col, threadCursor)) threads.add(row);
                if (row.getIntValue("source") == 1 && before(col, sideCursor)) sides.add(row);
            }
            JSONArray out = new JSONArray();
            out.addAll(s.page(threads, 1));
            out.addAll(s.page(sides, 1));
            return ok(out);
        });
        s.route("user/delete-collection", c -> {
            if (c.user == null) return needLogin();
            return collect(s, c.uid(), c.num("source", 0) == 1 ? "side" : "thread", c.num("tid", 0), false);
        });
        s.route("user/user-threads", c -> {
            if (c.user == null) return needLogin();
            JSONArray out = new JSONArray();
            for (int i = s.list("threads").size() - 1; i >= 0; i--) {
                JSONObject t = s.list("threads").getJSONObject(i);
                if (t.getIntValue("uid") == c.uid() && !t.getBooleanValue("deleted")) out.add(myThread(s, t, null));
            }
            return ok(pageOf(out, c.page(), 20));
        });
        s.route("user/user-reply-threads", c -> {
            if (c.user == null) return needLogin();
            JSONArray out = new JSONArray();
            for (int i = s.list("posts").size() - 1; i >= 0; i--) {
                JSONObject p = s.list("posts").getJSONObject(i);
                JSONObject t = s.find("threads", "tid", p.getIntValue("tid"));
                if (p.getIntValue("uid") == c.uid() && t != null && !t.getBooleanValue("deleted")) out.add(myThread(s, t, p));
            }
            return ok(pageOf(out, c.page(), 20));
        });
        s.route("user/my-sides", c -> {
            int uid = c.num("po_uid", c.uid());
            if (uid == 0) return needLogin();
            JSONArray mine = new JSONArray();
            mine.add(uid);
            JSONArray out = new JSONArray();
            for (Object side : s.page(PaiRoutes.sidesOf(s, mine), c.page())) out.add(mySide(s, (JSONObject) side));
            return ok(out);
        });
        s.route("user/my-side-replies", c -> {
            if (c.user == null) return needLogin();
            JSONArray out = new JSONArray();
            for (int i = s.list("side_replies").size() - 1; i >= 0; i--) {
                JSONObject r = s.list("side_replies").getJSONObject(i);
                JSONObject side = s.find("sides", "id", r.getIntValue("side_id"));
                if (r.getIntValue("uid") != c.uid() || side == null || side.getBooleanValue("deleted")) continue;
                JSONObject d = new JSONObject(true);
                d.put("id", side.getIntValue("id"));
                d.put("content", r.getString("content"));
                d.put("side_content", side.getString("content"));
                d.put("dateline", AppServer.timeText(r.getLongValue("dateline")));
                JSONArray att = PaiRoutes.attaches(s, side);
                d.put("image", att.isEmpty() ? "" : att.getJSONObject(0).getString("url"));
                out.add(d);
            }
            return ok(s.page(out, c.page()));
        });
        // type 1: replies to my pai posts; 2: replies to my threads. offset: how many the app has.
        s.route("user/message-list", c -> {
            if (c.user == null) return needLogin();
            JSONArray all = messages(s, c.uid(), c.num("type", 0));
            int from = Math.max(0, c.num("offset", 0));
            JSONArray out = new JSONArray();
            for (int i = from; i < all.size() && i < from + s.settings().getIntValue("page_size"); i++) out.add(all.get(i));
            return ok(out);
        });
        // clears the messages of that type up to the one given (the newest the app shows)
        s.route("user/delete-message", c -> {
            if (c.user == null) return needLogin();
            int type = c.num("type", 0);
            if (type != 1 && type != 2) return fail(1, "no such message type");
            JSONObject mark = find(s, "tip_clears", c.uid(), "type", type);
            if (mark == null) {
                mark = new JSONObject(true);
                mark.put("uid", c.uid());
                mark.put("type", type);
                s.list("tip_clears").add(mark);
            }
            mark.put("mid", Math.max(mark.getIntValue("mid"), c.num("id", 0)));
            return ok(null, "cleared");
        });
        // ---- a home page's tabs: dynamics, album ----
        s.route("user/list", c -> {
            JSONObject u = s.user(c.num("uid", 0));
            if (u == null) return fail(1100, "the user does not exist");
            if (blocked(s, u.getIntValue("uid"), c.uid())) return fail(1, "this user has put you on the black list");
            int uid = u.getIntValue("uid");
            long lastPost = c.num("last_post_id", 0), lastSide = c.num("last_side_id", 0);
            java.util.List<JSONObject> all = new java.util.ArrayList<JSONObject>();
            for (Object o : s.list("threads")) {
                JSONObject t = (JSONObject) o;
                if (t.getIntValue("uid") == uid && !t.getBooleanValue("deleted") && (lastPost <= 0 || t.getIntValue("tid") < lastPost)) all.add(dynamic(s, t, 0));
            }
            for (Object o : s.list("sides")) {
                JSONObject side = (JSONObject) o;
                if (side.getIntValue("uid") == uid && !side.getBooleanValue("deleted") && (lastSide <= 0 || side.getIntValue("id") < lastSide)) all.add(dynamic(s, side, 1));
            }
            all.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            JSONArray out = new JSONArray();
            for (int i = 0; i < all.size() && i < s.settings().getIntValue("page_size"); i++) {
                all.get(i).remove("time");
                out.add(all.get(i));
            }
            return ok(out);
        });
        s.route("user/gallery", c -> {
            JSONObject u = s.user(c.num("uid", 0));
            if (u == null) return fail(1100, "the user does not exist");
            int lastId = c.num("last_id", 0);
            JSONArray mine = new JSONArray();
            mine.add(u.getIntValue("uid"));
            JSONArray days = new JSONArray();
            int taken = 0;
            for (Object o : PaiRoutes.sidesOf(s, mine)) {
                JSONObject side = (JSONObject) o;
                JSONArray att = PaiRoutes.attaches(s, side);
                if (att.isEmpty() || (lastId > 0 && side.getIntValue("id") >= lastId)) continue;
                if (taken++ >= s.settings().getIntValue("page_size")) break;
                String day = AppServer.timeText(side.getLongValue("dateline")).substring(0, 10);
                JSONObject group = days.isEmpty() ? null : days.getJSONObject(days.size() - 1);
                if (group == null || !day.equals(group.getString("dateline"))) {
                    group = new JSONObject(true);
                    group.put("dateline", day);
                    group.put("attaches", new JSONArray());
                    days.add(group);
                }
                for (Object a : att) {
                    JSONObject in = (JSONObject) a, out = new JSONObject(true);
                    out.put("url", in.getString("url"));
                    out.put("big_url", in.getString("origin_url"));
                    out.put("video_url", "");
                    out.put("content", side.getString("content"));
                    out.put("side_id", side.getIntValue("id"));
                    out.put("width", in.getIntValue("width"));
                    out.put("height", in.getIntValue("height"));
                    out.put("type", 0);
                    group.getJSONArray("attaches").add(out);
                }
            }
            return ok(days);
        });
        // ---- popularity: what the gifts received brought ----
        s.route("user/hot-list", c -> {
            JSONObject u = s.user(c.num("uid", 0));
            if (u == null) return fail(1100, "the user does not exist");
            long since = c.num("type", 0) == 0 ? AppServer.now() - 7 * 24 * 3600 : 0;
            java.util.Map<Integer, Integer> bySender = new java.util.LinkedHashMap<Integer, Integer>();
            for (Object o : s.list("gift_logs")) {
                JSONObject g = (JSONObject) o;
                if (g.getIntValue("to") != u.getIntValue("uid") || g.getLongValue("time") < since) continue;
                Integer had = bySender.get(g.getIntValue("from"));
                bySender.put(g.getIntValue("from"), (had == null ? 0 : had) + giftHot(s, g));
            }
            java.util.List<java.util.Map.Entry<Integer, Integer>> ranked = new java.util.ArrayList<java.util.Map.Entry<Integer, Integer>>(bySender.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            JSONArray rank = new JSONArray();
            JSONObject mine = null;
            for (int i = 0; i < ranked.size(); i++) {
                JSONObject e = rankEntry(s, ranked.get(i).getKey(), i + 1, ranked.get(i).getValue());
                rank.add(e);
                if (ranked.get(i).getKey() == c.uid()) mine = e;
            }
            if (mine == null) mine = rankEntry(s, c.uid(), 0, 0);
            JSONObject d = new JSONObject(true);
            d.put("rank", s.page(rank, c.page()));
            d.put("user_send", mine);
            d.put("hot_king", rank.isEmpty() ? "" : rank.getJSONObject(0).getString("username"));
            return ok(d);
        });
        s.route("user/gold-level", c -> {
            JSONObject u = s.user(c.num("uid", c.uid()));
            if (u == null) return fail(1, "the user does not exist");
            JSONObject d = new JSONObject(true);
            d.put("gold", u.getIntValue("gold"));
            d.put("cash", u.getString("cash"));
            d.put("gold_name", s.settings().getJSONObject("base").getString("gold_name"));
            d.put("gold_url", s.url(s.settings().getJSONObject("base").getString("gold_url")));
            d.put("level_url", s.url(s.settings().getString("level_url")));
            // the sign-in box: signed in today or not, and the days in a row so far
            boolean signed = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()).equals(u.getString("assign_date"));
            d.put("assign_url", s.url(s.settings().getString("assign_url")));
            d.put("assign_name", signed ? "Signed in" : "Sign in");
            d.put("assign_str", u.getIntValue("assign_days") + " days in a row");
            d.put("is_assign", signed ? 1 : 0);
            d.put("u_level", u.getIntValue("level"));
            d.put("u_level_name", "Lv" + u.getIntValue("level"));
            d.put("u_level_num", u.getIntValue("level"));
            d.put("is_join", s.find("meet_profiles", "uid", u.getIntValue("uid")) != null ? 1 : 0);
            d.put("gold_num", String.valueOf(u.getIntValue("gold")));
            d.put("balance", u.getString("cash"));
            d.put("level_name", "Lv" + u.getIntValue("level"));
            d.put("reward_txt", u.getString("reward_text") == null ? "" : u.getString("reward_text"));
            d.put("has_new_envelope", false);
            return ok(d);
        });
        s.route("wallet/account", c -> {
            if (c.user == null) return needLogin();
            JSONObject d = new JSONObject(true);
            d.put("gold", c.user.getIntValue("gold"));
            d.put("cash", c.user.getString("cash"));
            return ok(d);
        });
        MeetCards.register(s);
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
        JSONObject tags = new JSONObject(true);
        tags.put("is_join_meet", s.find("meet_profiles", "uid", uid) != null ? 1 : 0);
        tags.put("groups", new JSONArray());
        d.put("tags", tags);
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

    /** How complete a user's profile is: the share of the filled fields, and whether all are. */
    static JSONObject profileJudge(JSONObject u) {
        int filled = 0;
        String[] fields = {"faceurl", "sign", "birthday", "nickname", "phone"};
        for (String f : fields) if (u.getString(f) != null && !u.getString(f).isEmpty()) filled++;
        if (u.getIntValue("gender") > 0) filled++;
        int percent = filled * 100 / (fields.length + 1);
        JSONObject d = new JSONObject(true);
        d.put("profile_percent", percent + "%");
        d.put("profile_done", percent == 100 ? 1 : 0);
        d.put("profile_url", "");
        return d;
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

    /** The viewer's remark name for the user, or "". */
    static String remark(AppServer s, int viewer, int uid) {
        JSONObject r = find(s, "remarks", viewer, "target", uid);
        return r == null ? "" : r.getString("show_name");
    }

    /** The record of a collection with that uid and field value, or null. */
    static JSONObject find(AppServer s, String name, int uid, String field, int value) {
        for (Object o : s.list(name)) {
            JSONObject x = (JSONObject) o;
            if (x.getIntValue("uid") == uid && x.getIntValue(field) == value) return x;
        }
        return null;
    }

    /** Whether uid has put target on their black list. */
    static boolean blocked(AppServer s, int uid, int target) {
        return uid != 0 && find(s, "blacklist", uid, "badman_uid", target) != null;
    }

    /** Who may see a home page, how far back, and the meet card's state (PrivacyEntity). */
    static JSONObject privacy(AppServer s, JSONObject u) {
        JSONObject d = new JSONObject(true);
        d.put("user_list_who", u.getIntValue("user_list_who"));
        d.put("user_list_how_long", u.getIntValue("user_list_how_long"));
        d.put("join_status_me", s.find("meet_profiles", "uid", u.getIntValue("uid")) != null ? 1 : 0);
        d.put("privacy_status", u.getIntValue("privacy_status"));
        return d;
    }

    static JSONObject success() {
        JSONObject d = new JSONObject(true);
        d.put("is_success", true);
        return d;
    }

    /** A row of the follows and fans lists (FriendsEntity). */
    static JSONObject friend(AppServer s, JSONObject u, int viewer) {
        JSONObject d = new JSONObject(true);
        int uid = u.getIntValue("uid");
        d.put("uid", String.valueOf(uid));
        d.put("username", u.getString("nickname"));
        d.put("face", s.url(u.getString("faceurl")));
        d.put("show_name", remark(s, viewer, uid));
        d.put("sign", u.getString("sign"));
        d.put("gender", u.getIntValue("gender"));
        d.put("u_level", String.valueOf(u.getIntValue("level")));
        d.put("u_level_name", "Lv" + u.getIntValue("level"));
        d.put("group_name", "");
        d.put("group_color", "");
        d.put("is_follow", follow(s, viewer, uid) != null ? 1 : 0);
        d.put("vipid", u.getIntValue("vipid"));
        return d;
    }

    /** The popularity a gift record brought: its gift's hot times the number sent. */
    static int giftHot(AppServer s, JSONObject log) {
        JSONObject gift = s.find("gift_catalog", "gid", log.getIntValue("gid"));
        return gift == null ? 0 : gift.getIntValue("hot") * Math.max(1, log.getIntValue("num"));
    }

    static int hotOf(AppServer s, int uid) {
        int hot = 0;
        for (Object o : s.list("gift_logs")) {
            if (((JSONObject) o).getIntValue("to") == uid) hot += giftHot(s, (JSONObject) o);
        }
        return hot;
    }

    /** The gifts the user received, one entry per kind with the count (GiftDataEntity). */
    static JSONArray giftsOf(AppServer s, int uid) {
        java.util.Map<Integer, JSONObject> byGift = new java.util.LinkedHashMap<Integer, JSONObject>();
        for (Object o : s.list("gift_logs")) {
            JSONObject log = (JSONObject) o;
            JSONObject gift = s.find("gift_catalog", "gid", log.getIntValue("gid"));
            if (log.getIntValue("to") != uid || gift == null) continue;
            JSONObject d = byGift.get(gift.getIntValue("gid"));
            if (d == null) {
                d = new JSONObject(true);
                d.put("gift_id", gift.getIntValue("gid"));
                d.put("name", gift.getString("name"));
                d.put("image", s.url(gift.getString("cover")));
                d.put("num", 0);
                byGift.put(gift.getIntValue("gid"), d);
            }
            d.put("num", d.getIntValue("num") + Math.max(1, log.getIntValue("num")));
        }
        return new JSONArray(new java.util.ArrayList<Object>(byGift.values()));
    }

    /** A giver's place in a popularity list (GiftHotListEntity); rank 0 means not ranked. */
    static JSONObject rankEntry(AppServer s, int uid, int rank, int hot) {
        JSONObject u = s.user(uid);
        JSONObject d = new JSONObject(true);
        d.put("rank", rank == 0 ? "" : String.valueOf(rank));
        d.put("uid", uid);
        d.put("username", u == null ? "" : u.getString("nickname"));
        d.put("avatar", u == null ? "" : s.url(u.getString("faceurl")));
        d.put("hot", String.valueOf(hot));
        d.put("is_vip", u != null && u.getIntValue("vipid") > 0 ? 1 : 0);
        return d;
    }

    /** A paging cursor: -1 for none ("" or absent), else the id (0: that source has no more). */
    static int cursor(String value) {
        return value == null || value.trim().isEmpty() ? -1 : AppServer.Call.toInt(value, -1);
    }

    static boolean before(JSONObject col, int cursor) {
        return cursor < 0 || col.getIntValue("id") < cursor;
    }

    /** A row of my collections (CollectionEntity.DataEntity): source 0 threads, 1 pai posts. */
    static JSONObject collectionRow(AppServer s, JSONObject col) {
        JSONObject d = new JSONObject(true);
        d.put("favid", col.getIntValue("id"));
        d.put("tid", col.getIntValue("target"));
        if ("thread".equals(col.getString("kind"))) {
            JSONObject t = s.find("threads", "tid", col.getIntValue("target"));
            if (t == null || t.getBooleanValue("deleted")) return null;
            JSONObject author = s.user(t.getIntValue("uid"));
            d.put("source", 0);
            d.put("subject", t.getString("subject"));
            d.put("author", author == null ? "" : author.getString("nickname"));
            d.put("face", author == null ? "" : s.url(author.getString("faceurl")));
            d.put("dateline", AppServer.timeText(t.getLongValue("dateline")));
            d.put("replies", ForumRoutes.replies(s, t.getIntValue("tid")));
            JSONArray images = t.getJSONArray("images");
            d.put("pic", images == null || images.isEmpty() ? "" : s.url(images.getJSONObject(0).getString("url")));
            return d;
        }
        if ("side".equals(col.getString("kind"))) {
            JSONObject side = s.find("sides", "id", col.getIntValue("target"));
            if (side == null || side.getBooleanValue("deleted")) return null;
            JSONObject author = s.user(side.getIntValue("uid"));
            JSONArray att = PaiRoutes.attaches(s, side);
            d.put("source", 1);
            d.put("subject", side.getString("content"));
            d.put("author", author == null ? "" : author.getString("nickname"));
            d.put("face", author == null ? "" : s.url(author.getString("faceurl")));
            d.put("dateline", AppServer.timeText(side.getLongValue("dateline")));
            d.put("replies", PaiRoutes.repliesOf(s, side.getIntValue("id")).size());
            d.put("pic", att.isEmpty() ? "" : att.getJSONObject(0).getString("url"));
            return d;
        }
        return null;
    }

    static JSONArray pageOf(JSONArray all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) out.add(all.get(i));
        return out;
    }

    /** A thread of mine, or my reply in it (ResultMyForumEntity.MyForumData). */
    static JSONObject myThread(AppServer s, JSONObject t, JSONObject reply) {
        JSONObject forum = s.find("forums", "fid", t.getIntValue("fid"));
        JSONObject d = new JSONObject(true);
        d.put("tid", t.getIntValue("tid"));
        d.put("fid", t.getIntValue("fid"));
        d.put("subject", t.getString("subject"));
        d.put("forum_name", forum == null ? "" : forum.getString("name"));
        d.put("dateline", AppServer.timeText((reply == null ? t : reply).getLongValue("dateline")));
        d.put("replies", ForumRoutes.replies(s, t.getIntValue("tid")));
        d.put("views", t.getIntValue("views"));
        d.put("content", reply == null ? "" : reply.getString("content"));
        return d;
    }

    /** A pai post of mine (MyPublishPaiEntity): dateline in seconds, images with their sizes. */
    static JSONObject mySide(AppServer s, JSONObject side) {
        JSONObject d = new JSONObject(true);
        d.put("id", side.getIntValue("id"));
        d.put("content", side.getString("content"));
        d.put("dateline", String.valueOf(side.getLongValue("dateline")));
        JSONArray images = new JSONArray();
        for (Object a : PaiRoutes.attaches(s, side)) {
            JSONObject img = new JSONObject(true);
            img.put("url", ((JSONObject) a).getString("url"));
            img.put("w", String.valueOf(((JSONObject) a).getIntValue("width")));
            img.put("h", String.valueOf(((JSONObject) a).getIntValue("height")));
            images.add(img);
        }
        d.put("images", images);
        d.put("imgstr", images.size() + " photos");
        JSONArray tags = new JSONArray();
        for (Object id : PaiRoutes.topicIds(side)) {
            JSONObject topic = s.find("topics", "id", id);
            if (topic != null) tags.add(topic.getString("name"));
        }
        d.put("tags", tags);
        JSONObject video = PaiRoutes.video(s, side);
        if (video != null) {
            JSONObject v = new JSONObject(true);
            v.put("url", video.getString("url"));
            v.put("width", video.getIntValue("width"));
            d.put("video", v);
        }
        return d;
    }

    /**
     * Replies by others to my pai posts (type 1) or my threads (type 2), newest first, without
     * those up to the mark that the app cleared (ResultTipMessageEntity.TipMessageData).
     */
    static JSONArray messages(AppServer s, int uid, int type) {
        JSONObject mark = find(s, "tip_clears", uid, "type", type);
        int cleared = mark == null ? 0 : mark.getIntValue("mid");
        JSONArray out = new JSONArray();
        JSONArray replies = s.list(type == 1 ? "side_replies" : "posts");
        for (int i = replies.size() - 1; i >= 0; i--) {
            JSONObject r = replies.getJSONObject(i);
            int mid = r.getIntValue(type == 1 ? "id" : "pid");
            JSONObject target = type == 1 ? s.find("sides", "id", r.getIntValue("side_id")) : s.find("threads", "tid", r.getIntValue("tid"));
            if (mid <= cleared || target == null || target.getIntValue("uid") != uid || r.getIntValue("uid") == uid) continue;
            JSONObject from = s.user(r.getIntValue("uid"));
            JSONObject d = new JSONObject(true);
            d.put("mid", String.valueOf(mid));
            d.put("uid", r.getIntValue("uid"));
            d.put("username", from == null ? "" : from.getString("nickname"));
            d.put("face", from == null ? "" : s.url(from.getString("faceurl")));
            d.put("content", r.getString("content"));
            d.put("dateline", AppServer.timeText(r.getLongValue("dateline")));
            d.put("target_id", type == 1 ? target.getIntValue("id") : target.getIntValue("tid"));
            d.put("target_content", type == 1 ? target.getString("content") : target.getString("subject"));
            out.add(d);
        }
        return out;
    }

    /** A thread (source 0) or pai post (source 1) of a home page's dynamics (UserDynamicEntity). */
    static JSONObject dynamic(AppServer s, JSONObject item, int source) {
        JSONObject u = s.user(item.getIntValue("uid"));
        JSONObject d = new JSONObject(true);
        JSONArray imgs = new JSONArray();
        JSONArray att = source == 1 ? PaiRoutes.attaches(s, item) : item.getJSONArray("images");
        for (int i = 0; att != null && i < att.size(); i++) {
            JSONObject a = att.getJSONObject(i), img = new JSONObject(true);
            img.put("attachurl", s.url(a.getString("url")));
            img.put("big_url", s.url(a.getString("url")));
            img.put("width", a.getIntValue("width"));
            img.put("height", a.getIntValue("height"));
            imgs.add(img);
        }
        d.put("tid", item.getIntValue(source == 1 ? "id" : "tid"));
        d.put("face", u == null ? "" : s.url(u.getString("faceurl")));
        d.put("author", u == null ? "" : u.getString("nickname"));
        d.put("dateline", AppServer.timeText(item.getLongValue("dateline")));
        d.put("hits", source == 1 ? count(s, "likes", "side", item.getIntValue("id")) : item.getIntValue("views"));
        d.put("source", source);
        d.put("content", source == 1 ? item.getString("content") : item.getString("content"));
        d.put("subject", source == 1 ? "" : item.getString("subject"));
        d.put("imgcount", imgs.size() > 3 ? String.valueOf(imgs.size()) : "");
        d.put("imgs", imgs);
        d.put("time", item.getLongValue("dateline"));
        return d;
    }

    /**
     * Meeting people: the meet card (the state's "meet_profiles", texts of its options under
     * "meet_options"), who likes whom ("meet_choices", as PaiRoutes.PaiMeet records them) and
     * the greetings one can send ("greetings").
     */
    static class MeetCards {
        static final String[] OPTIONS = {"education", "job", "income", "house", "car", "marital_status", "want_gender"};

        static void register(final AppServer s) {
            s.route("user/is-join-meet", c -> ok(s.find("meet_profiles", "uid", c.num("user_id", c.uid())) != null ? 1 : 0));
            s.route("user/jiaoyou-info", c -> {
                JSONObject u = s.user(c.num("user_id", c.uid()));
                if (u == null) return fail(1100, "the user does not exist");
                JSONObject card = s.find("meet_profiles", "uid", u.getIntValue("uid"));
                if (card == null && u.getIntValue("uid") != c.uid()) return fail(1, "this user has no meet card");
                return ok(card(s, u, card == null ? new JSONObject() : card));
            });
            s.route("meet/edit", c -> {
                if (c.user == null) return needLogin();
                JSONObject card = s.find("meet_profiles", "uid", c.uid());
                if (card == null) {
                    card = new JSONObject(true);
                    card.put("uid", c.uid());
                    s.list("meet_profiles").add(card);
                }
                int gender = c.num("gender", 0);
                if (gender == 1 || gender == 2) c.user.put("gender", gender);
                long birthday = (long) Double.parseDouble(c.str("birthday") == null ? "0" : c.str("birthday"));
                if (birthday > 0) c.user.put("birthday", AppServer.timeText(birthday).substring(0, 10));
                if (c.num("height", 0) > 0) card.put("height", c.num("height", 0) + "cm");
                if (c.num("weight", 0) > 0) card.put("weight", c.num("weight", 0));
                for (String option : OPTIONS) card.put(option, c.num(option, card.getIntValue(option)));
                card.put("sync_avatar", c.num("sync_avatar", 0));
                card.put("updated_at", AppServer.now());
                card.put("privacy_status", c.num("privacy_status", card.getIntValue("privacy_status")));
                if (c.params.containsKey("declaration")) card.put("declaration", c.str("declaration"));
                if (c.params.get("audio") instanceof JSONObject) card.put("audio", c.params.getJSONObject("audio"));
                JSONArray photos = card.getJSONArray("photos") == null ? new JSONArray() : card.getJSONArray("photos");
                for (String id : (c.str("photo_del_ids") == null ? "" : c.str("photo_del_ids")).split(",")) {
                    JSONObject gone = id.trim().isEmpty() ? null : byId(photos, AppServer.Call.toInt(id.trim(), -1));
                    if (gone != null) photos.remove(gone);
                }
                if (c.params.get("photos") instanceof JSONArray) {
                    JSONArray kept = new JSONArray();
                    for (Object o : c.params.getJSONArray("photos")) {
                        JSONObject p = (JSONObject) o;
                        String url = p.getString("url");
                        if (url == null || url.isEmpty() || "ADD".equals(url)) continue;
                        JSONObject photo = byId(photos, p.getIntValue("id"));
                        if (photo == null) {
                            photo = new JSONObject(true);
                            photo.put("id", nextPhotoId(s));
                        }
                        photo.put("url", url);
                        photo.put("big_url", p.getString("big_url") == null || p.getString("big_url").isEmpty() ? url : p.getString("big_url"));
                        photo.put("width", p.getIntValue("width"));
                        photo.put("height", p.getIntValue("height"));
                        photo.put("key", p.getString("key"));
                        photo.put("video_url", p.getString("video_url"));
                        kept.add(photo);
                    }
                    photos = kept;
                }
                card.put("photos", photos);
                if (card.getIntValue("sync_avatar") == 1 && !photos.isEmpty()) c.user.put("faceurl", photos.getJSONObject(0).getString("url"));
                String birthdayText = c.user.getString("birthday");
                if (birthdayText != null && birthdayText.length() >= 4) {
                    int year = Integer.parseInt(birthdayText.substring(0, 4));
                    card.put("age", String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year));
                }
                // the saved card, with the photos as the editor reads them after a save (PhotoBackEntity)
                JSONObject saved = card(s, c.user, card);
                saved.put("all_photos", JSONArray.parseArray(saved.getJSONArray("photos").toJSONString())); // a copy: shared objects would go out as $ref
                return ok(saved, "saved");
            });
            s.route("meet/stranger-liker-list", c -> {
                JSONObject u = s.user(c.num("uid", 0));
                if (u == null) return fail(1100, "the user does not exist");
                return ok(s.page(people(s, likers(s, u.getIntValue("uid")), true), c.page()));
            });
            s.route("meet/my-liker-list", c -> {
                if (c.user == null) return needLogin();
                return ok(s.page(people(s, likeList(s, c.uid(), c.num("type", 1) - 1), true), c.page()));
            });
            s.route("meet/my-meet", c -> {
                if (c.user == null) return needLogin();
                return ok(s.page(people(s, likeList(s, c.uid(), c.num("type", 0)), false), c.page()));
            });
            s.route("meet/drop-like", c -> {
                if (c.user == null) return needLogin();
                JSONObject ch = PaiRoutes.PaiMeet.choice(s, c.uid(), c.num("uid", 0));
                if (ch == null || ch.getIntValue("type") != PaiRoutes.PaiMeet.LIKE) return fail(1, "you do not like this user");
                s.list("meet_choices").remove(ch);
                return ok(null, "unliked");
            });
            s.route("message/hi-list", c -> {
                if (c.user == null) return needLogin();
                if (s.user(c.num("uid", 0)) == null) return fail(1100, "the user does not exist");
                return ok(s.list("greetings"));
            });
            s.route("message/say-hi", c -> {
                if (c.user == null) return needLogin();
                JSONObject to = s.user(c.num("uid", 0));
                JSONObject greeting = s.find("greetings", "id", c.num("notifytext_id", 0));
                if (to == null) return fail(1100, "the user does not exist");
                if (greeting == null) return fail(1, "no such greeting");
                if (blocked(s, to.getIntValue("uid"), c.uid())) return fail(1, "this user has put you on the black list");
                JSONObject card = s.find("meet_profiles", "uid", c.uid());
                JSONObject d = new JSONObject(true);
                d.put("message", greeting.getString("text"));
                d.put("uid", String.valueOf(to.getIntValue("uid")));
                d.put("u_name", to.getString("nickname"));
                d.put("u_icon", s.url(to.getString("faceurl")));
                d.put("image", s.url(c.user.getString("faceurl")));
                d.put("age", card == null ? 0 : card.getIntValue("age"));
                d.put("distance", "");
                d.put("height", card == null ? 0 : AppServer.Call.toInt(card.getString("height") == null ? null : card.getString("height").replace("cm", ""), 0));
                return ok(d, "said hi");
            });
            // people with a meet card: of a gender when asked, with is_recommend only those not chosen
            // yet, with last_updated_at only cards saved since then
            s.route("meet/list", c -> {
                int gender = c.num("gender", 0), recommend = c.num("is_recommend", 0);
                long since = (long) Double.parseDouble(c.str("last_updated_at") == null ? "0" : c.str("last_updated_at"));
                JSONArray uids = new JSONArray();
                for (Object o : s.list("meet_profiles")) {
                    JSONObject card = (JSONObject) o;
                    int uid = card.getIntValue("uid");
                    JSONObject u = s.user(uid);
                    if (u == null || uid == c.uid() || (gender != 0 && u.getIntValue("gender") != gender)) continue;
                    if (recommend == 1 && PaiRoutes.PaiMeet.choice(s, c.uid(), uid) != null) continue;
                    if (since > 0 && card.getLongValue("updated_at") <= since) continue;
                    uids.add(uid);
                }
                return ok(s.page(people(s, uids, false), c.page()));
            });
            // the pager of people to meet (PaiFriendRecommendAdEntity.DataBean): cards not chosen yet
            s.route("meet/recommend-ad", c -> {
                JSONArray out = new JSONArray();
                for (Object o : s.list("meet_profiles")) {
                    JSONObject card = (JSONObject) o;
                    JSONObject u = s.user(card.getIntValue("uid"));
                    if (u == null || u.getIntValue("uid") == c.uid() || PaiRoutes.PaiMeet.choice(s, c.uid(), u.getIntValue("uid")) != null) continue;
                    JSONArray photos = card.getJSONArray("photos");
                    JSONObject d = new JSONObject(true);
                    d.put("id", u.getIntValue("uid"));
                    d.put("img", s.url(photos == null || photos.isEmpty() ? u.getString("faceurl") : photos.getJSONObject(0).getString("url")));
                    d.put("to_id", String.valueOf(u.getIntValue("uid")));
                    d.put("to_type", 5); // ResourceUtils.TARGET_USER
                    d.put("url", "");
                    d.put("is_ad", 0);
                    out.add(d);
                }
                return ok(out);
            });
            // people with a meet card near the given place, nearest first; the place is kept as mine
            s.route("meet/notice", c -> {
                if (c.user == null) return needLogin();
                JSONObject mine = ChatRoutes.keepPlace(s, c);
                if (mine == null) return fail(1, "your location is unknown");
                double lng = mine.getDoubleValue("longitude"), lat = mine.getDoubleValue("latitude");
                java.util.List<JSONObject> near = new java.util.ArrayList<JSONObject>();
                for (Object o : s.list("lbs")) {
                    JSONObject p = (JSONObject) o;
                    if (p.getIntValue("uid") == c.uid() || s.find("meet_profiles", "uid", p.getIntValue("uid")) == null) continue;
                    JSONArray one = new JSONArray();
                    one.add(p.getIntValue("uid"));
                    for (Object r : people(s, one, false)) {
                        JSONObject row = (JSONObject) r;
                        double km = ChatRoutes.distanceKm(lat, lng, p.getDoubleValue("latitude"), p.getDoubleValue("longitude"));
                        row.put("distance", ChatRoutes.distanceText(km));
                        row.put("km", km);
                        near.add(row);
                    }
                }
                return ok(ChatRoutes.nearestFirst(near));
            });
        }

        /** A meet card as the app reads it (MakeFriendsData). */
        static JSONObject card(AppServer s, JSONObject u, JSONObject card) {
            JSONObject options = s.db.getJSONObject("meet_options");
            JSONObject list = new JSONObject(true), visible = new JSONObject(true);
            int gender = u.getIntValue("gender");
            list.put("gender", gender == 1 ? "Male" : gender == 2 ? "Female" : "");
            list.put("birthday", u.getString("birthday"));
            String height = card.getString("height");
            list.put("height", height == null ? "" : height.replace("cm", "") + "CM");
            list.put("weight", card.getIntValue("weight") > 0 ? card.getIntValue("weight") + "KG" : "");
            for (String option : OPTIONS) {
                JSONArray texts = options.getJSONArray(option);
                int code = card.getIntValue(option);
                list.put(option, code >= 1 && code <= texts.size() ? texts.getString(code - 1) : "");
            }
            for (String f : new String[] {"constellation", "weight", "education", "job", "income", "house", "car", "marital_status"}) visible.put(f, 1);
            int filled = 0, total = 0;
            for (Object v : list.values()) {
                total++;
                if (v != null && !v.toString().isEmpty()) filled++;
            }
            JSONArray photos = card.getJSONArray("photos") == null ? new JSONArray() : card.getJSONArray("photos");
            JSONArray tagIds = u.getJSONArray("tags");
            JSONArray tags = new JSONArray();
            for (int i = 0; tagIds != null && i < tagIds.size(); i++) {
                JSONObject t = s.find("tags", "id", tagIds.get(i));
                if (t != null) tags.add(t);
            }
            JSONObject audio = card.getJSONObject("audio");
            JSONObject percent = new JSONObject(true);
            percent.put("percent_int", (filled + (photos.isEmpty() ? 0 : 1)) * 100 / (total + 1));
            JSONObject d = new JSONObject(true);
            d.put("list", list);
            d.put("list_visible", visible);
            d.put("profile_percent", percent);
            d.put("declaration", card.getString("declaration") == null ? "" : card.getString("declaration"));
            d.put("declaration_status", 1);
            d.put("sync_avatar", card.getIntValue("sync_avatar"));
            JSONArray shown = new JSONArray();
            for (Object o : photos) {
                JSONObject p = ((JSONObject) o).clone();
                p.put("url", s.url(p.getString("url")));
                p.put("big_url", s.url(p.getString("big_url")));
                shown.add(p);
            }
            d.put("photos", shown);
            if (audio != null) {
                JSONObject a = audio.clone();
                a.put("status", 1);
                d.put("audio", a);
            } else {
                JSONObject a = new JSONObject(true);
                a.put("txt", "Say who you are and what you like");
                a.put("url", "");
                a.put("status", 1);
                d.put("audio", a);
            }
            d.put("tags", tags);
            return d;
        }

        static JSONObject byId(JSONArray photos, int id) {
            for (Object o : photos) if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
            return null;
        }

        static int nextPhotoId(AppServer s) {
            int max = 0;
            for (Object o : s.list("meet_profiles")) {
                JSONArray photos = ((JSONObject) o).getJSONArray("photos");
                for (int i = 0; photos != null && i < photos.size(); i++) max = Math.max(max, photos.getJSONObject(i).getIntValue("id"));
            }
            return max + 1;
        }

        static boolean likes(AppServer s, int uid, int target) {
            JSONObject ch = PaiRoutes.PaiMeet.choice(s, uid, target);
            return ch != null && ch.getIntValue("type") == PaiRoutes.PaiMeet.LIKE;
        }

        /** Uids that like the user, newest first. */
        static JSONArray likers(AppServer s, int uid) {
            JSONArray out = new JSONArray();
            for (int i = s.list("meet_choices").size() - 1; i >= 0; i--) {
                JSONObject ch = s.list("meet_choices").getJSONObject(i);
                if (ch.getIntValue("target") == uid && ch.getIntValue("type") == PaiRoutes.PaiMeet.LIKE) out.add(ch.getIntValue("uid"));
            }
            return out;
        }

        /** 0: who likes me; 1: whom I like; 2: both ways. */
        static JSONArray likeList(AppServer s, int uid, int type) {
            JSONArray out = new JSONArray();
            for (int i = s.list("meet_choices").size() - 1; i >= 0; i--) {
                JSONObject ch = s.list("meet_choices").getJSONObject(i);
                if (ch.getIntValue("type") != PaiRoutes.PaiMeet.LIKE) continue;
                if (type == 0 && ch.getIntValue("target") == uid) out.add(ch.getIntValue("uid"));
                if (type == 1 && ch.getIntValue("uid") == uid) out.add(ch.getIntValue("target"));
                if (type == 2 && ch.getIntValue("uid") == uid && likes(s, ch.getIntValue("target"), uid)) out.add(ch.getIntValue("target"));
            }
            return out;
        }

        /** People as the like lists show them (MyLikeEntity.MyLikeData, MyMeetEntity.MyMeetList). */
        static JSONArray people(AppServer s, JSONArray uids, boolean withLikes) {
            JSONArray out = new JSONArray();
            for (Object o : uids) {
                JSONObject u = s.user((Integer) o);
                if (u == null) continue;
                JSONObject card = s.find("meet_profiles", "uid", u.getIntValue("uid"));
                JSONObject d = new JSONObject(true);
                d.put("user_id", u.getIntValue("uid"));
                d.put("user_name", u.getString("nickname"));
                d.put("avatar", s.url(u.getString("faceurl")));
                d.put("age", card == null || card.getString("age") == null ? "" : card.getString("age"));
                d.put("height", card == null || card.getString("height") == null ? "" : card.getString("height"));
                d.put("distance", "");
                if (withLikes) d.put("like_person_num", String.valueOf(likers(s, u.getIntValue("uid")).size()));
                d.put("u_level", u.getIntValue("level"));
                d.put("u_level_name", "Lv" + u.getIntValue("level"));
                d.put("u_level_gender", u.getIntValue("gender"));
                out.add(d);
            }
            return out;
        }
    }
}
