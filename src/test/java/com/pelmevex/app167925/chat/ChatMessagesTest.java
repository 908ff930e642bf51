/*
 * Exercises chat under Robolectric against a local test server: sending a text, a picture and a
 * place, the receiver's unread count, and reading it. Unlike the other chat test classes, each
 * test logs in itself through ChatSession, because one test switches between bob and alice. The
 * chat SDK keeps conversations for the whole run, so tests count messages relative to what was
 * there before, or delete a conversation first. openChat and conversationList are package-level
 * helpers that ChatSysAndRadarTest also uses.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.Chat.PickAddressActivity;
import com.pelmevex.app167925.fragment.ChatFragment;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat tab and a chat: sending a text, a picture and a place; the receiver's unread count, reading it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatMessagesTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // No log-in here; each test picks its user.
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        ChatSession.logOut();
        server.stop();
    }

    /**
     * Opens a chat with the user uid, passing the extras ChatActivity reads; the head image name
     * is left empty.
     */
    static ChatActivity openChat(String uid, String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickname);
        intent.putExtra("headimagename", "");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The chat tab's list of conversations. */
    static RecyclerView conversationList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getClass().getEnclosingClass() == ChatFragment.class) {
            return (RecyclerView) view;
        }
        // Children are searched in order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = conversationList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the text, presses send, then idles the main looper so the send and the screen update
     * finish before the caller asserts.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sentTextIsLastMessageAndUnreadForReceiverUntilOpened() throws Exception {
        // the chat SDK keeps its conversations for the whole run: Bob starts without one with Alice
        ChatSession.logIn("bob", "bob12345");
        // Deleting Bob's conversation with Alice (uid 1) makes the unread count below start from
        // zero.
        EMClient.getInstance().chatManager().deleteConversation("1", true);
        ChatSession.logIn("alice", "alice123");
        ChatActivity chat = openChat("2", "Bob");
        send(chat, "See you at noon");
        assertTrue(ScreenTools.visibleTexts(chat.getWindow().getDecorView()).contains("See you at noon"));
        // A sent text must also clear the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        EMConversation mine = EMClient.getInstance().chatManager().getConversation("2", EMConversation.EMConversationType.Chat);
        assertEquals("See you at noon", ((EMTextMessageBody) mine.getLastMessage().getBody()).getMessage());
        // Finishes the chat before switching users so the activity does not stay open while Bob is
        // logged in.
        chat.finish();

        // Bob's chat tab shows Alice's conversation with one unread message
        ChatSession.logIn("bob", "bob12345");
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_chat).performClick();
        // This wait is not asserted; the assertions below fail if the text never loaded.
        AppStart.settle(() -> ScreenTools.visibleTexts(main.getWindow().getDecorView()).contains("See you at noon"));
        RecyclerView list = conversationList(main.getWindow().getDecorView());
        // Row 0 is Alice's conversation, since it holds the newest message.
        assertEquals("See you at noon", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        TextView unread = (TextView) list.getChildAt(0).findViewById(R.id.tv_unread);
        assertEquals("1", unread.getText().toString());
        EMConversation bobs = EMClient.getInstance().chatManager().getConversation("1", EMConversation.EMConversationType.Chat);
        // The SDK's count must match the badge.
        assertEquals(1, bobs.getUnreadMsgCount());

        // opening the row opens the chat with Alice, which reads the message
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The row click starts a chat with Alice's uid "1".
        assertEquals("1", opened.getStringExtra("uid"));
        ChatActivity reply = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        assertTrue(ScreenTools.visibleTexts(reply.getWindow().getDecorView()).contains("See you at noon"));
        // Once the chat is open, the message counts as read and the unread count drops to zero.
        assertEquals(0, bobs.getUnreadMsgCount());
    }

    @Test
    public void pickedPictureIsSent() throws Exception {
        ChatSession.logIn("alice", "alice123");
        ChatActivity chat = openChat("2", "Bob");
        // the chat SDK keeps its conversations for the whole run
        int before = EMClient.getInstance().chatManager().getConversation("2", EMConversation.EMConversationType.Chat).getAllMessages().size();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real 8x8 PNG is written to the cache dir so the picked file exists when the chat reads
        // it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.tv_image).performClick();
        // Hands the picker's start intent back with RESULT_OK and the file's URI as data, as a
        // gallery app would.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();

        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("2", EMConversation.EMConversationType.Chat).getAllMessages();
        assertEquals(before + 1, sent.size());
        // The new message sits at index before, and its local URL is the picked file's path.
        assertEquals(picture.getPath(), ((EMImageMessageBody) sent.get(before).getBody()).getLocalUrl());
    }

    @Test
    public void searchedPlaceIsPickedAndShownInTheChat() throws Exception {
        ChatSession.logIn("alice", "alice123");
        ChatActivity chat = openChat("2", "Bob");
        chat.findViewById(R.id.tv_location).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        // The location button opens the place picker.
        assertEquals(PickAddressActivity.class.getName(), pick.getComponent().getClassName());
        PickAddressActivity picker = Robolectric.buildActivity(PickAddressActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.et_search_bar_input)).setText("palace");
        RecyclerView found = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // the geocoder's places near the host's position whose name holds the word, nearest first
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(found).containsAll(List.of("Palace Museum", "Summer Palace"))));
        // A place whose name lacks the word is left out.
        assertFalse(ScreenTools.visibleTexts(found).contains("Tiananmen Square"));
        // Row 0 is the nearest match, the Palace Museum.
        found.getChildAt(0).performClick();
        // Returns the picker's result code and intent to the chat, as the system would when the
        // picker finishes.
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        EMMessage sent = EMClient.getInstance().chatManager().getConversation("2", EMConversation.EMConversationType.Chat).getLastMessage();
        assertEquals("Palace Museum", ((EMLocationMessageBody) sent.getBody()).getAddress());
        // The latitude is compared to within 1e-9.
        assertEquals(39.9163, ((EMLocationMessageBody) sent.getBody()).getLatitude(), 1e-9);
        assertTrue(ScreenTools.visibleTexts(chat.getWindow().getDecorView()).toString().contains("Palace Museum"));
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        ChatSession.logIn("alice", "alice123");
        ChatActivity chat = openChat("3", "Carol");
        // Only spaces: the chat must send nothing.
        send(chat, "   ");
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("3", EMConversation.EMConversationType.Chat);
        assertEquals(0, conversation.getAllMessages().size());
        // The chat screen stays open after refusing the blank text.
        assertFalse(chat.isFinishing());
    }
}
