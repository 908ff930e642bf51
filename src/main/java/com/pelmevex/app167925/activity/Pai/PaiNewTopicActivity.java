/*
 * Shows the newest topics as a paged list. initData sets the layout, binds the views, wires
 * pull-to-refresh, bottom-of-list paging and the back button, registers on the application event
 * bus and requests page 1. Every reply goes to one ApiCallback. On page 1 it replaces the list and
 * on later pages it appends. It also sets the adapter footer state and, through the page and
 * loading fields, decides whether scrolling to the bottom may request the next page. Follow-state
 * events from the bus go to the adapter until onDestroy unregisters.
 */
package com.pelmevex.app167925.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.pai.PaiNewTopicEntity;
import com.pelmevex.app167925.state.FollowEvent;
import com.pelmevex.app167925.fragment.pai.adapter.PaiNewTopicAdapter;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 最新的话题
 */
public class PaiNewTopicActivity extends BaseActivity{

    /**
     * Left empty; the content view is set and the views are bound in initView, which
     * initData calls.
     */
    @Override
    protected void initLayout() {

    }

    /**
     * These bound views are filled by ButterKnife.bind in initView, so they are null before that
     * call.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pai_newtopic_imb_back)
    RelativeLayout pai_newtopic_imb_back;  //返回按钮
    @BindView(R.id.pai_newtopic_toolbar)
    Toolbar toolbar;

    /**
     * 1-based page number sent to getNewTopics. The scroll listener raises it, pull-to-refresh
     * resets it to 1, and a failed later page rolls it back by one.
     */
    private int page = 1;  //当前页
    /**
     * Gate for scroll-to-load. It starts true, so no paging happens before the first reply. It
     * turns false only after a page of 20 or more items or after a failed later page, and turns
     * true again when a scroll load starts or a short page arrives.
     */
    private boolean loading = true;  //是否正在加载
    private LinearLayoutManager layoutManager;

