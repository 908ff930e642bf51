/*
 * Exercises the pai video path end to end against a local test server: publishing a clip through
 * the publisher and the upload service, opening the player from a pai's detail, listing pending
 * uploads, and a topic's participant list with paging. Robolectric starts neither activities nor
 * services on its own. Each step therefore reads the intent that the previous screen recorded and
 * builds the next component from it, and it runs a service's create and start command by hand.
 * playFromDetail checks that the player is given a URL on the server before building it. publish
 * returns the upload service intent that a publish click produced. Asynchronous work is waited for
 * with AppStart.settle or by idling the main looper.
 */
package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.test.platform.app.InstrumentationRegistry;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiParticipateListActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.activity.Pai.UploadVideoActivity;
import com.pelmevex.app167925.activity.Pai.VideoPlayActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.video.EditVideoActivity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.dialog.VideoSaveDialog;
import com.pelmevex.app167925.wedgit.listVideo.widget.TextureVideoView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A pai's video: publishing one, the detail's cover opening the player, which fetches it; a topic's participant list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiVideoTest {
    /**
     * Started anew for each test; tests add users, pais and settings to it directly.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Cleared before and after, so a login in one test does not reach the next.
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /** Opens the pai's detail as the feed's rows do, taps its video and opens the player it starts. */
    private Activity playFromDetail(int id, String content) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.pelmevex.app167925.activity.Pai.PaiDetailActivity.class).putExtra("id", "" + id);
        final Activity detail = Robolectric.buildActivity(com.pelmevex.app167925.activity.Pai.PaiDetailActivity.class, intent).setup().get();
        // Waits until the detail shows the pai's content before checking its video block.
        assertTrue(AppStart.settle(() -> PaiDetailTest.texts(detail).contains(content)));
        View video = detail.findViewById(R.id.rl_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player is handed a URL on the test server rather than a local path, so playing it
        // means fetching it.
        assertTrue(play.getStringExtra(VideoPlayActivity.VIDEO_PATH).startsWith(server.getBaseUrl()));
        return Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
    }

    /** A video of the gallery, picked in the album that the publisher opens and cut in the video editor, lands in that publisher, is published and played from its detail. */
    @Test
    public void galleryVideoIsPickedEditedPublishedAndPlayedFromTheFeed() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        // Puts a clip in the shared Movies folder, where the album is expected to list it first.
        java.io.File movie = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "pier.mp4");
        movie.getParentFile().mkdirs();
        java.nio.file.Files.write(movie.toPath(), new byte[4096]);
        // the publisher as the pai tab's publish choice opens it: it opens the album
        final Activity editor = Robolectric.buildActivity(PaiPublishActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)).setup().get();
        final Intent[] album = new Intent[1];
        // The publisher opens the album only after it starts, so the test polls for the started
        // intent; the one-element array lets the lambda keep what it found.
        assertTrue(AppStart.settle(() -> (album[0] = shadowOf(editor).getNextStartedActivity()) != null));
        Activity picker = Robolectric.buildActivity(PhotoActivity.class, album[0]).setup().get();
        ((RecyclerView) picker.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        final Activity edit = Robolectric.buildActivity(EditVideoActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        // The commit button gets its listener only once the editor is ready, and a click before
        // that would do nothing.
        assertTrue(AppStart.settle(() -> shadowOf((View) edit.findViewById(R.id.btn_commit)).getOnClickListener() != null));
        edit.findViewById(R.id.btn_commit).performClick();
        final Intent[] cut = new Intent[1];
        assertTrue(AppStart.settle(() -> (cut[0] = shadowOf(edit).getNextStartedActivity()) != null));
        // the manifest's singleTask hands the intent to the open publisher, as a device does
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, editor.getPackageManager().getActivityInfo(cut[0].getComponent(), 0).launchMode);
        // Delivers the cut clip's intent to the publisher already open, through onNewIntent,
        // instead of building a second publisher.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(editor, cut[0]);
        // Runs the work that onNewIntent posted before the text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Waves at the pier");
        editor.findViewById(R.id.btn_publish).performClick();
        // Runs the upload service by hand: create, then one start command with no flags and start
        // id 1.
        Robolectric.buildService(UpLoadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        final com.alibaba.fastjson.JSONArray sides = server.db.getJSONArray("sides");
        // The published pai becomes the fourth in the server's list, so index 3 holds its record.
        assertTrue(AppStart.settle(() -> sides.size() == 4));
        final Activity player = playFromDetail(sides.getJSONObject(3).getIntValue("id"), "Waves at the pier");
        // The progress circle is gone once the player has the video.
        assertTrue(AppStart.settle(() -> player.findViewById(R.id.circleProgressView).getVisibility() == View.GONE));
        // Robolectric draws no TextureView: the player's view gets its surface here, as a display gives it
        TextureVideoView view = player.findViewById(R.id.videoview_display);
        // Hands a new 320 by 240 surface to the view's listener, which is where playback starts.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
    }

    /** A pai whose video the server no longer has: the player closes rather than play what the server answered. */
    @Test
    public void videoMissingOnTheServerClosesThePlayer() throws Exception {
        // Gives pai 1 known content and a video whose file the server does not have.
        JSONObject side = server.find("sides", "id", 1).fluentPut("content", "Harbour at dusk");
        side.put("video", new JSONObject().fluentPut("url", "/files/gone.mp4").fluentPut("cover", "")
                .fluentPut("width", 320).fluentPut("height", 240).fluentPut("time_length", 5));
        final Activity player = playFromDetail(1, "Harbour at dusk");
        // The player finishes itself after the failed fetch; settle polls until it does.
        assertTrue(AppStart.settle(player::isFinishing));
    }

    @Test
    public void participantsOfATopicFromItsPage() throws Exception {
        Intent tag = new Intent(RuntimeEnvironment.getApplication(), PaiTagActivity.class).putExtra("tag_id", "1");
        final Activity page = Robolectric.buildActivity(PaiTagActivity.class, tag).setup().get();
        // Waits until one of the topic's pais shows before using the participants entry.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(page.getWindow().getDecorView()).toString().contains("Dumplings for lunch")));
        page.findViewById(R.id.ll_participants).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PaiParticipateListActivity.class.getName(), next.getComponent().getClassName());
        final Activity list = Robolectric.buildActivity(PaiParticipateListActivity.class, next).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(list.getWindow().getDecorView()).contains("Alice")));
        String shown = ScreenTools.visibleTexts(list.getWindow().getDecorView()).toString();
        // Only the author of a pai in topic 1 is listed; the other fixture users have none there.
        assertTrue(shown, !shown.contains("Bob") && !shown.contains("Carol"));
    }

    @Test
    public void participantsNextPageIsAddedRowByRow() throws Exception {
        // Two participants per page, so four participants make a second page.
        server.settings().put("page_size", 2);
        for (int uid = 2; uid <= 4; uid++) {
            // Adds whichever of users 2 to 4 the fixture lacks, each copied from user 2 with its
            // own uid.
            if (server.user(uid) == null) {
                JSONObject user = (JSONObject) server.user(2).clone();
                user.put("uid", uid);
                user.put("nickname", "Dora");
                server.db.getJSONArray("users").add(user);
            }
            // Each user gets a copy of pai 1, and with it the same topic, under id 100 plus the
            // uid (103 for uid 3), away from the existing ids.
            JSONObject side = (JSONObject) server.find("sides", "id", 1).clone();
            side.put("id", 100 + uid);
            side.put("uid", uid);
            server.db.getJSONArray("sides").add(side);
        }
        final Activity list = Robolectric.buildActivity(PaiParticipateListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PaiParticipateListActivity.class).putExtra(PaiParticipateListActivity.TOPIC_ID, "1")).setup().get();
        final RecyclerView rows = list.findViewById(R.id.recyclerView_participate_list);
        // First page: two participants plus one further row make 3 items.
        assertTrue(AppStart.settle(() -> rows.getAdapter().getItemCount() == 3));
        // Taken after the first page has settled, so it holds only the next page's insertions.
        final java.util.List<Integer> inserted = ScreenTools.insertedRows(rows);
        // the end of the first page shown: the second, two more participants, goes in below it
        shadowOf(Looper.getMainLooper()).idle();
        ScreenTools.drag(rows);
        // Four participants plus that row give 5; the two new ones go in at positions 2 and 3.
        assertTrue(AppStart.settle(() -> rows.getAdapter().getItemCount() == 5));
        assertEquals(java.util.Arrays.asList(2, 3), inserted);
    }

    @Test
    public void participantListWithoutTopicCloses() throws Exception {
        Activity list = Robolectric.buildActivity(PaiParticipateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaiParticipateListActivity.class)).setup().get();
        // With no TOPIC_ID extra, the list closes during setup and shows the toast checked next.
        assertTrue(list.isFinishing());
        // The toast is compared with the exact text the app shows.
        assertEquals("话题不能为空哦……", ShadowToast.getTextOfLatestToast());
    }

    /** Publishes a pai with the clip of that name, as the video editor opens the editor with it; gives the upload's Intent. */
    private static Intent publishVideo(String name) throws Exception {
        PaiTestSupport.login("alice", "alice123");
        // Writes a 4096-byte clip under the given name in the app's cache directory; the callers
        // pass clip_comp.mp4 for a compressed clip and clip.mp4 for one not yet compressed.
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[4096]);
        out.close();
        // the editor as the video editor opens it with its clip
        return publish(new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                .putExtra("need_start_photo_select_activity", false).putExtra("width", 320).putExtra("height", 240)
                .putExtra("path", clip.getPath()));
    }

    /** Publishes "Waves at the pier" from the pai editor opened with this Intent; gives the upload's Intent. */
    private static Intent publish(Intent intent) throws Exception {
        Activity editor = Robolectric.buildActivity(PaiPublishActivity.class, intent).setup().get();
        // Lets the publisher finish its setup work before the text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Waves at the pier");
        editor.findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The publish click only records the service start; each caller runs the service itself.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        return upload;
    }

    @Test
    public void publishedVideoPaiIsUploadedWithItsCover() throws Exception {
        // a compressed clip
        Intent upload = publishVideo("clip_comp.mp4");
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        final com.alibaba.fastjson.JSONArray sides = server.db.getJSONArray("sides");
        // The server gains a fourth pai once the upload completes.
        assertTrue(AppStart.settle(() -> sides.size() == 4));
        JSONObject side = sides.getJSONObject(3);
        assertEquals("Waves at the pier", side.getString("content"));
        JSONObject video = side.getJSONObject("video");
        // Both the video file and a cover image are stored, told apart by their extensions.
        assertTrue(video.toString(), video.getString("url").endsWith(".mp4") && video.getString("cover").endsWith(".jpg"));
        assertEquals(320, video.getIntValue("width"));
    }

    @Test
    public void longPressOnTheDownloadedVideoOffersSavingAndKeepsThePlayerOpen() throws Exception {
        // Publishes and uploads first, so the player has a real file on the server to fetch.
        Robolectric.buildService(UpLoadService.class, publishVideo("clip_comp.mp4")).create().startCommand(0, 1);
        final com.alibaba.fastjson.JSONArray sides = server.db.getJSONArray("sides");
        assertTrue(AppStart.settle(() -> sides.size() == 4));
        final Activity player = playFromDetail(sides.getJSONObject(3).getIntValue("id"), "Waves at the pier");
        assertTrue(AppStart.settle(() -> player.findViewById(R.id.circleProgressView).getVisibility() == View.GONE));
        // held down past the long-press time, then let go
        View root = player.findViewById(R.id.rl_root);
        // Presses at 10,10 on the player's root at time 0.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving the clock past the long-press timeout lets the pending long-press callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The release carries that later time, so the gesture spans the whole long press.
        root.dispatchTouchEvent(MotionEvent.obtain(0, ViewConfiguration.getLongPressTimeout() + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoSaveDialog && ShadowDialog.getLatestDialog().isShowing());
        // The save dialog opens over the player, and the player stays open.
        assertFalse(player.isFinishing());
    }

    @Test
    public void pendingVideoUploadIsListedUntilItIsSent() throws Exception {
        // a clip not yet compressed stays pending (state 1) in the local database
        Intent upload = publishVideo("clip.mp4");
        // Created but not started, so the clip stays pending.
        ServiceController<UpLoadService> service = Robolectric.buildService(UpLoadService.class, upload).create();
        // Registers this service's binder for the upload's component, so the list's bindService
        // reaches this same instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                upload.getComponent(), service.get().onBind(upload));
        // as the pai tab's upload row opens it
        final Activity list = Robolectric.buildActivity(UploadVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The one pending upload is listed before the service has done any work.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(ScreenTools.visibleTexts(rows).contains("Compressing 0%"));
        // the bound service reports its progress to the row: compressed, then uploading
        service.startCommand(0, 1);
        // Starting the service compresses and then uploads, and the row's text follows each stage.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(rows).toString().contains("Uploading")));
        // sent: the pai is published with its video, and the row leaves the list
        assertTrue(AppStart.settle(() -> server.db.getJSONArray("sides").size() == 4 && rows.getAdapter().getItemCount() == 0));
        assertTrue(server.db.getJSONArray("sides").getJSONObject(3).getJSONObject("video").getString("url").endsWith(".mp4"));
        // The list finishes itself once no uploads remain.
        assertTrue(list.isFinishing());
    }
}
