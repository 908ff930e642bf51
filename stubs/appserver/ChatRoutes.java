// Stands in for the app's server: contacts, chat permissions, notices (mentions, comments, likes,
// make-friends, private messages), people nearby, groups (creating, members, notices, joining) and
// red packets.
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.now;
import static appserver.AppServer.ok;
import static appserver.AppServer.timeText;

/**
 * State: "notices" (type 0 like, 1 comment, 2 mention; uid is the receiver, from_uid the sender),
 * "friend_notices", "private_messages" (from_uid, to_uid, read), "lbs" (a user's last place),
 * "groups" (gid, eid, owner, members, status 1 in use, is_close), "group_applies" (status 1
 * waiting, 2 agreed, 3 refused), "group_informs" (type 1 a request to my group, 3 news of a group)
 * and "packages" (a red packet: its order, the money in it and who got how much; it can be opened
 * once its order is paid).
 */
public class ChatRoutes {
    static final int GROUP_MAX = 200;
    static final int APPLY_WAITING = 1, APPLY_AGREED = 2, APPLY_REFUSED = 3;
    /** What opening a red packet answers: 1 got money (or may open), 2 got it before, 3 none left, 4 not valid. */
    static final int PACKET_OPEN = 1, PACKET_GOT = 2, PACKET_EMPTY = 3, PACKET_INVALID = 4;
    static final long PACKET_LIFE = 24 * 3600;
    static final Random RANDOM = new Random();

