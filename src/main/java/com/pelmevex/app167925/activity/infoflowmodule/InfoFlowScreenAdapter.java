/*
 * Renders one ad of the app's own as a single-row module of the flow. Binding fills the
 * description and name and shows the first attached picture, or hides the picture view. It reports
 * an exposure under "5_3" and wires two taps. A row tap opens the ad's direct target and reports a
 * click. The close button removes this module from the delegate adapter's module list and calls
 * update.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.QfAdEntity;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.ImageLoader;
import com.pelmevex.app167925.util.StatisticsUtils;

import java.util.List;

/**
 * An ad of the app's own in the flow: its picture, text and an "Ad" mark; a tap opens it and is
 * reported. The close button takes it out of the flow.
 */
public class InfoFlowScreenAdapter extends QfModuleAdapter<QfAdEntity, BaseView> {

    public Context context;
    public QfAdEntity entity;
    public int screenIndex;
    public BaseQfDelegateAdapter delegateAdapter;
    public List<QfModuleAdapter> modules;

    public InfoFlowScreenAdapter(Context context, QfAdEntity entity, int screenIndex, BaseQfDelegateAdapter delegateAdapter,
                                 List<QfModuleAdapter> modules) {
        this.context = context;
        this.entity = entity;
        this.screenIndex = screenIndex;
        this.delegateAdapter = delegateAdapter;
        this.modules = modules;
    }

    @Override
    public QfAdEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // Always one row, holding the one ad.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 503;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_info_flow_ad, parent, false));
    }

    @Override
    public void onBindData(BaseView holder, int position, int offsetPosition) {
        // The description goes in the title view and the name in the ad-title view.
        holder.setText(R.id.tv_title, entity.getDesc());
        holder.setText(R.id.tv_ad_title, entity.getName());
        SimpleDraweeView image = holder.getView(R.id.sdv_image);
        // Only the first attachment's URL is loaded. A null or empty attachment list hides the
        // picture, and VISIBLE is set again for reused holders.
        if (entity.getAttach() != null && !entity.getAttach().isEmpty()) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(image, entity.getAttach().get(0).getUrl());
        } else {
            image.setVisibility(View.GONE);
        }
        // Runs on every bind, not once per ad, so each rebinding of the row reports another
        // exposure. It uses the same ad id, place code and name as the click report below.
        StatisticsUtils.reportAdExposure(entity.getAd_id(), "5_3", entity.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openDirect(context, entity.getDirect(), false);
                StatisticsUtils.reportAdClickEvent(entity.getAd_id(), "5_3", entity.getName());
            }
        });
        holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this adapter object from the list returned by getModules(), not from the
                // modules field. update is called right after so the flow takes in the shorter
                // list.
                delegateAdapter.getModules().remove(InfoFlowScreenAdapter.this);
                delegateAdapter.update();
            }
        });
    }
}
