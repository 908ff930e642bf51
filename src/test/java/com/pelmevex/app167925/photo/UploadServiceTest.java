/*
 * Tests of UpLoadService for a forum reply with a picture, a cropped avatar, a voice recording, a
 * video pai with progress callbacks, a recorded video that must be compressed first, and an upload
 * the server refuses. Before each test alice logs in and the app's base settings are loaded,
 * because several screens set themselves up only after them. Each test has a screen start the
 * service, catches its Intent, runs it with runService, and polls the server's data with
 * attachment and post. The selected-picture list and session are cleared afterwards.
 */
package com.pelmevex.app167925.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostPublicActivity;
import com.pelmevex.app167925.activity.My.PersonDetailActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.common.state.UserProfileState;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.tools.ScreenTools;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The upload service: a reply, an avatar, a recording and a video pai reach the server stand-in, and what it reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UploadServiceTest {
    /**
     * Started for each test in startServer and stopped in stopServer.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        MyApplication.getmSeletedImg().clear();
        // Every upload here needs a logged-in user, and alice is user 1.
        PhotoUploadTest.login("alice", "alice123");
        // the app's settings, as the start loads them, so that no screen is left waiting for them
        BaseSettingManager.getInstance().requestBaseSetting();
        // Polls until the settings answer is stored.
        assertTrue(AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null));
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        MyApplication.getmSeletedImg().clear();
        server.stop();
    }

    /**
     * Checks the Intent targets UpLoadService before building, creating and starting it, since
     * Robolectric does not run started services itself.
     */
    private static void runService(Intent upload) {
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
    }

    /**
     * Returns null while fewer than n+1 attachments are stored, so settle lambdas can poll without
     * throwing.
     */
    private JSONObject attachment(int n) {
        return server.db.getJSONArray("attachments").size() > n ? server.db.getJSONArray("attachments").getJSONObject(n) : null;
    }

    /**
     * Matches on the whole post's JSON text, so the text may be in any field; returns the first
     * match, or null.
     */
    private JSONObject post(String text) {
        for (Object o : server.db.getJSONArray("posts")) {
            if (((JSONObject) o).toJSONString().contains(text)) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void replyWithPictureIsUploadedThenPublished() throws Exception {
        // t_id and fid name the thread and forum the reply goes to.
        Activity reply = Robolectric.buildActivity(PostPublicActivity.class,
                new Intent().putExtra("t_id", "1").putExtra("fid", "11")).setup().get();
        ScreenTools.first(reply.getWindow().getDecorView(), EditText.class).setText("Look at this bowl");
        MyApplication.getmSeletedImg().add(PhotoUploadTest.picturesOnDevice(1).get(0));
        // Plays back the picker's return with the preselected picture, as if the user had just
        // picked it.
        shadowOf(reply).callOnActivityResult(PostPublicActivity.REQUEST_CODE_PHOTO, Activity.RESULT_OK,
                new Intent().putExtra("BACK_POSITION", 0));
        reply.findViewById(R.id.tv_forum_publish).performClick();
        // The publish tap starts the service, which is then run here.
        runService(shadowOf(reply).getNextStartedService());
        assertTrue("reply stored", AppStart.settle(() -> post("Look at this bowl") != null));
        // 2 is the width of the PNG that was uploaded.
        assertEquals(2, attachment(0).getIntValue("width"));
        assertEquals(1, post("Look at this bowl").getJSONArray("images").size());
        // The reply's images refer to the url of the stored attachment.
        assertTrue(post("Look at this bowl").getString("images").contains(attachment(0).getString("url")));
    }

    @Test
    public void croppedAvatarIsUploadedAndBecomesTheFace() throws Exception {
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, new Intent()).setup().get();
        // The face file is put where the screen expects it before the result is delivered.
        File face = new File(AppConfig.faceImagePath);
        face.getParentFile().mkdirs();
        Files.copy(new File(PhotoUploadTest.picturesOnDevice(1).get(0)).toPath(), face.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // A result for request code 2030 with the face file in place makes the screen start the
        // avatar upload.
        shadowOf(detail).callOnActivityResult(2030, Activity.RESULT_OK, new Intent());
        runService(shadowOf(detail).getNextStartedService());
        assertTrue("new face", AppStart.settle(() -> attachment(0) != null
                && attachment(0).getString("key").equals(server.user(1).getString("faceurl"))));
        assertEquals(1, attachment(0).getIntValue("uid"));
        // the screen then fetches the app's settings again: let that answer land before the server stops
        BaseSettingManager.getInstance().clearLoginData();
        BaseSettingManager.getInstance().requestBaseSetting();
        assertTrue(AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null));
    }

    @Test
    public void recordingIsUploadedAndReported() throws Exception {
        File voice = new File(AppConfig.voiceDir, "rec.amr");
        voice.getParentFile().mkdirs();
        // Only a small file is needed for the upload; its length is checked against the stored
        // size.
        Files.write(voice.toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        // The service is started with only a type below, so it takes the recording's path and
        // length from these settings.
        AppSettings.getInstance().setAudioPath(voice.getAbsolutePath());
        AppSettings.getInstance().setAudioTime(7);
        Heard screen = new Heard();
        // The list is kept so the checks below can read it after the subscriber is unregistered.
        final List<UserProfileState> reported = screen.states;
        MyApplication.getBus().register(screen);
        try {
            // Type 6 selects the recording upload.
            runService(new Intent(RuntimeEnvironment.getApplication(), UpLoadService.class).putExtra("type", 6));
            assertTrue("reported", AppStart.settle(() -> !reported.isEmpty()));
        } finally {
            MyApplication.getBus().unregister(screen);
        }
        assertEquals(15, reported.get(0).getType());
        assertEquals(7, reported.get(0).getAudioInfo().getAttach_time());
        // The reported audio url is the key of the stored attachment.
        assertEquals(reported.get(0).getAudioInfo().getUrl(), attachment(0).getString("key"));
        // The stored size equals the file's length in bytes.
        assertEquals(voice.length(), attachment(0).getLongValue("size"));
    }

    /** A screen that waits for the recording's upload. */
    public static class Heard {
        final List<UserProfileState> states = new ArrayList<>();

        public void onEvent(UserProfileState state) {
            states.add(state);
        }
    }

    @Test
    public void videoPaiIsUploadedWithProgressAndPublished() throws Exception {
        // as the video editor leaves it: cut and compressed ("comp")
        File video = new File(AppConfig.editCompressVideosDir, "crop_1comp.mp4");
        video.getParentFile().mkdirs();
        // 4096 zero bytes stand in for the video's content; only the upload and its size matter.
        Files.write(video.toPath(), new byte[4096]);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                .putExtra("need_start_photo_select_activity", false).putExtra("path", video.getAbsolutePath())
                .putExtra("width", 4).putExtra("height", 3);
        Activity editor = Robolectric.buildActivity(PaiPublishActivity.class, open).setup().get();
        // the editor sets itself up once the app's settings are loaded
        assertTrue(AppStart.settle(() -> shadowOf((View) editor.findViewById(R.id.btn_publish)).getOnClickListener() != null));
        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Steam over the pot");
        editor.findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // as the upload list screen does: bind, then hear the progress
        final List<String> progress = new ArrayList<>();
        // Built and created but not started, so the listener is in place before any upload step
        // runs.
        UpLoadService service = Robolectric.buildService(UpLoadService.class, upload).create().get();
        ((UpLoadService.LocalBinder) service.onBind(upload)).setProgressListener(new UpLoadService.UploadProgressListener() {
            public void onUploadStart(long id, double fileSize) { progress.add("upload"); }
            // Progress is recorded only once, however many steps there are, so the order check
            // stays short.
            public void onUploadProgress(long id, double percent) { if (!progress.contains("progress")) progress.add("progress"); }
            public void onUploadFinish(long id) { progress.add("finish"); }
            public void onCompressStart(long id) { progress.add("compress"); }
            public void onCompressProgress(long id, double percent) { }
            public void onCompressFinish(long id) { progress.add("compressed"); }
        });
        // Starting the command now runs the upload with the listener attached.
        service.onStartCommand(upload, 0, 1);
        assertTrue("published", AppStart.settle(() -> server.db.getJSONArray("sides").size() == 4 && progress.contains("finish")));
        JSONObject side = server.db.getJSONArray("sides").getJSONObject(3);
        assertEquals("Steam over the pot", side.getString("content"));
        assertTrue(side.getJSONObject("video").getString("url").endsWith(".mp4"));
        // Exactly progress then finish: for an already-compressed file the test expects no
        // compress callbacks and no upload-start callback.
        assertEquals(List.of("progress", "finish"), progress);
    }

    @Test
    public void recordedVideoIsPublishedOnlyOnceThePaiEditorHasCompressedIt() throws Exception {
        File video = new File(AppConfig.videoRecordDir, "VID_9.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[4096]);
        // The editor's compressed copy gets the same name with comp before .mp4.
        String compressed = video.getAbsolutePath().replace(".mp4", "comp.mp4");
        // the camera, opened from the app's main screen, gets the edited video back and opens a pai
        RecordVideoActivity camera = Robolectric.buildActivity(RecordVideoActivity.class, new Intent()).setup().get();
        // Request code 702 with the video's path makes the camera open a pai editor for it.
        shadowOf(camera).callOnActivityResult(702, Activity.RESULT_OK, new Intent().putExtra("video_path", video.getAbsolutePath()));
        Activity editor = Robolectric.buildActivity(PaiPublishActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Fresh from the camera");
        // the editor compresses the recording in the background, and deletes it then: no publishing before
        editor.findViewById(R.id.btn_publish).performClick();
        // The exact toast shown while the video is still being compressed.
        assertEquals("\u89c6\u9891\u751f\u6210\u4e2d", ShadowToast.getTextOfLatestToast());
        // Nothing is uploaded before compression ends.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Compression is done once the comp file exists and the original is gone.
        assertTrue("compressed", AppStart.settle(() -> new File(compressed).isFile() && !video.exists()));
        editor.findViewById(R.id.btn_publish).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The second tap uploads the compressed copy, not the recording.
        assertEquals(compressed, upload.getStringExtra("upload_video_path"));
        runService(upload);
        assertTrue("published", AppStart.settle(() -> server.db.getJSONArray("sides").size() == 4));
        // The new pai is the fourth entry in sides, at index 3.
        assertEquals("Fresh from the camera", server.db.getJSONArray("sides").getJSONObject(3).getString("content"));
    }

    @Test
    public void refusedUploadShowsTheServersText() throws Exception {
        MyApplication.getmSeletedImg().add(PhotoUploadTest.picturesOnDevice(1).get(0));
        Activity editor = Robolectric.buildActivity(PaiPublishActivity.class, new Intent()
                .putExtra("need_start_photo_select_activity", false)).setup().get();
        // the editor sets itself up once the app's settings are loaded
        assertTrue(AppStart.settle(() -> shadowOf((View) editor.findViewById(R.id.btn_publish)).getOnClickListener() != null));
        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Dumplings");
        editor.findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Changing the stored token makes the token the app holds stale, so the server refuses the
        // upload.
        server.user(1).put("login_token", "signed-out-elsewhere");
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // String.valueOf avoids a null toast text while polling for the server's message.
        assertTrue(AppStart.settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("please log in first")));
        // sides still holds its three earlier entries, so nothing was published.
        assertEquals(3, server.db.getJSONArray("sides").size());
    }
}
