// Stands in for the app's server: forum boards, thread lists, thread pages, publishing and replies.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;

import static appserver.AppServer.fail;
import static appserver.AppServer.needLogin;
import static appserver.AppServer.ok;

/**
 * Boards are the state's "forums" (parent 0 = a group of boards), threads its "threads", replies
 * its "posts". Thread lists use tab (tabid) 1 = last reply first, 2 = newest first, 3 = most
 * replied first.
 */
public class ForumRoutes {

    static void register(final AppServer s) {
        s.route("forum/forums", c -> {
            JSONArray parents = new JSONArray();
            for (JSONObject f : forums(s, 0)) {
                JSONObject p = board(s, f, c.uid());
                JSONArray subs = new JSONArray();
                for (JSONObject sub : forums(s, f.getIntValue("fid"))) subs.add(board(s, sub, c.uid()));
                p.put("subforum", subs);
                p.put("showextra", 0);
                parents.add(p);
            }
            JSONObject d = new JSONObject();
            d.put("forums", parents);
            return ok(d);
        });
        s.route("forum/get-subforums", c -> {
            JSONArray subs = new JSONArray();
            for (JSONObject sub : forums(s, c.num("fid", 0))) subs.add(board(s, sub, c.uid()));
            return ok(s.page(subs, c.page()));
        });
        // what publishing in a board needs: its classifications (sort) and theme types (type)
        s.route("forum/get-forum", c -> {
            JSONObject f = s.find("forums", "fid", c.num("fid", 0));
            if (f == null || f.getIntValue("parent") == 0) return fail(1, "the board does not exist");
            JSONObject d = new JSONObject(true);
            JSONArray sorts = f.getJSONArray("sorts");
            if (sorts != null && !sorts.isEmpty()) {
                JSONObject sort = new JSONObject(true);
                sort.put("types", sorts);
                d.put("sort", sort);
            }
            d.put("type", themeTypes(f));
            return ok(d);
        });
        // a board's detail page: the board, its moderators and its most active users
        s.route("forum/forum-info", c -> {
            JSONObject f = s.find("forums", "fid", c.num("fid", 0));
            if (f == null) return fail(1, "the board does not exist");
            JSONObject d = new JSONObject(true);
            d.put("forum", board(s, f, c.uid()));
            JSONArray masters = new JSONArray();
            JSONArray ids = f.getJSONArray("moderators");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject u = s.user(ids.getIntValue(i));
                if (u != null) masters.add(person(s, u));
            }
            d.put("master", masters);
            final java.util.Map<Integer, Integer> counts = new java.util.HashMap<Integer, Integer>();
            for (Object o : threadsOf(s, fidList(f), 1)) {
                JSONObject t = (JSONObject) o;
                counts.merge(t.getIntValue("uid"), 1, Integer::sum);
                for (Object p : postsOf(s, t.getIntValue("tid"))) counts.merge(((JSONObject) p).getIntValue("uid"), 1, Integer::sum);
            }
            java.util.List<Integer> active = new java.util.ArrayList<Integer>(counts.keySet());
            Collections.sort(active, (a, b) -> counts.get(b) - counts.get(a) != 0 ? counts.get(b) - counts.get(a) : a - b);
            JSONArray users = new JSONArray();
            for (int uid : active) {
                JSONObject u = s.user(uid);
                if (u != null) users.add(person(s, u));
            }
            d.put("activeuser", users);
            return ok(d);
        });
        // the forum tab's hot boards: the boards with the most threads, then the tile for all boards
        s.route("forum/juhe", c -> {
            java.util.List<JSONObject> boards = new java.util.ArrayList<JSONObject>();
            for (int i = 0; i < s.list("forums").size(); i++) {
                JSONObject f = s.list("forums").getJSONObject(i);
                if (f.getIntValue("parent") != 0) boards.add(f);
            }
            final java.util.Map<Integer, Integer> sizes = new java.util.HashMap<Integer, Integer>();
            for (JSONObject f : boards) sizes.put(f.getIntValue("fid"), threadsOf(s, fidList(f), 1).size());
            Collections.sort(boards, (a, b) -> sizes.get(b.getIntValue("fid")) - sizes.get(a.getIntValue("fid")));
            JSONArray plates = new JSONArray();
            for (JSONObject f : boards) {
                JSONObject p = new JSONObject(true);
                p.put("fid", f.getIntValue("fid"));
                p.put("name", f.getString("name"));
                p.put("logo", s.url(f.getString("logo")));
                p.put("is_skip", 0);
                p.put("url", "");
                p.put("default_order", 1);
                plates.add(p);
            }
            JSONObject all = new JSONObject(true);
            all.put("fid", 0);
            all.put("name", "All boards");
            all.put("logo", "");
            plates.add(all);
            JSONObject d = new JSONObject(true);
            d.put("forums", plates);
            return ok(d);
        });
        // results of a search in a web page: the boards and the threads that hold the keyword, the users that it names
        s.route("forum/search-forum", c -> {
            String kw = c.str("keyword") == null ? "" : c.str("keyword").trim().toLowerCase();
            StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            if (kw.isEmpty()) return page(h.append("<p>Enter a keyword.</p></body></html>").toString());
            int found = 0;
            h.append("<h2>Boards</h2><ul>");
            for (int i = 0; i < s.list("forums").size(); i++) {
                JSONObject f = s.list("forums").getJSONObject(i);
                if (f.getIntValue("parent") == 0 || !contains(f.getString("name"), kw) && !contains(f.getString("description"), kw)) continue;
                found++;
                h.append("<li><a class=\"forum\" href=\"").append(esc(s.direct("threadforum", "fid=" + f.getIntValue("fid"))))
                        .append("\">").append(esc(f.getString("name"))).append("</a></li>");
            }
            h.append("</ul><h2>Threads</h2><ul>");
            for (Object o : threadsOf(s, null, 2)) {
                JSONObject t = (JSONObject) o;
                if (!contains(t.getString("subject"), kw) && !contains(t.getString("content"), kw)) continue;
                found++;
                h.append("<li><a class=\"thread\" href=\"").append(esc(s.direct("thread", "tid=" + t.getIntValue("tid"))))
                        .append("\">").append(esc(t.getString("subject"))).append("</a></li>");
            }
            h.append("</ul><h2>Users</h2><ul>");
            for (Object o : s.list("users")) {
                JSONObject u = (JSONObject) o;
                if (!contains(u.getString("nickname"), kw) && !contains(u.getString("username"), kw)) continue;
                found++;
                h.append("<li><a class=\"user\" href=\"").append(esc(s.direct("user", "uid=" + u.getIntValue("uid"))))
                        .append("\">").append(esc(u.getString("nickname"))).append("</a></li>");
            }
            h.append("</ul>");
            if (found == 0) h.append("<p>Nothing found for ").append(esc(c.str("keyword").trim())).append(".</p>");
            return page(h.append("</body></html>").toString());
        });
        s.route("forum/get-threads", c -> {
            JSONObject f = s.find("forums", "fid", c.num("fid", 0));
            if (c.str("ordertype") != null) return threadList(s, c, f);
            int tab = c.num("tabid", c.num("firstorder", 0));
            if (tab < 1 || tab > 3) tab = 1;
            JSONArray fids = new JSONArray();
            if (f != null) fids.add(f.getIntValue("fid"));
            JSONArray threads = ofType(threadsOf(s, fids, tab), c.num("typeid", 0));
            if (c.num("digest", 0) == 1) {
                JSONArray digest = new JSONArray();
                for (Object t : threads) if (((JSONObject) t).getIntValue("digest") == 1) digest.add(t);
                threads = digest;
            }
            JSONArray feed = new JSONArray();
            for (Object t : s.page(threads, c.page())) feed.add(feedItem(s, (JSONObject) t));
            JSONObject d = HomeRoutes.moduleData(new JSONArray(), feed, String.valueOf(c.page() + 1));
            JSONObject ext = new JSONObject(true);
            ext.put("tabid", tab);
            if (f != null) {
                JSONObject board = board(s, f, c.uid());
                board.put("sort", new JSONArray());
                board.put("type", themeTypes(f));
                board.put("is_sort", f.getJSONArray("sorts") != null && !f.getJSONArray("sorts").isEmpty() ? 1 : 0);
                ext.put("forum", board);
                JSONObject share = new JSONObject(true);
                share.put("title", f.getString("name"));
                share.put("desc", f.getString("description"));
                share.put("url", s.getBaseUrl() + "wap/forum?fid=" + f.getIntValue("fid"));
                share.put("image", s.url(f.getString("logo")));
                share.put("direct", s.direct("threadforum", "fid=" + f.getIntValue("fid")));
                ext.put("share", share);
            }
            d.put("ext", ext);
            return ok(d);
        });
        // the hot list and the forum tab's lists, in the order asked for: hits (most viewed),
        // replies (most replied), dateline (newest) or lastpost (last replied)
        s.route("forum/get-hot-threads", c -> {
            String order = c.str("order") == null ? "hits" : c.str("order");
            JSONArray threads;
            if ("dateline".equals(order)) {
                threads = threadsOf(s, null, 2);
            } else if ("lastpost".equals(order)) {
                threads = threadsOf(s, null, 1);
            } else if ("replies".equals(order)) {
                threads = threadsOf(s, null, 3);
            } else {
                java.util.List<Object> byViews = new java.util.ArrayList<Object>(threadsOf(s, null, 2));
                Collections.sort(byViews, (a, b) -> ((JSONObject) b).getIntValue("views") - ((JSONObject) a).getIntValue("views"));
                threads = new JSONArray(byViews);
            }
            JSONArray rows = new JSONArray();
            for (Object t : s.page(threads, c.page())) rows.add(threadRow(s, (JSONObject) t));
            return ok(rows);
        });
        s.route("wap/view-thread-advance", c -> {
            JSONObject t = s.find("threads", "tid", c.num("tid", 0));
            if (t == null) return fail(1, "the thread does not exist");
            t.put("views", t.getIntValue("views") + 1);
            JSONObject d = new JSONObject(true);
            d.put("data", html(s, t, c.page()));
            d.put("params", threadParams(s, t, c.uid()));
            return ok(d);
        });
        s.route("forum/post-new-thread", c -> {
            if (c.user == null) return needLogin();
            JSONObject f = s.find("forums", "fid", c.num("fid", 0));
            if (f == null || f.getIntValue("parent") == 0) return fail(1, "choose a board");
            String title = c.str("title");
            if (title == null || title.trim().isEmpty()) return fail(1, "the title is empty");
            int typeid = c.num("typeid", 0);
            JSONObject types = themeTypes(f);
            if (types.getIntValue("required") == 1 && typeid == 0) return fail(1, "choose a theme");
            JSONObject t = new JSONObject(true);
            t.put("tid", s.nextId("threads", "tid"));
            t.put("fid", f.getIntValue("fid"));
            t.put("uid", c.uid());
            t.put("subject", title.trim());
            Object[] body = content(s, c.str("content"));
            if (((String) body[0]).isEmpty() && ((JSONArray) body[1]).isEmpty()) return fail(1, "the content is empty");
            t.put("content", body[0]);
            t.put("images", body[1]);
            t.put("dateline", AppServer.now());
            t.put("views", 0);
            t.put("digest", 0);
            t.put("typeid", typeid);
            t.put("sortid", c.num("sortid", 0));
            t.put("typeoption", c.str("typeoption"));
            s.list("threads").add(t);
            JSONObject d = new JSONObject(true);
            d.put("tid", t.getIntValue("tid"));
            d.put("fid", t.getIntValue("fid"));
            d.put("direct", s.direct("thread", "tid=" + t.getIntValue("tid")));
            return ok(d, "published");
        });
        s.route("forum/reply-thread", c -> {
            if (c.user == null) return needLogin();
            JSONObject t = s.find("threads", "tid", c.num("tid", 0));
            if (t == null || t.getBooleanValue("deleted")) return fail(1, "the thread does not exist");
            Object[] body = content(s, c.str("content"));
            if (((String) body[0]).isEmpty() && ((JSONArray) body[1]).isEmpty()) return fail(1, "the reply is empty");
            JSONObject p = new JSONObject(true);
            p.put("pid", s.nextId("posts", "pid"));
            p.put("tid", t.getIntValue("tid"));
            p.put("uid", c.uid());
            p.put("content", body[0]);
            p.put("images", body[1]);
            p.put("quote_pid", c.num("pid", 0));
            p.put("dateline", AppServer.now());
            s.list("posts").add(p);
            JSONObject d = new JSONObject(true);
            d.put("pid", p.getIntValue("pid"));
            d.put("tid", t.getIntValue("tid"));
            return ok(d, "replied");
        });
        s.route("forum/delete-my-thread", c -> {
            if (c.user == null) return needLogin();
            JSONObject t = s.find("threads", "tid", c.num("tid", 0));
            if (t == null || t.getBooleanValue("deleted")) return fail(1, "the thread does not exist");
            if (t.getIntValue("uid") != c.uid() && c.user.getIntValue("is_admin") != 1) return fail(1, "only the author may delete the thread");
            t.put("deleted", true);
            return ok(null, "deleted");
        });
        s.route("forum/collect-thread", c -> {
            if (c.user == null) return needLogin();
            if (s.find("threads", "tid", c.num("tid", 0)) == null) return fail(1, "the thread does not exist");
            return UserRoutes.collect(s, c.uid(), "thread", c.num("tid", 0), c.num("iscollect", 1) == 1);
        });
        s.route("forum/collect-forum", c -> {
            if (c.user == null) return needLogin();
            if (s.find("forums", "fid", c.num("fid", 0)) == null) return fail(1, "the board does not exist");
            return UserRoutes.collect(s, c.uid(), "forum", c.num("fid", 0), c.num("iscollect", 1) == 1);
        });
        s.route("forum/ping-thread", c -> {
            if (c.user == null) return needLogin();
            if (s.find("threads", "tid", c.num("tid", 0)) == null) return fail(1, "the thread does not exist");
            boolean liked = PaiRoutes.toggleLike(s, "thread", c.num("tid", 0), c.uid());
            return ok(null, liked ? "liked" : "like taken back");
        });
        // the users who liked (recommended) a thread, a page at a time, as the like list reads them
        s.route("forum/recommend-result", c -> {
            JSONObject t = s.find("threads", "tid", c.num("tid", 0));
            if (t == null || t.getBooleanValue("deleted")) return fail(1, "the thread does not exist");
            JSONArray rows = new JSONArray();
            for (Object o : s.list("likes")) {
                JSONObject l = (JSONObject) o;
                JSONObject u = "thread".equals(l.getString("kind")) && l.getIntValue("target") == t.getIntValue("tid")
                        ? s.user(l.getIntValue("uid")) : null;
                if (u != null) rows.add(PaiRoutes.participant(s, u, c.uid()));
            }
            return ok(s.page(rows, c.page()));
        });
    }

    /** The board list screen's page: the board, its topped threads and one page of threads. */
    static JSONObject threadList(AppServer s, AppServer.Call c, JSONObject f) {
        if (f == null || f.getIntValue("parent") == 0) return fail(1, "the board does not exist");
        JSONArray threads = ofType(threadsOf(s, fidList(f), c.num("ordertype", 0) == 1 ? 2 : 1), c.num("typeid", 0));
        JSONArray topped = new JSONArray();
        JSONArray rest = new JSONArray();
        for (Object o : threads) {
            JSONObject t = (JSONObject) o;
            if (c.num("digest", 0) == 1 && t.getIntValue("digest") != 1) continue;
            if (t.getIntValue("topped") == 1) {
                JSONObject top = new JSONObject(true);
                top.put("tid", t.getIntValue("tid"));
                top.put("subject", t.getString("subject"));
                topped.add(top);
            } else {
                rest.add(t);
            }
        }
        JSONArray rows = new JSONArray();
        for (Object t : s.page(rest, c.page())) rows.add(threadRow(s, (JSONObject) t));
        JSONObject board = board(s, f, c.uid());
        board.put("fid", f.getIntValue("fid"));
        JSONArray forum = new JSONArray();
        forum.add(board);
        JSONObject d = new JSONObject(true);
        d.put("forum", forum);
        d.put("thread", rows);
        d.put("topped", topped);
        d.put("top_limit", 3);
        d.put("sort", new JSONArray());
        d.put("type", themeTypes(f));
        d.put("is_sort", f.getJSONArray("sorts") != null && !f.getJSONArray("sorts").isEmpty() ? 1 : 0);
        d.put("default_order", 0);
        return ok(d);
    }

    /** A board's theme types, as the publish screens and lists read them. */
    static JSONObject themeTypes(JSONObject f) {
        JSONObject type = new JSONObject(true);
        type.put("required", f.getIntValue("types_required"));
        JSONArray types = new JSONArray();
        JSONArray own = f.getJSONArray("types");
        for (int i = 0; own != null && i < own.size(); i++) {
            JSONObject t = new JSONObject(true);
            t.put("typeid", own.getJSONObject(i).getIntValue("typeid"));
            t.put("typename", own.getJSONObject(i).getString("typename"));
            t.put("fid", String.valueOf(f.getIntValue("fid")));
            t.put("required", f.getIntValue("types_required"));
            types.add(t);
        }
        type.put("types", types);
        return type;
    }

    static JSONArray fidList(JSONObject f) {
        JSONArray fids = new JSONArray();
        fids.add(f.getIntValue("fid"));
        return fids;
    }

    /** Threads of one theme type (all when typeid is 0 or less). */
    static JSONArray ofType(JSONArray threads, int typeid) {
        if (typeid <= 0) return threads;
        JSONArray out = new JSONArray();
        for (Object t : threads) if (((JSONObject) t).getIntValue("typeid") == typeid) out.add(t);
        return out;
    }

    /** A thread as the plain lists show it (hot list, forum tab, board list). */
    static JSONObject threadRow(AppServer s, JSONObject t) {
        JSONObject u = s.user(t.getIntValue("uid"));
        JSONObject f = s.find("forums", "fid", t.getIntValue("fid"));
        JSONObject r = new JSONObject(true);
        r.put("tid", t.getIntValue("tid"));
        r.put("fid", t.getIntValue("fid"));
        r.put("subject", t.getString("subject"));
        r.put("author", u == null ? "" : u.getString("nickname"));
        r.put("authorid", t.getIntValue("uid"));
        r.put("authoricon", u == null ? "" : s.url(u.getString("faceurl")));
        r.put("icon", u == null ? "" : s.url(u.getString("faceurl")));
        r.put("forumname", f == null ? "" : f.getString("name"));
        r.put("fname", f == null ? "" : f.getString("name"));
        r.put("hits", t.getIntValue("views"));
        r.put("replies", String.valueOf(replies(s, t.getIntValue("tid"))));
        r.put("postdate", AppServer.timeText(t.getLongValue("dateline")));
        r.put("lastdate", AppServer.timeText(lastReply(s, t)));
        r.put("threadtype", 0);
        JSONArray images = t.getJSONArray("images");
        JSONArray imgs = new JSONArray();
        for (int i = 0; images != null && i < images.size(); i++) {
            JSONObject img = new JSONObject(true);
            img.put("attachurl", s.url(images.getJSONObject(i).getString("url")));
            img.put("width", images.getJSONObject(i).getIntValue("width"));
            img.put("height", images.getJSONObject(i).getIntValue("height"));
            imgs.add(img);
        }
        r.put("attnum", String.valueOf(imgs.size()));
        r.put("imgs", imgs);
        return r;
    }

    static JSONObject person(AppServer s, JSONObject u) {
        JSONObject p = new JSONObject(true);
        p.put("uid", String.valueOf(u.getIntValue("uid")));
        p.put("username", u.getString("nickname"));
        p.put("icon", s.url(u.getString("faceurl")));
        return p;
    }

    static boolean contains(String text, String lowerKeyword) {
        return text != null && text.toLowerCase().contains(lowerKeyword);
    }

    /** An answer that goes out as an HTML page (for a web view). */
    static JSONObject page(String html) {
        JSONObject o = new JSONObject();
        o.put("_html", html);
        return o;
    }

    static java.util.List<JSONObject> forums(AppServer s, int parent) {
        java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
        for (int i = 0; i < s.list("forums").size(); i++) {
            JSONObject f = s.list("forums").getJSONObject(i);
            if (f.getIntValue("parent") == parent) out.add(f);
        }
        return out;
    }

    /** A board as the lists show it: name, logo, how many collect it, whether the viewer does. */
    static JSONObject board(AppServer s, JSONObject f, int viewer) {
        int fid = f.getIntValue("fid");
        JSONObject b = new JSONObject(true);
        b.put("fid", String.valueOf(fid));
        b.put("name", f.getString("name"));
        b.put("logo", s.url(f.getString("logo")));
        b.put("description", f.getString("description"));
        b.put("favors", String.valueOf(UserRoutes.count(s, "collections", "forum", fid)));
        b.put("isfavor", UserRoutes.collected(s, viewer, "forum", fid) ? 1 : 0);
        int threads = 0, today = 0;
        long dayStart = AppServer.now() - 86400;
        for (int i = 0; i < s.list("threads").size(); i++) {
            JSONObject t = s.list("threads").getJSONObject(i);
            if (t.getIntValue("fid") != fid || t.getBooleanValue("deleted")) continue;
            threads++;
            if (t.getLongValue("dateline") > dayStart) today++;
        }
        b.put("threads", threads);
        b.put("todayposts", today);
        return b;
    }

    /** Threads of the boards (all when fids is empty or null), not deleted, in the tab's order. */
    static JSONArray threadsOf(final AppServer s, JSONArray fids, int tab) {
        java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
        for (int i = 0; i < s.list("threads").size(); i++) {
            JSONObject t = s.list("threads").getJSONObject(i);
            if (t.getBooleanValue("deleted")) continue;
            if (fids != null && !fids.isEmpty() && !fids.contains(t.getIntValue("fid"))) continue;
            out.add(t);
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                long ka = key(a), kb = key(b);
                return ka == kb ? b.getIntValue("tid") - a.getIntValue("tid") : (kb > ka ? 1 : -1);
            }

            long key(JSONObject t) {
                if (tab == 2) return t.getLongValue("dateline");
                if (tab == 3) return replies(s, t.getIntValue("tid"));
                return lastReply(s, t);
            }
        });
        return new JSONArray(new java.util.ArrayList<Object>(out));
    }

    static JSONArray postsOf(AppServer s, int tid) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < s.list("posts").size(); i++) {
            JSONObject p = s.list("posts").getJSONObject(i);
            if (p.getIntValue("tid") == tid) out.add(p);
        }
        return out;
    }

    static int replies(AppServer s, int tid) {
        return postsOf(s, tid).size();
    }

    static long lastReply(AppServer s, JSONObject t) {
        long last = t.getLongValue("dateline");
        for (Object p : postsOf(s, t.getIntValue("tid"))) last = Math.max(last, ((JSONObject) p).getLongValue("dateline"));
        return last;
    }

    /** A thread as an info-flow list item: type 111 (no image), 112 (one or two) or 113 (three). */
    static JSONObject feedItem(AppServer s, JSONObject t) {
        JSONArray images = t.getJSONArray("images");
        JSONArray attaches = new JSONArray();
        for (int i = 0; images != null && i < images.size() && i < 3; i++) {
            JSONObject img = images.getJSONObject(i);
            JSONObject a = new JSONObject(true);
            a.put("url", s.url(img.getString("url")));
            a.put("width", img.getIntValue("width"));
            a.put("height", img.getIntValue("height"));
            attaches.add(a);
        }
        JSONObject author = s.user(t.getIntValue("uid"));
        JSONObject forum = s.find("forums", "fid", t.getIntValue("fid"));
        JSONObject d = new JSONObject(true);
        d.put("id", t.getIntValue("tid"));
        d.put("title", t.getString("subject"));
        d.put("desc", author == null ? "" : author.getString("nickname"));
        d.put("desc_tag_text", forum == null ? "" : forum.getString("name"));
        d.put("title_tag_text", t.getIntValue("digest") == 1 ? "digest" : "");
        d.put("time_text", AppServer.timeText(t.getLongValue("dateline")));
        d.put("replies", replies(s, t.getIntValue("tid")));
        d.put("views", t.getIntValue("views"));
        d.put("attach_num", images == null ? 0 : images.size());
        d.put("attaches", attaches);
        d.put("direct", s.direct("thread", "tid=" + t.getIntValue("tid")));
        d.put("need_login", 0);
        d.put("advert_id", 0);
        JSONObject item = new JSONObject(true);
        item.put("type", attaches.size() == 0 ? 111 : attaches.size() > 2 ? 113 : 112);
        item.put("line", 1);
        item.put("data", d);
        return item;
    }

    /** The thread page's params (entity/forum/Params). */
    static JSONObject threadParams(AppServer s, JSONObject t, int viewer) {
        int tid = t.getIntValue("tid");
        int size = s.settings().getIntValue("page_size");
        int replies = replies(s, tid);
        JSONObject p = new JSONObject(true);
        p.put("tid", tid);
        p.put("fid", t.getIntValue("fid"));
        p.put("touid", t.getIntValue("uid"));
        p.put("threadTitle", t.getString("subject"));
        p.put("replies", replies);
        p.put("totalpages", Math.max(1, (replies + size - 1) / size));
        p.put("is_delete", t.getBooleanValue("deleted") ? 1 : 0);
        p.put("isfavor", UserRoutes.collected(s, viewer, "thread", tid) ? 1 : 0);
        p.put("isping", PaiRoutes.liked(s, "thread", tid, viewer) ? 1 : 0);
        p.put("pingnum", UserRoutes.count(s, "likes", "thread", tid));
        JSONObject viewerUser = s.user(viewer);
        p.put("is_can_del", viewer != 0 && (viewer == t.getIntValue("uid")
                || viewerUser != null && viewerUser.getIntValue("is_admin") == 1) ? 1 : 0);
        p.put("direct", s.direct("thread", "tid=" + tid));
        p.put("sharelink", s.getBaseUrl() + "wap/view-thread?tid=" + tid);
        p.put("shareimg", "");
        p.put("sharecontent", t.getString("content"));
        p.put("allow_edit_url", "");
        p.put("package_id", 0);
        p.put("package_status", 0);
        return p;
    }

    /** The thread page: the first post and one page of replies. */
    static String html(AppServer s, JSONObject t, int page) {
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (t.getBooleanValue("deleted")) return h.append("<p>This thread was deleted.</p></body></html>").toString();
        h.append("<h1>").append(esc(t.getString("subject"))).append("</h1>");
        post(s, h, t.getIntValue("uid"), t.getLongValue("dateline"), t.getString("content"), t.getJSONArray("images"));
        JSONObject author = s.user(t.getIntValue("uid"));
        control(h, "Report", "report", "0", t.getString("uid"));
        control(h, "Rewards", "rewardList", 1, "", author == null ? "" : s.url(author.getString("faceurl")));
        JSONArray replies = s.page(postsOf(s, t.getIntValue("tid")), page);
        for (Object o : replies) {
            JSONObject p = (JSONObject) o;
            h.append("<div class=\"reply\" id=\"pid").append(p.getIntValue("pid")).append("\">");
            post(s, h, p.getIntValue("uid"), p.getLongValue("dateline"), p.getString("content"), p.getJSONArray("images"));
            JSONObject u = s.user(p.getIntValue("uid"));
            control(h, "Reply", "replyFloor", p.getString("pid"), p.getString("uid"), u == null ? "" : u.getString("nickname"), "Reply");
            control(h, "Report", "report", p.getString("pid"), p.getString("uid"));
            h.append("</div>");
        }
        return h.append("</body></html>").toString();
    }

    private static void post(AppServer s, StringBuilder h, int uid, long time, String text, JSONArray images) {
        JSONObject u = s.user(uid);
        h.append("<div class=\"author\">").append(esc(u == null ? "" : u.getString("nickname")))
                .append(" &middot; ").append(AppServer.timeText(time)).append("</div>");
        h.append("<p>").append(esc(text)).append("</p>");
        for (int i = 0; images != null && i < images.size(); i++) {
            h.append("<img src=\"").append(esc(s.url(images.getJSONObject(i).getString("url")))).append("\"/>");
        }
    }

    /** A link of the thread page that calls the app's page bridge (window.QFNew) with these arguments. */
    private static void control(StringBuilder h, String label, String call, Object... args) {
        StringBuilder js = new StringBuilder("QFNew.").append(call).append('(');
        for (int i = 0; i < args.length; i++) js.append(i > 0 ? "," : "").append(JSON.toJSONString(args[i]));
        h.append("<a class=\"").append(call).append("\" href=\"javascript:void(0)\" onclick=\"")
                .append(esc(js.append(')').toString())).append("\">").append(label).append("</a> ");
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Text and images of what the app publishes: plain text, or the JSON list of text-and-image
     * parts (inputContent, and lists of images that carry a url or an uploaded file's aid).
     */
    static Object[] content(AppServer s, String raw) {
        StringBuilder text = new StringBuilder();
        JSONArray images = new JSONArray();
        if (raw != null && raw.trim().startsWith("[")) {
            for (Object part : JSON.parseArray(raw)) {
                if (!(part instanceof JSONObject)) continue;
                JSONObject o = (JSONObject) part;
                String t = o.getString("inputContent");
                if (t != null && !t.trim().isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(t.trim());
                for (Object v : o.values()) {
                    if (!(v instanceof JSONArray)) continue;
                    for (Object img : (JSONArray) v) {
                        if (img instanceof JSONObject) {
                            JSONObject i = image(s, (JSONObject) img);
                            if (i != null) images.add(i);
                        }
                    }
                }
            }
        } else if (raw != null) {
            text.append(raw.trim());
        }
        return new Object[] {text.toString(), images};
    }

    /** An image reference: an uploaded file (by aid, or by upload key in url) or a URL. */
    static JSONObject image(AppServer s, JSONObject ref) {
        JSONObject att = ref.containsKey("aid") ? s.find("attachments", "aid", ref.get("aid")) : null;
        if (att == null && ref.getString("url") != null) att = s.find("attachments", "key", ref.getString("url"));
        String url = att != null ? att.getString("url") : ref.getString("url");
        if (url == null || url.isEmpty()) return null;
        JSONObject i = new JSONObject(true);
        i.put("url", url);
        i.put("width", att != null ? att.getIntValue("width") : ref.containsKey("w") ? ref.getIntValue("w") : ref.getIntValue("width"));
        i.put("height", att != null ? att.getIntValue("height") : ref.containsKey("h") ? ref.getIntValue("h") : ref.getIntValue("height"));
        return i;
    }
}
