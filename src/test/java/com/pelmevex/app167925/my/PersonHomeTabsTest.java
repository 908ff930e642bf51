/*
 * Robolectric tests of PersonHomeActivity's tabs for one's own page and for other users: dynamics
 * at position 0, album at 1 and data at 2. Further tests cover unfollowing and a privacy setting
 * that hides the dynamics. Each test edits the fresh test server's data, opens the page with a
 * USER_ID extra and waits through AppStart.settle until tabShows finds a text on the wanted tab.
 * tabShows reaches a tab through the pager's adapter, so a tab can be checked without swiping to
 * it.
 */
package com.pelmevex.app167925.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.my.ResultUserDynamicEntity;
import com.pelmevex.app167925.fragment.adapter.UserDynamicAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A person's home page: its dynamics, album and data tabs, one's own page, unfollowing, and the privacy that hides a tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonHomeTabsTest {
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
     * The uid is passed as a string; "1" opens the logged-in user's own page in these tests.
     */
    private static PersonHomeActivity openHome(String uid) {
        return Robolectric.buildActivity(PersonHomeActivity.class,
                new Intent().putExtra(PersonHomeActivity.USER_ID, uid)).setup().get();
    }

    /** Whether the home page's tab at position shows a text starting with start. */
    private static boolean tabShows(PersonHomeActivity home, int position, String start) {
        ViewPager pager = home.findViewById(R.id.pager);
        // The pager can be without an adapter before the profile has loaded; returning false
        // leaves settle's condition unmet instead of throwing.
        if (pager.getAdapter() == null) return false;
        // Asks the adapter for the fragment at that position; its view can still be null until the
        // fragment has created it, which the next check covers.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        if (page == null) return false;
        for (String t : ScreenTools.visibleTexts(page)) {
            if (t.startsWith(start)) return true;
        }
        return false;
    }

    @Test
    public void ownPageListsDynamicsAndAlbum() throws Exception {
        // A 2 by 2 picture attached to side 1, so the album tab has an entry to group by day.
        JSONObject picture = new JSONObject();
        picture.put("url", "/files/dumplings.png");
        picture.put("width", 2);
        picture.put("height", 2);
        JSONArray attaches = new JSONArray();
        attaches.add(picture);
        server.find("sides", "id", 1).put("attaches", attaches);
        PersonHomeActivity home = openHome("1");
        assertTrue("dynamics", AppStart.settle(() -> tabShows(home, 0, "Best noodle place near the station")
                && tabShows(home, 0, "Dumplings for lunch")));
        // The album heading is matched by its day prefix only, not by a full date.
        assertTrue("album by day", AppStart.settle(() -> tabShows(home, 1, "2023-11-")));
        // On one's own page the edit row is shown and the follow and operation row is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_userinfo_edit).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_userinfo_operation).getVisibility());
    }

    @Test
    public void ownPageListsEachDynamicOnce() throws Exception {
        // the profile comes after the page is on screen, as on a device: the first try fails, the user reloads
        server.stop();
        PersonHomeActivity home = openHome("1");
        // The loading view's failed state, which shows a reload control when the first profile
        // request fails with the server stopped.
        View reload = home.findViewById(R.id.ll_loadingview_failed);
        assertTrue(AppStart.settle(reload::isShown));
        // The field is reassigned so stopServer stops this new server, not the one already
        // stopped.
        server = TestServer.start();
        reload.performClick();
        assertTrue(AppStart.settle(() -> tabShows(home, 0, "Dumplings for lunch")));
        // a second answer of the same page would come right after the first
        Thread.sleep(1000);
        // Idling after the wait delivers any late answer before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = home.findViewById(R.id.lv_dynamic);
        // The list's adapter is wrapped in a HeaderViewListAdapter, so it is unwrapped to reach
        // the UserDynamicAdapter and its rows.
        List<ResultUserDynamicEntity.UserDynamicEntity> rows =
                ((UserDynamicAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getDynamics();
        // Each row's key is source plus tid; the same thread listed twice gives 1 distinct key for
        // 2 rows and fails the check.
        assertEquals(rows.stream().map(d -> d.getSource() + ":" + d.getTid()).distinct().count(), rows.size());
    }

    @Test
    public void dataTabShowsTheMeetCard() throws Exception {
        // User 3's meet profile gets a declaration that the data tab must show.
        server.find("meet_profiles", "uid", 3).put("declaration", "Looking for hiking friends");
        PersonHomeActivity home = openHome("3");
        assertTrue(AppStart.settle(() -> tabShows(home, 2, "Looking for hiking friends")));
    }

    @Test
    public void dataTabShowsTheServersTextWithoutAMeetCard() throws Exception {
        // With user 3's meet profile removed, the data tab must show the server's own text in its
        // place.
        server.list("meet_profiles").remove(server.find("meet_profiles", "uid", 3));
        PersonHomeActivity home = openHome("3");
        assertTrue(AppStart.settle(() -> tabShows(home, 2, "this user has no meet card")));
    }

    @Test
    public void unfollowFromTheHomePage() throws Exception {
        // Precondition: the seed data already holds a follow of user 2.
        assertTrue(server.find("follows", "follow_uid", 2) != null);
        PersonHomeActivity home = openHome("2");
        assertTrue("followed shown", AppStart.settle(() -> home.findViewById(R.id.ll_unfollow_operation).getVisibility() == View.VISIBLE));
        home.findViewById(R.id.ll_unfollow_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unfollowing is confirmed through a popup window; clicking its content view confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertTrue("unfollowed", AppStart.settle(() -> server.find("follows", "follow_uid", 2) == null));
        // The server record must go first, and then the page must switch to showing the follow
        // button.
        assertTrue(AppStart.settle(() -> home.findViewById(R.id.ll_follow_operation).getVisibility() == View.VISIBLE));
    }

    @Test
    public void dynamicsHiddenWhenTheOwnerShowsThemToNobody() throws Exception {
        // With user_list_who set to 4 for user 3, the dynamics tab must show the no-permission
        // text.
        server.user(3).put("user_list_who", 4);
        PersonHomeActivity home = openHome("3");
        assertTrue(AppStart.settle(() -> tabShows(home, 0, home.getString(R.string.check_no_permission))));
        // None of user 3's thread titles may appear anywhere in the window.
        assertNull(ScreenTools.visibleTexts(home.getWindow().getDecorView()).stream()
                .filter(t -> t.startsWith("Which phone has the best battery?")).findFirst().orElse(null));
    }
}
