/*
 * Shows information-flow cards, each with a title, a description, an icon loaded through Fresco
 * and an optional corner badge. replaceItems swaps the whole list and refreshes it. A card tap is
 * ignored when ResourceUtils reports a fast double click. Otherwise the tap navigates with
 * jumpByDirect and records the click with AdClickTracker. If jumpByDirect returned 0 on a type-1
 * badge, the tap also marks the badge read and redraws that card.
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowCardEntity;
import com.pelmevex.app167925.util.AdClickTracker;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 信息流卡片Adapter
 *
 */
public class InfoFlowCardAdapter extends RecyclerView.Adapter {

    // 上下文
    private Context context;
    // Items的实体类
    private List<InfoFlowCardEntity.ItemsBean> items;
    // Layout的填充类
    private LayoutInflater inflater;
    // 用于随机选取Default图片
    private Random random;

    // 构造方法
    public InfoFlowCardAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<InfoFlowCardEntity.ItemsBean>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every card uses one fixed view type, so RecyclerView only ever hands back CardViewHolder
        // instances and the cast in onBindViewHolder holds.
        return 1002;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder viewHolder;
        viewHolder = new CardViewHolder(inflater.inflate(R.layout.item_card_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        final InfoFlowCardEntity.ItemsBean item = this.items.get(position);

        // 如果订阅角标，则显示最新
        if (item.getSubscript() == 1) {
            boolean isRead = ResourceUtils.isSubscriptRead(item.getId());
            if (!isRead) {
                viewHolder.subscriptText.setVisibility(View.VISIBLE);
                viewHolder.subscriptText.setText("最新");
            } else {
                viewHolder.subscriptText.setVisibility(View.GONE);
            }
        } else if (item.getSubscript() == 2) {
            viewHolder.subscriptText.setVisibility(View.VISIBLE);
            viewHolder.subscriptText.setText("最热");
        } else {
            viewHolder.subscriptText.setVisibility(View.GONE);
        }

        viewHolder.titleText.setText(item.getTitle());
        viewHolder.descText.setText(item.getDesc());

        loadIcon(viewHolder.iconView, item.getIcon());

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResourceUtils.isFastDoubleClick()) {
                    return;
                }
                int icid = ResourceUtils.jumpByDirect(context, item.getDirect(),
                        item.getNeed_login());
                // The read marking runs only when jumpByDirect returns 0, while the click is
                // recorded whatever it returns.
                if (icid == 0) {
                    // 订阅已读处理
                    if (item.getSubscript() == 1) {
                        ResourceUtils.markSubscriptRead(item.getId());
                        // Clearing the subscript on the item itself keeps the badge hidden on
                        // every later rebind, not only in the redraw triggered next.
                        item.setSubscript(0);
                        notifyItemChanged(position);
                    }
                }

                AdClickTracker.getInstance().recordClick(item.getId());
            }
        });
    }

    /**
     * 替换当前数据
     *
     * @param items 数据
     */
    public void replaceItems(List<InfoFlowCardEntity.ItemsBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Item ViewHolder
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descText;
        TextView subscriptText;
        SimpleDraweeView iconView;
        View rootView;

        public CardViewHolder(View view) {
            super(view);
            descText = (TextView) view.findViewById(R.id.tv_desc);
            iconView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            subscriptText = (TextView) view.findViewById(R.id.tv_subscript);
            rootView = view;
        }
    }

    /**
     * 加载Icon图像
     *
     * @param iconView SimpleDraweeView
     * @param url      URL
     */
    private void loadIcon(SimpleDraweeView iconView, String url) {
        GenericDraweeHierarchy hierarchy = iconView.getHierarchy();
        // A placeholder is picked at random on each bind and used for both loading and failure, so
        // the same card can show a different placeholder after it is rebound.
        Drawable placeholderImage = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholderImage);
        hierarchy.setFailureImage(placeholderImage);
        // Concatenating with an empty string turns a null URL into the text null, so Uri.parse
        // never receives null.
        iconView.setImageURI(Uri.parse("" + url));
    }
}
