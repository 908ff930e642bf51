/*
 * Shows a topic screen inside a ScrollableLayout under pull-to-refresh: a header with a cover
 * image and description, a tab strip, and a pager holding one HomeSpecialTopicChildFragment per
 * tag. initViews draws the DataCache copy keyed by colId at once, then posts onRefresh, which asks
 * FeedApi for page 1 of the current tag. dataCallback hands a good response to handleData, which
 * redraws the header and builds the tabs from the network once per instance. It also caches the
 * response when it belongs to the first or default tag, and gives the list to the child whose tag
 * was requested. The tab and page listeners keep tagId and the ScrollableLayout's current child in
 * step with the selected tab.
 */
package com.pelmevex.app167925.fragment.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.HomeSpecialTopicEntity;
import com.pelmevex.app167925.entity.home.HomeSpecialTopicEntity.HomeSpecialTopicData;
import com.pelmevex.app167925.entity.home.HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo;
import com.pelmevex.app167925.entity.home.HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag;
import com.pelmevex.app167925.util.DataCache;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.wedgit.NoScrollViewPager;
import com.pelmevex.app167925.wedgit.scrollablelayoutlib.ScrollableLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;
import com.wangjing.expandablelayout.ExpandableImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeSpecialTopicFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ScrollableLayout scrollableLayout;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private SimpleDraweeView topicCover;
    private ExpandableImageView expandTextView;
    private TextView descText;
    private View divider;
    private LinearLayout topicInfoLayout;
    /**
     * Children in tab order; TopicPagerAdapter reads this list directly for its count and items,
     * and setupTabs clears and refills it in place.
     */
    private List<HomeSpecialTopicChildFragment> fragments;
    private TopicPagerAdapter pagerAdapter;
    private int colId;
    /**
     * Tag of the selected tab, used by the next loadData; setupTabs sets it to the first tag or 0,
     * and the listeners update it on selection.
     */
    private int tagId;
    /**
     * Copy of tagId taken when a request is sent, so the response is routed by the tag it was
     * asked for even if the user switched tabs meanwhile.
     */
    private int requestTagId;
    private int page = 1;
    private int currentTab;
    /**
     * Passed to the request as the cursor; every refresh resets it to 0.
     */
    private int offset;
    private DataCache cache;
    /**
     * Last tag list given to setupTabs, used to map tab positions to tag ids and back.
     */
    private List<HomeSpecialTopicTag> tags;
    private String cacheKey = null;
    /**
     * Lets handleData build tabs from the network only once; onDestroy sets it back to true.
     */
    private boolean firstLoad = true;

    /**
     * The bundle is expected to carry the "col_id" int; initViews falls back to 0 when it is
     * absent.
     */
    public static HomeSpecialTopicFragment newInstance(Bundle args) {
        HomeSpecialTopicFragment fragment = new HomeSpecialTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HomeSpecialTopicFragment newInstance(int colId) {
        Bundle args = new Bundle();
        args.putInt("col_id", colId);
        return newInstance(args);
    }

    @Override
    public void lazyLoad() {
        // Views are looked up here on first visibility, not when the view is created.
        loadingView.showLoading(false);
        initViews();
    }

    @Override
    protected void parseArguments() {
        loadingView.showInitialLoading(false);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (getArguments() != null) {
            colId = getArguments().getInt("col_id", 0);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) getRootView().findViewById(R.id.swiperefreshlayout);
        scrollableLayout = (ScrollableLayout) getRootView().findViewById(R.id.scrollableLayout);
        viewPager = (NoScrollViewPager) getRootView().findViewById(R.id.viewpager);
        topicCover = (SimpleDraweeView) getRootView().findViewById(R.id.smv_topic);
        divider = getRootView().findViewById(R.id.view_line);
        topicInfoLayout = (LinearLayout) getRootView().findViewById(R.id.ll_topic);
        expandTextView = (ExpandableImageView) getRootView().findViewById(R.id.expand_text_view);
        descText = (TextView) getRootView().findViewById(R.id.expandable_text);
        tabLayout = (TabLayout) getRootView().findViewById(R.id.tabLayout);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The cached copy is shown before any request, so the screen has content while the refresh
        // runs.
        cache = DataCache.get(this.context);
        cacheKey = "special_topic_cache_key" + colId;
        HomeSpecialTopicData cacheData = (HomeSpecialTopicData) cache.getAsObject(cacheKey);
        if (cacheData != null) {
            page = 1;
            showTopicInfo(cacheData);
        }
        // Posting runs the first refresh from the view's message queue after the current work,
        // rather than inside lazyLoad.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
        scrollableLayout.setOnScrollListener(new ScrollableLayout.ScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                //判断是否滚动到顶部
                if (currentY > 0) {
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    swipeRefreshLayout.setEnabled(true);
                }
            }
        });
    }

    /**
     * Draws cached data: header, tabs and tab listeners. handleData calls setupTabs again on the
     * first network response.
     */
    private void showTopicInfo(HomeSpecialTopicData tData) {
        if (tData.getInfo() != null) {
            HomeSpecialTopicInfo info = tData.getInfo();
            // Same header drawing as in handleData, here from the cached copy.
            String abs = "摘  要   |   " + info.getDesc();
            SpannableStringBuilder builder = new SpannableStringBuilder(abs);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color
                    .color_4ca2ff));
            // "摘  要" is four characters, so the first span colours characters 0 to 4 and the
            // second colours the next four, "   |", at 4 to 8. The description after them keeps
            // the default colour.
            builder.setSpan(colorSpan, 0, "摘  要".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_DDDDDD));
            builder.setSpan(colorSpan, "摘  要".length(), "摘  要".length() + "   |".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            expandTextView.setText(TextUtil.formatText(getContext(), descText, builder));
            // Width over height as a float; for example, a 750 by 300 cover gives 2.5, so the view
            // is 2.5 times as wide as tall.
            float ratio = info.getCover_w() * 1.0f / info.getCover_h();
            topicCover.setAspectRatio(ratio);
            // Concatenating with "" turns the cover into a String before parsing.
            topicCover.setImageURI(Uri.parse(info.getCover() + ""));
        }
        // Runs even without info, so a cached entry with only tags still gets its tabs.
        setupTabs(tData.getTag());
        if (tData.getTag() != null && tData.getTag().size() > 0) {
            divider.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
            // Listeners are attached here for the cached path. handleData attaches them only when
            // the cache had no tags, so they are not registered twice.
            tabLayout.addOnTabSelectedListener(tabListener);
            viewPager.addOnPageChangeListener(pageListener);
        } else {
            divider.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        try {
            // Scrolls the header back into view and shows the spinner, then fetches page 1 again
            // after 500 ms. The isRefreshing check keeps a second call from queuing another
            // delayed load.
            if (scrollableLayout != null) {
                scrollableLayout.scrollTo(0, 0);
                if (swipeRefreshLayout != null && (!swipeRefreshLayout.isRefreshing())) {
                    swipeRefreshLayout.setRefreshing(true);
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                            page = 1;
                            offset = 0;
                            loadData();
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        // Same steps as initView: scroll to top, show the spinner, then reload page 1 after 500 ms
        // unless a refresh is already showing.
        try {
            if (scrollableLayout != null) {
                scrollableLayout.scrollTo(0, 0);
                if (swipeRefreshLayout != null && (!swipeRefreshLayout.isRefreshing())) {
                    swipeRefreshLayout.setRefreshing(true);
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                            page = 1;
                            offset = 0;
                            loadData();
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData() {
        // Drops this column's cached first page, so the next initViews, and a child reading the
        // same key, find no cached copy.
        if (cache != null)
            cache.remove(cacheKey);
    }

    private FeedApi<HomeSpecialTopicEntity> request;

    /**
     * 加载合集数据
     */
    public void loadData() {
        if (request == null) {
            request = new FeedApi<>();
        }
        // Captured with the request; handleData uses it to pick the child and to decide caching.
        requestTagId = tagId;
        // colId goes in the position the child uses for hid; page and offset form the paging
        // cursor.
        request.fetchTabTagPage(colId, tagId, page, offset, dataCallback);
    }

    private ApiCallback<HomeSpecialTopicEntity> dataCallback = new ApiCallback<HomeSpecialTopicEntity>() {
        @Override
        public void onError(Request call, Exception e, int retCode) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Only a failed first page with nothing cached replaces the screen with the failure
            // view; with cached data on screen, the error only stops the spinner.
            if (page == 1) {
                HomeSpecialTopicData tData = (HomeSpecialTopicData) cache.getAsObject(cacheKey);
                if (tData == null) {
                    // Retry shows the loading view and repeats the request with the same page and
                    // tag.
                    loadingView.showFailed(false, retCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(false);
                            loadData();
                        }
                    });
                }
            }
        }

        @Override
        public void onSuccess(HomeSpecialTopicEntity entity) {
            super.onSuccess(entity);
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Dismissed before the switch, so every ret, including unknown ones, clears the
            // loading view first.
            loadingView.dismissLoading();
            switch (entity.getRet()) {
                case 0:
                    // ret 0 without data does nothing more and leaves the current content.
                    if (entity.getData() != null) {
                        HomeSpecialTopicData tData = entity.getData();
                        handleData(tData, true);
                    }
                    break;
                // 1301 shows the server's text in the loading view instead of the failure view.
                case 1301:
                    loadingView.showMessage(false, entity.getText());
                    break;
                default:
                    // Any other ret is handled like a network error.
                    if (page == 1) {
                        HomeSpecialTopicData tData = (HomeSpecialTopicData) cache.getAsObject(cacheKey);
                        if (tData == null) {
                            loadingView.showFailed(false, entity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoading(false);
                                    loadData();
                                }
                            });
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Builds one child per tag plus its tab title. Only the first child is told not to fetch its
     * own first page: it reads the cached first page, and handleData can push responses to it. The
     * other children fetch page 1 themselves when first shown. A blank tag name becomes "专题" plus
     * its index, so an unnamed third tag gets "专题2"; with no tags, a single child with tag 0 and
     * title "专题" is used.
     */
    private void setupTabs(List<HomeSpecialTopicTag> tagList) {
        List<String> titles = new ArrayList<>();
        this.tags = tagList;
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                if (TextUtils.isEmpty(tagList.get(i).getTag_name())) {
                    titles.add("专题" + i);
                } else {
                    titles.add(tagList.get(i).getTag_name());
                }
                if (i == 0) {
                    tagId = tagList.get(i).getTag_id();
                    fragments.add(HomeSpecialTopicChildFragment.newInstance(HomeSpecialTopicFragment.this.colId, 0,
                            tagList.get(i).getTag_id(), false));
                } else {
                    fragments.add(HomeSpecialTopicChildFragment.newInstance(HomeSpecialTopicFragment.this.colId, 0,
                            tagList.get(i).getTag_id(), true));
                }
            }
        } else {
            tagId = 0;
            titles.add("专题");
            fragments.add(HomeSpecialTopicChildFragment.newInstance(HomeSpecialTopicFragment.this.colId, 0, 0, false));
        }
        // Created once; later calls swap in the new titles and notify, and because getItemPosition
        // returns POSITION_NONE, every page is recreated from the refilled fragments list.
        if (pagerAdapter == null) {
            pagerAdapter = new TopicPagerAdapter(getChildFragmentManager(), titles);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setTitles(titles);
        }
        if (fragments.size() > 0) {
            // Points the ScrollableLayout's helper at the first child, matching setCurrentItem(0)
            // below; the listeners update it on later selections.
            scrollableLayout.getHelper().setCurrentScrollableChild(fragments.get(0));
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * Pages come straight from the outer fragments list, so that list and titles must have the
     * same length and order.
     */
    public class TopicPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;

        public TopicPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        public HomeSpecialTopicChildFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so children
            // replaced by setupTabs show up.
            return POSITION_NONE;
        }
    }

    /**
     * Keeps tagId and the ScrollableLayout's child in step with the chosen tab. The bounds check
     * leaves tagId unchanged for a position past tags, such as the single default tab when tags is
     * empty.
     */
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            currentTab = tab.getPosition();
            if (tags != null && currentTab < tags.size()) {
                tagId = tags.get(currentTab).getTag_id();
            }
            scrollableLayout.getHelper().setCurrentScrollableChild(fragments.get(tab.getPosition()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Same updates as tabListener, for swipes; when both fire for one selection, they set the same
     * values.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            if (tags != null && currentTab < tags.size()) {
                tagId = tags.get(currentTab).getTag_id();
            }
            scrollableLayout.getHelper().setCurrentScrollableChild(fragments.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 1 with a zero cursor for the current tag.
        page = 1;
        offset = 0;
        loadData();
    }

    @Override
    public void onDestroy() {
        // Removes this fragment's tab and page listeners along with its references to the views.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            viewPager = null;
        }
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
        }
        pagerAdapter = null;
        // Reset so the next lazy load builds the tabs from the network again.
        firstLoad = true;
        super.onDestroy();
    }

    private void handleData(HomeSpecialTopicData tData, boolean fromNetWork) {
        // A first page without info shows the empty view, but the tabs, cache and list are still
        // processed below.
        if (page == 1 && tData != null && tData.getInfo() == null) {
            loadingView.showEmpty(false);
        }
        if (page == 1) {
            if (tData != null && tData.getInfo() != null) {
                HomeSpecialTopicInfo info = tData.getInfo();
                String abs = "摘  要   |   " + info.getDesc();
                SpannableStringBuilder builder = new SpannableStringBuilder(abs);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor
                        (getContext(), R.color.color_4ca2ff));
                builder.setSpan(colorSpan, 0, "摘  要".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_DDDDDD));
                builder.setSpan(colorSpan, "摘  要".length(), "摘  要".length() + "   |".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                expandTextView.setText(TextUtil.formatText(getContext(), descText, builder));
                float ratio = info.getCover_w() * 1.0f / info.getCover_h();
                topicCover.setAspectRatio(ratio);
                topicCover.setImageURI(Uri.parse(info.getCover() + ""));
            }
            // Tabs come from the network once per instance; later refreshes update the header and
            // list but keep the existing tabs.
            if (fromNetWork && firstLoad && viewPager != null && tData != null) {
                firstLoad = false;
                setupTabs(tData.getTag());
                if (tData.getTag() != null && tData.getTag().size() > 0) {
                    divider.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    // This read happens before the cache.put below, so it sees the previously
                    // cached copy, the one showTopicInfo drew.
                    HomeSpecialTopicData cacheData = (HomeSpecialTopicData) cache.getAsObject(cacheKey);
                    if (cacheData == null || cacheData.getTag() == null || cacheData.getTag().size() == 0) {
                        tabLayout.setupWithViewPager(viewPager);
                        tabLayout.addOnTabSelectedListener(tabListener);
                        viewPager.addOnPageChangeListener(pageListener);
                    }
                } else {
                    divider.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                }
            }
            if (fromNetWork && tData != null) {
                // Only the first tab's data is cached, matching what showTopicInfo and the first
                // child read back. For example, with tag ids 7 and 9, a response for 7 or for 0 is
                // stored and one for 9 is not.
                if (requestTagId == 0) {
                    cache.put(cacheKey, tData);
                } else if (tags != null && tags.size() > 0 && requestTagId == tags.get(0).getTag_id()) {
                    cache.put(cacheKey, tData);
                }
            }
        }
        LogUtil.d("HomeSpecialTopicChildFragment", "onResponseSuccess setData" + tagId);
        // The list goes to the child of the requested tag only. The size check guards against
        // the index pointing past the list.
        int index = tabIndexOf(requestTagId);
        if (fragments != null && index >= 0 && fragments.size() > index)
            fragments.get(index).setData(tData.getLast_time(), tData.getList());
    }

    /**
     * Maps a tag id to its tab position: 0 gives 0, and a known id gives its index, so 9 among
     * tags 7, 9 gives 1. An unknown id gives -1, so nothing is routed.
     */
    private int tabIndexOf(int id) {
        if (id == 0) {
            return 0;
        }
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).getTag_id() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_special_topic;
    }
}
