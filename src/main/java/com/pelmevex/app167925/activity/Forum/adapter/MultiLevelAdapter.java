/*
 * Renders one level of a nested choice list as text rows and marks rows that have children with a
 * right arrow. Each click is forwarded with the row position to the OnItemClickListener given
 * through setOnItemClickListener. The adapter keeps no selection state of its own.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.MultiLevelEntity;

import java.util.List;

public class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MultiLevelEntity> items;
    private Context context;
    /**
     * This must be set before any row is tapped, because onClick calls it directly.
     */
    private OnItemClickListener listener;

    public MultiLevelAdapter(Context context, List<MultiLevelEntity> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder h = (ItemViewHolder) holder;
        MultiLevelEntity entity = items.get(position);
        h.contentText.setText(entity.getContent());
        // A null or empty children list counts as a leaf, so that row gets no arrow.
        if (entity.getChildren() != null && entity.getChildren().size() != 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_arrow_right);
            // setCompoundDrawables draws a drawable within its current bounds, so the bounds are
            // first set from its minimum size. A freshly loaded drawable has empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            h.contentText.setCompoundDrawables(null, null, drawable, null);
        } else {
            // The arrow is cleared explicitly because a recycled holder may still carry it from a
            // row that had children.
            h.contentText.setCompoundDrawables(null, null, null, null);
        }
        h.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when the row was bound.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView contentText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            container = (LinearLayout) itemView.findViewById(R.id.ll_select_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
