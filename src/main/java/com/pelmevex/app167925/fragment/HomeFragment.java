/*
 * Home screen fragment that fetches the app's content columns, merges them with the columns stored
 * locally, and shows one child fragment per column in a tabbed ViewPager. init() registers on the
 * app event bus, wires the title-bar listeners, sets the avatar icon and starts loadColumns(). The
 * request callback fills homeColumns and columnList, and showColumns/showPage build fragmentCache
 * keyed by column id and hand both to pagerAdapter. crossButton opens and closes the channel popup
 * through onExpanded/onCollapsed, and while it is open most title-bar taps close it instead of
 * doing their own action. Bus events from the popup update the pages, the edit label and
 * clickSource, which decides whether a close notification is posted.
 */
package com.pelmevex.app167925.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumSearchActivity;
import com.pelmevex.app167925.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app167925.activity.weather.SearchCityActivity;
import com.pelmevex.app167925.activity.weather.WeatherDetailActivity;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.ColumnPageState;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.EditButtonEvent;
import com.pelmevex.app167925.event.ResetIconEvent;
import com.pelmevex.app167925.event.ShareConfig;
import com.pelmevex.app167925.event.TextHolder;
import com.pelmevex.app167925.entity.column.ColumnEditEntity;
import com.pelmevex.app167925.entity.column.HomeColumnsEntity;
import com.pelmevex.app167925.fragment.adapter.ColumnPagerAdapter;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.ColumnFragmentFactory;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.DoubleTapSimpleDraweeView;
import com.pelmevex.app167925.wedgit.DoubleTapTextView;
import com.pelmevex.app167925.wedgit.NoHScrollFixedViewPager;
import com.pelmevex.app167925.wedgit.channel.ChannelPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import net.archeryc.crossanimationbutton.CrossAnimationButton;

/**
 * Registers itself both as the ViewPager's page listener and as crossButton's state listener, so
 * crossButton's expand and collapse reach onExpanded() and onCollapsed() below.
 */
public class HomeFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener, CrossAnimationButton.OnCrossButtonStateChangedListener {

