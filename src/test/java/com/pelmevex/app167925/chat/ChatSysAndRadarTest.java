/*
 * Covers system messages reached from the chat tab, the private-message list with its retry after
 * a failed load, the log-in redirect for logged-out users, and the radar of people nearby. Each
 * test starts with a fresh test server and alice logged in, and ends logged out with the server
 * stopped. Screens are checked through their visible texts joined into one string, and server-side
 * effects through the server's db. The chat tab's list is found with
 * ChatMessagesTest.conversationList.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Chat.ChatSysMessageActivity;
import com.pelmevex.app167925.activity.Chat.MessageAtActivity;
import com.pelmevex.app167925.activity.Chat.RadarActivity;
import com.pelmevex.app167925.activity.My.privateMessage.MyPrivateMsgActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** System messages from the chat tab, my private messages, and the radar of people nearby. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatSysAndRadarTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        ChatSession.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        ChatSession.logOut();
        server.stop();
    }

    /**
     * Joins the visible texts into one string, so checks match substrings inside longer texts.
     */
    private static String texts(Activity screen) {
        return ScreenTools.visibleTexts(screen.getWindow().getDecorView()).toString();
    }

    @Test
    public void systemMessageOpensTheSystemNoticesScreenAndTheWalletNotices() throws Exception {
        // what the chat server delivers from the site's "system" account
        EMMessage notice = EMMessage.createSendMessage(EMMessage.Type.TXT);
        notice.addBody(new EMTextMessageBody("Your thread was featured"));
        notice.setFrom("system");
        notice.setTo("1");
        // Sending it through the SDK puts a conversation from "system" into the chat tab.
        EMClient.getInstance().chatManager().sendMessage(notice);

        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_chat).performClick();
        assertTrue(AppStart.settle(() -> texts(main).contains("Your thread was featured")));
        RecyclerView list = ChatMessagesTest.conversationList(main.getWindow().getDecorView());
        View row = null;
        // Every row is scanned; if several show the text, the last one is used.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Your thread was featured".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        // A row from "system" opens the system notices screen, not a chat.
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatSysMessageActivity.class.getName(), opened.getComponent().getClassName());

        ChatSysMessageActivity sys = Robolectric.buildActivity(ChatSysMessageActivity.class, opened).setup().get();
        // The mentions entry opens MessageAtActivity.
        sys.findViewById(R.id.ll_chat_at).performClick();
        assertEquals(MessageAtActivity.class.getName(), shadowOf(sys).getNextStartedActivity().getComponent().getClassName());
        // the wallet notices: a page at the address of the server's settings
        assertTrue(AppStart.settle(() -> !BaseSettingManager.getInstance().getWalletNoticeUrl().isEmpty()));
        sys.findViewById(R.id.ll_chat_wallet).performClick();
        // The wallet entry opens a page at the server's base URL plus files/page.html, passed in
        // the "url" extra.
        assertEquals(server.getBaseUrl() + "files/page.html", shadowOf(sys).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void privateMessagesListMyDialogsWithUnreadCounts() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The private-message entry on the main screen opens my dialogs list.
        main.findViewById(R.id.tv_private_msg).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPrivateMsgActivity.class.getName(), opened.getComponent().getClassName());
        final MyPrivateMsgActivity dialogs = Robolectric.buildActivity(MyPrivateMsgActivity.class, opened).setup().get();
        assertTrue(AppStart.settle(() -> texts(dialogs).contains("Bob")));
        RecyclerView list = (RecyclerView) dialogs.findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        // Row 0 is the seeded dialog with Bob: its last message and one unread.
        assertEquals("Yes, see you there", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
        row.performClick();
        Intent chat = shadowOf(dialogs).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Opening the row starts a chat with Bob's uid "2".
        assertEquals("2", chat.getStringExtra("uid"));
    }

    @Test
    public void privateMessagesFirstLoadFailingOffersARetry() throws Exception {
        // Stopping the server before the screen is built makes its first load fail.
        server.stop();
        final MyPrivateMsgActivity dialogs = Robolectric.buildActivity(MyPrivateMsgActivity.class).setup().get();
        final View failed = dialogs.findViewById(R.id.ll_loadingview_failed);
        assertTrue("failed view shown", AppStart.settle(failed::isShown));
        // A new server is started and alice is logged in against it before the retry.
        server = TestServer.start();
        ChatSession.logIn("alice", "alice123");
        // Clicking the failure view retries the load, which must now list Bob.
        failed.performClick();
        assertTrue(AppStart.settle(() -> texts(dialogs).contains("Bob")));
    }

    @Test
    public void loggedOutUserIsSentToLogInInsteadOfPrivateMessagesOrRadar() throws Exception {
        // The test needs no session, so it logs out first.
        ChatSession.logOut();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.tv_private_msg).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class).setup().get();
        // The radar also redirects to log-in, and finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(radar).getNextStartedActivity().getComponent().getClassName());
        assertTrue(radar.isFinishing());
    }

    @Test
    public void radarShowsPeopleNearbyAndClearsMyPlace() throws Exception {
        // Location permissions are granted up front so the radar can get a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final RadarActivity radar = Robolectric.buildActivity(RadarActivity.class).setup().get();
        // the first use tells what the radar shares; loading waits for its button
        AppStart.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Pressing the first-use dialog's ok button starts the loading.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The radar view's second child holds one view per person; two dots are expected.
        final ViewGroup dots = (ViewGroup) ((ViewGroup) radar.findViewById(R.id.radarView)).getChildAt(1);
        assertTrue(AppStart.settle(() -> dots.getChildCount() == 2));
        assertEquals(View.VISIBLE, radar.findViewById(R.id.rl_bottom).getVisibility());
        // Loading the radar stores my place in the server's lbs table under uid 1.
        assertTrue(server.db.getJSONArray("lbs").toString().contains("\"uid\":1"));

        radar.findViewById(R.id.rl_delete_location).performClick();
        ((ConfirmDialog3) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertTrue(AppStart.settle(radar::isFinishing));
        assertFalse(server.db.getJSONArray("lbs").toString().contains("\"uid\":1"));
    }
}
