/*
 * Robolectric tests for writing pais and for the pai square's feed. Each test starts a TestServer
 * seeded with three pais in sides, clears the session and logs in if needed. Screens are built
 * from the intents Robolectric records: the editor's publish click starts UpLoadService, which the
 * test runs by hand, and starts the square. That intent is either used to build a new square or
 * handed to one already open with callActivityOnNewIntent. Server state is read straight from
 * server.db, and every wait goes through AppStart.settle because replies arrive on other threads.
 */
package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import appserver.AppServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.Pai.Pai_NewForumSquareActivity;
import com.pelmevex.app167925.activity.Pai.Pai_Publish_ChooseTopicActivity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Publishing a pai as the pai tab's publish button opens the editor, and the feed it lands in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiPublishTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /** The editor in text mode, as PaiFragment's long press opens it. */
    private static Activity openEditor() {
        // Text mode skips the photo picker; idling runs the tasks posted during setup before
        // callers read the views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                .putExtra("long_click_publish_text", true)
                .putExtra("need_start_photo_select_activity", false);
        Activity a = Robolectric.buildActivity(PaiPublishActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * The #Street food# marker in the text must go out as topic id 1 and the author as uid 1
     * (alice). The new pai is the fourth side after the three seeded ones, and the square the
     * editor opens next must show it.
     */
    @Test
    public void publishedPaiWithTopicShowsInLatestFeed() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        Activity editor = openEditor();
        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Noodles at the corner #Street food#");
        editor.findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The service start is only recorded; it is checked to be UpLoadService, then built and
        // started by hand on the next line.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        final JSONArray sides = server.db.getJSONArray("sides");
        assertTrue(AppStart.settle(() -> sides.size() == 4));
        JSONObject side = sides.getJSONObject(3);
        assertEquals("Noodles at the corner #Street food#", side.getString("content"));
        assertEquals(1, side.getIntValue("uid"));
        assertEquals(JSONArray.parseArray("[1]"), side.getJSONArray("topics"));

        // the editor goes on to the pai square, whose latest feed shows the new pai
        Intent square = shadowOf(editor).getNextStartedActivity();
        // The square's class is read from the recorded intent, so the test builds whatever screen
        // the editor opens; the cast holds only if that class is an Activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(square.getComponent().getClassName());
        final Activity feed = Robolectric.buildActivity(cls, square).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(feed.getWindow().getDecorView())
                .toString().contains("Noodles at the corner")));
    }

    /** A pai published from the pai square comes back to that square, which shows it. */
    @Test
    public void paiPublishedFromTheSquareComesBackToThatSquare() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        // the pai square as the editor opens it after a pai
        final Activity square = Robolectric.buildActivity(Pai_NewForumSquareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                Pai_NewForumSquareActivity.class).putExtra("enter_after_pai_publish", true)).setup().get();
        // Dumplings for lunch is a seeded pai; seeing it means the square's first load has
        // finished.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(square.getWindow().getDecorView()).toString().contains("Dumplings for lunch")));
        // its publish button, held down, opens the editor in text mode
        square.findViewById(R.id.rl_pai).performLongClick();
        // The long click only records the editor's intent; the editor is built from it.
        final Activity editor = Robolectric.buildActivity(PaiPublishActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
        // Publish gets its listener only after the editor's setup requests finish, so the click
        // waits for it.
        assertTrue(AppStart.settle(() -> editor.findViewById(R.id.btn_publish).hasOnClickListeners()));
        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Ferry times to the island");
        editor.findViewById(R.id.btn_publish).performClick();
        // The editor's intent back to the square is recorded rather than delivered.
        Intent back = shadowOf(editor).getNextStartedActivity();
        // the manifest's singleTask hands the intent to the open square, as a device does
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, square.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Delivered by hand to the square that is already open, as singleTask does on a device,
        // instead of building a second square.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(square, back);
        // Running the upload puts the pai on the server; the settle then needs both a fourth side
        // and the new text on the open square.
        Robolectric.buildService(UpLoadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(AppStart.settle(() -> server.db.getJSONArray("sides").size() == 4 && ScreenTools.visibleTexts(square.getWindow().getDecorView())
                .toString().contains("Ferry times to the island")));
    }

    /** The square opened before the pai is handed the editor's intent after it, and shows the pai as sending. */
    @Test
    public void squareOpenedBeforeAPaiShowsThePaiAsSending() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        // The square exists before the pai is written. After the editor's intent is passed to it,
        // its private uploadItems list must hold the pai at index 0 with state 1; reflection is
        // used because the field has no accessor.
        Activity square = Robolectric.buildActivity(Pai_NewForumSquareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Pai_NewForumSquareActivity.class)).setup().get();
        Activity editor = openEditor();
        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Ferry times to the island");
        editor.findViewById(R.id.btn_publish).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(square, shadowOf(editor).getNextStartedActivity());
        List<InfoFlowPaiEntity> sending = ReflectionHelpers.getField(square, "uploadItems");
        assertEquals(1, sending.get(0).getState());
    }

    /** The pai square closed: its list's adapter, which joined the app's bus, leaves it with the screen. */
    @Test
    public void closedSquareLeavesItsListOffTheBus() throws Exception {
        // Built with no log-in; after destroy, the list's adapter must no longer be registered on
        // MyApplication's bus.
        ActivityController<Pai_NewForumSquareActivity> controller = Robolectric.buildActivity(Pai_NewForumSquareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Pai_NewForumSquareActivity.class)).setup();
        final RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // More than one item means the feed has loaded; the adapter is captured before destroy so
        // it can still be checked afterwards.
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() > 1));
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        controller.pause().stop().destroy();
        assertFalse(MyApplication.getBus().isRegistered(adapter));
    }

    /**
     * Two pais that failed: the newer, sent again and then deleted from its menu, leaves the square; the delete on
     * the older then takes that one off, and the pai below it stays.
     */
    @Test
    public void failedPaiDeletedAfterTheSentOneAboveItIsGone() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        // Both pais are saved as drafts whose upload never runs. The newer one, Tide tables, ends
        // up at child 0 of the square's list, with Ferry times below it and the seeded First post
        // here under both.
        for (String text : new String[] {"Ferry times to the island", "Tide tables for Sunday"}) {
            Activity editor = openEditor();
            ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText(text);
            editor.findViewById(R.id.btn_publish).performClick();
            // the upload never runs, so the pai stays a draft
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        final Activity square = Robolectric.buildActivity(Pai_NewForumSquareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Pai_NewForumSquareActivity.class)).setup().get();
        final RecyclerView list = square.findViewById(R.id.recyclerView);
        // Waiting for a seeded pai means the server's page is shown together with the drafts.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(list).toString().contains("First post here")));
        // Send-again on child 0 starts an upload for Tide tables, which is run here so it
        // succeeds.
        list.getChildAt(0).findViewById(R.id.ll_send_again).performClick();
        Robolectric.buildService(UpLoadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // ll_below appears on the row only once the pai is sent; it opens the pai's menu.
        assertTrue(AppStart.settle(() -> list.getChildAt(0).findViewById(R.id.ll_below) != null));
        list.getChildAt(0).findViewById(R.id.ll_below).performClick();
        // Delete is picked in the menu dialog, then the first button of the next dialog confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.pai_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_first).performClick();
        assertTrue(AppStart.settle(() -> !ScreenTools.visibleTexts(list).toString().contains("Tide tables")));
        // findViewById gives the first failure-delete button in the list, which is now the one on
        // Ferry times, the only failed pai left.
        list.findViewById(R.id.btn_send_failure_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_first).performClick();
        assertTrue(AppStart.settle(() -> !ScreenTools.visibleTexts(list).toString().contains("Ferry times")));
        // The seeded pai below both drafts must survive the two deletes.
        String shown = ScreenTools.visibleTexts(list).toString();
        assertTrue(shown, shown.contains("First post here"));
    }

    /** n more pais on the server, copies of a seeded one. */
    private void addHarbourWalks(int n) {
        // Index 2 is the third seeded pai. Each copy gets id 100 + i and the content Harbour walk
        // i, so n = 3 adds ids 101, 102 and 103 after the three seeded pais.
        JSONArray sides = server.db.getJSONArray("sides");
        for (int i = 1; i <= n; i++) {
            JSONObject side = (JSONObject) sides.getJSONObject(2).clone();
            side.put("id", 100 + i);
            side.put("content", "Harbour walk " + i);
            sides.add(side);
        }
    }

    /** The pai square scrolled to its end, when no older pais are left, says so in its footer. */
    @Test
    public void squareSaysNoMoreWhenNoOlderPaisAreLeft() throws Exception {
        // Three copies and three seeded pais make six; the count of 7 the test waits for is those
        // six plus one more row that the adapter holds.
        addHarbourWalks(3);
        final Activity square = Robolectric.buildActivity(Pai_NewForumSquareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Pai_NewForumSquareActivity.class)).setup().get();
        final RecyclerView list = square.findViewById(R.id.recyclerView);
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() == 7));
        // The drag at the end asks for an older page, and with none left the list must show
        // footer_no_more.
        ScreenTools.dragAtEnd(list);
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(list).contains(square.getString(R.string.footer_no_more))));
    }

    /** A later page of the pai square that failed (the server couldn't be reached) offers a retry, which loads it. */
    @Test
    public void squarePageThatFailedCanBeAskedAgain() throws Exception {
        // Twelve copies and three seeded pais make fifteen, so a drag at the end after the first
        // page asks the server for a later page.
        addHarbourWalks(12);
        final Activity square = Robolectric.buildActivity(Pai_NewForumSquareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Pai_NewForumSquareActivity.class)).setup().get();
        final RecyclerView list = square.findViewById(R.id.recyclerView);
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() > 1));
        final int firstPage = list.getAdapter().getItemCount();
        // The stopped server's db is kept so the restarted one can be given the same data, copies
        // included.
        AppServer stopped = server;
        stopped.stop();
        ScreenTools.dragAtEnd(list);
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(list).contains(square.getString(R.string.footer_retry))));
        server = TestServer.start();
        // putAll copies the old top-level entries into the new server's db, so the retried page
        // finds the same pais.
        server.db.putAll(stopped.db);
        // A tap on the retry footer must load the page, raising the item count above what the
        // first page gave.
        ScreenTools.withText(list, square.getString(R.string.footer_retry)).performClick();
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() > firstPage));
    }

    @Test
    public void topicRowOpensTheChooserAndAddsTheChosenTopic() throws Exception {
        // The topic row starts the chooser for a result; choosing #Sunsets# there must put that
        // marker into the editor's text.
        PaiTestSupport.login("alice", "alice123");
        Activity editor = openEditor();
        // the editor binds its controls once the base settings are in
        assertTrue(AppStart.settle(() -> editor.findViewById(R.id.tv_topic).hasOnClickListeners()));
        editor.findViewById(R.id.tv_topic).performClick();
        // The chooser is built from the recorded request, and its result is fed back to the editor
        // below.
        Intent choose = shadowOf(editor).getNextStartedActivityForResult().intent;
        final Activity chooser = Robolectric.buildActivity(Pai_Publish_ChooseTopicActivity.class, choose).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.withText(chooser.getWindow().getDecorView(), "#Sunsets#") != null));
        // The click on the clickable view that holds #Sunsets# sets the chooser's result.
        ScreenTools.clickableWithText(chooser.getWindow().getDecorView(), "#Sunsets#").performClick();
        shadowOf(editor).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Idles so the editor applies the received result to its input before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ((EditText) editor.findViewById(R.id.pai_publish_et_input)).getText().toString();
        assertTrue(text, text.contains("#Sunsets#"));
    }

    /** The emoji pages shown before the editor is made again (a rotation): a tap on the first emoji puts it in the text. */
    @Test
    public void emojiTapAfterRotationGoesIntoTheText() throws Exception {
        // Opens the face panel with ll_face, recreates the editor, opens the panel again and taps
        // the first emoji; any text in the input afterwards means the emoji went in.
        PaiTestSupport.login("alice", "alice123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                .putExtra("long_click_publish_text", true)
                .putExtra("need_start_photo_select_activity", false);
        Activity a = PaiTestSupport.tapFirstEmojiAfterRecreate(Robolectric.buildActivity(PaiPublishActivity.class, intent).setup(),
                R.id.emoji_viewpager, R.id.ll_face);
        assertTrue(((EditText) a.findViewById(R.id.pai_publish_et_input)).getText().length() > 0);
    }

    @Test
    public void publishingWithoutLoginIsRefused() throws Exception {
        // Without a log-in, the editor starts LoginActivity and finishes during setup, and the
        // server's sides stay at the three seeded pais.
        Activity editor = openEditor();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        assertEquals(3, server.db.getJSONArray("sides").size());
    }
}
