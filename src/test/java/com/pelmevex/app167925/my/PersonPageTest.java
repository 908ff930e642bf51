/*
 * Robolectric tests of another user's home page and of one's own detail, signature and remark-name
 * screens, each against a fresh test server with alice logged in. Follows are checked by scanning
 * the server's follows list, so every action is checked where it is stored and not only on screen.
 * openHome waits until the profile text shows, so each caller starts from a loaded page.
 */
package com.pelmevex.app167925.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonDetailActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.My.SetBakNameActivity;
import com.pelmevex.app167925.activity.My.SignatureActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A person's home page and detail page; follow from there; editing one's signature. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonPageTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        SideMenuTest.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Exact match on a whole visible text.
     */
    private static boolean shows(Activity a, String text) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    /**
     * Linear scan of the server's follows for a record of uid following target; returns the first
     * match, or null when there is none.
     */
    private JSONObject follow(int uid, int target) {
        for (Object o : server.list("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("uid") == uid && f.getIntValue("follow_uid") == target) return f;
        }
        return null;
    }

    private PersonHomeActivity openHome(String uid) throws Exception {
        Intent intent = new Intent().putExtra(PersonHomeActivity.USER_ID, uid);
        final PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        // Only called with uid 3, whose profile shows this text; any other uid would fail here.
        assertTrue("profile loaded", AppStart.settle(() -> shows(home, "Writes code")));
        return home;
    }

    @Test
    public void otherUsersHomePageFollows() throws Exception {
        // Precondition: user 1 does not follow user 3 yet.
        assertNull(follow(1, 3));
        PersonHomeActivity home = openHome("3");
        home.findViewById(R.id.ll_follow_operation).performClick();
        // The follow has to show up as a record on the server, not just as a changed button.
        assertTrue("follow stored", AppStart.settle(() -> follow(1, 3) != null));
    }

    @Test
    public void followRefusedWhenOnTheirBlackList() throws Exception {
        // User 3 blocks user 1, so user 1's follow must be refused.
        JSONObject b = new JSONObject();
        b.put("uid", 3);
        b.put("badman_uid", 1);
        server.list("blacklist").add(b);
        PersonHomeActivity home = openHome("3");
        home.findViewById(R.id.ll_follow_operation).performClick();
        // Idling lets the refusal's toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方拒绝了你的关注", ShadowToast.getTextOfLatestToast());
        // Nothing may be stored for the refused follow.
        assertNull(follow(1, 3));
    }

    @Test
    public void detailPageShowsProfileAndSignatureIsSaved() throws Exception {
        // Without extras the detail screen shows one's own profile, which in the seed data
        // includes "Food lover".
        final PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, new Intent()).setup().get();
        assertTrue("detail loaded", AppStart.settle(() -> shows(detail, "Food lover")));
        detail.findViewById(R.id.signature_view).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, next).setup().get();
        ((EditText) sign.findViewById(R.id.edit_signature)).setText("Noodles daily");
        sign.findViewById(R.id.btn_save).performClick();
        // The screen finishing is the sign that the save completed; the stored signature is then
        // read straight from user 1's record.
        assertTrue("saved on the server", AppStart.settle(() -> sign.isFinishing()));
        assertEquals("Noodles daily", server.user(1).getString("sign"));
    }

    @Test
    public void friendsRemarkNameSavedAndOverlongRefusedWithServerText() throws Exception {
        // Bob is user 2, and the remark name is stored against that target.
        Intent intent = new Intent().putExtra("user_name", "Bob").putExtra("user_id", 2);
        final SetBakNameActivity memo = Robolectric.buildActivity(SetBakNameActivity.class, intent).setup().get();
        ((EditText) memo.findViewById(R.id.et_bak_name)).setText("Bobby");
        memo.findViewById(R.id.tv_finish).performClick();
        assertTrue(AppStart.settle(memo::isFinishing));
        assertEquals("Bobby", server.find("remarks", "target", 2).getString("show_name"));

        // The same intent is reused with a 26-character name, over the limit of 20 named in the
        // server's message.
        final SetBakNameActivity again = Robolectric.buildActivity(SetBakNameActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.et_bak_name)).setText("Bob from the mountain trip");
        again.findViewById(R.id.tv_finish).performClick();
        // The toast must carry the server's refusal text word for word.
        assertTrue(AppStart.settle(() -> "a remark name has at most 20 characters".equals(ShadowToast.getTextOfLatestToast())));
        // The refused name leaves the earlier "Bobby" stored.
        assertEquals("Bobby", server.find("remarks", "target", 2).getString("show_name"));
    }
}
