/*
 * Shows a paged feed of recommended entries in a RecyclerView and handles item taps, refreshes and
 * loading more. refresh resets the paging state and either shows an entity handed over by a bus
 * event or requests the first page. showFirstPage builds the adapter on the first call and reuses
 * it after that. onLoadMore calls loadPage with the page counter and the lastId cursor, and both
 * are advanced by the request callbacks. The scroll listener reads the flags scrollingToTop and
 * loadPageFailed whenever scrolling stops. The bus registration made in registerBus is undone in
 * onDestroy.
 */
package com.pelmevex.app167925.fragment.pai;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PaiRequester;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.entity.ResultCallback;
import com.pelmevex.app167925.base.BaseFragment3;
import com.pelmevex.app167925.base.adapter.BaseRecyclerAdapter;
import com.pelmevex.app167925.event.PaiRecommendItem;
import com.pelmevex.app167925.state.ToggleHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.pai.PaiRecommendEntity;
import com.pelmevex.app167925.fragment.pai.adapter.InfoFlowPaiItem;
import com.pelmevex.app167925.fragment.pai.adapter.PaiLastedDynamicAdapter;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.YcNineImageLayout.YcNineGridView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍客最新动态逻辑
 */

public class PaiLastedDynamicFragment extends BaseFragment3 implements BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created lazily by refresh or loadPage, whichever runs first, and then reused for every
     * request.
     */
    PaiRequester<PaiRecommendEntity> recommendRequester;
    //当前第几页
    private int page = 1;
    /**
     * Cursor sent with each load-more request: the id of the newest item whose to_type is 0.
     * refresh resets it to 0.
     */
    private int lastId = 0;
    private PaiLastedDynamicAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Re-read from AppSettings on every refresh and passed to the adapter through setEnabled.
     */
    private boolean cacheEnabled = true;
    /**
     * Set when a scroll to the top is requested, so the scroll listener refreshes once the list
     * settles at position 0. It is cleared whenever scrolling stops.
     */
    private boolean scrollingToTop = false;
    /** Set when a page failed to load; the next scroll that stops asks for it again. */
    private boolean loadPageFailed = false;
    /**
     * Time of the last tap in milliseconds, written by isDoubleClick.
     */
    long lastClickTime = 0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_lasted_dynamic;
    }

    @Override
    protected void registerBus() {
        MyApplication.getBus().register(this);
    }

    /**
     * Resets page to 1 and lastId to 0 before loading, so the next load-more asks for page 2. A
     * non-null entity is shown directly. Otherwise page 0 is requested with cursor 0, and a
     * non-zero ret or a network error shows the error view with a retry tap that calls
     * refresh(null) again.
     */
    private void refresh(PaiRecommendEntity entity) {
        if (recommendRequester == null) {
            recommendRequester = new PaiRequester<>();
        }
        if (loadingView != null) {
            loadingView.setLoading(false);
        }
        page = 1;
        lastId = 0;
        cacheEnabled = AppSettings.getInstance().isCacheEnabled();
        if (adapter != null) {
            adapter.setEnabled(cacheEnabled);
        }
        if (entity != null) {
            showFirstPage(entity);
        } else {
            recommendRequester.getRecommendSides(0, 0, new ResultCallback<PaiRecommendEntity>() {
                @Override
                public void onSuccess(PaiRecommendEntity paiRecommendEntity) {
                    super.onSuccess(paiRecommendEntity);
                    // Only ret 0 counts as success; any other ret code is passed to showError.
                    if (paiRecommendEntity.getRet() == 0) {
                        showFirstPage(paiRecommendEntity);
                    } else {
                        loadingView.showError(false, paiRecommendEntity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingView.setLoading(false);
                                refresh(null);
                            }
                        });
                    }
                }

                @Override
                public void onError(Request request, Exception e, int id) {
                    loadingView.showError(false, id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingView.setLoading(false);
                            refresh(null);
                        }
                    });
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        }
    }


    /**
     * 显示第一些数据
     */
    private void showFirstPage(PaiRecommendEntity list) {
        // An empty conversion shows the empty state and leaves page and lastId untouched.
        // Listeners are attached only when the adapter is created, so later refreshes call
        // setNewData without adding a second scroll listener.
        loadingView.showContent();
        List<InfoFlowPaiItem> items = toItems(list);
        if (items.size() > 0) {
            if (adapter == null) {
                adapter = new PaiLastedDynamicAdapter(items, getFragmentManager());
                layoutManager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.addOnScrollListener(new ScrollListener());
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        // A tap within 1000 ms of the previous one is ignored. An ad (is_ad 1)
                        // records a statistic and opens its link target. Any other entry opens
                        // PaiDetailActivity with its id as a string.
                        if (!isDoubleClick()) {
                            InfoFlowPaiEntity entity = ((InfoFlowPaiItem) adapter.getData().get(i)).getInfoFlowEntity();
                            if (entity.getIs_ad() == 1) {
                                AdvertisingStats.sendStatistics(entity.getId(), 2, 21);
                                ResourceUtils.openLink(getActivity(), entity.getTo_type(), entity.getTo_id() + "", "", entity.getTo_url(), 0, "");
                            } else {
                                Intent intent = new Intent(getActivity(), PaiDetailActivity.class);
                                intent.putExtra("id", entity.getId() + "");
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                });
            } else {
                adapter.setNewData(items);
            }
            // Example: after a refresh page is 1, and this step makes it 2, so the first
            // onLoadMore calls loadPage(2, lastId).
            adapter.setLoadMoreConfig(items.size(), true);
            adapter.setOnLoadMoreListener(this);
            page++;
            // The cursor is recomputed only when the last item carries an entity.
            if (items != null && items.size() > 0 && items.get(items.size() - 1).getInfoFlowEntity() != null) {
                lastId = findLastId();
            }
        } else {
            loadingView.showEmpty(R.mipmap.draft_empty, "");
        }
    }

    /**
     * When a page holds entries, they are appended and both page and cursor move on. An empty page
     * or a non-zero ret ends load-more and adds the not_loading layout as a header. A network
     * error sets loadPageFailed so that the scroll listener can reopen load-more.
     */
    private void loadPage(int more, int last) {
        if (recommendRequester == null) {
            recommendRequester = new PaiRequester<>();
        }
        recommendRequester.getRecommendSides(more, last, new ResultCallback<PaiRecommendEntity>() {
            @Override
            public void onSuccess(PaiRecommendEntity paiRecommendEntity) {
                super.onSuccess(paiRecommendEntity);
                if (paiRecommendEntity.getRet() == 0 && paiRecommendEntity.getData().getList() != null
                        && paiRecommendEntity.getData().getList().size() > 0) {
                    List<InfoFlowPaiItem> list = toItems(paiRecommendEntity);
                    adapter.setLoadMoreConfig(list.size(), true);
                    adapter.addData(list, true);
                    page++;
                    lastId = findLastId();
                } else {
                    adapter.loadMoreComplete(false);
                    // The layout is inflated against the list's parent with attachToRoot false, so
                    // it gets matching layout params without being attached.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    adapter.setHeaderView(view);
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                loadPageFailed = true;
                adapter.loadMoreComplete(false);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });


    }

    /**
     * Walks the adapter data from the end and takes the id of the first entity it meets with
     * to_type 0. The loop stops on the step after that value differs from lastId. If no such
     * entity is found, lastId is returned unchanged. Example: ids [5 (to_type 0), 8 (to_type 1)]
     * with lastId 0 skips 8 and then picks 5.
     */
    private int findLastId() {
        int before = lastId;
        List<InfoFlowPaiItem> data = adapter.getData();
        for (int i = adapter.getData().size() - 1; i >= 0; i--) {
            InfoFlowPaiItem item = data.get(i);
            if (before == lastId) {
                if (item.getInfoFlowEntity() != null && item.getInfoFlowEntity().getTo_type() == 0) {
                    before = item.getInfoFlowEntity().getId();
                }
            } else {
                break;
            }
        }
        return before;
    }

    /**
     * Wraps each entity in an item. Value 1 marks a video whose URL fails StringUtils.isValidUrl,
     * and value 0 covers a valid video URL or no video. A null or empty list gives an empty
     * result.
     */
    private List<InfoFlowPaiItem> toItems(PaiRecommendEntity list) {
        List<InfoFlowPaiItem> items = new ArrayList<>();
        if (list.getData().getList() != null && !list.getData().getList().isEmpty()) {
            for (InfoFlowPaiEntity entity : list.getData().getList()) {
                InfoFlowPaiItem pai = new InfoFlowPaiItem();
                if (entity.getVideo() != null && (entity.getVideo() == null || !StringUtils.isValidUrl(entity.getVideo().getUrl()))) {
                    pai.setValue(1);
                } else {
                    pai.setValue(0);
                }
                pai.setInfoFlowEntity(entity);
                items.add(pai);
            }
        }
        return items;
    }
    /**RecyclerView 加载更多时候调用的方法*/
    @Override
    public void onLoadMore() {
        // The current page and cursor are sent together; both were advanced by the last successful
        // load.
        loadPage(page, lastId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Requests the image through Fresco resized to 200x200 and passes the old controller in, so
     * the view's controller is replaced in place.
     */
    private void loadImage(Context context, SimpleDraweeView draweeView, String uri) {
        Uri imageUri = toImageUri(uri + "", context);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController())
                .setImageRequest(request).build();
        draweeView.setController(controller);
    }

    private Uri toImageUri(String uri, Context context) {
        if (uri.contains("file://")) {
            uri = uri.replace("file://", "");
        }
        if (uri.startsWith("/storage/")) {
            return Uri.parse("file://" + context.getPackageName() + "/" + ImageUtils.escapeHash(uri));
        } else if (uri.contains(".gif")) {
            //gif 图片以 jpg 格式请求
            return Uri.parse(uri + "/format/jpg");
        } else {
            return Uri.parse(uri + "");
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 停止滚动强制重绘
                for (YcNineGridView gridView : adapter.getImageLayouts()) {
                    // Each grid view's tag must hold its InfoFlowPaiEntity, and each drawee view's
                    // tag must hold its image URI string; otherwise these casts fail.
                    InfoFlowPaiEntity tag = (InfoFlowPaiEntity) gridView.getTag();
                    gridView.setData(tag, false, tag.getIs_ad());
                }
                for (SimpleDraweeView gridView : adapter.getDraweeViews()) {
                    loadImage(getContext(), gridView, (String) gridView.getTag());
                }
            }

            // This must run before scrollingToTop is cleared below, or the flag would always read
            // false here.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollingToTop
                    && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                refresh(null);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollingToTop = false;
            }
            // Load-more is reopened once after a failed page. The flag is then cleared so later
            // idle states leave the adapter alone.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && loadPageFailed) {
                loadPageFailed = false;
                adapter.loadMoreComplete(true);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * 能否下拉
     */
    public boolean canScrollUp() {
        // Returns whether the list can still scroll towards its top. It returns false when the
        // view is not bound or the check throws.
        try {
            if (mRecyclerView != null) {
                return mRecyclerView.canScrollVertically(-1);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void lazyLoad() {

    }
    /**
     * 滚动到头部
     */
    public void scrollToTopOrRefresh() {
        // If the first item is fully visible, the list refreshes at once. Otherwise it scrolls
        // smoothly, and the scroll listener refreshes once position 0 is reached.
        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            refresh(null);
        } else if (mRecyclerView != null && adapter != null && adapter.getData() != null) {
            scrollingToTop = true;
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void smoothScrollToTopOrRefresh() {
        // Checks for a partly visible first item, jumps without animation, and schedules a refresh
        // 500 ms later.
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
            refresh(null);
        } else if (mRecyclerView != null && adapter != null && adapter.getData() != null) {
            scrollingToTop = true;
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refresh(null);
                }
            }, 500);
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

    /**刷新数据 */
    public void onEvent(PaiRecommendItem event) {
        // Only events for position 1 are handled; the event carries the recommendation to show
        // without a new request.
        if (event.getPosition() == 1) {
            refresh(event.getRecommend());
        }
    }

    /**根据app开关状态，刷新界面 */
    public void onEvent(ToggleHolder event) {
        // The toggle is ignored until the adapter exists; the next refresh re-reads the setting
        // anyway.
        if (adapter != null) {
            adapter.setEnabled(event.getEnabled());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in registerBus.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Updates lastClickTime on every call, even a rejected one. Example: taps at 0, 900 and 2000
     * ms return false, true and false, because the gaps are 900 and 1100 ms.
     */
    public boolean isDoubleClick() {
        boolean isDoubleClick = false;
        long currentTime = System.currentTimeMillis();
        long timeDInterval = currentTime - lastClickTime;
        if (timeDInterval <= 1000) {
            isDoubleClick = true;
        }
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
