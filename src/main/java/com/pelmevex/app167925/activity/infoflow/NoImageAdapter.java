/*
 * Shows one list entry without an image inside a vlayout DelegateAdapter, from a single
 * InfoFlowListEntity. The real binding happens in onBindViewHolderWithOffset, which fills the
 * holder from the entity and the clicked flag. A tap jumps to the entry's target, marks it clicked
 * and rebinds the row so the holder can show that state. Entries with a non-zero advert_id also
 * report the click to AdvertisingStats.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.holder.ItemImageViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.ResourceUtils;

public class NoImageAdapter extends DelegateAdapter.Adapter {

    private Context context;

    private InfoFlowListEntity listEntity;

    /**
     * Shared by the single row. Once a tap sets it to true, it stays true for the adapter's
     * lifetime and is passed to every later bind.
     */
    private boolean clicked = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public NoImageAdapter(Context context, InfoFlowListEntity listEntity) {
        this.context = context;
        this.listEntity = listEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 111;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public ItemImageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_no_image, parent, false);
        return new ItemImageViewHolder(view);
    }

    /**
     * Left empty because onBindViewHolderWithOffset, which the delegating adapter calls after
     * onBindViewHolder, does the binding.
     */
    public void bindHolder(ItemImageViewHolder holder, int position) {

    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offset) {
        bindViewHolderRange((ItemImageViewHolder) holder, position, offset);
    }

    protected void bindViewHolderRange(ItemImageViewHolder holder, final int position, int offset) {
        holder.bindData(context, clicked, listEntity);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump starts before clicked is set and the row is refreshed. It passes the
                // entry's id along with its direct target and need_login value.
                ResourceUtils.jumpTo(context, listEntity.getDirect(), listEntity.getNeed_login(), listEntity.getId());
                clicked = true;
                //当条目点击状态发生改变。刷新当前条目
                notifyItemChanged(position);

                if (listEntity.getAdvert_id() != 0) {
                    AdvertisingStats.sendStatistics(listEntity.getId(), 2, 1);
                }
            }
        });
    }
}
