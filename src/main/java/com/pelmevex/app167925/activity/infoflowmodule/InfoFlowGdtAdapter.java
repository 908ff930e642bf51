package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.GdtAdEntity;

/**
 * The slot of an outside ad network's ad in the flow. This build carries no ad network, so no ad
 * ever loads: the slot takes no row (the flow only adds it when the open_gdt flag is on).
 */
public class InfoFlowGdtAdapter extends QfModuleAdapter<GdtAdEntity, BaseView> {

    /** Told to drop the slot (and, when baseIndex > 0, the module after it) from the flow. */
    public interface GdtRemoveListener {
        void onRemove(int index, int baseIndex);
    }

    public Context context;
    public GdtAdEntity entity;
    public String place;
    public int baseIndex;
    public GdtRemoveListener removeListener;

    public InfoFlowGdtAdapter(Context context, GdtAdEntity entity, String place, int baseIndex,
                              GdtRemoveListener removeListener) {
        this.context = context;
        this.entity = entity;
        this.place = place;
        this.baseIndex = baseIndex;
        this.removeListener = removeListener;
    }

    @Override
    public GdtAdEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(new View(context));
    }
}
