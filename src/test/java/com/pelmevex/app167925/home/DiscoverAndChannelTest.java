package com.pelmevex.app167925.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.HomeSpecialTopicActivity;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.fragment.BaiduNewsInfoFlowFragment;
import com.pelmevex.app167925.fragment.channel.ChannelFragment;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.TabFragmentFactory;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
import org.robolectric.util.ReflectionHelpers;

/**
 * The discovery tab (main tab type 5, which this build's tab list leaves out) and a channel page
 * (which nothing in the app opens), each hosted as the main screen hosts its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiscoverAndChannelTest {
    private AppServer server;
    private FragmentActivity host;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private java.util.List<String> texts() {
        return ScreenTools.visibleTexts(host.getWindow().getDecorView());
    }

    /** The discovery tab lists the server's entries; an entry opens the screen of its link. */
    @Test
    public void discoveryTabListsEntriesAndOpensOne() throws Exception {
        show(TabFragmentFactory.createTabFragment(host, 5, 0));
        assertTrue("discovery: " + texts(), AppStart.settle(() -> texts().contains("All boards") && texts().contains("Street food topic")));
        Thread.sleep(1100); // clicks within a second of the last are ignored
        View entry = ScreenTools.clickableWithText(host.getWindow().getDecorView(), "Street food topic");
        assertNotNull(entry);
        entry.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeSpecialTopicActivity.class.getName(), next.getComponent() == null
                ? host.getPackageManager().resolveActivity(next, 0).activityInfo.name : next.getComponent().getClassName());
    }

    /** A long press on a row of a channel's news names the module that the row belongs to, also below a module with nothing to show. */
    @Test
    public void longPressedNewsRowReportsItsOwnModule() throws Exception {
        // the channel's notices head its modules, with no notice at the moment
        server.list("modules").add(0, new JSONObject().fluentPut("tab_id", 10).fluentPut("type", 206).fluentPut("line", 1)
                .fluentPut("data", new JSONObject().fluentPut("show_title", 1).fluentPut("title", "Notices").fluentPut("items", new JSONArray())));
        ChannelFragment channel = ChannelFragment.newInstance(10, 0);
        show(channel);
        assertTrue("channel: " + texts(), AppStart.settle(() -> texts().contains("Make friends")));
        final BaiduNewsInfoFlowFragment news = (BaiduNewsInfoFlowFragment) channel.getChildFragmentManager().findFragmentById(R.id.fl_news);
        final RecyclerView list = news.pullRefreshRecycleView.getRecycleView();
        final BaseQfDelegateAdapter adapter = (BaseQfDelegateAdapter) list.getAdapter();
        List<QfModuleAdapter> pressed = new ArrayList<>();
        // nothing in the app listens for long presses yet: the listener a screen would set
        adapter.setItemLongClickListener((module, position) -> pressed.add(module));
        // the channel's five modules, then its news
        assertTrue(AppStart.settle(() -> adapter.getModules().size() > 5));
        adapter.notifyDataSetChanged();
        assertTrue(AppStart.settle(() -> list.getChildCount() > 0 && shadowOf(list.getChildAt(0)).getOnLongClickListener() != null));
        List<QfModuleAdapter> owners = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int row = list.getChildAdapterPosition(list.getChildAt(i));
            if (row == adapter.getItemCount() - 1) {
                continue;
            }
            // the module whose rows take in this one
            int first = 0;
            for (QfModuleAdapter module : adapter.getModules()) {
                if (row < first + module.getItemCount()) {
                    owners.add(module);
                    break;
                }
                first += module.getItemCount();
            }
            list.getChildAt(i).performLongClick();
        }
        assertEquals(owners, pressed);
    }

    /** A channel shows its column's modules over the news of its feed. */
    @Test
    public void channelShowsModulesAndNews() throws Exception {
        ChannelFragment channel = ChannelFragment.newInstance(10, 0);
        show(channel);
        assertTrue("channel: " + texts(), AppStart.settle(() -> texts().contains("Make friends")));
        final BaiduNewsInfoFlowFragment news = (BaiduNewsInfoFlowFragment) channel.getChildFragmentManager().findFragmentById(R.id.fl_news);
        final RecyclerView list = news.pullRefreshRecycleView.getRecycleView();
        boolean shown = AppStart.settle(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ScreenTools.visibleTexts(list).contains("Weekend weather: sunny and mild");
        });
        assertTrue("news of the channel: " + ScreenTools.visibleTexts(list), shown);
    }

    /** A module that the server sends without its data is left out, and the channel shows its other modules. */
    @Test
    public void channelSkipsModuleWithoutData() throws Exception {
        server.list("modules").add(0, new JSONObject().fluentPut("tab_id", 10).fluentPut("type", 206).fluentPut("line", 1));
        ChannelFragment channel = ChannelFragment.newInstance(10, 0);
        show(channel);
        assertTrue("channel: " + texts(), AppStart.settle(() -> texts().contains("Make friends")));
    }

    /** A channel pulled down after its news' second page shows its news' first page again, in place of what it showed. */
    @Test
    public void channelPulledAfterTheNextNewsPageShowsTheFirstPageAgain() throws Exception {
        for (int i = 3; i <= 14; i++) {
            server.list("news").add(((JSONObject) server.list("news").getJSONObject(0).clone()).fluentPut("id", "n" + i).fluentPut("title", "News " + i));
        }
        ChannelFragment channel = ChannelFragment.newInstance(10, 0);
        show(channel);
        final BaiduNewsInfoFlowFragment news = (BaiduNewsInfoFlowFragment) channel.getChildFragmentManager().findFragmentById(R.id.fl_news);
        final RecyclerView list = news.pullRefreshRecycleView.getRecycleView();
        assertTrue("channel: " + texts(), AppStart.settle(() -> ScreenTools.visibleTexts(list).contains("Make friends")
                && list.getAdapter().getItemCount() > 10));
        final int firstPage = list.getAdapter().getItemCount();
        // the news scrolled to their end: their second page, 4 more, goes in below
        list.scrollBy(0, 10 * list.getHeight());
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() == firstPage + 4));
        SwipeRefreshLayout pull = (SwipeRefreshLayout) channel.getView().findViewById(R.id.swiperefreshlayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() == firstPage));
    }
}
