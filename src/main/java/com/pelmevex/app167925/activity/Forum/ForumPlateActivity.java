/*
 * Shows one forum section, chosen by a forum id from an intent extra or from the fid query
 * parameter of a VIEW link, as a header list above a three-tab pager of thread lists. initData or
 * onNewIntent reads the intent, then initView builds fresh adapters and requesters, bindListeners
 * wires the controls, and loadData makes one request whose answer fills the header, hands the
 * first page's feed to the pager by a sticky bus event, and sets up filter, theme-type, share and
 * favourite state. Refreshes, tab changes and the type popup talk to the pages through the
 * application bus, whose events come back into the onEvent methods. The fields forumName,
 * currentTab, isRefreshing, themeType and filterItems are shared by all these paths.
 */
package com.pelmevex.app167925.activity.Forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.infoflow2.InfoFlowDelegate;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.forum.ForumPlateFilterEntity;
import com.pelmevex.app167925.entity.forum.ForumPlateShareEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowForumExtEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.event.SelectableItem;
import com.pelmevex.app167925.forum.state.ModuleItemsHolder;
import com.pelmevex.app167925.forum.state.ModuleListHolder;
import com.pelmevex.app167925.forum.state.PositionState;
import com.pelmevex.app167925.forum.state.TabIndexHolder;
import com.pelmevex.app167925.forum.state.TypeNameHolder;
import com.pelmevex.app167925.fragment.adapter.ForumPlatePagerAdapter;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.DrawableTintUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.AlphaMaskLayout;
import com.pelmevex.app167925.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app167925.wedgit.FilterPopupWindow;
import com.pelmevex.app167925.wedgit.ForumSelectPopup;
import com.pelmevex.app167925.wedgit.NoHScrollFixedViewPager;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app167925.wedgit.QFSwipeRefreshLayout;
import com.pelmevex.app167925.wedgit.dialog2.ShareDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.ScrollableLayout;

public class ForumPlateActivity extends BaseActivity {
    /**
     * Intent extra key for the forum id; the same text is also read as the query parameter name of
     * a VIEW link.
     */
    public static final String FID = "fid";
    public static final String FNAME = "FNAME";
    /**
     * Extra keys for where the screen was opened from; both values are only used to fill the
     * SelectableItem posted after a favourite change.
     */
    public static final String F_FROM_SOURCE_BY_ALLPLAT = "from_source_by_allplat";
    public static final String F_CHILD_PLAT_INDEX = "f_child_plat_index";

    private boolean fromAllPlat = false;    //是否来自全部版块
    /**
     * Stays -1 unless the intent supplies it, and is only copied into the event when fromAllPlat
     * is true.
     */
    private int childPlatIndex = -1;    //子版块的index

    @BindView(R.id.rl_toolbar)
    DoubleTapRelativeLayout rl_toolbar;

    @BindView(R.id.aml_layout)
    AlphaMaskLayout aml_layout;

    @BindView(R.id.imv_collect)
    ImageView imv_collect;

    @BindView(R.id.rcv)
    RecyclerView rv_content;

    @BindView(R.id.fab)
    FloatingActionButton iv_publish;

    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollable_layout;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabLayout;

    @BindView(R.id.vp_pager)
    NoHScrollFixedViewPager viewpager;

