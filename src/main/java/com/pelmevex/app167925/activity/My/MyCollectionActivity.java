/*
 * Shows the signed-in user's collections in a swipe-to-delete list and loads them page by page
 * through PostApi.loadMyCollections. initData builds the views and then requests the first page.
 * Pull-to-refresh resets the page counter and both cursor ids. Stopping a scroll on the last item
 * requests the next page. Each successful response is appended to the adapter, sets the footer
 * state, and goes through updateFavIds, which stores the smallest favid per source type as the
 * cursors for the next request. The adapter can post TRYAGAIN to the handler to repeat the current
 * page, and loadingMore blocks overlapping next-page requests.
 */
package com.pelmevex.app167925.activity.My;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.CollectionListAdapter;
import com.pelmevex.app167925.api.PostApi;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.collection.CollectionEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCollectionActivity extends BaseActivity{
    /**
     * Intent extra key read in initView; getIntent().getExtras() is dereferenced directly, so the
     * launching intent must carry an extras bundle, and a missing key yields "".
     */
    public static final String USER_ID = "uid";
    /**
     * Message code the handler answers by reloading the current pageIndex with the current cursor
     * ids.
     */
    public static final int TRYAGAIN = 1;
    private String userId = null;
    /**
     * 1 marks the first page, which makes onSuccess clear the adapter and lets it show the
     * full-screen empty or failed view. Refresh resets it to 1 and scrolling to the end increments
     * it.
     */
    private int pageIndex = 1;
    private CollectionListAdapter adapter;
    /**
     * True while a next-page request is pending or after a response with no items, which stops the
     * scroll listener from asking for more.
     */
    private boolean loadingMore = false;
    private PostApi<CollectionEntity> collectionRequest;
    private List<CollectionEntity.DataEntity> dataList = new ArrayList<>();
    @BindView(R.id.listView)
    SwipeMenuRecyclerView mListView;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.coll_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.coll_title)
    TextView collTitle;
    /**
     * Given to CollectionListAdapter so a row or footer can post TRYAGAIN and retry the current
     * page on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TRYAGAIN:
                    loadCollections(pageIndex);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Cursors sent with every request: the smallest favid from the last response with source other
     * than 0 (type1) and with source 0 (type0). They are empty on the first load and after
     * refresh, and updateFavIds sets a type to "0" when the batch has none of it.
     */
    private String lastFavIdOfType1 = "";
    private String lastFavIdOfType0 = "";
    /**
     * Builds a single right-side delete button 70dp wide, with height -1 (the MATCH_PARENT value)
     * so it fills the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = ResourceUtils.dp2px(context, 70.0F);

            // 侧滑菜单的删除按钮
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(new ColorDrawable(Color.rgb(249, 63, 37)))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * The delete button is the only menu item, so menu position 0 is the delete action. The menu
     * is closed first, then the adapter removes the row at that adapter position.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener(){
        @Override
        public void onItemClick(SwipeMenuBridge closeable) {
            final int adapterPosition = closeable.getAdapterPosition(), menuPosition = closeable.getPosition();
            closeable.closeMenu();
            if (menuPosition == 0){
                adapter.deleteItem(adapterPosition);
            }
        }
    };
    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
        loadingView.showLoading(true);
        loadCollections(pageIndex);
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Order matters here. setContentView must come before ButterKnife.bind, and bind must come
     * before any bound view is used. initList relies on mListView being bound.
     */
    private void initView() {
        setContentView(R.layout.activity_personal_collection);
        setSlidrCanBack();
        ButterKnife.bind(this);
        // Throws if the intent has no extras; a missing key gives an empty string.
        userId = getIntent().getExtras().getString(USER_ID, "");
        collTitle.setText("我的收藏");
        collectionRequest = new PostApi<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Clearing both cursors makes the server start from the top again, and page 1 makes
        // onSuccess clear the old rows before adding the new ones.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                lastFavIdOfType1 = "";
                lastFavIdOfType0 = "";
                loadCollections(pageIndex);
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initList();
    }

    private void initList(){
        // The handler is passed in so the adapter can trigger TRYAGAIN reloads.
        adapter = new CollectionListAdapter(context, handler);
        layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        mListView.setHasFixedSize(true);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setSwipeMenuCreator(swipeMenuCreator);
        mListView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mListView.setAdapter(adapter);
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll so the idle check below sees the last item that was shown.
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the list comes to rest with its last adapter item visible
                // and no request pending. For example, with 10 items the last visible index 9
                // gives 9 + 1 == 10 and triggers a load. Footer state 11 is set before the request
                // starts.
                if(newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount() && !loadingMore) {
                    loadingMore = true;
                    adapter.setFooterState(11);
                    // Later pages differ from page 1 only in skipping the clear and the
                    // full-screen states; the request itself pages by the cursor ids.
                    pageIndex++;
                    loadCollections(pageIndex);
                }
            }
        });
    }

    /**
     * Sends the session uid, not userId, together with the current cursors. The page argument only
     * decides whether the adapter is cleared and whether failures and empties take over the whole
     * screen.
     */
    private void loadCollections(final int page){
        collectionRequest.loadMyCollections(""+UserSession.getInstance().getUid(),lastFavIdOfType1,lastFavIdOfType0,
                new ApiCallback<CollectionEntity>() {
                    @Override
                    public void onSuccess(CollectionEntity response) {
                        super.onSuccess(response);
                        try {
                            loadingView.dismissLoadingView();
                            // ret 0 is treated as success; any other value is passed to showFailed
                            // as the error code for the first page.
                            if(response.getRet() == 0){
                                int count = response.getData().size();
                                if(page == 1){
                                    adapter.clear();
                                    if(count == 0) {
                                        loadingView.showEmpty(R.mipmap.icon_empty, "空空如也~收藏点什么吧~", true);
                                    }
                                }
                                // A non-empty batch re-enables paging with footer 10. An empty one
                                // keeps loadingMore true so the scroll listener stops asking, and
                                // sets footer 12.
                                if (count > 0){
                                    loadingMore = false;
                                    adapter.setFooterState(10);
                                }else {
                                    loadingMore = true;
                                    adapter.setFooterState(12);
                                }
                                adapter.addData(response.getData(),adapter.getItemCount());
                                // A short batch also sets footer 12 but leaves loadingMore false.
                                // For example, 3 items give footer 12, yet a later idle scroll at
                                // the end can still request again.
                                if (count < 5){
                                    adapter.setFooterState(12);
                                }
                                // Cursors are updated only after the data is appended; an empty
                                // batch sets both to "0".
                                updateFavIds(response.getData());
                            }else {
                                // Footer 13 marks a failed load. Only the first page replaces the
                                // screen with a failure view whose tap retries pageIndex.
                                adapter.setFooterState(13);
                                if(page == 1){
                                    loadingView.showFailed(response.getRet());
                                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadCollections(pageIndex);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e, int id) {
                        try {
                            adapter.setFooterState(13);
                            if(page == 1){
                                loadingView.showFailed(id);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadCollections(pageIndex);
                                    }
                                });
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        try {
                            if(swiperefreshlayout!=null && swiperefreshlayout.isRefreshing()){
                                swiperefreshlayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Both cursors start at "0" so that a type missing from this batch sends "0". For example,
     * items with source 0 and favids 12 and 9 plus one item with source 2 and favid 30 give type0
     * "9" and type1 "30". An empty list leaves both at "0".
     */
    private void updateFavIds(List<CollectionEntity.DataEntity> entity){
        lastFavIdOfType0 = "0";
        lastFavIdOfType1 = "0";
        List<Integer> fav1 = new ArrayList<>();
        List<Integer> fav0 = new ArrayList<>();
        if(entity.size() == 0){
            return;
        }else {
            try {
                for (int i = 0; i < entity.size(); i++) {
                    CollectionEntity.DataEntity data = entity.get(i);
                    // Only source 0 counts as type0; every other source value is grouped as type1.
                    if(data.getSource() == 0){
                        fav0.add(data.getFavid());
                    }else {
                        fav1.add(data.getFavid());
                    }
                }
                if (!fav0.isEmpty()) {
                    lastFavIdOfType0 = String.valueOf(Collections.min(fav0));
                }
                if (!fav1.isEmpty()) {
                    lastFavIdOfType1 = String.valueOf(Collections.min(fav1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly with finish().
        finish();
    }
}
