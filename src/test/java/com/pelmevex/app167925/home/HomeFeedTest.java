/*
 * Drives the main tab screen against a local test server and checks the home info flow. Adding
 * threads and calling onRefresh brings the newest one on screen, and a drag at the list's end
 * makes the list longer. A notices module cut to one item stops flipping. After a restart whose
 * tab-data requests fail, the notice loaded earlier still shows. A click on a notice starts a
 * screen carrying tid 1. Every test starts from the screen that openHomeTab leaves with the seeded
 * notice visible, and stopServer destroys that activity before stopping the server.
 */
package com.pelmevex.app167925.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appserver.AppServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.fragment.home.HomeInfoFlowFragment;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.AutoTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home tab's info flow: a pull refreshes it, a scroll to its end loads the next page, an item opens its target. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedTest {
    /**
     * Started fresh for each test; tests edit its db and routes to shape what the screen's next
     * request gets back.
     */
    private AppServer server;
    /**
     * Kept so teardown can pause, stop and destroy the activity;
     * reopenedHomeShowsItsCachedPageWhenLoadingFails replaces it with a new one, and that one is
     * what teardown then destroys.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;

    @Before
    public void openHomeTab() throws Exception {
        server = TestServer.start();
        controller = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();
        main = controller.get();
        // No test begins until the seeded notice is on screen, so the home flow's first page has
        // loaded before any test touches the flow or the server's data.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(main.getWindow().getDecorView())
                .contains("The night market opens on Friday")));
    }

    @After
    public void stopServer() {
        // The activity is torn down first, while the server it talks to is still running.
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The home column's info flow (the first one the pager holds). */
    private static HomeInfoFlowFragment homeFlow(FragmentManager fm) {
        // Depth-first over the fragments in getFragments order; the first HomeInfoFlowFragment
        // found wins, and null means none was found at any depth.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeInfoFlowFragment) return (HomeInfoFlowFragment) f;
            // A fragment's children are searched only when it is added.
            HomeInfoFlowFragment inner = f.isAdded() ? homeFlow(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void pullRefreshShowsNewThreadsAndScrollingToTheEndLoadsMore() throws Exception {
        HomeInfoFlowFragment flow = homeFlow(main.getSupportFragmentManager());
        final RecyclerView list = flow.getView().findViewById(R.id.recyclerView);
        JSONArray threads = server.db.getJSONArray("threads");
        JSONObject newest = threads.getJSONObject(0);
        // Ten copies of the first thread, with tids 101 to 110, subjects "Fresh thread 1" to
        // "Fresh thread 10" and datelines now+1 to now+10, so "Fresh thread 10" carries the latest
        // dateline.
        for (int i = 1; i <= 10; i++) {
            JSONObject t = (JSONObject) newest.clone();
            t.put("tid", 100 + i);
            t.put("subject", "Fresh thread " + i);
            t.put("dateline", AppServer.now() + i);
            threads.add(t);
        }
        flow.onRefresh(); // what a pull on the list calls
        assertTrue(ScreenTools.visibleTexts(list).toString(),
                AppStart.settle(() -> ScreenTools.visibleTexts(list).contains("Fresh thread 10")));

        // Item count after the refresh; the drag at the end must push the adapter above it for the
        // test to pass.
        final int firstPage = list.getAdapter().getItemCount();
        ScreenTools.dragAtEnd(list);
        assertTrue("items after loading more: " + list.getAdapter().getItemCount(),
                AppStart.settle(() -> list.getAdapter().getItemCount() > firstPage));
    }

    /** Notices pulled down to a single one stop rolling: the one left stays in place. */
    @Test
    public void noticesPulledDownToOneStopRolling() throws Exception {
        HomeInfoFlowFragment flow = homeFlow(main.getSupportFragmentManager());
        final RecyclerView list = flow.getView().findViewById(R.id.recyclerView);
        final AutoTextView notices = ScreenTools.first(list, AutoTextView.class);
        // The notices row has to be flipping before the change, or the final assertFalse would
        // prove nothing.
        assertTrue(notices.isFlipping());
        for (Object m : server.list("modules")) {
            JSONObject module = (JSONObject) m;
            // Only notices modules (type 206) of the home column (tab_id 1) are changed; remove(1)
            // drops each one's second item.
            if (module.getIntValue("type") == 206 && module.getIntValue("tab_id") == 1) {
                module.getJSONObject("data").getJSONArray("items").remove(1);
            }
        }
        flow.onRefresh(); // what a pull on the list calls
        assertTrue(AppStart.settle(() -> {
            // The null check lets the wait go on while the list holds no AutoTextView.
            AutoTextView shown = ScreenTools.first(list, AutoTextView.class);
            return shown != null && shown.getChildCount() == 1;
        }));
        assertFalse(ScreenTools.first(list, AutoTextView.class).isFlipping());
    }

    /** The home column opened again while its page fails to load shows the page it had before. */
    @Test
    public void reopenedHomeShowsItsCachedPageWhenLoadingFails() throws Exception {
        // The activity that openHomeTab built is destroyed, so the next one built makes its own
        // request under the failing route.
        controller.pause().stop().destroy();
        // Every home/tab-data request now answers with a failure (code 1, "busy"), so the notice
        // can show only from what the first activity's load left behind.
        server.route("home/tab-data", c -> AppServer.fail(1, "busy"));
        // Reassigned so that stopServer tears down this activity and not the one already
        // destroyed.
        controller = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();
        main = controller.get();
        assertTrue(ScreenTools.visibleTexts(main.getWindow().getDecorView()).toString(),
                AppStart.settle(() -> ScreenTools.visibleTexts(main.getWindow().getDecorView())
                        .contains("The night market opens on Friday")));
    }

    /** A notice of the home column's modules opens the thread that its link names. */
    @Test
    public void moduleItemOpensItsTarget() throws Exception {
        Thread.sleep(1100); // clicks within a second of the last are ignored
        View notice = ScreenTools.clickableWithText(main.getWindow().getDecorView(), "The night market opens on Friday");
        assertNotNull(notice);
        notice.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        // The tid may ride in the intent's URI or in its extras, and either passes; the URI text
        // also serves as the failure message.
        assertTrue(next.toUri(0), next.toUri(0).contains("tid=1") || "1".equals(String.valueOf(next.getExtras().get("tid"))));
    }
}
