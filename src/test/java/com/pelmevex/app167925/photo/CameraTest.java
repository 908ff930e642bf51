/*
 * Runs the camera screens against Robolectric's camera shadows. The QR scanner decodes a frame
 * that the test draws, and the record screen records, takes a photo, or falls back to the album
 * when no camera is registered. A camera exists only if hostHasACamera registered one before the
 * screen opened. Before and After clear that shadow state and the application's static
 * selected-image list, so tests stay independent. After the camera, tests hand the photo and video
 * editors' results back under explicit request codes. They then check which screen each path
 * starts and which extras carry the files.
 */
package com.pelmevex.app167925.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.TestMyApplication;
import com.pelmevex.app167925.activity.Chat.JoinGroupConfirmActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.photo.CaptureActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.publish.edit.photo.PublishEditPhotoActivity;
import com.pelmevex.app167925.activity.publish.edit.video.PublishEditVideoActivity;
import com.pelmevex.app167925.activity.video.EditVideoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.entity.photo.FileEntity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.tools.AppStart;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The QR scanner and the camera screen with what the host's camera gives, and the photo and video editors after them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraTest {

    @Before
    public void clean() {
        // ShadowCamera's camera info is static and outlives a test, so it is cleared on both
        // sides.
        ShadowCamera.clearCameraInfo();
        // The selected-image list is static too; clearing it lets a test read its own photo at
        // index 0.
        MyApplication.getmSeletedImg().clear();
    }

    @After
    public void cleanUp() {
        ShadowCamera.clearCameraInfo();
        MyApplication.getmSeletedImg().clear();
    }

    private static void hostHasACamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera under id 0.
        ShadowCamera.addCameraInfo(0, back);
        // Adds a 480p profile for camera 0 so recording can be set up: MPEG-4 with H.264 at
        // 2,000,000 bit/s, 30 frames a second, 640 by 480, and AAC audio at 96,000 bit/s, 44,100
        // Hz, two channels.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(30,
                CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 2));
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Idles the main looper so work posted during setup has run before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The scanner with a code holding this text in the camera's frame. */
    private static CaptureActivity scan(String text) throws Exception {
        hostHasACamera();
        CaptureActivity scan = open(CaptureActivity.class, new Intent());
        // Reads the scanner's private camera field by reflection; renaming that field breaks this
        // helper.
        Field f = CaptureActivity.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn at the preview's own size, so its module grid fills the whole frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A preview frame in the camera's default NV21 layout is a width by height luma plane
        // followed by half as many chroma bytes; for example, 640 by 480 needs 307,200 plus
        // 153,600, or 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral chroma value, so the chroma bytes add no colour.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written: dark modules become 0 and light ones 255.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Passes the frame to the preview callback the scanner registered, as the camera would.
        shadowOf(camera).invokePreviewCallback(frame);
        return scan;
    }

    @Test
    public void scannerReadsTheCodeInTheCamerasFrame() throws Exception {
        assertEquals("Table 4, dumpling house", text(scan("Table 4, dumpling house"), R.id.tv_result));
    }

    @Test
    public void scannedGroupLinkOpensTheGroupsJoinScreen() throws Exception {
        CaptureActivity scan = scan("pelmevex://group/?gid=1");
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The scanner starts an implicit intent for the link's URI, so the test resolves it
        // through the package manager to find the join screen.
        assertEquals(JoinGroupConfirmActivity.class.getName(), scan.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("1", next.getData().getQueryParameter("gid"));
    }

    @Test
    public void scannerWithoutACameraSaysSo() {
        CaptureActivity scan = open(CaptureActivity.class, new Intent());
        // No camera was registered, so the scanner shows camera_none.
        assertEquals(scan.getString(R.string.camera_none), text(scan, R.id.tv_result));
    }

    @Test
    public void recordingGoesOnToTheVideoEditor() {
        hostHasACamera();
        RecordVideoActivity camera = open(RecordVideoActivity.class, new Intent());
        assertEquals(camera.getString(R.string.camera_hint_video), text(camera, R.id.tv_record_hint));
        // The first click starts recording and switches the hint; the second click stops it.
        camera.findViewById(R.id.recordButton).performClick();
        assertEquals(camera.getString(R.string.camera_hint_stop), text(camera, R.id.tv_record_hint));
        camera.findViewById(R.id.recordButton).performClick();
        camera.findViewById(R.id.imv_next_step).performClick();
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(PublishEditVideoActivity.class.getName(), edit.getComponent().getClassName());
        // The recording is saved under AppConfig.videoRecordDir.
        assertTrue(edit.getStringExtra("video_origin_path").startsWith(AppConfig.videoRecordDir));
    }

    @Test
    public void withoutACameraTheAlbumLeadsToAPai() {
        RecordVideoActivity camera = open(RecordVideoActivity.class, new Intent());
        assertEquals(camera.getString(R.string.camera_none), text(camera, R.id.tv_record_hint));
        camera.findViewById(R.id.recordButton).performClick();
        // Without a camera, the record button only shows a toast.
        assertEquals(camera.getString(R.string.camera_none), ShadowToast.getTextOfLatestToast());
        camera.findViewById(R.id.ll_album).performClick();
        Intent album = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(9, album.getIntExtra("PHOTO_NUM", 0));
        // An OK result from the album, even with an empty data intent, moves on to the publisher.
        shadowOf(camera).receiveResult(album, Activity.RESULT_OK, new Intent());
        assertEquals(PaiPublishActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenPhotoIsCheckedAndHandedToTheCaller() throws Exception {
        hostHasACamera();
        // With is_record_video false, the record button takes a photo, as the next lines check.
        RecordVideoActivity camera = open(RecordVideoActivity.class, new Intent().putExtra("is_record_video", false));
        // Marks the screen as started for a result by the publisher, so the photo goes back to it.
        shadowOf(camera).setCallingActivity(new ComponentName("com.pelmevex.app167925", PaiPublishActivity.class.getName()));
        camera.findViewById(R.id.recordButton).performClick();
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(PublishEditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        File photo = new File(edit.getStringExtra("edit_photo_path"));
        // The photo is already on disk under AppConfig.takePhotoDir when the editor opens.
        assertTrue(photo.getPath().startsWith(AppConfig.takePhotoDir) && photo.isFile());
        PublishEditPhotoActivity editor = open(PublishEditPhotoActivity.class, edit);
        editor.findViewById(R.id.imv_next_step).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Delivers the editor's result to the camera under request code 701.
        shadowOf(camera).callOnActivityResult(701, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(photo.getPath(), shadowOf(camera).getResultIntent().getStringExtra("path"));
        // The camera also records the photo in the shared selected-image list, which was emptied
        // before the test.
        assertEquals(photo.getPath(), MyApplication.getmSeletedImg().get(0));
    }

    @Test
    public void photoThatIsGoneIsNotHandedOn() {
        PublishEditPhotoActivity editor = open(PublishEditPhotoActivity.class, new Intent()
                .putExtra("edit_photo_path", AppConfig.takePhotoDir + "gone.jpg"));
        editor.findViewById(R.id.imv_next_step).performClick();
        // A path with no file behind it ends with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void editedVideoGetsACoverAndStartsAPai() throws Exception {
        File video = new File(AppConfig.videoRecordDir, "VID_2.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[1024]);
        PublishEditVideoActivity editor = open(PublishEditVideoActivity.class,
                new Intent().putExtra("video_origin_path", video.getPath()));
        editor.findViewById(R.id.btn_next_step).performClick();
        // The editor finishes only after the cover is made, so the test waits for it.
        assertTrue(AppStart.settle(editor::isFinishing));
        Intent done = shadowOf(editor).getResultIntent();
        assertEquals(video.getPath(), done.getStringExtra("video_path"));
        assertTrue(new File(done.getStringExtra("cover_path")).isFile());

        // the camera, opened from the app's main screen, goes on to a pai with the video
        RecordVideoActivity camera = open(RecordVideoActivity.class, new Intent());
        // Delivers the video editor's result under request code 702.
        shadowOf(camera).callOnActivityResult(702, Activity.RESULT_OK, done);
        Intent pai = shadowOf(camera).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), pai.getComponent().getClassName());
        assertEquals(video.getPath(), pai.getStringExtra("origin_path"));
        // The result's video_path and cover_path arrive at the publisher as origin_path and
        // path_cover.
        assertEquals(done.getStringExtra("cover_path"), pai.getStringExtra("path_cover"));
    }

    @Test
    public void albumVideoIsCutAndStartsAPai() throws Exception {
        File video = new File(AppConfig.videoRecordDir, "VID_3.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[2048]);
        FileEntity picked = new FileEntity();
        picked.setPath(video.getPath());
        picked.setVideoId(7);
        picked.setDuration(5000);
        // as the picker opens it for a video
        EditVideoActivity edit = open(EditVideoActivity.class, new Intent().putExtra("video", picked).putExtra("ADD_POSITION", -1));
        // The commit button gets its listener only once the editor is ready.
        assertTrue(AppStart.settle(() -> shadowOf((View) edit.findViewById(R.id.btn_commit)).getOnClickListener() != null));
        edit.findViewById(R.id.btn_commit).performClick();
        Intent[] pai = new Intent[1];
        assertTrue(AppStart.settle(() -> (pai[0] = shadowOf(edit).getNextStartedActivity()) != null));
        assertEquals(PaiPublishActivity.class.getName(), pai[0].getComponent().getClassName());
        File cut = new File(pai[0].getStringExtra("path"));
        assertTrue(cut.getPath().startsWith(AppConfig.localVideoDir));
        // The cut file is as long as the source.
        assertEquals(video.length(), cut.length());
        // The size comes from TestMyApplication's clip constants, not from the picked entry.
        assertEquals(TestMyApplication.CLIP_WIDTH, pai[0].getIntExtra("width", 0));
        assertEquals(TestMyApplication.CLIP_HEIGHT, pai[0].getIntExtra("height", 0));
    }
}
