/*
 * Robolectric tests for the tag page opened with a tag_id extra, and for following its topic.
 * openTag builds PaiTagActivity and waits for a seeded pai to appear. texts gathers the window's
 * visible strings, and follow looks up a topic_follows record in the server's db by uid and topic
 * id. Each test starts a new TestServer and clears the session on both sides.
 */
package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A tag's page (opened by a topic link: tag_id) and subscribing to the topic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiTopicTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /**
     * The settle result is not asserted here, so openTag returns either way and each test's own
     * checks decide.
     */
    private static Activity openTag(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiTagActivity.class).putExtra("tag_id", id);
        final Activity a = Robolectric.buildActivity(PaiTagActivity.class, intent).setup().get();
        AppStart.settle(() -> texts(a).toString().contains("Dumplings for lunch"));
        return a;
    }

    private static List<String> texts(Activity a) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Gives the first topic_follows record with this uid and topic_id, or null when there is none.
     */
    private JSONObject follow(int uid, int topic) {
        for (Object o : server.db.getJSONArray("topic_follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("uid") == uid && f.getIntValue("topic_id") == topic) return f;
        }
        return null;
    }

    @Test
    public void tagPageShowsTopicAndItsPais() throws Exception {
        // Tag 1 is the Street food topic: its name and Dumplings for lunch must show, and The sky
        // over the river must not.
        Activity a = openTag("1");
        List<String> t = texts(a);
        assertTrue(t.toString(), t.contains("Street food"));
        assertTrue(t.toString(), t.toString().contains("Dumplings for lunch"));
        assertTrue(t.toString(), !t.toString().contains("The sky over the river"));
    }

    @Test
    public void subscribingTogglesTheFollow() throws Exception {
        // Carol is uid 3. The first tap must create follow (3, 1) and show the toast text checked
        // below, and the second tap must remove it. Follow (1, 2) from the seed must stay, and
        // carol must never gain a follow on topic 2.
        PaiTestSupport.login("carol", "carol123");
        Activity a = openTag("1");
        a.findViewById(R.id.fl_topic_like).performClick();
        assertTrue(AppStart.settle(() -> follow(3, 1) != null && "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // The user taps again later than the app's double-tap guard.
        ReflectionHelpers.setStaticField(ResourceUtils.class, "lastClickTime", 0L);
        // Moves the main looper clock two seconds on, so delayed work posted by the first tap runs
        // before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.findViewById(R.id.fl_topic_like).performClick();
        // The second tap must remove carol's follow record for topic 1.
        assertTrue(AppStart.settle(() -> follow(3, 1) == null));
        assertNotNull(follow(1, 2));
        assertNull(follow(3, 2));
    }
}
