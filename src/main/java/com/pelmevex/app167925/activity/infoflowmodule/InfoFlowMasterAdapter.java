/*
 * A one-row feed module with view type 211, showing a header and a horizontal
 * MasterRecommendAdapter list. It is built like the make-friend module: the holder sets up the
 * nested RecyclerView once. Each bind reconfigures the header and passes the entity's items and
 * positionStart to setData. Unlike its sibling modules, it creates the layout helper, inflater and
 * item count once in the constructor and returns the stored values. The holder is static and
 * receives the context and the shared pool as constructor arguments.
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
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMasterEntity;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;

/**
 * @ClassName InfoFlowMasterAdapter
 * @Description 大神榜单
 */
public class InfoFlowMasterAdapter extends QfModuleAdapter<InfoFlowMasterEntity, InfoFlowMasterAdapter.MasterViewHolder> {

    public Context context;
    public AdapterHelper layoutHelper;
    public LayoutInflater inflater;
    /**
     * Starts at 0 and is set to 1 in the constructor, so getItemCount returns 1 for every
     * constructed adapter unless this public field is reassigned.
     */
    public int itemCount = 0;
    public InfoFlowMasterEntity entity;
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowMasterAdapter(Context context, InfoFlowMasterEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        // One helper instance, returned by every getLayoutHelper call.
        this.layoutHelper = new SimpleAdapterHelper();
        this.itemCount = 1;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        // Inflater cached from the construction context, so onCreateViewHolder does not call
        // LayoutInflater.from each time.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public AdapterHelper getLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Each bind only rebuilds the header config and pushes the items into the holder's existing
     * adapter; the nested RecyclerView setup from the constructor stays in place.
     */
    @Override
    public void onBindViewHolder(@NonNull MasterViewHolder holder, int position, int positionStart) {
        BaseModuleTopView topView = holder.topView;
        //动态设置顶部样式
        ModuleTopViewConfig.Builder builder = new ModuleTopViewConfig.Builder();
        builder.setTitle(entity.getTitle());
        builder.setShowTitle(entity.getShow_title());
        builder.setDescStatus(entity.getDesc_status());
        builder.setDescContent(entity.getDesc_content());
        builder.setDirect(entity.getDirect());
        topView.setConfig(builder.build());

        // positionStart is passed along with the items, so the inner adapter knows where this
        // module sits.
        holder.adapter.setData(entity.getItems(), positionStart);
    }

    @Override
    public InfoFlowMasterEntity getEntity() {
        return entity;
    }

    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_module_master, parent, false);
        return new MasterViewHolder(v, context, recycledViewPool);
    }

    @Override
    public int getItemViewType(int position) {
        return 211;
    }

    /**
     * Static, so it holds no reference to the outer adapter; the context and pool arrive as
     * arguments instead.
     */
    public static class MasterViewHolder extends RecyclerView.ViewHolder {
        public BaseModuleTopView topView;
        public RecyclerView recyclerView;
        public MasterRecommendAdapter adapter;

        public MasterViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool reducedViewPool) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            topView = itemView.findViewById(R.id.top);
            adapter = new MasterRecommendAdapter(context);
            // The pool is set before setAdapter, so the first views created can already come from
            // the shared pool.
            recyclerView.setRecycledViewPool(reducedViewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

}
