/*
 * Shows a paged red-packet share list that switches between two list types, with pull-to-refresh
 * and downward-scroll loading. initView builds the adapter and listeners, shows the loading view,
 * registers on the application bus and loads page 1 of listType 1. The adapter's handler toggles
 * listType with message 1 and reloads the current page with 1103. loadData's callback sets
 * requestFinished and hasMore, which the scroll listener checks before it advances page. A
 * CounterState event reloads from page 1.
 */
package com.pelmevex.app167925.fragment.packet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.entity.packet.RedPacketShareEntity;
import com.pelmevex.app167925.fragment.adapter.RedPacketShareAdapter;
import com.squareup.okhttp.Request;

public class RedPacketShareFragment extends BaseFragment {

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

  private LinearLayoutManager layoutManager;
  private RedPacketShareAdapter adapter;
  private ShopApi<RedPacketShareEntity> request;
  private int page = 1;
  /**
   * False until the first request finishes, and false again while each request runs. The scroll
   * listener loads only when it is true.
   */
  private boolean requestFinished;
  /**
   * Set from the size of the last successful page. It is true only after a page of more than 5
   * items.
   */
  private boolean hasMore = false;
  /**
   * Either 1 or 2. It is flipped by message 1 and passed to the request and to setData on page 1.
   */
  private int listType = 1;
  private Handler refreshHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // switch between the two list types and reload from the first page
        case 1:
          // Flipping resets page, so the other list starts fresh. For example, listType 1 becomes
          // 2, and page 1 of type 2 is requested.
          if (listType == 1) {
            listType = 2;
          } else {
            listType = 1;
          }
          page = 1;
          loadData();
          break;
        // Requests the current page again without changing page or listType.
        case 1103:
          loadData();
          break;
        default:
          break;
      }
    }
  };

  public static RedPacketShareFragment newInstance() {
    Bundle args = new Bundle();
    RedPacketShareFragment fragment = new RedPacketShareFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.layout_recyclerview;
  }

  @Override protected void initView() {
    initAdapter();
    initListeners();
    if (loadingView != null) {
      loadingView.showLoading(false);
    }
    // Registered after the adapter exists, because onEvent reloads through loadData.
    MyApplication.getBus().register(this);
    loadData();
  }

  private void initAdapter() {
    adapter = new RedPacketShareAdapter(context, refreshHandler);
    layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
  }

  private void initListeners() {
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        page = 1;
        loadData();
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      private int lastVisibleItem;
      // The last vertical delta from onScrolled. Requiring dy > 0 means only a downward scroll
      // that ends at the bottom triggers a load.
      private int dy = 0;

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // 判断是否滚动到底部
          if (lastVisibleItem + 1 == adapter.getItemCount() && requestFinished && hasMore
              && dy > 0) {
            // page is advanced before loadData reads it, so a load-more from page 1 requests page
            // 2.
            adapter.setFooterState(1103);
            page++;
            loadData();
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        this.dy = dy;
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  private void loadData() {
    if (request == null) {
      request = new ShopApi<>();
    }
    request.getRedPacketShareList(listType, page, new ApiCallback() {
      @Override public void onSuccess(Object o) {
        handleEntity((RedPacketShareEntity) o);
      }

      @Override public void onBefore(Request request) {
        super.onBefore(request);
        // Cleared when a request starts so a second scroll cannot start another request until
        // onAfter sets it again.
        requestFinished = false;
      }

      @Override public void onAfter() {
        super.onAfter();
        requestFinished = true;
      }

      @Override public void onError(Request request, Exception e, int code) {
        super.onError(request, e, code);
        // The spinner is stopped here and in handleEntity, because the two outcomes run separate
        // paths.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
          swipeRefreshLayout.setRefreshing(false);
        }
        if (loadingView != null) {
          // With a loading view, the error covers the page, and a tap retries with the same
          // listType and page. Without one, only the footer changes to 1106.
          loadingView.showError(code);
          loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              loadData();
            }
          });
        } else {
          adapter.setFooterState(1106);
        }
      }

      public void handleEntity(RedPacketShareEntity entity) {
        super.onSuccess(entity);
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
          swipeRefreshLayout.setRefreshing(false);
        }
        if (entity.getRet() == 0) {
          if (loadingView != null) {
            loadingView.dismissLoadingView();
          }
          if (page == 1) {
            // Page 1 passes listType and the whole data object to setData, even if it is null.
            // Later pages append only getList() and skip a null data object.
            adapter.setData(listType, entity.getData());
          } else if (entity.getData() != null) {
            adapter.addItems(entity.getData().getList());
          }
          // More pages are expected only after more than 5 items. Six items give 1104 and hasMore
          // true; five items give 1105 and hasMore false.
          if (entity.getData() != null && entity.getData().getList() != null
              && entity.getData().getList().size() > 5) {
            adapter.setFooterState(1104);
            hasMore = true;
          } else {
            adapter.setFooterState(1105);
            hasMore = false;
          }
        } else {
          if (loadingView != null) {
            // A non-zero ret is shown as an error with ret as the code, and a tap retries the same
            // request.
            loadingView.showError(entity.getRet());
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                loadData();
              }
            });
          } else {
            adapter.setFooterState(1106);
          }
        }
      }
    });
  }

  public void onEvent(CounterState counterState) {
    // Any CounterState event shows the loading view and reloads page 1 of the current listType.
    if (loadingView != null) {
      loadingView.showLoading(false);
    }
    page = 1;
    loadData();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Balances the registration made in initView.
    MyApplication.getBus().unregister(this);
  }
}
