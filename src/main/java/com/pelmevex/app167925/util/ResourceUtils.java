/*
 * Static helpers built on the application instance: resources and assets, dp and pixel sizes, a
 * shared click debounce, log-in gates, link opening, per-id seen marks, device checks, directories
 * and small text formats. Every link path ends in openDirect. buildTargetLink turns a target type
 * into an app link, openTarget falls back to a plain url, and the many jump, open and handleJump
 * variants only adapt their arguments. Screens are named by class name through screen(), so none
 * is referenced as a type. Shared state is the last accepted click time, the read_marks preference
 * file and the log-in state read from UserSession.
 */
package com.pelmevex.app167925.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Resources, screen sizes and the app's links. A link ("direct") is either a web address, opened
 * in the web screen, or an app link "&lt;app_name_pinyin&gt;://&lt;screen&gt;/?&lt;params&gt;" that
 * the manifest routes to the screen it names (thread, forum, user, sidetag, side, zhuanti, group,
 * webview, ...). A target given as a type and an id is turned into such a link.
 */
public class ResourceUtils {

    /** Target types of ads, entries and pushed items. */
    public static final int TARGET_THREAD = 1;
    /**
     * These seven codes are the only types buildTargetLink maps to an app-link path; any other
     * number makes it return an empty string.
     */
    public static final int TARGET_FORUM = 2;
    public static final int TARGET_PAI = 3;
    public static final int TARGET_TOPIC = 4;
    public static final int TARGET_USER = 5;
    public static final int TARGET_SPECIAL_TOPIC = 6;
    public static final int TARGET_GROUP = 7;

    /** Screens this class opens, by name: the helpers must not depend on the screens being built. */
    public static final String SCREEN_LOGIN = "activity.LoginActivity";
    /**
     * Each name is appended to the package prefix in screen(), so a misspelled name still compiles
     * and only fails with ActivityNotFoundException when the intent is started.
     */
    public static final String SCREEN_FORUM_PUBLISH = "activity.Forum.ForumPublishActivity";
    public static final String SCREEN_FRIENDS = "activity.My.myFriends.MyFriendActivity";
    public static final String SCREEN_MAIN = "MainTabActivity";
    public static final String SCREEN_WEB = "activity.WebviewActivity";

    /**
     * Milliseconds within which a further click counts as a repeat.
     */
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Shared by all three click helpers, so a click accepted on one screen also blocks a quick
     * click on another; starts at 0, so the first click is always accepted.
     */
    private static long lastClickTime;

    private static Context app() {
        return MyApplication.getInstance();
    }

    /** An intent for the app's screen with the given name (relative to the app's package). */
    public static Intent screen(Context context, String name) {
        // Only the component is set, by class name; for example "activity.LoginActivity" becomes
        // com.pelmevex.app167925.activity.LoginActivity.
        return new Intent().setClassName(context, "com.pelmevex.app167925." + name);
    }

    // ---------------------------------------------------------------- resources

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    public static CharSequence getText(int resId) {
        return app().getText(resId);
    }

    /** A boolean resource, or a string resource reading "true". */
    public static boolean getBoolean(int resId) {
        Resources res = app().getResources();
        // A bool resource is read directly; any other id is read as a string, and only the exact,
        // case-sensitive text "true" gives true.
        if ("bool".equals(res.getResourceTypeName(resId))) {
            return res.getBoolean(resId);
        }
        return "true".equals(res.getString(resId));
    }

    public static float getDimension(int resId) {
        return app().getResources().getDimension(resId);
    }

