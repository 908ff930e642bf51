/*
 * Shows a pull-to-refresh list of one tab's activity posts, loaded page by page from
 * PaiService.getActiveList. init runs once: it registers with the app bus, wires the list and its
 * refresh listener, reads the tab id from the arguments, then shows the loading view and makes the
 * first request. Every later refresh or load-more comes back through the listener to loadData.
 * loadData asks the list for its current page and hands the response or error code back to the
 * list. Events posted on the bus reach onEventMainThread until onDestroy unregisters the fragment.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Bundle;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseLazyFragment;
import com.pelmevex.app167925.base.retrofit.BaseEntity;
import com.pelmevex.app167925.base.retrofit.QfCallback;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.fragment.pai.adapter.Pai24hActiveAdapter;
import com.pelmevex.app167925.fragment.pai.adapter.PaiActiveDeletgateAdapter;
import com.pelmevex.app167925.wedgit.QfPullRefreshRecycleView;

import com.pelmevex.app167925.api.PaiService;
import com.pelmevex.app167925.event.pai.PaiItemEvent;
import com.pelmevex.app167925.base.retrofit.RetrofitManager;
import com.pelmevex.app167925.util.LogUtils;
import retrofit2.Call;

/**
 * 圈子-24h活动
 */

public class PaiActiveFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView recyclerView;

    public int tabId = 0;
    public Pai24hActiveAdapter adapter;

    /**
     * Static entry point so that code holding only the fragment can trigger a reload, including
     * the refresh listener set in initRecyclerView.
     */
    public static void refreshFragment(PaiActiveFragment fragment){
        fragment.loadData();
    }

    public static PaiActiveFragment newInstance(int fid){
        PaiActiveFragment fragment = new PaiActiveFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in init; fid becomes tabId there and is sent with every
        // request.
        bundle.putInt("tab_id", fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai24hactive;
    }

    @Override
    public void init() {
        //订阅处理
        MyApplication.getBus().register(this);
        // The list is wired before tabId is read, but the first request goes out only after tabId
        // is set, so it uses the argument value.
        initRecyclerView();

        tabId = getArguments().getInt("tab_id");
        loadingView.showLoading(false);
        loadData();
    }

    public final void loadData() {
        // The page number comes from the list itself, so the pageIndex given to the refresh
        // listener is not used here.
        RetrofitManager.create(PaiService.class)
                .getActiveList(recyclerView.getmPage(),tabId).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                // Runs after every outcome, so the pull-to-refresh spinner stops whether the call
                // succeeded or failed.
                recyclerView.stopRefresh();
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int errorCode) {
                // A reply that is not a success still dismisses the first-load spinner before the
                // list shows the error code.
                loadingView.dismissLoading();
                recyclerView.onLoadFailed(errorCode);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorNo) {
                // A transport failure passes only errorNo to the list and does not touch
                // loadingView here.
                recyclerView.onLoadFailed(errorNo);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                loadingView.dismissLoading();
                recyclerView.onLoadSuccess(data);
            }
        });
    }

    @Override
    public void onSetupViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册
        MyApplication.getBus().unregister(this);
    }


    /**
     * onEvent方法
     * 如果要处理多个消息且首选项不同,需要定义多个此类型的方法,
     * 不能定义一个父类参数来接收消息。
     */
    public void onEventMainThread(PaiItemEvent eventMessage) {
        LogUtils.debug("onEventMainThread", "24 active: " + eventMessage.isChanged());
        // Only events flagged as changed are applied, and only while an adapter is present.
        if (eventMessage.isChanged() && adapter != null) {
            adapter.updateItem(eventMessage.getItemId(),eventMessage.getValue());
        }
    }


    public final void initRecyclerView() {
        recyclerView.setAdapter(new PaiActiveDeletgateAdapter(getActivity(), recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager()));
        recyclerView.setOnRefreshOrLoadMoreListener(new QfPullRefreshRecycleView.OnRefreshOrLoadMoreListener() {
            @Override
            public void refrishOrLoadMore(int pageIndex) {
                refreshFragment(PaiActiveFragment.this);
            }
        });
        // Sharing the fragment's loadingView lets the list drive the same loading and error
        // display.
        recyclerView.setLoadingView(loadingView);
    }

}
