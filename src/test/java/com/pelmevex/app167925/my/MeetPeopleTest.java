/*
 * Robolectric tests for meeting people, run as the user logged in by SideMenuTest.logIn("alice")
 * against a test server whose lists the tests change directly. like adds rows to meet_choices
 * before the likes screen is built. page reads one pager page by asking the adapter for that
 * position's fragment and collecting the visible texts of its view. Screens here are built with
 * Robolectric directly and are not recorded in PasswordLoginTest's OPENED list. stopServer only
 * stops the server.
 */
package com.pelmevex.app167925.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.DeclarationActivity;
import com.pelmevex.app167925.activity.My.EditPersonInfoActivity;
import com.pelmevex.app167925.activity.My.MyLikeActiivty;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.My.PopularityListActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Meeting people: my meet card (its rule and a saved declaration), whom I like, mutual likes, and the popularity list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetPeopleTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Each test opens its screens with alice's session.
        SideMenuTest.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Adds a meet_choices row in which uid likes target, with type 1 and a fixed dateline. It must
     * run before the screen that reads the list is built.
     */
    private void like(int uid, int target) {
        JSONObject choice = new JSONObject();
        choice.put("uid", uid);
        choice.put("target", target);
        choice.put("type", 1);
        choice.put("dateline", 1700400000);
        server.list("meet_choices").add(choice);
    }

    /** The texts that the pager's page at position shows. */
    private static List<String> page(Activity a, int position) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Asks the adapter for the fragment at position instead of swiping, then takes that
        // fragment's view.
        View v = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        return ScreenTools.visibleTexts(v);
    }

    @Test
    public void myMeetCardOpensFromOwnHomePageAndNeedsAPhoto() throws Exception {
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class,
                new Intent().putExtra(PersonHomeActivity.USER_ID, "1")).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(home.getWindow().getDecorView()).contains("Food lover")));
        home.findViewById(R.id.ll_userinfo_edit).performClick();
        // The edit entry must start EditPersonInfoActivity, which is then built from that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPersonInfoActivity.class.getName(), intent.getComponent().getClassName());
        EditPersonInfoActivity card = Robolectric.buildActivity(EditPersonInfoActivity.class, intent).setup().get();
        // 165CM appearing is the sign that the card's data has loaded.
        assertTrue("card loaded", AppStart.settle(() -> ScreenTools.visibleTexts(card.getWindow().getDecorView()).contains("165CM")));
        card.findViewById(R.id.ll_save).performClick();
        // Saving without a photo must show this toast and leave no photos key in uid 1's
        // meet_profiles row.
        assertEquals("交友照片没有上传哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.find("meet_profiles", "uid", 1).containsKey("photos"));
    }

    @Test
    public void declarationSavedOnMyMeetCard() throws Exception {
        JSONObject photo = new JSONObject();
        photo.put("id", 7);
        photo.put("url", "/files/me.png");
        photo.put("big_url", "/files/me.png");
        // Gives uid 1's meet_profiles row one photo, so the card's save is not refused for lack of
        // one.
        server.find("meet_profiles", "uid", 1).put("photos", new JSONArray(List.of(photo)));
        EditPersonInfoActivity card = Robolectric.buildActivity(EditPersonInfoActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        assertTrue("card loaded", AppStart.settle(() -> ScreenTools.visibleTexts(card.getWindow().getDecorView()).contains("165CM")));
        card.findViewById(R.id.rl_declaration).performClick();
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(DeclarationActivity.class.getName(), intent.getComponent().getClassName());
        DeclarationActivity declaration = Robolectric.buildActivity(DeclarationActivity.class, intent).setup().get();
        ((EditText) declaration.findViewById(R.id.edit_declaration)).setText("Up for a hike");
        declaration.findViewById(R.id.btn_save).performClick();
        // Idling lets the saved declaration reach the card before the card's own save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.ll_save).performClick();
        assertTrue("saved", AppStart.settle(() -> "Up for a hike".equals(server.find("meet_profiles", "uid", 1).getString("declaration"))));
        // The save must keep the one photo that was set up.
        assertEquals(1, server.find("meet_profiles", "uid", 1).getJSONArray("photos").size());
    }

    @Test
    public void whomILikeAndMutualLikes() throws Exception {
        like(1, 2);
        // Uid 1 likes uids 2 and 3. Page 1 must list Bob and Carol, and page 2 must list only Bob.
        like(1, 3);
        MyLikeActiivty likes = Robolectric.buildActivity(MyLikeActiivty.class, new Intent()).setup().get();
        assertTrue("I like", AppStart.settle(() -> page(likes, 1).contains("Bob") && page(likes, 1).contains("Carol")));
        assertTrue("mutual", AppStart.settle(() -> page(likes, 2).contains("Bob")));
        // This is checked after page 2 shows Bob, when its list has loaded, so Carol's absence is
        // meaningful.
        assertFalse(page(likes, 2).contains("Carol"));
    }

    @Test
    public void popularityListFromTheHomePage() throws Exception {
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class,
                new Intent().putExtra(PersonHomeActivity.USER_ID, "1")).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(home.getWindow().getDecorView()).contains("Food lover")));
        // tv_list on the home page must start PopularityListActivity.
        home.findViewById(R.id.tv_list).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PopularityListActivity.class.getName(), intent.getComponent().getClassName());
        PopularityListActivity list = Robolectric.buildActivity(PopularityListActivity.class, intent).setup().get();
        assertTrue("total list", AppStart.settle(() -> page(list, 1).contains("Bob")));
    }

    @Test
    public void emptyPopularityListShowsAPlainText() throws Exception {
        // Clearing gift_logs leaves the popularity list with no data, so its empty text is shown.
        server.list("gift_logs").clear();
        PopularityListActivity list = Robolectric.buildActivity(PopularityListActivity.class,
                new Intent().putExtra("uid", 1)).setup().get();
        String empty = list.getString(R.string.text_popularity);
        assertTrue(AppStart.settle(() -> page(list, 0).contains(empty)));
        // The empty text must contain no %, meaning no format placeholder is left in the shown
        // string.
        assertFalse(empty, empty.contains("%"));
    }
}
