/*
 * Shows a paged reward-balance list with pull-to-refresh and load-more on scroll. initView builds
 * the RecyclerView and adapter and requests page 1. The refresh listener resets page to 1, and the
 * scroll listener requests again when the last row is visible after scrolling stops. Every request
 * goes through loadData, whose callback replaces or extends the adapter data, advances page after
 * a non-empty result and sets the adapter's footer state. RefreshHandler, handed to the adapter,
 * calls loadData when it receives message 1103.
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
import com.pelmevex.app167925.entity.my.MyRewardBalanceEntity;
import com.pelmevex.app167925.fragment.adapter.RewardBalanceAdapter;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

public class MyRewardBalanceFragment extends BaseFragment {
  private static final String TAG = "d";
  private RecyclerView recyclerView;
  private SwipeRefreshLayout swipeRefreshLayout;
  ShopApi<MyRewardBalanceEntity> request;
  private LinearLayoutManager layoutManager;
  private RewardBalanceAdapter adapter;
  /**
   * Created during field initialisation so it already exists when initView passes it to the
   * adapter. onDestroy sets it to null, and the handler checks for that so it ignores late
   * messages.
   */
  private RefreshHandler refreshHandler = new RefreshHandler(this);
  /**
   * The next page to request. It starts at 1, pull-to-refresh resets it to 1, and it is
   * incremented only when a response returns at least one item.
   */
  private int page = 1;
  /**
   * Checked by the scroll listener before it starts another load.
   */
  private boolean canLoadMore = true;

  @Override protected void initView() {
    recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
    swipeRefreshLayout = (SwipeRefreshLayout) getContentView().findViewById(R.id.swiperefreshlayout);
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    layoutManager = new LinearLayoutManager(context);
    // The adapter gets refreshHandler so it can post messages back to this fragment.
    adapter = new RewardBalanceAdapter(context, refreshHandler, 2);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    loadData();
    if (loadingView != null) {
      loadingView.showLoading(false);
    }
    initListeners();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_my_asset_balance;
  }

  private void initListeners() {
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // With page back at 1, the response takes the setData branch and replaces the list instead
        // of appending to it.
        page = 1;
        loadData();
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      private int lastVisibleItem;

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // 判断是否滚动到底部
          if (lastVisibleItem + 1 == adapter.getItemCount()) {
            // The footer is set to 1103 before the request. The callback then replaces it with
            // 1104, 1105 or 1106 depending on the result.
            if (canLoadMore) {
              adapter.setFooterState(1103);
              loadData();
            }
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Cached on every scroll event because onScrollStateChanged has no position. For example,
        // with 20 adapter items the bottom check passes only when the cached position is 19.
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  protected void loadData() {
    if (request == null) {
      request = new ShopApi<>();
    }
    // Captures page when the call is made so handleEntity can compare it later. If a refresh has
    // reset page to 1 in the meantime, a response for requestPage 3 fails the comparison and is
    // dropped.
    final int requestPage = page;
    // The second argument is 1 here and 2 in MyRewardBalanceTypeFragment. Apart from that value,
    // the two fragments issue the same request.
    request.loadMyRewards(page, 1, new ApiCallback() {
      @Override public void onSuccess(Object o) {
        handleEntity((MyRewardBalanceEntity) o);
      }

      @Override public void onBefore(Request request) {
        super.onBefore(request);
      }

      @Override public void onAfter() {
        super.onAfter();
        // Stops the pull-to-refresh spinner when the request finishes, but only if it is showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
          swipeRefreshLayout.setRefreshing(false);
        }
      }

      // If there is a loading view, the failure covers the page, and a tap retries with the
      // unchanged page. If there is none, only the footer changes to 1106.
      @Override public void onError(Request request, Exception e, int code) {
        if (loadingView != null) {
          loadingView.showFailed(false, code);
          loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              loadData();
            }
          });
        } else {
          adapter.setFooterState(1106);
        }
      }

      public void handleEntity(MyRewardBalanceEntity entity) {
        // Forwards to the base onSuccess first, even for responses that the next check discards.
        super.onSuccess(entity);
        // A response for a page that is no longer the next page to show is ignored.
        if (requestPage != page) {
          return;
        }
        // A non-zero ret is handled like a transport error, with ret passed as the failure code.
        if (entity.getRet() != 0) {
          if (loadingView != null) {
            loadingView.showFailed(false, entity.getRet());
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                loadData();
              }
            });
          } else {
            adapter.setFooterState(1106);
          }
        } else {
          if (loadingView != null) {
            loadingView.dismissLoadingView();
          }
          // A null or empty list leaves page unchanged, so the next load asks for the same page
          // again.
          if (entity.getData() != null && entity.getData().size() > 0) {
            if (page == 1) {
              adapter.setData(entity.getData());
            } else {
              adapter.appendData(entity.getData());
            }
            adapter.setFooterState(1104);
            // Advanced only after the items are in the adapter, so the next call's requestPage is
            // the page after the one just shown.
            page = page + 1;
          } else {
            adapter.setFooterState(1105);
            // The full-screen empty state is shown only when the adapter holds exactly one item,
            // that item's view type is 1203, and a loading view exists.
            if (adapter.getItemCount() == 1
                && adapter.getItemViewType(0) == 1203 && loadingView != null) {
              loadingView.showCustomEmpty(R.mipmap.draft_empty, "还没有任何记录哦～", false);
            }
          }
        }
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Once this field is cleared, RefreshHandler skips messages that arrive after destruction,
    // even though the adapter still holds the handler.
    refreshHandler = null;
  }

  public class RefreshHandler extends Handler {

    /**
     * Held weakly, so a queued message does not keep the fragment reachable.
     */
    private WeakReference<MyRewardBalanceFragment> fragmentRef;

    RefreshHandler(MyRewardBalanceFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      MyRewardBalanceFragment fragment = fragmentRef.get();
      // Both checks are needed: the fragment may have been collected, or it may still exist but be
      // destroyed, with refreshHandler already cleared.
      if (fragment != null && fragment.refreshHandler != null) {
        switch (msg.what) {
          // the adapter asks for the next page
          case 1103:
            fragment.loadData();
            break;
          default:
            break;
        }
      }
    }
  }
}
