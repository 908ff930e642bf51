/*
 * Binds a board's theme types to single labels. The selected label gets the highlight color and
 * background, and the others get the unselected ones. The adapter keeps the caller's own list, so
 * changes the caller makes to the select flags show on the next rebind.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.wedgit.labelLayout.SingleLabelTextView;

import java.util.List;

/**
 * The theme labels of a board on the publish screen, one label per row, the selected one
 * highlighted. A tap hands the label view and its row to the listener, which does the selecting.
 */
public class ThemeTypeAdapter extends RecyclerView.Adapter<ThemeTypeAdapter.LabelViewHolder> {
    private Context context;
    /**
     * The caller's list, not a copy. It must not be null, since getItemCount reads its size.
     */
    private List<ThemeTypeEntity.TypesBean> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ThemeTypeAdapter(Context context, List<ThemeTypeEntity.TypesBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, final int position) {
        ThemeTypeEntity.TypesBean type = items.get(position);
        holder.label.setText(type.getTypename() == null ? "" : type.getTypename());
        // Both branches set color and background, since a recycled label may still carry the other
        // state.
        if (type.isSelect()) {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.color_vice));
            holder.label.setBackgroundResource(R.drawable.label_selected_themecolor);
        } else {
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.label_unselected));
            holder.label.setBackgroundResource(R.drawable.label_unselected);
        }
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        SingleLabelTextView label;

        LabelViewHolder(View itemView) {
            super(itemView);
            // The row's root view is the label itself, so the layout's root must be a
            // SingleLabelTextView or this cast fails.
            label = (SingleLabelTextView) itemView;
        }
    }
}
