/*
 * Binds product cards for a nested RecyclerView from InfoFlowGoodsEntity items. setItems copies
 * the given list into the adapter's own list and rebinds everything. Each bind shows or hides a
 * corner tag whose background comes from the item's tag color, with a small triangle in a darker
 * shade of it. It also sets the title and price text and loads the image behind a randomly chosen
 * placeholder. Finally it wires a tap that jumps by the item's direct value unless
 * ResourceUtils.isFastClick reports a repeated tap.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.TriangleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 商品卡片
 */

public class GoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter; setItems replaces its contents rather than keeping the caller's list.
     */
    private List<InfoFlowGoodsEntity.ItemsBean> items;
    private LayoutInflater inflater;
    private Random random;

    public GoodsAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(inflater.inflate(R.layout.item_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsHolder viewHolder = (GoodsHolder) holder;
        final InfoFlowGoodsEntity.ItemsBean item = items.get(position);

        // 角标文字为空时隐藏角标
        if (TextUtils.isEmpty(item.getTag_text())){
            viewHolder.tagText.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.GONE);
        }else {
            viewHolder.tagText.setVisibility(View.VISIBLE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.tagText.setText(item.getTag_text());
            int tagColor = parseTagColor(item);
            viewHolder.tagText.setBackgroundColor(tagColor);
            viewHolder.arrow.setColor(darkenColor(tagColor));
        }

        viewHolder.title.setText(item.getTitle());
        // The desc view shows the price string.
        viewHolder.desc.setText(item.getPrice());

        loadImage(viewHolder.icon, item.getImage());

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResourceUtils.isFastClick()) return;
                ResourceUtils.jumpByDirect(context, item.getDirect(), item.getNeed_login());
            }
        });
    }

    private int parseTagColor(InfoFlowGoodsEntity.ItemsBean item) {
        int tagColor;
        try {
            // Accepts values with or without a leading '#': "ff5c36" becomes "#ff5c36". A null
            // color makes contains throw; that exception, like any string Color.parseColor
            // rejects, falls back to the color_ff5c36 resource.
            if (item.getTag_color().contains("#")){
                tagColor = Color.parseColor(item.getTag_color());
            }else {
                tagColor = Color.parseColor("#" + item.getTag_color());
            }
        } catch (Exception e) {
            tagColor = context.getResources().getColor(R.color.color_ff5c36);
        }
        return tagColor;
    }

    // 颜色调深
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Brightness is set to 0.6, not scaled, so every input ends at the same brightness while
        // keeping its hue and saturation. For example, #FF0000 is HSV (0, 1, 1), becomes (0, 1,
        // 0.6) and returns #990000.
        hsv[2] = 0.6f;
        return Color.HSVToColor(hsv);
    }

    public void setItems(List<InfoFlowGoodsEntity.ItemsBean> list) {
        items.clear();
        // The list must be non-null, since addAll throws on null.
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
        // nextInt(7) picks an index from 0 to 6, so drawables needs at least seven entries. A new
        // pick on every bind means a rebound card may show a different placeholder.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Concatenating "" turns a null uri into the text "null" before parsing.
        draweeView.setImageURI(Uri.parse(uri + ""));
    }

    @Override
    public int getItemViewType(int i) {
        return 1006;
    }

    class GoodsHolder extends RecyclerView.ViewHolder {

        View root;
        TextView desc;
        SimpleDraweeView icon;
        TextView title;
        TextView tagText;
        TriangleView arrow;

        public GoodsHolder(View rootView) {
            super(rootView);
            desc = (TextView) rootView.findViewById(R.id.tv_desc);
            icon = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
            title = (TextView) rootView.findViewById(R.id.tv_title);
            tagText = (TextView) rootView.findViewById(R.id.tv_subscript);
            arrow = (TriangleView) rootView.findViewById(R.id.iv_arrow);
            root = rootView;
        }
    }
}
