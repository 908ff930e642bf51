/*
 * Shows one row per bean, with its name as the title of the text-entry layout and an empty
 * description. A null list counts as zero rows.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.entity.my.RenZhengItemEntity;

import java.util.List;

/**
 * The lines of a company's authentication: one name each.
 */
public class RenZhengDetailAdapter extends RecyclerView.Adapter<BaseView> {

    private final Context context;
    /**
     * Held by reference, so changes to the caller's list show only after the adapter is notified.
     */
    private final List<RenZhengItemEntity.ListBean> list;

    public RenZhengDetailAdapter(Context context, List<RenZhengItemEntity.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_module_entry_text, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseView holder, int position) {
        holder.setText(R.id.tv_title, list.get(position).name);
        // The description is cleared on every bind because a recycled holder could otherwise keep
        // text set by another use of this layout.
        holder.setText(R.id.tv_desc, "");
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so onBindViewHolder never reads from it.
        return list == null ? 0 : list.size();
    }
}
