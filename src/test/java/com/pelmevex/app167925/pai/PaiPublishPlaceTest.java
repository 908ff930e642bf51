/*
 * Robolectric tests for picking the place of a pai. The editor's address field starts
 * PaiPublishChoosePoiActivity for a result, and the test builds that chooser from the recorded
 * request; the chooser fills its list from the server asynchronously. The picked row's result is
 * fed back to the editor with receiveResult. Publishing then starts UpLoadService, which the test
 * runs by hand so the pai reaches the server's sides list with its address. Location permissions
 * are granted before each test, ahead of any screen being built.
 */
package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONArray;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishChoosePoiActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The place of a pai: the editor's address opens the chooser, which lists the geocoder's places
 * around the host's location fix (the stand-in's default point); the picked one goes out with the pai.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiPublishPlaceTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        UserSession.getInstance().clearUserData();
        // Granted on the shadow application before any activity exists, so the chooser's location
        // request is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /**
     * Visible texts of the whole window; contains on this list matches a single whole text, while
     * contains on its toString matches any part.
     */
    private static List<String> texts(Activity a) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView());
    }

    /** The editor in text mode (as the pai tab's long press opens it) and the chooser its address opens. */
    private ShadowActivity.IntentForResult openChooser(Activity editor) {
        // The click starts the chooser for a result, which Robolectric only records; the recorded
        // request is taken and checked to target the chooser.
        editor.findViewById(R.id.tv_address).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PaiPublishChoosePoiActivity.class.getName(), chooser.intent.getComponent().getClassName());
        return chooser;
    }

    /**
     * Uses the same text-mode extras as the tab's long press, and idles the main looper so tasks
     * posted during setup run before the caller touches the views.
     */
    private static Activity editor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                .putExtra("long_click_publish_text", true).putExtra("need_start_photo_select_activity", false);
        Activity a = Robolectric.buildActivity(PaiPublishActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Alice picks Palace Museum and publishes. The seed holds three pais, so the new one is
     * expected as the fourth, at index 3, with its text and the picked place as its address.
     */
    @Test
    public void pickedPlaceGoesOutWithThePai() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        Activity editor = editor();
        ShadowActivity.IntentForResult request = openChooser(editor);
        final Activity chooser = Robolectric.buildActivity(PaiPublishChoosePoiActivity.class, request.intent).setup().get();
        // The chooser loads its places asynchronously; waiting for one known entry means the list
        // is filled.
        assertTrue(AppStart.settle(() -> texts(chooser).contains("Palace Museum")));
        // the places within reach of the fix, nearest first; a far one stays out
        String shown = texts(chooser).toString();
        // indexOf on the joined string checks order: Tiananmen Square must come before Palace
        // Museum, and Summer Palace must not be listed at all.
        assertTrue(shown, shown.indexOf("Tiananmen Square") < shown.indexOf("Palace Museum") && !shown.contains("Summer Palace"));
        ViewGroup list = chooser.findViewById(R.id.choosepoi_recyclerView);
        // Clicks every row whose texts include Palace Museum; that click sets the chooser's result
        // and finishes it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (ScreenTools.visibleTexts(row).contains("Palace Museum")) row.performClick();
        }
        assertTrue(chooser.isFinishing());
        // Hands the chooser's recorded result code and intent back to the editor, as the framework
        // does when an activity returns.
        shadowOf(editor).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("Palace Museum", ((TextView) editor.findViewById(R.id.tv_address)).getText().toString());

        ((EditText) editor.findViewById(R.id.pai_publish_et_input)).setText("Snow on the roofs");
        editor.findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Publishing starts UpLoadService instead of sending directly; the test builds the service
        // and runs one start command, and the server then receives the pai.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpLoadService.class, upload).create().startCommand(0, 1);
        final JSONArray sides = server.db.getJSONArray("sides");
        assertTrue(AppStart.settle(() -> sides.size() == 4));
        assertEquals("Snow on the roofs", sides.getJSONObject(3).getString("content"));
        assertEquals("Palace Museum", sides.getJSONObject(3).getString("address"));
    }

    @Test
    public void unreachableGeocoderShowsFailedViewAndTapRetries() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        ShadowActivity.IntentForResult request = openChooser(editor());
        // The server is stopped after the request is taken but before the chooser is built, so the
        // chooser's first lookup cannot reach it and the failed view must show.
        server.stop();
        final Activity chooser = Robolectric.buildActivity(PaiPublishChoosePoiActivity.class, request.intent).setup().get();
        final View failed = chooser.findViewById(R.id.ll_loadingview_failed);
        assertTrue(AppStart.settle(() -> failed.isShown()));
        // A new server replaces the field so that @After stops it; a tap on the failed view must
        // then load the places and hide the view.
        server = TestServer.start();
        failed.performClick();
        assertTrue(AppStart.settle(() -> texts(chooser).contains("Tiananmen Square")));
        assertTrue(!failed.isShown());
    }
}