    public static String readAssetText(Context context, String name) {
        // The stream is closed by try-with-resources even when reading fails. All bytes are
        // collected first and decoded as UTF-8 once, so a multi-byte character split across two
        // 4096-byte reads still decodes correctly.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("ResourceUtils", "cannot read asset " + name + ": " + e);
            return "";
        }
    }

    /**
     * Reads from the app's assets, not from the file system.
     */
    public static String readFile(Context context, String name) {
        return readAssetText(context, name);
    }

    public static Uri toImageUri(String url) {
        // A null url is replaced by an empty string before it reaches Uri.parse.
        return Uri.parse(url == null ? "" : url);
    }

    // ---------------------------------------------------------------- sizes

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** The pixel width given, in dp. */
    public static int getValue(Context context, int px) {
        // The reverse of dp2px with the same rounding: 100px at density 3 is 33.33, plus 0.5
        // truncates to 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /** The display's height without the system bars. */
    public static int getScreenHeight(WindowManager windowManager) {
        // getMetrics gives the size apps may use, which can be smaller than the real size that
        // getScreenRealHeight reads with getRealSize.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** The display's full height, the system bars included. */
    public static int getScreenRealHeight(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name. getIdentifier returns 0
        // when there is none, and 25dp converted to pixels is used instead.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dp2px(context, 25f);
    }

    // ---------------------------------------------------------------- clicks

    /** True for a second click within a second of the last one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A clock that went backwards counts as a slow click, so the debounce cannot stay stuck.
        // Rejected clicks leave lastClickTime alone, so the window is measured from the last
        // accepted click: with clicks at t, t+600 and t+1100 ms, t+600 is rejected and t+1100 is
        // accepted.
        boolean fast = now - lastClickTime < CLICK_INTERVAL && now >= lastClickTime;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }

    public static boolean shouldIgnoreClick() {
        return isFastDoubleClick();
    }

    // ---------------------------------------------------------------- log-in checks

    /**
     * Whether the user may go on with an action that needs an account (publishing, replying,
     * rewarding...): a user who is not logged in is sent to the log-in screen instead.
     */
    public static boolean canPerformAction(Context context, int action) {
        // Logged-in users pass at once; otherwise the log-in screen starts and false tells the
        // caller to drop its own action.
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        context.startActivity(withNewTask(context, screen(context, SCREEN_LOGIN)));
        return false;
    }

    /**
     * checkAccess, checkPermission, checkAuthority and checkLevel each return canPerformAction's
     * result for the same arguments.
     */
    public static boolean checkAccess(Context context, int action) {
        return canPerformAction(context, action);
    }

    public static boolean checkPermission(Context context, int action) {
        return canPerformAction(context, action);
    }

    public static boolean checkAuthority(Context context, int action) {
        return canPerformAction(context, action);
    }

    public static boolean checkLevel(Context context, int action) {
        return canPerformAction(context, action);
    }

    public static void openForumPublish(Context context) {
        // The publish screen opens only after the log-in gate passes; a logged-out user sees only
        // the log-in screen.
        if (canPerformAction(context, 1)) {
            context.startActivity(screen(context, SCREEN_FORUM_PUBLISH));
        }
    }

    public static void startPublishActivity(Context context) {
        openForumPublish(context);
    }

    // ---------------------------------------------------------------- links

    /**
     * Opens the link. Returns 0 when a screen was opened, 1 when the link needs a log-in the user
     * lacks (the log-in screen opens instead), 2 when there is nothing to open.
     */
    public static int openDirect(Context context, String direct, boolean needLogin) {
        // The empty check comes before the log-in test, so an empty link never sends the user to
        // log in.
        if (StringUtils.isEmpty(direct)) {
            return 2;
        }
        if (needLogin && !UserSession.getInstance().isLoggedIn()) {
            context.startActivity(withNewTask(context, screen(context, SCREEN_LOGIN)));
            return 1;
        }
        // Trimming lets a link with stray spaces still match the app scheme prefix.
        direct = direct.trim();
        Intent intent;
        // Links starting with the app_name_pinyin string plus "://" are app links. Limiting the
        // intent to this package keeps other apps from handling them, and resolveActivity returns
        // null when no screen here declares the path, which counts as nothing to open. Every other
        // text, web address or not, goes to the web screen.
        if (direct.startsWith(getString(R.string.app_name_pinyin) + "://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(direct));
            intent.setPackage(context.getPackageName());
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                LogUtil.d("ResourceUtils", "no screen for " + direct);
                return 2;
            }
        } else {
            intent = createWebIntent(context, direct, null);
        }
        context.startActivity(withNewTask(context, intent));
        return 0;
    }

    public static int openDirect(Context context, String direct, int needLogin) {
        // Only needLogin 1 requires a log-in; 0, 2 or any other number counts as false.
        return openDirect(context, direct, needLogin == 1);
    }

    public static int openDirect(Context context, String direct, int needLogin, int id) {
        return openDirect(context, direct, needLogin == 1);
    }

    /**
     * This method and the jump, openUrl and openAdUrl variants below all pass their link to
     * openDirect; an extra id argument does not change what opens.
     */
    public static int openDirectLink(Context context, String direct, boolean needLogin) {
        return openDirect(context, direct, needLogin);
    }

    public static int jumpByDirect(Context context, String direct, int needLogin) {
        return openDirect(context, direct, needLogin);
    }

    public static int jumpToDirect(Context context, String direct, int needLogin) {
        return openDirect(context, direct, needLogin);
    }

    public static int jumpTo(Context context, String direct, int needLogin) {
        return openDirect(context, direct, needLogin);
    }

    public static int jumpTo(Context context, String direct, int needLogin, int id) {
        return openDirect(context, direct, needLogin);
    }

    public static int jumpIntent(Context context, String direct, int needLogin) {
        return openDirect(context, direct, needLogin);
    }

    public static int openUrl(Context context, String url, boolean needLogin) {
        return openDirect(context, url, needLogin);
    }

    public static int openUrl(Context context, String url) {
        return openDirect(context, url, false);
    }

    public static int openAdUrl(Context context, String url, int needLogin) {
        return openDirect(context, url, needLogin);
    }

    /** The web screen showing url; the extras go along. */
    public static Intent createWebIntent(Context context, String url, Bundle extras) {
        // Concatenating with "" turns a null url into the text "null" rather than a null extra.
        // The extras are added after it, so an extras entry named url replaces it.
        Intent intent = screen(context, SCREEN_WEB).putExtra("url", "" + url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** The app link of a target given by type and id; "" for an unknown type. */
    public static String buildTargetLink(int type, String id) {
        // Type 1 with id "42" gives the scheme followed by thread/?tid=42. The id is appended as
        // given, without URL encoding.
        String scheme = getString(R.string.app_name_pinyin) + "://";
        switch (type) {
            case TARGET_THREAD:
                return scheme + "thread/?tid=" + id;
            case TARGET_FORUM:
                return scheme + "threadforum/?fid=" + id;
            case TARGET_PAI:
                return scheme + "side/?sid=" + id;
            case TARGET_TOPIC:
                return scheme + "sidetag/?tid=" + id;
            case TARGET_USER:
                return scheme + "user/?uid=" + id;
            case TARGET_SPECIAL_TOPIC:
                return scheme + "zhuanti/?sid=" + id;
            case TARGET_GROUP:
                return scheme + "group/?gid=" + id;
            default:
                return "";
        }
    }

    /** Opens a target given by type and id, or its url when the type names no screen. */
    public static int openTarget(Context context, int type, String id, String name, String url,
                                 int position, String extra) {
        // An unknown type gives an empty link, and the url is opened instead; a known type is
        // always preferred to the url. The name, position and extra do not change what opens.
        String link = buildTargetLink(type, id);
        return openDirect(context, StringUtils.isEmpty(link) ? url : link, false);
    }

    /**
     * jumpToType, openLink and openAdTarget return openTarget's result for the same arguments.
     */
    public static int jumpToType(Context context, int type, String id, String name, String url,
                                 int position, String extra) {
        return openTarget(context, type, id, name, url, position, extra);
    }

    public static int openLink(Context context, int type, String id, String name, String url,
                               int position, String extra) {
        return openTarget(context, type, id, name, url, position, extra);
    }

    public static int openAdTarget(Context context, int type, String id, String name, String url,
                                   int position, String extra) {
        return openTarget(context, type, id, name, url, position, extra);
    }

    /** With isSkip 1 the direct url is opened instead of the target. */
    public static int handleJump(Context context, int type, String id, String name, String url,
                                 int isSkip, String directUrl) {
        // The direct url is used only when isSkip is exactly 1 and the url is not empty; otherwise
        // the target opens with position 0 and an empty extra.
        if (isSkip == 1 && !StringUtils.isEmpty(directUrl)) {
            return openDirect(context, directUrl, false);
        }
        return openTarget(context, type, id, name, url, 0, "");
    }

    public static int handleJump(Context context, int type, int id, String name, String url,
                                 int position, int isSkip, String directUrl) {
        // The int id becomes its decimal text, and position is dropped.
        return handleJump(context, type, String.valueOf(id), name, url, isSkip, directUrl);
    }

    /** With isSkip 1 the url is opened and true returned: the caller's own action is skipped. */
    public static boolean handleJump(Context context, int isSkip, String url) {
        // Opens nothing when isSkip is not 1 or the url is empty, and then the caller goes on with
        // its own action.
        if (isSkip == 1 && !StringUtils.isEmpty(url)) {
            openDirect(context, url, false);
            return true;
        }
        return false;
    }

    /** A gift record's target: the thread or pai item it was given on, else the other user. */
    public static void openGiftTarget(Context context, int type, int targetId, int userId,
                                      String userName, String avatar) {
        // A targetId of 0 or less skips the target. A known type with a positive id opens that
        // target, and an unknown type falls back to the user's page: type 1 with targetId 7 opens
        // thread 7, while type 1 with targetId 0 and userId 5 opens user 5.
        String link = targetId > 0 ? buildTargetLink(type, String.valueOf(targetId)) : "";
        if (StringUtils.isEmpty(link)) {
            link = buildTargetLink(TARGET_USER, String.valueOf(userId));
        }
        openDirect(context, link, false);
    }

    /** The user's friends and fans. */
    public static void openFansPage(Context context) {
        // Uses the same log-in gate as publishing, with action 0.
        if (canPerformAction(context, 0)) {
            context.startActivity(withNewTask(context, screen(context, SCREEN_FRIENDS)));
        }
    }

    private static Intent withNewTask(Context context, Intent intent) {
        // A screen started from a context that is not an Activity, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // ---------------------------------------------------------------- marks of what was seen

    private static SharedPreferences marks() {
        return app().getSharedPreferences("read_marks", Context.MODE_PRIVATE);
    }

    /**
     * Each set keeps ids as decimal strings under one key of the read_marks file; a missing key
     * reads as an empty set.
     */
    private static boolean hasMark(String set, int id) {
        return marks().getStringSet(set, new HashSet<String>()).contains(String.valueOf(id));
    }

    private static void mark(String set, int id) {
        // The set from getStringSet must not be modified, so it is copied first. Adding an id that
        // is already present leaves the set unchanged.
        Set<String> ids = new HashSet<>(marks().getStringSet(set, new HashSet<String>()));
        ids.add(String.valueOf(id));
        marks().edit().putStringSet(set, ids).apply();
    }

    /**
     * There are three separate sets: subscript, slip_viewed and entrance. Each pair of methods
     * reads and adds to one set, and no method here removes a mark; isSubscriptRead and
     * markSubscriptRead use the subscript set as well.
     */
    public static boolean hasClickedSubscript(int id) {
        return hasMark("subscript", id);
    }

    public static void saveClickedSubscript(int id) {
        mark("subscript", id);
    }

    public static boolean isSubscriptRead(int id) {
        return hasClickedSubscript(id);
    }

    public static void markSubscriptRead(int id) {
        saveClickedSubscript(id);
    }

    public static boolean isViewed(int id) {
        return hasMark("slip_viewed", id);
    }

    public static void setViewed(int id) {
        mark("slip_viewed", id);
    }

    public static boolean isEntranceClicked(int id) {
        return hasMark("entrance", id);
    }

    public static void setEntranceClicked(int id) {
        mark("entrance", id);
    }

    // ---------------------------------------------------------------- device

    /** A number fixed for this device, used to spread devices over push groups. */
    public static int getAliasSeed() {
        // String.hashCode gives the same number for the same text on every run, so the seed stays
        // fixed while the device id does; it can be negative.
        return DeviceInfo.getDeviceId().hashCode();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException means the package is not installed; flags 0 ask for no extra
            // details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices is deprecated, and newer Android versions return only the caller's
        // own services. className must be the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when either the view or the input method service is null.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called when publishing fails in the background; no screen shows an app-wide loading state,
     * so there is nothing left to close.
     */
    public static void dismissLoading() {
    }

    // ---------------------------------------------------------------- files

    public static void ensureDirectory(String path) {
        File file = new File(path);
        // A path ending in the separator is taken as the directory itself; otherwise only its
        // parent is created, so "a/b/photo.jpg" creates a/b and not photo.jpg.
        File dir = path.endsWith(File.separator) ? file : file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void prepareDirectory(String dir) {
        // mkdirs creates any missing parents. Its false result, returned when the directory exists
        // or cannot be made, is ignored; createDirectory does the same.
        new File(dir).mkdirs();
    }

    public static void createDirectory(String dir) {
        new File(dir).mkdirs();
    }

    /** Deletes what the directory holds and keeps the directory. */
    public static void clearDirectory(String dir) {
        // listFiles returns null when the path is missing or is not a directory, and then nothing
        // is deleted.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                FileUtils.deleteRecursively(f.getAbsolutePath());
            }
        }
    }

    public static void deleteDirectory(String dir) {
        FileUtils.deleteRecursively(dir);
    }

    // ---------------------------------------------------------------- text

    /** The pay password as it is sent: its MD5. */
    public static String encodePassword(String password) {
        return DigestUtil.digest(password);
    }

    /** "13812345678" as "138****5678". */
    public static String formatPhone(String phone) {
        // Null becomes "" and strings shorter than 7 characters come back unchanged. Longer ones
        // keep their first 3 and last 4 characters around four stars, whatever their length.
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskPhone(String phone) {
        return formatPhone(phone);
    }

    /** A number without trailing zeros: 5.0 as "5", 2.5 as "2.5". */
    public static String formatFloat(float value) {
        // At most two decimals are kept, rounded half-even, and the default locale picks the
        // decimal separator, so 2.5 may appear as "2,5".
        return new DecimalFormat("0.##").format(value);
    }

    public static boolean isSameDay(long millis1, long millis2) {
        // Both times are read in the default time zone. Comparing year and day of year means 23:59
        // and 00:01 of the next day count as different days.
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(millis1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