    @BindView(R.id.btn_edit)
    Button btn_edit;
    @BindView(R.id.tv_hometitle)
    DoubleTapTextView tv_hometitle;
    @BindView(R.id.imv_title)
    DoubleTapSimpleDraweeView imv_title;
    @BindView(R.id.imv_search)
    SimpleDraweeView imv_search;
    @BindView(R.id.sdv_icon)
    SimpleDraweeView sdv_icon;
    @BindView(R.id.imv_weather)
    SimpleDraweeView imv_weather;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.crossButton)
    CrossAnimationButton crossButton;
    @BindView(R.id.viewPager)
    NoHScrollFixedViewPager viewPager;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.rl_channel)
    RelativeLayout rl_channel;
    @BindView(R.id.rlTabRight)
    FrameLayout rlTabRight;
    @BindView(R.id.rlTab)
    RelativeLayout rlTab;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    /**
     * Set from ShareConfig.getUrl(); when empty, a weather tap opens the city search instead of
     * the weather detail screen.
     */
    private String cityName;


    /**
     * True between onExpanded() and onCollapsed(). While it is true, taps on the title bar are routed to crossButton.
     */
    private boolean isChannelShowing;
    /**
     * Mirrors the last EditButtonEvent: true after a "FINISH" event, and then a btn_edit click
     * posts "EDIT" to switch back.
     */
    private boolean isEditing = false;
    /**
     * Last column set applied by setHomeColumns(); handed to the channel popup on each expand.
     * Replacing it does not redraw the pages.
     */
    private HomeColumnsEntity homeColumns = new HomeColumnsEntity();
    /**
     * Ordered columns behind the tabs; showColumns() and createDefaultColumns() add to it. The
     * ColumnPageState handler uses a local list of the same name and leaves this field unchanged.
     */
    private List<ColumnEditEntity> columnList = new ArrayList<>();
    /**
     * Fragments keyed by col_id. The same instance is given to pagerAdapter and to the popup, so
     * entries put or removed here are seen by both.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    /**
     * Created on the first expand and reused on later ones.
     */
    private ChannelPopupWindow channelPopup;
    private FeedApi<HomeColumnsEntity> columnsRequest;
    private ColumnPagerAdapter pagerAdapter;
    /**
     * Title of the last ColumnPageState ("click_item", "click_back" or "click_close");
     * onCollapsed() reads it to decide whether to post the close notification.
     */
    private String clickSource;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void bindData() {
    }

    @Override
    protected void init() {
        // Registering before the request starts lets bus events that arrive during loading reach
        // this fragment.
        MyApplication.getBus().register(this);
        columnsRequest = new FeedApi<>();
        // Must run before loadColumns(): the request callback calls showPage(), which needs the
        // pagerAdapter and viewPager wired here.
        initViewsAndListeners();
        updateIcon();
        loadColumns();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewsAndListeners() {
        // A settings flag decides whether the search icon is shown at all.
        if (AppSettings.getInstance().isShowSearch()) {
            imv_search.setVisibility(View.VISIBLE);
        } else {
            imv_search.setVisibility(View.GONE);
        }

        rlTabRight.setEnabled(false);
        tool_bar.setTitle("");
        tool_bar.setContentInsetsAbsolute(0, 0);
        // A boolean resource chooses an image title or the app-name text title; both get the same
        // double-tap rule: close the open popup through crossButton, otherwise call
        // initListener(), which pauses the current page fragment.
        if (ResourceUtils.getBoolean(R.string.has_home_imagetitle)) {
            tv_hometitle.setVisibility(View.GONE);
            imv_title.setVisibility(View.VISIBLE);
            imv_title.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493370"));
            imv_title.setOnDoubleTapListener(new DoubleTapSimpleDraweeView.OnDoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    if (crossButton != null && isChannelShowing) {
                        crossButton.performClick();
                    } else {
                        initListener();
                    }
                }
            });
        } else {
            tv_hometitle.setVisibility(View.VISIBLE);
            imv_title.setVisibility(View.GONE);
            tv_hometitle.setText(R.string.app_name);
            tv_hometitle.setOnDoubleTapListener(new DoubleTapTextView.OnDoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    if (crossButton != null && isChannelShowing) {
                        crossButton.performClick();
                    } else {
                        initListener();
                    }
                }
            });
            // Returns false so the double-tap view still receives the touch stream; each ACTION_UP
            // while the popup is open also closes it.
            tv_hometitle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP && crossButton != null && isChannelShowing) {
                        crossButton.performClick();
                    }
                    return false;
                }
            });
        }
        // Closes the popup when it is open, otherwise calls the host activity's showshawdon(); the
        // cast requires the host to be MainTabActivity.
        sdv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (crossButton != null && isChannelShowing) {
                    crossButton.performClick();
                } else {
                    ((MainTabActivity) getActivity()).showshawdon();
                }
            }
        });
        // Opens account management only for a logged-in user; returning true in both cases
        // consumes the long press so no click follows it.
        sdv_icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, ManagerAccountActivity.class);
                    context.startActivity(intent);
                }
                return true;
            }
        });
        imv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (crossButton != null && isChannelShowing) {
                    crossButton.performClick();
                } else {
                    startActivity(new Intent(getContext(), ForumSearchActivity.class));
                }
            }
        });
        // Only posts an event; isEditing and the label change when
        // onEventMainThread(EditButtonEvent) receives it. Example: isEditing false, a tap posts
        // "FINISH", and the handler sets isEditing true and the label "完成".
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditing) {
                    MyApplication.getBus().post(new EditButtonEvent("BUTTON", "EDIT"));
                } else {
                    MyApplication.getBus().post(new EditButtonEvent("BUTTON", "FINISH"));
                }
            }
        });
        crossButton.setCrossButtonStateChangeListener(this);
        // The retry action on the failure view reruns the whole load, including the loading
        // spinner.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadColumns();
            }
        });

        //初始化页面Adapter
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Two pages on each side of the current one are kept created.
        viewPager.setOffscreenPageLimit(2); //页面预加载
        // TabLayout builds its tabs from the adapter's page titles and rebuilds them when the
        // adapter data changes.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);


        tool_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (crossButton != null && isChannelShowing) {
                    crossButton.performClick();
                }
            }
        });
        imv_weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No known city sends the user to city search with LOCATION_FAIL -1; otherwise the
                // city is passed to the detail screen as city_name.
                if (StringUtils.isEmpty(cityName)) {
                    Intent intent = new Intent(context, SearchCityActivity.class);
                    intent.putExtra("LOCATION_FAIL", -1);
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, WeatherDetailActivity.class);
                    intent.putExtra("city_name", cityName);
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Shows the loading view 50 dp below the top before the request; the callbacks later dismiss
     * it or switch it to the failure view.
     */
    private void loadColumns() {
        if (loadingView != null) {
            loadingView.setPaddingTop(ResourceUtils.dp2px(context, 50.0f));
            loadingView.showLoading(false);
        }
        requestColumns();
    }

    private void requestColumns() {
        // On success with ret 0 the server columns are filtered, merged with the stored ones,
        // saved and shown; on a network error the stored columns are used when any exist.
        columnsRequest.fetchHomeTabs(new ApiCallback<HomeColumnsEntity>() {
            @Override
            public void onSuccess(HomeColumnsEntity result) {
                super.onSuccess(result);
                // A non-zero ret is a server-side failure and is shown on the failure view with
                // that code.
                if (result.getRet() == 0) {
                    // Saved so that onError() can later choose between cached columns and the
                    // single default page.
                    AppSettings.getInstance().setColumnOpen(result.getData().getIs_open());
                    HomeColumnsEntity columnsEntity = filterColumnsByType(result);
                    // Tabs are shown only when data is present and is_open is 1; otherwise the tab
                    // bar is hidden and a single default page is shown.
                    if (columnsEntity.getData() != null && result.getData().getIs_open() == 1) {
                        // Nothing stored yet: the filtered server lists are used as they are and
                        // saved.
                        if (DraftService.getAllColumns().size() == 0) {
                            rlTab.setVisibility(View.VISIBLE);
                            setHomeColumns(columnsEntity);

                            DraftService.saveColumns(homeColumns);
                        } else {
                            List<ColumnEditEntity> columnEditEntityListChange = DraftService.getRecommendColumns();
                            List<ColumnEditEntity> columnsEntityList = DraftService.getOtherColumns(); // 用来判读本地删除的是哪个数据
                            LogUtil.log("本地数据库推荐栏目数学====>" + columnEditEntityListChange.size());
                            List<ColumnEditEntity> columnListTopp = columnsEntity.getData().getTopped();
                            List<ColumnEditEntity> columnListRecommned = columnsEntity.getData().getRecommend();
                            List<ColumnEditEntity> columnListOthers = columnsEntity.getData().getOthers();
                            List<ColumnEditEntity> columnEditEntityListChangeFinish = new ArrayList<ColumnEditEntity>(); //中转站
                            List<ColumnEditEntity> columnEditEntityListChangeRecommendremoveFinish = new ArrayList<ColumnEditEntity>(); //中转站

                            // Keeps the stored recommended order: each stored recommended column
                            // that the server still lists as recommended or other, and not as
                            // topped, is kept using the server's object, and one taken from others
                            // is marked recommended. Example: stored [B, A], server recommended
                            // [A, C], others [B] gives [B(is_recommend 1), A]. Matching uses
                            // ColumnEditEntity.equals.
                            if (AppSettings.getInstance().isKeepLocalOrder()) {
                                for (int i = 0; i < columnEditEntityListChange.size(); i++) {
                                    ColumnEditEntity columnEditEntity = null;
                                    columnEditEntity = columnEditEntityListChange.get(i);
                                    if ((columnListRecommned.contains(columnEditEntity) || columnListOthers.contains(columnEditEntity)) && !columnListTopp.contains(columnEditEntity)) {
                                        if (columnListRecommned.contains(columnEditEntity)) {
                                            for (int z = 0; z < columnListRecommned.size(); z++) { // 处理属于推荐栏目的列表
                                                if (columnListRecommned.get(z).equals(columnEditEntity)) {
                                                    columnEditEntityListChangeFinish.add(columnListRecommned.get(z));
                                                }
                                            }

                                        } else if (columnListOthers.contains(columnEditEntity)) { //处理属于其它栏目的列表
                                            for (int z = 0; z < columnListOthers.size(); z++) {
                                                if (columnListOthers.get(z).equals(columnEditEntity)) {
                                                    columnListOthers.get(z).setIs_recommend(1);
                                                    columnEditEntityListChangeFinish.add(columnListOthers.get(z));
                                                }
                                            }

                                        }

                                    }
                                }
                                // Server recommended columns not yet placed are appended, unless
                                // the stored others list marks them deleted; those go to the
                                // others result with is_recommend 0 and is_delete true. Continuing
                                // the example, C is not stored as deleted, so the result is [B, A,
                                // C].
                                for (int i = 0; i < columnListRecommned.size(); i++) {
                                    ColumnEditEntity columnEditEntity = null;
                                    columnEditEntity = columnListRecommned.get(i);
                                    if (!columnEditEntityListChangeFinish.contains(columnEditEntity)) { //本地推荐里面是否包含
                                        if (columnsEntityList.contains(columnEditEntity)) {
                                            if (columnsEntityList.get(columnsEntityList.indexOf(columnEditEntity)).is_delete()) {
                                                columnEditEntity.setIs_recommend(0);
                                                columnEditEntity.setIs_delete(true);
                                                columnEditEntityListChangeRecommendremoveFinish.add(columnEditEntity);
                                            } else {
                                                columnEditEntityListChangeFinish.add(columnEditEntity);
                                            }
                                        } else {
                                            columnEditEntityListChangeFinish.add(columnEditEntity);
                                        }
                                    }
                                }
                                // Without keep-local-order the server recommended list is used
                                // unchanged.
                                columnListRecommned  =columnEditEntityListChangeFinish;


                            }
                            // Each server "other" column that is neither already moved aside nor
                            // recommended is appended, flagged deleted and not recommended if the
                            // stored copy was deleted. In the example B is already recommended, so
                            // it is skipped.
                            for (int i = 0; i < columnListOthers.size(); i++) { //添加其它处理
                                ColumnEditEntity columnEditEntity = columnListOthers.get(i);
                                if (!columnEditEntityListChangeRecommendremoveFinish.contains(columnEditEntity) && !columnListRecommned.contains(columnEditEntity)) {
                                    if (columnsEntityList.contains(columnEditEntity)) {
                                        if (columnsEntityList.get(columnsEntityList.indexOf(columnEditEntity)).is_delete()) {
                                            columnEditEntity.setIs_recommend(0);
                                            columnEditEntity.setIs_delete(true);
                                        }
                                    }
                                    columnEditEntityListChangeRecommendremoveFinish.add(columnEditEntity);

                                }
                            }
                            columnListOthers = columnEditEntityListChangeRecommendremoveFinish;
                            // The store is cleared and then rewritten with the merged lists, so
                            // columns the server dropped do not linger locally.
                            DraftService.clearColumns();
                            columnsEntity.getData().setTopped(columnListTopp);
                            columnsEntity.getData().setRecommend(columnListRecommned);
                            columnsEntity.getData().setOthers(columnListOthers);

                            setHomeColumns(columnsEntity);
                            DraftService.saveColumns(columnsEntity);
                        }
                        // Only topped and recommended columns become tabs, and paging starts at
                        // the first of them.
                        showColumns(homeColumns.getData().getTopped(), homeColumns.getData().getRecommend(), 0);
                    } else {

                        rlTab.setVisibility(View.GONE);

                        setHomeColumns(createDefaultColumns());
                        showPage(0);
                    }


                    // The loading view is dismissed only on the ret 0 path; the other path
                    // replaces it with the failure view.
                    if (loadingView.isShowing()) loadingView.dismissLoadingView();
                } else {
                    loadingView.showFailed(false, result.getRet());
                }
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
            public void onError(Request request, Exception e, int code) {
                // Any exception while reading the cache is only printed, leaving the loading view
                // as it was.
                try {
                    List<ColumnEditEntity> topped = DraftService.getToppedColumns();
                    List<ColumnEditEntity> recommended = DraftService.getRecommendColumns();
                    List<ColumnEditEntity> other = DraftService.getOtherColumns();
                    // 本地有缓存的栏目时使用缓存
                    if (topped != null && topped.size() > 0 || recommended != null && recommended.size() > 0 || other != null && other.size() > 0) {
                        loadingView.dismissLoadingView();
                        // Uses the is_open flag saved by the last successful request; a value
                        // other than 1 falls back to the single default page.
                        if (AppSettings.getInstance().getColumnOpen() == 1){
                            HomeColumnsEntity columns = new HomeColumnsEntity();
                            HomeColumnsEntity.DataEntity data = new HomeColumnsEntity.DataEntity();
                            data.setTopped(topped);
                            data.setRecommend(recommended);
                            data.setOthers(other);
                            columns.setData(data);
                            setHomeColumns(columns);
                            showColumns(columns.getData().getTopped(), columns.getData().getRecommend(), 0);
                        }else {
                            rlTab.setVisibility(View.GONE);
                            setHomeColumns(createDefaultColumns());
                            showPage(0);
                        }

                    } else {
                        // With no stored columns the failure view shows the error code, and its
                        // retry runs loadColumns() again.
                        loadingView.showFailed(false, code);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    /**
     * Only swaps the reference; callers still need showColumns(), showPage() or
     * pagerAdapter.setData() to change what is on screen.
     */
    public void setHomeColumns(HomeColumnsEntity homeColumns) {
        this.homeColumns = homeColumns;
    }

    /**
     * Builds a one-column set ("首页", id 1, type 1) with is_open 0, and also appends that column to
     * columnList, so a following showPage(0) shows exactly that page when columnList was empty.
     */
    private HomeColumnsEntity createDefaultColumns() {
        HomeColumnsEntity homeColumnsEntity = new HomeColumnsEntity();
        List<ColumnEditEntity> recommend = new ArrayList<>();

        ColumnEditEntity homePageRecomend = new ColumnEditEntity();

        homePageRecomend.setCol_name("首页");
        homePageRecomend.setCol_id(1);
        homePageRecomend.setCol_type(1);


        recommend.add(homePageRecomend);

        HomeColumnsEntity.DataEntity data = new HomeColumnsEntity.DataEntity();
        data.setRecommend(recommend);
        data.setIs_open(0);

        homeColumnsEntity.setData(data);
        columnList.add(homePageRecomend);
        return homeColumnsEntity;
    }

    /**
     * 去除栏目类型不在1到9之间的记录
     */
    private HomeColumnsEntity filterColumnsByType(HomeColumnsEntity columnsEntity) {
        // Rewrites the given entity in place and returns the same object; a null list becomes an
        // empty one. Example: types 0, 4 and 10 keep only 4, since the range 1..9 is inclusive.
        // getData() must be non-null.
        List<ColumnEditEntity> toppeds = new ArrayList<>();
        List<ColumnEditEntity> recommends = new ArrayList<>();
        List<ColumnEditEntity> others = new ArrayList<>();

        List<ColumnEditEntity> topped = columnsEntity.getData().getTopped();
        if (topped != null) {
            for (int i = 0; i < columnsEntity.getData().getTopped().size(); i++) {
                ColumnEditEntity columnEditEntity = columnsEntity.getData().getTopped().get(i);
                if (columnEditEntity.getCol_type() >= 1 && columnEditEntity.getCol_type() <= 9) {
                    toppeds.add(columnEditEntity);
                }
            }
        }

        List<ColumnEditEntity> recommend = columnsEntity.getData().getRecommend();
        if (recommend != null) {
            for (int i = 0; i < columnsEntity.getData().getRecommend().size(); i++) {
                ColumnEditEntity columnEditEntity = columnsEntity.getData().getRecommend().get(i);
                if (columnEditEntity.getCol_type() >= 1 && columnEditEntity.getCol_type() <= 9) {
                    recommends.add(columnEditEntity);
                }
            }
        }

        List<ColumnEditEntity> recommendOthers = columnsEntity.getData().getOthers();
        if (recommendOthers != null) {
            for (int i = 0; i < columnsEntity.getData().getOthers().size(); i++) {
                ColumnEditEntity columnEditEntity = columnsEntity.getData().getOthers().get(i);
                if (columnEditEntity.getCol_type() >= 1 && columnEditEntity.getCol_type() <= 9) {
                    others.add(columnEditEntity);
                }
            }
        }

        columnsEntity.getData().setTopped(toppeds);
        columnsEntity.getData().setRecommend(recommends);
        columnsEntity.getData().setOthers(others);
        return columnsEntity;
    }

    /**
     * Topped columns go to the front and recommended ones to the end. Example: empty columnList,
     * topped [T], recommended [A, B] gives [T, A, B], and page 0 is T.
     */
    private void showColumns(List<ColumnEditEntity> topped, List<ColumnEditEntity> recommended, int defaultPage) {
        columnList.addAll(0, topped);
        columnList.addAll(recommended);
        showPage(defaultPage);
    }

    private void showPage(int defaultPage) {
        // A new fragment is built for every column in columnList before the adapter gets the cache
        // and the list together.
        pagerAdapter.setData(buildFragments(columnList), columnList);
        viewPager.setCurrentItem(defaultPage, true);

    }


    /**
     * Creates a new fragment for each column, replacing any cached one with the same col_id;
     * entries for ids not in the list stay. Returns the shared fragmentCache itself, or null for a
     * null list.
     */
    private SparseArray<Fragment> buildFragments(List<ColumnEditEntity> columnEntities) {
        if (columnEntities != null) {
            for (int i = 0; i < columnEntities.size(); i++) {
                fragmentCache.put(columnEntities.get(i).getCol_id(), ColumnFragmentFactory.createColumnFragment(columnEntities.get(i)));
            }
            return fragmentCache;
        }
        return null;
    }

    /**
     * A logged-in user gets the face URL as the icon with the tint removed; otherwise the default
     * icon is loaded with the top-icon tint. Errors are printed and the icon is left as it was.
     */
    private void updateIcon() {
        try {
            if (UserSession.getInstance().isLoggedIn()) {
                // Views may not be bound yet when this runs, so a null icon view ends the update
                // early.
                if (sdv_icon == null) {
                    LogUtil.d("homeFragment_setIcon", "setIcon is null");
                    return;
                } else
                    LogUtil.d("homeFragment_setIcon", "setIcon not null");
                try {
                    ImageUtils.setImageUri(sdv_icon, Uri.parse("" + UserSession.getInstance().getFaceUrl()));
                    sdv_icon.setColorFilter(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (sdv_icon != null) {

                String iconUrl = "res://" + getActivity().getPackageName() + "/2131493244";
                ImageUtils.setImageUri(sdv_icon, Uri.parse(iconUrl));
                sdv_icon.setColorFilter(ContextCompat.getColor(context, R.color.color_top_icon_tint));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the fragment on the current page; the title double-tap calls it when the popup is
     * closed.
     */
    @Override
    public void initListener() {
        pagerAdapter.pauseFragmentAt(viewPager.getCurrentItem());
    }

    @Override
    public void initView() {
        // Guarded because it can be called before initViewsAndListeners() has created the adapter.
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.resumeFragmentAt(viewPager.getCurrentItem());
        }
    }

    public void onEventMainThread(ResetIconEvent event) {
        // Restores the default icon image; the tint already set on the view is not changed here.
        String iconUrl = "res://" + getActivity().getPackageName() + "/2131493244";
        ImageUtils.setImageUri(sdv_icon, Uri.parse(iconUrl));
    }

    public void onEvent(ShareConfig shareConfig) {
        // When enabled, the title is used as the weather image URI if non-empty, else a built-in
        // image, and the url becomes cityName; when disabled only the icon is hidden and cityName
        // keeps its old value.
        if (shareConfig.isEnabled()) {

            imv_weather.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(shareConfig.getTitle())) {
                imv_weather.setImageURI(Uri.parse(shareConfig.getTitle()));
            } else {
                imv_weather.setImageURI(Uri.parse("res://mipmap/2131493183"));

            }
            cityName = shareConfig.getUrl();
        } else {
            imv_weather.setVisibility(View.GONE);


        }
    }


    @Override
    public void onResume() {
        // Refreshes the icon on each resume so a login or logout done on another screen shows up
        // here.
        super.onResume();
        LogUtil.d("onResume", "onResume_HomeFragment");
        updateIcon();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no bus event reaches the fragment while its pages are being
        // released.
        MyApplication.getBus().unregister(this);
        LogUtil.d("onDestroy", "onDestroy_HomeFragment");
        if (pagerAdapter != null) {
            pagerAdapter.releaseFragments();
        }
        super.onDestroy();
    }


    public void onEventMainThread(CounterState info) {
        updateIcon();
    }

    public void onEventMainThread(EditButtonEvent event) {
        // Any action other than "FINISH" switches editing off and restores the "编辑" label.
        if ("FINISH".equals(event.getAction())) {
            isEditing = true;
            btn_edit.setText("完成");
        } else {
            isEditing = false;
            btn_edit.setText("编辑");
        }
    }

    /**
     * The popup opens on this position so it can mark the visible column.
     */
    private int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void initData() {
    }

    /**
     * clickSource is cleared so a value left from the last close cannot hold back the close
     * notification in onCollapsed(). The popup is built once, reused and refreshed with current data on
     * every show. Editing always restarts as off with the "编辑" label.
     */
    @Override
    public void onExpanded() {
        clickSource = null;
        if (homeColumns != null) {
            if (channelPopup == null) {
                channelPopup = new ChannelPopupWindow(getActivity());
            }
            channelPopup.setData(homeColumns, columnList, fragmentCache);
        }
        // Runs even when homeColumns is null; the popup is anchored on the tab row and gets the
        // adapter to switch pages.
        channelPopup.show(rlTab, getCurrentPage(), pagerAdapter);
        isChannelShowing = true;
        isEditing = false;
        btn_edit.setText("编辑");
        // Fades the channel panel in; it becomes clickable only while shown.
        rl_channel.setAnimation(createShowAnimation(context));
        rl_channel.setVisibility(View.VISIBLE);
        btn_edit.setClickable(true);
        rl_channel.setClickable(true);
    }

    @Override
    public void onCollapsed() {
        rl_channel.setAnimation(createHideAnimation(context));
        rl_channel.setVisibility(View.GONE);
        // A collapse with no recorded source, such as a plain crossButton tap, counts as a close.
        if (StringUtils.isEmpty(clickSource)) {
            clickSource = "click_close";
        }

        // The close notification is posted only for plain closes. Example: after a collapse from
        // crossButton, clickSource is null, becomes "click_close" and TextHolder is posted; after
        // an item pick it is "click_item" and nothing is posted.
        if (!"click_back".equals(clickSource)
                && !"click_item".equals(clickSource)) {
            MyApplication.getBus().post(new TextHolder("click_close"));

        }
        isChannelShowing = false;
        btn_edit.setClickable(false);
        rl_channel.setClickable(false);
        // Replaced on each collapse; re-enables crossButton when the popup is dismissed, undoing
        // the disable done for item picks.
        channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                crossButton.setEnabled(true);
            }
        });
    }

    /**
     * Reports whether the channel popup is open, not whether edit mode is on.
     */
    public boolean isChannelEditing() {
        return isChannelShowing;
    }

    public void onEventMainThread(ColumnPageState event) {
        LogUtil.d(HomeFragment.class.getSimpleName(), "收到ColumnResult2Event");
        HomeColumnsEntity columns = event.getColumns();
        List<ColumnEditEntity> columnList = event.getEditColumns();
        clickSource = event.getTitle();
        // Picking an item disables crossButton until the popup's dismiss listener, set in onCollapsed(),
        // enables it again.
        if ("click_item".equals(clickSource)) {
            crossButton.setEnabled(false);
        }
        // Pages are rebuilt only when the event is editable or targets a page other than the
        // visible one. Example: current page 2, non-editable event for page 2 means no rebuild.
        boolean needNotify = false;
        if (event.isEditable() || viewPager.getCurrentItem() == event.getPosition()) {
            needNotify = false;
        } else {
            needNotify = true;
        }

        LogUtil.d("onEventMainThread", "viewPager.getCurrentItem()==>" + viewPager.getCurrentItem() + "         event.getCurrentPosition()==>" + event.getPosition()
                + "   neednotify==>" + needNotify + "   event.isEdit==>" + event.isEditable());
        if (needNotify || event.isEditable()) {
            if (columns != null) {
                setHomeColumns(columns);
            } else {
                // A null column set returns early, which also skips the crossButton click at the
                // end.
                return;
            }
            // Removes cached fragments whose col_id is absent from the event's list. Example: keys
            // {1, 5, 7} and list ids [1, 7] remove 5.
            if (fragmentCache != null && columnList != null) {
                // 倒序遍历，删除后不会跳过后面的元素
                for (int i = fragmentCache.size() - 1; i >= 0; i--) {
                    int key = fragmentCache.keyAt(i);
                    boolean found = false;
                    for (int j = 0; j < columnList.size(); j++) {
                        if (columnList.get(j).getCol_id() == key) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        LogUtil.d("onEventMainThread", "不包含" + key + "的fragment");
                        fragmentCache.remove(key);
                    }
                }
            }
            LogUtil.d("onEventMainThread", "mFragments.size==>" + fragmentCache.size());
            LogUtil.d("onEventMainThread", "event.getCurrentPosition()==>" + event.getPosition());
            // The adapter and the tabs are updated before the page is selected; the event position
            // must be a valid tab index or getTabAt() returns null.
            pagerAdapter.setData(fragmentCache, columnList);
            viewPager.setCurrentItem(event.getPosition());
            tabLayout.getTabAt(event.getPosition()).select();
        }
        // Any source other than a close clicks crossButton to collapse the popup, and
        // onCollapsed() then sees clickSource already set.
        if (!"click_close".equals(clickSource)) {
            crossButton.performClick();

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Page selection is only logged; nothing else reacts to it here.
        LogUtil.log("onPageSelected====>"+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * A 250 ms fade from transparent to opaque; fillAfter keeps the final opacity once it ends.
     */
    private Animation createShowAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(250);
        set.addAnimation(alpha);
        return set;
    }

    /**
     * The mirror of the show animation, fading from opaque to transparent over 250 ms.
     */
    private Animation createHideAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(250);
        set.addAnimation(alpha);
        return set;
    }
}
