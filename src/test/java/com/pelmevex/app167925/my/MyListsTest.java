/*
 * Robolectric tests for the signed-in user's lists: follows and fans, the black list and its
 * paging, collections, drafts and view history. Each test runs against a fresh test server with
 * alice logged in. Tests seed records into the server's lists or into the local draft and history
 * stores, open the screen, wait with AppStart.settle for rows, then click rows, swipe menus or
 * clear buttons. Results are checked both on screen and in the stored data. clickRow is
 * package-visible and is reused by the other test classes here.
 */
package com.pelmevex.app167925.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.My.BlackListActivity;
import com.pelmevex.app167925.activity.My.MyCollectionActivity;
import com.pelmevex.app167925.activity.My.MyDraftActivity;
import com.pelmevex.app167925.activity.My.myFriends.MyFriendActivity;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.ViewHistoryActivity;
import com.pelmevex.app167925.entity.ViewHistoryItemEntity;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Friends (follows, fans, black list), collections, drafts and view history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyListsTest {
    /**
     * Replaced in startServer for every test and stopped in stopServer, so seeded records never
     * carry over between tests.
     */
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
     * Exact match on a whole visible text; a text that only contains the given one does not count.
     */
    private static boolean shows(Activity a, String text) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    /** Clicks the row that shows the text (the nearest view with a click listener around it). */
    static void clickRow(View root, String text) {
        // withText yields null when nothing shows the text, and the loop below then throws, so a
        // missing row fails the test at once.
        View v = ScreenTools.withText(root, text);
        // Walks up the parents to the first view with a click listener. Text that sits in no
        // clickable container runs off the top of the tree and throws, so it must be inside a
        // clickable row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling afterwards lets the click's posted work, such as starting an activity or showing
        // a dialog, complete before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same pattern as confirm in the messages test: click, then idle the main looper so the
     * dialog's action has run when the method returns.
     */
    private static void confirmLatestDialog() {
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followsAndFansAreListed() throws Exception {
        // Without extras the screen lists follows; the "toFans" extra set to true switches the
        // same activity to fans, where the seed data has Carol.
        final Activity follows = Robolectric.buildActivity(MyFriendActivity.class, new Intent()).setup().get();
        assertTrue("follows", AppStart.settle(() -> shows(follows, "Bob")));
        final Activity fans = Robolectric.buildActivity(MyFriendActivity.class,
                new Intent().putExtra("toFans", true)).setup().get();
        assertTrue("fans", AppStart.settle(() -> shows(fans, "Carol")));
    }

    @Test
    public void blackListShowsBlockedUser() throws Exception {
        // A black-list record in which uid 1 blocks badman_uid 3; the screen must name user 3,
        // Carol.
        JSONObject b = new JSONObject();
        b.put("uid", 1);
        b.put("badman_uid", 3);
        server.list("blacklist").add(b);
        final Activity list = Robolectric.buildActivity(BlackListActivity.class, new Intent()).setup().get();
        assertTrue(AppStart.settle(() -> shows(list, "Carol")));
    }

    @Test
    public void blackListNextPageIsAddedBelowTheFirstRowByRow() throws Exception {
        // A page size of 2 makes the four blocked users below come back as two pages of two.
        server.settings().put("page_size", 2);
        // For uids 2 to 5, any user absent from the seed data is cloned from user 2 with a new uid
        // and nickname, for example uid 4 becomes "Dora 4". Each uid then gets a black-list record
        // owned by uid 1.
        for (int uid = 2; uid <= 5; uid++) {
            if (server.user(uid) == null) {
                JSONObject user = (JSONObject) server.user(2).clone();
                user.put("uid", uid);
                user.put("nickname", "Dora " + uid);
                server.db.getJSONArray("users").add(user);
            }
            JSONObject b = new JSONObject();
            b.put("uid", 1);
            b.put("badman_uid", uid);
            server.list("blacklist").add(b);
        }
        final Activity list = Robolectric.buildActivity(BlackListActivity.class, new Intent()).setup().get();
        final RecyclerView rows = list.findViewById(R.id.recyclerView);
        // After the first page the adapter holds 3 items, one more than the 2 users; after the
        // second page it holds 5, still one more than the 4 users.
        assertTrue(AppStart.settle(() -> rows.getAdapter().getItemCount() == 3));
        // The returned list is read only after the second page arrives, so it gathers the
        // positions inserted from this point on.
        final List<Integer> inserted = ScreenTools.insertedRows(rows);
        // the end of the first page shown: the second, two more users, goes in below it
        ScreenTools.dragAtEnd(rows);
        assertTrue(AppStart.settle(() -> rows.getAdapter().getItemCount() == 5));
        // The new users must arrive as single-row inserts at positions 2 and 3, directly below the
        // first page's rows at 0 and 1.
        assertEquals(Arrays.asList(2, 3), inserted);
    }

    @Test
    public void collectionsListedAndDeleted() throws Exception {
        final MyCollectionActivity coll = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent().putExtra("uid", "1")).setup().get();
        assertTrue("listed", AppStart.settle(() -> shows(coll, "Two days in the mountains")));
        SwipeMenuRecyclerView list = coll.findViewById(R.id.listView);
        // smoothOpenRightMenu only starts the swipe; settle lets it run, and computeScroll applies
        // the scroll so the row's menu is in place before the delete item is clicked.
        list.smoothOpenRightMenu(0); // the user swipes the row open
        AppStart.settle(() -> true);
        list.getChildAt(0).computeScroll(); // as drawing the row does
        // Clicks the delete item of the opened swipe menu, which clickRow finds by its text.
        clickRow(list, "删除");
        assertTrue("deleted", AppStart.settle(() -> !shows(coll, "Two days in the mountains")));
        // No collection record may remain for uid 1 with kind "thread" and target 3, the deleted
        // item.
        for (Object o : server.list("collections")) {
            JSONObject c = (JSONObject) o;
            assertFalse(c.getIntValue("uid") == 1 && "thread".equals(c.getString("kind")) && c.getIntValue("target") == 3);
        }
    }

    @Test
    public void draftOpensForSendingAndIsCleared() throws Exception {
        // Stores a new draft for uid 1 in forum 11; the returned database id must come back in the
        // edit intent.
        Long id = DraftService.saveDraftRecord("1", "Unsent noodles", "Body", "", 0, "11", "Food", "", 0,
                DraftService.STATE_NEW, null, 0, "", "", "", false, false);
        MyDraftActivity drafts = Robolectric.buildActivity(MyDraftActivity.class, new Intent()).setup().get();
        // A final reference for the lambda, since drafts is reassigned below.
        final Activity shown = drafts;
        assertTrue(AppStart.settle(() -> shows(shown, "Unsent noodles")));
        clickRow(drafts.getWindow().getDecorView(), "Unsent noodles");
        Intent edit = shadowOf(drafts).getNextStartedActivity();
        assertEquals(ForumPublishActivity.class.getName(), edit.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison with the saved id.
        assertEquals(id.longValue(), edit.getLongExtra("edit_draft_database_id", -1));

        // Clearing is done on a newly built drafts screen; confirming its dialog must empty the
        // stored drafts for uid 1 and leave the title off the screen.
        drafts = Robolectric.buildActivity(MyDraftActivity.class, new Intent()).setup().get();
        drafts.findViewById(R.id.tv_clean).performClick();
        confirmLatestDialog();
        assertTrue(DraftService.getDraftsByUid("1").isEmpty());
        // Checked without settle, straight after confirmLatestDialog has idled the main looper.
        assertFalse(shows(drafts, "Unsent noodles"));
    }

    @Test
    public void viewHistoryOpensThreadAndIsCleared() throws Exception {
        // A local history entry for uid 1 on thread 3, saved before the screen opens so the screen
        // finds it when it loads.
        ViewHistoryItemEntity seen = new ViewHistoryItemEntity();
        seen.setUid(1);
        seen.setSide_id(3);
        seen.setContent("Two days in the mountains");
        seen.setType(1);
        seen.setNum_like(-1);
        seen.save();
        final ViewHistoryActivity history = Robolectric.buildActivity(ViewHistoryActivity.class, new Intent()).setup().get();
        // On failure the message lists every visible text, to show what appeared instead.
        assertTrue(ScreenTools.visibleTexts(history.getWindow().getDecorView()).toString(),
                AppStart.settle(() -> shows(history, "Two days in the mountains")));
        clickRow(history.getWindow().getDecorView(), "Two days in the mountains");
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), open.getComponent().getClassName());
        // The entry's side_id of 3 must reach the thread screen as the string extra "tid".
        assertEquals("3", open.getStringExtra("tid"));
        history.findViewById(R.id.rl_clear_msg).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // The dialog click is not followed by an idle here, so settle is what waits for the entry
        // to leave the screen.
        assertTrue(AppStart.settle(() -> !shows(history, "Two days in the mountains")));
    }
}
