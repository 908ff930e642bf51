/*
 * Renders one feed entry in the three-image layout. The holder's bindData draws the entity
 * together with a clicked flag, and a tap opens the entry's target. It then sets the flag and asks
 * for a rebind so the row redraws in its clicked state. Entries with a nonzero advert id also
 * report a statistics event on tap. The plain onBindViewHolder is empty; binding runs in
 * onBindViewHolderWithOffset.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.holder.ItemImageViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.ResourceUtils;

public class ThreeImageDelegate extends DelegateAdapter.Adapter {

    private Context context;

    private InfoFlowListEntity entity;

    /**
     * Delegate-level flag passed to bindData on every bind. It is set true on the first tap and
     * never reset in this class.
     */
    private boolean clicked = false;

    public ThreeImageDelegate(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No-op path; the real binding is bindThreeImageHolder via the offset hook.
        bindThreeImageHolderPlain((ItemImageViewHolder) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offset) {
        bindThreeImageHolder((ItemImageViewHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        return 113;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThreeImageHolder(parent, viewType);
    }

    public ItemImageViewHolder createThreeImageHolder(ViewGroup parent, int viewType) {
        return new ItemImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_three_image, parent, false));
    }

    protected void bindThreeImageHolder(ItemImageViewHolder holder, final int position, int offset) {
        if (entity != null) {
            // bindData receives the current clicked value, so the look after a tap depends on the
            // rebind requested below.
            holder.bindData(context, clicked, entity);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceUtils.openDirect(context, entity.getDirect(), entity.getNeed_login(), entity.getId());
                    // The flag is set before notifyItemChanged, so the rebind it triggers draws
                    // the row as clicked.
                    clicked = true;
                    // Uses the position captured when this holder was bound, not one looked up at
                    // tap time.
                    notifyItemChanged(position);
                    // An advert id of 0 marks a normal entry; only a nonzero id sends statistics,
                    // using the entry's id and fixed arguments.
                    if (entity.getAdvert_id() != 0) {
                        AdvertisingStats.sendStatistics(entity.getId(), 2, 1);
                    }
                }
            });
        }
    }

    public void bindThreeImageHolderPlain(ItemImageViewHolder holder, int postion) {

    }
}
