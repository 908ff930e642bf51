/*
 * Binds the image tiles of a picture card from InfoFlowPictureSlipEntity items, with a placeholder
 * mode set through setItems. In placeholder mode a tile hides its cover, blanks its title and uses
 * a grey placeholder image. Otherwise the cover background and placeholder drawable are picked by
 * position. Each bind also shows a "最新" or "最热" corner badge. A tap that navigates successfully
 * clears the "最新" badge for good: it records the item as viewed and rebinds the tile.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.pelmevex.app167925.util.AdClickTracker;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片卡片单条item
 */

public class PictureSlipAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InfoFlowPictureSlipEntity.ItemsBean> items;
    private LayoutInflater inflater;

    /**
     * Applies to all items at once and is replaced by every setItems call. Both onBindViewHolder
     * and loadImage read it on each bind.
     */
    private boolean placeholder = false;

    public PictureSlipAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureSlipHolder(inflater.inflate(R.layout.item_picture_slip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PictureSlipHolder viewHolder = (PictureSlipHolder) holder;
        final InfoFlowPictureSlipEntity.ItemsBean item = items.get(position);

        if (placeholder){
            viewHolder.cover.setVisibility(View.GONE);
            viewHolder.title.setText("");
        }else {
            viewHolder.cover.setVisibility(View.VISIBLE);
            // Cycles through the background list by position. For example, with 4 entries,
            // positions 0 to 5 get entries 0, 1, 2, 3, 0, 1.
            viewHolder.cover.setBackgroundResource(PlaceholderDrawables.backgroundResIds[position % PlaceholderDrawables.backgroundResIds.length]);
            viewHolder.title.setText(item.getTitle());
        }

        // The image is loaded in both modes; only its placeholder differs.
        loadImage(viewHolder.icon, item.getIcon(), position);

        // 角标 类型 0无角标 1最新 2最热
        if (item.getSubscript() == 1){
            // A "最新" badge stays hidden for any item ResourceUtils already records as viewed, even
            // while the item's subscript is still 1.
            if (ResourceUtils.isViewed(item.getId())){
                viewHolder.subscript.setVisibility(View.GONE);
            }else {
                viewHolder.subscript.setVisibility(View.VISIBLE);
                viewHolder.subscript.setText("最新");
            }
        }else if (item.getSubscript() == 2){
            viewHolder.subscript.setVisibility(View.VISIBLE);
            viewHolder.subscript.setText("最热");
        }else {
            viewHolder.subscript.setVisibility(View.GONE);
        }

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ResourceUtils.isFastClick()) return;
                // The badge is cleared only when jumpByDirect returns 0; any other result leaves
                // it in place.
                if (ResourceUtils.jumpByDirect(context, item.getDirect(), item.getNeed_login()) == 0) {
                    // 点开后去掉“最新”角标
                    if (item.getSubscript() == 1){
                        // Recording the id keeps the badge hidden when this item is bound again
                        // from fresh data. Setting subscript to 0 and notifying redraws this tile
                        // now.
                        ResourceUtils.setViewed(item.getId());
                        item.setSubscript(0);
                        notifyItemChanged(position);
                    }
                }
                // Recorded for every tap that passes the fast-click check, whether or not the jump
                // returned 0.
                AdClickTracker.getInstance().recordClick(item.getId());
            }
        });
    }

    public void setItems(List<InfoFlowPictureSlipEntity.ItemsBean> list, boolean placeholder) {
        // The flag is stored before notifyDataSetChanged so the rebind already sees the new mode.
        this.placeholder = placeholder;

        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    private void loadImage(final SimpleDraweeView draweeView, String uri, int position) {
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        if (placeholder) {
            hierarchy.setPlaceholderImage(R.color.color_ddddddd);
            hierarchy.setFailureImage(R.color.color_ddddddd);
        } else {
            // Uses the position modulo the background list length, as the cover does, so drawables
            // must have at least as many entries as backgroundResIds.
            Drawable drawable = PlaceholderDrawables.drawables[position % PlaceholderDrawables.backgroundResIds.length];
            hierarchy.setPlaceholderImage(drawable);
            hierarchy.setFailureImage(drawable);
        }
        draweeView.setImageURI(Uri.parse(uri + ""));
    }

    @Override
    public int getItemViewType(int i) {
        return 1001;
    }

    class PictureSlipHolder extends RecyclerView.ViewHolder {

        ConstraintLayout root;
        SimpleDraweeView icon;
        TextView title;
        TextView subscript;
        View cover;

        public PictureSlipHolder(View rootView) {
            super(rootView);
            root = (ConstraintLayout) rootView.findViewById(R.id.rl_root);
            icon = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
            title = (TextView) rootView.findViewById(R.id.tv_topic_name);
            subscript = (TextView) rootView.findViewById(R.id.tv_subscript);
            cover = rootView.findViewById(R.id.cover);
        }
    }
}
