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
        AppServer.Route info = c -> {
            JSONObject f = s.find("forums", "fid", c.num("fid", 0));
            return f == null ? fail(1, "the board does not exist") : ok(board(s, f, c.uid()));
        };
        s.route("forum/get-forum", info);
        s.route("forum/forum-info", info);
        s.route("forum/get-threads", c -> {
            JSONObject f = s.find("forums", "fid", c.num("fid", 0));
            int tab = c.num("tabid", c.num("firstorder", 0));
            if (tab < 1 || tab > 3) tab = 1;
            JSONArray fids = new JSONArray();
            if (f != null) fids.add(f.getIntValue("fid"));
            JSONArray threads = threadsOf(s, fids, tab);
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
                ext.put("forum", board);
            }
            d.put("ext", ext);
            return ok(d);
        });
        s.route("forum/get-hot-threads", c -> {
            JSONArray feed = new JSONArray();
            for (Object t : s.page(threadsOf(s, null, 3), c.page())) feed.add(feedItem(s, (JSONObject) t));
            return ok(HomeRoutes.moduleData(new JSONArray(), feed, String.valueOf(c.page() + 1)));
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
        final int order = tab;
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                long ka = key(a), kb = key(b);
                return ka == kb ? b.getIntValue("tid") - a.getIntValue("tid") : (kb > ka ? 1 : -1);
            }

            long key(JSONObject t) {
                if (order == 2) return t.getLongValue("dateline");
                if (order == 3) return replies(s, t.getIntValue("tid"));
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
        JSONArray replies = s.page(postsOf(s, t.getIntValue("tid")), page);
        for (Object o : replies) {
            JSONObject p = (JSONObject) o;
            h.append("<div class=\"reply\" id=\"pid").append(p.getIntValue("pid")).append("\">");
            post(s, h, p.getIntValue("uid"), p.getLongValue("dateline"), p.getString("content"), p.getJSONArray("images"));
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
