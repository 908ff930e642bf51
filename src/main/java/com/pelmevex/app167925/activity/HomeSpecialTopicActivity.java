/*
 * Shows a special-topic page for one subject id: a cover image, an expandable summary, an optional
 * share button and one list fragment per tag in a tab pager. The id comes either from a deep
 * link's sid query parameter or from an sid intent extra. initView then triggers onRefresh, which
 * resets paging and calls getData. Each server response lands in dataCallback, which fills the
 * header, builds the tabs on the first successful load and hands the list to the fragment at
 * tabIndex. Tab and page listeners keep tabIndex and tagId in step, so the next fetch or refresh
 * targets the visible tag.
 */
package com.pelmevex.app167925.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.home.HomeSpecialTopicEntity;
import com.pelmevex.app167925.entity.home.HomeSubjectShareEntity;
import com.pelmevex.app167925.fragment.home.HomeSpecialTopicChildFragment;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.wedgit.NoScrollViewPager;
import com.pelmevex.app167925.wedgit.dialog2.ShareDialog;
import com.pelmevex.app167925.wedgit.scrollablelayoutlib.ScrollableLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;
import com.wangjing.expandablelayout.ExpandableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout's pull gesture calls onRefresh directly.
 */
public class HomeSpecialTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RelativeLayout shareLayout;
    private SwipeRefreshLayout refreshLayout;
    private ScrollableLayout scrollableLayout;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;

    private SimpleDraweeView coverImage;
    private ExpandableImageView descExpandView;
    private View lineView;
    private TextView descTextView;
    private FeedApi<HomeSpecialTopicEntity> dataLoader;
    /**
     * Request state read by getData: tagId is the tag of the visible tab, page and lastTime are
     * the paging arguments reset by onRefresh, and tabIndex picks which fragment receives the next
     * response.
     */
    private int subjectId, tagId, page = 1, lastTime, tabIndex;
    /**
     * Null until the first successful response; handleSuccess uses that null to build the tabs
     * once.
     */
    private TabPagerAdapter pagerAdapter;
    private List<HomeSpecialTopicChildFragment> fragments;
    private List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tags;
    /**
     * Receives the results of fetchSubjectIndex; onSuccess forwards to handleSuccess.
     */
    private ApiCallback<HomeSpecialTopicEntity> dataCallback = new ApiCallback<HomeSpecialTopicEntity>() {

        @Override
        public void onSuccess(HomeSpecialTopicEntity object) {
            handleSuccess(object);
        }

        @Override
        public void onError(Request call, Exception e, int id) {
            // Stops the pull-to-refresh spinner so a failed load does not leave it running.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            loadingView.showFailed(id);
            // The retry click repeats getData with the current subjectId, tagId, page and
            // lastTime.
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.showLoading();
                    getData();
                }
            });
        }

        public void handleSuccess(final HomeSpecialTopicEntity homeSpecialTopicEntity) {
            super.onSuccess(homeSpecialTopicEntity);
            loadingView.dismissLoadingView();
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Ret 0 renders the data, 1301 shows the server's text as a message, and any other
            // code shows a failure view with a retry listener.
            switch (homeSpecialTopicEntity.getRet()) {
                case 0:
                    if (homeSpecialTopicEntity.getData() != null) {
                        HomeSpecialTopicEntity.HomeSpecialTopicData data = homeSpecialTopicEntity.getData();
                        if (data.getInfo() != null) {
                            HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo info = data.getInfo();
                            // The empty view appears for a first page with no cover and no items,
                            // yet the rest of the header is still filled in below.
                            if (page == 1 && TextUtils.isEmpty(info.getCover()) && data.getList().size() == 0) {
                                loadingView.showEmpty();
                            }
                            // The summary gets a label and bar prefix: characters 0 to 4 (the
                            // label with its two inner spaces) take one color, and characters 4 to
                            // 8 (three spaces and the bar) take another.
                            String desc = "摘  要   |   " + info.getDesc();
                            SpannableStringBuilder spanText = new SpannableStringBuilder(desc);
                            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HomeSpecialTopicActivity.this, R.color.color_4ca2ff)), 0, "摘  要".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HomeSpecialTopicActivity.this, R.color.color_DDDDDD)), "摘  要".length(), ("摘  要" + "   |").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // TextUtil.formatText receives descTextView, the inner text view of
                            // descExpandView, along with the styled text.
                            descExpandView.setText(TextUtil.formatText(HomeSpecialTopicActivity.this, descTextView, spanText));
                            // Width over height in floating point, e.g. a 750 by 300 cover gives
                            // 2.5, so the drawee view's height follows its width in that
                            // proportion.
                            float ratio = info.getCover_w() * 1f / info.getCover_h();
                            coverImage.setAspectRatio(ratio);
                            // Appending an empty string turns a null cover into the text null
                            // instead of passing null to Uri.parse.
                            coverImage.setImageURI(Uri.parse(info.getCover() + ""));
                            if (!TextUtils.isEmpty(info.getName())) {
                                // The toolbar title keeps the default set in initView unless the
                                // response carries a name.
                                setupToolbar(toolbar, info.getName());
                            }
                            // The share button stays INVISIBLE, as set in initView,
                            // until a response carries share data.
                            if (data.getShare() != null) {
                                shareLayout.setVisibility(View.VISIBLE);
                                final HomeSubjectShareEntity share = data.getShare();
                                // The listener captures this response's share entity; a later
                                // response with share data replaces the listener.
                                shareLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // One ShareDialog is created on the first tap and reused
                                        // for every later tap.
                                        if (shareDialog == null) {
                                            shareDialog = new ShareDialog(context);
                                        }
                                        shareDialog.showShare(subjectId + "", share.getTitle(), share.getUrl(),
                                            share.getDesc(), share.getImg(), 5, 1, share.getDirect());
                                        // The copy-link entry is made visible on each tap and its
                                        // listener rebound to this share entity.
                                        shareDialog.getCopyLinkView().setVisibility(View.VISIBLE);
                                        shareDialog.getCopyLinkView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // An empty or null URL shows a toast instead of
                                                // copying; both branches close the dialog.
                                                if (TextUtils.isEmpty(share.getUrl())) {
                                                    Toast.makeText(HomeSpecialTopicActivity.this, "未获取到链接", Toast.LENGTH_SHORT).show();
                                                    shareDialog.dismiss();
                                                } else {
                                                    // The URL is placed on the system clipboard as plain
                                                    // text.
                                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                                    cmb.setPrimaryClip(ClipData.newPlainText("label", share.getUrl()));
                                                    Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();
                                                    shareDialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else if (page == 1 && data.getList().size() == 0) {
                            // Without an info block, the empty view depends only on a first page
                            // with an empty list.
                            loadingView.showEmpty();
                        }
                        // Tabs are built once; later refreshes reuse the same fragments and only
                        // deliver new data.
                        if (pagerAdapter == null) {
                            setupTabs(data.getTag());
                            // The tab strip and its divider appear only when there is at least one
                            // tag; with none, setupTabs has still created a single fragment to
                            // receive the list.
                            if (data.getTag() != null && data.getTag().size() > 0) {
                                lineView.setVisibility(View.VISIBLE);
                                tabLayout.setVisibility(View.VISIBLE);
                                // setupWithViewPager links the strip to the pager, and the two
                                // listeners keep tabIndex and tagId in sync from either side.
                                tabLayout.setupWithViewPager(viewPager);
                                tabLayout.addOnTabSelectedListener(tabSelectedListener);
                                viewPager.addOnPageChangeListener(pageChangeListener);
                            } else {
                                lineView.setVisibility(View.GONE);
                                tabLayout.setVisibility(View.GONE);
                            }
                        }
                        // The list goes to the fragment at tabIndex together with last_time, so a
                        // response fills whichever tab is selected when it is handled.
                        fragments.get(tabIndex).setData(data.getLast_time(), data.getList());
                    } else {
                        // Ret 0 without a data object is shown as a message rather than as empty.
                        loadingView.showMessage(false, homeSpecialTopicEntity.getText());
                    }

                    break;
                case 1301:
                    loadingView.showMessage(false, homeSpecialTopicEntity.getText());
                    break;
                default:
                    loadingView.showFailed(homeSpecialTopicEntity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading();
                            getData();
                        }
                    });
            }
        }

    };
    private ShareDialog shareDialog;
    /**
     * True when back navigation should go through finishToMain instead of a plain finish; set from
     * the intent in initData.
     */
    private boolean goToMain = false;
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Selecting a tab updates the tag used by the next getData, e.g. position 2 sets tagId
            // to the id of tags[2]; the bounds check leaves tagId unchanged for a position beyond
            // tags.
            tabIndex = tab.getPosition();
            if (tags != null && tabIndex < tags.size()) {
                tagId = tags.get(tabIndex).getTag_id();
            }
            // The scrollable layout is pointed at the selected fragment so its scroll handling
            // follows the visible list.
            scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(tab.getPosition()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Mirrors the tab listener so a page change made through the pager yields the same
            // tabIndex and tagId.
            tabIndex = position;
            if (tags != null && tabIndex < tags.size()) {
                tagId = tags.get(tabIndex).getTag_id();
            }
            scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(position));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_special_topic);
        if (getIntent() != null) {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            // A VIEW intent is a deep link: goToMain becomes true only when this activity is the
            // task root, overriding the isGoToMain extra.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    goToMain = true;
                } else {
                    goToMain = false;
                }
                Uri uri = getIntent().getData();
                if (uri != null) {
                    // A missing or non-numeric sid makes parseInt throw; the exception is logged
                    // and subjectId stays 0.
                    try {
                        subjectId = Integer.parseInt(uri.getQueryParameter("sid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Other launches carry sid as an int extra, defaulting to 0.
                subjectId = getIntent().getIntExtra("sid", 0);
            }
        }
        initView();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        // goToMain must be resolved before this point because the slide-back behaviour and the
        // toolbar's finish action both receive it here.
        setSlidrCanBackIsGoMain(goToMain);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        coverImage = (SimpleDraweeView) findViewById(R.id.smv_topic);
        lineView = findViewById(R.id.view_line);
        descExpandView = (ExpandableImageView) findViewById(R.id.expand_text_view);
        descTextView = (TextView) findViewById(R.id.expandable_text);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        setupToolbarWithFinish(toolbar, "专题", goToMain);
        // Hidden but still taking space until a response with share data makes it visible.
        shareLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        // The loading view stays until the first response dismisses it or replaces it with a
        // failure, empty or message view.
        loadingView.showLoading();
        // Posted so the refresh indicator is switched on and the first load starts after initView
        // has returned and the view is attached.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        scrollableLayout.setOnScrollListener(new ScrollableLayout.ScrollListener() {


            // pull-to-refresh is only enabled while the layout is scrolled to the top
            @Override
            public void onScroll(int currentY, int maxY) {
                if (currentY > 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            finishToMain();
        } else {
            finish();
        }
    }

    // get data from server
    public void getData() {
        // The loader is created on first use and reused for each later request.
        if (dataLoader == null) {
            dataLoader = new FeedApi<>();
        }
        // Sends the current subjectId, tagId, page and lastTime; results go to dataCallback.
        dataLoader.fetchSubjectIndex(subjectId, tagId, page, lastTime, dataCallback);
    }

    private void setupTabs(List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tags) {
        List<String> titleList = new ArrayList<>();
        // Stores the list so the tab listeners can map a position back to a tag id.
        this.tags = tags;
        // A new fragment list is built on each call; the adapter below holds this same list
        // instance.
        fragments = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                // Blank names fall back to a numbered title, e.g. the tag at index 3 gets the
                // default prefix followed by 3.
                if (TextUtils.isEmpty(tags.get(i).getTag_name())) {
                    titleList.add("专题" + i);
                } else {
                    titleList.add(tags.get(i).getTag_name());
                }
                // The first tag's id becomes the initial tagId and its fragment is created with
                // false as the last argument; every other tag's fragment gets true.
                if (i == 0) {
                    tagId = tags.get(i).getTag_id();
                    fragments.add(HomeSpecialTopicChildFragment.newInstance(0, subjectId, tags.get(i).getTag_id(), false));
                } else {
                    fragments.add(HomeSpecialTopicChildFragment.newInstance(0, subjectId, tags.get(i).getTag_id(), true));
                }
            }
        } else {
            // Without tags a single fragment with tag id 0 is created, so fragments.get(0) here
            // and fragments.get(tabIndex) in handleSuccess still find an entry.
            titleList.add("专题");
            fragments.add(HomeSpecialTopicChildFragment.newInstance(0, subjectId, 0, false));
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setNoScroll(true);
        // Starts the scrollable layout on the first fragment, matching the tabIndex default of 0.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 1 with lastTime 0 and keeps the current tagId, so it
        // reloads the visible tab.
        page = 1;
        lastTime = 0;
        getData();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super.onDestroy so the pager and tab strip stop holding
        // listeners that capture this activity.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }

    /**
     * Serves fragments and titles from the lists built by setupTabs; one position indexes both
     * lists, so they must have the same length.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<HomeSpecialTopicChildFragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<HomeSpecialTopicChildFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // A null list reports zero pages.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
