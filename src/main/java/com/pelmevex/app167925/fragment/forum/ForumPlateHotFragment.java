/*
 * Shows a forum's feed as pages of modules in rv_content, using the fid from the fragment
 * arguments and a filterId set by TypeNameHolder events. initData registers on the application
 * bus, builds the loader, layout manager and adapter, loads page 1 and installs a scroll listener
 * that asks for the next page when scrolling stops on the last item. The page and loadingMore
 * fields are shared between that listener and the request callback. Page 1 replaces the adapter's
 * modules, later pages append, and a failed later page rolls page back. Bus events for tab index 2
 * scroll to top or reload the list.
 */
package com.pelmevex.app167925.fragment.forum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow2.InfoFlowAdapter;
import com.pelmevex.app167925.api.ThreadApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.forum.state.CountHolder;
import com.pelmevex.app167925.forum.state.ModuleItemsHolder;
import com.pelmevex.app167925.forum.state.TabIndexHolder;
import com.pelmevex.app167925.forum.state.TypeNameHolder;
import com.squareup.okhttp.Request;

public class ForumPlateHotFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * Shared by the adapter, the scroll listener and scrollToTop, so it must be built before any
     * of them runs.
     */
    private VirtualLayoutManager layoutManager;
    private InfoFlowAdapter adapter;
    private ThreadApi<ModuleDataEntity> loader;

    /**
     * 1-based. Raised before a next-page request, lowered again when that request fails, and reset
     * to 1 by tab and filter events so the result replaces the list.
     */
    private int page = 1;
    private String fid;
    /**
     * Sent as the second argument of fetchTabThreadList and stays -1 until a TypeNameHolder event
     * sets it.
     */
    private int filterId = -1;
    /**
     * True while a next-page request is in flight. The scroll listener sets it and onAfter clears
     * it.
     */
    private boolean loadingMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    protected void initData() {
        // The check matters because initData runs again from onEvent(TypeNameHolder), while the
        // fragment may already be registered.
        if(!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // Requires arguments with a "fid" entry, because getArguments() returning null would throw
        // here.
        fid = getArguments().getString("fid");
        // Must come before loadData and addScrollListener, since both read loader, adapter and
        // layoutManager.
        initRecyclerView();

        loadData();
        addScrollListener();
    }

    private void initRecyclerView() {
        loader = new ThreadApi<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);

        // The adapter reuses the view's recycled view pool and the same layout manager instance.
        adapter = new InfoFlowAdapter(context, rv_content.getRecycledViewPool(), layoutManager, true);
        rv_content.setAdapter(adapter);
    }

    private void loadData() {
        // Sends the current page and filterId with the fixed values 3, 0 and null for the
        // remaining query arguments.
        loader.fetchTabThreadList(page, filterId, fid, 3, 0, null, new ApiCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clearing the flag here lets the next scroll to the bottom request another page.
                loadingMore = false;
            }

            @Override
            public void onSuccess(Object dataEntity) {
                handleData((ModuleDataEntity) dataEntity);
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                // A failed next page is asked for again by the next scroll.
                if (page > 1) {
                    page--;
                    adapter.setFooterState(1104);
                }
                // A tap on the failed view reruns loadData with whatever page holds at that
                // moment.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            public void handleData(ModuleDataEntity entity) {
                // The onSuccess override skips super, so the base success handling runs here
                // instead.
                super.onSuccess(entity);
                try {
                    // A ret of 0 with data and a non-empty feed fills the list. An empty feed sets
                    // footer 1105, and any other ret or missing data sets footer 3.
                    if (entity.getRet() == 0 && entity.getData() != null) {
                        if (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0) {
                            adapter.setFooterState(1104);
                            if (page == 1) {
                                adapter.clearModules();
                                adapter.addModules(entity.getData().getFeed());
                            } else {
                                adapter.addModules(entity.getData().getFeed());
                            }
                        } else {
                            adapter.setFooterState(1105);
                        }
                    } else {
                        adapter.setFooterState(3);
                    }
                    // Posted after every response handled without an exception, whatever branch
                    // ran above.
                    ModuleItemsHolder holder = new ModuleItemsHolder();
                    MyApplication.getBus().post(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addScrollListener() {
        // Removes earlier listeners so that rerunning initData leaves one listener, not several
        // that would each load a page.
        rv_content.clearOnScrollListeners();
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step and read only when scrolling stops.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires at rest on the final item. For example, with 20 adapter items and last
                // visible position 19, 19 + 1 == 20 triggers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if(adapter.isLoading()) {
                        // With a request already in flight, no second page is asked for and footer
                        // 1105 is shown instead.
                        if(!loadingMore) {
                            loadingMore = true;
                            page++;
                            adapter.setFooterState(1103);
                            loadData();
                        } else {
                            adapter.setFooterState(1105);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void scrollToTop() {
        if(rv_content == null) return;
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // Jumping to 20 first keeps the smooth scroll short. For example, from first item 150 it
        // jumps to 20 and then animates to 0.
        if(firstItem > 20) {
            rv_content.scrollToPosition(20);
        }
        rv_content.smoothScrollToPosition(0);
    }

    public void onEvent(CountHolder countHolder) {
        if(countHolder.getTabIndex() == 2) {
            scrollToTop();
        }
    }

    public void onEvent(TabIndexHolder tabIndexHolder) {
        if(tabIndexHolder.getIndex() == 2) {
            page = 1;
            loadData();
        }
    }

    public void onEvent(TypeNameHolder typeNameHolder) {
        // Unlike the tab events, this one has no tab check. It reruns initData, which rebuilds
        // loader, layout manager and adapter before reloading page 1.
        page = 1;
        filterId = typeNameHolder.getTypeId();
        initData();
    }

    public boolean isScrolledFromTop() {
        try{
            if (rv_content==null||layoutManager == null)return false;

            // Returns false at the very top, and also when no item is fully visible, since the
            // position is then negative. Any exception also gives false.
            return layoutManager.findFirstCompletelyVisibleItemPosition() > 0;
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events are delivered only between initData or onResume and the next pause, stop or
        // destroy.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }
}
