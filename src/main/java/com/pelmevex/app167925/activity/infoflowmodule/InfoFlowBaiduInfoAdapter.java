/*
 * Renders a list of news items as one module of the flow. The row count comes from the entity's
 * item list, and every row shares one view type and the left-picture entry layout. Binding fills
 * the title, a source-and-time line and an optional picture, then sets a tap that opens the item's
 * URL.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.BaiduInfolEntity;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.ImageLoader;

/**
 * News of the news feed in the flow, one row each: title, source and time, and the picture beside
 * them; a tap opens the news page.
 */
public class InfoFlowBaiduInfoAdapter extends QfModuleAdapter<BaiduInfolEntity, BaseView> {

    public Context context;
    public BaiduInfolEntity entity;
    public RecyclerView.RecycledViewPool recycledViewPool;
    public BaseQfDelegateAdapter delegateAdapter;

    public InfoFlowBaiduInfoAdapter(Context context, BaiduInfolEntity entity, RecyclerView.RecycledViewPool recycledViewPool,
                                    BaseQfDelegateAdapter delegateAdapter) {
        this.context = context;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        this.delegateAdapter = delegateAdapter;
    }

    @Override
    public BaiduInfolEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // A null item list counts as zero rows, so the RecyclerView never asks onBindData for a
        // position in it.
        return entity.items == null ? 0 : entity.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type whatever its position, so all rows use the one layout
        // inflated below.
        return 1036;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_module_entry_left, parent, false));
    }

    @Override
    public void onBindData(BaseView holder, int position, int offsetPosition) {
        // Position, not offsetPosition, is the index into entity.items; item is final so the click
        // listener can capture it.
        final BaiduInfolEntity.NewsItem item = entity.items.get(position);
        holder.setText(R.id.tv_title, item.title);
        // A null source or time becomes empty and the two spaces are always kept, so a null source
        // with time "10:00" shows "  10:00".
        holder.setText(R.id.tv_desc, (item.source == null ? "" : item.source) + "  " + (item.time_text == null ? "" : item.time_text));
        SimpleDraweeView image = holder.getView(R.id.sdv_image);
        // A null or empty image hides the picture. The other branch sets VISIBLE again because a
        // reused holder may still be GONE from an earlier row.
        if (item.image == null || item.image.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(image, item.image);
        }
        // A new listener is set on each bind, so a reused row opens its current item's URL rather
        // than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpToUrl(context, item.url, false);
            }
        });
    }
}
