/*
 * Pages through the entries returned by MemberApi.loadMySides, with pull-to-refresh and load-more
 * at the end of the list. The loading flag is set in onBefore and cleared at the end of
 * handleResult or in onError, and while it is set, scrolling cannot start another request. On page
 * 1, handleResult puts one locally built entry in front of the server's items. Any non-empty page
 * advances pageNum, and an empty page sets footer mode 2. onDestroy releases the adapter's bus
 * registration.
 */
package com.pelmevex.app167925.activity.My.mypai;

import android.content.Context;
import android.content.res.Resources;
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
import com.pelmevex.app167925.activity.adapter.MyPaiPublishAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.entity.my.MyPublishPaiEntity;
import com.pelmevex.app167925.entity.my.PaiImageEntity;
import com.pelmevex.app167925.entity.my.ResultMyPublishPaiEntity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class MyPublishPaiFragment extends BaseFragment {

    private MemberApi<ResultMyPublishPaiEntity> dataLoader;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyPaiPublishAdapter adapter;

    /**
     * The next page to request. Refresh resets it to 1, and onPageLoaded raises it after any
     * non-empty page.
     */
    int pageNum = 1;

    Context context;

    //第一次加载判断
    private boolean firstLoad = true;
    //正在请求网络中的标记位
    private boolean loading = false;

    @Override
    protected void initView() {

        ButterKnife.bind(getActivity());

        dataLoader = new MemberApi<>();

        context = getContext();

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes handleResult clear the adapter and insert the leading
                // entry again.
                pageNum = 1;
                loadData();
            }
        });

        // The adapter receives the handler so it can post message 1, which makes the fragment load
        // again.
        adapter = new MyPaiPublishAdapter(getActivity(), handler);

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
                    // Only the loading flag is checked here. After an empty page has set footer 2,
                    // reaching the end again sets footer 1 and requests the same pageNum.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        if (!loading) {
                            adapter.setFooterMode(1);
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll callback so the idle check uses the latest position.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

        });

        loadData();
    }

    /**
     * Only message 1 triggers a reload at the current pageNum, and returning false lets the
     * Handler process the message further.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                loadData();
            }

            return false;
        }
    });

    protected void loadData() {

        // The page number is sent as a string built from pageNum.
        dataLoader.loadMySides("" + pageNum, "", new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((ResultMyPublishPaiEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

                loading = true;
                if (firstLoad) {
                    loadingView.showLoading(false);
                    firstLoad = false;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // The view binding's unbind sets swipeRefreshLayout to null, so the check
                    // covers a callback that arrives after that.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int i) {

                loading = false;
                try {
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                    adapter.setFooterMode(3);
                    // Only a failed first page shows the full failure view with a retry click.
                    // Later pages keep pageNum, so the next attempt asks for the same page.
                    if (pageNum == 1) {
                        loadingView.showFailed(false, i);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                } catch (Resources.NotFoundException e1) {
                    e1.printStackTrace();
                }

            }

            public void handleResult(ResultMyPublishPaiEntity response) {
                super.onSuccess(response);

                loadingView.dismissLoadingView();

                int ret = response.getRet();
                if (ret == 0) {
                    // count is read before the extra entry is inserted, so only server items
                    // decide paging. Example: a first page with 0 items still shows the one
                    // inserted entry, and count 0 sets footer 2 with pageNum left at 1.
                    int count = response.getData().size();

                    if (pageNum == 1) {
                        adapter.clearPaiItems();

                        // placeholder entry shown first in the list
                        MyPublishPaiEntity myPublishPaiEntity = new MyPublishPaiEntity();
                        List<PaiImageEntity> list = new ArrayList<>();
                        PaiImageEntity imageEntity = new PaiImageEntity();
                        imageEntity.setUrl("2131493604");
                        imageEntity.setH("111");
                        imageEntity.setW("111");
                        list.add(imageEntity);
                        myPublishPaiEntity.setImages(list);
                        // The timestamp is milliseconds divided by 1000 and truncated, for example
                        // 5,500 ms gives "5".
                        myPublishPaiEntity.setDateline((System.currentTimeMillis() / 1000) + "");
                        myPublishPaiEntity.setContent("");
                        // The entry is inserted at index 0 of the response's own list, so it comes
                        // first when the list reaches addPaiItems. This requires getData() to
                        // return a list that can be modified.
                        response.getData().add(0,myPublishPaiEntity);
                    }

                    adapter.addPaiItems(response.getData());

                    onPageLoaded(count);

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
                }
                // Cleared after both the success branch and the ret failure branch.
                loading = false;
            }
        });
    }

    // footer modes: 1 = more to load, 2 = all loaded, 3 = failed
    private void onPageLoaded(int count) {
        // Example: 3 items move pageNum from 1 to 2 and set footer 1. 0 items set footer 2. Unlike
        // the forum list, a page shorter than 10 still advances.
        if (count != 0) {
            pageNum++;
            adapter.setFooterMode(1);
        } else {
            adapter.setFooterMode(2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_publish_pai_list;
    }

    @Override
    public void onDestroy() {
        // The adapter's bus registration is released before the fragment's own teardown runs.
        adapter.unregisterFromBus();
        super.onDestroy();
    }
}
