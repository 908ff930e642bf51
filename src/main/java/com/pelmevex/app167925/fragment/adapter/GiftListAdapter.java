/*
 * Backs a RecyclerView of GiftHotListEntity ranks plus a final footer row. setData replaces and
 * addData appends to the internal list, each with a full redraw, while setFooterState redraws only
 * the footer. A tap on a rank row opens that user's PersonHomeActivity. The footer's retry and
 * load-more texts share one click handler, which does something only once a listener is set.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.gift.GiftHotListEntity;
import com.pelmevex.app167925.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A popularity ranking: rank, avatar, name and the popularity each giver brought, then a footer
 * (1 loading, 2 no more, 3 retry, 4 load more; retry and load more call the OnLoadMoreListener).
 */
public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds. The footer is recognised by its position alone.
     */
    private static final int TYPE_ITEM = 0, TYPE_FOOTER = 1;
    private Context context;
    private List<GiftHotListEntity> ranks = new ArrayList<>();
    /**
     * Starts at 1, loading, so the progress bar shows before the first page arrives.
     */
    private int footerState = 1;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public GiftListAdapter(Context context) {
        this.context = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the last row. With 5 ranks the count is 6, and only position 5 is the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new RankHolder(inflater.inflate(R.layout.item_popularity_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder f = (FooterHolder) holder;
            f.progressBar.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            f.noMoreText.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            f.againText.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            f.loadMoreText.setVisibility(footerState == 4 ? View.VISIBLE : View.GONE);
            // One listener serves both retry and load-more. With no listener set, a tap does
            // nothing and the footer keeps its state.
            View.OnClickListener load = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLoadMoreListener != null) {
                        // The footer switches to loading before the listener runs. A listener that
                        // synchronously sets another state therefore has the last word.
                        setFooterState(1);
                        onLoadMoreListener.onLoadMore();
                    }
                }
            };
            f.againText.setOnClickListener(load);
            f.loadMoreText.setOnClickListener(load);
            return;
        }
        final GiftHotListEntity rank = ranks.get(position);
        RankHolder h = (RankHolder) holder;
        // Concatenating with an empty string turns each value into a CharSequence, so setText
        // shows it as text.
        h.rankText.setText("" + rank.getRank());
        h.nameText.setText(rank.getUsername() == null ? "" : rank.getUsername());
        h.hotText.setText("" + rank.getHot());
        // The badge shows only when is_vip equals 1. Any other value hides it, which also resets a
        // recycled row.
        h.vipIcon.setVisibility(rank.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
        ImageUtils.loadImage(context, h.avatarImage, "" + rank.getAvatar());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + rank.getUid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ranks.size() + 1;
    }

    public void setData(List<GiftHotListEntity> data) {
        ranks.clear();
        // data must not be null, since ArrayList.addAll throws on null; the same holds for
        // addData.
        ranks.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<GiftHotListEntity> data) {
        ranks.addAll(data);
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // Redraws only the footer, which is always the last position.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Caches the rank row's texts, avatar and VIP icon from item_popularity_rank, looked up once
     * per created row.
     */
    static class RankHolder extends RecyclerView.ViewHolder {
        TextView rankText, nameText, hotText;
        SimpleDraweeView avatarImage;
        ImageView vipIcon;

        RankHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            hotText = (TextView) itemView.findViewById(R.id.tv_hot);
            avatarImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip);
        }
    }

    /**
     * Caches the footer's progress bar and three texts from item_footer.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText, againText, loadMoreText;

        FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }
}
