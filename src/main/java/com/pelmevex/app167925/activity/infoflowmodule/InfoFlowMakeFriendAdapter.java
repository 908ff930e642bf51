/*
 * A one-row feed module with view type 218, made of a ClassicModuleTopView header and a horizontal
 * list driven by MakeFriendAdapter. Unlike the hot-video module, the inner RecyclerView, its
 * layout manager and its adapter are built once, in the holder's constructor. Each bind then only
 * reconfigures the header and calls setData on the existing adapter with the entity's items and
 * positionStart. The holder is an inner class because its constructor reads the outer adapter's
 * context and recycledViewPool.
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
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMakeFriendEntity;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;

public class InfoFlowMakeFriendAdapter extends QfModuleAdapter<InfoFlowMakeFriendEntity, InfoFlowMakeFriendAdapter.MakeFriendViewHolder> {

    public Context context;
    public InfoFlowMakeFriendEntity entity;
    /**
     * Pool given at construction and installed on every holder's inner RecyclerView.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowMakeFriendAdapter(Context context, InfoFlowMakeFriendEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public AdapterHelper getLayoutHelper() {
        return new SimpleAdapterHelper();
    }

    @NonNull
    @Override
    public MakeFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the outer RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_new_module_template, parent, false);
        MakeFriendViewHolder viewHolder = new MakeFriendViewHolder(view);
        return viewHolder;
    }

    /**
     * The header config is rebuilt from the entity's getters on each bind, so a recycled holder
     * always shows this entity's title, description and direct.
     */
    @Override
    public void onBindViewHolder(@NonNull MakeFriendViewHolder holder, int position, int positionStart) {
        BaseModuleTopView topView = holder.topView;
        //动态设置顶部样式
        ModuleTopViewConfig.Builder builder = new ModuleTopViewConfig.Builder();
        builder.setTitle(entity.getTitle());
        builder.setShowTitle(entity.getShow_title());
        builder.setDescStatus(entity.getDesc_status());
        builder.setDescContent(entity.getDesc_content());
        builder.setDirect(entity.getDirect());
        topView.setConfig(builder.build());

        // Reuses the adapter created in the holder constructor instead of making a new one, and
        // passes positionStart along with the items.
        holder.adapter.setData(entity.getItems(), positionStart);
    }

    @Override
    public InfoFlowMakeFriendEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 218;
    }

    /**
     * Non-static so its constructor can read context and recycledViewPool from the enclosing
     * adapter; each holder keeps a reference to that adapter instance.
     */
    public class MakeFriendViewHolder extends BaseViewHolder {
        public MakeFriendAdapter adapter;
        public RecyclerView recyclerView;
        public ClassicModuleTopView topView;

        public MakeFriendViewHolder(View itemView) {
            super(itemView);
            // getView returns the generic type expected by the field, so R.id.top in the template
            // must be a ClassicModuleTopView.
            topView = getView(R.id.top);
            recyclerView = getView(R.id.rv_normal);
            // Inner lists that share one pool can reuse each other's item views; the pool must be
            // set before the adapter starts creating views.
            recyclerView.setRecycledViewPool(recycledViewPool);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MakeFriendAdapter(context);
            recyclerView.setAdapter(adapter);
        }
    }

}
