/*
 * A feed module that always takes one row, because getItemCount returns 1 and the view type is
 * 219. Binding fills a ClassicModuleTopView header from the entity's title, description and
 * direct. It then gives the row's inner RecyclerView a horizontal LinearLayoutManager and a new
 * HotVideoItemAdapter over hotVideoEntity.items. The inner adapter keeps a reference back to this
 * adapter, so its click listener can read the entity through entityOf.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowHotVideoEntity;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;

import java.util.Random;

/**
 * 热门剧集
 */
public class InfoFlowHotVideoAdapter extends QfModuleAdapter<InfoFlowHotVideoEntity, BaseView> {

    public Context context;
    /**
     * Read by HotVideoItemClickListener through entityOf; its direct is where the last tile
     * navigates.
     */
    public InfoFlowHotVideoEntity hotVideoEntity;


    public InfoFlowHotVideoAdapter(Context context, InfoFlowHotVideoEntity hotVideoEntity) {
        this.context = context;
        this.hotVideoEntity = hotVideoEntity;
        Random random = new Random();
    }

    /**
     * Static accessor that gives the tile click listener the module entity.
     */
    public static InfoFlowHotVideoEntity entityOf(InfoFlowHotVideoAdapter adapter) {
        return adapter.hotVideoEntity;
    }

    @Override
    public AdapterHelper getLayoutHelper() {
        return new SimpleAdapterHelper();
    }

    @Override
    public InfoFlowHotVideoEntity getEntity() {
        return hotVideoEntity;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the returned view itself.
        View singleView = LayoutInflater.from(context).inflate(R.layout.item_info_flow_hot_video, parent, false);
        BaseView singleHolder = new BaseView(singleView);
        return singleHolder;
    }

    /**
     * Each bind creates a new layout manager and a new item adapter, so the inner list is rebuilt
     * from hotVideoEntity.items every time this row is bound; positionStart becomes
     * HotVideoItemAdapter.position.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, int positionStart) {

        // The cast requires the view with id top in item_info_flow_hot_video to be a
        // ClassicModuleTopView, otherwise binding throws ClassCastException.
        BaseModuleTopView infoFlowNewsTopView = (ClassicModuleTopView) holder.getView(R.id.top);
        //动态设置顶部样式
        ModuleTopViewConfig.Builder builder = new ModuleTopViewConfig.Builder();
        builder.setTitle(hotVideoEntity.title);
        builder.setShowTitle(hotVideoEntity.show_title);
        builder.setDescStatus(hotVideoEntity.desc_status);
        builder.setDescContent(hotVideoEntity.desc_content);
        builder.setDirect(hotVideoEntity.direct);
        infoFlowNewsTopView.setConfig(builder.build());

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // this is passed so tiles can reach the module entity, and positionStart travels on to the
        // click report.
        HotVideoItemAdapter itemAdapter = new HotVideoItemAdapter(this, R.layout.item_info_flow_hot_video_item, hotVideoEntity.items, positionStart);
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 219;
    }

}
