/*
 * Shows a two-column staggered grid of hot posts for one of three periods (today, this week, this
 * month). Pages come from PostApi2.getSideHotList and are appended through PaiHotAdapter. The
 * period comes from a VIEW intent's "type" query parameter or from the TYPE extra. The title popup
 * switches to either of the other two periods, which clears the list and restarts at page 1.
 * Scroll callbacks drive paging, guarded by the shared page, canLoad, hasMore and lastPageSize
 * fields that the request callbacks update. The publish button leads to login, a publish choice
 * dialog, or the video recorder after runtime permission checks.
 */
package com.pelmevex.app167925.activity.Pai;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.adapter.PaiHotAdapter;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.pai.Pai_WeekorMonthHotEntity;
import com.pelmevex.app167925.event.GridPosition;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.PublishChoiceDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Pai_WeekorMonthHotWithChooseActivity extends BaseActivity {

    /**
     * Intent extra key read when the activity is not started with ACTION_VIEW; its int value is
     * used directly as type.
     */
    public static final String TYPE = "type";
    /**
     * Message code handled by handler below, which reloads the current page for the current type.
     */
    public static final int TRYAGAIN = 0x01;





    @BindView(R.id.rl_pai)//点击发表pai
            RelativeLayout rl_pai;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_name)
    TextView tv_name;


    /**
     * One-based page number. It is reset to 1 on refresh and on a type switch, and incremented
     * just before each scroll-triggered load; retry listeners read this field rather than a
     * captured value.
     */
    private int page = 1;
    /**
     * A TYPE extra outside 0..2 is kept as is, which leaves the title unset and makes the title
     * click do nothing.
     */
    private int type;//0：今日热门 1：本周热门 2：本月热门
    /**
     * False while a request is in flight (set in onBefore, cleared in onAfter) and from the start
     * of a swipe refresh; scroll listeners start a load only while it is true.
     */
    private boolean canLoad = true;
    /**
     * True after a non-empty page, false after an empty page or a failed later page;
     * scroll-triggered loads require it.
     */
    private boolean hasMore = false;
    /**
     * Size of the most recent page, used by the scroll listener as the prefetch distance from the
     * end of the list.
     */
    private int lastPageSize;

    private List<Pai_WeekorMonthHotEntity.DataEntity> dataList = new ArrayList<>();
    private PaiHotAdapter adapter;
    private static final String[] tabTitles = new String[]{"今日热门", "本周热门", "本月热门"};

    private PostApi2<Pai_WeekorMonthHotEntity> pageRequest;
    /**
     * Created without a Looper, so it runs on the looper of the thread that constructs the
     * activity; it reacts only to TRYAGAIN.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadPage(page, type);
            }
        }
    };
    /**
     * Permissions checked before opening RecordVideoActivity; missingPermissions is refilled on
     * each request.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest
            .permission
            .RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private List<String> missingPermissions = new ArrayList<>();

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and the bus registration lets
        // onEventMainThread receive GridPosition events.
        setContentView(R.layout.activity_pai__weekor_month_hot_with_choose);
        MyApplication.getBus().register(this);
        ButterKnife.bind(this);
        setSlidrCanBack();
        try {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    // Prefixing "" turns a missing parameter into the text "null", which parseInt
                    // rejects, so the catch below sets type 0.
                    int typeID = Integer.parseInt("" + uri.getQueryParameter
                            ("type"));
                    // Query values map shifted down by one: 2 gives type 1, 3 gives type 2, and
                    // anything else, including 1, gives type 0.
                    switch (typeID) {
                        case 2:
                            type = 1;
                            break;
                        case 3:
                            type = 2;
                            break;
                        default:
                            type = 0;
                            break;
                    }
                }
            } else {
                // If the intent has no extras, getExtras() returns null and the resulting
                // exception is caught below, giving type 0.
                type = getIntent().getExtras().getInt(TYPE, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = 0;
        }
        // initViews must run before loadPage because it creates pageRequest and adapter, which the
        // load and its callbacks use.
        initViews();
        initListeners();
        // The full-screen loading state stays until onDataLoaded dismisses it or a first-page
        // error replaces it.
        loadingView.showLoading(false);
        loadPage(page, type);
    }

    /**
     * 控件初始化
     */
    private void initViews() {

        switch (type) {
            case 0:
                tv_name.setText(tabTitles[0]);
                break;
            case 1:
                tv_name.setText(tabTitles[1]);
                break;
            case 2:
                tv_name.setText(tabTitles[2]);
                break;
            default:
                break;
        }

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup offers the two periods other than the current one; for example, type 1
                // offers 0 and 2.
                switch (type) {
                    case 0:
                        showTypeMenu(tv_name, 1, 2);
                        break;
                    case 1:
                        showTypeMenu(tv_name, 0, 2);

                        break;
                    case 2:
                        showTypeMenu(tv_name, 0, 1);
                        break;
                    default:
                        break;
                }
            }
        });

        toolbar.setContentInsetsAbsolute(0, 0);
        pageRequest = new PostApi2<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android
                        .R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks scroll-triggered loads while the refresh reloads page 1.
                canLoad = false;
                page = 1;
                loadPage(page, type);
            }
        });
        // Two spans, so findLastVisibleItemPositions below returns one entry per column, read as
        // [0] and [1].
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;
            private int lastDy;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastDy = dy;
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                // The larger of the two columns' last positions is the furthest item on screen.
                lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);
                // Until a page size is known, seed it from the item count capped at 10; for
                // example, 7 items give 7 and 25 give 10.
                if (lastPageSize == 0 && adapter.getItemCount() > 2) {
                    lastPageSize = adapter.getItemCount() >= 10 ? 10 : adapter.getItemCount();
                }
                // Prefetch when the last visible item is within lastPageSize of the end and at
                // most 10 from it. For example, with 30 items and lastPageSize 10, position 19
                // fails (30-19=11), while position 20 passes (21>=20 and 10<=10).
                if (lastVisibleItem + 1 >= adapter.getItemCount() - lastPageSize
                        && adapter.getItemCount() - lastVisibleItem <= 10 && canLoad) {
                    // Only a downward scroll starts the next page.
                    if (hasMore && dy > 0) {
                        LogUtil.logDebug("onScrollStateChanged==》", "lastVisibleItem1=" +
                                lastVisibleItem + ",totalCount=" + (adapter.getItemCount()
                                - 1));
                        // Cleared here synchronously so later scroll callbacks can't start a
                        // duplicate load before onBefore runs.
                        canLoad = false;
                        page++;
                        loadPage(page, type);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fallback for when scrolling settles exactly on the last item and the last
                    // movement was downward.
                    if (lastVisibleItem + 1 == adapter.getItemCount()) {//滑动到结尾
                        //加载下一页
                        if (canLoad)
                            if (hasMore && lastDy > 0) {
                                canLoad = false;
                                page++;
                                loadPage(page, type);
                            }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The handler passed here reloads the current page when it receives TRYAGAIN.
        adapter = new PaiHotAdapter(this, dataList, handler);
        recyclerView.setAdapter(adapter);

    }

    private void initListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // Returns without any feedback here when the access check fails.
                    if (!ResourceUtils.checkAccess(context, 2)) {
                        return;
                    }
                    final PublishChoiceDialog dialog = new PublishChoiceDialog
                            (Pai_WeekorMonthHotWithChooseActivity.this);
                    // The first listener goes through the permission check to the recorder; the
                    // second opens PaiPublishActivity.
                    dialog.setClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestRecordPermissions();
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent
                                    (Pai_WeekorMonthHotWithChooseActivity.this,
                                            PaiPublishActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(Pai_WeekorMonthHotWithChooseActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Opens PaiPublishActivity in text mode without photo selection. Returning true consumes
        // the long press, so the click listener does not also fire.
        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtil.logDebug("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

    }

    /**
     * The parameters shadow the fields. The callbacks compare the captured type with the current
     * field to drop responses for a period the user has since switched away from.
     */
    private void loadPage(final int page, final int type) {
        pageRequest.getSideHotList(page, type, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // A stale response is dropped here, but onAfter still runs and resets canLoad.
                if (type != Pai_WeekorMonthHotWithChooseActivity.this.type) {
                    return;
                }
                onDataLoaded((Pai_WeekorMonthHotEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                canLoad = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Re-enables paging and stops the refresh spinner for every outcome, including
                // dropped stale responses.
                canLoad = true;
                try {
                    swiperefreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (type != Pai_WeekorMonthHotWithChooseActivity.this.type) {
                    return;
                }
                // A first-page failure shows the full-screen failure view; its retry uses the
                // current page field with the captured type.
                if (page == 1) {
                    loadingView.showFailed(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingView.showRetryLoading();
                            loadPage(Pai_WeekorMonthHotWithChooseActivity.this.page,type);
                        }
                    });

                } else {
                    // Paging stops at the failed page; the footer's retry loads it again.
                    hasMore = false;
                    adapter.setFooterState(3);
                }
            }

            // Reached only from onSuccess after the type check has passed.
            public void onDataLoaded(Pai_WeekorMonthHotEntity response) {
                super.onSuccess(response);
                try {
                    loadingView.dismissLoadingView();
                    // Only ret 0 is treated as data; any other value goes to the failure branch.
                    if (response.getRet() == 0) {
                        int size = response.getData().size();
                        if (page == 1) {
                            // Page 1 replaces the list, so old items are cleared before appending;
                            // an empty first page shows the empty view.
                            adapter.clear();
                            if (size == 0) {
                                loadingView.showEmpty();
                            }
                        }
                        lastPageSize = size;
                        if (size > 0) {
                            hasMore = true;
                            // Footer state 1 after a non-empty page, state 2 after an empty one,
                            // and state 3 on errors.
                            adapter.setFooterState(1);
                        } else {
                            hasMore = false;
                            adapter.setFooterState(2);
                        }
                        // Appends the new items at the current end of the adapter.
                        adapter.addItems(response.getData(), adapter.getItemCount());
                        // A page with fewer than 5 items switches the footer to state 2 but leaves
                        // hasMore true; for example, a page of 3 still allows a further scroll
                        // load.
                        if (size < 5) {
                            adapter.setFooterState(2);
                        }
                    } else {
                        adapter.setFooterState(3);
                        // Reads the field page, not the captured one, to decide whether to show
                        // the full-screen failure.
                        if (Pai_WeekorMonthHotWithChooseActivity.this.page == 1) {
                            loadingView.showFailed(response.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadingView.showRetryLoading();
                                    loadPage(Pai_WeekorMonthHotWithChooseActivity.this.page,type);
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    // Any exception while applying the response is printed and swallowed, keeping
                    // the steps already done.
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the bus registration made in initData.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus event carrying a grid row and column, passed on to the adapter's selection.
     */
    public void onEventMainThread(GridPosition position) {
        int row = position.getRow();
        int column = position.getColumn();
        adapter.updateSelection(row, column);

    }

    /**
     * Drops a two-item menu under the title; fromType and toType are simply the two periods
     * offered, in display order.
     */
    private void showTypeMenu(TextView view, final int fromType, final int toType) {

        View contentView = LayoutInflater.from(context).inflate(R
                .layout.popwindow_hot_with_choose, null);
        TextView first = (TextView) contentView.findViewById(R.id.tv_first);
        TextView second = (TextView) contentView.findViewById(R.id.tv_second);
        first.setText(tabTitles[fromType]);
        second.setText(tabTitles[toType]);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A transparent background drawable lets the focusable popup close on outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(view);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is cleared and type updated before loading, so late responses for the
                // old type fail the type check and are dropped.
                adapter.clear();
                page = 1;
                type = fromType;
                loadPage(page, fromType);
                tv_name.setText(tabTitles[type]);
                popupWindow.dismiss();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.clear();
                page = 1;
                type = toType;
                loadPage(page, toType);
                tv_name.setText(tabTitles[type]);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 请求权限
     */
    private void requestRecordPermissions() {
        // Cleared so results from a previous call do not carry over.
        missingPermissions.clear();
        // Below Android M, permissions are granted at install time, so the recorder opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(this, permissions[i]) != PackageManager
                        .PERMISSION_GRANTED) {
                    missingPermissions.add(permissions[i]);
                }
            }
            if (missingPermissions.size() == 0) {
                startActivity(new Intent(this, RecordVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                // Request code 0 is the code onRequestPermissionsResult checks for.
                requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 0);
            }
        } else {
            startActivity(new Intent(this, RecordVideoActivity.class));
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0) {//摄像头权限
            // True only if every result is granted; an empty result array, such as after a
            // cancelled request, leaves it false and shows the toast.
            boolean result = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
                result = true;
            }
            if (result) {
                startActivity(new Intent(this, RecordVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, 0);
            } else {
                Toast.makeText(this, R.string.camera_author_failure, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the call when initData has not created the adapter.
        if (adapter != null)
            adapter.onResumeRefresh();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
    }
}