    @BindView(R.id.swipe_refresh)
    QFSwipeRefreshLayout srf_refresh;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_forum_name)
    TextView tv_forum_name;

    @BindView(R.id.imv_filter)
    ImageView imv_filter;

    @BindView(R.id.icon_share)
    LinearLayout icon_share;

    @BindView(R.id.iv_forward)
    ImageView iv_forward;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    /**
     * Null until the intent is read; an empty or null id makes initData and onNewIntent show the
     * empty view and skip loading.
     */
    private String forumId = null;
    /**
     * When true, back leaves through finishToMain instead of finish.
     */
    private boolean goToMain = false;

    private String forumName = null;
    /**
     * -1 means no tab chosen yet; the first successful load replaces it with the server's tab, and
     * onPageSelected keeps it in step afterwards.
     */
    private int currentTab = -1;

    /**
     * True only while a swipe refresh reload is in flight, so the answer does not post a new
     * sticky feed or refill the filter popup.
     */
    private boolean isRefreshing = false;
    private boolean filterOpened;
    private FilterPopupWindow filterPopup;

    private ThemeTypeEntity themeType;
    private List<ThemeTypeEntity.TypesBean> themeTypes;
    private ForumSelectPopup forumSelectPopup;
    /**
     * 1 sends the publish button to SelectTypeActivity; any other value opens ForumPublishActivity
     * directly.
     */
    private int isSort;

    private ForumPlateShareEntity shareInfo;
    private InfoFlowForumExtEntity forumInfo;
    private ShareDialog shareHelper;
    private ProgressDialog progressDialog;
    private ThreadApi<SimpleReplyEntity> favorRequester;

    private List<ForumPlateFilterEntity> filterItems;   //筛选条件

    /**
     * Three tab titles handed to the pager adapter; onPageSelected treats index 2, the third, as
     * the tab without a filter.
     */
    private String[] sortLabels = {"最新回复", "最新发布", "精华热帖"};

    // 数据展示
    private InfoFlowDelegate contentAdapter;
    private VirtualLayoutManager layoutManager;

    private ThreadApi<ModuleDataEntity> moduleDataRequester;
    private ForumPlatePagerAdapter pagerAdapter;
    private long postInDbId;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_forum_plate);
        ButterKnife.bind(this);

        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        // -1 when the extra is absent; the value is stored in AppSettings for the rest of the app
        // to read.
        postInDbId = getIntent().getLongExtra("post_in_db_id", -1);

        AppSettings.getInstance().setPostInDbId(postInDbId);

        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        try {
            // A VIEW link carries only the fid, so the name starts empty and is filled from the
            // server answer in setCollectInfo.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    forumId = uri.getQueryParameter(FID);
                    forumName = "";
                    // A link that started a new task has no screen below it, so back must go to
                    // the main screen.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            } else {
                forumId = getIntent().getStringExtra(FID);
                // Any exception here is only printed; forumId keeps whatever was assigned before
                // it, and the empty check below decides what happens next.
                forumName = getIntent().getExtras().getString(FNAME, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(forumId)) {
            // Loading starts only with a forum id; the views must exist before loadData because
            // its callback writes into them.
            setSlidrCanBack();
            loadingView.showLoading();
            initView();
            bindListeners();
            loadData();
        } else {
            loadingView.showEmpty(false);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Read after the load is started, which works only because these values are first used
        // when the favourite button is used, well after this method ends.
        fromAllPlat = getIntent().getBooleanExtra(F_FROM_SOURCE_BY_ALLPLAT, false);
        childPlatIndex = getIntent().getIntExtra(F_CHILD_PLAT_INDEX, -1);

        // These create filterPopup, forumSelectPopup and themeTypes, which the loadData callback
        // uses; they must exist before that asynchronous answer arrives.
        initForumSelectPopup();
        initFilterPopup();
        filterPopup.setCurrentTab(0);
    }

    @Override
    protected void initLayout() {
    }

    /**
     * A second launch with the activity alive reuses it: the new intent is stored with setIntent,
     * read the same way as in initData, and the whole view set is rebuilt for the new forum.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        try {
            postInDbId = intent.getLongExtra("post_in_db_id", -1);
            AppSettings.getInstance().setPostInDbId(postInDbId);

            fromAllPlat = intent.getBooleanExtra(F_FROM_SOURCE_BY_ALLPLAT, false);
            childPlatIndex = intent.getIntExtra(F_CHILD_PLAT_INDEX, -1);
            // Reads the fresh intent here because setIntent has just replaced it.
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                forumId = (uri != null) ? uri.getQueryParameter(FID) : null;
                forumName = "";
                if (uri != null) {
                    // As in initData, a link that made this the task root means back goes to main.
                    goToMain = isTaskRoot();
                }
            } else {
                forumId = intent.getStringExtra(FID);
                forumName = (intent.getStringExtra(FNAME) != null) ? intent.getStringExtra(FNAME) : "";
            }
            // Reset so the coming answer is treated as a first load, posting the feed and filling
            // the filter popup again.
            isRefreshing = false;
            if (StringUtils.isEmpty(forumId)) {
                loadingView.showEmpty(false);
            } else {
                initView();
                loadingView.showLoading();
                bindListeners();
                loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds new requesters, header adapter and pager adapter for the current forumId, so calling
     * it again for another forum drops the old ones.
     */
    private void initView() {
        //初始化swiperRefresh的颜色
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        shareHelper = new ShareDialog(context);
        moduleDataRequester = new ThreadApi<ModuleDataEntity>();
        favorRequester = new ThreadApi<SimpleReplyEntity>();

        toolbar.setContentInsetsAbsolute(0, 0);
        // Prefixing "" turns a null name into the text "null" instead of throwing.
        tv_forum_name.setText("" + forumName);
        // The title only becomes clickable once the server sends theme types.
        tv_forum_name.setEnabled(false);
        imv_filter.setVisibility(View.GONE);
        layoutManager = new VirtualLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);
        contentAdapter = new InfoFlowDelegate(this, rv_content.getRecycledViewPool(), layoutManager, true);
        rv_content.setAdapter(contentAdapter);

        viewpager.removeAllViews();
        // Clears any feed kept from an earlier load before the new pager makes its pages, so they
        // do not pick up another forum's list.
        MyApplication.getBus().removeStickyEvent(ModuleListHolder.class);
        pagerAdapter = new ForumPlatePagerAdapter(getSupportFragmentManager(), forumId, sortLabels);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewpager);
        // With three tabs, a limit of 2 keeps every page alive whichever one is current.
        viewpager.setOffscreenPageLimit(2);
    }

    /**
     * Requests the forum's first page and passes the answer to handleEntity; on a network error
     * the loading view shows a failure whose click calls loadData again.
     */
    private void loadData() {
        moduleDataRequester.fetchTabThreadList(1, -1, forumId, 0, 0, null, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleEntity((ModuleDataEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
                loadingView.showFailed(id);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            // Fills the screen from one answer: a ret of 0 is success, anything else is shown as a
            // failure code, and exceptions while filling are only printed.
            public void handleEntity(ModuleDataEntity moduleDataEntity) {
                super.onSuccess(moduleDataEntity);
                try {
                    loadingView.dismissLoading();
                    if (moduleDataEntity.getRet() == 0) {

                        if (moduleDataEntity.getData() != null) {
                            // Head items replace whatever the header list held, so a refresh does
                            // not stack copies.
                            contentAdapter.clearItems();
                            contentAdapter.setItems(moduleDataEntity.getData().getHead());
                            ModuleDataEntity.DataEntity.ExtEntity extEntity = moduleDataEntity.getData().getExt();
                            if (extEntity != null) {

                                // Server tab ids count from 1, so a tabid of 1 gives page 0; after
                                // the first load currentTab is kept, so a refresh stays on the
                                // user's tab.
                                if (currentTab == -1)
                                    currentTab = (extEntity.getTabid() - 1);

                                viewpager.setCurrentItem(currentTab);

                                // On a refresh the pages are told through TabIndexHolder instead,
                                // so the feed is only posted on a first load.
                                if (!isRefreshing) {
                                    ModuleListHolder moduleListHolder = new ModuleListHolder();
                                    moduleListHolder.setPosition(currentTab);
                                    moduleListHolder.getModuleItems().addAll(moduleDataEntity.getData().getFeed());
                                    // Kept for the pages: the answer may come before the pager's
                                    // first layout makes them.
                                    MyApplication.getBus().postSticky(moduleListHolder);
                                }

                                forumInfo = extEntity.getForum();

                                if (forumInfo != null) {

                                    filterItems = forumInfo.getSort();
                                    // An empty or missing sort list hides the filter icon.
                                    if (filterItems != null && filterItems.size() > 0) {
                                        imv_filter.setVisibility(View.VISIBLE);
                                        //第一次才进行填充数据
                                        if (!isRefreshing) {
                                            filterPopup.setFilterItems(filterItems);
                                        }
                                    } else {
                                        imv_filter.setVisibility(View.GONE);
                                    }

                                    themeType = forumInfo.getType();

                                    if (themeType != null) {
                                        List<ThemeTypeEntity.TypesBean> list = themeType.getTypes();
                                        if (list != null && list.size() > 0) {
                                            ThemeTypeEntity.TypesBean typeBean = new ThemeTypeEntity.TypesBean();
                                            typeBean.setTypeid(0);
                                            typeBean.setTypename("全部");
                                            typeBean.setSelect(true);
                                            // The inserted type with id 0 and the "all" label is
                                            // selected by default and goes at the top; themeTypes
                                            // is a separate copy for the popup, while list is the
                                            // entity's own list.
                                            list.add(0, typeBean);
                                            themeTypes.clear();
                                            themeTypes.addAll(list);
                                            iv_forward.setVisibility(View.VISIBLE);
                                            tv_forum_name.setEnabled(true);
                                            forumSelectPopup.setThemeTypes(themeTypes);
                                        } else {
                                            iv_forward.setVisibility(View.GONE);
                                            tv_forum_name.setEnabled(false);
                                        }
                                    }

                                    // Read only when forum info is present; otherwise isSort keeps
                                    // its previous value, 0 at the start.
                                    isSort = forumInfo.getIs_sort();
                                }

                                shareInfo = extEntity.getShare();
                                // Also refreshes the title and the favourite icon and handler from
                                // the same forum info.
                                if (forumInfo != null)
                                    setCollectInfo(forumInfo);
                            }
                        }
                    } else {
                        loadingView.showFailed(moduleDataEntity.getRet());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires the back, publish, toolbar double tap, scroll, refresh, page change and share
     * controls; it runs each time the view set is rebuilt.
     */
    private void bindListeners() {

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 发贴
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a logged-in user; otherwise the login screen opens, and a
                // failed permission check stops here.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!ResourceUtils.checkPermission(context, 1))
                        return;
                    if (isSort == 1) {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + forumId);
                        context.startActivity(intent);
                    } else {

                        // The loop finds the id 0 entry that handleEntity added to the entity's
                        // list and removes it, so the publish screen gets only real types; the
                        // popup's own copy in themeTypes keeps it.
                        if (themeType != null) {
                            List<ThemeTypeEntity.TypesBean> types = themeType.getTypes();
                            ThemeTypeEntity.TypesBean type = null;
                            if (types != null && types.size() > 0) {
                                for (int i = 0; i < types.size(); i++) {
                                    ThemeTypeEntity.TypesBean bean = types.get(i);
                                    if (bean.getTypeid() == 0) {
                                        type = bean;
                                        break;
                                    }
                                }
                                if (type != null) {
                                    types.remove(type);
                                }
                            }
                        }
                        Intent intent = new Intent(context, ForumPublishActivity.class);
                        intent.putExtra("fname", "" + forumName);
                        intent.putExtra("fid", "" + forumId);
                        intent.putExtra("ftheme", themeType);
                        intent.putExtra("f_is_sort", isSort);

                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        rl_toolbar.setOnDoubleTapListener(new DoubleTapRelativeLayout.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(View v) {
                // A double tap on the toolbar asks the adapter to refresh whichever page is
                // showing.
                pagerAdapter.refreshPage(viewpager.getCurrentItem());
            }
        });

        scrollable_layout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // The outer layout asks this whether it may scroll; the answer comes from the
                // current page, and no adapter or any exception means false.
                try {
                    if (pagerAdapter != null) {
                        return pagerAdapter.isPageReady(viewpager.getCurrentItem());
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }
        });

        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the reload as a refresh so handleEntity skips the sticky feed and filter
                // fill, then tells the pages the current tab through the bus; the spinner stops
                // when a ModuleItemsHolder event arrives.
                isRefreshing = true;
                loadData();
                TabIndexHolder indexHolder = new TabIndexHolder();
                indexHolder.setIndex(currentTab);
                MyApplication.getBus().post(indexHolder);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //第三个标签页不显示筛选
                if (position == 2) {
                    imv_filter.setVisibility(View.GONE);
                } else {
                    // Other tabs show the icon only if the forum sent sort items, and the popup is
                    // told which tab its choices apply to.
                    if (filterItems != null && filterItems.size() > 0) {
                        imv_filter.setVisibility(View.VISIBLE);
                    }
                    filterPopup.setCurrentTab(position);
                }
                // Stored for every page, including the third, so refresh and later loads use the
                // tab the user is on.
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareForum();
            }
        });
    }

    /**
     * Both the title and the arrow open the same type popup anchored under the title, and only if
     * it is not already showing.
     */
    private void initForumSelectPopup() {
        themeTypes = new ArrayList<>();
        forumSelectPopup = new ForumSelectPopup(this);
        tv_forum_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!forumSelectPopup.isShowing())
                    forumSelectPopup.showAt(tv_forum_name);
            }
        });
        iv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!forumSelectPopup.isShowing())
                    forumSelectPopup.showAt(tv_forum_name);
            }
        });

    }

    /**
     * filterOpened tracks whether the popup is up: the first click tints the icon, shows the popup
     * under the toolbar and masks the content, the next click resets the icon and closes it.
     */
    private void initFilterPopup() {
        filterPopup = new FilterPopupWindow(this);
        imv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!filterOpened) {
                    //过滤图标---- 高亮
                    imv_filter.setImageDrawable(
                            DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_select), ContextCompat.getColor(context, R.color.color_main)));

                    filterOpened = true;
                    filterPopup.showAt(toolbar);
                    aml_layout.showMask();
                } else {
                    filterOpened = false;
                    //过滤图标---- 普通
                    imv_filter.setImageDrawable(
                            DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(context, R.color.color_666666)));

                    if (filterPopup != null)
                        filterPopup.dismissPopup();
                }
            }
        });

        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, including outside touches, so the mask, flag and
                // icon always return to the closed state together.
                aml_layout.hideMask();
                filterOpened = false;
                //过滤图标---- 普通
                imv_filter.setImageDrawable(
                        DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(context, R.color.color_666666)));

            }
        });
    }

    private void shareForum() {
        // Does nothing until a load has supplied share data.
        if (shareInfo != null) {
            shareHelper.showDialog(forumId, shareInfo.getTitle(), shareInfo.getUrl()
                    , shareInfo.getDesc(), shareInfo.getImage()
                    , 6, 1, shareInfo.getDirect());
        }
    }

    /**
     * Takes the server's name as the title when it differs, draws the favourite icon from isfavor,
     * where 0 means not favourited, and installs a click handler bound to this entity.
     */
    public void setCollectInfo(final InfoFlowForumExtEntity infoFlowForumExtEntity) {
        if (!forumName.equals("" + infoFlowForumExtEntity.getName())) {
            tv_forum_name.setText(infoFlowForumExtEntity.getName());
            forumName = ("" + infoFlowForumExtEntity.getName());
        }

        if (infoFlowForumExtEntity.getIsfavor() == 0) {
            //未收藏
            imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(context, R.color.color_666666)));
        } else {
            //已收藏
            imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
        }

        imv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    int isFavor = 0;

                    // The request asks for the opposite of the current state: isfavor 0 sends 1,
                    // any other value sends 0.
                    if (infoFlowForumExtEntity.getIsfavor() == 0) {
                        //未收藏
                        isFavor = 1;
                    } else {//去掉已收藏
                        isFavor = 0;
                    }


                    //就去收藏或者去掉
                    if (isFavor == 1) {
                        // Only the message is set here; the dialog is shown when the request
                        // starts, in onBefore.
                        progressDialog.setMessage("正在收藏...");
                    } else {
                        progressDialog.setMessage("正在取消收藏...");
                    }
                    toggleFavor(infoFlowForumExtEntity, isFavor);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 收藏
     *
     * @param infoFlowForumExtEntity 版块
     */
    private void toggleFavor(final InfoFlowForumExtEntity infoFlowForumExtEntity, final int isFavor) {
        // Sends the favourite change for the forum's fid, blocking the icon and showing the
        // progress dialog until the request ends, whether it succeeds or fails.
        favorRequester.updateForumCollect("" + infoFlowForumExtEntity.getFid(), isFavor, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((SimpleReplyEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                imv_collect.setEnabled(false);
                progressDialog.show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                imv_collect.setEnabled(true);
                progressDialog.dismiss();
            }

            public void handleResult(SimpleReplyEntity simpleReplyEntity) {
                super.onSuccess(simpleReplyEntity);
                // Only a ret of 0 changes anything; another value leaves the icon and entity
                // untouched and shows no toast.
                if (simpleReplyEntity.getRet() == 0) {
                    //已收藏 图标 未收藏 图标
                    String toastMsg;
                    if (isFavor == 0) {
                        //取消收藏
                        toastMsg = "取消收藏成功";
                        // Updating the entity keeps the next click's choice correct, because the
                        // click handler reads isfavor from this same object.
                        infoFlowForumExtEntity.setIsfavor(0);
                        imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(context, R.color.color_666666)));
                    } else {
                        //收藏了
                        toastMsg = "收藏成功";
                        infoFlowForumExtEntity.setIsfavor(1);
                        imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                    }

                    int fid = infoFlowForumExtEntity.getFid();
                    String name = infoFlowForumExtEntity.getName();
                    String logo = infoFlowForumExtEntity.getLogo();

                    SelectableItem selectableItem = new SelectableItem();
                    // The event carries the new state as index, whether the screen came from the
                    // all-sections list as selected, and the forum id, name and logo.
                    selectableItem.setIndex(isFavor);
                    selectableItem.setSelected(fromAllPlat);
                    selectableItem.setSourceId(fid);
                    selectableItem.setTitle(name);
                    selectableItem.setContent(logo);

                    if (fromAllPlat) {
                        // The child index is only set for the all-sections case, where it was
                        // supplied.
                        selectableItem.setCount(childPlatIndex);
                    }

                    // The app-wide follow state and bus listeners are updated only after the
                    // server has accepted the change.
                    MyApplication.getInstance().followForumPlate("" + fid, isFavor);
                    MyApplication.getBus().post(selectableItem);
                    Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Bus event from the pages that hides the publish button for state 0 and shows it for state 1.
     */
    public void onEvent(PositionState state) {
        // States other than 0 and 1 leave the publish button as it is.
        if (state.getState() == 0) {
            if (iv_publish != null)
                iv_publish.hide();
        } else if (state.getState() == 1) {
            if (iv_publish != null)
                iv_publish.show();
        }

    }

    /**
     * Bus event for a chosen theme type: clearSelection resets the popup, then only the entry with
     * the matching id stays selected, and the title shows the forum name for id 0 or the type's
     * name otherwise; exceptions are ignored.
     */
    public void onEvent(TypeNameHolder nameHolder) {
        //处理全部标签的选中态
        forumSelectPopup.clearSelection();
        try {
            for (int i = 0; i < themeTypes.size(); i++) {
                ThemeTypeEntity.TypesBean bean = themeTypes.get(i);
                if (bean.getTypeid() == nameHolder.getTypeId()) {
                    bean.setSelect(true);
                    if (bean.getTypeid() == 0) {
                        tv_forum_name.setText(forumName);
                    } else {
                        tv_forum_name.setText(bean.getTypename());
                    }
                } else {
                    bean.setSelect(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any page reporting its items ends the swipe refresh spinner.
     */
    public void onEvent(ModuleItemsHolder itemsHolder) {
        srf_refresh.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            finishToMain();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, so it is not left attached to a
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Unregisters from the bus so events stop reaching this screen, clears the saved post
        // setting made from post_in_db_id, and closes and drops the filter popup.
        MyApplication.getBus().unregister(this);
        AppSettings.getInstance().clearSavedPost("");
        if (filterPopup != null) {
            filterPopup.dismissPopup();
            filterPopup = null;
        }
    }
}
