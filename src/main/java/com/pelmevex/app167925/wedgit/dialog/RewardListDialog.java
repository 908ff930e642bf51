/*
 * Shows a bottom-anchored dialog that lists rewards for one target. The rewards are fetched page
 * by page through RewardApi and passed to RewardListAdapter. A load runs as soon as the views are
 * initialised. Swipe-to-refresh loads again from page 1, and scrolling to the end of the list
 * loads the next page while the adapter footer says more remain. The field page holds the next
 * page to request and advances only after a non-empty response; isLoading is raised before a
 * request and cleared on its result. Page-1 results replace the list and drive the full loading,
 * empty and failed views, while later pages only append rows and update the footer.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.RewardApi;
import com.pelmevex.app167925.base.BaseDialogFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.reward.RewardListEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.LoadingView;
import com.pelmevex.app167925.wedgit.adapter.RewardListAdapter;
import com.squareup.okhttp.Request;

public class RewardListDialog extends BaseDialogFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onBefore and cleared in onError or onEntitySuccess. The scroll listener refuses to
     * load while it is true, so reaching the end twice during one request starts only one call.
     */
    boolean isLoading;
    private LinearLayoutManager layoutManager;
    private RewardListAdapter adapter;
    private LoadingView statusLayout;
    private int targetId;
    private int rewardType;
    private RewardApi<RewardListEntity> rewardListModel;
    /**
     * Next page number to request. It starts at 1, pull-to-refresh resets it to 1, and it is
     * incremented only when a response carries at least one entry, so a failed or empty page is
     * requested again on retry.
     */
    private int page = 1;
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reward_list;
    }

    @Override
    protected void initViews() {
        adapter = new RewardListAdapter(getContext(), handler);
        rewardListModel = new RewardApi<RewardListEntity>();
        targetId = getArguments().getInt("");
        // Reward type passed to every getRewardList call. getArguments() is dereferenced directly
        // here, so the arguments must be set before the dialog is shown.
        rewardType = getArguments().getInt("type");
        // statusLayout must be assigned before loadData, because the page-1 onBefore callback
        // immediately shows its loading state.
        statusLayout = getLoadingView();
        loadData();
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);

        // Adapter changes do not resize the RecyclerView itself, which lets it skip a full
        // relayout on each append.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page. The page-1 success path clears the adapter
                // before appending, so old rows are replaced rather than duplicated.
                page = 1;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // footer states: 10 = more to load, 12 = no more, 13 = failed
                int endsLastShowPosition = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                // The +1 turns the last fully visible position into a count: with 25 items the end
                // is reached when position 24 is fully visible, giving 25. Loading also needs the
                // scroll to have stopped (state 0 is idle), a footer saying more remain, and no
                // request already running.
                if ((endsLastShowPosition == adapter.getItemCount())
                        && newState == 0
                        && adapter.getFooterState() == 10
                        && !isLoading) {
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        // The height is a 722-in-1334 share of the screen height. A 1334 px tall screen gives 722
        // px, and a 1920 px screen gives 1920 / 1334 × 722 ≈ 1039.16 px. The width is the full
        // screen width.
        float rate = (float) (ResourceUtils.getScreenHeight(getContext()) / 1334.0);
        float rewardHeight = (float) (rate * 722.0);
        LogUtil.log("devtag",rewardHeight+"");
        // The int cast truncates the float, so 1039.16 becomes 1039 px.
        dialog.getWindow().setLayout(ResourceUtils.getScreenWidth(getContext()), (int) rewardHeight);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void loadData() {
        // This is the single entry point for the initial load, refresh, paging and retry. Each
        // request uses the current targetId, rewardType and page, and the callbacks below update
        // page, isLoading, the footer and the status layout.
        rewardListModel.getRewardList(targetId, rewardType, page, new ApiCallback<RewardListEntity>() {
            @Override
            public void onSuccess(RewardListEntity entity) {
                onEntitySuccess(entity);
            }

            @Override
            public void onBefore(Request request) {
                // Only page 1 covers the list with the loading view; later pages load behind the
                // footer.
                isLoading = true;
                if (page == 1) {
                    statusLayout.showLoadingWithTitle(false);
                }
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and failure, so the refresh spinner always stops. The
                // null check covers a callback arriving after unbind has cleared the view fields.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                isLoading = false;
                // The failed footer state also blocks further scroll loading, because that needs
                // state 10.
                adapter.setFooterState(13);
                // On page 1 the failure view offers a retry. page is unchanged, so the retry
                // requests the same page.
                if (page==1) {
                    statusLayout.showFailedWithTitle(false, id);
                    statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            // Called from onSuccess. Only ret 0 counts as data; any other code is handled like an
            // error, and that code is shown on the failure view.
            public void onEntitySuccess(RewardListEntity entity) {
                super.onSuccess(entity);
                statusLayout.hide();
                isLoading = false;
                if (entity.getRet() == 0) {
                    // Cash and gold entries are counted together to decide paging.
                    int size = entity.getData().getCash().size()+entity.getData().getGold().size();
                    if (page == 1) {
                        // Page 1 replaces the list, and an empty first page shows the empty state
                        // instead of rows.
                        adapter.clearData();
                        if (size == 0) {
                            statusLayout.showEmptyWithTitle(false);
                        }
                    }
                    if (size > 0) {
                        page++;
                        adapter.appendData( entity.getData());
                        // A page with fewer than 10 entries is taken as the last one. For example,
                        // 7 entries advance page and set the footer to no-more. Exactly 10 entries
                        // leave the footer at more-to-load, so the next end-of-list scroll fetches
                        // the following page.
                        if (size < 10) {
                            adapter.setFooterState(12);
                        } else {
                            adapter.setFooterState(10);
                        }
                    } else {
                        // An empty later page also ends paging, without advancing page.
                        adapter.setFooterState(12);
                    }
                } else {
                    adapter.setFooterState(13);
                    if (page == 1) {
                        statusLayout.showFailedWithTitle(false, entity.getRet());
                        statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }
            }
        });
    }
}
