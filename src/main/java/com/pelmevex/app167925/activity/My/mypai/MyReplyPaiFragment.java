/*
 * Pages through the replies returned by MemberApi.loadMySideReplies, with pull-to-refresh and
 * load-more at the end of the list. Instead of keeping its own all-loaded flag, the scroll
 * listener reads the adapter's footer mode, and onPageLoaded sets that mode to 2 after an empty
 * page. isLoadingMore is set only for scroll-triggered loads and is cleared in handleResult or
 * onError. The refresh spinner is stopped in both handleResult branches and in onError.
 */
package com.pelmevex.app167925.activity.My.mypai;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.adapter.PaiReplyAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.entity.my.ResultMyReplyPaiEntity;
import com.squareup.okhttp.Request;

public class MyReplyPaiFragment extends BaseFragment {

    private MemberApi<ResultMyReplyPaiEntity> dataLoader;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PaiReplyAdapter adapter;

    /**
     * The next page to request. Refresh resets it to 1, and onPageLoaded raises it after any
     * non-empty page.
     */
    int pageNum = 1;

    Context context;


    //第一次加载判断
    private boolean firstLoad = true;

    /**
     * Refresh and handler-triggered loads do not set this flag, so they can overlap with a
     * scroll-triggered request.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void initView() {

        ButterKnife.bind(getActivity());

        dataLoader = new MemberApi<>();

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes handleResult clear the adapter before adding, so a refresh replaces
                // the list.
                pageNum = 1;
                loadData();
            }
        });

        context = getContext();

        // The adapter receives the handler so it can post message 1, which triggers loadData.
        adapter = new PaiReplyAdapter(context, handler);

        recyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A failed load leaves the footer at 3, which this check allows, so reaching
                    // the end again retries the same pageNum.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // 2 = everything loaded
                        if (adapter.getFooterMode() != 2 && !isLoadingMore) {
                            adapter.setFooterMode(1);
                            isLoadingMore = true;
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Stored on each scroll callback for the idle check above.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

        });

        loadData();
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only message 1 triggers a reload. Returning false lets the Handler process the
            // message further.
            if (msg.what == 1) {
                loadData();
            }

            return false;
        }
    });

    protected void loadData() {

        dataLoader.loadMySideReplies("" + pageNum, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((ResultMyReplyPaiEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

                // The full-screen loading view appears only for the very first request.
                if (firstLoad) {
                    loadingView.showLoading();
                    firstLoad = false;
                }
            }

            @Override
            public void onError(Request request, Exception e, int i) {
                // Cleared before the try block, so a failure inside it cannot leave scroll loading
                // blocked.
                isLoadingMore = false;

                try {
                    // Any exception from the toast, footer or loading view lands in the catch
                    // below, and that also skips the spinner reset.
                    Toast.makeText(context,
                            getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    adapter.setFooterMode(3);
                    if (pageNum == 1) {
                        loadingView.showFailed(false, i);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                    // This callback has no onAfter override, so the refresh spinner is stopped
                    // here on the error path.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }


            }

            public void handleResult(ResultMyReplyPaiEntity response) {
                super.onSuccess(response);
                // Cleared before the try block, so an exception in the body still lets the next
                // scroll load.
                isLoadingMore = false;

                try {
                    loadingView.dismissLoadingView();

                    int ret = response.getRet();
                    if (ret == 0) {
                        int count = response.getData().size();

                        // The first page replaces old items, and an empty first page shows the
                        // empty-state view.
                        if (pageNum == 1) {
                            adapter.clearPaiItems();
                            if (count == 0) {
                                loadingView.showEmpty(R.mipmap.icon_empty, "空空如也，暂时还没有回复哦~");
                            }
                        }

                        adapter.addPaiItems(response.getData());

                        onPageLoaded(count);

                        // Stopped in both branches, because nothing else ends the refresh after a
                        // success.
                        swipeRefreshLayout.setRefreshing(false);

                    } else {
                        adapter.setFooterMode(3);
                        if (pageNum == 1) {
                            loadingView.showFailed(false, ret);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    // footer modes: 1 = more to load, 2 = all loaded, 3 = failed
    private void onPageLoaded(int count) {
        // Example: 4 items move pageNum from 1 to 2 and set footer 1. 0 items set footer 2, which
        // makes the scroll listener stop requesting.
        if (count > 0) {
            pageNum++;
            adapter.setFooterMode(1);
        } else if (count == 0) {
            adapter.setFooterMode(2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_reply_pai_list;
    }
}
