/*
 * Shows a two-column staggered grid of this week's or this month's hot posts, loaded page by page
 * through PostApi2.getSideHotList. The int extra under TYPE picks the list: 1 is the week,
 * anything else the month, and 1 is the default. initData binds the views, builds the grid and its
 * listeners, then asks for page 1. A swipe refresh goes back to page 1, and stopping a scroll at
 * the last item asks for the next page. The fields loading, pageFailed and noMore are shared
 * between the scroll listener and the request callbacks to gate paging and to retry a failed page.
 * The publish button sends logged-out users to login; for others it offers video recording, after
 * runtime permission checks, or the publish screen.
 */
package com.pelmevex.app167925.activity.Pai;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.adapter.PaiHotAdapter;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.pai.Pai_WeekorMonthHotEntity;
import com.pelmevex.app167925.event.GridPosition;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.PublishChoiceDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Pai_WeekorMonthHotActivity extends BaseActivity {
  public static final String TYPE = "type";
  /**
   * Message code that handler reacts to by reloading the current page and pageType; the handler is
   * passed to PaiHotAdapter.
   */
  public static final int TRYAGAIN = 0x01;

  private PostApi2<Pai_WeekorMonthHotEntity> dataLoader;
  /**
   * 1-based number of the latest requested page: refresh resets it to 1, and the scroll listener
   * moves it on only when the previous page did not fail.
   */
  private int page = 1;
  private int pageType;
  /**
   * Starts true so that no scroll can start a load before the first request finishes; onAfter
   * clears it and the scroll listener sets it again before each load.
   */
  private boolean loading = true;
  /** True while the last requested page failed, so the next scroll retries it. */
  private boolean pageFailed;
  /** True once a page came back empty, so scrolling asks for no further page until a refresh. */
  private boolean noMore;
  private StaggeredGridLayoutManager layoutManager;
  private PaiHotAdapter adapter;

  private List<Pai_WeekorMonthHotEntity.DataEntity> dataList = new ArrayList<>();

  @BindView(R.id.rl_finish) RelativeLayout rl_finish;
  @BindView(R.id.swiperefreshlayout) SwipeRefreshLayout swiperefreshlayout;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_name) TextView tv_name;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.rl_pai) RelativeLayout rl_pai;

  @Override protected void initLayout() {
  }

  private Handler handler = new Handler() {
    @Override public void handleMessage(final Message msg) {
      switch (msg.what) {
        case TRYAGAIN:
          loadPage(page, pageType);
          break;
      }
    }
  };

  /**
   * Permissions video recording needs; checkPermissionsAndRecord collects the ones not yet granted
   * into requestedPermissions.
   */
  private String[] permissions =
      new String[] {
          Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
      };
  private List<String> requestedPermissions = new ArrayList<>();

  /**
   * Runs in this order because views must be bound before initView uses them, and
   * pageType must be read before it sets the title from it.
   */
  @Override protected void initData(final Bundle instance) {
    setContentView(R.layout.activity_pai_weekhot);
    MyApplication.getBus().register(this);
    ButterKnife.bind(this);
    setSlidrCanBack();
    try {
      // getExtras() returns null when the intent carries no extras, so the catch falls back to the
      // weekly list (1).
      pageType = getIntent().getExtras().getInt(TYPE, 1);
    } catch (Exception e) {
      pageType = 1;
    }

    initView();
    setListeners();
    loadingView.showLoading(false);
    loadPage(page, pageType);
  }

  private void initView() {
    if (pageType == 1) {
      tv_name.setText("本周热门");
    } else {
      tv_name.setText("本月热门");
    }
    toolbar.setContentInsetsAbsolute(0, 0);

    dataLoader = new PostApi2<>();

    swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    // Refresh asks for page 1 again; the page-1 branch in loadPage then clears the old items
    // before adding the new ones.
    swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        page = 1;
        loadPage(page, pageType);
      }
    });

    layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      private int lastVisibleItem;

      @Override public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
        // The grid has two spans, so one last-visible position comes back per span and the larger
        // one is the furthest item shown, e.g. [8, 9] gives 9.
        lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // Pages only when scrolling has stopped with the last adapter position visible
        // (lastVisibleItem 9 with 10 items), no request in flight, and the last page was not
        // empty.
        if (newState == RecyclerView.SCROLL_STATE_IDLE // 滚动停止
            && lastVisibleItem + 1 == adapter.getItemCount() // 自动加载
            && !loading && !noMore) {
          loading = true;
          // After a failure the same page number is requested again instead of being skipped.
          if (!pageFailed) {
            page++;
          }
          loadPage(page, pageType);
          LogUtil.d("onScrollStateChanged==》", "到底啦");
        }
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
    // The adapter gets the same dataList and the handler, so it can ask for a reload through
    // TRYAGAIN.
    adapter = new PaiHotAdapter(this, dataList, handler);
    recyclerView.setAdapter(adapter);
  }

  private void setListeners() {
    rl_finish.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        finish();
      }
    });

    rl_pai.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(final View v) {
        if (UserSession.getInstance().isLoggedIn()) {
          final PublishChoiceDialog dialog = new PublishChoiceDialog(Pai_WeekorMonthHotActivity.this);
          dialog.setButtonListeners(new View.OnClickListener() {
            @Override public void onClick(final View v) {
              // The first dialog button goes to video recording through the permission check, and
              // the second opens PaiPublishActivity.
              checkPermissionsAndRecord();
              dialog.dismiss();
            }
          }, new View.OnClickListener() {
            @Override public void onClick(final View v) {
              Intent it = new Intent(Pai_WeekorMonthHotActivity.this, PaiPublishActivity.class);
              startActivity(it);
              dialog.dismiss();
            }
          });
          dialog.show();
        } else {
          Intent it = new Intent(Pai_WeekorMonthHotActivity.this, LoginActivity.class);
          startActivity(it);
        }
      }
    });

    rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(final View v) {
        if (UserSession.getInstance().isLoggedIn()) {
          Intent it = new Intent(context, PaiPublishActivity.class);
          it.putExtra("long_click_publish_text", true);
          it.putExtra("need_start_photo_select_activity", false);
          LogUtil.d("onLongClick_Pai", "longClick pai publish text...");
          startActivity(it);
        } else {
          Intent it = new Intent(context, LoginActivity.class);
          startActivity(it);
        }
        // Returning true consumes the long press, so the click listener does not also fire.
        return true;
      }
    });
  }

  /**
   * Inside the callback, page is the page this request asked for, while
   * Pai_WeekorMonthHotActivity.this.page is the field; failure retries reload the field's page.
   */
  private void loadPage(int page, int type) {
    dataLoader.getSideHotList(page, type, new ApiCallback<Pai_WeekorMonthHotEntity>() {
      @Override public void onSuccess(Pai_WeekorMonthHotEntity data) {
        super.onSuccess(data);
        try {
          loadingView.dismissLoadingView();
          // A ret of 0 is handled as success; any other value sets footer state 3 and marks the
          // page as failed.
          if (data.getRet() == 0) {
            pageFailed = false;
            int size = data.getData().size();
            noMore = size == 0;
            // A page-1 result replaces the list, which is how a refresh drops old items; an empty
            // page 1 shows the empty view.
            if (page == 1) {
              adapter.clear();
              if (size == 0) {
                loadingView.showEmpty();
              }
            }
            // New items go after the current ones, at index getItemCount().
            adapter.addData(data.getData(), adapter.getItemCount());
            // Between 0 and 5 items sets footer state 2, marked as fully loaded; any other count
            // sets state 1, marked as loading.
            if (size <= 5) {
              adapter.setFooterState(2);//已经加载完毕
            } else {
              adapter.setFooterState(1);//正在加载
            }
          } else {
            adapter.setFooterState(3);
            pageFailed = true;
            // Only a first-page failure takes over the screen, with a tap that shows the loading
            // state and reloads the current page.
            if (Pai_WeekorMonthHotActivity.this.page == 1) {
              loadingView.showFailed(data.getRet());
              loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                  loadingView.showLoadingState();
                  loadPage(Pai_WeekorMonthHotActivity.this.page, type);
                }
              });
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onBefore(final Request request) {
        super.onBefore(request);
      }

      @Override public void onAfter() {
        super.onAfter();
        try {
          // Clearing loading lets the scroll listener start the next load, and the refresh spinner
          // is stopped here as well.
          loading = false;
          swiperefreshlayout.setRefreshing(false);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Request request, Exception e, int code) {
        // On page 1 the error fills the screen with a retry; on later pages the footer shows state
        // 3 and pageFailed makes the next scroll to the bottom retry the same page.
        if (page == 1) {
          loadingView.showFailed(code);
          loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              loadingView.showLoadingState();
              loadPage(Pai_WeekorMonthHotActivity.this.page, type);
            }
          });
        } else {
          adapter.setFooterState(3);
          pageFailed = true;
        }
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Matches the register in initData, so the bus no longer delivers GridPosition events to this
    // activity.
    MyApplication.getBus().unregister(this);
  }

  public void onEventMainThread(GridPosition p) {
    int row = p.getRow();
    int column = p.getColumn();
    // Passes the row and column of each GridPosition event received through the bus to the
    // adapter.
    adapter.updateItem(row, column);
  }

  //动态申请权限
  private void checkPermissionsAndRecord() {
    // Cleared first so that repeated taps do not pile up the same permissions.
    requestedPermissions.clear();
    // Below Android M, permissions are granted at install time, so recording starts without a
    // runtime request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      for (int i = 0; i < permissions.length; i++) {
        if (ActivityCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
          requestedPermissions.add(permissions[i]);
        }
      }
      if (requestedPermissions.size() == 0) {
        Intent it = new Intent(this, RecordVideoActivity.class);
        startActivity(it);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
      } else {
        // Request code 0 is the one that onRequestPermissionsResult handles.
        requestPermissions(requestedPermissions.toArray(new String[requestedPermissions.size()]),
            0);
      }
    } else {
      Intent it = new Intent(this, RecordVideoActivity.class);
      startActivity(it);
      overridePendingTransition(R.anim.slide_in_bottom, 0);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, final String[] permissions,
      final int[] grantResults) {
    if (requestCode == 0) {
      // an empty result counts as denied
      boolean fl = grantResults.length > 0;
      // One denied permission is enough to stop recording and show the failure toast.
      for (int i = 0; i < grantResults.length; i++) {
        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          fl = false;
          break;
        }
      }
      if (fl) {
        Intent it = new Intent(this, RecordVideoActivity.class);
        startActivity(it);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
      } else {
        Toast.makeText(this, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override public void onBackPressed() {
    // Back simply closes this screen.
    finish();
  }
}
