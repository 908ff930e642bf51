/*
 * Robolectric tests that drive the app's photo screens against a local test server: the pictures
 * picked for a pai, the picker's preview, full-size viewers that page and save photos, the
 * meet-friend photo grid and dragging profile photos into a new order.
 * MyApplication.getmSeletedImg() is one app-wide list, so it is emptied before and after each
 * test, and the session is cleared afterwards. The helpers open, click and previewOfTwoPicked idle
 * the main looper after each step so that posted work has run before a view is read. Logging in
 * and writing device pictures come from PhotoUploadTest's helpers.
 */
package com.pelmevex.app167925.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.EditPersonInfoActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.activity.photo.MakeFriendPhotoActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveChatActivity;
import com.pelmevex.app167925.activity.photo.PreviewPhotoActivity;
import com.pelmevex.app167925.activity.photo.SeeSelectedPhotoActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.my.PhotoInfoEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.DataCache;
import com.pelmevex.app167925.wedgit.YcNineImageLayout.YcNineGridView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.util.UserSession;

import appserver.AppServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The selected pictures, their preview, and photos seen full size and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoScreensTest {
    /**
     * Started fresh for each test in startServer and stopped in stopServer, so no stored data
     * carries over between tests.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // The selected-picture list is static, so picks left by an earlier test would otherwise
        // show up in this one's screens and assertions.
        MyApplication.getmSeletedImg().clear();
    }

    @After
    public void stopServer() {
        // Signs out so a test that logged in does not leave the next one logged in.
        UserSession.getInstance().clearUserData();
        MyApplication.getmSeletedImg().clear();
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, and idling the main looper then
     * runs what those steps posted (adapter fills, layout), so callers can read views at once.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Picks the first two pictures in the picker and taps its preview: the preview screen's intent. */
    private static Intent previewOfTwoPicked(PhotoActivity picker) {
        // Depends on the picker's grid already being filled, which open's idle guarantees.
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        for (int i = 0; i < 2; i++) {
            // Idling after each tap lets the picker record the first pick before the second is
            // made.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(picker, R.id.tv_yulan);
        // Robolectric only records the started activity without launching it, so callers open the
        // returned Intent themselves.
        return shadowOf(picker).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException if the id is not in the activity's layout.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // The cast fails if the id does not name a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void selectedPicturesOfAPaiAreSeenAndOneIsDropped() throws Exception {
        // The pai editor needs a logged-in user.
        PhotoUploadTest.login("alice", "alice123");
        List<String> pictures = PhotoUploadTest.picturesOnDevice(3);
        // Preloading the selection, together with need_start_photo_select_activity false, lets the
        // editor show the three pictures without going through the picker.
        MyApplication.getmSeletedImg().addAll(pictures);
        PaiPublishActivity editor = open(PaiPublishActivity.class, new Intent()
                .putExtra("need_start_photo_select_activity", false));
        GridView grid = editor.findViewById(R.id.photo_gridview);
        // Position 1 is the second picture, so the viewer opens on it and its counter reads 2 of
        // 3.
        grid.performItemClick(null, 1, 1);
        Intent see = shadowOf(editor).getNextStartedActivity();
        assertEquals(SeeSelectedPhotoActivity.class.getName(), see.getComponent().getClassName());
        SeeSelectedPhotoActivity screen = open(SeeSelectedPhotoActivity.class, see);
        assertEquals("2/3", text(screen, R.id.tv_current_select));
        // Unticking the shown picture leaves 2 of 3 selected, which the commit button's text then
        // shows.
        click(screen, R.id.cb_seclect);
        assertEquals(screen.getString(R.string.photo_commit_count, 2, 3), text(screen, R.id.btn_commit));
        click(screen, R.id.btn_commit);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Committing drops the second picture and keeps the others in their first order: indexes 0
        // and 2.
        assertEquals(List.of(pictures.get(0), pictures.get(2)), MyApplication.getmSeletedImg());
    }

    @Test
    public void previewOfThePickedPicturesDeletesThem() throws Exception {
        PhotoUploadTest.picturesOnDevice(2);
        // PHOTO_NUM 9 keeps two picks well under the limit, and show_take_photo false leaves the
        // grid holding only the pictures.
        PhotoActivity picker = open(PhotoActivity.class, new Intent().putExtra("PHOTO_NUM", 9).putExtra("show_take_photo", false));
        Intent preview = previewOfTwoPicked(picker);
        PreviewPhotoActivity screen = open(PreviewPhotoActivity.class, preview);
        // The preview opens on the first of the two picks.
        assertEquals("1/2", text(screen, R.id.tv_select));
        click(screen, R.id.btn_del);
        assertEquals("1/1", text(screen, R.id.tv_select));
        // Deleting the last remaining picture closes the preview.
        click(screen, R.id.btn_del);
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities built separately, so the preview's
        // result is handed to the picker by hand, matched to the Intent it was started with.
        shadowOf(picker).receiveResult(preview, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        click(picker, R.id.btn_commit);
        // Both deletions reached the picker, so committing leaves no selection.
        assertEquals(List.of(), MyApplication.getmSeletedImg());
    }

    @Test
    public void previewClosedByItsToolbarKeepsTheDeletions() throws Exception {
        PhotoUploadTest.picturesOnDevice(2);
        PhotoActivity picker = open(PhotoActivity.class, new Intent().putExtra("PHOTO_NUM", 9).putExtra("show_take_photo", false));
        Intent preview = previewOfTwoPicked(picker);
        PreviewPhotoActivity screen = open(PreviewPhotoActivity.class, preview);
        click(screen, R.id.btn_del);
        // Closing with the toolbar rather than by deleting still returns the one deletion made.
        click(screen, R.id.rl_finish);
        assertTrue(screen.isFinishing());
        shadowOf(picker).receiveResult(preview, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        click(picker, R.id.btn_commit);
        // One of the two picks is deleted, so one remains.
        assertEquals(1, MyApplication.getmSeletedImg().size());
    }

    @Test
    public void fullSizePhotosPageWithTheirCounterAndAVideoOffersNoSaving() {
        ArrayList<AttachesEntity> photos = new ArrayList<>();
        // An image and a video; video_url is set only for the .mp4, and that marks the page as a
        // video.
        for (String name : new String[] {"a.png", "b.mp4"}) {
            AttachesEntity photo = new AttachesEntity();
            photo.setUrl(server.url("/files/" + name));
            photo.setBig_url(photo.getUrl());
            photo.setVideo_url(name.endsWith(".mp4") ? photo.getUrl() : null);
            photos.add(photo);
        }
        // as a nine-picture grid opens it: the whole list and the tapped one
        PhotoSeeAndSaveActivity screen = open(PhotoSeeAndSaveActivity.class, new Intent()
                .putExtra("photo_list", photos).putExtra("position", 0));
        // The counter is 1-based: position 0 of two shows 1/2.
        assertEquals("1/2", text(screen, R.id.tv_num));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_save).getVisibility());
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", text(screen, R.id.tv_num));
        // On the video page the save button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void photoSeenFullSizeIsSavedWhereTheAppKeepsPictures() throws Exception {
        AttachesEntity photo = new AttachesEntity();
        photo.setUrl(server.url("/files/banner.png"));
        photo.setBig_url(photo.getUrl());
        PhotoSeeAndSaveActivity screen = open(PhotoSeeAndSaveActivity.class, new Intent()
                .putExtra("photo_list", new ArrayList<>(List.of(photo))).putExtra("position", 0));
        // big_url is the address whose bytes the saved file must match.
        assertSaved(screen, photo.getBig_url());
    }

    @Test
    public void serverSentPaiPicturesAreSeenAndOneIsSaved() throws Exception {
        JSONArray pictures = new JSONArray();
        for (String name : new String[] {"banner.png", "start_ad.png"}) {
            // Relative urls; the app resolves them against the server, as the banner.png check at
            // the end expects.
            pictures.add(new JSONObject().fluentPut("url", "/files/" + name).fluentPut("width", 2).fluentPut("height", 1));
        }
        // Gives side 1 these two pictures, so the topic page lists it with a two-picture grid.
        server.find("sides", "id", 1).put("attaches", pictures);
        // the pai as its topic's page lists it
        Activity tag = open(PaiTagActivity.class, new Intent().putExtra("tag_id", "1"));
        // A one-element array serves as a holder, because the lambda can capture only effectively
        // final locals.
        YcNineGridView[] grid = new YcNineGridView[1];
        // settle polls until the grid is both found and filled with both pictures, since the list
        // loads from the server asynchronously.
        assertTrue(AppStart.settle(() -> (grid[0] = ScreenTools.first(tag.getWindow().getDecorView(), YcNineGridView.class)) != null
                && grid[0].getChildCount() == 2));
        // Tapping the first picture opens the viewer on it, so the counter reads 1/2 and the shown
        // photo is banner.png.
        grid[0].getChildAt(0).performClick();
        PhotoSeeAndSaveActivity screen = open(PhotoSeeAndSaveActivity.class, shadowOf(tag).getNextStartedActivity());
        assertEquals("1/2", text(screen, R.id.tv_num));
        assertSaved(screen, server.url("/files/banner.png"));
    }

    @Test
    public void chatPhotoSeenFullSizeIsSaved() throws Exception {
        // nothing in the app opens this screen: the Intent its own code reads
        String url = server.url("/files/start_ad.png");
        // This screen takes plain url strings, not attachment entities.
        PhotoSeeAndSaveChatActivity screen = open(PhotoSeeAndSaveChatActivity.class, new Intent()
                .putExtra("photo_list", new ArrayList<>(List.of(url))).putExtra("position", 0));
        assertSaved(screen, url);
    }

    /** The page shows the photo fetched from the server, and the save button keeps a copy of it. */
    private static void assertSaved(Activity screen, String url) throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Saving before the image has loaded would have nothing to write, so this waits for the
        // first page to show a drawable.
        assertTrue("shown", AppStart.settle(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null));
        File dir = new File(AppConfig.imagesDir);
        // dir.list() is null when the directory does not exist yet, which counts as no earlier
        // files.
        Set<String> before = new HashSet<>(Arrays.asList(dir.list() == null ? new String[0] : dir.list()));
        click(screen, R.id.btn_save);
        // The exact toast text the save shows on success.
        assertEquals("\u4fdd\u5b58\u6210\u529f", ShadowToast.getTextOfLatestToast());
        List<String> kept = new ArrayList<>(Arrays.asList(dir.list()));
        // Taking away the names present before leaves only what the save wrote, which must be one
        // .png.
        kept.removeAll(before);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).endsWith(".png"));
        // Fetching the same URL again and comparing bytes proves the file is the served picture,
        // unchanged.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(dir, kept.get(0)).toPath()));
        }
    }

    @Test
    public void chatPhotosPageWithTheirCounter() {
        // nothing in the app opens this screen: the Intent its own code reads
        PhotoSeeAndSaveChatActivity screen = open(PhotoSeeAndSaveChatActivity.class, new Intent().putExtra("photo_list",
                new ArrayList<>(List.of(server.url("/files/a.png"), server.url("/files/b.png")))).putExtra("position", 1));
        // Opening at position 1 shows the second of two pages, so the counter reads 2/2.
        assertEquals("2/2", text(screen, R.id.tv_num));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to page 0 updates the counter to 1/2.
        assertEquals("1/2", text(screen, R.id.tv_num));
    }

    @Test
    public void chatPhotoLookLoadsThePageSwipedTo() throws Exception {
        // nothing in the app opens this screen: the Intent its own code reads
        PhotoSeeAndSaveChatActivity screen = open(PhotoSeeAndSaveChatActivity.class, new Intent().putExtra("photo_list",
                new ArrayList<>(List.of(server.url("/files/banner.png"), server.url("/files/start_ad.png"))))
                .putExtra("position", 0).putExtra("isNeedShowLookBtn", "1"));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The page change is processed before the tap, so the look button acts on page 1 rather
        // than the starting position.
        shadowOf(Looper.getMainLooper()).idle();
        // The look button is shown only because isNeedShowLookBtn was set.
        click(screen, R.id.btn_look);
        ImageView look = screen.findViewById(R.id.img);
        // The image loads asynchronously, so this polls for a drawable.
        assertTrue(AppStart.settle(() -> look.getDrawable() != null));
        // start_ad.png, the second page, is 90 wide; banner.png is 160
        assertEquals(90, ((BitmapDrawable) look.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void makeFriendPhotosShowOnlyTheFirstUnlessAllAreOpen() {
        ArrayList<PhotoInfoEntity> photos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            PhotoInfoEntity p = new PhotoInfoEntity();
            // Each photo has the same url and big_url.
            p.setUrl("http://127.0.0.1/files/p" + i + ".png");
            p.setBig_url("http://127.0.0.1/files/p" + i + ".png");
            photos.add(p);
        }
        // nothing in the app opens this screen: the Intent its own code reads
        MakeFriendPhotoActivity grid = open(MakeFriendPhotoActivity.class, new Intent().putExtra("PHOTO_DETAIL", photos));
        RecyclerView cells = grid.findViewById(R.id.rv_content);
        // All three photos are shown as cells, whatever the mask setting.
        assertEquals(3, cells.getAdapter().getItemCount());
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent seen = shadowOf(grid).getNextStartedActivity();
        assertEquals(PhotoSeeAndSaveActivity.class.getName(), seen.getComponent().getClassName());
        // Without MASK_STATUS, the viewer opened from a cell is given only the first photo.
        assertEquals(1, ((List<?>) seen.getSerializableExtra("photo_list")).size());

        MakeFriendPhotoActivity open = open(MakeFriendPhotoActivity.class, new Intent().putExtra("PHOTO_DETAIL", photos).putExtra("MASK_STATUS", 3));
        ((RecyclerView) open.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // With MASK_STATUS 3 the same tap hands the viewer all three.
        assertEquals(3, ((List<?>) shadowOf(open).getNextStartedActivity().getSerializableExtra("photo_list")).size());
    }

    @Test
    public void profilePhotosAreReorderedByDragging() throws Exception {
        // Alice is user 1, whose meet profile gets the photos below.
        PhotoUploadTest.login("alice", "alice123");
        JSONArray photos = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            photos.add(new JSONObject().fluentPut("id", i).fluentPut("url", server.url("/files/p" + i + ".png")).fluentPut("width", 2).fluentPut("height", 1));
        }
        // The three photos go in with ids 1 to 3, in the order p1, p2, p3.
        server.find("meet_profiles", "uid", 1).put("photos", photos);
        Activity edit = Robolectric.buildActivity(EditPersonInfoActivity.class, new Intent()).setup().get();
        RecyclerView grid = edit.findViewById(R.id.rv_content);
        // The grid shows one more cell than the three photos, and all four must be laid out before
        // touches can hit them.
        assertTrue(AppStart.settle(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4));
        View first = grid.getChildAt(0);
        // The centre of the first cell, where the press starts.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // held down: the long press picks the photo up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Six moves, each a quarter cell to the right, carry the finger to 1.5 cell widths; the 20
        // ms idles let the drag handling react to each one.
        for (int step = 1; step <= 6; step++) {
            long t = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x + step * first.getWidth() * 0.25f, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        long up = SystemClock.uptimeMillis();
        // Lifting at 1.5 widths drops the photo over the second cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x + first.getWidth() * 1.5f, y, 0));
        // A second of idle lets the drop settle and the new order be stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the screen keeps the new order
        List<?> order = (List<?>) DataCache.get(edit).getAsObject("items");
        // p1 and p2 have traded places.
        assertEquals(server.url("/files/p2.png"), ((JSONObject) order.get(0)).getString("url"));
        assertEquals(server.url("/files/p1.png"), ((JSONObject) order.get(1)).getString("url"));
    }
}
