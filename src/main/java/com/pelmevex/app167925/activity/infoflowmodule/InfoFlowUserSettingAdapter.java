/*
 * Shows one row holding a titled header and a nested vertical list of user setting entries taken
 * from InfoFlowUserSettingEntity. onBindData configures the header from the entity's title and
 * description fields. It then hands the entity's items to the nested UserSettingAdapter that each
 * view holder creates. The nested RecyclerView uses the RecycledViewPool passed to the
 * constructor, so its item views can be shared with any other list given the same pool.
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
import com.pelmevex.app167925.activity.infoflowmodule.adapter.UserSettingAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowUserSettingEntity;
import com.pelmevex.app167925.wedgit.CustomRecyclerView;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.util.CommonUtils;
public class InfoFlowUserSettingAdapter extends QfModuleAdapter<InfoFlowUserSettingEntity, InfoFlowUserSettingAdapter.UserSettingViewHolder> {
    public Context context;

    public AdapterHelper adapterHelper;

    /**
     * Pool supplied by the caller and attached to each nested list when its holder is created.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public int itemCount;

    public LayoutInflater inflater;

    public InfoFlowUserSettingEntity entity;

    public InfoFlowUserSettingAdapter(Context context, InfoFlowUserSettingEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        adapterHelper = new SimpleAdapterHelper();
        this.recycledViewPool = recycledViewPool;
        // Set to 1 here, so the module shows one row unless this public field is changed.
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public AdapterHelper onCreateAdapterHelper() {
        return adapterHelper;
    }

    @NonNull
    @Override
    public UserSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserSettingViewHolder(inflater.inflate(R.layout.item_info_flow_user_entrance, parent, false));
    }

    @Override
    public void onBindData(@NonNull UserSettingViewHolder holder, int position, int offsetPosition) {
        // 标题
        BaseModuleTopView topView = holder.topView;
        // A fresh config is built on every bind, so the header reflects the entity's current title
        // and description fields.
        ModuleTopViewConfig.Builder builder = new ModuleTopViewConfig.Builder();
        builder.setTitle(entity.getTitle());
        builder.setDescStatus(entity.getDesc_status());
        builder.setDescContent(entity.getDesc_content());
        builder.setDescDirect(entity.getDesc_direct());
        builder.setShowTitle(entity.getShow_title());
        topView.setConfig(builder.build());
        holder.topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so the target is not opened twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The header tap opens the description's direct target, and the false flag is
                // passed unchanged to openDirectWithFlag.
                CommonUtils.openDirectWithFlag(context, entity.getDesc_direct(), false);
            }
        });

        // The nested adapter is made once per holder and only receives new data here, so rebinding
        // does not rebuild the inner list.
        holder.adapter.setData(entity.getItems());
    }

    @Override
    public InfoFlowUserSettingEntity getData() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type for the module's single row.
        return 208;
    }


    /**
     * Non-static inner class. It reads the outer adapter's context and recycledViewPool while
     * building the nested list, so it can only be created through an adapter instance.
     */
    public class UserSettingViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public CustomRecyclerView recyclerView;
        public UserSettingAdapter adapter;


        public UserSettingViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_info_flow_user_entrance);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setRecycledViewPool(recycledViewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new UserSettingAdapter(context);
            recyclerView.setAdapter(adapter);
        }


    }
}
