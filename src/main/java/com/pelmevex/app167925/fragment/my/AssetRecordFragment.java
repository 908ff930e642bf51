/*
 * Lists wallet bills page by page in a RecyclerView that refreshes on a swipe and loads more when
 * scrolling stops at the last item. initView sets up the list and makes the first request. The
 * listeners and RecordHandler then call loadData, and its callback decides between replacing rows,
 * appending rows, or showing a failure or empty state. The page field is shared by all of these
 * paths. It advances only when a reply with rows arrives for the page that was requested.
 */
package com.pelmevex.app167925.fragment.my;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.MyAssetBalanceEntity;
import com.pelmevex.app167925.fragment.adapter.AssetAdapter;
import com.pelmevex.app167925.fragment.pai.PaiFriendRecommendFragment;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

/**
 * Same paged list as the balance screen, but it requests loadWalletBills with type 1 and uses its
 * own handler class.
 */
public class AssetRecordFragment extends BaseFragment
{
    private static final String TAG = PaiFriendRecommendFragment.class.getSimpleName();
    /**
     * Created lazily in loadData, then kept for all later requests.
     */
    ShopApi<MyAssetBalanceEntity> balanceRequest;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AssetAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter. onDestroy sets it to null, which stops RecordHandler from loading.
     */
    private RecordHandler handler = new RecordHandler(this);
    /**
     * Starts at 1 and is reset to 1 by a refresh. handleSuccess raises it by one after each page
     * that has rows.
     */
    private int page = 1;
    /**
     * Part of the condition in the scroll listener that allows loading another page.
     */
    private boolean canLoadMore = true;

    @Override
    protected void initView()
    {
        this.recyclerView = (RecyclerView) this.getRootView().findViewById(R.id.recyclerView);
        this.refreshLayout = (SwipeRefreshLayout) this.getRootView().findViewById(R.id.swiperefreshlayout);
        // The swipe spinner cycles through these four color resources.
        this.refreshLayout.setColorSchemeResources(new int[] {17170456, 17170450, 17170452, 17170454});
        this.layoutManager = new LinearLayoutManager(this.context);
        // Any adapter message with what 1103 reaches RecordHandler, which calls loadData for the
        // current page.
        this.adapter = new AssetAdapter(this.context, this.handler);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The request starts before the loading view is shown. Its callback is what later
        // dismisses that view or switches it to the failed or empty state.
        this.loadData();
        if (this.loadingView != null)
            this.loadingView.showLoading(false);

        // Set up after the adapter exists, since the scroll listener calls adapter.getItemCount.
        this.setListeners();
    }

