/*
 * Robolectric tests of profile editing: avatar crop and upload, nickname, background, character
 * tags, privacy options, the voice introduction and the meet card editor. Each runs against a
 * fresh test server with alice logged in. Flows across screens are followed by taking the intent
 * or service the current screen started and building the next one from it through open, which
 * first checks that the intent targets the expected class. Results are checked on user 1's server
 * record, on a local file or on the screen.
 */
package com.pelmevex.app167925.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONArray;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.CharacterTagsActivity;
import com.pelmevex.app167925.activity.My.CropImageActivity;
import com.pelmevex.app167925.activity.My.EditPersonInfoActivity;
import com.pelmevex.app167925.activity.My.PersonBgActivity;
import com.pelmevex.app167925.activity.My.PersonBgChangeActivity;
import com.pelmevex.app167925.activity.My.PersonDetailActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.My.RecordAudioActivity;
import com.pelmevex.app167925.activity.My.SetPrivateInfoActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.dialog.RemarkDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing one's profile: avatar (crop, then upload), background, character tags, private details, voice introduction. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileEditTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        SideMenuTest.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checking the component first makes a wrong target fail as a class-name mismatch before
     * anything is built; the generic type gives callers the activity's own class.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void avatarIsCroppedThenUploaded() throws Exception {
        // A 400 by 300 PNG written into the cache directory serves as the picked image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face-source.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, new Intent()).setup().get();
        // The picked path goes through MyApplication's static selection list, not through the
        // intent; clearing it first keeps paths left by earlier tests out.
        MyApplication.getmSeletedImg().clear();
        MyApplication.getmSeletedImg().add(picture.getAbsolutePath());
        // Request code 2020 delivers the picker's result, and the detail screen must answer it by
        // starting the crop screen.
        shadowOf(detail).callOnActivityResult(2020, Activity.RESULT_OK, new Intent()); // the picker's answer
        CropImageActivity crop = open(CropImageActivity.class, shadowOf(detail).getNextStartedActivity());
        // Removing the old face file first means the length check below proves the crop wrote it
        // during this test.
        new File(AppConfig.faceImagePath).delete();
        crop.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue("cropped picture saved", new File(AppConfig.faceImagePath).length() > 0);
        // Request code 2030 hands the detail screen the crop's result, and it must then start
        // UpLoadService.
        shadowOf(detail).callOnActivityResult(2030, Activity.RESULT_OK, new Intent());
        Intent upload = shadowOf(detail).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), upload.getComponent().getClassName());
        // A started service is only recorded, so the test builds it and runs its command itself,
        // with flags 0 and start id 1.
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        assertTrue("new face", AppStart.settle(() -> server.user(1).getString("faceurl").length() > 0));
    }

    /** After a nickname change the profile's completion is the server's (five of six fields: no avatar). */
    @Test
    public void nicknameChangedKeepsTheProfileCompletion() throws Exception {
        final PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, new Intent()).setup().get();
        detail.findViewById(R.id.nickname_view).performClick();
        RemarkDialog dialog = (RemarkDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("Ally");
        dialog.getConfirmButton().performClick();
        final TextView name = detail.findViewById(R.id.tv_nickname);
        assertTrue(AppStart.settle(() -> "Ally".equals(name.getText().toString())));
        assertEquals("Ally", server.user(1).getString("nickname"));
        // Five of six fields is 5/6, about 0.833, which shows as "83%".
        assertEquals("83%", ((TextView) detail.findViewById(R.id.tv_percent)).getText().toString());
    }

    @Test
    public void backgroundPickedFromOwnHomePage() throws Exception {
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class,
                new Intent().putExtra(PersonHomeActivity.USER_ID, "1")).setup().get();
        home.findViewById(R.id.sdv_header).performClick();
        PersonBgActivity grid = open(PersonBgActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView binds no rows; laying it out over 720
        // by 2000 pixels binds enough of them to reach position 4.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        // Adapter position 4 is the fifth background: the change screen shows "5/12" and saving
        // stores cover 5.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        PersonBgChangeActivity change = open(PersonBgChangeActivity.class, shadowOf(grid).getNextStartedActivity());
        assertTrue(ScreenTools.visibleTexts(change.getWindow().getDecorView()).contains("5/12"));
        change.findViewById(R.id.rl_change).performClick();
        assertTrue(AppStart.settle(change::isFinishing));
        assertEquals(5, server.user(1).getIntValue("cover"));
    }

    @Test
    public void characterTagsChosenAndSaved() throws Exception {
        // mTags is static and shared across tests, so it is emptied to keep earlier choices out of
        // this one.
        MyApplication.mTags.clear();
        CharacterTagsActivity tags = Robolectric.buildActivity(CharacterTagsActivity.class, new Intent()).setup().get();
        View root = tags.getWindow().getDecorView();
        // Waits until the tag list has loaded before any tag is clicked.
        assertTrue(AppStart.settle(() -> ScreenTools.withText(root, "Runner") != null));
        MyListsTest.clickRow(root, "Foodie");
        MyListsTest.clickRow(root, "Runner");
        tags.findViewById(R.id.rl_finish).performClick();
        assertTrue(AppStart.settle(() -> server.user(1).getJSONArray("tags") != null));
        // Foodie and Runner must be stored as the ids [1,5], compared in that order.
        assertEquals(JSONArray.parseArray("[1,5]"), server.user(1).getJSONArray("tags"));
    }

    @Test
    public void privateDetailsSaved() throws Exception {
        SetPrivateInfoActivity privacy = Robolectric.buildActivity(SetPrivateInfoActivity.class, new Intent()).setup().get();
        AppStart.settle(() -> true);
        privacy.findViewById(R.id.tv_follow_fans).performClick();
        // Each option is stored as soon as it is clicked: tv_follow_fans must set user_list_who to
        // 2.
        assertTrue(AppStart.settle(() -> server.user(1).getIntValue("user_list_who") == 2));
        // Idling between clicks lets the previous save's callbacks finish before the next option
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        privacy.findViewById(R.id.tv_ten_day).performClick();
        // tv_ten_day must set user_list_how_long to 3.
        assertTrue(AppStart.settle(() -> server.user(1).getIntValue("user_list_how_long") == 3));
        shadowOf(Looper.getMainLooper()).idle();
        privacy.findViewById(R.id.rl_friend_only).performClick();
        // rl_friend_only must set privacy_status to 1.
        assertTrue(AppStart.settle(() -> server.user(1).getIntValue("privacy_status") == 1));
    }

    @Test
    public void tooShortVoiceIntroductionUploadsNothing() throws Exception {
        // Type 3 opens the card editor; "165CM" appears once the card's data has loaded.
        EditPersonInfoActivity card = Robolectric.buildActivity(EditPersonInfoActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        assertTrue("card loaded", AppStart.settle(() -> ScreenTools.visibleTexts(card.getWindow().getDecorView()).contains("165CM")));
        card.findViewById(R.id.tv_audio).performClick();
        RecordAudioActivity rec = open(RecordAudioActivity.class, shadowOf(card).getNextStartedActivity());
        // Granted before the touch so the record button is allowed to start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View button = rec.findViewById(R.id.btn_record);
        // Down at t and up at t + 100 ms in event time, a press of a tenth of a second; no real
        // time passes.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // a take of a tenth of a second: the app says it is too short and starts no upload
        assertEquals("\u5f55\u5236\u65f6\u95f4\u592a\u77ed", ShadowToast.getTextOfLatestToast());
        // The recorder itself must have started no service.
        assertNull(shadowOf(rec).getNextStartedService());
    }

    /** Only the wanted partner is changed: back asks before the edit is thrown away. */
    @Test
    public void wantedPartnerChangedAsksBeforeLeaving() throws Exception {
        EditPersonInfoActivity card = Robolectric.buildActivity(EditPersonInfoActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        assertTrue("card loaded", AppStart.settle(() -> ScreenTools.visibleTexts(card.getWindow().getDecorView()).contains("165CM")));
        card.findViewById(R.id.rl_hope).performClick();
        // The options are the first ListView in the latest dialog's window.
        ListView options = ScreenTools.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicks position 1 with id 1; no item view is passed.
        options.performItemClick(null, 1, 1); // "A partner"
        card.onBackPressed();
        // Idling lets the back press show its question before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("still open until the user confirms", card.isFinishing());
    }

    /** The voice screen opened with no clip of the server's ("audio" extra absent) offers a recording. */
    @Test
    public void voiceScreenOpensWithoutAClip() throws Exception {
        RecordAudioActivity rec = Robolectric.buildActivity(RecordAudioActivity.class, new Intent()).setup().get();
        // Without an "audio" extra the description prompting a recording must be visible.
        assertEquals(View.VISIBLE, rec.findViewById(R.id.tv_description).getVisibility());
    }
}
