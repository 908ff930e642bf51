/*
 * Tests of the short-video screen and of the recommendations screen, each built directly from an
 * Intent. The session is cleared before each test, so the screens run for a signed-out user. The
 * shows helper checks for an exact visible text, and settle polls where content arrives from the
 * server.
 */
package com.pelmevex.app167925.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import appserver.AppServer;

import com.pelmevex.app167925.activity.video.ShortVideoActivity;
import com.pelmevex.app167925.activity.video.VideoRecommendActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.ShortVideoEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.MainTabBar.MainTabBar;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short-video screen and the recommendations shown after a video (nothing in the app opens either: the Intents their code reads). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShortVideoTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * True only when one of the visible texts in the window equals the given text exactly.
     */
    private static boolean shows(Activity a, String text) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void shortVideosOpenOnTheirTwoTabsAndTheBarGoesBack() throws Exception {
        Activity screen = Robolectric.buildActivity(ShortVideoActivity.class, new Intent()).setup().get();
        // The two tab titles appear once the screen has set itself up.
        assertTrue(AppStart.settle(() -> shows(screen, "推荐") && shows(screen, "关注")));
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        // the followed people's page asks a signed-out user to log in
        assertTrue(AppStart.settle(() -> shows(screen, screen.getString(R.string.pai_friend_dynamic_not_loading))));
        ((MainTabBar) screen.findViewById(R.id.mainTabBar)).getBackView().performClick();
        // The tab bar's back view finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recommendationsAreListedAndOpenTheirLink() {
        ArrayList<ShortVideoEntity> list = new ArrayList<>();
        for (String content : new String[] {"Noodle pulling", "Night market"}) {
            ShortVideoEntity v = new ShortVideoEntity();
            v.setContent(content);
            // list.size() is read before each add, so the links end in video/0 and video/1.
            v.setDirect(server.getBaseUrl() + "video/" + list.size());
            list.add(v);
        }
        Activity screen = Robolectric.buildActivity(VideoRecommendActivity.class, new Intent().putExtra("recommendList", list)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On failure, the message lists every visible text.
        assertTrue(ScreenTools.visibleTexts(screen.getWindow().getDecorView()).toString(), shows(screen, "Noodle pulling") && shows(screen, "Night market"));
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Tapping the second item should open the link ending in video/1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        boolean opened = false;
        // The extra key holding the link is not known here, so every extra is checked and any
        // match will do.
        for (String key : page.getExtras().keySet()) {
            opened |= (server.getBaseUrl() + "video/1").equals(String.valueOf(page.getExtras().get(key)));
        }
        assertTrue(page.toString(), opened);
    }

    @Test
    public void noRecommendationsLeftSaysSo() {
        Activity screen = Robolectric.buildActivity(VideoRecommendActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no recommendList in the Intent, the screen shows its empty-state text.
        assertTrue(shows(screen, "真棒！内容全都看完啦"));
    }
}
