/*
 * Shows a paged list of new topics loaded through PostApi2, with pull to refresh and loading more
 * when the list is scrolled to its end. The first load waits until the fragment first becomes
 * visible. Later loads come from refresh, a bottom scroll, the failure view's retry or message 1
 * on the handler shared with the adapter. Every page goes through loadTopics, whose callback adds
 * the returned topics to the adapter and sets the noMoreData flag that gates further bottom-scroll
 * loads.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.pai.PaiNewTopicEntity;
import com.pelmevex.app167925.fragment.pai.adapter.PaiNewTopicAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PaiNewTopicFragment extends BaseFragment{
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pai_newtopic_toolbar)
    Toolbar toolbar;

    /**
     * Read only in initViews.
     */
    private boolean isVisibleToolbar = true;
    private LinearLayoutManager layoutManager;
    private int page = 1;
    private PostApi2<PaiNewTopicEntity> topicRequester;
    /**
     * Starts true so scrolling cannot page before the first result. It is also set true while a
     * page is in flight, and it stays true once a short or empty page arrives.
     */
    private boolean noMoreData = true;
    private List<PaiNewTopicEntity.DataEntity> topics = new ArrayList<>();
    private PaiNewTopicAdapter topicAdapter;

    /**
     * True until the fragment first becomes visible, so setUserVisibleHint loads the first page
     * only once.
     */
    private boolean isPrepareLoaded = true;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_newtopic;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (isPrepareLoaded) {
                isPrepareLoaded = false;
                loadTopics(page);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * The adapter receives this handler, and a message with what 1 sent to it reloads the current
     * page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loadTopics(page);
            }
        }
    };
    @Override
    protected void init() {
        initViews();
    }
    private void initViews() {
        if (!isVisibleToolbar)
            toolbar.setVisibility(View.GONE);
        topicRequester = new PostApi2<PaiNewTopicEntity>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1, which makes handleResult clear the adapter before adding
                // the new topics.
                page = 1;
                loadTopics(page);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs when scrolling has stopped with the last item visible and more data
                // expected. noMoreData is set first so only one page is requested until the result
                // arrives. For example, after page 2 loads, a bottom scroll moves page to 3 and
                // requests it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == topicAdapter.getItemCount() &&
                        !noMoreData) {
                    noMoreData = true;
                    page++;
                    loadTopics(page);
                    LogUtil.debug("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        topicAdapter = new PaiNewTopicAdapter(getActivity(), topics, handler);
        recyclerView.setAdapter(topicAdapter);
    }

    /**
     * Callers pass the current page field, and the request itself is sent with this.page.
     */
    private void loadTopics(final int page) {
        if (topicRequester == null) {
            topicRequester = new PostApi2<>();
        }
        topicRequester.getNewTopics(this.page, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((PaiNewTopicEntity) o);

            }

            @Override
            public void onBefore(Request t) {
                super.onBefore(t);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and error, so the refresh spinner always stops.
                swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onError(Request t, Exception e, int id) {
                // Only a first-page failure shows the failure view with a retry. On a later page
                // nothing is shown and noMoreData stays true, so paging waits until a reload
                // succeeds.
                if (page == 1) {
                    loadingView.showFailed(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTopics(PaiNewTopicFragment.this.page);
                        }
                    });
                }
            }

            public void handleResult(PaiNewTopicEntity paiTopicEntity) {
                super.onSuccess(paiTopicEntity);
                try {
                    // Content is shown first; a ret-0 empty first page or a nonzero ret on page 1
                    // then replaces it with the empty or failure view. Any exception is printed
                    // and skips the rest of the update.
                    loadingView.showContent();
                    if (paiTopicEntity.getRet() == 0) {
                        int topicSize = paiTopicEntity.getData().size();
                        if (page == 1) {
                            topicAdapter.clearTopics();
                            //			若没有话题，则显示空状态
                            if (topicSize == 0) {
                                loadingView.showEmpty();
                            }
                        }
                        //			判断是否还有数据
                        if (topicSize > 0) {
                            noMoreData = false;
                            topicAdapter.setFooterState(1);
                        } else {
                            noMoreData = true;
                            topicAdapter.setFooterState(2);
                        }
                        // New topics are inserted at the current item count, so they go after the
                        // existing ones.
                        topicAdapter.addTopics(paiTopicEntity.getData(), topicAdapter.getItemCount());
                        //			不足5条时也按没有更多数据处理
                        if (topicSize < 5) {
                            noMoreData = true;
                            topicAdapter.setFooterState(2);
                        }
                    } else {
                        // Any ret other than 0 sets footer state 3. On page 1 the failure view
                        // also appears, with a retry of the current page.
                        topicAdapter.setFooterState(3);
                        if (page == 1) {
                            loadingView.showFailed(paiTopicEntity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadTopics(PaiNewTopicFragment.this.page);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes effect only when called before init, since the toolbar is hidden only during view
     * setup.
     */
    public void hideToolbar() {
        isVisibleToolbar = false;
    }

}
