/*
 * Checks the people-related chat screens against a fresh test server: contacts, friend requests,
 * messages from people not followed, and people nearby. Each test signs a user in, builds a
 * screen, and waits through settleOn for an expected text. One test sends a message as one user,
 * then signs in as another to see where it lands.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.Chat.ChatContactsActivity;
import com.pelmevex.app167925.activity.Chat.ChatFriendActivity;
import com.pelmevex.app167925.activity.Chat.NearbyActivity;
import com.pelmevex.app167925.activity.Chat.UnfollowMessageActivity;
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
import org.robolectric.util.ReflectionHelpers;

/** Contacts, make-friend notices, messages from people not followed, and people nearby. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PeopleTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        ChatSession.logOut();
        server.stop();
    }

    /**
     * Waits for the expected text without checking whether the wait succeeded. It returns the
     * current visible texts so the caller's assertions report what was actually on screen.
     */
    private static List<String> settleOn(Activity screen, String expected) throws Exception {
        AppStart.settle(() -> ScreenTools.visibleTexts(screen.getWindow().getDecorView()).toString().contains(expected));
        return ScreenTools.visibleTexts(screen.getWindow().getDecorView());
    }

    @Test
    public void contactsListWhomIFollow() throws Exception {
        // Carol's contacts must list Alice and not Bob.
        ChatSession.logIn("carol", "carol123");
        List<String> texts = settleOn(Robolectric.buildActivity(ChatContactsActivity.class).setup().get(), "Alice");
        assertTrue(texts.toString(), texts.contains("Alice"));
        assertFalse(texts.contains("Bob"));
    }

    @Test
    public void friendNoticesShowWhoWantsToMeet() throws Exception {
        ChatSession.logIn("alice", "alice123");
        List<String> texts = settleOn(Robolectric.buildActivity(ChatFriendActivity.class).setup().get(), "wants to get to know you");
        assertTrue(texts.toString(), texts.toString().contains("wants to get to know you"));
    }

    @Test
    public void messageFromSomeoneNotFollowedIsGatheredApart() throws Exception {
        // Carol follows Alice, Alice does not follow Carol
        ChatSession.logIn("carol", "carol123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // The peer's uid is passed as a string, and "1" is Alice.
        intent.putExtra("uid", "1");
        intent.putExtra("nickname", "Alice");
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The test waits until the chat has loaded its followed field as 0, so the message is sent
        // while the screen is in that state.
        assertTrue(AppStart.settle(() -> (int) ReflectionHelpers.getField(chat, "followed") == 0));
        ((EditText) chat.findViewById(R.id.et_content)).setText("Hello from Carol");
        chat.findViewById(R.id.btn_send).performClick();
        // The main looper is idled so the send started by the click runs before the user changes.
        shadowOf(Looper.getMainLooper()).idle();

        // Signing in again switches to Alice, who now looks for the message in the unfollowed
        // list.
        ChatSession.logIn("alice", "alice123");
        List<String> texts = settleOn(Robolectric.buildActivity(UnfollowMessageActivity.class).setup().get(), "Hello from Carol");
        assertTrue(texts.toString(), texts.contains("Hello from Carol"));
    }

    @Test
    public void nearbyShowsPeopleAroundMe() throws Exception {
        ChatSession.logIn("alice", "alice123");
        // Location is granted before the screen is built, so the nearby search is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> texts = settleOn(Robolectric.buildActivity(NearbyActivity.class).setup().get(), "Carol");
        // The signed-in user is left out of the nearby list even though Bob and Carol appear.
        assertTrue(texts.toString(), texts.contains("Bob") && texts.contains("Carol"));
        assertFalse(texts.contains("Alice"));
    }
}
