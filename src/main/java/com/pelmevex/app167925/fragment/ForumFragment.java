/*
 * Builds the forum tab from two pagers: the upper one shows board tiles that a single server fetch
 * fills, and the lower one holds three thread-list fragments linked to a tab strip. Each list
 * fragment gets its order string from ORDERS under the "SELECT_ORDER" argument, and refresh()
 * posts that same string on the app bus for the tab now shown. initView must run first, because it
 * creates the loader and adapter that bindData's callback writes into, and it then calls bindData
 * itself. A failed load leaves the failure view up, and tapping it repeats the fetch.
 */
package com.pelmevex.app167925.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.forum.ResultForumHotPlatEntity;
import com.pelmevex.app167925.forum.state.NamedFlagHolder;
import com.pelmevex.app167925.fragment.adapter.ForumHotPlatPagerAdapter;
import com.pelmevex.app167925.fragment.forum.Forum24HotFragment;
import com.pelmevex.app167925.fragment.forum.ForumLatestPublishFragment;
import com.pelmevex.app167925.fragment.forum.ForumLatestReplyFragment;
import com.squareup.okhttp.Request;

/**
 * The forum tab: the hot boards in pages of eight (the server ends the list with the tile that
 * opens all boards), then three thread lists, hot, latest published and latest replied, each
 * asking the server for its order.
 */
public class ForumFragment extends BaseFragment2 {
    /** The order each list asks for, in the order of the tabs. */
    static final String[] ORDERS = {"hits", "dateline", "lastpost"};

    @BindView(R.id.vp_forum_plates)
    ViewPager vp_forum_plates;
    @BindView(R.id.tl_forum_threads)
    TabLayout tl_forum_threads;
    @BindView(R.id.vp_forum_threads)
    ViewPager vp_forum_threads;

    private ForumHotPlatPagerAdapter platesAdapter;
    private ThreadApi<ResultForumHotPlatEntity> platesLoader;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    public void initView() {
        // Created before bindData is called at the end of this method; the success callback writes
        // into platesAdapter, so fetching first would find it null.
        platesLoader = new ThreadApi<>();
        platesAdapter = new ForumHotPlatPagerAdapter(getContext());
        vp_forum_plates.setAdapter(platesAdapter);

        // Read by index in getPageTitle, so the array needs at least ORDERS.length entries or a
        // title lookup throws.
        final String[] titles = getResources().getStringArray(R.array.forum_thread_tabs);
        vp_forum_threads.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // Position 0 maps to the hot list, 1 to latest published, and anything else to
                // latest replied; getCount limits positions to 0..2, matching ORDERS.
                if (position == 0) {
                    fragment = new Forum24HotFragment();
                } else if (position == 1) {
                    fragment = new ForumLatestPublishFragment();
                } else {
                    fragment = new ForumLatestReplyFragment();
                }
                Bundle args = new Bundle();
                // Position 1, for example, gets "dateline", the same value refresh() posts while
                // that tab is shown.
                args.putString("SELECT_ORDER", ORDERS[position]);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return ORDERS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With three pages, a limit of 2 keeps all three list fragments attached, so switching
        // tabs does not rebuild them.
        vp_forum_threads.setOffscreenPageLimit(ORDERS.length - 1);
        tl_forum_threads.setupWithViewPager(vp_forum_threads);
        initListener();
        bindData();
    }

    @Override
    public void initListener() {
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindData();
            }
        });
    }

    /** Loads the hot boards. */
    @Override
    public void bindData() {
        platesLoader.fetchForumJuhe(new ApiCallback<ResultForumHotPlatEntity>() {
            @Override
            public void onSuccess(ResultForumHotPlatEntity result) {
                super.onSuccess(result);
                // All three checks must pass; a reply with ret 0 but no data shows the failure
                // view with code 0.
                if (result.getRet() == 0 && result.getData() != null && result.getData().getForums() != null) {
                    loadingView.hide();
                    platesAdapter.setPlates(result.getData().getForums());
                } else {
                    loadingView.showFailed(result.getRet());
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                loadingView.showFailed(errorCode);
            }
        });
    }

    @Override
    public void lazyLoad() {
    }

    /** Tapping the tab again: the shown list goes to its top and reloads. */
    @Override
    public void refresh() {
        // The field is null after the view binding's unbind(), so a refresh then does nothing.
        if (vp_forum_threads != null) {
            MyApplication.getBus().post(new NamedFlagHolder(ORDERS[vp_forum_threads.getCurrentItem()], true));
        }
    }
}
