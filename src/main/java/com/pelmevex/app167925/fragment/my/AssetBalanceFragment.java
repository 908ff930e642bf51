/*
 * Shows a paged list of wallet bills in a RecyclerView. initView builds the list and starts the
 * first loadData. After that, pull-to-refresh and the list settling on its last item call loadData
 * again. Each successful reply replaces or appends rows depending on the shared page counter,
 * which moves forward only after a page with rows arrives. Failures go to the loading view when
 * there is one, and to the adapter footer otherwise. The adapter is also given AssetHandler, and a
 * message with what 1103 on it calls loadData too.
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
 * Paged asset list, requested from loadWalletBills with type 2. Rows are replaced on page 1 and
 * appended after that.
 */
public class AssetBalanceFragment extends BaseFragment
{
    private static final String TAG = PaiFriendRecommendFragment.class.getSimpleName();
    /**
     * Created on the first loadData and reused for every later page.
     */
    ShopApi<MyAssetBalanceEntity> balanceRequest;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AssetAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Passed to the adapter in initView and set to null in onDestroy, which AssetHandler checks
     * before it loads.
     */
    private AssetBalanceFragment.AssetHandler handler = new AssetBalanceFragment.AssetHandler(this);
    /**
     * Page the next request asks for. It starts at 1, is reset to 1 by a refresh, and is
     * incremented only in handleSuccess after a page that has rows.
     */
    private int page = 1;
    /**
     * Checked by the scroll listener before it asks for another page.
     */
    private boolean canLoadMore = true;

    @Override
    protected void initView()
    {
        // Both ids must exist in the root layout. If one is missing, findViewById returns null and
        // the setup calls below throw.
        this.recyclerView = (RecyclerView) this.getRootView().findViewById(R.id.recyclerView);
        this.refreshLayout = (SwipeRefreshLayout) this.getRootView().findViewById(R.id.swiperefreshlayout);
        this.refreshLayout.setColorSchemeResources(new int[] {17170456, 17170450, 17170452, 17170454});
        this.layoutManager = new LinearLayoutManager(this.context);
        // The adapter gets this fragment's handler, so any message it sends with what equal to
        // 1103 comes back here as a loadData call.
        this.adapter = new AssetAdapter(this.context, this.handler);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // loadData runs before showLoading. The loading state shown here is later dismissed, or
        // replaced by the failed or empty state, from the request callback.
        this.loadData();
        if (this.loadingView != null)
            this.loadingView.showLoading(false);

        // Listeners are attached last because both of them read adapter, layoutManager and page,
        // which are set above.
        this.setListeners();
    }

