/*
 * Tests of the device-picture picker and of publishing a pai with one picture through
 * UpLoadService, run against a local test server. picturesOnDevice and login are package-private
 * helpers that the other photo test classes also use. The selected-picture list is static app
 * state, so it is emptied before and after each test, and the session is cleared at the end.
 */
package com.pelmevex.app167925.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.publish.UploadPaiSuccessEvent;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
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

/** Picking pictures of the device, and a pai with a picture uploaded and published through the upload service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoUploadTest {
    /** A 2x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAADUlEQVR4nGP4zwAE/wEHAAH/4iOeWQAAAABJRU5ErkJggg==";
    /**
     * Started for each test in startServer and stopped in stopServer.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        MyApplication.getmSeletedImg().clear();
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        MyApplication.getmSeletedImg().clear();
        server.stop();
    }

    /**
     * Writes n copies of the same PNG into the public Pictures directory as photo0.png, photo1.png
     * and so on, and returns their paths oldest first.
     */
    static List<String> picturesOnDevice(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory may not exist yet in the test file system.
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(Base64.getDecoder().decode(PNG));
            }
            // Each file is one second newer than the one before, so the last written is the
            // newest; the picker lists newest first, which is why its first two cells are indexes
            // 2 and 1.
            f.setLastModified(1700000000000L + i * 1000L);
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    @Test
    public void pickingPicturesKeepsTheLimitAndHandsThemBack() throws Exception {
        List<String> pictures = picturesOnDevice(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("PHOTO_NUM", 2).putExtra("show_take_photo", false);
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The third tap goes over the limit, which must raise the toast and leave the third
        // picture unpicked.
        for (int i = 0; i < 3; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the newest first; the third pick is over the limit of 2
        assertEquals(picker.getString(R.string.photo_max_selected, 2), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.btn_commit).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The two accepted picks, newest first, stay in the app-wide list for the caller.
        assertEquals(List.of(pictures.get(2), pictures.get(1)), MyApplication.getmSeletedImg());
    }

    @Test
    public void paiWithPictureIsUploadedPublishedAndReported() throws Exception {
        // Publishing needs a logged-in user.
        login("alice", "alice123");
        MyApplication.getmSeletedImg().add(picturesOnDevice(1).get(0));
        // Registers on the app bus to catch the event sent when the pai is published.
        final Waiting screen = new Waiting();
        MyApplication.getBus().register(screen);
        // The finally block unregisters the subscriber so it does not stay on the bus for later
        // tests.
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                    .putExtra("need_start_photo_select_activity", false);
            Activity editor = Robolectric.buildActivity(PaiPublishActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Dumplings, with a photo");
            editor.findViewById(R.id.btn_publish).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The publish button hands the upload to UpLoadService rather than uploading itself.
            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
            // Robolectric records a started service without running it, so the service is built
            // and started here.
            Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);

            // sides holds three entries before this; the fourth, at index 3, is the new pai, and
            // the event must also have arrived.
            assertTrue("published", AppStart.settle(() -> server.db.getJSONArray("sides").size() == 4 && screen.reported != null));
            JSONObject side = server.db.getJSONArray("sides").getJSONObject(3);
            assertEquals("Dumplings, with a photo", side.getString("content"));
            assertEquals(1, side.getJSONArray("attaches").size());
            // The stored attachment keeps the picture's width of 2 and alice's uid of 1.
            JSONObject kept = server.db.getJSONArray("attachments").getJSONObject(0);
            assertEquals(2, kept.getIntValue("width"));
            assertEquals(1, kept.getIntValue("uid"));
            // The event's id must be that of the stored pai.
            assertEquals(side.getIntValue("id"), screen.reported.getId());
        } finally {
            MyApplication.getBus().unregister(screen);
        }
    }

    /** A screen waiting for the upload's outcome. */
    public static class Waiting {
        /**
         * volatile so that a write from the thread posting the event is seen by the polling check.
         */
        volatile UploadPaiSuccessEvent reported;

        public void onEvent(UploadPaiSuccessEvent e) {
            reported = e;
        }
    }

    /**
     * Clears any session, calls the login API, and on ret 0 hands the user to LoginManager; settle
     * then waits for the session to report logged in, and a failed login fails the assertion.
     */
    static void login(String name, String password) throws Exception {
        UserSession.getInstance().clearUserData();
        new AccountApi<UsersEntity>().login(name, password, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity entity) {
                if (entity.getRet() == 0) {
                    LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), entity);
                }
            }
        });
        assertTrue("logged in", AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
    }
}
