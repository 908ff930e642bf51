/*
 * Shows a paged ranking of users for a reward target. initData reads type, tid and reward data
 * from the launching Intent, sets up the views and requests page 1 through
 * ThreadApi.fetchRewardList. Each response fills the three podium slots and the adapter-backed
 * list when it is page 1, and appends to the list on later pages. Pull-to-refresh and a ReplyItem
 * event of type 1 reset page to 1 and reload; scrolling the enclosing scroll view to its bottom
 * requests the next page, guarded by the loadingMore flag. Podium taps open a user's home page,
 * and the reward button opens RewardActivity, posts a bus event or sends a logged-out user to
 * login.
 */
package com.pelmevex.app167925.activity.Forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.activity.Forum.adapter.RankAdapter;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.Pai.RewardActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.StubModelAd;
import com.pelmevex.app167925.reply.ReplyItem;
import com.pelmevex.app167925.entity.forum.RankDetailEntity;
import com.pelmevex.app167925.entity.forum.RankInfoEntity;
import com.pelmevex.app167925.entity.reward.RewardDataEntity;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.wedgit.CustomRecyclerView;
import com.pelmevex.app167925.wedgit.CustomScrollView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 排行榜界面
 */
public class RankListActivity extends BaseActivity {
    @BindView(R.id.publish_forum_toolbar)
    Toolbar toolbar;
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;
    @BindView(R.id.rv_rank_content)
    CustomRecyclerView rv_rank_content;
    @BindView(R.id.sv_content)
    CustomScrollView sv_content;
    @BindView(R.id.sdv_no1)
    SimpleDraweeView sdv_no1;
    @BindView(R.id.sdv_no2)
    SimpleDraweeView sdv_no2;
    @BindView(R.id.sdv_no3)
    SimpleDraweeView sdv_no3;
    @BindView(R.id.tv_no1_title)
    TextView tv_no1_title;
    @BindView(R.id.tv_no2_title)
    TextView tv_no2_title;
    @BindView(R.id.tv_no3_title)
    TextView tv_no3_title;
    @BindView(R.id.tv_no1_follow)
    TextView tv_no1_follow;
    @BindView(R.id.tv_no2_follow)
    TextView tv_no2_follow;
    @BindView(R.id.tv_no3_follow)
    TextView tv_no3_follow;
    @BindView(R.id.ll_no_reward)
    AutoLinearLayout ll_no_reward;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.sdv_image)
    SimpleDraweeView sdv_image;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.fl_user_head2)
    AutoFrameLayout fl_user_head2;
    /**
     * type selects what the reward button does (1 or 2) and, together with tid, is passed to
     * fetchRewardList; both default to 0 when the Intent lacks them.
     */
    private int type;
    private int tid;
    /**
     * Entries of the latest page 1, read by onClick for the three podium slots; otherRankList
     * holds that page's entries from index 3 onward.
     */
    private List<RankDetailEntity> topRankList;
    private List<RankDetailEntity> otherRankList;
    private ThreadApi<RankInfoEntity> rankLoader;
    private RankAdapter adapter;
    /**
     * Next page to request; refresh and onEvent reset it to 1, and only the scroll-to-bottom
     * listener increments it.
     */
    private int page = 1;
    /**
     * Set before a next-page request and cleared only after a successful non-empty response, so
     * further bottom events in between do not advance page again.
     */
    private boolean loadingMore = false;
    private RewardDataEntity rewardData;
    private String headerUrl;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_rank_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setSlidrCanBack();
        toolbar.setContentInsetsAbsolute(0, 0);
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        rankLoader = new ThreadApi<>();
        topRankList = new ArrayList<>();
        otherRankList = new ArrayList<>();
        adapter = new RankAdapter(context);
        // Disabling vertical scrolling leaves all scrolling to sv_content, whose bottom callback
        // drives paging.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_rank_content.setLayoutManager(layoutManager);
        rv_rank_content.setHasFixedSize(true);
        rv_rank_content.setAdapter(adapter);
        loadingView.showLoading();
        // rewardData, type and tid come from the extras "data", "type" and "tid"; rewardData is
        // null if its extra is absent.
        rewardData = (RewardDataEntity) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 0);
        tid = getIntent().getIntExtra("tid", 0);
        headerUrl = getIntent().getStringExtra("type_header");
        // When no header URL was passed, the reward data's face URL is used instead, provided
        // reward data exists.
        if (StringUtils.isEmpty(headerUrl)) {
            if (rewardData != null)
                headerUrl = rewardData.getFaceUrl();
        }
        com.zhy.autolayout.utils.AutoUtils.autoSize(fl_user_head2);
        loadRankList();
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRankList();
            }
        });
        // Reaching the bottom loads more only when no next-page request is pending. For example,
        // with page 1 shown, a bottom event sets loadingMore and requests page 2, and later bottom
        // events are ignored until page 2 arrives.
        sv_content.setOnScrollToBottomLintener(new CustomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom(boolean isBottom) {
                if (isBottom) {
                    if (!loadingMore) {
                        loadingMore = true;
                        page++;
                        loadRankList();
                    }
                }
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user with type 2 opens RewardActivity carrying the same reward data,
                // type 1 posts a StubModelAd on the app bus, and any other type does nothing. A
                // logged-out user goes to LoginActivity.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (type == 2) {
                        Intent intent = new Intent(context, RewardActivity.class);
                        intent.putExtra("data", rewardData);
                        context.startActivity(intent);
                    } else if (type == 1) {
                        MyApplication.getBus().post(new StubModelAd());
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }

    private void loadRankList() {
        // The page is captured now because page can change before the response arrives, e.g. a
        // refresh resets it to 1 while page 3 is in flight. The callback branches on the page it
        // actually asked for.
        final int requestPage = page;
        rankLoader.fetchRewardList(type, String.valueOf(tid), page, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                showRankInfo((RankInfoEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // Errors only stop the refresh indicator; the loading view, the lists and the flags
            // are left as they were.
            @Override
            public void onError(Request request, Exception e, int reason) {
                if (srf_refresh != null && srf_refresh.isRefreshing()) {
                    srf_refresh.setRefreshing(false);
                }
            }

            // Called from onSuccess with the response cast to RankInfoEntity; it runs the base
            // onSuccess first, then updates the views.
            public void showRankInfo(RankInfoEntity entity) {
                super.onSuccess(entity);
                if (srf_refresh != null && srf_refresh.isRefreshing()) {
                    srf_refresh.setRefreshing(false);
                }
                // A non-zero ret, missing data or an empty list hides the loading view and, for
                // page 1, shows the ll_no_reward placeholder.
                if (entity.getRet() == 0 && entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    // Page 1 replaces everything. For a 12-entry response, entries 0 to 2 fill the
                    // podium and subList(3, 12) gives the list its 9 rows; with 3 or fewer entries
                    // the list is hidden and ll_no_reward is shown.
                    if (requestPage == 1) {
                        topRankList.clear();
                        topRankList.addAll(entity.getData().getList());
                        if (entity.getData().getList().size() > 0) {
                            RankDetailEntity detailEntity = entity.getData().getList().get(0);
                            // Each podium slot is filled only when its entry exists and is
                            // non-null; slots beyond the response size keep their previous
                            // content.
                            if (detailEntity != null) {
                                setController(context, sdv_no1, detailEntity.getAvatar());
                                tv_no1_title.setText(detailEntity.getUsername());
                                tv_no1_follow.setText(detailEntity.getAmount());
                            }
                        }
                        if (entity.getData().getList().size() > 1) {
                            RankDetailEntity detailEntity = entity.getData().getList().get(1);
                            if (detailEntity != null) {
                                setController(context, sdv_no2, detailEntity.getAvatar());
                                tv_no2_title.setText(detailEntity.getUsername());
                                tv_no2_follow.setText(detailEntity.getAmount());
                            }
                        }
                        if (entity.getData().getList().size() > 2) {
                            RankDetailEntity detailEntity = entity.getData().getList().get(2);
                            if (detailEntity != null) {
                                setController(context, sdv_no3, detailEntity.getAvatar());
                                tv_no3_title.setText(detailEntity.getUsername());
                                tv_no3_follow.setText(detailEntity.getAmount());
                            }
                        }
                        if (entity.getData().getList().size() > 3) {
                            ll_no_reward.setVisibility(View.GONE);
                            rv_rank_content.setVisibility(View.VISIBLE);
                            otherRankList.clear();
                            otherRankList.addAll(entity.getData().getList().subList(3, entity.getData().getList().size()));
                            adapter.setData(otherRankList);
                        } else {
                            ll_no_reward.setVisibility(View.VISIBLE);
                            rv_rank_content.setVisibility(View.GONE);
                        }
                    } else {
                        // Later pages append their whole list to the adapter; topRankList and the
                        // podium are left unchanged.
                        adapter.addData(entity.getData().getList());
                    }
                    loadingMore = false;
                    // The footer state follows the size of this response only, not the total
                    // number of rows shown.
                    setAdapterLayoutType(entity.getData().getList().size());
                    loadingView.hideLoading();
                    if (UserSession.getInstance().isLoggedIn()) {
                        ImageUtils.loadImage(context, sdv_image, UserSession.getInstance().getFaceUrl());
                    } else {
                        ImageUtils.loadImage(context, sdv_image, "res://" + context.getPackageName() + "/2131493649");
                    }
                } else {
                    loadingView.hideLoading();
                    if (requestPage == 1) {
                        ll_no_reward.setVisibility(View.VISIBLE);
                        rv_rank_content.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Only fl_no1, ll_no2 and ll_no3 are bound to this handler. Each slot reads the matching index
     * of topRankList and does nothing if the latest page 1 had fewer entries.
     */
    @OnClick({R.id.fl_no1, R.id.ll_no2, R.id.ll_no3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_no1:
            case R.id.tv_no1_title:
            case R.id.tv_no1_follow:
                if (topRankList.size() > 0) {
                    // A uid of 0 shows the entry's username in a toast; any other uid opens
                    // PersonHomeActivity, which receives the uid as a string.
                    if (topRankList.get(0).getUid() == 0) {
                        Toast.makeText(context, topRankList.get(0).getUsername(), Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topRankList.get(0).getUid()));
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.ll_no2:
                if (topRankList.size() > 1) {
                    if (topRankList.get(1).getUid() == 0) {
                        Toast.makeText(context, topRankList.get(1).getUsername(), Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topRankList.get(1).getUid()));
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.ll_no3:
                if (topRankList.size() > 2) {
                    if (topRankList.get(2).getUid() == 0) {
                        Toast.makeText(context, topRankList.get(2).getUsername(), Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(topRankList.get(2).getUid()));
                        context.startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否刷新当前界面
     */
    public void onEvent(ReplyItem item_RankUpdate) {
        // Only type 1 triggers a reload, and it restarts from page 1 so the podium and the list
        // are rebuilt.
        if (item_RankUpdate.getType() == 1) {
            page = 1;
            loadRankList();
        }
    }

    @Override
    protected void initLayout() {

    }

    /**
     * 设置适配器的类型
     */
    private void setAdapterLayoutType(int size) {
        // A response of 10 or more entries sets footer state 1 and fewer sets state 2; e.g. 10
        // gives 1 and 4 gives 2. The size >= 0 test always holds for a list size.
        if (size >= 10) {
            adapter.setFooterState(1);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(2);
        }
    }

    /**
     * 加载头像图片
     */
    public static void setController(Context context, SimpleDraweeView sdv_icon, String avatar) {
        // A random drawable from PlaceholderDrawables indices 0 to 6 serves as both the
        // placeholder and the failure image.
        GenericDraweeHierarchy hierarchy = sdv_icon.getHierarchy();
        Random random = new Random();
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // The avatar URI is evicted from Fresco's memory and disk caches before loading, so the
        // image is fetched again rather than served from cache.
        Uri uri = Uri.parse(avatar);
        ImagePipeline builder = Fresco.getImagePipeline();
        builder.evictFromMemoryCache(uri);
        builder.evictFromDiskCache(uri);
        builder.evictFromCache(uri);
        ImageUtils.loadImage(context, sdv_icon, avatar);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly.
        finish();
    }
}
