// Stands in for the app's server: a small HTTP server on 127.0.0.1 that answers the endpoints of
// callback/ApiUrls from its own state (loaded from seed.json beside this class).
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Start with {@link #start()} (a free port) and point the app at {@link #getBaseUrl()}. Every
 * endpoint lives under {@code <base>v3_2/<path>}; each area class registers its paths with
 * {@link #route(String, Route)}. Requests are served one at a time, so the state needs no locks.
 */
public class AppServer {

    /** One endpoint: computes the answer (ret, text, data) from the state and the request. */
    public interface Route {
        JSONObject handle(Call call) throws Exception;
    }

    private static AppServer current;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** The whole state: the seed's collections, changed by the requests. */
    public final JSONObject db;
    /** Where uploaded files are kept. */
    public final File uploadDir;

    private AppServer(int port) throws IOException {
        db = loadSeed();
        uploadDir = new File(System.getProperty("java.io.tmpdir"), "appserver-uploads-" + UUID.randomUUID());
        uploadDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        ForumRoutes.register(this);
        PaiRoutes.register(this);
        UserRoutes.register(this);
        UploadRoutes.register(this);
        WalletRoutes.register(this);
        ChatRoutes.register(this);
        OtherRoutes.register(this);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static synchronized AppServer start() throws IOException {
        return start(0);
    }

    public static synchronized AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        current = server;
        return server;
    }

    /** The server started last, or null. */
    public static AppServer current() {
        return current;
    }

    public void stop() {
        http.stop(0);
        if (current == this) current = null;
    }

    /** "http://127.0.0.1:PORT/": the value for the app's server-address setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The image upload address (the value for the upload-address setting). */
    public String getUploadUrl() {
        return getBaseUrl() + "upload";
    }

    /** The verification code last "sent" to the phone, or null (what the user would read on the phone). */
    public String lastSmsCode(String phone) {
        JSONObject sms = AccountRoutes.lastCode(this, phone);
        return sms == null ? null : sms.getString("code");
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private static JSONObject loadSeed() throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("/appserver/seed.json");
        if (in == null) throw new IOException("appserver/seed.json is not on the class path");
        try {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/v3_2/")) path = path.substring(6);
            else if (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Call call = new Call(this, path, ex);
            Route route = routes.get(path);
            answer = route == null ? fail(404, "no such endpoint: " + path) : route.handle(call);
        } catch (Exception e) {
            answer = fail(500, "server error: " + e);
        }
        // a page for a web view (see ForumRoutes.page) goes out as HTML
        String html = answer.getString("_html");
        // a picture (see AccountRoutes, user/authcode) goes out as PNG, with the cookie of its session
        byte[] png = answer.getBytes("_png");
        byte[] body = png != null ? png : (html != null ? html : answer.toJSONString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", png != null ? "image/png"
                : html != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        if (answer.getString("_cookie") != null) ex.getResponseHeaders().add("Set-Cookie", answer.getString("_cookie"));
        // the upload SDK takes an answer without a request id for a failure
        ex.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** A kept upload, or a file of the seed (appserver/files on the class path). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] body = null;
        File f = new File(uploadDir, name);
        if (!name.contains("/") && !name.contains("..") && f.isFile()) {
            InputStream in = new java.io.FileInputStream(f);
            body = readAll(in);
            in.close();
        } else {
            InputStream in = AppServer.class.getResourceAsStream("/appserver/files/" + name);
            if (in != null) {
                body = readAll(in);
                in.close();
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** A URL of the state as the app gets it: "/files/x.png" becomes this server's address. */
    public String url(String u) {
        return u != null && u.startsWith("/") ? getBaseUrl() + u.substring(1) : (u == null ? "" : u);
    }

    // ---- answers ----

    public static JSONObject ok(Object data) {
        return ok(data, "");
    }

    public static JSONObject ok(Object data, String text) {
        JSONObject o = new JSONObject(true);
        o.put("ret", 0);
        o.put("text", text);
        o.put("data", data);
        return o;
    }

    public static JSONObject fail(int ret, String text) {
        JSONObject o = new JSONObject(true);
        o.put("ret", ret);
        o.put("text", text);
        o.put("data", null);
        return o;
    }

    /** The answer to a request that needs a logged-in user and has none. */
    public static JSONObject needLogin() {
        return fail(1001, "please log in first");
    }

    // ---- state helpers ----

    public JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    public JSONObject settings() {
        return db.getJSONObject("settings");
    }

    /** The first record of a collection whose field equals the value (compared as text). */
    public JSONObject find(String name, String field, Object value) {
        for (int i = 0; i < list(name).size(); i++) {
            JSONObject o = list(name).getJSONObject(i);
            if (o.get(field) != null && String.valueOf(o.get(field)).equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** Next id of a collection: one more than the largest id field in it. */
    public int nextId(String name, String idField) {
        int max = 0;
        for (int i = 0; i < list(name).size(); i++) {
            max = Math.max(max, list(name).getJSONObject(i).getIntValue(idField));
        }
        return max + 1;
    }

    public JSONObject user(int uid) {
        return find("users", "uid", uid);
    }

    /** The app's link for a page of its own ("scheme://thread/?tid=1"); the scheme is a seed setting. */
    public String direct(String page, String query) {
        return settings().getString("scheme") + "://" + page + "/?" + query;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String timeText(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** A page of a list: page counts from 1, size from the settings. */
    public JSONArray page(JSONArray all, int page) {
        int size = settings().getIntValue("page_size");
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page < 1 ? 0 : page - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: its form fields, the {"params":{...}} of its data field, files and user. */
    public static class Call {
        public final AppServer server;
        public final String path;
        public final Map<String, String> form = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public final Map<String, String> fileNames = new LinkedHashMap<String, String>();
        public final JSONObject params;
        /** The user that user_id and login_token name, when the token is that user's current one. */
        public final JSONObject user;
        /** The request's Cookie header, or null. */
        private final String cookies;

        Call(AppServer server, String path, HttpExchange ex) throws IOException {
            this.server = server;
            this.path = path;
            cookies = ex.getRequestHeaders().getFirst("Cookie");
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(query);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            JSONObject p = null;
            String data = form.get("data");
            if (data != null && data.startsWith("{")) p = JSON.parseObject(data).getJSONObject("params");
            params = p != null ? p : new JSONObject();
            JSONObject u = server.user(toInt(form.get("user_id"), 0));
            String token = form.get("login_token");
            if (token == null && cookie("auth") != null) {
                // a web page names its user by the log-in cookie (bbscookiename "auth") that the app sets in its web view
                token = cookie("auth");
                u = server.find("users", "login_token", token);
            }
            user = u != null && token != null && !token.isEmpty() && token.equals(u.getString("login_token")) ? u : null;
        }

        /** The value of the request's cookie of this name, or null. */
        public String cookie(String name) {
            if (cookies == null) return null;
            for (String part : cookies.split(";")) {
                if (part.trim().startsWith(name + "=")) return part.trim().substring(name.length() + 1).trim();
            }
            return null;
        }

        private void parseForm(String text) throws IOException {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.put(k, v);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String value = part.substring(headEnd + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                String name = attr(head, "name");
                if (name == null) continue;
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, fileName);
                } else {
                    form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        /** A parameter from params, else from the form fields. */
        public String str(String key) {
            Object v = params.get(key);
            if (v == null) v = form.get(key);
            return v == null ? null : String.valueOf(v);
        }

        public int num(String key, int def) {
            return toInt(str(key), def);
        }

        /** The page asked for (1 when none). */
        public int page() {
            return Math.max(1, num("page", 1));
        }

        public int uid() {
            return user == null ? 0 : user.getIntValue("uid");
        }

        static int toInt(String s, int def) {
            if (s == null) return def;
            try {
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }
}
