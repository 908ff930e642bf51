/*
 * Shows one filter category's options as tappable labels, highlighting those marked selected, and
 * forwards taps to an OnFilterSelectListener. The items list is held by reference, not copied. A
 * listener that changes the selection flags on it and calls notifyDataSetChanged therefore sees
 * the new styles on the next bind.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.SortData;

import java.util.List;

public class FilterSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SortData.DataEntity> items;
    private OnFilterSelectListener listener;

    /**
     * Keeps the caller's list as is; FilterSortAdapter passes in the option list of a SortData and
     * changes its selection flags in place.
     */
    public FilterSelectAdapter(Context context, List<SortData.DataEntity> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_filter_select, parent, false);
        return new FilterSelectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FilterSelectHolder selectHolder = (FilterSelectHolder) holder;
        SortData.DataEntity entity = items.get(position);
        // Selection state comes only from the entity's flag, so each rebind restyles the label
        // from the data.
        if (entity.isSelect()) {
            selectHolder.textView.setTextColor(
                    context.getResources().getColor(R.color.color_main));
            selectHolder.textView.setBackgroundResource(R.drawable.single_select_selected);
        } else {
            selectHolder.textView.setTextColor(
                    context.getResources().getColor(R.color.label_unselected));
            selectHolder.textView.setBackgroundResource(R.drawable.single_select_unselected);
        }
        selectHolder.textView.setText(entity.getContent());
        selectHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time together with the tapped label view;
                // the listener is not null-checked and must be set before any tap.
                listener.onItemSelected(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectListener {

        void onItemSelected(View v, int position);
    }

    private class FilterSelectHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FilterSelectHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.ltv_theme);
        }
    }

}
