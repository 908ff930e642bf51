/*
 * Binds section tiles, each an image and a name, for a nested RecyclerView from
 * InfoFlowSectionRecommendEntity items. setItems copies the given list into the adapter's own list
 * and rebinds everything. Each bind loads the image behind a randomly chosen placeholder stretched
 * to fill the view. It also sets a tap that jumps by the item's direct value unless
 * ResourceUtils.isFastClick flags a repeated tap.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 板块卡片item
 */

public class SectionRecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InfoFlowSectionRecommendEntity.ItemsBean> items;
    private LayoutInflater inflater;
    private Random random;

    public SectionRecommendAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(inflater.inflate(R.layout.item_section_recommmend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionHolder viewHolder = (SectionHolder) holder;
        final InfoFlowSectionRecommendEntity.ItemsBean item = items.get(position);

        loadImage(viewHolder.icon, item.getImage());
        viewHolder.title.setText(item.getName());

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResourceUtils.isFastClick()) return;
                // The item is captured at bind time, so a recycled holder's new listener targets
                // the item it now shows.
                ResourceUtils.jumpByDirect(context, item.getDirect(), item.getNeed_login());
            }
        });
    }

    public void setItems(List<InfoFlowSectionRecommendEntity.ItemsBean> list) {
        items.clear();
        // The caller's list is copied, so later changes to it reach the adapter only through
        // another setItems call. A null list makes addAll throw.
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

    private void loadImage(final SimpleDraweeView draweeView, String uri) {
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        // Indexes run from 0 to 6, so drawables needs at least seven entries. A fresh pick on each
        // bind can change a tile's placeholder when it is rebound.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        // FIT_XY stretches the placeholder and failure drawables to the view bounds, ignoring
        // their aspect ratio.
        hierarchy.setPlaceholderImage(drawable, com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setFailureImage(drawable, com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY);
        // Appending "" turns a null image uri into the text "null" before parsing.
        draweeView.setImageURI(Uri.parse(uri + ""));
    }

    @Override
    public int getItemViewType(int i) {
        return 1005;
    }

    class SectionHolder extends RecyclerView.ViewHolder {

        View root;
        SimpleDraweeView icon;
        TextView title;

        public SectionHolder(View rootView) {
            super(rootView);
            root = rootView;
            icon = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
            title = (TextView) rootView.findViewById(R.id.tv_title);
        }
    }
}
