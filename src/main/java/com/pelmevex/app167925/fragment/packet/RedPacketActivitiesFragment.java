/*
 * Shows a paged red-packet list with pull-to-refresh and scroll-triggered loading, and reacts to
 * events from the application bus. initView registers on the bus, shows the loading view, builds
 * the adapter and listeners, then loads page 1. loadData's callback tracks an in-flight flag and
 * sets the adapter's footer status. The scroll listener checks that status and the flag before it
 * advances page. RedPacketOpenState events update single rows, and CounterState events reload from
 * page 1. onDestroy unregisters from the bus.
 */
package com.pelmevex.app167925.fragment.packet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.RedPacketAdapter;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.event.RedPacketOpenState;
import com.pelmevex.app167925.entity.my.OpenRedPacketEntity;
import com.pelmevex.app167925.entity.my.RedPacketListEntity;
import com.squareup.okhttp.Request;

public class RedPacketActivitiesFragment extends BaseFragment {

  /**
   * Filled by RedPacketActivitiesFragment_ViewBinding; both are required views.
   */
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

  private LinearLayoutManager layoutManager;
  private RedPacketAdapter adapter;
  private MemberApi<RedPacketListEntity> request;
  private int page = 1;
  /**
   * True from onBefore to onAfter of the current request. The scroll listener starts no load while
   * it is set.
   */
  private boolean loading = false;
  /**
   * Anonymous handler passed to the adapter. On 1103 it calls loadData with the current page,
   * which is not advanced here.
   */
  private Handler refreshHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // the adapter asks for the next page
        case 1103:
          loadData();
          break;
        default:
          break;
      }
    }
  };

  public static RedPacketActivitiesFragment newInstance() {
    Bundle args = new Bundle();
    RedPacketActivitiesFragment fragment = new RedPacketActivitiesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.layout_recyclerview;
  }

  @Override protected void initView() {
    // Registered before anything loads so onEvent receives bus events. onDestroy unregisters it.
    MyApplication.getBus().register(this);
    if (loadingView != null) {
      loadingView.showLoading(false);
    }
    // The adapter and listeners must exist before loadData, because its callback writes to adapter
    // and swipeRefreshLayout.
    initAdapter();
    initListeners();
    loadData();
  }

  private void initAdapter() {
    adapter = new RedPacketAdapter(context, refreshHandler);
    layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
  }

  private void initListeners() {
    // loadingView is used here without a null check, so it must be set before initView runs.
    loadingView.setOnFailedClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadData();
      }
    });

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // With page at 1, the response replaces the list and the first-page rules apply again.
        page = 1;
        loadData();
      }
    });

    // Returning false leaves every touch unconsumed, so the RecyclerView handles scrolling as
    // usual.
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      private int lastVisibleItem;

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // 判断是否滚动到底部
          if (lastVisibleItem + 1 == adapter.getItemCount() && !loading
              && adapter.getFooterStatus() == 1104) {
            // The footer must be in status 1104, which is set only after a non-empty page. page is
            // advanced before loadData reads it, for example from 1 to 2.
            adapter.setFooterStatus(1103);
            page++;
            loadData();
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  private void loadData() {
    if (request == null) {
      request = new MemberApi<>();
    }

    // There is no page check in the callback, so a slow response is applied against whatever page
    // holds when it arrives.
    request.getRedPacketList(page, new ApiCallback() {
      @Override public void onSuccess(Object o) {
        handleEntity((RedPacketListEntity) o);
      }

      @Override public void onBefore(Request request) {
        super.onBefore(request);
        loading = true;
      }

      @Override public void onAfter() {
        super.onAfter();
        // Clears the flag so the scroll listener can load again once this request has finished.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
      }

      @Override public void onError(Request request, Exception e, int code) {
        super.onError(request, e, code);
        // An error always switches to the full-screen failure view, whatever page was requested.
        loadingView.showFailed(false, code);
      }

      public void handleEntity(RedPacketListEntity entity) {
        super.onSuccess(entity);
        // A null entity or a null list counts as failure. On page 1 this shows the failure view
        // with code 0; on later pages it sets the footer back to 1103.
        if (entity != null && entity.getData() != null) {
          if (entity.getData().size() > 0) {
            adapter.setFooterStatus(1104);
            loadingView.dismissLoadingView();
            if (page == 1) {
              adapter.setData(entity.getData());
              // A short first page ends paging at once: 1105 overrides the 1104 set above and
              // closes the scroll gate. Three items give 1105; five items leave it at 1104.
              if (entity.getData().size() < 5) {
                adapter.setFooterStatus(1105);
              }
            } else {
              adapter.appendData(entity.getData());
            }
          } else {
            // An empty first page shows the empty view. An empty later page sets footer 1105,
            // which stops further scroll loads.
            if (page == 1) {
              loadingView.showEmpty(false);
            } else {
              adapter.setFooterStatus(1105);
            }
          }
        } else {
          if (page == 1) {
            loadingView.showFailed(false, 0);
          } else {
            adapter.setFooterStatus(1103);
          }
        }
      }
    });
  }

  public void onEvent(RedPacketOpenState redPacketOpenState) {
    // An event with no content updates one row by its type and position. An event with content
    // hands that content to the adapter instead.
    if (redPacketOpenState.getContent() == null) {
      adapter.updateStatus(redPacketOpenState.getType(), redPacketOpenState.getPosition());
    } else {
      OpenRedPacketEntity.RedPacketContentEntity content = redPacketOpenState.getContent();
      adapter.onRedPacketOpened(content);
    }
  }

  /**
   * Any CounterState event, whatever it holds, shows the loading view and reloads from page 1.
   */
  public void onEvent(CounterState counterState) {
    if (loadingView != null) {
      loadingView.showLoading(false);
    }
    page = 1;
    loadData();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    MyApplication.getBus().unregister(this);
  }
}
