/*
 * Checks three start-up paths under Robolectric, with a fresh AppServer around each test. The
 * first pages through GuideActivity to its enter button. The second refuses every permission that
 * StartActivity requests through the library's PermissionActivity, then cancels the settings
 * dialog that follows. The third sends a Meizu push broadcast to the app's receivers. Results are
 * read from Robolectric's shadows, and the main looper is idled wherever a dialog or broadcast is
 * handled by posted work.
 */
package com.pelmevex.app167925.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import appserver.AppServer;

import com.pelmevex.app167925.CusMeizuPushReceiver;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MeizuPushReceiver;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.GuideActivity;
import com.pelmevex.app167925.activity.StartActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.yanzhenjie.permission.PermissionActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The guide pages, the start screen's permission request when refused, and a push message through the receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuidePermissionPushTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Nothing in the app opens the guide: it is opened as its own code expects, with no extras. */
    @Test
    public void guidePagesEndWithTheEnterButtonThatOpensTheMainScreen() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        View enter = guide.findViewById(R.id.btn_enter);
        // With three pages the last index is 2; the button is checked hidden on page 1 and shown
        // on page 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertTrue(enter.getVisibility() != View.VISIBLE);
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // One tap both finishes the guide and starts MainTabActivity, and both are asserted.
        enter.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsAskToOpenTheSettingsAndCancelLeaves() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Setup of the start screen already starts PermissionActivity. Its intent is reused to
        // build the request screen, so that screen asks for exactly the permissions the start
        // screen named.
        Intent ask = shadowOf(start).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // onRequestPermissionsResult takes parallel arrays, so one PERMISSION_DENIED is filled in
        // for each requested name.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Calling the result callback with the request's own code and names replays a refusal of
        // every permission.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        String text = start.getString(R.string.permission_read_phone);
        // The dialog comes up through posted work, so the check waits until it is showing and its
        // text contains the read-phone permission string.
        assertTrue(AppStart.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ScreenTools.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(text)));
        Dialog settings = ShadowDialog.getLatestDialog();
        // The start screen must stay open while the dialog is up; only the negative button should
        // close it.
        assertTrue(!start.isFinishing());
        ((android.support.v7.app.AlertDialog) settings).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // The click's work is posted, so the looper is idled before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void pushMessageReceivedOpensTheScreenItNames() {
        Application app = RuntimeEnvironment.getApplication();
        // The action, the category and the package together aim the broadcast at the app's own
        // receivers. The body extra is a JSON string holding a title and a direct link.
        Intent message = new Intent("com.meizu.flyme.push.intent.MESSAGE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("body", "{\"body\":{\"title\":\"Hot today\"},\"extra\":{\"direct\":\"pelmevex://thread/?tid=3\"}}");
        List<String> receivers = new ArrayList<>();
        // Lists the manifest receivers that match the intent, so the test can confirm that both
        // Meizu receiver classes would get it.
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(message, 0)) {
            receivers.add(r.activityInfo.name);
        }
        // The list found is the failure message, so a miss shows which receivers did match.
        assertTrue(receivers.toString(), receivers.contains(MeizuPushReceiver.class.getName())
                && receivers.contains(CusMeizuPushReceiver.class.getName()));
        app.sendBroadcast(message);
        // Broadcasts are delivered on the main looper, so idling runs the receivers before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // no screen of the app is open: the main screen opens and follows the message's link
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // The link from the body's extra reaches the main screen unchanged as its "direct" extra.
        assertEquals("pelmevex://thread/?tid=3", main.getStringExtra("direct"));
    }
}
