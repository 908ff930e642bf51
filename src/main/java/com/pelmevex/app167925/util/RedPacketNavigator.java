/*
 * Static helpers that build intents and start screens. They play a local video in an external
 * player, open the contact selector with a slide-in animation, and open a URL in the in-app web
 * view. They can also start an intent on a new task with its parent stack, or open the login, red
 * packet detail and recent-chat sharing screens. openRecentChat is the only one that checks the
 * login session and the forbid setting.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatRecentlyActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.SelectContactsActivity;
import com.pelmevex.app167925.activity.WebviewActivity;
import com.pelmevex.app167925.activity.redpacket.RedPacketDetailsActivity;
import com.pelmevex.app167925.entity.webview.ShareEntity;

public class RedPacketNavigator {

    public static void playVideo(android.content.Context context, String videoPath) {
        android.content.Intent intent = new android.content.Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + videoPath), "video/*");
        boolean canHandle = intent.resolveActivity(context.getPackageManager()) != null;

        if (canHandle) {
            context.startActivity(intent);
        }
    }

    public static void openContactSelector(android.content.Context context, String tag) {
        openContactSelectorAt(context, tag, 0);
    }

    /**
     * The tag and cursor_index extras are passed through to the selector. The animation is applied
     * to the app's tracked current activity rather than to context, and is skipped if none is
     * tracked.
     */
    public static void openContactSelectorAt(android.content.Context context, String tag, int cursorIndex) {
        android.content.Intent intent = new android.content.Intent(context, SelectContactsActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("cursor_index", cursorIndex);
        context.startActivity(intent);
        if (MyApplication.getInstance().getCurrentActivity() != null) {
            MyApplication.getInstance().getCurrentActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    /**
     * An empty url returns without any feedback. buildWebIntent returns null only for an empty
     * url, which is already handled here, so the intent below is non-null.
     */
    public static void openWebUrl(android.content.Context context, String url, Bundle extras) {
        if (StringUtils.isEmpty(url)) {
            return;
        } else {
            Intent intent = buildWebIntent(context, url, extras);
            // Intent.FLAG_ACTIVITY_NEW_TASK is needed when context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static Intent buildWebIntent(Context context, String url, Bundle extras) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        Intent intent = new Intent(context, WebviewActivity.class);
        // The "" prefix stores the url as a String extra. Extras are merged after it, so a "url"
        // key inside extras replaces this value.
        intent.putExtra("url", "" + url);
        if (extras != null) {
            intent.putExtras(extras);
        }

        return intent;
    }

    public static void openWebUrlInTask(android.content.Context context, String url, Bundle extras) {
        // Built by ResourceUtils.createWebIntent, not buildWebIntent; if it returns null, the user
        // is sent to MainTabActivity instead.
        Intent intent = ResourceUtils.createWebIntent(context, url, extras);
        startIntentInNewTask(context, intent);
    }

    public static void startIntentInNewTask(android.content.Context context, Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // addNextIntentWithParentStack puts the parent activities declared for the target
            // ahead of it, so Back walks up that chain.
            android.support.v4.app.TaskStackBuilder taskStackBuilder = android.support.v4.app.TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntentWithParentStack(intent);
            taskStackBuilder.startActivities();
        } else {
            Intent mainIntent = new Intent(context, MainTabActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }

    public static void openLogin(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void openRedPacketDetail(android.content.Context context, int packetId) {
        android.content.Intent intent = new android.content.Intent(context, RedPacketDetailsActivity.class);
        // "pid" is the extra key that carries the packet id.
        intent.putExtra("pid", packetId);
        context.startActivity(intent);
    }

    /**
     * Login is checked before the forbid flag. A logged-in user with getIsForbid() == 1 sees only
     * the forbid reason, shown for Toast.LENGTH_SHORT.
     */
    public static void openRecentChat(Context context, ShareEntity shareEntity) {
        Intent intent;
        if (UserSession.getInstance().isLoggedIn()) {
            if (BaseSettingManager.getInstance().getIsForbid() == 1) {
                // The "" prefix turns a null forbid reason into the text "null" instead of passing
                // null to makeText.
                Toast.makeText(context, "" + BaseSettingManager.getInstance().getForbidReason(), Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(context, ChatRecentlyActivity.class);
                // The share entity travels as the "entity" extra, so ShareEntity must be a type
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("entity", shareEntity);
                context.startActivity(intent);
            }
        } else {
            intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
