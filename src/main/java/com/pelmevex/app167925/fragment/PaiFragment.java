/*
 * Builds a feed screen with a toolbar, a scrollable header and a two-tab pager below it. The
 * header holds an ad carousel, a feature block, a topic row and a hot-bar row. init wires the
 * listeners and sizes the header, then requests recommendation page 1; a successful page-1 reply
 * fills the header sections, resizes the header to its visible parts and forwards the reply on the
 * app bus to subscribers. Pull-to-refresh, logout, counter events, a title double tap and the
 * initView/initListener hooks all go through the same stored refresh listener. Upload events and
 * onResume recount pending video uploads from the local database, and the carousel cycles only
 * while the fragment is resumed and not hidden.
 */
package com.pelmevex.app167925.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.activity.Chat.RadarActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.PaiFriendActivity;
import com.pelmevex.app167925.activity.Pai.PaiFriendMeetActivity;
import com.pelmevex.app167925.activity.Pai.PaiNearActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.Pai.PaiSubscribeActivity;
import com.pelmevex.app167925.activity.Pai.PaiTopicActivity;
import com.pelmevex.app167925.activity.Pai.Pai_WeekorMonthHotWithChooseActivity;
import com.pelmevex.app167925.activity.Pai.UploadVideoActivity;
import com.pelmevex.app167925.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.publish.PublishIndex;
import com.pelmevex.app167925.publish.UploadPaiSuccessEvent;
import com.pelmevex.app167925.event.PaiRecommendItem;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.LogoutEvent;
import com.pelmevex.app167925.entity.pai.PaiRecommendEntity;
import com.pelmevex.app167925.entity.pai.Pai_PublishEntity;
import com.pelmevex.app167925.fragment.adapter.RecommendAdPagerAdapter;
import com.pelmevex.app167925.fragment.adapter.TodayHotAdapter;
import com.pelmevex.app167925.fragment.adapter.TopicAdapter;
import com.pelmevex.app167925.fragment.pai.adapter.PaiPagerAdapter;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.CyclePaiViewPager;
import com.pelmevex.app167925.wedgit.DoubleTapTextView;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app167925.wedgit.PaiViewPager;
import com.pelmevex.app167925.wedgit.PublishChoiceDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.ScrollableLayout;

/**
 * Overrides the BaseFragment2 hooks (getLayoutId, init, initView, initListener, bindData,
 * clearCache) and registers itself on the app bus in initListeners until onDestroy.
 */
public class PaiFragment extends BaseFragment2 {


    /**
     * Outer scrolling container; its scrollY decides in initView and initListener whether to
     * refresh or to notify the current page.
     */
    @BindView(R.id.slRoot)
    ScrollableLayout slRoot;

    @Override
    public void bindData() {

    }

    @Override
    protected void init() {
        ButterKnife.bind(getActivity());
        initListeners();
        updateIcon();

        // Must exist before the loadRecommend call at the end of init, which uses it straight
        // away.
        recommendRequest = new PostApi2<PaiRecommendEntity>();
        // The overlay sits 50dp below the top and stays on until a page-1 success calls
        // showContent, or until a failure swaps it for the failed view.
        if (null != loadingView) {
            loadingView.setPaddingTop(ResourceUtils.dp2px(context, 50.0F));
            loadingView.showLoading(false);
        }

        // The header height is set here from the initial visibilities and again in handleRecommend
        // once the reply has shown or hidden sections.
        initScrollLayout();
        initSwipeRefresh();
        initAdLayout();
        initBlockLayout();
        initTopicBlock();
        initHotBlock();

        // Titles must be in the list before initViewPager hands it to the pager adapter.
        initTabTitles();
        initViewPager();

        // The first request uses the field defaults: page 1, offset 0.
        loadRecommend(page, requestOffset);
    }

