/*
 * Shows a pull-to-refresh list of third-party news feed items, optionally preceded by a column
 * header and floating entrance fetched from the app's own column service. Setup picks one of two
 * paths from the arguments: a nonzero colId loads the column config first, which supplies
 * sourceType, lastResponse and the float entrance, then loads the feed; otherwise sourceType comes
 * straight from the arguments. Every feed load goes through loadFlowPage, which waits on
 * BaseSettingManager, then reuses a cached token or fetches a new one before fetchFeed runs.
 * fetchFeed sends show reports, converts items with convertToEntity and hands the result to the
 * list view.
 */
package com.pelmevex.app167925.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseColumnFragment;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.ModuleDivider;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.base.retrofit.BaseEntity;
import com.pelmevex.app167925.base.retrofit.QfCallback;
import com.pelmevex.app167925.entity.baiduflow.AccessTokenModel;
import com.pelmevex.app167925.entity.baiduflow.BaiduInfoData;
import com.pelmevex.app167925.entity.baiduflow.BaiduInfoFlowParameter;
import com.pelmevex.app167925.entity.baiduflow.BaiduInfoItem;
import com.pelmevex.app167925.entity.baiduflow.BaiduInfoVideo;
import com.pelmevex.app167925.entity.baiduflow.BaseResult;
import com.pelmevex.app167925.entity.home.InfoFlowEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.fragment.channel.ChannelFragment;
import com.pelmevex.app167925.wedgit.QfPullRefreshRecycleView;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import com.pelmevex.app167925.api.BaiduService;
import com.pelmevex.app167925.api.ColumnService;
import com.pelmevex.app167925.event.flow.FloatEntranceEvent;
import com.pelmevex.app167925.event.flow.FlowRefreshEvent;
import com.pelmevex.app167925.util.BaseSettingManager.BaseSettingListener;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.FloatEntranceUtils;
import com.pelmevex.app167925.base.retrofit.RetrofitManager;
import com.pelmevex.app167925.util.AppContext;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.PreferenceStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaiduNewsInfoFlowFragment extends BaseColumnFragment {

    /**
     * Column id from the arguments; zero selects the direct-source path that skips the column
     * request.
     */
    public int colId;
    public int channelId;
    /**
     * When true, the fragment sits inside a ChannelFragment: pull refresh is disabled, the float
     * entrance is posted on the bus instead of being applied here, and an empty first page may be
     * suppressed.
     */
    public boolean inChannel;
    /**
     * Feed source passed to the request parameters; set from the column response's content_type or
     * from the "sourceType" argument before any feed load.
     */
    public int sourceType = -1;

    @BindView(R.id.prv_list)
    public QfPullRefreshRecycleView pullRefreshRecycleView;
    private List<ModuleItemEntity> items = new ArrayList<>();
    public BaseQfDelegateAdapter adapter;
    /**
     * Column response from the last successful requestColumnData; convertToEntity copies its head
     * into page 1 only.
     */
    public BaseEntity<ModuleDataEntity.DataEntity> lastResponse;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baidu_news_info_flow;
    }

    @Override
    public void initViews() {

        // Registration is guarded because initViews may run again on the same instance, and a
        // second register would be rejected by the bus.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        loadingView.showLoading(false);
        if (getArguments() != null) {
            colId = getArguments().getInt("colId");
            inChannel = getArguments().getBoolean("is_in_channel");
            channelId = getArguments().getInt("channel_id", 0);
            // newSourceInstance never puts "colId", so getInt returns the Bundle default 0 and the
            // source path is taken; newInstance with colId 5 takes the column path.
            if (colId != 0) {
                requestColumnData();
            } else {
                sourceType = getArguments().getInt("sourceType");
                loadFlowPage(pullRefreshRecycleView.getmPage());
            }


        }
        pullRefreshRecycleView.setLoadingView(loadingView);

        adapter = new BaseQfDelegateAdapter(AppContext.getContext(), pullRefreshRecycleView.getRecycleView().getRecycledViewPool(), pullRefreshRecycleView.getmLayoutManager()) {
            @Override
            public void appendExtraModules(List<QfModuleAdapter> qfModuleAdapterList, ModuleItemEntity entity) {

            }
        };
        pullRefreshRecycleView.setAdapter(adapter);
        pullRefreshRecycleView.setOnRefreshOrLoadMoreListener(new QfPullRefreshRecycleView.OnRefreshOrLoadMoreListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                // A page-1 refresh repeats the full startup sequence, so the header and float
                // entrance are refetched too; later pages go straight to the feed with the
                // requested page number.
                if (page==1){
                    if (colId!=0){
                        //重新请求栏目数据
                        requestColumnData();
                    }else {
                        sourceType = getArguments().getInt("sourceType");
                        loadFlowPage(pullRefreshRecycleView.getmPage());
                    }
                }else {
                    loadFlowPage(page);
                }

            }
        });
        pullRefreshRecycleView.addItemDecoration(new ModuleDivider(context,adapter.getModules()));
        // Set after the listener so the disable applies to the configured view; the list can still
        // load more pages.
        if (inChannel){
            pullRefreshRecycleView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no FlowRefreshEvent reaches a fragment that
        // is being torn down.
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Bus callback: any posted FlowRefreshEvent reloads this list through the view's refresh.
     */
    public void onEvent(FlowRefreshEvent event) {
        pullRefreshRecycleView.refresh();
    }

    @Override
    public void refreshData() {
        pullRefreshRecycleView.autoRefresh();
    }

    @Override
    public int getListHeight() {
        return pullRefreshRecycleView.getMeasuredHeight();
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    /**
     * Requests page 1 of the column config and, on success, chains into the feed load; a failure
     * or a nonzero ret ends in onLoadFailed and no feed request is made.
     */
    public final void requestColumnData() {
        RetrofitManager.createService(ColumnService.class).loadColumn(colId, channelId, 1, 0, "").enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorCode) {
                pullRefreshRecycleView.onLoadFailed(errorCode);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                pullRefreshRecycleView.onLoadFailed(ret);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {

                // sourceType must be assigned before loadFlowPage below, because fetchFeed reads
                // the field when it builds its parameters.
                sourceType = data.getData().getExt().getContent_type();

                lastResponse = data;

                floatEntrance = FloatEntranceUtils.parse(data.getData().getExt().getFloat_btn(), context);

                // Inside a channel the parent owns the float container, so the entrance is sent on
                // the bus rather than applied to this fragment's own container.
                if (inChannel) {
                    MyApplication.getBus().post(new FloatEntranceEvent(floatEntrance));
                } else {
                    FloatEntranceUtils.apply(floatEntrance, floatContainer);
                }
                loadFlowPage(pullRefreshRecycleView.getmPage());


            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Factory for the column path; "sourceType" is left unset and is later taken from the column
     * response.
     */
    public static BaiduNewsInfoFlowFragment newInstance(int colId, int channelId, boolean inChannel) {
        Bundle args = new Bundle();
        args.putInt("colId", colId);
        args.putInt("channel_id", channelId);
        args.putBoolean("is_in_channel", inChannel);
        BaiduNewsInfoFlowFragment fragment = new BaiduNewsInfoFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for the direct-source path; "colId" and "channel_id" are omitted, so both read back
     * as 0.
     */
    public static BaiduNewsInfoFlowFragment newSourceInstance(int sourceType,boolean inChannel) {
        Bundle args = new Bundle();
        args.putInt("sourceType", sourceType);
        args.putBoolean("is_in_channel", inChannel);
        BaiduNewsInfoFlowFragment fragment = new BaiduNewsInfoFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载百度数据流数据
     *
     * @param page 页码
     */
    public final void loadFlowPage(final int page) {
        // The feed token check is deferred until the base settings request reports back; the
        // listener carries the page so it reaches fetchFeed unchanged.
        BaseSettingManager.getInstance().requestBaseSetting(new TokenCheckListener(this, page));
    }

    /**
     * Static nested class holding an explicit fragment reference and page, used as the settings
     * callback and as the owner of the token callback.
     */
    private static class TokenCheckListener implements BaseSettingListener {
        private final BaiduNewsInfoFlowFragment fragment;
        private final int page;

        public TokenCheckListener(BaiduNewsInfoFlowFragment fragment, int page) {
            this.fragment = fragment;
            this.page = page;
        }

        @Override
        public void onBaseSettingReceived(boolean success) {


            //获取token
            long expire = PreferenceStore.getInstance().getLong("expire", 0L) * 1000;

            long currentTime = new Date().getTime();

            // This check runs whatever value success holds; only the cached expiry decides between
            // reusing the token and fetching a new one.
            if (expire > currentTime) {
                String token = PreferenceStore.getInstance().getString("token", "");
                fragment.fetchFeed(page, token);
            } else {
                RetrofitManager.createThirdPartyService(BaiduService.class).getAccessToken().enqueue(new TokenCallback(this));
            }
        }

        /**
         * Handles the token response: on HTTP 200 it caches the token and its expiry, then
         * continues to fetchFeed with the original page.
         */
        private static class TokenCallback implements Callback<AccessTokenModel> {
            private final TokenCheckListener listener;

            public TokenCallback(TokenCheckListener listener) {
                this.listener = listener;
            }

            @Override
            public void onFailure(Call<AccessTokenModel> call, Throwable t) {
                listener.fragment.pullRefreshRecycleView.onLoadFailed(200);
            }

            @Override
            public void onResponse(Call<AccessTokenModel> call, Response<AccessTokenModel> response) {
                // Only the HTTP status is checked here; the body's data is then read directly for
                // the token and expiry.
                if (response.code() == 200) {
                    AccessTokenModel model = response.body();
                    String token = model.getData().getToken();
                    long expire = model.getData().getExpire(); // 这里expire单位为s

                    // Saved as received, in seconds, which is why onBaseSettingReceived multiplies
                    // it by 1000 before comparing.
                    PreferenceStore.getInstance().putLong("expire", expire);
                    PreferenceStore.getInstance().putString("token", token);
                    listener.fragment.fetchFeed(listener.page, token);

                } else {
                    listener.fragment.loadingView.showFailed(0);
                }
            }
        }
    }

    /**
     * Requests one feed page with the given token and the current sourceType, then either shows
     * the empty state or appends the converted items.
     */
    public void fetchFeed(int page, String token) {

        BaiduInfoFlowParameter baiduInfoFlowParameter = new BaiduInfoFlowParameter();
        // The fourth argument, 10, is passed as is into the request parameters together with the
        // page and sourceType.
        baiduInfoFlowParameter.setParmer(MyApplication.mContext, page, sourceType, 10);

        RetrofitManager.createThirdPartyService(BaiduService.class).getInfoFlow(token, baiduInfoFlowParameter)
                .enqueue(new Callback<BaseResult<BaiduInfoData>>() {
                    @Override
                    public void onFailure(Call<BaseResult<BaiduInfoData>> call, Throwable t) {
                        pullRefreshRecycleView.onLoadFailed(200);
                    }

                    @Override
                    public void onResponse(Call<BaseResult<BaiduInfoData>> call, Response<BaseResult<BaiduInfoData>> response) {
                        loadingView.dismissLoadingView();
                        if (response.code() == 200) {
                            BaiduInfoData baiduInfoData = response.body().data;
                            // The empty test uses the list view's current page rather than the
                            // page argument; an empty later page falls to the else branch and is
                            // appended as an empty feed.
                            if (pullRefreshRecycleView.getmPage() == 1 && (response.body().data.getItems() == null || response.body().data.getItems().size() == 0)) {
                                loadingView.dismissLoadingView();
                                if (inChannel) {
                                    // Inside a channel, if the parent already shows content, the
                                    // empty view is skipped so it does not cover that content.
                                    if (((ChannelFragment) getParentFragment()).hasContent()) {
                                        return;
                                    }
                                    loadingView.showEmpty(false);
                                    // Tapping the empty view retries the feed for the current
                                    // page, not the column request.
                                    loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadFlowPage(pullRefreshRecycleView.getmPage());
                                        }
                                    });
                                } else {
                                    loadingView.showEmpty(false);
                                    loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadFlowPage(pullRefreshRecycleView.getmPage());
                                        }
                                    });
                                }

                            } else {
                                loadingView.dismissLoadingView();
                                // Show reports are sent before conversion, once for each returned
                                // item that has show URLs, whether or not it is later skipped by
                                // convertToEntity.
                                reportShowDc(baiduInfoData.getItems());
                                BaseEntity<ModuleDataEntity.DataEntity> data = convertToEntity(baiduInfoData.getItems());
                                pullRefreshRecycleView.setData(data);
                            }
                        } else {
                            pullRefreshRecycleView.onLoadFailed(200);
                        }
                    }
                });
    }

    /**
     * 上报显示链接
     * @param items 数据流条目
     */
    public final void reportShowDc(List<BaiduInfoItem> items) {
        if (items != null) {
            for (BaiduInfoItem item : items) {
                if (item.showDc != null) {
                    List<String> showDcList = item.showDc;
                    for (String url : showDcList) {

                        if (StringUtils.isEmpty(url)) {
                            continue;
                        }

                        RetrofitManager.createThirdPartyService(BaiduService.class).report(url).enqueue(new Callback<Void>() {

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                String msg = t.getMessage();
                            }

                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {

                            }

                        });
                    }
                }
            }
        }
    }

    /**
     * Wraps feed items in the same envelope the column API returns, ret 0, so the list view can
     * render them as modules.
     */
    public final BaseEntity<ModuleDataEntity.DataEntity> convertToEntity(List<BaiduInfoItem> items) {
        BaseEntity<ModuleDataEntity.DataEntity> baseEntity = new BaseEntity<>();
        baseEntity.setRet(0);
        baseEntity.setText("success");
        ModuleDataEntity.DataEntity dataEntity = new ModuleDataEntity.DataEntity();
        // The column header goes only on the first page; on later pages, or with no column
        // response, head stays unset.
        if (pullRefreshRecycleView.getmPage() == 1) {
            if (lastResponse != null)
                dataEntity.setHead(lastResponse.getData().getHead());
        }
        List<ModuleItemEntity> feed = new ArrayList<>();
        if (items != null) {
            for (BaiduInfoItem item : items) {
                ModuleItemEntity itemEntity = new ModuleItemEntity();
                itemEntity.setLine(2);
                int type = -1;
                InfoFlowListEntity infoFlowListItemBean = null;

                // Each item type maps to one module type: 9999 to 111 (text only), 9998 to 112 and
                // 9996 to 113 (image attachments), 9995 to 114 (video cover). Any other item type
                // leaves the bean null and the item is dropped.
                if (item.getItemType() == 9999) {
                    type = 111;
                    infoFlowListItemBean = new InfoFlowListEntity();
                    infoFlowListItemBean.setInfo_flow_id(item.id);
                    infoFlowListItemBean.setTitle_tag_text(item.catInfo.getName());
                    infoFlowListItemBean.setTitle(item.title);
                    infoFlowListItemBean.setDesc(item.source);
                    infoFlowListItemBean.setPublishState(item.readCounts + "阅读");
                    infoFlowListItemBean.setTime_text(item.getUpdateTime());
                }

                if (item.getItemType() == 9998) {
                    type = 112;

                    infoFlowListItemBean = new InfoFlowListEntity();
                    infoFlowListItemBean.setInfo_flow_id(item.id);
                    infoFlowListItemBean.setTitle_tag_text(item.catInfo.getName());
                    infoFlowListItemBean.setTitle(item.title);
                    infoFlowListItemBean.setDesc(item.source);
                    infoFlowListItemBean.setPublishState(item.readCounts + "阅读");
                    infoFlowListItemBean.setTime_text(item.getUpdateTime());
                    // attach_num equals the image count, e.g. three URLs give attach_num 3 and
                    // three attachments in the same order.
                    infoFlowListItemBean.setAttach_num(item.images.size());
                    List<InfoFlowEntity.AttacheEntity> attacheEntityList = new ArrayList<>();
                    for (String url : item.images) {
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        attacheEntity.setUrl(url);
                        attacheEntityList.add(attacheEntity);
                    }
                    infoFlowListItemBean.setAttaches(attacheEntityList);
                }

                if (item.getItemType() == 9996) {
                    type = 113;
                    infoFlowListItemBean = new InfoFlowListEntity();
                    infoFlowListItemBean.setInfo_flow_id(item.id);
                    infoFlowListItemBean.setTitle_tag_text(item.catInfo.getName());
                    infoFlowListItemBean.setTitle(item.title);
                    infoFlowListItemBean.setDesc(item.source);
                    infoFlowListItemBean.setPublishState(item.readCounts + "阅读");
                    infoFlowListItemBean.setTime_text(item.getUpdateTime());
                    infoFlowListItemBean.setAttach_num(item.images.size());
                    List<InfoFlowEntity.AttacheEntity> attacheEntityList = new ArrayList<>();

                    for (String url : item.images) {
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        attacheEntity.setUrl(url);
                        attacheEntityList.add(attacheEntity);
                    }
                    infoFlowListItemBean.setAttaches(attacheEntityList);
                }

                if (item.getItemType() == 9995) {
                    type = 114;
                    infoFlowListItemBean = new InfoFlowListEntity();
                    infoFlowListItemBean.setInfo_flow_id(item.id);
                    infoFlowListItemBean.setTitle_tag_text(item.catInfo.getName());
                    infoFlowListItemBean.setTitle(item.title);
                    infoFlowListItemBean.setDesc(item.source);
                    // Video items show the video's play count in place of the read count.
                    infoFlowListItemBean.setPublishState(item.extend.video.play_counts + "播放");
                    infoFlowListItemBean.setTime_text(item.getUpdateTime());
                    List<InfoFlowEntity.AttacheEntity> attacheEntityList = new ArrayList<>();
                    BaiduInfoVideo video = item.extend.video;
                    InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                    // The video's single attachment is its large picture, with width and height
                    // set to 0.
                    attacheEntity.setUrl(item.getBigPicUrl());
                    attacheEntity.setWidth(0);
                    attacheEntity.setHeight(0);
                    attacheEntityList.add(attacheEntity);
                    infoFlowListItemBean.setAttaches(attacheEntityList);
                    infoFlowListItemBean.setPlay_button(1);
                    // Duration is appended with "s", e.g. 95 becomes "95s".
                    infoFlowListItemBean.setVideo_time(video.duration + "s");

                }

                // Skips items whose type matched none of the branches above.
                if (infoFlowListItemBean == null) {
                    continue;
                }

                // These fields are shared by every type and carry the detail URL and the click and
                // show reporting lists on to the rendered item.
                infoFlowListItemBean.setFromBaiduFlow(true);
                infoFlowListItemBean.setBaidu_flow_url(item.detailUrl);
                infoFlowListItemBean.setClickDc(item.clickDc);
                infoFlowListItemBean.setShowDc(item.showDc);
                itemEntity.setType(type);
                // The bean is converted into a fastjson JSONObject, since module items store their
                // data in JSON form.
                itemEntity.setData((JSONObject) JSON.toJSON(infoFlowListItemBean));
                feed.add(itemEntity);
            }
        }
        dataEntity.setFeed(feed);
        baseEntity.setData(dataEntity);
        return baseEntity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onModuleUpdated(Module module) {

    }
}