    static void register(final AppServer s) {
        // the chat service delivers group messages to the members of this server's groups
        EMClient.getInstance().groupManager().setServerGroups(eid -> chatGroup(s, eid));
        // ---- contacts ----
        s.route("user/followers", c -> {
            // the contacts: the site's staff accounts first, then the people I follow
            if (c.user == null) return needLogin();
            JSONArray fixed = new JSONArray(), list = new JSONArray();
            for (Object o : s.list("users")) {
                JSONObject u = (JSONObject) o;
                if (u.getIntValue("is_admin") == 1 && u.getIntValue("uid") != c.uid()) fixed.add(person(s, u));
            }
            for (Object uid : UserRoutes.following(s, c.uid())) {
                JSONObject u = s.user((Integer) uid);
                if (u != null) list.add(person(s, u));
            }
            JSONObject d = new JSONObject(true);
            d.put("fixed", fixed);
            d.put("list", list);
            return ok(d);
        });
        s.route("message/chat-permissions", c -> {
            if (c.user == null) return needLogin();
            JSONObject other = s.user(c.num("user_id", 0));
            if (other == null) return fail(1, "the user does not exist");
            JSONObject d = new JSONObject(true);
            d.put("followed", UserRoutes.follow(s, other.getIntValue("uid"), c.uid()) != null ? 1 : 0);
            d.put("mefollowed", UserRoutes.follow(s, c.uid(), other.getIntValue("uid")) != null ? 1 : 0);
            return ok(d);
        });

        // ---- notices ----
        s.route("message/message-list", c -> {
            if (c.user == null) return needLogin();
            int type = c.num("type", 0), lastId = c.num("last_id", 0);
            JSONArray out = new JSONArray();
            for (JSONObject n : newestFirst(s.list("notices"))) {
                if (n.getIntValue("uid") != c.uid() || n.getIntValue("type") != type) continue;
                if (lastId > 0 && n.getIntValue("id") >= lastId) continue;
                if (out.size() >= pageSize(s)) break;
                JSONObject row = fromUser(s, n);
                row.put("content", n.getString("content"));
                row.put("title", n.getString("title"));
                row.put("direct", n.getString("direct"));
                out.add(row);
            }
            return ok(out);
        });
        s.route("message/message-list-del", c -> {
            // clears my list of that kind
            if (c.user == null) return needLogin();
            int type = c.num("type", 0);
            removeWhere(s.list("notices"), n -> n.getIntValue("uid") == c.uid() && n.getIntValue("type") == type);
            return ok(null, "cleared");
        });
        s.route("message/jiaoyou-message-list", c -> {
            if (c.user == null) return needLogin();
            int lastId = c.num("last_id", 0);
            JSONArray out = new JSONArray();
            for (JSONObject n : newestFirst(s.list("friend_notices"))) {
                if (n.getIntValue("uid") != c.uid() || (lastId > 0 && n.getIntValue("id") >= lastId)) continue;
                if (out.size() >= pageSize(s)) break;
                JSONObject row = fromUser(s, n);
                row.put("content", n.getString("content"));
                out.add(row);
            }
            return ok(out);
        });
        s.route("message/jiaoyou-message-list-del", c -> {
            if (c.user == null) return needLogin();
            removeWhere(s.list("friend_notices"), n -> n.getIntValue("uid") == c.uid());
            return ok(null, "cleared");
        });
        s.route("message/hlx-dialogs", c -> {
            // my private message dialogs, one per person, newest first
            if (c.user == null) return needLogin();
            List<Integer> others = new ArrayList<Integer>();
            JSONArray dialogs = new JSONArray();
            for (JSONObject m : newestFirst(s.list("private_messages"))) {
                int from = m.getIntValue("from_uid"), to = m.getIntValue("to_uid");
                if (from != c.uid() && to != c.uid()) continue;
                int other = from == c.uid() ? to : from;
                JSONObject u = s.user(other);
                if (u == null) continue;
                if (!others.contains(other)) {
                    others.add(other);
                    JSONObject row = new JSONObject(true);
                    row.put("uid", other);
                    row.put("username", u.getString("nickname"));
                    row.put("avatar", s.url(u.getString("faceurl")));
                    row.put("content", m.getString("content"));
                    row.put("time", timeText(m.getLongValue("time")));
                    row.put("unread", 0);
                    dialogs.add(row);
                }
                if (to == c.uid() && !m.getBooleanValue("read")) {
                    JSONObject row = dialogs.getJSONObject(others.indexOf(other));
                    row.put("unread", row.getIntValue("unread") + 1);
                }
            }
            return ok(s.page(dialogs, c.page()));
        });
        s.route("message/hlx-conversation", c -> {
            // the private messages between me and plid (the other person of a dialog), newest first;
            // the ones I receive are read from now on
            if (c.user == null) return needLogin();
            int other = c.num("plid", 0);
            if (s.user(other) == null) return fail(1100, "the user does not exist");
            JSONArray messages = new JSONArray();
            for (JSONObject m : newestFirst(s.list("private_messages"))) {
                int from = m.getIntValue("from_uid"), to = m.getIntValue("to_uid");
                if (!(from == c.uid() && to == other) && !(from == other && to == c.uid())) continue;
                JSONObject row = fromUser(s, m);
                row.put("content", m.getString("content"));
                messages.add(row);
                if (to == c.uid()) m.put("read", true);
            }
            return ok(s.page(messages, c.page()));
        });

        // ---- people nearby ----
        AppServer.Route nearby = c -> {
            if (c.user == null) return needLogin();
            JSONObject mine = keepPlace(s, c);
            if (mine == null) return fail(1, "your location is unknown");
            double lng = mine.getDoubleValue("longitude"), lat = mine.getDoubleValue("latitude");
            int gender = c.num("gender", 0), expire = c.num("expirelimit", 0);
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (Object o : s.list("lbs")) {
                JSONObject p = (JSONObject) o;
                JSONObject u = s.user(p.getIntValue("uid"));
                if (u == null || p.getIntValue("uid") == c.uid()) continue;
                if (gender != 0 && u.getIntValue("gender") != gender) continue;
                // expirelimit: only places from the last that many hours
                if (expire > 0 && now() - p.getLongValue("time") > expire * 3600L) continue;
                JSONObject row = new JSONObject(true);
                double km = distanceKm(lat, lng, p.getDoubleValue("latitude"), p.getDoubleValue("longitude"));
                row.put("uid", u.getIntValue("uid"));
                row.put("username", u.getString("nickname"));
                row.put("avatar", s.url(u.getString("faceurl")));
                row.put("gender", u.getIntValue("gender"));
                row.put("age", age(u.getString("birthday")));
                row.put("distance", distanceText(km));
                row.put("sign", u.getString("sign"));
                row.put("time", timeText(p.getLongValue("time")));
                row.put("km", km);
                found.add(row);
            }
            return ok(s.page(nearestFirst(found), c.page()));
        };
        s.route("side/near-user-list", nearby);
        s.route("user/near-list", nearby);
        s.route("user/del-lbs-info", c -> {
            if (c.user == null) return needLogin();
            removeWhere(s.list("lbs"), p -> p.getIntValue("uid") == c.uid());
            return ok(new JSONArray(), "location cleared");
        });

        // ---- groups ----
        s.route("group/can-create", c -> {
            if (c.user == null) return needLogin();
            JSONObject d = new JSONObject(true);
            d.put("max", 5);
            d.put("now", ownedGroups(s, c.uid()));
            d.put("limit", ownedGroups(s, c.uid()) < 5 ? 1 : 0);
            return ok(d);
        });
        s.route("group/create", c -> {
            if (c.user == null) return needLogin();
            String name = c.str("name"), desc = c.str("desc");
            if (empty(name)) return fail(1, "enter the group's name");
            if (empty(desc)) return fail(1, "enter what the group is about");
            if (ownedGroups(s, c.uid()) >= 5) return fail(1, "you cannot create more groups");
            JSONObject g = new JSONObject(true);
            int gid = s.nextId("groups", "gid");
            g.put("gid", gid);
            g.put("eid", "group-" + gid);
            g.put("name", name);
            g.put("cover", c.str("cover") == null ? "" : c.str("cover"));
            g.put("desc", desc);
            g.put("notice", "");
            g.put("notice_at", "");
            g.put("owner", c.uid());
            JSONArray members = new JSONArray();
            members.add(c.uid());
            g.put("members", members);
            g.put("can_search", 1);
            g.put("status", 1);
            g.put("is_close", 0);
            g.put("time", now());
            s.list("groups").add(g);
            return ok(null, "created");
        });
        s.route("group/my-group", c -> c.user == null ? needLogin() : ok(myGroups(s, c.uid(), c.page())));
        s.route("group/my-all-group", c -> c.user == null ? needLogin() : ok(myGroups(s, c.uid(), 0)));
        s.route("group/info", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "eid", c.str("eid"));
            if (g == null || g.getIntValue("is_close") == 1) return fail(1, "the group does not exist");
            if (!isMember(g, c.uid())) return fail(1, "you are not in this group");
            JSONObject d = groupView(s, g, c.uid());
            JSONArray users = new JSONArray();
            for (Object uid : g.getJSONArray("members")) {
                JSONObject u = s.user((Integer) uid);
                if (u != null) users.add(person(s, u));
            }
            d.put("users", users);
            return ok(d);
        });
        s.route("group/info-for-apply", c -> {
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null) return fail(1, "the group does not exist");
            JSONObject group = new JSONObject(true);
            group.put("eid", g.getString("eid"));
            group.put("name", g.getString("name"));
            group.put("cover", s.url(g.getString("cover")));
            group.put("desc", g.getString("desc"));
            group.put("num", g.getJSONArray("members").size());
            group.put("is_close", g.getIntValue("is_close"));
            group.put("is_max", g.getJSONArray("members").size() >= GROUP_MAX ? 1 : 0);
            JSONObject d = new JSONObject(true);
            d.put("group", group);
            return ok(d);
        });
        s.route("group/can-add", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null) return fail(1, "the group does not exist");
            JSONObject d = new JSONObject(true);
            d.put("in", isMember(g, c.uid()) ? 1 : 0);
            d.put("close", g.getIntValue("is_close"));
            d.put("full", g.getJSONArray("members").size() >= GROUP_MAX ? 1 : 0);
            d.put("text", "Tell the owner of " + g.getString("name") + " why you want to join");
            return ok(d);
        });
        s.route("group/apply-add", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || g.getIntValue("is_close") == 1) return fail(1, "the group does not exist");
            if (isMember(g, c.uid())) return fail(1, "you are in this group already");
            for (Object o : s.list("group_applies")) {
                JSONObject a = (JSONObject) o;
                if (a.getIntValue("gid") == g.getIntValue("gid") && a.getIntValue("uid") == c.uid() && a.getIntValue("status") == APPLY_WAITING) {
                    return fail(1, "your request is waiting for the owner");
                }
            }
            JSONObject a = new JSONObject(true);
            a.put("apply_id", s.nextId("group_applies", "apply_id"));
            a.put("gid", g.getIntValue("gid"));
            a.put("uid", c.uid());
            a.put("reason", c.str("reason") == null ? "" : c.str("reason"));
            a.put("status", APPLY_WAITING);
            a.put("time", now());
            s.list("group_applies").add(a);
            inform(s, g.getIntValue("owner"), 1, g, a.getIntValue("apply_id"), c.user.getString("nickname") + " asks to join " + g.getString("name"), a.getString("reason"));
            JSONObject d = new JSONObject(true);
            d.put("id", a.getIntValue("apply_id"));
            return ok(d, "sent");
        });
        s.route("group/apply-info", c -> {
            if (c.user == null) return needLogin();
            JSONObject a = s.find("group_applies", "apply_id", c.num("apply_id", 0));
            JSONObject g = a == null ? null : s.find("groups", "gid", a.getIntValue("gid"));
            if (g == null || g.getIntValue("owner") != c.uid()) return fail(1, "no such request");
            JSONObject u = s.user(a.getIntValue("uid"));
            JSONObject d = new JSONObject(true);
            d.put("uid", a.getIntValue("uid"));
            d.put("username", u == null ? "" : u.getString("nickname"));
            d.put("group_name", g.getString("name"));
            d.put("time", timeText(a.getLongValue("time")));
            d.put("reason", a.getString("reason"));
            d.put("status", a.getIntValue("status"));
            return ok(d);
        });
        s.route("group/apply-verify", c -> {
            // type 1 lets the person in, any other refuses
            if (c.user == null) return needLogin();
            JSONObject a = s.find("group_applies", "apply_id", c.num("apply_id", 0));
            JSONObject g = a == null ? null : s.find("groups", "gid", a.getIntValue("gid"));
            if (g == null || g.getIntValue("owner") != c.uid()) return fail(1, "no such request");
            if (a.getIntValue("status") != APPLY_WAITING) return fail(1, "the request was answered already");
            if (c.num("type", 0) == 1) {
                if (g.getJSONArray("members").size() >= GROUP_MAX) return fail(1, "the group is full");
                addMember(g, a.getIntValue("uid"));
                a.put("status", APPLY_AGREED);
                inform(s, a.getIntValue("uid"), 3, g, 0, "You joined " + g.getString("name"), "The owner let you in");
            } else {
                a.put("status", APPLY_REFUSED);
                a.put("refuse_reason", c.str("reason"));
                inform(s, a.getIntValue("uid"), 2, g, 0, "Your request to join " + g.getString("name") + " was refused",
                        c.str("reason") == null ? "" : c.str("reason"));
            }
            JSONObject d = new JSONObject(true);
            d.put("id", a.getIntValue("apply_id"));
            return ok(d);
        });
        s.route("group/group-notice", c -> {
            if (c.user == null) return needLogin();
            JSONArray mine = new JSONArray();
            for (JSONObject n : newestFirst(s.list("group_informs"))) {
                if (n.getIntValue("uid") != c.uid()) continue;
                JSONObject g = s.find("groups", "gid", n.getIntValue("gid"));
                JSONObject row = new JSONObject(true);
                row.put("type", n.getIntValue("type"));
                row.put("apply_id", n.getIntValue("apply_id"));
                row.put("gid", n.getIntValue("gid"));
                row.put("title", n.getString("title"));
                row.put("content", n.getString("content"));
                row.put("time", timeText(n.getLongValue("time")));
                JSONObject a = s.find("group_applies", "apply_id", n.getIntValue("apply_id"));
                row.put("status_text", a == null || n.getIntValue("type") != 1 ? ""
                        : a.getIntValue("status") == APPLY_WAITING ? "Waiting" : a.getIntValue("status") == APPLY_AGREED ? "Agreed" : "Refused");
                if (g != null) {
                    JSONObject group = new JSONObject(true);
                    group.put("eid", g.getString("eid"));
                    group.put("name", g.getString("name"));
                    group.put("cover", s.url(g.getString("cover")));
                    row.put("group", group);
                }
                mine.add(row);
            }
            JSONObject d = new JSONObject(true);
            d.put("list", s.page(mine, c.page()));
            return ok(d);
        });
        s.route("group/group-user-list", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || !isMember(g, c.uid())) return fail(1, "you are not in this group");
            JSONArray all = people(s, g.getJSONArray("members"), null);
            JSONArray page = s.page(all, c.page());
            JSONObject d = new JSONObject(true);
            d.put("users", page);
            d.put("is_end", c.page() * pageSize(s) >= all.size() ? 1 : 0);
            return ok(d);
        });
        s.route("group/search-user", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || !isMember(g, c.uid())) return fail(1, "you are not in this group");
            JSONObject d = new JSONObject(true);
            d.put("users", people(s, g.getJSONArray("members"), c.str("text") == null ? "" : c.str("text")));
            d.put("is_end", 1);
            return ok(d);
        });
        s.route("group/at-user-list", c -> {
            // the other members, to mention or to remove
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || !isMember(g, c.uid())) return fail(1, "you are not in this group");
            JSONArray others = new JSONArray();
            for (Object uid : g.getJSONArray("members")) if ((Integer) uid != c.uid()) others.add(uid);
            return ok(people(s, others, null));
        });
        s.route("group/follow-user-list", c -> {
            // the people I follow who are not in the group yet
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || !isMember(g, c.uid())) return fail(1, "you are not in this group");
            JSONArray out = new JSONArray();
            for (Object uid : UserRoutes.following(s, c.uid())) if (!isMember(g, (Integer) uid)) out.add(uid);
            return ok(people(s, out, null));
        });
        s.route("group/invite-user", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || !isMember(g, c.uid())) return fail(1, "you are not in this group");
            JSONArray uids = c.params.getJSONArray("uids");
            JSONArray cancel = new JSONArray();
            for (int i = 0; uids != null && i < uids.size(); i++) {
                int uid = uids.getIntValue(i);
                if (s.user(uid) == null || g.getJSONArray("members").size() >= GROUP_MAX) {
                    cancel.add(uid);
                } else if (!isMember(g, uid)) {
                    addMember(g, uid);
                    inform(s, uid, 3, g, 0, "You were added to " + g.getString("name"), c.user.getString("nickname") + " invited you");
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("result", cancel.isEmpty() ? 1 : 0);
            d.put("text", cancel.isEmpty() ? "" : "Some people could not be added: the group is full or they do not exist");
            d.put("cancel_uids", cancel);
            return ok(d);
        });
        s.route("group/del-user", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || g.getIntValue("owner") != c.uid()) return fail(1, "only the group's owner can remove members");
            JSONArray uids = c.params.getJSONArray("uids");
            for (int i = 0; uids != null && i < uids.size(); i++) {
                if (uids.getIntValue(i) != c.uid()) g.getJSONArray("members").remove(Integer.valueOf(uids.getIntValue(i)));
            }
            return ok(null, "removed");
        });
        s.route("group/quit", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || !isMember(g, c.uid())) return fail(1, "you are not in this group");
            if (g.getIntValue("owner") == c.uid()) return fail(1, "the owner dissolves the group instead");
            g.getJSONArray("members").remove(Integer.valueOf(c.uid()));
            return ok(null, "left");
        });
        s.route("group/close", c -> {
            // dissolves a group (type 2), or deletes one that was refused (type 1); the owner only
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || g.getIntValue("owner") != c.uid()) return fail(1, "only the group's owner can do this");
            g.put("is_close", 1);
            return ok(null, "dissolved");
        });
        AppServer.Route modify = c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || g.getIntValue("owner") != c.uid()) return fail(1, "only the group's owner can edit it");
            if (c.str("name") != null && !empty(c.str("name"))) g.put("name", c.str("name"));
            if (c.str("cover") != null && !empty(c.str("cover"))) g.put("cover", c.str("cover"));
            if (c.str("desc") != null) g.put("desc", c.str("desc"));
            g.put("status", 1);
            return ok(null, "saved");
        };
        s.route("group/modify", modify);
        s.route("group/create-again", modify);
        s.route("group/create-info", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || g.getIntValue("owner") != c.uid()) return fail(1, "the group does not exist");
            JSONObject d = new JSONObject(true);
            d.put("eid", g.getString("eid"));
            d.put("name", g.getString("name"));
            d.put("cover", s.url(g.getString("cover")));
            d.put("desc", g.getString("desc"));
            d.put("status", g.getIntValue("status"));
            d.put("text", g.getString("review_text") == null ? "" : g.getString("review_text"));
            return ok(d);
        });
        s.route("group/modify-notice", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || g.getIntValue("owner") != c.uid()) return fail(1, "only the group's owner can post the announcement");
            g.put("notice", c.str("notice") == null ? "" : c.str("notice"));
            g.put("notice_at", timeText(now()));
            return ok(null, "posted");
        });
        s.route("group/change-search", c -> {
            if (c.user == null) return needLogin();
            JSONObject g = s.find("groups", "gid", c.num("gid", 0));
            if (g == null || g.getIntValue("owner") != c.uid()) return fail(1, "only the group's owner can change this");
            g.put("can_search", c.num("type", 0) == 1 ? 1 : 0);
            return ok(null, "saved");
        });
        s.route("group/is-forbid", c -> {
            JSONObject g = s.find("groups", "eid", c.str("eid"));
            if (g == null) return fail(1, "the group does not exist");
            return ok(g.getIntValue("is_close"));
        });

        // ---- red packets ----
        s.route("package/send", c -> {
            // a red packet for a chat (source 3) or group (4); it is an order that the sender pays,
            // and its id is the order's
            if (c.user == null) return needLogin();
            int num = c.num("num", 0), source = c.num("source", 0);
            BigDecimal sum = WalletRoutes.money(c.str("sum"));
            if (num <= 0) return fail(1, "choose how many packets");
            if (sum == null || sum.signum() <= 0) return fail(1, "enter the amount");
            if (sum.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(num))) < 0) return fail(1, "each packet holds at least 0.01 yuan");
            if (source == 4) {
                JSONObject g = s.find("groups", "gid", c.num("source_id", 0));
                if (g == null || !isMember(g, c.uid())) return fail(1, "you are not in this group");
            } else if (source == 3 && s.user(c.num("source_id", 0)) == null) {
                return fail(1, "the user does not exist");
            }
            JSONObject o = WalletRoutes.newOrder(s, c.uid(), "red_packet", "Red packet " + WalletRoutes.fmt(sum) + " yuan", sum);
            JSONObject p = new JSONObject(true);
            p.put("pid", o.getIntValue("order_id"));
            p.put("uid", c.uid());
            p.put("source", source);
            p.put("source_id", c.num("source_id", 0));
            p.put("num", num);
            p.put("type", c.num("type", 0));
            p.put("sum", WalletRoutes.fmt(sum));
            p.put("left", WalletRoutes.fmt(sum));
            p.put("msg", empty(c.str("msg")) ? "Best wishes" : c.str("msg"));
            p.put("time", now());
            p.put("grabs", new JSONArray());
            s.list("packages").add(p);
            return ok(o.getIntValue("order_id"));
        });
        s.route("package/recv", c -> {
            if (c.user == null) return needLogin();
            JSONObject p = s.find("packages", "pid", c.num("package_id", 0));
            if (p == null) return fail(1, "no such red packet");
            int state = packetState(s, p, c.uid());
            JSONObject d = new JSONObject(true);
            d.put("status", state);
            d.put("msg", stateText(state));
            return ok(d);
        });
        s.route("package/open", c -> {
            if (c.user == null) return needLogin();
            JSONObject p = s.find("packages", "pid", c.num("package_id", 0));
            if (p == null) return fail(1, "no such red packet");
            int state = packetState(s, p, c.uid());
            JSONObject d = new JSONObject(true);
            d.put("status", state);
            if (state != PACKET_OPEN) {
                d.put("msg", stateText(state));
                return ok(d);
            }
            BigDecimal got = share(p);
            JSONObject grab = new JSONObject(true);
            grab.put("uid", c.uid());
            grab.put("money", WalletRoutes.fmt(got));
            grab.put("time", now());
            p.getJSONArray("grabs").add(grab);
            p.put("left", WalletRoutes.fmt(WalletRoutes.money(p.getString("left")).subtract(got)));
            WalletRoutes.addBalance(s, c.user, got, "Red packet", "Red packet", "balance", "red packet " + p.getIntValue("pid"));
            d.put("msg", WalletRoutes.fmt(got));
            return ok(d);
        });
        s.route("package/detail", c -> {
            if (c.user == null) return needLogin();
            JSONObject p = s.find("packages", "pid", c.num("package_id", 0));
            if (p == null) return fail(1, "no such red packet");
            JSONObject sender = s.user(p.getIntValue("uid"));
            JSONArray grabs = p.getJSONArray("grabs");
            String best = null;
            if (grabs.size() == p.getIntValue("num")) {
                for (Object o : grabs) {
                    String money = ((JSONObject) o).getString("money");
                    if (best == null || WalletRoutes.money(money).compareTo(WalletRoutes.money(best)) > 0) best = money;
                }
            }
            JSONArray users = new JSONArray();
            for (Object o : grabs) {
                JSONObject gr = (JSONObject) o;
                JSONObject u = s.user(gr.getIntValue("uid"));
                JSONObject row = new JSONObject(true);
                row.put("uid", gr.getIntValue("uid"));
                row.put("username", u == null ? "" : u.getString("nickname"));
                row.put("avatar", u == null ? "" : s.url(u.getString("faceurl")));
                row.put("money", gr.getString("money"));
                row.put("time", timeText(gr.getLongValue("time")));
                row.put("is_best", gr.getString("money").equals(best) ? 1 : 0);
                users.add(row);
            }
            JSONArray page = s.page(users, c.page());
            JSONObject d = new JSONObject(true);
            d.put("username", sender == null ? "" : sender.getString("nickname"));
            d.put("avatar", sender == null ? "" : s.url(sender.getString("faceurl")));
            d.put("msg", p.getString("msg"));
            d.put("summary", grabs.size() + "/" + p.getIntValue("num") + " opened, " + p.getString("left") + "/" + p.getString("sum") + " yuan left");
            d.put("users", page);
            d.put("bottom", c.page() * pageSize(s) >= users.size() ? "Money not taken within 24 hours goes back to the sender" : "");
            return ok(d);
        });
        s.route("package/record", c -> {
            // type 1: the red packets I got; 2: the ones I sent
            if (c.user == null) return needLogin();
            boolean got = c.num("type", 1) == 1;
            JSONArray list = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject p : newestFirst(s.list("packages"))) {
                if (!paid(s, p)) continue;
                JSONObject row = new JSONObject(true);
                row.put("type", p.getIntValue("source"));
                row.put("direct", "");
                if (got) {
                    JSONObject mine = grabOf(p, c.uid());
                    if (mine == null) continue;
                    JSONObject sender = s.user(p.getIntValue("uid"));
                    row.put("title", "From " + (sender == null ? "" : sender.getString("nickname")));
                    row.put("time", timeText(mine.getLongValue("time")));
                    row.put("amt", mine.getString("money"));
                    row.put("state", "");
                    total = total.add(WalletRoutes.money(mine.getString("money")));
                } else {
                    if (p.getIntValue("uid") != c.uid()) continue;
                    row.put("title", p.getString("msg"));
                    row.put("time", timeText(p.getLongValue("time")));
                    row.put("amt", p.getString("sum"));
                    row.put("state", p.getJSONArray("grabs").size() + "/" + p.getIntValue("num"));
                    total = total.add(WalletRoutes.money(p.getString("sum")));
                }
                list.add(row);
            }
            JSONObject d = new JSONObject(true);
            d.put("sum", WalletRoutes.fmt(total));
            d.put("num", String.valueOf(list.size()));
            d.put("list", s.page(list, c.page()));
            return ok(d);
        });
    }

    // ---- helpers ----

    interface Test {
        boolean of(JSONObject o);
    }

    static int removeWhere(JSONArray list, Test test) {
        int n = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (test.of(list.getJSONObject(i))) {
                list.remove(i);
                n++;
            }
        }
        return n;
    }

    static List<JSONObject> newestFirst(JSONArray all) {
        return WalletRoutes.newestFirst(all);
    }

    static int pageSize(AppServer s) {
        return s.settings().getIntValue("page_size");
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A person as the contact lists read them (ContactsDetailEntity). */
    static JSONObject person(AppServer s, JSONObject u) {
        JSONObject p = new JSONObject(true);
        p.put("uid", u.getIntValue("uid"));
        p.put("user_id", u.getIntValue("uid"));
        p.put("nickname", u.getString("nickname"));
        p.put("avatar", s.url(u.getString("faceurl")));
        return p;
    }

    /** The people with these uids whose nickname contains the text (all when null). */
    static JSONArray people(AppServer s, JSONArray uids, String text) {
        JSONArray out = new JSONArray();
        for (Object uid : uids) {
            JSONObject u = s.user((Integer) uid);
            if (u != null && (text == null || u.getString("nickname").contains(text))) out.add(person(s, u));
        }
        return out;
    }

    /** A notice's id, sender and time. */
    static JSONObject fromUser(AppServer s, JSONObject n) {
        JSONObject u = s.user(n.getIntValue("from_uid"));
        JSONObject row = new JSONObject(true);
        row.put("id", n.getIntValue("id"));
        row.put("uid", n.getIntValue("from_uid"));
        row.put("username", u == null ? "" : u.getString("nickname"));
        row.put("avatar", u == null ? "" : s.url(u.getString("faceurl")));
        row.put("time", timeText(n.getLongValue("time")));
        return row;
    }

    static int age(String birthday) {
        if (birthday == null || birthday.length() < 4) return 0;
        try {
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps the request's place (longitude, latitude) as the caller's in "lbs"; null when it can't be read. */
    static JSONObject keepPlace(AppServer s, AppServer.Call c) {
        double lng, lat;
        try {
            lng = Double.parseDouble(c.str("longitude"));
            lat = Double.parseDouble(c.str("latitude"));
        } catch (Exception e) {
            return null;
        }
        JSONObject mine = s.find("lbs", "uid", c.uid());
        if (mine == null) {
            mine = new JSONObject(true);
            mine.put("uid", c.uid());
            s.list("lbs").add(mine);
        }
        mine.put("longitude", lng);
        mine.put("latitude", lat);
        mine.put("time", now());
        return mine;
    }

    /** A distance as the lists show it: "800m", "1.4km". */
    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** The rows sorted by their "km", nearest first, which they then lose. */
    static JSONArray nearestFirst(List<JSONObject> rows) {
        rows.sort((a, b) -> Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km")));
        JSONArray out = new JSONArray();
        for (JSONObject row : rows) {
            row.remove("km");
            out.add(row);
        }
        return out;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static boolean isMember(JSONObject g, int uid) {
        return g.getJSONArray("members").contains(uid);
    }

    static void addMember(JSONObject g, int uid) {
        if (!isMember(g, uid)) g.getJSONArray("members").add(uid);
    }

    static int ownedGroups(AppServer s, int uid) {
        int n = 0;
        for (Object o : s.list("groups")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("owner") == uid && g.getIntValue("is_close") == 0) n++;
        }
        return n;
    }

    /** A group as the group screens read it (GroupDetailData, MyGroupData). */
    static JSONObject groupView(AppServer s, JSONObject g, int uid) {
        JSONObject d = new JSONObject(true);
        d.put("gid", g.getIntValue("gid"));
        d.put("eid", g.getString("eid"));
        d.put("name", g.getString("name"));
        d.put("cover", s.url(g.getString("cover")));
        d.put("desc", g.getString("desc"));
        d.put("notice", g.getString("notice"));
        d.put("notice_at", g.getString("notice_at"));
        d.put("qr_url", qrImage(s, "qr-group-" + g.getIntValue("gid") + ".png", s.direct("group", "gid=" + g.getIntValue("gid"))));
        d.put("num", g.getJSONArray("members").size());
        d.put("max_num", GROUP_MAX);
        d.put("status", g.getIntValue("status"));
        int admin = g.getIntValue("owner") == uid ? 1 : 0;
        d.put("is_admin", admin);
        d.put("is_edit", admin);
        d.put("can_search", g.getIntValue("can_search"));
        return d;
    }

    /** The address of a QR code picture (kept with the uploads) of the text. */
    static String qrImage(AppServer s, String name, String text) {
        File file = new File(s.uploadDir, name);
        if (file.isFile()) return s.getBaseUrl() + "files/" + name;
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ImageIO.write(image, "png", file);
        } catch (Exception e) {
            throw new IllegalStateException("cannot write the QR code " + name, e);
        }
        return s.getBaseUrl() + "files/" + name;
    }

    /** A group in use as the chat service knows it: its members by their chat names (uids). */
    static EMGroup chatGroup(AppServer s, String eid) {
        JSONObject g = s.find("groups", "eid", eid);
        if (g == null || g.getIntValue("is_close") == 1) return null;
        List<String> members = new ArrayList<String>();
        for (Object uid : g.getJSONArray("members")) members.add(String.valueOf(uid));
        return new EMGroup(eid, g.getString("name"), String.valueOf(g.getIntValue("owner")), members);
    }

    /** The groups I am in (page 0: all of them). */
    static JSONObject myGroups(AppServer s, int uid, int page) {
        JSONArray all = new JSONArray();
        for (Object o : s.list("groups")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("is_close") == 0 && isMember(g, uid)) all.add(groupView(s, g, uid));
        }
        JSONObject d = new JSONObject(true);
        d.put("list", page == 0 ? all : s.page(all, page));
        return d;
    }

    static void inform(AppServer s, int uid, int type, JSONObject g, int applyId, String title, String content) {
        JSONObject n = new JSONObject(true);
        n.put("id", s.nextId("group_informs", "id"));
        n.put("uid", uid);
        n.put("type", type);
        n.put("gid", g.getIntValue("gid"));
        n.put("apply_id", applyId);
        n.put("title", title);
        n.put("content", content);
        n.put("time", now());
        s.list("group_informs").add(n);
    }

    static boolean paid(AppServer s, JSONObject p) {
        JSONObject o = s.find("orders", "order_id", p.getIntValue("pid"));
        return o != null && o.getIntValue("status") == WalletRoutes.PAID;
    }

    static JSONObject grabOf(JSONObject p, int uid) {
        for (Object o : p.getJSONArray("grabs")) {
            if (((JSONObject) o).getIntValue("uid") == uid) return (JSONObject) o;
        }
        return null;
    }

    /** What the user may do with the packet now. */
    static int packetState(AppServer s, JSONObject p, int uid) {
        if (!paid(s, p)) return PACKET_INVALID;
        if (grabOf(p, uid) != null) return PACKET_GOT;
        if (p.getIntValue("source") == 3 && p.getIntValue("uid") == uid) return PACKET_INVALID;
        if (p.getIntValue("source") == 3 && p.getIntValue("source_id") != uid) return PACKET_INVALID;
        if (p.getIntValue("source") == 4) {
            JSONObject g = s.find("groups", "gid", p.getIntValue("source_id"));
            if (g == null || !isMember(g, uid)) return PACKET_INVALID;
        }
        if (p.getJSONArray("grabs").size() >= p.getIntValue("num")) return PACKET_EMPTY;
        if (now() - p.getLongValue("time") > PACKET_LIFE) return PACKET_INVALID;
        return PACKET_OPEN;
    }

    static String stateText(int state) {
        switch (state) {
            case PACKET_GOT:
                return "You have opened this red packet";
            case PACKET_EMPTY:
                return "All the red packets were taken";
            case PACKET_INVALID:
                return "This red packet is not valid";
            default:
                return "Open it";
        }
    }

    /**
     * The money for the next person: all that is left for the last; else, for type 0 (the send form's ordinary
     * packets), an equal share, and for another type a random share (at least 0.01 each).
     */
    static BigDecimal share(JSONObject p) {
        BigDecimal left = WalletRoutes.money(p.getString("left"));
        int remaining = p.getIntValue("num") - p.getJSONArray("grabs").size();
        if (remaining <= 1) return left;
        if (p.getIntValue("type") == 0) return left.divide(new BigDecimal(remaining), 2, RoundingMode.DOWN);
        BigDecimal cent = new BigDecimal("0.01");
        BigDecimal max = left.subtract(cent.multiply(new BigDecimal(remaining - 1)));
        // up to twice the average, within what the others still need
        BigDecimal twiceAverage = left.multiply(new BigDecimal(2)).divide(new BigDecimal(remaining), 2, RoundingMode.DOWN);
        BigDecimal top = twiceAverage.min(max);
        int cents = top.movePointRight(2).intValue();
        return new BigDecimal(1 + RANDOM.nextInt(Math.max(1, cents))).movePointLeft(2);
    }
}