    private void setListeners()
    {
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // page 1 makes the next accepted reply call setData, which replaces the rows
                // already shown.
                AssetRecordFragment.this.page = 1;
                AssetRecordFragment.this.loadData();
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState)
            {
                super.onScrollStateChanged(view, newState);
                // Idle state with the last adapter item visible. For example, 15 items and a last
                // visible position of 14 match, and the footer switches to 1103 before the request
                // starts.
                if (newState == 0 && this.lastVisiblePosition + 1 == AssetRecordFragment.this.adapter.getItemCount() && AssetRecordFragment.this.canLoadMore)
                {
                    AssetRecordFragment.this.adapter.setFooterState(1103);
                    AssetRecordFragment.this.loadData();
                }

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy)
            {
                // Stored on every scroll callback so the idle check uses the latest position.
                this.lastVisiblePosition = AssetRecordFragment.this.layoutManager.findLastVisibleItemPosition();
                super.onScrolled(view, dx, dy);
            }
        });
    }

    protected void loadData()
    {
        if (this.balanceRequest == null)
            this.balanceRequest = new ShopApi<>();
        // Captured per request and compared with page when the reply arrives.
        final int requestPage = this.page;

        this
                .balanceRequest
                .loadWalletBills(
                        this.page, 1, new ApiCallback()
                        {
                            @Override
                            public void onSuccess(Object o)
                            {
                                this.handleSuccess((MyAssetBalanceEntity) o);
                            }

                            @Override
                            public void onBefore(Request request)
                            {
                                super.onBefore(request);
                            }

                            @Override
                            public void onAfter()
                            {
                                super.onAfter();
                                // Clears the refresh spinner only if it is running.
                                if (AssetRecordFragment.this.refreshLayout != null && AssetRecordFragment.this
                                        .refreshLayout.isRefreshing())
                                    AssetRecordFragment.this.refreshLayout.setRefreshing(false);

                            }

                            @Override
                            public void onError(Request request, Exception e, int code)
                            {
                                // The failed state gets the error code, and its click listener
                                // reloads the page that failed. When there is no loading view, the
                                // footer shows 1106 instead.
                                if (AssetRecordFragment.this.loadingView != null)
                                {
                                    AssetRecordFragment.this.loadingView.showFailed(false, code);
                                    AssetRecordFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            AssetRecordFragment.this.loadData();
                                        }
                                    });
                                } else
                                {
                                    AssetRecordFragment.this.adapter.setFooterState(1106);
                                }

                            }

                            public void handleSuccess(MyAssetBalanceEntity entity)
                            {
                                // The base onSuccess always runs, even for a reply that is
                                // discarded just below.
                                super.onSuccess(entity);
                                // Example: a refresh sets page back to 1 while a page-3 request is
                                // pending. When the page-3 reply arrives, requestPage is 3 and
                                // page is 1, so that reply is dropped.
                                if (requestPage != AssetRecordFragment.this.page)
                                    return;
                                // A non-zero ret shows the same failure handling as onError, with
                                // ret as the code.
                                if (entity.getRet() != 0)
                                {
                                    if (AssetRecordFragment.this.loadingView != null)
                                    {
                                        AssetRecordFragment.this.loadingView.showFailed(false, entity.getRet());
                                        AssetRecordFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                AssetRecordFragment.this.loadData();
                                            }
                                        });
                                    } else
                                    {
                                        AssetRecordFragment.this.adapter.setFooterState(1106);
                                    }
                                }
                                else
                                {
                                    if (AssetRecordFragment.this.loadingView != null)
                                        AssetRecordFragment.this.loadingView.dismissLoadingView();

                                    // A page with rows replaces the list on page 1 and appends on
                                    // later pages. Either way the footer goes to 1104 and page
                                    // moves up by one.
                                    if (entity.getData() != null && entity.getData()
                                            .size() > 0)
                                    {
                                        if (AssetRecordFragment.this.page == 1)
                                            AssetRecordFragment.this.adapter.setData(entity.getData());
                                        else
                                            AssetRecordFragment.this.adapter.addData(entity.getData());

                                        AssetRecordFragment.this.adapter.setFooterState(1104);
                                        AssetRecordFragment.this.page++;
                                    } else
                                    {
                                        // An empty or null page keeps page the same. A non-null
                                        // empty list on page 1 is still passed to setData, and the
                                        // footer goes to 1105.
                                        if (AssetRecordFragment.this.page == 1 && entity.getData() != null)
                                            AssetRecordFragment.this.adapter.setData(entity.getData());
                                        // The empty screen appears only when the single remaining
                                        // adapter item has view type 1203.
                                        AssetRecordFragment.this.adapter.setFooterState(1105);
                                        // only the footer is left in the list
                                        if (AssetRecordFragment.this.loadingView != null && AssetRecordFragment.this.adapter.getItemCount() == 1 && AssetRecordFragment.this.adapter
                                                .getItemViewType(0) == 1203)
                                            AssetRecordFragment.this
                                                    .loadingView
                                                    .showEmpty(
                                                            R.mipmap.draft_empty, "还没有任何记录哦～",
                                                            false
                                                    );
                                    }
                                }

                            }
                        }
                );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Done after super.onDestroy so that RecordHandler stops calling loadData for messages
        // still in the queue.
        this.handler = null;
    }

    @Override
    public int getLayoutId()
    {
        // Uses the same layout as the balance fragment.
        return R.layout.fragment_my_asset_balance;
    }

    /**
     * Reads the fragment through a WeakReference. It ignores every message except what 1103, and
     * ignores that one too once the fragment is collected or its handler field is null.
     */
    public class RecordHandler extends Handler
    {
        private WeakReference<AssetRecordFragment> fragmentRef;

        RecordHandler(AssetRecordFragment fragment)
        {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            AssetRecordFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.handler != null && message.what == 1103)
                fragment.loadData();

        }
    }
}
