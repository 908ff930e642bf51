package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Logs in as the app's log-in screen does, and reads the server's state for the pai tests. */
final class PaiTestSupport {
    private PaiTestSupport() {
    }

    /**
     * Opens the screen's emoji panel by tapping openIds in turn, makes the screen again (a rotation), opens the panel
     * again and taps its first emoji; gives the screen made again.
     */
    static Activity tapFirstEmojiAfterRecreate(ActivityController<? extends Activity> controller, int pagerId, int... openIds)
            throws Exception {
        for (int round = 0; ; round++) {
            final Activity a = controller.get();
            for (int id : openIds) {
                assertTrue(AppStart.settle(() -> a.findViewById(id).hasOnClickListeners()));
                a.findViewById(id).performClick();
            }
            final ViewPager pager = a.findViewById(pagerId);
            assertTrue(AppStart.settle(() -> pager.getChildCount() > 0));
            if (round == 1) {
                ((GridView) pager.getChildAt(0)).performItemClick(null, 0, 0);
                return a;
            }
            controller.recreate();
        }
    }

    static void login(String username, String password) throws Exception {
        UserSession.getInstance().clearUserData();
        new AccountApi<UsersEntity>().login(username, password, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity entity) {
                if (entity.getRet() == 0) {
                    LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), entity);
                }
            }
        });
        if (!AppStart.settle(() -> UserSession.getInstance().isLoggedIn())) {
            throw new AssertionError("log-in as " + username + " failed");
        }
    }

    static int likes(AppServer server, int sideId) {
        int n = 0;
        // a copy: the server's thread may be adding to the list meanwhile
        for (Object o : server.db.getJSONArray("likes").toArray()) {
            if (!(o instanceof JSONObject)) continue;
            JSONObject l = (JSONObject) o;
            if ("side".equals(l.getString("kind")) && l.getIntValue("target") == sideId) n++;
        }
        return n;
    }
}
