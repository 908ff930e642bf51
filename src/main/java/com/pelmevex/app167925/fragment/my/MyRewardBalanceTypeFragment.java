/*
 * Shows the paged reward-balance list for type 2 of loadMyRewards, with pull-to-refresh and
 * load-more on scroll. initView sets up the RecyclerView and requests page 1. The refresh and
 * scroll listeners, and RefreshHandler on message 1103, all go through loadData. Its callback
 * replaces or appends adapter data and sets the footer state. canLoadMore works as a gate for
 * scroll loads: a scroll load closes it, and the callback reopens it after an error, a non-zero
 * ret or a non-empty page.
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

public class MyRewardBalanceTypeFragment extends BaseFragment {
  private static final String TAG = "e";
  private RecyclerView recyclerView;
  private SwipeRefreshLayout swipeRefreshLayout;
  ShopApi<MyRewardBalanceEntity> request;
  private LinearLayoutManager layoutManager;
  private RewardBalanceAdapter adapter;
  /**
   * Created during field initialisation so initView can hand it to the adapter. onDestroy nulls
   * it, and RefreshHandler checks for null to ignore late messages.
   */
  private RefreshHandler refreshHandler = new RefreshHandler(this);
  /**
   * The next page to request. Refresh resets it to 1, and it advances by one only after a
   * non-empty page is shown.
   */
  private int page = 1;
  /**
   * Set false when a scroll load starts and after an empty page arrives. Set true again on an
   * error, a non-zero ret or a non-empty page. After an empty page, scrolling to the bottom
   * requests nothing until another response reopens it.
   */
  private boolean canLoadMore = true;

  @Override protected void initView() {
    recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
    swipeRefreshLayout = (SwipeRefreshLayout) getContentView().findViewById(R.id.swiperefreshlayout);
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    layoutManager = new LinearLayoutManager(context);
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
        // With page reset to 1, the response replaces the adapter data instead of appending to it.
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
            if (canLoadMore) {
              // Cleared before loadData so another idle event at the bottom, while this request is
              // running, does not start a second request for the same page.
              canLoadMore = false;
              adapter.setFooterState(1103);
              loadData();
            }
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Cached here because onScrollStateChanged has no position. With 20 items, the bottom
        // check needs position 19.
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  protected void loadData() {
    if (request == null) {
      request = new ShopApi<>();
    }
    // Captured so handleEntity can tell whether page changed, for example through a refresh, while
    // this request was running.
    final int requestPage = page;
    // The second argument is 2 here and 1 in MyRewardBalanceFragment.
    request.loadMyRewards(page, 2, new ApiCallback() {
      @Override public void onSuccess(Object o) {
        handleEntity((MyRewardBalanceEntity) o);
      }

      @Override public void onBefore(Request request) {
        super.onBefore(request);
      }

      @Override public void onAfter() {
        super.onAfter();
        // Stops the pull-to-refresh spinner once the request finishes, if it is showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
          swipeRefreshLayout.setRefreshing(false);
        }
      }

      @Override public void onError(Request request, Exception e, int code) {
        // Reopens scroll loading so the user can retry by scrolling. page is unchanged, so the
        // retry asks for the same page.
        canLoadMore = true;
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
        // Forwards to the base onSuccess before the page check, so the base class sees every
        // response.
        super.onSuccess(entity);
        // A response for a page that is no longer the next page to show is ignored.
        if (requestPage != page) {
          return;
        }
        // A non-zero ret is shown like a transport failure, using ret as the code, and the gate
        // reopens for a retry.
        if (entity.getRet() != 0) {
          canLoadMore = true;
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
          // A null or empty list takes the else branch, which leaves page where it was.
          if (entity.getData() != null && entity.getData().size() > 0) {
            if (page == 1) {
              adapter.setData(entity.getData());
            } else {
              adapter.appendData(entity.getData());
            }
            adapter.setFooterState(1104);
            page = page + 1;
            // Reopened only after page has advanced, so the next scroll load asks for the
            // following page. For example, after page 2 is shown, page is 3.
            canLoadMore = true;
          } else {
            adapter.setFooterState(1105);
            // Closes the scroll gate after an empty page, so repeated scrolling at the bottom
            // sends no further requests.
            canLoadMore = false;
            // The empty state replaces the list only when the adapter's single remaining item has
            // view type 1203 and a loading view exists.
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
    // Nulling the field makes RefreshHandler drop messages that are delivered after destruction.
    refreshHandler = null;
  }

  public class RefreshHandler extends Handler {

    private WeakReference<MyRewardBalanceTypeFragment> fragmentRef;

    RefreshHandler(MyRewardBalanceTypeFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      MyRewardBalanceTypeFragment fragment = fragmentRef.get();
      // Continues only when the fragment is still reachable and its refreshHandler has not been
      // cleared by onDestroy.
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