    private PostApi2<PaiNewTopicEntity> topicRequest;
    private PaiNewTopicAdapter topicAdapter;
    /**
     * Passed to the adapter when the adapter is built; after that the activity adds and clears
     * topics only through adapter methods.
     */
    private List<PaiNewTopicEntity.DataEntity> topicList=new ArrayList<>();  //某页的所有的话题数据
    /**
     * Message code that handler answers by reloading the current page; handler is given to the
     * adapter in initViews.
     */
    public static final int TRYAGAIN=1;

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * that thread's looper.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==TRYAGAIN){
                loadTopics(page);
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();

    }

    /**
     * Order matters: setContentView must come before ButterKnife.bind, and the bound views must
     * exist before initViews uses them.
     */
    private void initView(){
        setContentView(R.layout.fragment_pai_newtopic);
        ButterKnife.bind(this);
        setSlidrCanBack();

        initViews();
        // The full-screen loading view stays up until handleResult dismisses it on the first
        // reply.
        loadingView.showLoading(true);
        // Registering before the first load lets FollowEvent posts reach onEvent; onDestroy
        // unregisters.
        MyApplication.getBus().register(this);
        loadTopics(page);  //加载全新话题列表
    }


    /**
     * 更新UI
     */
    private void initViews() {

        tvTitle.setText("最新"+ ResourceUtils.getString(R.string.topic_name));

        toolbar.setContentInsetsAbsolute(0,0);
        topicRequest=new PostApi2<>();

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light
        );
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1: the reply clears the adapter before adding, so a refresh
                // replaces the list instead of appending to it.
                page=1;
                loadTopics(page);
            }
        });
        // Kept in a field because the scroll listener asks it for the last visible position.
        layoutManager=new LinearLayoutManager(PaiNewTopicActivity.this, LinearLayoutManager.VERTICAL,false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        //RecyclerView滚动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll, so the idle check below sees the position where scrolling
            // stopped.
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem=layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    // Example: with 21 items (positions 0 to 20) this passes once position 20 is
                    // visible. Setting loading to true before the request stops further idle
                    // events from starting a second request for the same page.
                    if (lastVisibleItem+1==topicAdapter.getItemCount()&&!loading){
                        loading=true;
                        page+=1;
                        loadTopics(page); //加载更多的逻辑
                        LogUtil.d("onScrollStateChanged==》","到底啦");
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        pai_newtopic_imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter gets topicList and handler; every later list change goes through adapter
        // calls in handleResult.
        topicAdapter=new PaiNewTopicAdapter(PaiNewTopicActivity.this,topicList,handler);
        recyclerView.setAdapter(topicAdapter);
    }

    /**
     * pageNo is captured so the callbacks can tell first-page replies from later ones, while the
     * request itself is built from the page field; both hold the same value at each call site
     * shown.
     */
    private void loadTopics(final int pageNo) {
        // initViews already creates the request, so this only matters if loadTopics runs before
        // initViews.
        if (topicRequest==null){
            topicRequest=new PostApi2<>();
        }
        topicRequest.getNewTopics(page, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((PaiNewTopicEntity) response);

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The field is null before binding; the check keeps the callback from failing in
                // that case.
                if (swiperefreshlayout!=null){
                    swiperefreshlayout.setRefreshing(false);  //停止刷新
                }
            }

            @Override
            public void onError(Request request, Exception e, int error) {
                // Only a failed first page takes over the screen; later pages show the error
                // footer, and the next scroll to the bottom asks for the same page again.
                topicAdapter.setFooterState(3); //上拉提示条
                if (pageNo==1){
                    // Covers the screen with the failure view and the error code; its button
                    // requests the page field again.
                    loadingView.showFailed(true,error);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTopics(page); //重新加载
                        }
                    });
                }else if (page==pageNo){
                    // Example: a scroll asks for page 3 and it fails, so page goes back to 2 and
                    // loading becomes false; the next bottom scroll raises page to 3 again. The
                    // page==pageNo test skips the rollback when a refresh has already reset page.
                    page=pageNo-1;
                    loading=false;
                }
            }

            public void handleResult(PaiNewTopicEntity response){
                // Hands the parsed reply to the base callback's onSuccess before this activity
                // processes it.
                super.onSuccess(response);
                try {
                    // Runs for every reply, so an error ret code on page 1 removes the loading
                    // view before showFailed puts up the failure view.
                    loadingView.dismissLoadingView();
                    if (0==response.getRet()){  //成功
                        //返回的话题列表的长度
                        int data_length=response.getData().size();

                        if (pageNo==1){
                            topicAdapter.clearTopics(); //如果是第一页,清空之前的所有数据
                            //如果是第一页,并且response没数据,显示无数据页面
                            if (data_length==0){
                                loadingView.showEmpty(true);
                            }
                        }

                        //当某页的条目数达到一页的数量时还有更多数据
                        if (data_length>=20){
                            // Example: 20 items set loading false and footer state 1, so the next
                            // bottom scroll asks for page+1. 12 items set loading true and footer
                            // state 2, so scrolling stops requesting.
                            loading=false;
                            topicAdapter.setFooterState(1); //上拉提示条
                        }else {  //数据不足情况
                            loading=true;
                            topicAdapter.setFooterState(2); //上拉提示条
                        }

                        // Inserting at the current item count puts the new topics after everything
                        // shown; on page 1 the count was just cleared.
                        topicAdapter.addTopics(response.getData(),topicAdapter.getItemCount()); //加载某页的列表
                        if (data_length<5){ //当条目过少时
                            topicAdapter.setFooterState(2); //修改上拉提示条
                        }
                    }else {  //失败
                        // A non-zero ret takes over the screen only for page 1; later pages get
                        // only footer state 3.
                        topicAdapter.setFooterState(3); //上拉提示条
                        if (pageNo==1){  //当第一次加载的时候出现了错误
                            loadingView.showFailed(true,response.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadTopics(page); //重新加载
                                }
                            });
                        }
                    }

                }catch (Exception e){
                    // Any exception, such as getData() returning null, is printed and stops
                    // processing of this reply.
                    e.printStackTrace();
                }
            }
        });
    }

    //监听返回按钮
    @Override
    public void onBackPressed() {
        // Back closes the screen directly with no further handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the bus no longer delivers events to this
        // destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    /**
     * 关注状态变化后更新列表中的话题
     */
    public void onEvent(FollowEvent event){
        // Passes the event's user id and follow state to the adapter, which updates the matching
        // rows; null events are ignored.
        if (event!=null){
            topicAdapter.setFollowState(event.getUserId(),event.getFollowState()); //更新视图
        }
    }

}
