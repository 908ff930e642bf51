// Stands in for the app's server: file uploads (upload tokens, the image upload address, the cloud
// storage SDK's form upload), keeping each file under the server's upload folder.
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import static appserver.AppServer.fail;
import static appserver.AppServer.ok;

/**
 * "upload" (the image upload address, {@link AppServer#getUploadUrl()}): multipart with the file
 * in attachment_file and the user's login token in token; answers {aid, url}.
 * "qiniu" or the root "/" (the storage SDK's form upload, with this server as its upload host):
 * multipart file, key and an upload token from
 * tool/get-upload-token; answers {key, hash, w, h}. Kept files are served under files/.
 */
public class UploadRoutes {

    static void register(final AppServer s) {
        s.route("tool/get-upload-token", c -> {
            if (c.user == null) return AppServer.needLogin();
            JSONObject policy = new JSONObject(true);
            policy.put("scope", c.str("bucket") == null ? "app" : c.str("bucket"));
            policy.put("deadline", AppServer.now() + 3600);
            String token = "appserver:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
            JSONObject record = new JSONObject();
            record.put("token", token);
            record.put("uid", c.uid());
            s.list("upload_tokens").add(record);
            JSONObject d = new JSONObject(true);
            d.put("upload_token", token);
            d.put("bucket", policy.getString("scope"));
            return ok(d);
        });
        s.route("upload", c -> {
            JSONObject u = s.find("users", "login_token", c.form.get("token"));
            if (u == null || c.form.get("token").isEmpty()) return fail(1, "log in before uploading");
            if (!c.files.containsKey("attachment_file")) return fail(1, "no file was sent");
            JSONObject att = keep(s, u.getIntValue("uid"), c.files.get("attachment_file"), c.fileNames.get("attachment_file"), null);
            JSONObject d = new JSONObject(true);
            d.put("aid", att.getIntValue("aid"));
            d.put("url", s.url(att.getString("url")));
            return ok(d);
        });
        AppServer.Route formUpload = c -> {
            JSONObject token = s.find("upload_tokens", "token", c.form.get("token"));
            if (token == null) return fail(401, "invalid upload token");
            if (!c.files.containsKey("file")) return fail(400, "no file was sent");
            JSONObject att = keep(s, token.getIntValue("uid"), c.files.get("file"), c.fileNames.get("file"), c.form.get("key"));
            JSONObject d = new JSONObject(true);
            d.put("key", att.getString("key"));
            d.put("hash", att.getString("hash"));
            d.put("w", att.getIntValue("width"));
            d.put("h", att.getIntValue("height"));
            return d;
        };
        s.route("qiniu", formUpload);
        // the storage SDK posts to the root of its upload host
        s.route("", formUpload);
    }

    /** Writes the file to the upload folder and records it as an attachment. */
    static JSONObject keep(AppServer s, int uid, byte[] bytes, String fileName, String key) throws Exception {
        int aid = s.nextId("attachments", "aid");
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = aid + ext.replaceAll("[^.A-Za-z0-9]", "");
        FileOutputStream out = new FileOutputStream(new File(s.uploadDir, name));
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        JSONObject att = new JSONObject(true);
        att.put("aid", aid);
        att.put("uid", uid);
        att.put("key", key == null ? name : key);
        att.put("url", "/files/" + name);
        att.put("size", bytes.length);
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hash.append(String.format("%02x", b));
        att.put("hash", hash.toString());
        int[] size = imageSize(bytes);
        att.put("width", size[0]);
        att.put("height", size[1]);
        s.list("attachments").add(att);
        return att;
    }

    private static int[] imageSize(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) return new int[] {img.getWidth(), img.getHeight()};
        } catch (IOException e) {
            // not an image
        }
        return new int[] {0, 0};
    }
}
