/*
 * Shows a logged-in user's feed of posts from followed accounts in a RecyclerView, and switches to
 * a list of recommended accounts when the first page is empty and the user follows nobody.
 * refreshData fetches the first page; a non-empty result fills PaiRecommendAdapter, which then
 * pages by post id through onLoadMore and loadMore, while the recommendation list pages by the
 * page counter through LoadMoreScrollListener or a handler message. Paging state is held in
 * lastItemId, page, pendingScrollTop and loadMoreFailed, which the callbacks and both scroll
 * listeners read and reset. Event-bus handlers, registered in lazyLoad and unregistered in
 * onDestroy, re-run refreshData or show a login prompt.
 */
package com.pelmevex.app167925.fragment.pai;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.base.BaseFragment3;
import com.pelmevex.app167925.base.adapter.BaseRecyclerAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.pai.PaiFriendDynamicEntity;
import com.pelmevex.app167925.entity.pai.PaiActiveEntity;
import com.pelmevex.app167925.entity.pai.PaiTotalActiveEntityOld;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.PaiRecommendItem;
import com.pelmevex.app167925.event.StubModelT;
import com.pelmevex.app167925.state.ToggleHolder;
import com.pelmevex.app167925.fragment.pai.adapter.InfoFlowPaiItem;
import com.pelmevex.app167925.fragment.pai.adapter.PaiFriendDynamicAdapter;
import com.pelmevex.app167925.fragment.pai.adapter.PaiFriendRecommendForCareAdapter;
import com.pelmevex.app167925.fragment.pai.adapter.PaiRecommendAdapter;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.YcNineImageLayout.YcNineGridView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PaiFriendDynamicFragment extends BaseFragment3 implements BaseRecyclerAdapter.OnLoadMoreListener {

    /**
     * Created lazily by refreshData or loadMore; loadCareMore reuses it and is reached only after
     * refreshData has set up the recommendation list.
     */
    PostApi2<PaiFriendDynamicEntity> dynamicLoader;
    PostApi2<PaiTotalActiveEntityOld> totalActiveLoader;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created on the first non-empty feed result and reused afterwards, with setNewData replacing
     * its rows on each refresh.
     */
    private PaiRecommendAdapter dynamicAdapter;
    /**
     * Created the first time the recommendation list is needed and given the handler, so a message
     * with code 1204 can ask for the next page.
     */
    private PaiFriendRecommendForCareAdapter careAdapter;
    /**
     * Replaced whenever either adapter is first created; both scroll listeners and the
     * scroll-to-top methods read visible positions from it.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // request for the next page of recommendations
            if (msg.what == 1204) {
                // Same step as LoadMoreScrollListener takes at the end of the list, with the two
                // calls in the reverse order.
                loadCareMore(page);
                careAdapter.setLoadState(5);
            }
        }
    };
    /**
     * Cursor for feed paging: the id of the last post loaded, reset to 0 on refresh; if the last
     * post has id 512, the next request is getFollowSideList(1, 512, ...).
     */
    private int lastItemId = 0;
    /**
     * Checked before each recommendation page request; starts true.
     */
    private boolean hasMore = true;
    /**
     * Next recommendation page to fetch, reset to 1 on refresh; after the first response fills the
     * list it becomes 2, so the next call is loadCareMore(2).
     */
    private int page = 1;
    private boolean careMode = true;
    private boolean useCache = true;
    /**
     * Set by scrollToTop; ImageRefreshListener refreshes when the scroll stops at the first item,
     * then clears it on any idle state.
     */
    private boolean pendingScrollTop = false;
    /**
     * Kept as one instance so refreshData can remove it before adding it again, leaving at most
     * one copy attached.
     */
    private final LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener();
    /** Set when a page of posts failed to load; the next scroll that stops asks for it again. */
    private boolean loadMoreFailed = false;

    protected void onInitView() {
    }

    @Override
    public void lazyLoad() {
        // Paired with the unregister in onDestroy.
        MyApplication.getBus().register(this);
        // Logged out: no request is made; the empty view is shown and a tap on it opens
        // LoginActivity.
        if (UserSession.getInstance().isLoggedIn()) {
            refreshData();
        } else {
            loadingView.showEmpty(R.mipmap.draft_empty, getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_dynamic;
    }

    /**
     * Loads the first page and picks one of four outcomes: error view with retry on a non-zero
     * ret, the feed on a non-empty list, an empty message when follows exist but have no posts, or
     * the recommendation list otherwise.
     */
    private void refreshData() {
        // Drops cached item views, since view types of an earlier adapter could otherwise be
        // reused after the adapter is swapped.
        mRecyclerView.getRecycledViewPool().clear();
        if (null == dynamicLoader) {
            dynamicLoader = new PostApi2<>();
        }
        useCache = AppSettings.getInstance().isUseCache();
        // loadingView is null-checked here but used unchecked in the callbacks below.
        if (null != loadingView) {
            loadingView.setLoading(false);
        }
        // Both cursors are reset before the request so feed and recommendation paging restart from
        // the beginning.
        lastItemId = 0;
        page = 1;
        // Page 1 with cursor 0 asks for the newest posts.
        dynamicLoader.getFollowSideList(1, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object baseEntity) {
                handleEntity((PaiFriendDynamicEntity) baseEntity);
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
            public void onError(Request request, Exception e, int ret) {
                // Shows the failure with the ret code; tapping it resets the loading view and runs
                // refreshData again.
                loadingView.showError(false, ret);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingView.setLoading(false);
                        refreshData();
                    }
                });
            }

            public void handleEntity(PaiFriendDynamicEntity dynamicEntity) {
                super.onSuccess(dynamicEntity);
                if (0 == dynamicEntity.getRet()) {
                    loadingView.showContent();
                    if (dynamicEntity.getData().getList().size() > 0) {
                        // Items get value 0 for posts without a video URL and 1 for posts with
                        // one.
                        List<InfoFlowPaiItem> dataList = toItems(dynamicEntity);
                        if (null == dynamicAdapter) {
                            dynamicAdapter = new PaiRecommendAdapter(dataList, getFragmentManager());
                            layoutManager = new LinearLayoutManager(getContext());
                            mRecyclerView.setLayoutManager(layoutManager);
                            mRecyclerView.setAdapter(dynamicAdapter);
                            mRecyclerView.stopScroll();
                            mRecyclerView.addOnScrollListener(new ImageRefreshListener());
                            dynamicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    // Only rows of view type 0 or 1 react to taps; other rows do
                                    // nothing.
                                    if (dynamicAdapter.getItemViewType(pos) == 0
                                            || dynamicAdapter.getItemViewType(pos) == 1) {
                                        // 跳转
                                        InfoFlowPaiEntity infoFlowEntity = ((InfoFlowPaiItem) dynamicAdapter.getData().get(pos)).getInfoFlowEntity();
                                        // Ads report a statistic and open their target link; other
                                        // posts open PaiDetailActivity with the post id passed as
                                        // a string.
                                        if (infoFlowEntity.getIs_ad() == 1){
                                            AdvertisingStats.sendStatistics(infoFlowEntity.getId(), 2, 21);
                                            ResourceUtils.openLink(getActivity(), infoFlowEntity.getTo_type(), infoFlowEntity.getTo_id() + "", "", infoFlowEntity.getTo_url(), 0, "");
                                        }else {
                                            Intent intent = new Intent(getActivity(), PaiDetailActivity.class);
                                            intent.putExtra("id", infoFlowEntity.getId() + "");
                                            getActivity().startActivity(intent);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (!(mRecyclerView.getAdapter() instanceof PaiFriendDynamicAdapter)) {
                                mRecyclerView.setAdapter(dynamicAdapter);
                            }
                            dynamicAdapter.setNewData(dataList);
                        }
                        dynamicAdapter.setLoadMoreConfig(dataList.size(), true);
                        // Registered on every refresh so the adapter's load-more request reaches
                        // onLoadMore and then loadMore(lastItemId).
                        dynamicAdapter.setOnLoadMoreListener(PaiFriendDynamicFragment.this);
                        // If the last item has no entity, lastItemId keeps the 0 set above.
                        if (dataList.get(dataList.size() - 1).getInfoFlowEntity() != null) {
                            lastItemId = dataList.get(dataList.size() - 1).getInfoFlowEntity().getId();
                        }
                    } else {
                        // A have_follows of 1 means the user follows someone who has no posts, so
                        // only a fixed empty message is shown.
                        if (dynamicEntity.getData().getHave_follows() == 1) {
                            loadingView.showEmpty(R.mipmap.draft_empty, "你的好友未发布任何动态");
                        } else {
                            careMode = false;
                            // 无内容，如果无关注信息也没有，显示推荐
                            if (null == careAdapter) {
                                careAdapter = new PaiFriendRecommendForCareAdapter(getActivity(), handler);
                                mRecyclerView.setAdapter(careAdapter);
                                layoutManager = new LinearLayoutManager(getContext());
                                mRecyclerView.setLayoutManager(layoutManager);
                            } else {
                                // The reused adapter is emptied and attached again because the
                                // feed adapter may be the one currently attached.
                                careAdapter.clearData();
                                mRecyclerView.setAdapter(careAdapter);
                            }
                            careAdapter.setNewData(dynamicEntity.getData().getList_care());
                            // The list_care from this first-page response counts as page 1, so the
                            // next recommendation request is for page 2.
                            page++;
                            if (null == totalActiveLoader) {
                                totalActiveLoader = new PostApi2<>();
                            }
                            mRecyclerView.stopScroll();
                            // Removing before adding keeps repeated refreshes from stacking copies
                            // of the listener.
                            mRecyclerView.removeOnScrollListener(loadMoreScrollListener);
                            mRecyclerView.addOnScrollListener(loadMoreScrollListener);
                        }

                    }
                } else {
                    // A non-zero ret shows the error view with that code and the same retry as a
                    // network failure.
                    loadingView.showError(false, dynamicEntity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingView.setLoading(false);
                            refreshData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Appends the posts after lastId. A non-zero ret or a null or empty list ends paging for good:
     * load-more is turned off and a not_loading header is added. On error the load-more row is
     * hidden until the next scroll stops, which asks for the same page again.
     */
    private void loadMore(final int lastId) {
        if (null == dynamicLoader) {
            dynamicLoader = new PostApi2<>();
        }
        dynamicLoader.getFollowSideList(1, lastId, new ApiCallback() {
            @Override
            public void onSuccess(Object baseEntity) {
                handleEntity((PaiFriendDynamicEntity) baseEntity);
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
            public void onError(Request request, Exception e, int ret) {
                // Besides the flag, the adapter's load-more state ends unsuccessfully, and the
                // recommendation list, if it exists, moves to state 8.
                loadMoreFailed = true;
                dynamicAdapter.loadMoreComplete(false);
                if (null != careAdapter) {
                    careAdapter.setLoadState(8);
                }
            }

            public void handleEntity(PaiFriendDynamicEntity dynamicEntity) {
                super.onSuccess(dynamicEntity);
                if (0 == dynamicEntity.getRet() && null != dynamicEntity.getData().getList()
                        && dynamicEntity.getData().getList().size() > 0) {
                    List<InfoFlowPaiItem> tempDataList = toItems(dynamicEntity);
                    // New rows are appended after the existing ones and the cursor moves to the
                    // last new post.
                    dynamicAdapter.addData(tempDataList, true);
                    if (tempDataList.get(tempDataList.size() - 1).getInfoFlowEntity() != null) {
                        lastItemId = tempDataList.get(tempDataList.size() - 1).getInfoFlowEntity().getId();
                    }
                } else {
                    dynamicAdapter.loadMoreComplete(false);
                    dynamicAdapter.setLoadMoreEnabled(false);
                    // The parent is passed only for layout parameters; with attachToRoot false the
                    // view is not added to it and goes to the adapter as a header.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    dynamicAdapter.setHeaderView(view);
                }
            }
        });
    }

    /**
     * Requests recommendation page currPage with cursor 0; a non-empty list_care replaces the
     * adapter's rows with that page and advances page, an empty one sets state 7. It overrides no
     * onError, so failures get ApiCallback's default handling.
     */
    private void loadCareMore(final int currPage) {
        dynamicLoader.getFollowSideList(currPage, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object baseEntity) {
                handleEntity((PaiFriendDynamicEntity) baseEntity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleEntity(PaiFriendDynamicEntity dynamicEntity) {
                super.onSuccess(dynamicEntity);
                if (0 == dynamicEntity.getRet()) {
                    if (null != dynamicEntity.getData().getList_care() && dynamicEntity.getData().getList_care().size() > 0) {
                        careAdapter.setNewData(dynamicEntity.getData().getList_care());
                        page += 1;
                    } else {
                        careAdapter.setLoadState(7);
                    }
                }
            }
        });

    }

    /**
     * Wraps each post in an InfoFlowPaiItem; a null or empty list gives an empty list, never null.
     */
    private List<InfoFlowPaiItem> toItems(PaiFriendDynamicEntity dynamicEntity) {
        List<InfoFlowPaiItem> infoFlowPaiItemList = new ArrayList<>();
        if (null != dynamicEntity.getData().getList() && !dynamicEntity.getData().getList().isEmpty()) {
            for (InfoFlowPaiEntity infoFlowPaiEntity : dynamicEntity.getData().getList()) {
                InfoFlowPaiItem itemData = new InfoFlowPaiItem();
                // A post is 0 when it has no video or its video URL is empty, and 1 otherwise; a
                // video with a URL of "" gives 0.
                if (infoFlowPaiEntity.getVideo() == null || (infoFlowPaiEntity.getVideo() != null && StringUtils.isEmpty(infoFlowPaiEntity.getVideo().getUrl()))) {
                    itemData.setValue(0);
                } else {
                    itemData.setValue(1);
                }
                itemData.setInfoFlowEntity(infoFlowPaiEntity);
                infoFlowPaiItemList.add(itemData);
            }
        }
        return infoFlowPaiItemList;
    }

    @Override
    public void onLoadMore() {
        // Uses whatever cursor the last successful page left, so a failed page is requested again
        // with the same id.
        loadMore(lastItemId);
    }

    /**
     * When scrolling stops, rebinds every image grid and reloads every drawee the adapter tracks;
     * each grid must carry an InfoFlowPaiEntity tag and each drawee a String tag, or the casts
     * fail.
     */
    class ImageRefreshListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                for (YcNineGridView imageLayout : dynamicAdapter.getImageLayouts()) {
                    InfoFlowPaiEntity infoFlowPaiEntity = (InfoFlowPaiEntity) imageLayout.getTag();
                    imageLayout.bindData(infoFlowPaiEntity, false, infoFlowPaiEntity.getIs_ad());
                }

                for (SimpleDraweeView simpleDraweeView : dynamicAdapter.getDraweeViews()) {
                    loadImage(getContext(), simpleDraweeView, (String) simpleDraweeView.getTag());
                }
            }
            // A scroll started by scrollToTop that stops at the first item triggers a refresh.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstVisibleItemPosition() == 0 && pendingScrollTop) {
                refreshData();
            }
            // Cleared on any stop, so a scroll stopping elsewhere does not refresh later.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScrollTop = false;
            }
            // After a failed page, the next stop resets the load-more state so the adapter can ask
            // for that page again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreFailed) {
                loadMoreFailed = false;
                dynamicAdapter.loadMoreComplete(true);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Asks for the next recommendation page when scrolling stops with the last row visible; with
     * 11 rows and last visible position 10, 10 + 1 equals 11 and loadCareMore(page) runs.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItem + 1 == careAdapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (hasMore) {
                    careAdapter.setLoadState(5);
                    loadCareMore(page);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Decodes the image resized to 200 by 200 and passes the previous controller so Fresco can
     * reuse it; url + "" turns a null tag into the text "null".
     */
    private void loadImage(Context context, SimpleDraweeView simpleDraweeView, String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(url + "", context))
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView.getController())
                .setImageRequest(request)
                .build());
    }

    private Uri toUri(String url, Context context) {
        Uri uri;
        if (url.contains("file://")) {
            url = url.replace("file://", "");
        }
        if (url.startsWith("/storage/")) {
            uri = Uri.parse("file://" + context.getPackageName() + "/" + ImageUtils.escapeHash(url));
        } else if (url.contains(".gif")) {
            uri = Uri.parse(url + "/format/jpg");
        } else {
            uri = Uri.parse(url + "");
        }
        return uri;
    }

    public boolean canScrollUp() {
        // A direction of -1 checks whether the list can still scroll toward its top.
        return mRecyclerView.canScrollVertically(-1);
    }

    /**
     * With the first row fully visible this refreshes at once; otherwise it animates to the top
     * and sets pendingScrollTop so the refresh happens when the scroll stops there.
     */
    @Override
    public void scrollToTop() {
        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            refreshData();
        } else {
            if (null != mRecyclerView && null != dynamicAdapter && null != dynamicAdapter.getData()) {
                pendingScrollTop = true;
                mRecyclerView.smoothScrollToPosition(0);
            }
            if (null != mRecyclerView && null != careAdapter && careAdapter.getItemCount() > 0) {
                pendingScrollTop = true;
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Like scrollToTop, but jumps without animation and calls refreshData 500 ms later without
     * waiting for a scroll state.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            refreshData();
        } else {
            if (null != mRecyclerView && null != dynamicAdapter && null != dynamicAdapter.getData()) {
                pendingScrollTop = true;
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 500);
            }
            if (null != mRecyclerView && null != careAdapter && careAdapter.getItemCount() > 0) {
                pendingScrollTop = true;
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only events with position 2 react; they reload for a logged-in user or show the login
     * prompt.
     */
    public void onEvent(final PaiRecommendItem paiRecommendItem) {
        if (paiRecommendItem.getPosition() == 2) {
            if (UserSession.getInstance().isLoggedIn()) {
                refreshData();
            } else {
                loadingView.showEmpty(R.mipmap.draft_empty, getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Every event of this type reloads for a logged-in user or shows the login prompt.
     */
    public void onEvent(CounterState counterState) {
        if (UserSession.getInstance().isLoggedIn()) {
            refreshData();
        } else {
            loadingView.showEmpty(R.mipmap.draft_empty, getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * When logged out, also empties both adapters so no earlier content stays behind the login
     * prompt.
     */
    public void onEventMainThread(StubModelT stubModelT) {
        if (UserSession.getInstance().isLoggedIn()) {
            refreshData();
        } else {
            if (careAdapter != null) {
                careAdapter.clear();
            }
            if (dynamicAdapter != null) {
                dynamicAdapter.clearData();
            }
            loadingView.showEmpty(R.mipmap.draft_empty, getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Passes the event's enabled flag to the feed adapter, if one exists.
     */
    public void onEvent(ToggleHolder toggleHolder) {
        if (dynamicAdapter != null) {
            dynamicAdapter.setEnabled(toggleHolder.getEnabled());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in lazyLoad.
        MyApplication.getBus().unregister(this);
    }
}
