/*
 * Shows one forum's threads as three swipeable tabs, each a fragment that receives the forum id
 * taken from the launching intent, either from an extra or from the fid query parameter of a VIEW
 * uri. Both initData and onNewIntent resolve that id, and only when it is non-empty do they call
 * initPager and then initClickListeners. The header, the favourite toggle and the theme-type popup
 * are filled in later, by setHeadInfo and by events arriving on the application bus. The activity
 * registers on that bus in initData and unregisters in onDestroy.
 */
package com.pelmevex.app167925.activity.Forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.SelectableItem;
import com.pelmevex.app167925.forum.state.ForumSortState;
import com.pelmevex.app167925.forum.state.PositionState;
import com.pelmevex.app167925.forum.state.ThemeTypeHolder;
import com.pelmevex.app167925.forum.state.TypeNameHolder;
import com.pelmevex.app167925.forum.state.ValueHolder;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.forum.ForumListActivityEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.util.IndicatorUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.DrawableTintUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.AlphaMaskLayout;
import com.pelmevex.app167925.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app167925.wedgit.FilterPopupWindow;
import com.pelmevex.app167925.wedgit.ForumSelectPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ForumListActivity extends BaseActivity {

    /**
     * Read from the F_FROM_SOURCE_BY_ALLPLAT extra; after a successful favourite change it becomes
     * the selected flag of the posted SelectableItem and decides whether childPlatIndex is
     * attached as its count.
     */
    private boolean fromAllPlat = false;
    /**
     * Stays -1 when the F_CHILD_PLAT_INDEX extra is absent.
     */
    private int childPlatIndex = -1;
    @BindView(R.id.tv_forum_name)
    TextView tv_forum_name;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.imv_filter)
    ImageView imv_filter;
    @BindView(R.id.imv_collect)
    ImageView imv_collect;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.rl_toolbar)
    DoubleTapRelativeLayout rl_toolbar;
    @BindView(R.id.ll_head_forum)
    LinearLayout ll_head_forum;
    @BindView(R.id.sdv_forum_icon)
    SimpleDraweeView sdv_forum_icon;
    @BindView(R.id.tv_forum_head_name)
    TextView tv_forum_head_name;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.btn_collect_plat)
    ImageButton btn_collect_plat;
    @BindView(R.id.iv_publish)
    FloatingActionButton iv_publish;
    @BindView(R.id.aml_layout)
    AlphaMaskLayout aml_layout;
    @BindView(R.id.iv_forward)
    ImageView iv_forward;

    /**
     * Tab titles in page order. Their length (3) is the adapter's page count, and index 2 is the
     * page on which the filter button is hidden.
     */
    private String[] sortNames = {"最新回复", "最新发布", "精华热帖"};
    private String forumId = null;
    private String forumName = null;
    public static final String FID = "fid";
    public static final String FNAME = "FNAME";
    private int isSort;//是否是主题分类  0 ：否 ; 1：是
    /**
     * Passed as the "ftheme" extra when the publish button opens ForumPublishActivity directly.
     */
    private ThemeTypeEntity themeType;
    public static final String F_DEFAULT_ORDER = "f_default_order";
    public static final String F_CHILD_PLAT_INDEX = "f_child_plat_index";
    public static final String F_FROM_SOURCE_BY_ALLPLAT = "from_source_by_allplat";
    public static final int TRYAGAIN = 1;
    /**
     * Rebuilt on every initPager call, so favourite clicks wired by setHeadInfo depend on
     * initPager having run first.
     */
    private ThreadApi<SimpleReplyEntity> favorRequest;
    private boolean enterAfterPublish = false;
    /**
     * Chooses in onBackPressed between finishToMain and a plain finish.
     */
    private boolean goToMain = false;
    private ForumPagerAdapter pagerAdapter;
    private ProgressDialog progressDialog;
    /**
     * Used as both the left and the right inset of the tab indicator.
     */
    private static int indicatorPadding = 26;
    /**
     * True while the filter popup is open; the filter click sets it and both that click and the
     * dismiss listener clear it.
     */
    private boolean filterOpen;
    private FilterPopupWindow filterPopup;
    /**
     * Index of the last page reported by onPageSelected.
     */
    private int currentPage;
    private ForumSelectPopup forumPopup;
    /**
     * The page-change listener makes the filter button visible only when this list is non-null and
     * non-empty.
     */
    private List<ForumListActivityEntity.DataEntity.SortEntity> sortList;
    /**
     * Shared with forumPopup: filled by the ThemeTypeHolder event with an "all" entry of id 0 at
     * the front, then scanned by the TypeNameHolder event to mark the chosen entry.
     */
    private List<ThemeTypeEntity.TypesBean> themeTypes;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as the isGoToMain read
        // below and the upload_entity_id read in getItem, see the new extras.
        setIntent(intent);
        // Kept so the current forum can be restored when the new intent carries no usable fid.
        String oldFid = forumId;
        String oldName = forumName;
        // Any exception thrown while reading extras is only logged, and the values assigned before
        // it stay. getExtras returns null for an intent without extras, which makes the FNAME read
        // throw.
        try {
            enterAfterPublish = intent.getBooleanExtra("enter_after_publish_forum", false);
            fromAllPlat = intent.getBooleanExtra(F_FROM_SOURCE_BY_ALLPLAT, false);
            childPlatIndex = intent.getIntExtra(F_CHILD_PLAT_INDEX, -1);
            // A VIEW intent with data takes the id from the query, so a uri ending in ?fid=12
            // yields "12".
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                forumId = intent.getData().getQueryParameter("fid");
                forumName = "";
            } else {
                forumId = intent.getStringExtra(FID);
            }
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            forumName=intent.getExtras().getString(FNAME,"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty id restores the previous forum and only hides the loading view. Otherwise the
        // adapter is discarded and the pager and click listeners are rebuilt for the new fid.
        if (StringUtils.isEmpty(forumId)) {
            forumId = oldFid;
            forumName = oldName;
            loadingView.setShown(false);
        } else {
            LogUtil.d("ForumListActivity", "onNewIntent===>fid: " + forumId + " ; fname: " + forumName);
            pagerAdapter = null;
            initPager();
            initClickListeners();
        }
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before any bound view field is touched below.
        setContentView(R.layout.activity_forumlist);
        ButterKnife.bind(this);
        // The guard skips registration when this activity is already on the bus.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        enterAfterPublish = getIntent().getBooleanExtra("enter_after_publish_forum", false);
        goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        LogUtil.d("forumListActivity init", "enterAfterPublishForum: " + enterAfterPublish);
        try {
            // A VIEW intent sets goToMain from isTaskRoot, so when nothing else is in the task,
            // back leads to the main screen instead of simply closing.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                // A VIEW intent without data leaves forumId null, so the empty-id branch below
                // only hides the loading view.
                if (uri == null) {
                } else {
                    forumId = uri.getQueryParameter("fid");
                    forumName = "";
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            } else {
                forumId = getIntent().getStringExtra(FID);
                forumName = getIntent().getExtras().getString(FNAME,"");
                LogUtil.d("ForumListActivity", "fid: " + forumId + ";fname"+forumName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(forumId)) {
            setSlidrCanBack();
            initPager();
            initClickListeners();
        } else {
            loadingView.setShown(false);
        }
        // The dialog is only shown by favourite requests, through toggleFavor's onBefore.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        fromAllPlat = getIntent().getBooleanExtra(F_FROM_SOURCE_BY_ALLPLAT, false);
        childPlatIndex = getIntent().getIntExtra(F_CHILD_PLAT_INDEX, -1);

        // Both popups must exist before selectTab(0) and before the page listener, which call
        // filterPopup.
        initForumPopup();
        initFilterPopup();
        filterPopup.selectTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {


                // Page 2 always hides the filter. On other pages the unbraced if guards only
                // setVisibility, so selectTab runs even when sortList is empty, keeping the
                // popup's tab in step with the page.
                if (i == 2) {
                    imv_filter.setVisibility(View.GONE);
                } else {
                    if (sortList!=null &&sortList.size()>0)
                    imv_filter.setVisibility(View.VISIBLE);
                    filterPopup.selectTab(i);
                }
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void initForumPopup() {
        themeTypes=new ArrayList<>();
        forumPopup=new ForumSelectPopup(this);
        // The name text and the arrow open the same popup at the same anchor, and a click while it
        // is showing does nothing. The name is disabled in initPager, so it only responds once a
        // ThemeTypeHolder event with types enables it.
        tv_forum_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!forumPopup.isShowing()) {
                    forumPopup.showAtAnchor(tv_forum_name);
                }
            }
        });
        iv_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!forumPopup.isShowing()) {
                    forumPopup.showAtAnchor(tv_forum_name);
                }
            }
        });

    }


    private void initFilterPopup() {
        filterPopup = new FilterPopupWindow(this);
        imv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening tints the icon, shows the popup below the toolbar and shows the mask.
                // Closing resets the icon and closes the popup, leaving the mask to the dismiss
                // listener.
                if (!filterOpen) {
                    imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_select), ContextCompat.getColor(context, R.color.color_main)));
                    filterOpen = true;
                    filterPopup.showBelow(toolbar);
                    aml_layout.showMask();
                } else {
                    filterOpen = false;
                    imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(context, R.color.color_666666)));
                    if (filterPopup != null) {
                        filterPopup.close();
                    }
                }
                // The mask is shown only when opening; only the dismiss listener hides it.
            }
        });
        // However the popup is closed, this listener hides the mask, clears filterOpen and resets
        // the icon, so the click handler always sees the true state.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                aml_layout.hideMask();
                filterOpen = false;
                imv_filter.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_filtrer_normal), ContextCompat.getColor(context, R.color.color_666666)));
            }
        });

    }


    private void initPager() {
        favorRequest = new ThreadApi<>();
        toolbar.setContentInsetsAbsolute(0, 0);
        tv_forum_name.setText(forumName + "");
        // Stays disabled until a ThemeTypeHolder event delivers at least one type.
        tv_forum_name.setEnabled(false);
        // Hidden until a page selection reveals it.
        imv_filter.setVisibility(View.GONE);
        pagerAdapter = new ForumPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab titles come from the adapter's getPageTitle, that is, from sortNames.
        tabLayout.setupWithViewPager(viewPager);
        // Selected and unselected tabs start with the same colour; a ValueHolder event later gives
        // selected tabs a distinct colour.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_666666));
        // With three pages, a limit of 2 keeps every fragment alive from any position, which
        // refreshPage relies on when it reaches a fragment by index.
        viewPager.setOffscreenPageLimit(2);
        IndicatorUtils.setIndicator(this, tabLayout, indicatorPadding, indicatorPadding);
    }

    private void initClickListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen. A logged-in user whose
                // permission check fails gets no screen at all.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!ResourceUtils.checkPermission(context, 1)) {
                        return;
                    }
                    // When isSort is 1, a type must be picked in SelectTypeActivity first.
                    // Otherwise ForumPublishActivity opens directly with the theme entity and the
                    // isSort flag.
                    if (isSort == 1) {
                        Intent intent = new Intent(context, SelectTypeActivity.class);
                        intent.putExtra("fname", forumName + "");
                        intent.putExtra("fid", forumId + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ForumPublishActivity.class);
                        intent.putExtra("fname", forumName + "");
                        intent.putExtra("fid", forumId + "");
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

        // Double tap on the toolbar scrolls the current page back to the top
        rl_toolbar.setOnDoubleTapListener(new DoubleTapRelativeLayout.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(View v) {
                pagerAdapter.refreshPage(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * Fills the header from a loaded forum entity and wires the favourite and header clicks to
     * that same instance, so the isfavor flag that toggleFavor updates is what the next click
     * reads.
     */
    public void setHeadInfo(final ForumListActivityEntity.DataEntity.ForumEntity forum) {
        sdv_forum_icon.setImageURI(Uri.parse(forum.getLogo() + ""));
        tv_forum_head_name.setText(forum.getName() + "");
        // Replaces the toolbar title when the server name differs, for example after a uri launch
        // that left forumName as "". forumName must be non-null here.
        if (!forumName.equals(forum.getName()+"")){
            tv_forum_name.setText(forum.getName()+"");
            forumName=forum.getName()+"";
        }
        tv_follow_num.setText(context.getString(R.string.plat_collect_title) + forum.getFavors());
        // An isfavor of 0 shows the grey outline icon; any other value shows the tinted selected
        // icon.
        if (forum.getIsfavor() == 0) {
            imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(context, R.color.color_666666)));
        } else {
            imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
        }

        imv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (forum.getIsfavor() == 0) {
                        progressDialog.setMessage("正在收藏...");
                    } else {
                        progressDialog.setMessage("正在取消收藏...");
                    }
                    // The requested state is the opposite of the current one: 0 becomes 1, and any
                    // other value becomes 0.
                    toggleFavor(forum, forum.getIsfavor() == 0 ? 1 : 0);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        ll_head_forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForumDetailActivity.class);
                intent.putExtra(FID, forum.getFid() + "");
                intent.putExtra("title", forum.getName() + "");
                context.startActivity(intent);
            }
        });

    }

    /**
     * Sends the requested state for this forum. onBefore disables the icon and shows the dialog,
     * onAfter re-enables the icon and dismisses the dialog, and onSuccess casts the reply to
     * SimpleReplyEntity.
     */
    private void toggleFavor(final ForumListActivityEntity.DataEntity.ForumEntity forum, final int favorState) {
        favorRequest.updateForumCollect(forum.getFid() + "", favorState, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFavorResult((SimpleReplyEntity) o);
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

            public void handleFavorResult(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                // Only a ret of 0 changes the flag and icon, notifies the application and bus, and
                // shows a message. Any other ret leaves everything as it was, silently.
                if (entity.getRet() == 0) {
                    String tipMessage = "";
                    if (favorState == 0) {
                        tipMessage = "取消收藏成功";
                        forum.setIsfavor(0);
                        imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected), ContextCompat.getColor(context, R.color.color_666666)));
                    } else {
                        tipMessage = "收藏成功";
                        forum.setIsfavor(1);
                        imv_collect.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected), ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
                    }
                    int fid = forum.getFid();
                    String fname = forum.getName();
                    String forumLogo = forum.getLogo();
                    SelectableItem selectable = new SelectableItem();
                    // The event's index carries the new favourite state (0 or 1), and its count is
                    // set only when the screen was opened from the all-plates source.
                    selectable.setIndex(favorState);
                    selectable.setSelected(fromAllPlat);
                    selectable.setSourceId(fid);
                    selectable.setTitle(fname);
                    selectable.setContent(forumLogo);

                    if (fromAllPlat) {
                        selectable.setCount(childPlatIndex);
                    }
                    // The application-wide follow record is updated before the bus event is
                    // posted.
                    MyApplication.getInstance().followForumPlate(fid + "", favorState);
                    MyApplication.getBus().post(selectable);

                    Toast.makeText(context, tipMessage, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * States 0 and 1 drive the publish button; any other state leaves it unchanged.
     */
    public void onEvent(PositionState index) {
        if (index.getState() == 0) {
            if (iv_publish != null) {
                iv_publish.hide();
            }

        } else if (index.getState() == 1) {
            if (iv_publish != null) {
                iv_publish.show();
            }
        }
    }

    public void onEvent(ForumSortState sortState) {
    }


    public void onEvent(ValueHolder valueHolder) {
        // Gives selected tabs their own colour. Values 0 and 1 switch to that page; any other
        // value changes only the colours.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_666666), getResources().getColor(R.color.color_two_tab));
        if (valueHolder.getValue() == 0) {
            viewPager.setCurrentItem(0);
        } else if (valueHolder.getValue() == 1) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Prepends a selected "all" entry (id 0) to the event's own list, copies that list into
     * themeTypes and hands it to the popup. A null or empty list hides the arrow and keeps the
     * name disabled.
     */
    public void onEvent(ThemeTypeHolder themeTypeHolder) {
        List<ThemeTypeEntity.TypesBean> typeList = themeTypeHolder.getThemeType().getTypes();
        if (typeList != null && typeList.size() > 0) {
            ThemeTypeEntity.TypesBean typesBean = new ThemeTypeEntity.TypesBean();
            typesBean.setTypeid(0);
            typesBean.setTypename("全部");
            typesBean.setSelect(true);
            typeList.add(0, typesBean);
            themeTypes.clear();
            themeTypes.addAll(typeList);
            iv_forward.setVisibility(View.VISIBLE);
            tv_forum_name.setEnabled(true);
            forumPopup.setThemeTypes(themeTypes);
        } else {
            iv_forward.setVisibility(View.GONE);
            tv_forum_name.setEnabled(false);
        }
    }
    public void onEvent(TypeNameHolder typeNameHolder) {
        // Marks only entries whose id matches as selected. For a match, id 0 restores the forum
        // name in the toolbar and any other id shows the type name. Exceptions are swallowed,
        // leaving any marks already made.
        forumPopup.hidePopup();
        try {
            for (int i = 0; i < themeTypes.size(); i++) {
                ThemeTypeEntity.TypesBean typesBean = themeTypes.get(i);
                if (typesBean.getTypeid() == typeNameHolder.getTypeId()) {
                    typesBean.setSelect(true);
                    if (typesBean.getTypeid() == 0) {
                        tv_forum_name.setText(forumName);
                    } else {
                        tv_forum_name.setText(typesBean.getTypename());
                    }

                } else {
                    typesBean.setSelect(false);
                }
            }
        } catch (Exception e) {
        }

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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        MyApplication.getBus().unregister(this);

        // Closing and nulling the popup drops its reference to this activity.
        if (filterPopup != null) {
            filterPopup.close();
            filterPopup = null;
        }
    }


    /**
     * Three-page state adapter. instantiateItem records the fragment, new or restored, that the
     * base class returns for each position, so that refreshPage can reach it by index.
     */
    private class ForumPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();
        private ForumListLatestReplyFragment replyFragment;
        private ForumListLatestPublishFragment publishFragment;
        private ForumListHotFragment hotFragment;

        public ForumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Pads with nulls up to the position; for example, position 2 on an empty list adds
            // three nulls and then sets index 2.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the forum id, the enter-after-publish flag, and the
            // upload_entity_id from the current intent (-1 when absent).
            Bundle arg = new Bundle();
            arg.putString(FID, forumId);
            arg.putBoolean("enter_after_publish_forum", enterAfterPublish);
            arg.putLong("upload_entity_id", getIntent().getLongExtra("upload_entity_id", -1));
            switch (position) {
                case 0:
                    // Each position reuses its cached fragment and only refreshes that fragment's
                    // arguments.
                    if (replyFragment == null) replyFragment = new ForumListLatestReplyFragment();
                    replyFragment.setArguments(arg);
                    fragments.add(0, replyFragment);
                    return replyFragment;
                case 1:
                    if (publishFragment == null) publishFragment = new ForumListLatestPublishFragment();
                    publishFragment.setArguments(arg);
                    fragments.add(1, publishFragment);
                    return publishFragment;
                case 2:
                    if (hotFragment == null) hotFragment = new ForumListHotFragment();
                    hotFragment.setArguments(arg);
                    fragments.add(2, hotFragment);
                    return hotFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return sortNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sortNames[position];
        }

        /**
         * Casts the recorded fragment at the index to its page type and scrolls it to the top;
         * indexes other than 0 to 2 do nothing.
         */
        public void refreshPage(int index) {
            switch (index) {
                case 0:
                    ((ForumListLatestReplyFragment) fragments.get(0)).scrollToTop();
                    break;
                case 1:
                    ((ForumListLatestPublishFragment) fragments.get(1)).scrollToTop();
                    break;
                case 2:
                    ((ForumListHotFragment) fragments.get(2)).scrollToTop();
                    break;
            }
        }
    }

}
