/*
 * Keeps its own copy of the entries and always shows one extra footer row after them. The footer
 * state and the selected index live in the adapter, and changing either redraws the affected rows
 * through notify calls. The static bind() fills a tile from one entry and is shared with
 * InfoFlowPaiHotAdapter3. A tap on a tile opens its detail screen, and a tap on the footer's retry
 * text sends TRYAGAIN to the supplied handler.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of hot pais (today, this week, this month, or a tag's hot list) with a footer
 * row. Footer states: 1 loading, 2 no more, 3 failed (a tap sends message 1 to the handler).
 */
public class PaiHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The message what-code sent to the handler by the footer's retry text.
     */
    public static final int TRYAGAIN = 1;
    private static final int TYPE_ITEM = 0, TYPE_FOOTER = 1;

    protected Context context;
    private Handler handler;
    /**
     * The adapter's own copy, so later changes to the caller's list are not seen.
     */
    private List<InfoFlowPaiEntity> items = new ArrayList<>();
    private int footerState = 1;
    /**
     * -1 means no entry is marked.
     */
    private int selected = -1;

    public PaiHotAdapter(Context context, List<? extends InfoFlowPaiEntity> items, Handler handler) {
        this.context = context;
        this.handler = handler;
        if (items != null) {
            // A null list leaves the adapter empty, yet it still shows the footer.
            this.items.addAll(items);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds the entries; position is where the caller expects them (the end of the list). */
    public void addData(List<? extends InfoFlowPaiEntity> data, int position) {
        // Null or empty input changes nothing and sends no notification.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Entries are always appended, whatever position says. With 10 entries and 5 added, rows
        // 10–14 are inserted and the footer moves to 15.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void addItems(List<? extends InfoFlowPaiEntity> data, int position) {
        addData(data, position);
    }

    public int getDataSize() {
        return items.size();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last row, at index items.size().
        notifyItemChanged(getItemCount() - 1);
    }

    /** Sets the like count of the entry at position. */
    public void updateItem(int position, int likeNum) {
        // Out-of-range positions, including the footer's index, are ignored.
        if (position >= 0 && position < items.size()) {
            items.get(position).setLike_num(likeNum);
            notifyItemChanged(position);
        }
    }

    /** Marks the entry at position as the last one opened. */
    public void updateSelection(int position, int column) {
        int previous = selected;
        selected = position;
        // Both the old and the new row are redrawn, e.g. moving from 3 to 5 redraws 3 and 5.
        // Moving to the same position redraws it once.
        if (previous != position && previous >= 0 && previous < items.size()) {
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        }
    }

    public void onResumeRefresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the entries for the footer, so an empty adapter still has a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every other position is an entry.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new HotViewHolder(inflater.inflate(R.layout.item_pai_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the footer spans both columns instead of taking one cell.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            ((FooterViewHolder) holder).bind(footerState, handler);
            return;
        }
        bind(context, (HotViewHolder) holder, items.get(position), position == selected);
    }

    /** Shows one hot pai in a tile; a tap opens its detail. */
    static void bind(final Context context, HotViewHolder h, final InfoFlowPaiEntity entity, boolean selected) {
        // The ratio defaults to square when neither video nor image gives usable sizes.
        String cover = null;
        float ratio = 1f;
        if (entity.getVideo() != null && entity.getVideo().getUrl() != null) {
            h.imvPlay.setVisibility(View.VISIBLE);
            if (entity.getVideo().getWidth() > 0 && entity.getVideo().getHeight() > 0) {
                ratio = (float) entity.getVideo().getWidth() / entity.getVideo().getHeight();
            }
        } else {
            h.imvPlay.setVisibility(View.GONE);
        }
        // Size checks on the first attachment are made after the video's, so an image with sizes
        // overrides the video's ratio.
        if (entity.getAttaches() != null && !entity.getAttaches().isEmpty()) {
            AttachesEntity first = entity.getAttaches().get(0);
            cover = first.getUrl();
            if (first.getWidth() > 0 && first.getHeight() > 0) {
                ratio = (float) first.getWidth() / first.getHeight();
            }
        }
        // The ratio is clamped to 0.6–1.6. A 1080×1920 cover (0.5625) shows at 0.6, and a
        // 1920×1080 one (1.78) at 1.6.
        h.sdvCover.setAspectRatio(Math.max(0.6f, Math.min(ratio, 1.6f)));
        if (cover != null) {
            h.sdvCover.setImageURI(Uri.parse(cover));
        } else {
            // Without an attachment the cover is cleared, so a recycled tile does not show the
            // previous image.
            h.sdvCover.setImageURI((Uri) null);
        }
        h.tvContent.setText(entity.getContent() == null ? "" : entity.getContent());
        h.tvContent.setVisibility(entity.getContent() == null || entity.getContent().isEmpty() ? View.GONE : View.VISIBLE);
        h.tvName.setText(entity.getNickname() == null ? "" : entity.getNickname());
        if (entity.getAvatar() != null) {
            h.sdvAvatar.setImageURI(Uri.parse(entity.getAvatar()));
        }
        h.tvLikeNum.setText(String.valueOf(entity.getLike_num()));
        // Only is_liked == 1 shows the like icon as selected.
        h.imvLike.setSelected(entity.getIs_liked() == 1);
        h.itemView.setSelected(selected);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiDetailActivity.class);
                // The id is passed as a String extra under "id".
                intent.putExtra("id", "" + entity.getId());
                context.startActivity(intent);
            }
        });
    }

    static class HotViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvCover;
        ImageView imvPlay;
        TextView tvContent;
        SimpleDraweeView sdvAvatar;
        TextView tvName;
        ImageView imvLike;
        TextView tvLikeNum;

        HotViewHolder(View itemView) {
            super(itemView);
            sdvCover = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cover);
            imvPlay = (ImageView) itemView.findViewById(R.id.imv_play);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            sdvAvatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imvLike = (ImageView) itemView.findViewById(R.id.imv_like);
            tvLikeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
        }
    }

    /** The shared list footer (item_footer). */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar proFooter;
        TextView tvFooterNomore;
        TextView tvFooterAgain;
        LinearLayout llFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            proFooter = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            tvFooterNomore = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            tvFooterAgain = (TextView) itemView.findViewById(R.id.tv_footer_again);
            llFooter = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }

        /** 1 loading, 2 no more, 3 failed: a tap on the retry text sends message 1. */
        public void bind(int state, final Handler handler) {
            // Each of the three views is visible only for its own state, so any other value hides
            // all three.
            proFooter.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            tvFooterNomore.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            tvFooterAgain.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
            // The listener is attached on every bind, but it is reachable only while the retry
            // text is visible, in state 3.
            tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        handler.sendEmptyMessage(TRYAGAIN);
                    }
                }
            });
        }
    }
}
