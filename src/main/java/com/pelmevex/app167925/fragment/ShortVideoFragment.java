/*
 * A home fragment showing a two-page ViewPager under a skinnable top bar, with a tab strip and a
 * red point in the bar's centre. initData registers it on the application bus and onDestroy
 * unregisters it; while registered, the onEvent methods refresh the bar or show the red point.
 * initArguments first builds a per-instance key, then the pager, then the default bar when the
 * type is NEW_PAGE. applySkin creates redPointView, so it must run before page 1 is selected or a
 * red-point event arrives.
 */
package com.pelmevex.app167925.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseHomeFragment;
import com.pelmevex.app167925.entity.cmd.UpdateUserInfoEvent;
import com.pelmevex.app167925.fragment.adapter.ShortVideoPagerAdapter;
import com.pelmevex.app167925.util.StaticUtil;
import com.pelmevex.app167925.wedgit.MainTabBar.MainTabBar;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.pelmevex.app167925.event.RedPointEvent;
import com.pelmevex.app167925.util.ColorUtils;
import com.pelmevex.app167925.util.CommonUtils;
import java.util.ArrayList;
import java.util.List;

public class ShortVideoFragment extends BaseHomeFragment {

    /**
     * Holds the class name plus the creation time in milliseconds. It is handed to the pager
     * adapter and compared with RedPointEvent keys, so only events meant for this instance show
     * the red point.
     */
    public String instanceKey;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    public ShortVideoPagerAdapter pagerAdapter;
    /**
     * Set only by applySkin, and replaced each time that method inflates a new top view.
     */
    public ImageView redPointView;

    public static ShortVideoFragment newInstance(StaticUtil.ShortVideoFragment.TYPE type) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle args = new Bundle();
        // initArguments reads this value back under the same "type" key.
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video;
    }

    @Override
    public void initData() {
        // Pairs with the unregister call in onDestroy; the onEvent methods below receive posts
        // only between the two calls.
        MyApplication.getBus().register(this);
        initArguments();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onFinishLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void initArguments() {
        // Must be set before setupViewPager runs, because the pager adapter is given this key when
        // it is built.
        instanceKey = ShortVideoFragment.class.getName() + System.currentTimeMillis();
        // NEW_PAGE is kept only when there are no arguments. If arguments exist but have no
        // "type", getSerializable returns null and the default bar is skipped.
        StaticUtil.ShortVideoFragment.TYPE type = StaticUtil.ShortVideoFragment.TYPE.NEW_PAGE;
        if (getArguments() != null) {
            type = (StaticUtil.ShortVideoFragment.TYPE) getArguments().getSerializable("type");
        }
        setupViewPager();
        // A page of its own has no skin module to apply: it gets the default bar (back, the two
        // tabs, publish), which also creates the red point that page 1 hides.
        if (type == StaticUtil.ShortVideoFragment.TYPE.NEW_PAGE) {
            applySkin(null);
        }
    }

    public final void setupViewPager() {
        String[] titles = new String[]{"推荐", "关注"};
        pagerAdapter = new ShortVideoPagerAdapter(getChildFragmentManager(), titles, instanceKey);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Index 1 is the second title; selecting it hides the red point again after
                // onEvent has shown it.
                if (i == 1) {
                    redPointView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void refreshPage() {
        // Only the page now on screen is refreshed. Both checks skip the call before the adapter
        // is built or the pager is bound.
        if (pagerAdapter != null) {
            if (viewPager != null) {
                pagerAdapter.refreshItem(viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTabBar();
    }

    public final void refreshTabBar() {
        if (mainTabBar != null) {
            mainTabBar.refresh();
        }
    }

    /**
     * 更新用户信息
     */
    public void onEvent(UpdateUserInfoEvent cmd) {
        // A user-info update only redraws the tab bar and leaves the pages untouched.
        refreshTabBar();
    }

    public void onEvent(RedPointEvent redPointCmd) {
        // Both the key and type 1 must match. In the code shown, the point is hidden again only
        // when page 1 is selected.
        if (instanceKey.equals(redPointCmd.getKey()) && redPointCmd.getType() == 1) {
            redPointView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applySkin(Module moduleEntity) {
        // Does nothing until ButterKnife has bound the tab bar, so a call made before binding does
        // not create redPointView.
        if (mainTabBar != null) {
            //颜色还原
            int icoClick;
            int topTabIcoClick;
            int topTabIcoColor;
            // A null module selects the defaults: a back button that finishes the activity, the
            // configured main colour for selected text and indicator, #222222 for unselected text,
            // and one publish-video entrance on the right.
            if (moduleEntity == null) {
                //默认标题
                moduleEntity = new Module();
                //左边 默认的返回
                Left left = new Left();
                left.setLeft_option(100);
                moduleEntity.setLeft(left);
                mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                //默认字体
                String defaultColor = ConfigHelper.getColorMain(context);
                icoClick = Color.parseColor(defaultColor);
                topTabIcoColor = Color.parseColor("#222222");
                topTabIcoClick = Color.parseColor(defaultColor);

                //右边 发布视频
                Right right = new Right();
                List<Entrance> entrances = new ArrayList<>();
                Entrance publish = new Entrance();
                publish.setIcon("icon_pai_publish_video");
                // The link scheme is the app's pinyin name string, giving
                // "<pinyin>://paipublishvideo?photo_first=true".
                publish.setDirect(CommonUtils.getString(R.string.app_name_pinyin) + "://paipublishvideo?photo_first=true");
                publish.setTintColor("#666666");
                entrances.add(publish);
                right.setFlat_entrances(entrances);
                moduleEntity.setRight(right);
            } else {
                // With a skin module, the centre title colour drives the selected text and the
                // indicator. Unselected text uses ColorUtils.adjustAlpha of that colour with
                // factor 0.7.
                icoClick = Color.parseColor(moduleEntity.getCenter().getTitle_color());
                topTabIcoColor = ColorUtils.adjustAlpha(icoClick, 0.7f);
                topTabIcoClick = Color.parseColor(moduleEntity.getCenter().getTitle_color());
            }

            mainTabBar.applyModule(moduleEntity);
            // A new top view is inflated on every call, so the tab strip and redPointView are
            // rebuilt and the strip is attached to viewPager again each time.
            View customView = LayoutInflater.from(context).inflate(R.layout.layout_short_video_top, null, false);
            PagerSlidingTabStrip tabLayout = (PagerSlidingTabStrip) customView.findViewById(R.id.tabLayout);
            redPointView = (ImageView) customView.findViewById(R.id.imv_red_point);
            tabLayout.setUnselectTextColor(topTabIcoColor);
            tabLayout.setTextColor(icoClick);
            tabLayout.setIndicatorColor(topTabIcoClick);
            tabLayout.setViewPager(viewPager);
            // The centre area is 160dp wide (converted to pixels), fills the bar's height and is
            // centred.
            FrameLayout.LayoutParams centerLayoutParams = new FrameLayout.LayoutParams(CommonUtils.dp2px(context, 160.0f), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mainTabBar.setCenterView(customView, centerLayoutParams);
        }
    }
}
