/*
 * Shows the details of one red packet as a paged list. The packet id comes from a view intent's
 * pid query parameter or from an int extra. Page 1 fills the adapter, and later pages append users
 * when the list is scrolled to its end. Requests go through one lazily created ShopApi, and the
 * shared flags canRequest and lastPage decide when a scroll may load more. After each successful
 * page, the bottom text goes either to a separate footer view or to the adapter's footer.
 */
package com.pelmevex.app167925.activity.redpacket;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.RedPacketListActivity;
import com.pelmevex.app167925.activity.adapter.PacketDetailAdapter;
import com.pelmevex.app167925.api.ShopApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.packet.PacketDetailEntity;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.squareup.okhttp.Request;

public class RedPacketDetailsActivity extends BaseActivity {

    private TextView rightTitle;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PacketDetailAdapter adapter;
    private TextView footer;
    /**
     * Cleared from just before a request starts until it finishes, so a settled scroll cannot
     * start a second overlapping page load.
     */
    private boolean canRequest = true;
    private ShopApi<PacketDetailEntity> loader;
    /**
     * Set true only when the latest response had users and empty bottom text; the scroll listener
     * asks for another page only while it is true.
     */
    private boolean lastPage = false;
    /**
     * 1-based page index: page 1 replaces the adapter's data and every later page appends users.
     */
    private int page = 1;
    private int packetId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_packet_details);
        setSlidrCanBack();
        findViews();
        initViews();
        // initViews has already called finish in this case, so no request is started.
        if (packetId == 0) {
            return;
        }
        if (loadingView != null) {
            loadingView.showLoading();
        }
        getData();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        footer = (TextView) findViewById(R.id.tv_footer);
    }

    /**
     * Must run after findViews, because it uses the toolbar, list and title views found
     * there.
     */
    private void initViews() {
        setupToolbar(toolbar, "红包");
        if (getIntent() != null) {
            // A view intent carries the pid as a URI query parameter; a missing or non-numeric
            // value throws NumberFormatException and leaves packetId at 0, which closes the screen
            // below.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        packetId = Integer.parseInt(uri.getQueryParameter("pid"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                packetId = getIntent().getIntExtra("pid", 0);
            }
        }
        if (packetId == 0) {
            Toast.makeText(context, "pid不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        adapter = new PacketDetailAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once the list settles on its last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (canRequest && lastPage) {
                        // Cleared here rather than waiting for onBefore, so a second idle event
                        // before the request starts cannot increment page again.
                        canRequest = false;
                        adapter.changeFooterState(1103);
                        page++;
                        getData();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recorded on every scroll so the idle check sees the final position; with 20
                // items, position 19 means the end is shown.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RedPacketListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests whatever page currently holds; the scroll listener increments it first, while error
     * retries and handler messages reuse it unchanged.
     */
    public void getData() {
        if (loader == null) {
            loader = new ShopApi<>();
        }

        loader.loadPackageDetail(packetId, page, new ApiCallback() {
            @Override
            public void onSuccess(Object entity) {
                handleEntity((PacketDetailEntity) entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                canRequest = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                canRequest = true;
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                // While the loading view exists, the error is shown full screen with a retry;
                // otherwise the list footer switches to state 1106.
                if (loadingView != null) {
                    loadingView.showFailed(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    adapter.changeFooterState(1106);
                }
            }

            public void handleEntity(PacketDetailEntity entity) {
                // Only ret 0 touches the list; any other result leaves the adapter and lastPage as
                // they were, and onAfter still restores canRequest.
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    if (loadingView !=null){
                        loadingView.dismissLoadingView();
                    }
                    if (page == 1) {
                        adapter.setData(entity.getData());
                    } else {
                        adapter.addData(entity.getData().getUsers());
                    }
                    // A non-empty user list with empty bottom text allows the next page; otherwise
                    // isLast shows the bottom text and scrolling stops loading.
                    if (entity.getData() != null && entity.getData().getUsers() != null && entity.getData().getUsers().size() > 0) {
                        if (TextUtils.isEmpty(entity.getData().getBottom())) {
                            adapter.changeFooterState(1104);
                            lastPage = true;
                        } else {
                            isLast(entity.getData().getBottom());
                            lastPage = false;
                        }
                    } else {
                        isLast(entity.getData().getBottom());
                        lastPage = false;
                    }
                }
            }
        });
    }

    /**
     * Posted to the RecyclerView so the check runs after the new items are laid out. If the last
     * item is completely visible (position 4 with 5 items gives 4 + 1 == 5), the list does not
     * fill the screen, so the text goes to the separate footer view and the adapter footer text is
     * cleared. Otherwise the adapter footer carries the text.
     */
    public void isLast(final String bottom) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    footer.setText(bottom);
                    footer.setVisibility(View.VISIBLE);
                    adapter.setFooter(1105, "");
                } else {
                    footer.setVisibility(View.GONE);
                    adapter.setFooter(1105, bottom);
                }
            }
        });

    }

    /**
     * The adapter receives this handler; a message with what 1103 reloads the current page without
     * changing page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1103) {
                getData();
            }
        }
    };

    public void back(View view) {
        finish();

    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    protected void initLayout() {
        // Runs only below Lollipop or from Marshmallow on; API levels 21 and 22 skip these status
        // bar calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.clearStatusBarLightMode(this);
        }
    }
}
