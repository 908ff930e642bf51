/*
 * Shows a channel as a recycler of server modules plus a child news-feed fragment, both keyed by
 * the column and channel ids from the arguments. init registers on the app event bus, builds the
 * virtual layout and adapter, embeds the feed fragment, then loads the modules. A pull reloads the
 * modules and posts a refresh event on the bus. Floating-entrance events from the bus are applied
 * to the page's float container, and onDestroy undoes the bus registration.
 */
package com.pelmevex.app167925.fragment.channel;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import com.pelmevex.app167925.api.ColumnService;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.base.retrofit.BaseEntity;
import com.pelmevex.app167925.base.retrofit.QfCallback;
import com.pelmevex.app167925.base.retrofit.RetrofitManager;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.event.flow.FloatEntranceEvent;
import com.pelmevex.app167925.event.flow.FlowRefreshEvent;
import com.pelmevex.app167925.fragment.BaiduNewsInfoFlowFragment;
import com.pelmevex.app167925.util.FloatEntranceUtils;

import retrofit2.Call;

/**
 * A channel of a column: the channel's own modules over the news of its feed (a child news
 * fragment). A pull refreshes both; the feed's floating entrance shows on this page.
 */
public class ChannelFragment extends BaseFragment {

    private int colId;
    private int channelId;
    private SwipeRefreshLayout swipeRefreshLayout;
    private InfoFlowDelegateAdapter adapter;

    public static ChannelFragment newInstance(int colId, int channelId) {
        Bundle args = new Bundle();
        // The keys "colId" and "channel_id" must match the ones init reads back.
        args.putInt("colId", colId);
        args.putInt("channel_id", channelId);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override
    protected void init() {
        // Without arguments both ids stay 0 and are still sent in the request.
        if (getArguments() != null) {
            colId = getArguments().getInt("colId");
            channelId = getArguments().getInt("channel_id");
        }
        // Registration lets onEvent receive bus events, and it is paired with the unregister in
        // onDestroy so the bus does not keep a destroyed fragment.
        MyApplication.getBus().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_channel);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the recycler's view pool and the same layout manager the recycler
        // uses.
        adapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChannel();
                // Posted on the shared bus so other subscribers can refresh along with this page's
                // modules.
                MyApplication.getBus().post(new FlowRefreshEvent());
            }
        });
        // replace, not add, so the container holds a single feed fragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_news, BaiduNewsInfoFlowFragment.newInstance(colId, channelId, true)).commit();
        loadChannel();
    }

    private void loadChannel() {
        // Always asks for the first page with cursor 0 and an empty last argument, so each load
        // replaces the whole module set.
        RetrofitManager.createService(ColumnService.class).loadColumn(colId, channelId, 1, 0, "")
                .enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                        // A fresh entity carrying only the response's head replaces the adapter's
                        // data.
                        ModuleDataEntity.DataEntity modules = new ModuleDataEntity.DataEntity();
                        modules.setHead(data.getData().getHead());
                        adapter.setDataEntity(modules);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorCode) {
                    }

                    @Override
                    public void onAfter() {
                        // Runs after success and failure alike, so the pull spinner always stops.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /** Whether the channel shows modules of its own (then an empty feed shows no empty view). */
    public boolean hasContent() {
        // False until init has built the adapter, and false while it holds no modules.
        return adapter != null && !adapter.getModules().isEmpty();
    }

    /**
     * Called by the bus for each FloatEntranceEvent. It looks up the float container each time and
     * lets FloatEntranceUtils fill it.
     */
    public void onEvent(FloatEntranceEvent event) {
        FloatEntranceUtils.apply(event.getFloatEntrance(), (android.widget.FrameLayout) contentView.findViewById(R.id.fl_float));
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no bus event reaches the fragment while it is
        // being destroyed.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }
}
