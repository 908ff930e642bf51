package com.pelmevex.app167925.tools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the manifest's launcher activity and follows the screens the app itself opens (the start
 * screen, the guide when the app opens one, the main screen), printing what each shows. The main
 * looper runs on Robolectric's clock; answers of the server stand-in arrive on OkHttp's threads.
 */
public final class AppStart {
    /** How long (real time) to wait for a screen to open or to load. */
    private static final long WAIT_MILLIS = 20000;
    private final PrintStream out;
    private final List<ActivityController<?>> opened;

    public AppStart(PrintStream out) {
        this(out, new ArrayList<>());
    }

    /** A start that adds the screens it opens to the list, for the caller to close them. */
    public AppStart(PrintStream out, List<ActivityController<?>> opened) {
        this.out = out;
        this.opened = opened;
    }

    /** Opens the launcher and follows the app until a screen of the given class is shown. */
    public Activity startUntil(String screenClass) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start screen asks for these; the user allows them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        launch.setClassName(app, found.get(0).activityInfo.name);
        Activity current = open(launch);
        for (int step = 0; step < 5 && !current.getClass().getName().equals(screenClass); step++) {
            final Activity from = current;
            final Intent[] next = new Intent[1];
            settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
            if (next[0] == null) {
                throw new AssertionError(from.getClass().getSimpleName() + " opened no other screen");
            }
            current = open(next[0]);
        }
        return current;
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        Activity activity = controller.setup().get();
        idle();
        print(activity);
        return activity;
    }

    /** Runs the main looper until the condition holds or the wait is over; returns the condition. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(30);
        }
        return done.getAsBoolean();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public void print(Activity activity) {
        out.println("== " + activity.getClass().getName());
        for (String text : ScreenTools.visibleTexts(activity.getWindow().getDecorView())) {
            out.println("  " + text);
        }
    }
}
