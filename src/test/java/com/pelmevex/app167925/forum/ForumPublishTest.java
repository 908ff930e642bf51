/*
 * Tests publishing a thread, from the publish button, the board choice and the field checks
 * through to the thread stored on the server. Before each test the server starts, the session is
 * cleared and ForumTestLogin.baseSettings runs. A typical test logs in, opens a board, opens its
 * publish screen, fills in the title and body with write, and calls send. send taps the send
 * button and runs the upload service from the intent it started, because Robolectric records
 * started services without running them. thread then finds the result in the server's live thread
 * list, which tests poll with settle.
 */
package com.pelmevex.app167925.forum;

import static com.pelmevex.app167925.forum.ForumBrowseTest.click;
import static com.pelmevex.app167925.forum.ForumBrowseTest.open;
import static com.pelmevex.app167925.forum.ForumBrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.Forum.ForumPublishSelectActivity;
import com.pelmevex.app167925.activity.Forum.SelectTypeActivity;
import com.pelmevex.app167925.activity.Forum.SingleSelectActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.MyDraftActivity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a thread from a board, choosing the board, and the rules publishing rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumPublishTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        UserSession.getInstance().clearUserData();
        // Every test needs the base settings the publish screens read, loaded before any screen
        // opens.
        ForumTestLogin.baseSettings();
    }

    @After
    public void stopServer() {
        // Leaves no login behind for the next test.
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    @Test
    public void publishedThreadShowsInItsBoard() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        // Opening the board and waiting for one of its threads proves the board has loaded.
        Activity board = board("12", "Travel", "Two days in the mountains");
        Activity publish = publishScreenOf(board);
        write(publish, "Lakes in the north", "Three lakes in two days, with a tent.");
        send(publish);
        // The upload runs asynchronously, so the test polls the server's thread list until the new
        // subject appears.
        assertTrue(AppStart.settle(() -> thread("Lakes in the north") != null));
        JSONObject t = thread("Lakes in the north");
        // The thread is filed under Travel (12) and under uid 2, the user the test logged in as.
        assertEquals(12, t.getIntValue("fid"));
        assertEquals(2, t.getIntValue("uid"));
        // After sending, the publish screen asks for the board page.
        Intent back = shadowOf(publish).getNextStartedActivity();
        assertEquals(ForumPlateActivity.class.getName(), back.getComponent().getClassName());
        // the flag brings the open board to the front and a device hands it the intent
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // Robolectric does not deliver the reorder, so the intent is handed to the open board by
        // hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(board, back);
        // The board reloads with the new thread alongside the old one.
        assertTrue(shows(board, "Lakes in the north", "Two days in the mountains"));
    }

    @Test
    public void boardIsChosenOnTheSelectScreen() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        // Opened with no board, so the board has to be chosen on the select screen.
        Activity publish = open(ForumPublishActivity.class, new Intent());
        // Tapping the board title opens the select screen.
        publish.findViewById(R.id.publish_forum_title).performClick();
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(ForumPublishSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity select = open(ForumPublishSelectActivity.class, next);
        assertTrue(shows(select, "Local life", "Travel"));
        click(select, "Travel");
        // Picking a board finishes the select screen, and its choice becomes the publish form's
        // board title.
        assertTrue(AppStart.settle(select::isFinishing));
        assertEquals("Travel", ((TextView) publish.findViewById(R.id.publish_forum_title)).getText().toString());
    }

    @Test
    public void publishingWithoutLogInIsRefused() throws Exception {
        // No login here, so this helper follows the path for a logged-out user.
        Activity publish = publishScreenOf("12", "Travel");
        write(publish, "Lakes in the north", "Three lakes.");
        publish.findViewById(R.id.tv_forum_publish).performClick();
        // login_first is shown as a toast, and the screen asks for the login screen.
        assertEquals(publish.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // No service was started, so nothing was sent.
        assertEquals(null, shadowOf(publish).getNextStartedService());
    }

    @Test
    public void missingTitleIsCaughtBeforeSending() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity publish = publishScreenOf("12", "Travel");
        // An empty title with a body must be stopped before anything is sent.
        write(publish, "", "Three lakes.");
        publish.findViewById(R.id.tv_forum_publish).performClick();
        // forum_title_msg is the toast for a missing title.
        assertEquals(publish.getString(R.string.forum_title_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(publish).getNextStartedService());
    }

    @Test
    public void boardWithClassificationsAsksForItsRequiredFieldsAndSendsTheirValues() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        // Board 21, Phones, has classifications.
        Activity board = board("21", "Phones", "Which phone has the best battery?");
        // The board's publish button leads to the type choice first.
        board.findViewById(R.id.iv_publish).performClick();
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(SelectTypeActivity.class.getName(), next.getComponent().getClassName());
        Activity types = open(SelectTypeActivity.class, next);
        assertTrue(shows(types, "Phone for sale", "Phone wanted"));
        click(types, "Phone for sale");
        next = shadowOf(types).getNextStartedActivity();
        assertEquals(ForumPublishActivity.class.getName(), next.getComponent().getClassName());
        Activity publish = open(ForumPublishActivity.class, next);
        // Phone for sale brings three fields of its own.
        assertTrue(shows(publish, "Model", "Price", "Condition"));
        // the field's chooser sits beside its name
        ((View) ForumBrowseTest.find(publish.getWindow().getDecorView(), "Condition").getParent())
                .findViewById(R.id.ll_select).performClick();
        next = shadowOf(publish).getNextStartedActivity();
        assertEquals(SingleSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = open(SingleSelectActivity.class, next);
        assertTrue(shows(choose, "Like new", "Used"));
        // Picking Used closes the chooser and returns the value to the form.
        click(choose, "Used");
        assertTrue(shows(publish, "Used"));
        write(publish, "Selling my phone", "Barely used.");
        // Model and Price are still empty, so sending must stop at the first empty required field.
        publish.findViewById(R.id.tv_forum_publish).performClick();
        // The toast puts the field's name in front of forum_message_not_null.
        assertEquals("Model" + publish.getString(R.string.forum_message_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(publish).getNextStartedService());
        field(publish, "Model").setText("Phone X2");
        field(publish, "Price").setText("120");
        // With both fields filled in, sending now starts the upload service.
        send(publish);
        assertTrue(AppStart.settle(() -> thread("Selling my phone") != null));
        // typeoption holds the values of the classified fields as a single string.
        String values = thread("Selling my phone").getString("typeoption");
        assertTrue(values, values.contains("Phone X2") && values.contains("120"));
    }

    /** Nothing in the app opens the chooser for a web page yet: opened with the extras that it reads. */
    @Test
    public void loneClassificationIsChosenForTheWebPageThatAsked() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        // Cuts the board down to its first classification, so the type screen has exactly one to
        // offer.
        JSONObject phones = server.find("forums", "fid", 21);
        phones.put("sorts", phones.getJSONArray("sorts").subList(0, 1));
        // These extras mark the publish as requested by a web page: tag names the page and
        // functionName the function to call back.
        Activity types = open(SelectTypeActivity.class, new Intent().putExtra("fid", "21").putExtra("fname", "Phones")
                .putExtra("webview_publish_forum", true).putExtra("tag", "page-1").putExtra("functionName", "onPublished"));
        // A one-slot array, so that the lambda can store the intent it finds.
        Intent[] next = new Intent[1];
        // With a single classification, the screen goes on to the publish screen without a tap;
        // this polls until it has done so.
        assertTrue(AppStart.settle(() -> (next[0] = shadowOf(types).getNextStartedActivity()) != null));
        assertEquals(ForumPublishActivity.class.getName(), next[0].getComponent().getClassName());
        // The web page's extras must be passed on unchanged to the publish screen.
        assertTrue(next[0].getBooleanExtra("webview_publish_forum", false));
        assertEquals("page-1", next[0].getStringExtra("tag"));
        assertEquals("onPublished", next[0].getStringExtra("functionName"));
    }

    @Test
    public void threadWithAThemePublishesInFood() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity publish = publishScreenOf(board("11", "Food", "Best noodle place near the station"));
        // Picks the Recipes theme on the publish form before writing.
        click(publish, "Recipes");
        write(publish, "Cold noodles", "Noodles, ice and soy.");
        send(publish);
        assertTrue(AppStart.settle(() -> thread("Cold noodles") != null));
        // The stored thread carries the id of the theme that was picked.
        assertEquals(2, thread("Cold noodles").getIntValue("typeid"));
    }

    /** The server refuses the thread (Food came to require a theme after the screen opened): its reason shows. */
    @Test
    public void refusedThreadShowsTheServersReason() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity publish = publishScreenOf(board("11", "Food", "Best noodle place near the station"));
        // Food is changed on the server after its publish screen has opened, so the form does not
        // know about the new rule.
        for (Object o : server.db.getJSONArray("forums")) {
            if (((JSONObject) o).getIntValue("fid") == 11) {
                ((JSONObject) o).put("types_required", 1);
            }
        }
        write(publish, "Cold noodles", "Noodles, ice and soy.");
        send(publish);
        // The server's refusal reason must reach the user as a toast.
        assertTrue(AppStart.settle(() -> "choose a theme".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void leavingKeepsTheThreadAsADraft() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity publish = publishScreenOf("12", "Travel");
        write(publish, "Lakes in the north", "Three lakes in two days, with a tent.");
        // Leaving the form with text in it asks whether to keep a draft.
        publish.findViewById(R.id.rl_finish).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The latest dialog must be the draft question.
        assertTrue(ForumBrowseTest.texts(ask.getWindow().getDecorView()).contains(publish.getString(R.string.publish_finish_remind_draft)));
        // Clicks OK inside the dialog's own window, which the activity's decor view does not
        // contain.
        ForumBrowseTest.click(ask.getWindow().getDecorView(), publish.getString(R.string.ok));
        // Saving the draft shows forum_draft_saved and sends nothing.
        assertEquals(publish.getString(R.string.forum_draft_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(publish).getNextStartedService());
        // The draft list must show the saved title.
        assertTrue(shows(open(MyDraftActivity.class, new Intent()), "Lakes in the north"));
    }

    private static Activity board(String fid, String name, String thread) throws Exception {
        // Opens a board page by id and name, then waits for the given thread so that the board has
        // loaded before the caller uses it.
        Activity board = open(ForumPlateActivity.class, new Intent()
                .putExtra(ForumPlateActivity.FID, fid).putExtra(ForumPlateActivity.FNAME, name));
        assertTrue(shows(board, thread));
        return board;
    }

    /** The publish screen as this board's publish button opens it for a logged-in user. */
    private static Activity publishScreenOf(Activity board) throws Exception {
        // For a logged-in user the publish button goes straight to the publish screen, whose
        // intent is opened.
        board.findViewById(R.id.iv_publish).performClick();
        return open(ForumPublishActivity.class, shadowOf(board).getNextStartedActivity());
    }

    /** The publish screen as a board's publish button opens it. */
    private static Activity publishScreenOf(String fid, String name) throws Exception {
        // Opens the board and waits for a Travel thread title, whichever board id is passed.
        Activity board = board(fid, name, "Two days in the mountains");
        board.findViewById(R.id.iv_publish).performClick();
        Intent next = shadowOf(board).getNextStartedActivity();
        // For a logged-out user the board starts the login screen instead of the publish screen.
        if (!UserSession.getInstance().isLoggedIn()) {
            // the board's button sends a logged-out user to log in; the publish screen itself checks again
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // Builds the publish screen's intent by hand with the board id and name, so the
            // screen's own login check can be tested.
            next = new Intent().putExtra("fid", fid).putExtra("fname", name);
        }
        return open(ForumPublishActivity.class, next);
    }

    private static void write(Activity publish, String title, String text) {
        ((EditText) publish.findViewById(R.id.forum_publish_et_title)).setText(title);
        ScreenTools.first(publish.findViewById(R.id.rv_add_content), EditText.class).setText(text);
    }

    /** Publishes as the send button does: the upload service that it starts sends the thread. */
    private static void send(Activity publish) {
        // Tapping send checks the form and starts the upload service.
        publish.findViewById(R.id.tv_forum_publish).performClick();
        // Fails here if the form refused to send.
        Intent upload = shadowOf(publish).getNextStartedService();
        assertNotNull("the upload service sends the thread", upload);
        // Creates the service and runs its start command with flags 0 and start id 1, which
        // carries out the send.
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
    }

    /** The input beside a classified field's name. */
    private static EditText field(Activity publish, String name) {
        // Finds the field's name label; the first EditText within the label's parent is the
        // field's input.
        return ScreenTools.first((View) ForumBrowseTest.find(publish.getWindow().getDecorView(), name).getParent(), EditText.class);
    }

    private JSONObject thread(String subject) {
        // Scans the server's live thread list for an exact subject match. It returns the first
        // match, or null if there is none.
        for (Object o : server.db.getJSONArray("threads")) {
            if (subject.equals(((JSONObject) o).getString("subject"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
