/*
 * Lists ranked users from the fourth place down, with a footer row always appended after them.
 * setData replaces the rows and addData appends to them. setFooterState switches the footer
 * between a spinner, a no-more note and nothing, then rebinds only that last row. Tapping a row
 * opens the user's home page, or, for a row with uid 0, shows the name in a toast.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.forum.RankDetailEntity;
import com.pelmevex.app167925.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank list below the first three places: place 4 on, then a footer row. A row opens the
 * user's home page; a row without a user (uid 0) only shows its name.
 */
public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /** The first row of this list is the fourth place. */
    private static final int FIRST_PLACE = 4;

    private Context context;
    private LayoutInflater inflater;
    private List<RankDetailEntity> items = new ArrayList<>();
    // 1: loading, 2: no more data
    private int footerState = 2;

    public RankAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<RankDetailEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<RankDetailEntity> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last item, at index items.size(), so only it is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rows, positions 0 to 2 are ranks and position 3 is the footer. An empty list
        // still has the footer, at position 0.
        return position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One more than the rows, for the footer, so the count is never zero.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new RankViewHolder(inflater.inflate(R.layout.item_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognised by its holder type, not by position, and binds no data from
        // items.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder h = (FooterViewHolder) holder;
            h.progressBar.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            h.noMoreText.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            // The retry text is never shown by this adapter.
            h.retryText.setVisibility(View.GONE);
            return;
        }
        RankViewHolder h = (RankViewHolder) holder;
        final RankDetailEntity rank = items.get(position);
        // Position 0 shows 4 and position 5 shows 9.
        h.place.setText(String.valueOf(position + FIRST_PLACE));
        // String concatenation turns the avatar value into text, whatever its type, before it
        // reaches the loader.
        ImageUtils.loadImage(context, h.avatar, rank.getAvatar() + "");
        h.name.setText(rank.getUsername() == null ? "" : rank.getUsername());
        h.amount.setText(rank.getAmount() == null ? "" : rank.getAmount());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rank.getUid() == 0) {
                    Toast.makeText(context, rank.getUsername(), Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    // The uid travels as a String; for example, uid 52 is sent as "52".
                    intent.putExtra("uid", String.valueOf(rank.getUid()));
                    context.startActivity(intent);
                }
            }
        });
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView place;
        SimpleDraweeView avatar;
        TextView name;
        TextView amount;

        RankViewHolder(View itemView) {
            super(itemView);
            place = (TextView) itemView.findViewById(R.id.tv_rank_place);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_rank_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_rank_name);
            amount = (TextView) itemView.findViewById(R.id.tv_rank_amount);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView retryText;
        LinearLayout footerLayout;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
