/*
 * Drives the one-to-one chat screen and its detail screen under Robolectric against a local
 * AppServer, with alice logged in before each test and logged out, and the server stopped, after
 * it. Voice notes are made by sending synthetic touch events to the press-to-talk view and
 * advancing the shadow clock between press and release, so the length the tests expect equals the
 * seconds advanced. Message counts come from the chat SDK's local conversation through
 * messagesWith, and each test compares them before and after an action. History paging, the
 * blacklist and clearing the history are checked against the SDK's state, the server's db JSON and
 * what the reopened screen shows.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.Chat.ChatDetailActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.ConfirmDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** In a chat: holding the voice button, the older messages of the history, the conversation's detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatVoiceAndHistoryTest {
    /**
     * A fresh server is started for each test; the blacklist test reads its db directly.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // The server comes up before the login, and every test in this class then acts as alice.
        server = TestServer.start();
        ChatSession.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        // Teardown runs in the reverse order of setup: the chat session ends first, then its
        // server stops.
        ChatSession.logOut();
        server.stop();
    }

    /**
     * Reads the SDK's local copy of the one-to-one conversation with uid, so the tests can compare
     * its size before and after sending.
     */
    private static List<EMMessage> messagesWith(String uid) {
        return EMClient.getInstance().chatManager().getConversation(uid, EMConversation.EMConversationType.Chat, true).getAllMessages();
    }

    private static void touch(View view, int action) {
        // Down time and event time are both the current uptime, and the event is placed at (1,1)
        // with no meta state, so only the action differs between a press and a release.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
        // Idling the main looper runs whatever the touch posted, so the caller sees the recorder,
        // prompt or toast state that the touch produced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the voice button for the seconds given while the microphone stand-in writes what it would have recorded. */
    private static void recordNote(ChatActivity chat, View hold, int seconds) throws Exception {
        touch(hold, MotionEvent.ACTION_DOWN);
        // This virtual delay is the only time between press and release, so it decides the note's
        // length. For example, 3 seconds here gives an EMVoiceMessageBody length of 3 in the send
        // test.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        touch(hold, MotionEvent.ACTION_UP);
    }

    @Test
    public void holdingTheVoiceButtonRecordsTheMicrophoneAndAnEmptyRecordingIsNotSent() throws Exception {
        ChatActivity chat = ChatMessagesTest.openChat("2", "Bob");
        int before = messagesWith("2").size();
        // Switches the input area to press-to-talk; without this tap tv_press_voice is not the
        // visible control.
        chat.findViewById(R.id.iv_voice).performClick();
        View hold = chat.findViewById(R.id.tv_press_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());
        touch(hold, MotionEvent.ACTION_DOWN);
        // While the press is held, the prompt must already show the release text.
        assertTrue(ScreenTools.visibleTexts(chat.getWindow().getDecorView()).contains(chat.getString(R.string.chat_voice_release)));
        // Reads the activity's voiceRecorder and then its inner recorder through reflection, so
        // both field names must match the activity's fields.
        MediaRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(chat, "voiceRecorder"), "recorder");
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
        assertTrue(shadowOf(recorder).getOutputPath().contains("voice"));
        // released at once: the note is too short to send
        touch(hold, MotionEvent.ACTION_UP);
        // With no clock advance the recording lasts zero seconds. The too-short toast must appear,
        // and the conversation size must stay at its earlier count.
        assertEquals(chat.getString(R.string.chat_voice_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(before, messagesWith("2").size());
    }

    @Test
    public void recordedVoiceNoteIsSentWithItsLengthAndPlays() throws Exception {
        ChatActivity chat = ChatMessagesTest.openChat("3", "Carol");
        int before = messagesWith("3").size();
        chat.findViewById(R.id.iv_voice).performClick();
        recordNote(chat, chat.findViewById(R.id.tv_press_voice), 3);
        List<EMMessage> sent = messagesWith("3");
        // Exactly one message is added, so index before is the new note.
        assertEquals(before + 1, sent.size());
        assertEquals(3, ((EMVoiceMessageBody) sent.get(before).getBody()).getLength());
        // The bubble's text is the voice string, a space, the seconds and a double quote, for
        // example voice 3". The failure message lists every visible text.
        assertTrue(ScreenTools.visibleTexts(chat.getWindow().getDecorView()).toString(),
                ScreenTools.visibleTexts(chat.getWindow().getDecorView()).contains(chat.getString(R.string.voice) + " 3\""));
        // a tap on the note plays it
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // The last laid-out child of the list is taken as the newest note's row.
        messages.getChildAt(messages.getChildCount() - 1).performClick();
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(chat, "mediaPlayer")).isPlaying());
    }

    @Test
    public void twoVoiceNotesInARowBothPlay() throws Exception {
        ChatActivity chat = ChatMessagesTest.openChat("3", "Carol");
        chat.findViewById(R.id.iv_voice).performClick();
        recordNote(chat, chat.findViewById(R.id.tv_press_voice), 2);
        // The same hold view is pressed a second time, so the two notes are sent in a row.
        recordNote(chat, chat.findViewById(R.id.tv_press_voice), 3);
        // the host's player plays the files that are there
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new File(ReflectionHelpers.<String>getField(source, "dataSource")).isFile() ? new ShadowMediaPlayer.MediaInfo() : null);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        // Starts two rows from the end, so exactly the last two rows, the two notes just recorded,
        // are tapped.
        for (int row = list.getChildCount() - 2; row < list.getChildCount(); row++) {
            list.getChildAt(row).performClick();
            // The player is read again after each tap, so the check covers whichever player the
            // activity holds after that tap.
            MediaPlayer player = ReflectionHelpers.getField(chat, "mediaPlayer");
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        }
    }

    @Test
    public void pullingDownShowsOlderMessages() throws Exception {
        ChatActivity chat = ChatMessagesTest.openChat("3", "Carol");
        // Sends 25 text notes, idling after each one so every send completes before the next text
        // is set.
        for (int i = 1; i <= 25; i++) {
            ((EditText) chat.findViewById(R.id.et_content)).setText("note " + i);
            chat.findViewById(R.id.btn_send).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Finishing the chat and reopening it makes the new screen load the stored history instead
        // of keeping the sent list.
        chat.finish();
        ChatActivity again = ChatMessagesTest.openChat("3", "Carol");
        RecyclerView list = (RecyclerView) again.findViewById(R.id.recyclerView);
        // The reopened chat shows one page of 20. Of the 25 notes that is note 6 to note 25, so
        // note 1 is not loaded yet.
        assertEquals(20, list.getAdapter().getItemCount());
        int all = messagesWith("3").size();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) again.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // The second page brings the list to at most 40 items. With exactly 25 stored messages,
        // min(25, 40) gives 25.
        assertEquals(Math.min(all, 40), list.getAdapter().getItemCount());
        // At least the 25 notes just sent must be stored, so the cap above is tested with a full
        // history.
        assertTrue(all >= 25);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // note 1 can be visible only if the older page was loaded.
        assertTrue(ScreenTools.visibleTexts(list).contains("note 1"));
    }

    @Test
    public void detailScreenBlacklistsThePeerAndClearsTheHistory() throws Exception {
        ChatActivity chat = ChatMessagesTest.openChat("2", "Bob");
        ((EditText) chat.findViewById(R.id.et_content)).setText("Hi Bob");
        // Sends one message first, so the clear step below has history to remove.
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.iv_detail).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the detail screen from the very intent the chat started, so it gets the same
        // extras.
        ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, opened).setup().get();

        detail.findViewById(R.id.rel_black).performClick();
        // Waits until the toggle's on icon shows before checking the SDK blacklist and the
        // server's blacklist rows.
        assertTrue(AppStart.settle(() -> detail.findViewById(R.id.imv_open).getVisibility() == View.VISIBLE));
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains("2"));
        // The server must store a row linking uid 1 to badman_uid 2, the peer that was blocked.
        assertTrue(server.db.getJSONArray("blacklist").toString().contains("{\"uid\":1,\"badman_uid\":2}"));
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.rel_clear).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertEquals(0, messagesWith("2").size());
        // A freshly opened chat with Bob must also load no rows, not only the SDK conversation.
        assertEquals(0, ((RecyclerView) ChatMessagesTest.openChat("2", "Bob").findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
