/*
 * Drives the contacts tab, the share pickers and the friend-notice screen under Robolectric
 * against a local test server. Each test runs with alice logged in, and tears down by logging out
 * and stopping the server. The tests click views and idle the main looper so posted work runs, and
 * poll with AppStart.settle until asynchronous loads put text on screen. Share tests start the
 * recent-chat picker with the intent IntentNavigator.openRecentChat builds, then press send in the
 * ShareChatDialog through sendShare and read the message back from the chat SDK. Friend notices
 * are checked both on screen and in the server's db.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatContactsActivity;
import com.pelmevex.app167925.activity.Chat.ChatFriendActivity;
import com.pelmevex.app167925.activity.Chat.ChatRecentlyActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.SearchRecyclerView;
import com.pelmevex.app167925.wedgit.dialog.ShareChatDialog;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contacts tab (index and search), sharing to a recent chat or a searched contact, clearing friend notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatContactsTest {
    /**
     * A new server is started for each test; tests read its db to see what the app stored or
     * cleared.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // The server must be up first, because ChatSession.logIn goes through the account API.
        server = TestServer.start();
        ChatSession.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        // Drops the app's user data and the chat SDK log-in so neither carries into the next test.
        ChatSession.logOut();
        server.stop();
    }

    /**
     * Visible texts of the whole window as a list in screen order; the first test relies on that
     * order to find a name's letter heading.
     */
    private static List<String> texts(Activity screen) {
        return ScreenTools.visibleTexts(screen.getWindow().getDecorView());
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by clicks and text changes
        // finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the recent-chat picker as the share dialogs do, for a link to a thread. */
    private static ChatRecentlyActivity openRecentChats() {
        // A link share for thread 1; the link tests assert its URL and title on the sent message.
        return openRecentChats(new ShareEntity("1", "Best noodle place", "http://127.0.0.1/thread/1", "Hand-made noodles", "", 0, 0, ""));
    }

    private static ChatRecentlyActivity openRecentChats(ShareEntity share) {
        // A plain activity acts as the sharing screen, so the intent IntentNavigator starts is
        // captured from its shadow instead of being launched.
        Activity sharing = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openRecentChat(sharing, share);
        Intent intent = shadowOf(sharing).getNextStartedActivity();
        // The picker is built with the captured intent, so it receives the share's extras.
        return Robolectric.buildActivity(ChatRecentlyActivity.class, intent).setup().get();
    }

    /** Sends what the open share dialog shows; returns the last message of my chat with uid. */
    private static EMMessage sendShare(FragmentActivity screen, String uid) {
        // Idling first lets the fragment transaction from the earlier click commit, so the dialog
        // can be found by its tag.
        idle();
        // The tag is the dialog's simple class name; if no share dialog was opened the lookup
        // gives null and the test fails here.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ShareChatDialog.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.tv_send).performClick();
        // Idles again so the send finishes before the conversation is read.
        idle();
        // Reads the chat SDK's local conversation with uid, so the result is what was really sent,
        // not what the dialog showed.
        return EMClient.getInstance().chatManager().getConversation(uid, EMConversation.EMConversationType.Chat).getLastMessage();
    }

    @Test
    public void contactsTabListsContactsUnderTheirLetterAndSearchesThem() throws Exception {
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Opens the chat tab first; the contacts sub-tab lives inside it.
        main.findViewById(R.id.ll_chat).performClick();
        idle();
        main.findViewById(R.id.tv_tab_contacts).performClick();
        // Contacts load asynchronously, so the check polls until Bob appears.
        assertTrue(AppStart.settle(() -> texts(main).contains("Bob")));
        List<String> shown = texts(main);
        // The letter heading comes right before its first name in screen order, so "Bob" must
        // follow "B".
        assertEquals("B", shown.get(shown.indexOf("Bob") - 1));

        View tab = main.findViewById(R.id.fl_contacts);
        RecyclerView index = (RecyclerView) tab.findViewById(R.id.listview);
        // Clicking the index list's first child must open the search panel.
        index.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_search_contacts).getVisibility());
        EditText search = (EditText) tab.findViewById(R.id.edit_contacts_name);
        // "Bo" matches only Bob among the seeded contacts, hence one result below.
        search.setText("Bo");
        RecyclerView found = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // Idles so the filter started by the text change can fill the results list.
        idle();
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).findViewById(R.id.ll_contact).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonHomeActivity.class.getName(), home.getComponent().getClassName());
        // Bob's user id is "2", the same id the share tests use as his chat uid.
        assertEquals("2", home.getStringExtra(PersonHomeActivity.USER_ID));

        // "Zed" matches no contact, so the tab must show its fixed empty-search text instead of
        // rows.
        search.setText("Zed");
        idle();
        // The visible texts are passed as the failure message so a failing run shows what was on
        // screen.
        assertTrue(texts(main).toString(), texts(main).contains("没有搜索结果"));
    }

    /** A finger that slides off the index strip before lifting gives pull-to-refresh back. */
    @Test
    public void pullToRefreshComesBackWhenTheFingerLeavesTheIndexBeforeLifting() throws Exception {
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_chat).performClick();
        idle();
        main.findViewById(R.id.tv_tab_contacts).performClick();
        assertTrue(AppStart.settle(() -> texts(main).contains("Bob")));
        View tab = main.findViewById(R.id.fl_contacts);
        View index = tab.findViewById(R.id.listview);
        // right sits two pixels in from the index's right edge and left at its middle; with a
        // width of 100 the finger goes down at 98 and moves and lifts at 50.
        float right = index.getWidth() - 2, left = index.getWidth() / 2f;
        // Down, move and up at 0, 10 and 20 ms form one ordered gesture that starts on the index
        // and ends away from it.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, 10, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, left, 10, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, left, 10, 0));
        // After the gesture, pull-to-refresh must be enabled again.
        assertTrue(((SwipeRefreshLayout) tab.findViewById(R.id.swiperefreshlayout)).isEnabled());
    }

    @Test
    public void linkIsSharedToARecentChat() throws Exception {
        // Sending Carol (uid 3) a message gives her a conversation, so she appears in the
        // recent-chat list.
        EaseMessageUtils.sendTextMessage("Lunch?", EMMessage.ChatType.Chat, "3", "Carol", "", 1, 1, false);
        ChatRecentlyActivity recent = openRecentChats();
        RecyclerView list = (RecyclerView) recent.findViewById(R.id.recyclerView);
        View carol = null;
        // The scan starts at child 2, skipping the first two rows; the picker test shows child 0
        // opens the contacts picker.
        for (int i = 2; i < list.getChildCount(); i++) {
            if ("Carol".equals(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                carol = list.getChildAt(i);
            }
        }
        // Clicking Carol's row opens the share dialog that sendShare then sends.
        carol.findViewById(R.id.ll_contact).performClick();
        EMMessage shared = sendShare(recent, "3");
        // The link's URL travels in the message's shareInfo JSON attribute, not in its body.
        assertEquals("http://127.0.0.1/thread/1", shared.getJSONObjectAttribute("shareInfo").getString("shareURL"));
    }

    /** An image share that comes without the image's address is refused with the dialog's message. */
    @Test
    public void imageShareWithoutItsAddressIsRefused() throws Exception {
        // As above, this gives Carol a conversation so the list has a row for her.
        EaseMessageUtils.sendTextMessage("Lunch?", EMMessage.ChatType.Chat, "3", "Carol", "", 1, 1, false);
        ChatRecentlyActivity recent = openRecentChats(new ShareEntity("1", "Night market", "", "", null, 0, 2, ""));
        ((RecyclerView) recent.findViewById(R.id.recyclerView)).getChildAt(2).findViewById(R.id.ll_contact).performClick();
        // Idles so the refusal toast has been posted before it is read.
        idle();
        // The refusal is only a toast with the fixed text; no share dialog is expected.
        assertEquals("图片地址不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactFoundInThePickerGetsTheLink() throws Exception {
        ChatRecentlyActivity recent = openRecentChats();
        ((RecyclerView) recent.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ll_contact).performClick();
        // Child 0 of the recent list opens the full contacts picker instead of a chat.
        Intent picker = shadowOf(recent).getNextStartedActivity();
        assertEquals(ChatContactsActivity.class.getName(), picker.getComponent().getClassName());
        // Building the picker from the captured intent carries the share through to it.
        ChatContactsActivity contacts = Robolectric.buildActivity(ChatContactsActivity.class, picker).setup().get();
        // Contacts load asynchronously, so the test polls for Bob before searching.
        assertTrue(AppStart.settle(() -> texts(contacts).contains("Bob")));

        SearchRecyclerView search = (SearchRecyclerView) contacts.findViewById(R.id.recyclerView_search);
        // The search view's first EditText is its query field.
        EditText input = ScreenTools.first(search, EditText.class);
        input.setText("Bo");
        // Child 1 of the search view is the results list.
        RecyclerView results = (RecyclerView) search.getChildAt(1);
        idle();
        // "Bo" leaves only Bob, so clicking the first result shares to uid "2".
        assertEquals(1, results.getAdapter().getItemCount());
        results.getChildAt(0).performClick();
        EMMessage shared = sendShare(contacts, "2");
        // The share title arrives in the same shareInfo attribute as the URL.
        assertEquals("Best noodle place", shared.getJSONObjectAttribute("shareInfo").getString("shareTitle"));
    }

    @Test
    public void friendNoticesAreClearedOnTheServer() throws Exception {
        final ChatFriendActivity friends = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        // Waits for a seeded friend notice to load before clearing.
        assertTrue(AppStart.settle(() -> texts(friends).toString().contains("wants to get to know you")));
        // Clearing asks first through a ConfirmDialog, whose positive button is pressed next.
        friends.findViewById(R.id.tv_clear).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // The clear must empty the server's friend_notices array, not just the screen.
        assertTrue(AppStart.settle(() -> server.db.getJSONArray("friend_notices").isEmpty()));
        // This wait is not asserted: it only gives the screen time to hide the clear button, and
        // the next line checks the notice is gone.
        AppStart.settle(() -> friends.findViewById(R.id.tv_clear).getVisibility() == View.GONE);
        assertFalse(texts(friends).toString().contains("wants to get to know you"));
    }
}
