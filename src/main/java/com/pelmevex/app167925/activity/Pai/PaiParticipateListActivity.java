/*
 * Lists users taking part in one topic, identified by an id string passed in the intent extras.
 * initData binds views, reads the id, sets up the list and listeners, then requests the first
 * page. Each reply comes to one ApiCallback: onBefore and onAfter bracket every request through
 * the loading flag, and handleResult either fills or appends to the adapter and advances page. A
 * failure uses the full-screen loading view until the first success and the list footer
 * afterwards. onDestroy cancels image loads by this class's name and drops the pending retry
 * message.
 */
package com.pelmevex.app167925.activity.Pai;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.adapter.PaiParticipateAdapter;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.ImageLoader;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.pai.PaiParticipateActivityEntity;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * Function: 参与话题
 */
public class PaiParticipateListActivity extends BaseActivity {

    @Override
    protected void initLayout() {

    }

    /**
     * Intent extra key under which callers pass the topic id string.
     */
    public static final String TOPIC_ID="topicId";  //某个话题的ID
    /**
     * Message code that handler answers by setting footer state 5 and requesting the current page
     * again.
     */
    public static final int FootView_GET_DATA_AGAIN=1204; //重新获取数据

    /**
     * Set to the class's full name; it is sent with each getTopicUserList call and passed to
     * ImageLoader.cancel in onDestroy.
     */
    private String className; //请求标签
    private String topicId;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish; //关闭该Activity

    private PostApi2<PaiParticipateActivityEntity> participateRequest;

    private List<PaiParticipateActivityEntity.DataEntity> participateList;
    private PaiParticipateAdapter participateAdapter;

    @BindView(R.id.recyclerView_participate_list)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout_participate_list)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.pai_participate_title)
    TextView tx_title;  //标题

    private LinearLayoutManager layoutManager;

    /**
     * True until the first reply with ret 0. While it is true, loading and failures use the
     * full-screen loading view; afterwards failures go to the list footer.
     */
    private boolean firstLoad=true;
    /**
     * Next page to request, starting at 1. It is raised after every ret-0 reply, including empty
     * ones, and reset to 1 by pull-to-refresh.
     */
    private int page=1;
    /**
     * True when no request is in flight: onBefore clears it and onAfter sets it, so refresh and
     * scroll loads are ignored while a request runs.
     */
    private boolean loading=true; //查看是否还能继续加载

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_participate_list); //这句话很重要，否则ButterKnife找不到对应的View
        ButterKnife.bind(this);

        setSlidrCanBack(); //可以侧滑
        className=getClass().getName(); //类名
        participateRequest=new PostApi2<PaiParticipateActivityEntity>();
        // getExtras() is null for an intent without extras, which throws here; the activity then
        // shows a toast and finishes before any view is set up or any request is sent.
        try {
            topicId=getIntent().getExtras().getString(TOPIC_ID);
        }catch (Exception e){
            Toast.makeText(context,"话题不能为空哦……",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initView();
        loadParticipants();     //加载参与该话题的用户
    }

    /**
     * 界面的初始化
     */
    private void initView(){
        tx_title.setText("参与活跃榜");  //设置标题
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);



        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light
        );

        // handler is already built by its field initializer, so the adapter gets a live handler
        // for posting retry messages.
        participateAdapter=new PaiParticipateAdapter(PaiParticipateListActivity.this,handler,20);
        recyclerView.setAdapter(participateAdapter);

        setListeners();
    }

    /**
     * 设置刷新、关闭和滚动的监听
     */
    private void setListeners(){

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is running only stops the spinner; no second request
                // starts.
                if (!loading){
                    swiperefreshlayout.setRefreshing(false);
                    return;
                }
                // Footer state 5 is set before each new request here, on scroll and on a handler
                // retry.
                participateAdapter.setFooterState(5);
                page=1 ;
                loadParticipants();
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //RecyclerView滚动事件的监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 21 items this passes once item 20 is fully visible. The load runs
                // only when the list is idle and no request is in flight, and it asks for page,
                // which the last success already advanced.
                if ((layoutManager.findLastCompletelyVisibleItemPosition()+1)==participateAdapter.getItemCount()){
                    if (newState==RecyclerView.SCROLL_STATE_IDLE&&loading){
                        participateAdapter.setFooterState(5);
                        loadParticipants();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    /**
     * 加载参与该话题的用户
     */
    private void loadParticipants(){
        // page goes out as a string; the callback below handles every stage of this request.
        participateRequest.getTopicUserList(topicId,""+page,className,new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((PaiParticipateActivityEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try{
                    // Cleared at the start of each request and set again in onAfter.
                    loading=false;
                    if (firstLoad){
                        loadingView.showLoading();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int error) {
                try{
                    // page is not changed on failure, so a retry from either the failure view or
                    // the footer asks for the same page.
                    if (firstLoad){
                        loadingView.showFailed(error);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadParticipants();
                            }
                        });

                    }else {
                        participateAdapter.setFooterState(8);
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }

            public void handleResponse(PaiParticipateActivityEntity response){
                super.onSuccess(response);
                try {
                    handleResult(response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try{
                    // Re-enables loading after every request, successful or not; the spinner is
                    // stopped only if a refresh started it.
                    loading=true;
                    if (swiperefreshlayout.isRefreshing()){
                        swiperefreshlayout.setRefreshing(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理请求到的数据
     */
    private void handleResult(PaiParticipateActivityEntity response) throws Exception {
        // Exceptions thrown from here are caught and printed by handleResponse.
        if (response.getRet()==0){
            //处理成功
            try {
                if (firstLoad){
                    loadingView.dismissLoadingView();
                    firstLoad=false;
                }
                if (response.getData().size()>0){
                    // Example: page 1 returns 15 users, so the adapter is cleared, the 15 are
                    // added, page becomes 2 and footer state 6 is shown; later pages append
                    // without clearing.
                    if (page==1){
                        participateAdapter.clear();
                        participateAdapter.addData(response.getData());
                        page++;
                    }else {
                        participateAdapter.addData(response.getData());
                        page++;
                    }
                    participateAdapter.setFooterState(6); //加载成功
                }else {
                    // An empty reply still advances page. Example: page 3 comes back empty, footer
                    // state 7 is shown and the next load asks for page 4; on page 1 the old rows
                    // are cleared first.
                    if (page==1){
                        participateAdapter.clear();
                    }
                    participateAdapter.setFooterState(7);
                    page++;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {

            try {
                // A non-zero ret is handled like a network error: the failure view with the code
                // before the first success, footer state 8 after it.
                if (firstLoad){
                    loadingView.showFailed(response.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadParticipants();
                        }
                    });
                }else {
                    participateAdapter.setFooterState(8);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels image loads tagged with className, the same tag sent with each request.
        ImageLoader.cancel(className);
        // Pending retry messages are removed before handler is nulled, so none runs against the
        // cleared adapter.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        layoutManager=null;
        participateRequest=null;
        participateList=null;
        participateAdapter=null;
        handler=null;
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * that thread's looper.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==FootView_GET_DATA_AGAIN){  //点击重新获取参与活跃数据
                participateAdapter.setFooterState(5);
                loadParticipants();
            }

        }
    };

    @Override
    public void onBackPressed() {
        // The close button calls this too, so both paths just finish the activity.
        finish();
    }
}
