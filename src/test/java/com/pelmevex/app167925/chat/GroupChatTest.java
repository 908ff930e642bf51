/*
 * Tests group chat screens under Robolectric against a local AppServer, checking what each user's
 * chat SDK session received. No one is logged in at setup: each test logs in its own user, and
 * lastGroupMessage switches the session to another user to read that user's last group message.
 * The delivery checks expect bob to receive what is sent to group-1, "Food lovers", and carol not
 * to. The QR test decodes the served image with ZXing, and clickText finds and taps a row by its
 * visible text.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.Chat.GroupDetailActivity;
import com.pelmevex.app167925.activity.Chat.GroupQrCodeActivity;
import com.pelmevex.app167925.activity.Chat.ShareGroupActivity;
import com.pelmevex.app167925.entity.webview.ShareEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A group chat: a message reaches the other members only; the group's QR code; sharing into a group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupChatTest {
    /**
     * Started fresh for each test; the QR test reads its uploadDir to find the generated image.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        // Logs out whichever user the test left logged in, then stops the server.
        ChatSession.logOut();
        server.stop();
    }

    /** The last message of the user's conversation with Food lovers, or null. */
    private static EMMessage lastGroupMessage(String user, String password) throws Exception {
        // Logging in replaces the current session, so after this call the caller is acting as this
        // user.
        ChatSession.logIn(user, password);
        EMConversation c = EMClient.getInstance().chatManager().getConversation("group-1", EMConversation.EMConversationType.GroupChat);
        // Gives null when the user has no local conversation with the group, and the outsider
        // checks accept that case.
        return c == null ? null : c.getLastMessage();
    }

    @Test
    public void groupMessageReachesTheOtherMembers() throws Exception {
        ChatSession.logIn("alice", "alice123");
        // opened as my groups' list opens a group in use
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // These extras mirror the ones the groups list sets when it opens a group chat: a string
        // uid for the SDK and an int groupId for the server.
        intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
        intent.putExtra("uid", "group-1");
        intent.putExtra("nickname", "Food lovers");
        intent.putExtra("groupId", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The nanoTime suffix makes the text unique, so a message from an earlier run cannot
        // match.
        String text = "Dinner at eight " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();

        EMMessage got = lastGroupMessage("bob", "bob12345");
        assertEquals(text, ((EMTextMessageBody) got.getBody()).getMessage());
        // The sender must be SDK user "1", the account that sent the message.
        assertEquals("1", got.getFrom());
        EMMessage outsider = lastGroupMessage("carol", "carol123");
        // Carol passes if she has no conversation at all or if her last message is not this text.
        assertTrue(outsider == null || !outsider.getBody().toString().contains(text));
    }

    @Test
    public void qrCodeOfTheGroupHoldsItsJoinLink() throws Exception {
        ChatSession.logIn("bob", "bob12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
        intent.putExtra("eid", "group-1");
        final GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        // Waits until the description shows, meaning the detail has loaded the group from the
        // server.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(detail.getWindow().getDecorView()).contains("Recipes and restaurants")));
        detail.findViewById(R.id.ll_group_qr).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        GroupQrCodeActivity qr = Robolectric.buildActivity(GroupQrCodeActivity.class, open).setup().get();
        List<String> texts = ScreenTools.visibleTexts(qr.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Food lovers") && texts.contains("Recipes and restaurants"));

        String url = open.getStringExtra("qrcode_url");
        // The image is found by the URL's last path segment inside the server's upload folder. For
        // example, a URL ending in /q1.png becomes the file q1.png.
        BufferedImage image = ImageIO.read(new File(server.uploadDir, url.substring(url.lastIndexOf('/') + 1)));
        // Reads all pixels row by row as ARGB ints, with the image width as the scan size, which
        // is the layout RGBLuminanceSource expects.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The decoded text must be the group's join link, which carries gid 1.
        assertEquals("pelmevex://group/?gid=1", link);
    }

    @Test
    public void sharingIntoAGroupSendsToItsMembers() throws Exception {
        ChatSession.logIn("alice", "alice123");
        // opened as the share screen's "choose a group" row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareGroupActivity.class);
        intent.putExtra("isMultiChoose", false);
        intent.putExtra("entity", new ArrayList<String>());
        intent.putExtra("chooseNum", 9);
        // A share with an empty target list, at most 9 choices and a single choice, as the share
        // screen's group row passes it.
        intent.putExtra("shareEntity", new ShareEntity("7", "Weekend ride", "http://127.0.0.1/t/7", "Join us", "", 0, 1, ""));
        final ShareGroupActivity share = Robolectric.buildActivity(ShareGroupActivity.class, intent).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(share.getWindow().getDecorView()).contains("Food lovers")));
        clickText(share.getWindow().getDecorView(), "Food lovers");
        // A one-element array, so the lambda below can store the send button it finds.
        final View[] send = new View[1];
        // Waits until a dialog fragment is attached and its dialog has tv_send. The assignment
        // inside the condition stores that button for the tap below.
        assertTrue(AppStart.settle(() -> share.getSupportFragmentManager().getFragments().size() > 0
                && (send[0] = ((DialogFragment) share.getSupportFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.tv_send)) != null));
        send[0].performClick();

        EMMessage got = lastGroupMessage("bob", "bob12345");
        // Printing the message on failure shows what bob actually received.
        assertTrue(String.valueOf(got), got != null && got.getBody().toString().contains("Weekend ride"));
        EMMessage outsider = lastGroupMessage("carol", "carol123");
        assertTrue(outsider == null || !outsider.getBody().toString().contains("Weekend ride"));
    }

    private static boolean clickText(View v, String text) {
        // Depth-first search: the first TextView whose whole text equals text ends the search
        // here.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Walks up from the text to the nearest ancestor with a click listener and clicks it,
            // because rows often listen on a container rather than on the label.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        // A matching label with no clickable ancestor falls through to here, and because it is not
        // a ViewGroup the method returns false for it.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False means nothing was tapped; callers that ignore it should confirm the tap through
        // later state.
        return false;
    }
}
