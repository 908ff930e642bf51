/*
 * Shows a paged list from fetchMyMeet, using the type read from the fragment arguments. Two flags
 * gate loading more on scroll. canLoad is cleared while a request runs and restored by onAfter and
 * handleSuccess. hasMore follows whether the last reply had rows. The scroll listener advances
 * page before it requests, while refresh and UserIdHolder bus events reset page to 1. The fragment
 * registers on the application bus in initView and unregisters in onDestroy. The adapter receives
 * a handler whose 1103 message reloads the current page.
 */
package com.pelmevex.app167925.fragment.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.UserApi;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.my.MyMeetEntity;
import com.pelmevex.app167925.common.state.UserIdHolder;
import com.pelmevex.app167925.fragment.adapter.MyMeetAdapter;
import com.squareup.okhttp.Request;

/**
 * Paged list whose list is selected by the type argument. A UserIdHolder event whose getType
 * equals type reloads it from page 1.
 */
public class MeetListFragment extends BaseFragment
{
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyMeetAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Created on the first loadData and reused afterwards.
     */
    private UserApi<MyMeetEntity> meetRequest;
    /**
     * Read from the "type" argument in setupList, defaulting to 0. It is sent with every request
     * and compared against incoming events.
     */
    private int type;
    /**
     * False while a request is under way, so the scroll listener does not start a second one.
     */
    private boolean canLoad = true;
    /**
     * Starts false, so scrolling cannot load more until a reply with rows has arrived.
     */
    private boolean hasMore = false;
    private int page = 1;
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the fragment. Every message stops the refresh spinner, and only what 1103 also
     * reloads.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            // refreshLayout is used without a null check, so a message must not be handled before
            // findViews has run.
            MeetListFragment.this.refreshLayout.setRefreshing(false);
            if (message.what == 1103)
                MeetListFragment.this.loadData();

        }
    };

    /**
     * The bundle should carry an int "type". A null bundle or a missing key leaves type at 0.
     */
    public static MeetListFragment newInstance(Bundle bundle)
    {
        MeetListFragment fragment = new MeetListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView()
    {
        // The fragment is registered before setupList creates the adapter, which is why onEvent
        // checks refreshLayout and adapter before it loads.
        MyApplication.getBus().register(this);
        if (this.loadingView != null)
            this.loadingView.showLoading(false);

        // The order matters: views first, then the list setup that uses them, then the first
        // request, whose callback uses the adapter.
        this.findViews();
        this.setupList();
        this.loadData();
    }

    private void findViews()
    {
        this.refreshLayout = (SwipeRefreshLayout) this.getRootView().findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = (RecyclerView) this.getRootView().findViewById(R.id.recyclerView);
    }

    private void setupList()
    {
        // type has to be set before the adapter is built, because the adapter receives it.
        if (this.getArguments() != null)
            this.type = this.getArguments().getInt("type", 0);

        this.layoutManager = new LinearLayoutManager(this.context);
        this.adapter = new MyMeetAdapter(this.context, this.handler, this.type);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout
                .setColorSchemeResources(
                        new int[] {17170456, 17170450, 17170452, 17170454}
                );
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // canLoad is cleared right away so a scroll ending at the bottom while the refresh
                // starts cannot also request a page.
                MeetListFragment.this.canLoad = false;
                MeetListFragment.this.page = 1;
                MeetListFragment.this.loadData();
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            private int lastVisiblePosition;
            private int scrollDy;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState)
            {
                super.onScrollStateChanged(view, newState);
                // load the next page only when scrolled down to the end
                if (newState == 0 && this.lastVisiblePosition + 1 == MeetListFragment.this.adapter.getItemCount() && MeetListFragment.this.canLoad && MeetListFragment.this.hasMore && this.scrollDy > 0)
                {
                    // Example: with 10 items, a last visible position of 9, a last dy of 12, and
                    // canLoad and hasMore both true, page goes from 1 to 2 and page 2 is
                    // requested.
                    MeetListFragment.this.canLoad = false;
                    MeetListFragment.this.adapter.setFooterState(1103);
                    ++MeetListFragment.this.page;
                    MeetListFragment.this.loadData();
                }

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy)
            {
                this.lastVisiblePosition = MeetListFragment.this.layoutManager.findLastVisibleItemPosition();
                // Only the dy of the final onScrolled call before the scroll stops is kept. A
                // positive value means the list was scrolled toward its end.
                this.scrollDy = dy;
                super.onScrolled(view, dx, dy);
            }
        });
    }

    public void loadData()
    {
        if (this.meetRequest == null)
            this.meetRequest = new UserApi<>();

        this
                .meetRequest
                .fetchMyMeet(
                        this.type, this.page, new ApiCallback()
                        {
                            @Override
                            public void onSuccess(Object o)
                            {
                                this.handleSuccess((MyMeetEntity) o);
                            }

                            @Override
                            public void onBefore(Request request)
                            {
                                super.onBefore(request);
                                // canLoad is cleared for every request path here, including
                                // refresh, events, retry and handler messages, not only for scroll
                                // loads.
                                MeetListFragment.this.canLoad = false;
                            }

                            @Override
                            public void onAfter()
                            {
                                super.onAfter();
                                // canLoad is restored after the request, which covers the error
                                // path as well as success.
                                MeetListFragment.this.canLoad = true;
                            }

                            @Override
                            public void onError(Request request, Exception e, int code)
                            {
                                // page is not rolled back on error, so after a failed scroll load
                                // the retry click asks for that advanced page again.
                                super.onError(request, e, code);
                                if (MeetListFragment.this.refreshLayout != null && MeetListFragment.this.refreshLayout.isRefreshing())
                                    MeetListFragment.this.refreshLayout.setRefreshing(false);

                                if (MeetListFragment.this.loadingView != null)
                                {
                                    MeetListFragment.this.loadingView.showFailed(code);
                                    MeetListFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            MeetListFragment.this.loadData();
                                        }
                                    });
                                } else
                                {
                                    MeetListFragment.this.adapter.setFooterState(1106);
                                }

                            }

                            public void handleSuccess(MyMeetEntity entity)
                            {
                                super.onSuccess(entity);
                                // Stops the spinner before the reply is handled, whatever ret is.
                                if (MeetListFragment.this.refreshLayout != null && MeetListFragment.this.refreshLayout.isRefreshing())
                                    MeetListFragment.this.refreshLayout.setRefreshing(false);

                                if (entity.getRet() == 0)
                                {
                                    if (MeetListFragment.this.loadingView != null)
                                        MeetListFragment.this.loadingView.dismissLoadingView();

                                    // On page 1, rows replace the list, and an empty or null list
                                    // shows the empty state. On later pages, appendData gets
                                    // whatever came back, even null or empty data.
                                    if (MeetListFragment.this.page == 1)
                                    {
                                        if (entity.getData() != null && entity.getData()
                                                .size() > 0)
                                            MeetListFragment.this.adapter.setData(entity.getData());
                                        else if (MeetListFragment.this.loadingView != null)
                                            MeetListFragment.this.loadingView.showEmpty();
                                    }
                                    else
                                        MeetListFragment.this.adapter.appendData(entity.getData());

                                    // A reply with rows sets footer 1104 and hasMore true, so
                                    // reaching the end can fetch page + 1. An empty reply sets
                                    // footer 1105 and turns off scroll loading until a later reply
                                    // has rows.
                                    if (entity.getData() != null && entity
                                            .getData() != null && entity
                                            .getData()
                                            .size() > 0)
                                    {
                                        MeetListFragment.this.adapter.setFooterState(1104);
                                        MeetListFragment.this.hasMore = true;
                                    } else
                                    {
                                        MeetListFragment.this.adapter.setFooterState(1105);
                                        MeetListFragment.this.hasMore = false;
                                    }
                                } else if (MeetListFragment.this.loadingView != null)
                                {
                                    // A non-zero ret shows the failure state with ret as its code.
                                    // The retry click reloads the current page.
                                    MeetListFragment.this.loadingView.showFailed(entity.getRet());
                                    MeetListFragment.this.loadingView.setOnFailedClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            MeetListFragment.this.loadData();
                                        }
                                    });
                                } else
                                {
                                    MeetListFragment.this.adapter.setFooterState(1106);
                                }

                                MeetListFragment.this.canLoad = true;
                            }
                        }
                );
    }

    public void onEvent(UserIdHolder event)
    {
        // A null event is ignored. Only an event whose type equals this fragment's type reloads
        // it.
        if (event != null && this.type == event.getType())
        {
            // page is reset even when the views are not ready yet, so the first load from initView
            // still starts at page 1.
            this.page = 1;
            if (this.refreshLayout != null && this.adapter != null)
                this.loadData();
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters from the same bus that initView registered on.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public int getLayoutId()
    {
        // This layout must contain both swipeRefreshLayout and recyclerView.
        return R.layout.layout_recyclerview;
    }
}
