/*
 * Shows a ranked list of gift senders for one target, a horizontal strip of gift items, and the
 * current user's own entry, loaded page by page from MemberApi. initData binds the views, then
 * initView reads the target, source type and author ids from the intent, registers with the app
 * bus and builds both lists. loadData then requests the current page, and initListeners wires up
 * the close button, pull-to-refresh, scroll-to-end paging and the support button. The page and
 * loading fields coordinate these paths: refresh, the error retry and bus events reset page to 1,
 * and scrolling increments it while loading blocks duplicate requests.
 */
package com.pelmevex.app167925.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.adapter.GiftHeadAdapter;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.CounterState;
import com.pelmevex.app167925.entity.gift.GiftHotListEntity;
import com.pelmevex.app167925.entity.gift.GiftListEntity;
import com.pelmevex.app167925.fragment.adapter.GiftListAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class GiftListActivity extends BaseActivity {
    /**
     * Intent extra key for the id of the content's author; the support button compares this id
     * with the logged-in uid.
     */
    public static final String AUTHOR_ID = "author_id";
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.rv_gift)
    RecyclerView rv_gift;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_go_support)
    LinearLayout ll_go_support;
    @BindView(R.id.imv_vip)
    ImageView imv_vip;
    @BindView(R.id.tv_nologin_text)
    TextView tv_nologin_text;

    private LinearLayoutManager layoutManager;
    private GiftListAdapter giftAdapter;
    /**
     * Read from the TARGET_ID extra, defaulting to 0 when absent, and sent with every page
     * request.
     */
    private int targetId;
    private int fromType;
    /**
     * One-based page number sent to the server; 1 means the result replaces the list rather than
     * being appended to it.
     */
    private int page = 1;
    /**
     * When true, reaching the end of the list does not request another page. It is set before each
     * scroll-triggered request and after a page with fewer than 10 rows.
     */
    private boolean loading = false;
    private GiftHeadAdapter giftHeadAdapter;
    private MemberApi<GiftListEntity> giftApi;
    public static final String TARGET_ID = "target_id";
    public static final String FROM_TYPE = "from_type";
    private GiftHotListEntity hotList;
    private int authorId;

    @Override
    protected void initLayout() {

    }

    /**
     * initView must run before loadData, because it reads targetId and fromType
     * from the intent, which the request sends.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_list);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
        loadData();
        initListeners();
    }




    /**
     * Registers with the app bus only if not already registered, so running this twice cannot
     * register the activity twice; onDestroy unregisters it.
     */
    private void initView() {
        if (!MyApplication.getBus().isRegistered(this))
        {
            MyApplication.getBus().register(this);
        }
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        giftApi = new MemberApi<>();
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        giftHeadAdapter = new GiftHeadAdapter(this);
        rv_gift.setLayoutManager(manager);
        rv_gift.setAdapter(giftHeadAdapter);
        giftAdapter = new GiftListAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(giftAdapter);
        // The base loading view is shown until the first response either hides it or replaces it
        // with the empty or error state.
        loadingView.show();
        if (getIntent() != null)
        {
            // All three ids default to 0 when their extras are missing.
            targetId = getIntent().getIntExtra(TARGET_ID,0);
            fromType = getIntent().getIntExtra(FROM_TYPE,0);
            authorId = getIntent().getIntExtra(AUTHOR_ID,0);
        }
    }

    private void loadData() {
        // The callback is untyped, so onSuccess casts the response to GiftListEntity before
        // passing it to handleGiftList.
        giftApi.loadSideGiftList(fromType,targetId,page, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleGiftList((GiftListEntity) response);

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                // On failure, the refresh spinner stops and the loading view shows the error code.
                // Tapping it restarts from page 1.
                srf_refresh.setRefreshing(false);
                loadingView.showError(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        loadData();
                    }
                });
            }

            // Renders one page of results. Any exception thrown while rendering is printed and
            // swallowed; setRefreshing(false) runs first so the refresh indicator stops even then.
            public void handleGiftList(GiftListEntity giftListEntity) {
                super.onSuccess(giftListEntity);
                try {
                    srf_refresh.setRefreshing(false);
                    if (giftListEntity.getRet() == 0 && giftListEntity.getData() != null) {
                        loadingView.hide();
                        // The header strip is replaced with this response's items on every page,
                        // not only the first.
                        giftHeadAdapter.setData(giftListEntity.getData().getItems());
                        // Page 1 replaces the rank list, or shows the empty state if rank is null
                        // or empty. Later pages are appended to the list.
                        if (page == 1) {
                            if (giftListEntity.getData() != null&&giftListEntity.getData().getRank() != null&&giftListEntity.getData().getRank().size()>0) {
                                giftAdapter.setData(giftListEntity.getData().getRank());
                            }else{
                                loadingView.showEmpty(true);
                                loadingView.setBackgroundColor(
                                        getResources().getColor(R.color.white));
                            }

                        } else {
                            giftAdapter.addData(giftListEntity.getData().getRank());
                        }
                        // Example: a page with 10 rows sets footer state 4 and clears loading, so
                        // the next scroll to the end fetches another page. A page with 7 rows sets
                        // footer state 2 and sets loading, so paging stops.
                        int itemCount = giftListEntity.getData().getRank() != null ? giftListEntity.getData().getRank().size() : 0;
                        setFooterState(itemCount);
                        if (itemCount < 10) {
                            loading = true;

                        } else {
                            loading = false;
                        }
                        hotList = giftListEntity.getData().getUser_send();
                        // When logged out, the rank, name, content and VIP views are hidden, and
                        // only the hot text is shown next to a fixed image resource.
                        if (!UserSession.getInstance().isLoggedIn())
                        {
                            if (hotList != null) {
                                tv_num.setVisibility(View.GONE);
                                tv_content.setVisibility(View.GONE);
                                tv_name.setVisibility(View.GONE);
                                imv_vip.setVisibility(View.GONE);
                                tv_nologin_text.setVisibility(View.VISIBLE);
                                tv_nologin_text.setText(hotList.getHot());
                                img_head.setImageURI(Uri.parse("res:///2131493649"));

                            }
                        } else {
                            if (hotList != null) {
                                tv_num.setVisibility(View.VISIBLE);
                                tv_content.setVisibility(View.VISIBLE);
                                tv_name.setVisibility(View.VISIBLE);
                                imv_vip.setVisibility(View.VISIBLE);
                                tv_nologin_text.setVisibility(View.GONE);
                                tv_num.setText(hotList.getRank());
                                img_head.setImageURI(hotList.getAvatar());
                                tv_content.setText(hotList.getHot());
                                tv_name.setText("我");
                                // The VIP icon is made visible with the other fields above, then
                                // hidden again here unless is_vip is exactly 1.
                                if (hotList.getIs_vip() == 1)
                                {
                                    imv_vip.setVisibility(View.VISIBLE);
                                }else {
                                    imv_vip.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A non-zero ret or missing data shows the empty state on a white
                        // background.
                        loadingView.showEmpty(true);
                        loadingView.setBackgroundColor(
                                getResources().getColor(R.color.white));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pull-to-refresh reloads from page 1; the first page then replaces the list.
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // lastPosition comes from onScrolled. Example: with getItemCount() of 11, the load
                // fires when scrolling settles with position 10 visible. Setting loading first
                // stops a second trigger until the response resets it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastPosition + 1) == giftAdapter.getItemCount()) {
                    if (!loading) {
                        loading = true;
                        page++;
                        loadData();//开始上拉加载
                        LogUtil.d("onScrollStateChanged==》", "到底啦");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //记录最后一个可见item的位置
                lastPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        ll_go_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping support on one's own content shows a toast. For anyone else, a
                // logged-out user is sent to LoginActivity; a logged-in user returns RESULT_OK and
                // finishes, leaving the next step to the caller.
                if (authorId != UserSession.getInstance().getUid())
                {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(GiftListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();

                    }
                } else {
                    Toast.makeText(GiftListActivity.this, getResources().getString(
                            R.string.send_self_gift), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * itemCount is a list size or 0, so it is never negative and one of the two branches always
     * runs.
     */
    private void setFooterState(int itemCount) {
        if (itemCount >= 10) {
            giftAdapter.setFooterState(4);
        } else if (itemCount >= 0 && itemCount < 10) {
            giftAdapter.setFooterState(2);
        }
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Called through the bus registered in initView when a CounterState is posted; it reloads the
     * list from page 1.
     */
    public void onEvent(CounterState state)
    {
        page = 1;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus keeps no reference to this activity
        // after it is destroyed.
        MyApplication.getBus().unregister(this);
    }
}