    private void initListeners() {
        // Registration here is matched by the unregister in onDestroy; the onEvent and
        // onEventMainThread methods below receive posts only in between.
        MyApplication.getBus().register(this);
        // Removes the toolbar's default start and end content insets, so its custom children reach
        // the edges.
        paifragment_tool_bar.setContentInsetsAbsolute(0, 0);
        // Tap flow: logged out goes to login. Logged in but with
        // ResourceUtils.checkPermission(context, 2) false, the tap stops there. Otherwise a choice
        // dialog opens.
        imv_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!ResourceUtils.checkPermission(context, 2)) {
                        return;
                    }
                    final PublishChoiceDialog dialog = new PublishChoiceDialog(context);
                    // The first listener starts the video-recording permission flow and the second
                    // opens the publisher; both close the dialog, which is why it is final.
                    dialog.setButtonListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkPermissionsAndRecord();
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PaiPublishActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvPai.setText(R.string.pai_name);
        tvPai.setOnDoubleTapListener(new DoubleTapTextView.OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                // A double tap on the title reuses initListener, which returns the header to the
                // top and refreshes, or notifies the current page.
                initListener();
            }
        });

        // Long press opens the publisher in text mode without the photo picker. Once it acts,
        // returning true consumes the long press, so no click follows on release.
        imv_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (!ResourceUtils.checkPermission(context, 2)) {
                        // Returning false leaves the long press unconsumed when the permission
                        // check fails.
                        return false;
                    }
                    Intent intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtil.d("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

                return true;
            }
        });

        sdv_icon_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host to be MainTabActivity; any other host throws
                // ClassCastException on this tap.
                MainTabActivity parentActivity = (MainTabActivity) getActivity();
                parentActivity.showshawdon();
            }
        });

        sdv_icon_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Logged-out users get no action, but true is still returned, so the long press
                // never falls through to the click that opens the panel.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, ManagerAccountActivity.class);
                    context.startActivity(intent);
                }
                return true;
            }
        });

        // The badge this opens is shown or hidden only by refreshUploadBadge.
        rlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, UploadVideoActivity.class));
            }
        });
    }

    /**
     * Called from init and from every onResume, so a login or logout that happened elsewhere
     * updates the avatar on return.
     */
    private void updateIcon() {
        if (UserSession.getInstance().isLoggedIn()) {
            if (sdv_icon_pai == null) {
                LogUtil.d("PaiFragment_setIcon", "setIcon is null");
            } else {
                LogUtil.d("PaiFragment_setIcon", "setIcon not null");
                try {
                    // Concatenating with "" turns a null face URL into the text "null" instead of
                    // passing null to Uri.parse; clearing the filter undoes the logged-out tint.
                    ImageUtils.setImageUri(sdv_icon_pai, Uri.parse("" + UserSession.getInstance().getFaceUrl()));
                    sdv_icon_pai.setColorFilter(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (sdv_icon_pai != null) {
                // Logged out: shows the built-in placeholder resource tinted with the top-icon
                // colour.
                ImageUtils.setImageUri(sdv_icon_pai, Uri.parse("res:///2131493244"));
                sdv_icon_pai.setColorFilter(ContextCompat.getColor(context, R.color.color_top_icon_tint));
            }
        }
    }

    private void initScrollLayout() {
        updateHeaderLayoutParams();

        // The layout asks this delegate whether the inner content can scroll; the answer ignores
        // direction and depends only on whether the current page reports itself ready.
        slRoot.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return pagerAdapter.isPageReady(viewPager.getCurrentItem());
            }
        });
    }


    private void initSwipeRefresh() {
        if (swipeRefreshLayout == null && null != loadingView) {
            loadingView.showLoading(false);
        }
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Stored in a field because the bus handlers, initView and initListener call onRefresh
        // directly as well as the swipe gesture.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the paging fields before loading; loadRecommend receives them as
                // parameters that shadow the fields.
                page = 1;
                requestOffset = 0;
                loadRecommend(page, requestOffset);
                // Posted as soon as the request starts, before any reply: position 2 with no data,
                // whereas a page-1 success posts position 1 with the entity attached.
                PaiRecommendItem event = new PaiRecommendItem();
                event.setPosition(2);
                MyApplication.getBus().post(event);
            }
        };
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private void initAdLayout() {
        // Ad strip height is screen width / 3.3023, truncated; e.g. 1080 px wide gives 1080 /
        // 3.3023 ≈ 327.04, so 327 px for both the strip and its pager.
        rlAd.getLayoutParams().height = (int) (AppConfig.screenWidth / 3.3023);
        cycleViewPager.getLayoutParams().height = (int) (AppConfig.screenWidth / 3.3023);
        // Without this guard, a vertical component of a horizontal ad swipe could start
        // pull-to-refresh.
        disableRefreshWhileTouching(cycleViewPager);
    }

    private void initBlockLayout() {
        // Only the value 1 hides the whole block row; any other value shows it.
        if (BaseSettingManager.getInstance().getIsNeedHide() == 1) {
            llBlock.setVisibility(View.GONE);
        } else {
            llBlock.setVisibility(View.VISIBLE);
        }

        // 是否读过小红点
        final boolean redPointRead = AppSettings.getInstance().isPaiRedPointRead();

        // The dot stays until the friend block is tapped once. redPointRead is captured here, so
        // later taps in the same view write true and hide the dot again.
        if (!redPointRead) {
            imvRedPoint.setVisibility(View.VISIBLE);
        } else {
            imvRedPoint.setVisibility(View.GONE);
        }


        // 是否开启了见面或者自定义链接 openCustomMeet == 0时是见面 否则是自定义
        if (BaseSettingManager.getInstance().getOpenCustomMeet() == 0) {
            // Meet mode shows both the friend block and the meet block, each opening its own
            // activity.
            rlBlockFriend.setVisibility(View.VISIBLE);
            rlBlockFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!redPointRead) {
                        AppSettings.getInstance().setPaiRedPointRead(true);
                        imvRedPoint.setVisibility(View.GONE);
                    }

                    Intent intent = new Intent(context, PaiFriendActivity.class);
                    intent.putExtra("IsFromPaiFragment", true);
                    startActivity(intent);
                }
            });

            rl_block_meet.setVisibility(View.VISIBLE);
            rl_block_meet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiFriendMeetActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // Custom mode with an empty URL hides both blocks; with a URL the meet block is hidden
            // and the friend block opens the URL in the web viewer.
            if (StringUtils.isEmpty(BaseSettingManager.getInstance().getCustomMeetUrl())) {
                rlBlockFriend.setVisibility(View.GONE);
                rl_block_meet.setVisibility(View.GONE);
            } else {
                rl_block_meet.setVisibility(View.GONE);
                rlBlockFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!redPointRead) {
                            AppSettings.getInstance().setPaiRedPointRead(true);
                            imvRedPoint.setVisibility(View.GONE);
                        }
                        IntentNavigator.openWebUrl(context, BaseSettingManager.getInstance().getCustomMeetUrl(),null);
                    }
                });

                rl_block_meet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiFriendMeetActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }

        //话题
        rlBlockTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTopicActivity.class);
                startActivity(intent);
            }
        });

        //附近
        rlBlockNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nearby requires login; logged-in users get the radar screen when the radar
                // setting is on, otherwise the nearby list.
                if (UserSession.getInstance().isLoggedIn()) {

                    if (BaseSettingManager.getInstance().isOpenRadar()) {
                        Intent intent = new Intent(context, RadarActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PaiNearActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //达人
        rlBlockTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiSubscribeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The topic header opens the full topic list; the horizontal topic list gets the same swipe
     * guard as the ads.
     */
    private void initTopicBlock() {

        rlRecommendTopicTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTopicActivity.class);
                startActivity(intent);
            }
        });
        disableRefreshWhileTouching(rvTopic);

    }

    /**
     * The hot header opens the week/month hot chooser; the horizontal hot list is guarded against
     * starting a refresh while dragged.
     */
    private void initHotBlock() {

        rlDayHotTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Pai_WeekorMonthHotWithChooseActivity.class);
                startActivity(intent);
            }
        });
        disableRefreshWhileTouching(rvHot);
    }

    private void initTabTitles() {
        // Index 0 is the latest feed and index 1 the friends feed; initView and initListener map
        // the current item onto these two positions.
        tabTitles.add("最新动态");
        tabTitles.add("好友动态");
    }

    private void initViewPager() {
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        pagerAdapter = new PaiPagerAdapter(getChildFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void updateHeaderLayoutParams() {
        // Replaces the container's params with a fixed pixel height, so this must run again
        // whenever a header section changes visibility.
        llHeaderContainer
                .setLayoutParams(
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeHeaderHeight()));
    }

    /**
     * Inside the callback, page means this final parameter, so the page-1 check uses the page that
     * was requested. The retry listeners instead read the fields at click time.
     */
    private void loadRecommend(final int page, int requestOffset) {
        recommendRequest.getRecommendSides(page, requestOffset, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleRecommend((PaiRecommendEntity) object);
            }

            @Override
            public void onError(Request request, Exception exception, int id) {
                swipeRefreshLayout.setRefreshing(false);
                loadingView.showFailed(id);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRecommend(PaiFragment.this.page, PaiFragment.this.requestOffset);
                    }
                });
            }

            public void handleRecommend(PaiRecommendEntity result) {
                super.onSuccess(result);
                swipeRefreshLayout.setRefreshing(false);

                // ret 0 means success; any other ret shows the failed view with that code and the
                // same retry.
                if (result.getRet() == 0) {
                    // Only a page-1 reply updates the header; other pages only stop the spinner.
                    if (page == 1) {
                        PaiRecommendItem event = new PaiRecommendItem();
                        event.setPosition(1);
                        event.setRecommend(result);
                        MyApplication.getBus().post(event);
                        // A null list leaves its section untouched, while an empty list hides it
                        // inside the matching show method.
                        List<PaiRecommendEntity.DataEntity.TopAdEntity> ads = result.getData().getTop_ad();
                        if (ads != null) {
                            showTopAds(ads);
                        }
                        List<PaiRecommendEntity.DataEntity.TopicsEntity> topics = result.getData().getTopics();
                        if (topics != null) {
                            showTopics(topics, result.getData().isClose_topics_cover());
                        }
                        List<PaiRecommendEntity.DataEntity.BarEntity> bars = result.getData().getBar();
                        if (bars != null) {
                            showHotBars(bars);
                        }
                        // Resizes the header after the show methods have changed section
                        // visibility, then removes the loading overlay.
                        updateHeaderLayoutParams();
                        loadingView.showContent();
                    }
                } else {
                    loadingView.showFailed(result.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRecommend(PaiFragment.this.page, PaiFragment.this.requestOffset);
                        }
                    });
                }
            }
        });
    }

    /**
     * An empty list hides the ad strip. Otherwise the adapter is built once and reused, and it is
     * given the new data and re-attached on every refresh.
     */
    private void showTopAds(List<PaiRecommendEntity.DataEntity.TopAdEntity> datas) {
        if (datas.size() == 0) {
            rlAd.setVisibility(View.GONE);
        } else {
            rlAd.setVisibility(View.VISIBLE);
            if (null == adAdapter) {
                adAdapter = new RecommendAdPagerAdapter(context);
            }
            adAdapter.setData(datas);
            cycleViewPager.setAdapter(adAdapter);
            cycleViewPager.setItemCount(datas.size());
            indicator.setViewPager(cycleViewPager);

            // Several ads select pager type 1 and show the dot indicator; a single ad selects type
            // 0 and hides it. Cycling is started in both cases.
            if (datas.size() > 1) {
                cycleViewPager.setPagerType(1);
                indicator.setVisibility(View.VISIBLE);
                indicator.setViewPager(cycleViewPager);
            } else {
                cycleViewPager.setPagerType(0);
                indicator.setVisibility(View.GONE);
            }
            cycleViewPager.startCycle();
        }
    }

    private void showTopics(List<PaiRecommendEntity.DataEntity.TopicsEntity> datas, boolean isCloseTopicHot) {
        // An empty list hides the topic row and its divider. A non-empty list shows the row and
        // the divider.
        if (datas.size() == 0) {
            llRecommendTopic.setVisibility(View.GONE);
            dividerRecommend.setVisibility(View.GONE);
        } else {
            llRecommendTopic.setVisibility(View.VISIBLE);
            dividerRecommend.setVisibility(View.VISIBLE);
            // The adapter and its horizontal layout manager are created once; later replies only
            // replace the data.
            if (null == topicAdapter) {
                topicAdapter = new TopicAdapter(context);
                rvTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rvTopic.setAdapter(topicAdapter);
            }
            topicAdapter.setData(datas);
            // The reply's close-topics-cover flag is passed on as the adapter's hide-number
            // setting.
            topicAdapter.setHideNum(isCloseTopicHot);
        }
    }

    private void showHotBars(List<PaiRecommendEntity.DataEntity.BarEntity> datas) {
        // The tab placeholder is shown and hidden together with the hot row, so both count, or
        // not, toward the header height.
        if (datas.size() == 0) {
            llRecommendHot.setVisibility(View.GONE);
            tabHold.setVisibility(View.GONE);
        } else {
            llRecommendHot.setVisibility(View.VISIBLE);
            tabHold.setVisibility(View.VISIBLE);
        }
        // The adapter is created and fed even when the list is empty, so an empty reply also
        // clears old bars.
        if (null == barAdapter) {
            barAdapter = new TodayHotAdapter(context);
            rvHot.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvHot.setAdapter(barAdapter);
        }
        barAdapter.setData(datas);
    }

    private void disableRefreshWhileTouching(ViewGroup viewGroup) {
        // While a finger moves over the guarded view, pull-to-refresh is switched off, and it is
        // switched back on at UP or CANCEL. Returning false leaves the view to handle the touch
        // and scroll itself.
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The isEnabled check avoids calling setEnabled on every move event after
                        // the first.
                        if (swipeRefreshLayout.isEnabled()) {
                            swipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Sums the layout-param heights of the VISIBLE sections only; INVISIBLE and GONE both add
     * nothing. Each section needs a fixed pixel height, since MATCH_PARENT (-1) or WRAP_CONTENT
     * (-2) would be summed as negative numbers. E.g. a 327 px ad strip plus a 120 px tab strip
     * with everything else gone gives 447.
     */
    private int computeHeaderHeight() {
        int height = 0;
        if (rlAd.getVisibility() == View.VISIBLE) {
            height += rlAd.getLayoutParams().height;
        }

        if (llBlock.getVisibility() == View.VISIBLE) {
            height += llBlock.getLayoutParams().height;
        }

        if (dividerBlock.getVisibility() == View.VISIBLE) {
            height += dividerBlock.getLayoutParams().height;
        }

        if (llRecommendTopic.getVisibility() == View.VISIBLE) {
            height += llRecommendTopic.getLayoutParams().height;
        }

        if (dividerRecommend.getVisibility() == View.VISIBLE) {
            height += dividerRecommend.getLayoutParams().height;
        }

        if (llRecommendHot.getVisibility() == View.VISIBLE) {
            height += llRecommendHot.getLayoutParams().height;
        }

        if (tabLayout.getVisibility() == View.VISIBLE) {
            height += tabLayout.getLayoutParams().height;
        }

        if (tabHold.getVisibility() == View.VISIBLE) {
            height += tabHold.getLayoutParams().height;
        }

        if (dividerTab.getVisibility() == View.VISIBLE) {
            height += dividerTab.getLayoutParams().height;
        }
        return height;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai;
    }

    @Override
    public void onResume() {
        // On return the fragment recounts uploads, restarts the carousel and refreshes the avatar
        // for the current login state.
        super.onResume();
        refreshUploadBadge();
        resumeCycle();
        updateIcon();
    }

    /**
     * A finished upload and a publish event both trigger a recount of pending uploads.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        refreshUploadBadge();
    }

    public void onEvent(PublishIndex activityIndex) {
        refreshUploadBadge();
    }

    /**
     * With the upload service running, counts this user's rows that have a video, are in state 1
     * or 2, and whose video file still exists. A count of 0 hides the badge; otherwise the badge
     * shows the count.
     */
    private void refreshUploadBadge() {
        if (ResourceUtils.isServiceRunning(context, UpLoadService.class.getName())) {

            int count = 0;

            // The descending id order does not affect the count.
            List<Pai_PublishEntity> publishes = new Select().from(Pai_PublishEntity.class).where(" uid = ? ", UserSession.getInstance().getUid()).orderBy(" id desc").execute();

            for (Pai_PublishEntity entity : publishes) {
                if (entity.getVideo() == null) {
                    continue;
                }
                if (entity.getState() == 1 || entity.getState() == 2) {
                    if (FileUtils.fileExists(entity.getVideo().getUrl())) {
                        count++;
                    }
                }
            }

            if (count <= 0) {
                if (rlUpload != null) {
                    rlUpload.setVisibility(View.GONE);
                }
            } else {
                if (rlUpload != null) {
                    rlUpload.setVisibility(View.VISIBLE);
                }

                if (tvUploadSize != null) {
                    tvUploadSize.setText(count + "");
                }
            }
        } else {
            // With no service running, the badge is hidden and every state 1 or 2 row of this user
            // is saved as state 4, so those rows drop out of later counts.
            if (rlUpload != null) {
                rlUpload.setVisibility(View.GONE);
            }
            List<Pai_PublishEntity> lists = new Select().from(Pai_PublishEntity.class).where(" uid = ? ", UserSession.getInstance().getUid()).orderBy(" id desc").execute();
            for (Pai_PublishEntity entity : lists) {
                if (entity.getState() == 1 || entity.getState() == 2) {
                    entity.setState(4);
                    entity.save();
                }
            }
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        // Resets the avatar to a packaged resource URI built from the app package name, then
        // reloads the feed as a logged-out user.
        String defaultAvatarUri = "res://" + getActivity().getPackageName() + "/2131493244";
        ImageUtils.setImageUri(sdv_icon_pai, Uri.parse(defaultAvatarUri));
        if (null != refreshListener) {
            refreshListener.onRefresh();
        }

    }

    public void onEventMainThread(CounterState counterState) {
        if (null != refreshListener) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Unregistering here ends the registration made in initListeners, so events stop reaching a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    private void checkPermissionsAndRecord() {
        // Cleared on each call so that denials from an earlier attempt do not carry over.
        deniedPermissions.clear();
        // From Android M on, the three permissions are checked one by one. If all are granted, the
        // recorder opens with a slide-in from the bottom. Otherwise only the missing ones are
        // requested with code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.size() == 0) {
                startActivity(new Intent(context, RecordVideoActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                this.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 0);
            }
        } else {
            // Below M, permissions are granted at install time, so the recorder opens directly.
            startActivity(new Intent(context, RecordVideoActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Starting from length > 0 makes an empty result (a cancelled request) count as not
            // granted, so the toast shows instead of the recorder.
            boolean isAllGranted = grantResults.length > 0;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                startActivity(new Intent(context, RecordVideoActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                // 显示缺失权限提示

                Toast.makeText(context, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Request codes other than 0 are passed to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initView() {
        // If the header is only partly collapsed, for example scrollY 200 with a max of 600,
        // scrolling stops and jumps to 0, which leads to a refresh. At exactly the max (600)
        // nothing is reset and the current page is told it is hidden.
        if (null != slRoot && null != swipeRefreshLayout) {
            if (slRoot.getScrollY() < slRoot.getMaxScrollY()) {
                slRoot.stopScroll();
                slRoot.setScrollY(0);
            }
            // 加载数据
            LogUtil.print("sl root scrollY===>" + slRoot.getScrollY());
            if (slRoot.getScrollY() == 0) {
                swipeRefreshLayout.setRefreshing(true);
                // The spinner is switched on first and the refresh runs 300 ms later on the UI
                // thread.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListener.onRefresh();
                    }
                }, 300);
            }
            else {
                if (null == viewPager) {
                    return;
                }
                // Any page other than 0 is reported as page 1, matching the two tabs.
                if (viewPager.getCurrentItem() == 0) {
                    pagerAdapter.notifyPageHidden(0);
                } else {
                    pagerAdapter.notifyPageHidden(1);
                }
            }
        }
    }

    @Override
    public void initListener() {
        // Same flow as initView but without the null guards on the scroll and refresh views, and
        // it reports the current page as shown instead of hidden.
        if (slRoot.getScrollY() < slRoot.getMaxScrollY()) {
            slRoot.stopScroll();
            slRoot.setScrollY(0);
        }
        // 加载数据
        LogUtil.print("sl root scrollY===>" + slRoot.getScrollY());
        if (slRoot.getScrollY() == 0) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onRefresh();
                }
            }, 300);
        }
        else {
            if (null == viewPager) {
                return;
            }
            if (viewPager.getCurrentItem() == 0) {
                pagerAdapter.notifyPageShown(0);
            } else {
                pagerAdapter.notifyPageShown(1);
            }
        }
    }

    /**
     * Both carousel helpers act only while the pager is visible, so a hidden ad strip is never
     * started or stopped.
     */
    private void resumeCycle() {
        if (cycleViewPager != null) {
            if (cycleViewPager.getVisibility() == View.VISIBLE) {
                cycleViewPager.startCycle();
            }
        }
    }

    private void pauseCycle() {
        if (cycleViewPager != null) {
            if (cycleViewPager.getVisibility() == View.VISIBLE) {
                cycleViewPager.stopCycle();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCycle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show/hide transaction calls this instead of onPause/onResume, so the carousel is
        // paused and resumed here as well.
        if (hidden) {
            pauseCycle();
        } else {
            resumeCycle();
        }
    }

    @Override
    public void clearCache() {
    }


    /**
     * Created on the first non-empty ad list and reused afterwards.
     */
    RecommendAdPagerAdapter adAdapter;

    private PostApi2<PaiRecommendEntity> recommendRequest;

    private TodayHotAdapter barAdapter;
    private TopicAdapter topicAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private PaiPagerAdapter pagerAdapter;
    /**
     * Null until initSwipeRefresh runs; the bus handlers check for null before calling it.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * The first open asks for page 1 too; a refresh sets page to 1 and the offset to 0 again.
     */
    private int page = 1;
    /**
     * The offset starts at 0 and is set back to 0 on each refresh.
     */
    private int requestOffset;

    /**
     * Iterated in checkPermissionsAndRecord: what recording a video needs.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Holds, for a single request, the permissions found ungranted; it is rebuilt on every call.
     */
    private List<String> deniedPermissions = new ArrayList<>();


    /**
     * Views below are bound by id from the fragment_pai layout.
     */
    @BindView(R.id.paifragment_tool_bar)
    Toolbar paifragment_tool_bar;
    @BindView(R.id.tv_pai)
    DoubleTapTextView tvPai;
    @BindView(R.id.tv_upload_size)
    TextView tvUploadSize;
    @BindView(R.id.imv_pai)
    SimpleDraweeView imv_pai;
    @BindView(R.id.sdv_icon_pai)
    SimpleDraweeView sdv_icon_pai;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;

    @BindView(R.id.ll_header)
    LinearLayout llHeader;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.divider_block)
    View dividerBlock;
    @BindView(R.id.ll_recommend_topic)
    LinearLayout llRecommendTopic;
    @BindView(R.id.divider_recommend)
    View dividerRecommend;
    @BindView(R.id.ll_recommend_hot)
    LinearLayout llRecommendHot;

    @BindView(R.id.divider_tab)
    View dividerTab;

    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.cycle_view_pager)
    CyclePaiViewPager cycleViewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.ll_block)
    LinearLayout llBlock;

    @BindView(R.id.rl_block_friend)
    RelativeLayout rlBlockFriend;
    @BindView(R.id.rl_block_meet)
    RelativeLayout rl_block_meet;
    @BindView(R.id.rl_block_topic)
    RelativeLayout rlBlockTopic;
    @BindView(R.id.rl_block_nearby)
    RelativeLayout rlBlockNearby;
    @BindView(R.id.rl_block_talent)
    RelativeLayout rlBlockTalent;

    @BindView(R.id.rl_recommend_topic_top)
    RelativeLayout rlRecommendTopicTop;
    /**
     * Upload badge container whose visibility and count text are managed only by
     * refreshUploadBadge.
     */
    @BindView(R.id.rl_uppload)
    RelativeLayout rlUpload;

    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;

    @BindView(R.id.rl_day_hot_top)
    RelativeLayout rlDayHotTop;

    /**
     * Placeholder under the hot row; it is counted in the header height while visible.
     */
    @BindView(R.id.tab_hold)
    View tabHold;
    @BindView(R.id.tab_layout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.view_pager)
    PaiViewPager viewPager;

    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    /**
     * Red dot on the friend block, shown until the read flag is stored.
     */
    @BindView(R.id.img_red_point)
    ImageView imvRedPoint;
}