    private void setListeners()
    {
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // With page back at 1, the next successful reply goes to setData and replaces the
                // list instead of appending to it.
                AssetBalanceFragment.this.page = 1;
                AssetBalanceFragment.this.loadData();
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            // Refreshed on every onScrolled call and read only when scrolling stops.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState)
            {
                super.onScrollStateChanged(view, newState);
                // State 0 is RecyclerView's idle state. For example, with 20 adapter items, a last
                // visible position of 19 passes the check. The page is not changed here, because
                // handleSuccess already moved it past the last page that had rows.
                if (newState == 0 && this.lastVisiblePosition + 1 == AssetBalanceFragment.this.adapter.getItemCount() && AssetBalanceFragment.this.canLoadMore)
                {
                    AssetBalanceFragment.this.adapter.setFooterState(1103);
                    AssetBalanceFragment.this.loadData();
                }

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy)
            {
                // An adapter position, or -1 (NO_POSITION) when nothing is laid out, which never
                // matches the item-count check.
                this.lastVisiblePosition = AssetBalanceFragment.this.layoutManager.findLastVisibleItemPosition();
                super.onScrolled(view, dx, dy);
            }
        });
    }

    protected void loadData()
    {
        if (this.balanceRequest == null)
            this.balanceRequest = new ShopApi<>();
        // Remembers which page this request was for, so handleSuccess can compare it with page
        // when the reply arrives.
        final int requestPage = this.page;

        this
                .balanceRequest
                .loadWalletBills(
                        this.page, 2, new ApiCallback()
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
                                // The swipe spinner is cleared only here, and only when it is
                                // showing.
                                if (AssetBalanceFragment.this.refreshLayout != null && AssetBalanceFragment.this
                                        .refreshLayout.isRefreshing())
                                    AssetBalanceFragment.this.refreshLayout.setRefreshing(false);

                            }

                            @Override
                            public void onError(Request request, Exception e, int code)
                            {
                                // With a loading view, the failure screen shows the error code,
                                // and tapping it calls loadData again for the unchanged page.
                                // Without a loading view, only the footer changes to 1106.
                                if (AssetBalanceFragment.this.loadingView != null)
                                {
                                    AssetBalanceFragment.this.loadingView.showFailed(false, code);
                                    AssetBalanceFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            AssetBalanceFragment.this.loadData();
                                        }
                                    });
                                } else
                                {
                                    AssetBalanceFragment.this.adapter.setFooterState(1106);
                                }

                            }

                            public void handleSuccess(MyAssetBalanceEntity entity)
                            {
                                // super.onSuccess runs before the page check, so the base callback
                                // sees every reply, including the ones dropped next. For example,
                                // if two scroll loads for page 3 are both in flight, the first
                                // reply moves page to 4 and the second reply is then ignored.
                                super.onSuccess(entity);
                                // A reply for a page other than the current one is outdated.
                                if (requestPage != AssetBalanceFragment.this.page)
                                    return;
                                // A non-zero ret is handled like a request error, with ret passed
                                // as the failure code. Retrying reloads the same page.
                                if (entity.getRet() != 0)
                                {
                                    if (AssetBalanceFragment.this.loadingView != null)
                                    {
                                        AssetBalanceFragment.this.loadingView.showFailed(false, entity.getRet());
                                        AssetBalanceFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                AssetBalanceFragment.this.loadData();
                                            }
                                        });
                                    } else
                                    {
                                        AssetBalanceFragment.this.adapter.setFooterState(1106);
                                    }
                                }
                                else
                                {
                                    if (AssetBalanceFragment.this.loadingView != null)
                                        AssetBalanceFragment.this.loadingView.dismissLoadingView();

                                    // Example: page 1 with 20 rows calls setData, sets the footer
                                    // to 1104 and moves page to 2. Page 3 with 20 rows calls
                                    // addData and moves page to 4.
                                    if (entity.getData() != null && entity.getData()
                                            .size() > 0)
                                    {
                                        if (AssetBalanceFragment.this.page == 1)
                                            AssetBalanceFragment.this.adapter.setData(entity.getData());
                                        else
                                            AssetBalanceFragment.this.adapter.addData(entity.getData());

                                        AssetBalanceFragment.this.adapter.setFooterState(1104);
                                        AssetBalanceFragment.this.page++;
                                    } else
                                    {
                                        // An empty page leaves page unchanged, so the next time
                                        // the list settles at its end the same page is requested
                                        // again. On page 1, an empty but non-null list is still
                                        // passed to setData, while a null list leaves the current
                                        // rows as they are.
                                        if (AssetBalanceFragment.this.page == 1 && entity.getData() != null)
                                            AssetBalanceFragment.this.adapter.setData(entity.getData());
                                        // The empty screen below is shown only when the adapter
                                        // holds a single item whose view type is 1203.
                                        AssetBalanceFragment.this.adapter.setFooterState(1105);
                                        // only the footer is left in the list
                                        if (AssetBalanceFragment.this.loadingView != null && AssetBalanceFragment.this.adapter.getItemCount() == 1 && AssetBalanceFragment.this.adapter
                                                .getItemViewType(0) == 1203)
                                            AssetBalanceFragment.this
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
        // Runs after super.onDestroy. Any 1103 message handled after this point no longer reaches
        // loadData.
        this.handler = null;
    }

    @Override
    public int getLayoutId()
    {
        // The same layout as AssetRecordFragment, so it must provide both recyclerView and
        // swiperefreshlayout.
        return R.layout.fragment_my_asset_balance;
    }

    /**
     * Reaches the fragment through a WeakReference. It acts only on what 1103, and only while the
     * fragment is still reachable and its handler field has not been cleared.
     */
    public class AssetHandler extends Handler
    {
        private WeakReference<AssetBalanceFragment> fragmentRef;

        AssetHandler(AssetBalanceFragment fragment)
        {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            // get() returns null once the fragment has been garbage collected, and then the
            // message is ignored.
            AssetBalanceFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.handler != null && message.what == 1103)
                fragment.loadData();

        }
    }
}
