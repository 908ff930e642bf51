/*
 * Lists cash-detail records, each showing an amount and a time, followed by a single footer row
 * whose look follows footerState. Callers load the first page with replaceItems, add later pages
 * with appendItems and move the footer between states with setFooterState. All three notify the
 * RecyclerView themselves. Positions 0 to items.size()-1 are records, and the last position is the
 * footer.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.gift.GiftCashDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class CashDetailAdapter extends RecyclerView.Adapter{
    // 1 = loading, 2 = no more, 3 = retry, 4 = load more
    private int footerState = 1;
    /**
     * The adapter owns this list; callers' lists are copied in with addAll, never kept.
     */
    private List<GiftCashDetailEntity.DataEntity.CashDetailData> items;
    private Context context;
    private LayoutInflater inflater;


    public CashDetailAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType for the last position, and every other value
        // builds a record holder.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new CashDetailAdapter.CashDetailFooterViewHolder(view);
        } else
            return new ViewHolder(inflater.inflate(R.layout.item_cash_detail,parent,false));
    }

    // 1 = footer, 0 = list item
    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // For example, 2 records give a count of 3, so position 2 is the footer; with no records,
        // position 0 is the footer.
        return (position + 1) == count ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CashDetailAdapter.CashDetailFooterViewHolder) {
            CashDetailAdapter.CashDetailFooterViewHolder footerHolder = (CashDetailAdapter.CashDetailFooterViewHolder)holder;
            // Each case sets all four views, so a recycled footer never keeps visibility from an
            // earlier state; an unknown value leaves the views as they were.
            switch (footerState) {
                case 1:
                    footerHolder.proFooter.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterLoadMore.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterLoadMore.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    break;
                case 4:
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    break;
                // State 3: only the retry text shows, and no click listener is set on it here.
                case 3:
                    footerHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterLoadMore.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }
        }else{
            ViewHolder itemHolder = (ViewHolder) holder;
            // Position indexes items directly, since only the last position reaches the footer
            // branch.
            GiftCashDetailEntity.DataEntity.CashDetailData data = items.get(position);
            itemHolder.tv_num.setText(data.getNum());
            itemHolder.tv_time.setText(data.getTime());
        }

    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Only the footer, always at getItemCount() - 1, is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    public void replaceItems(List<GiftCashDetailEntity.DataEntity.CashDetailData> items) {
        // A null list is ignored and keeps the current records, while an empty list clears them.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<GiftCashDetailEntity.DataEntity.CashDetailData> items) {
        // Null is ignored, and the whole list is redrawn rather than only the added range.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so the count is at least 1.
        return items.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_time)
        TextView tv_time;
    }

    /**
     * Finds its views with findViewById instead of ButterKnife, using the ids of item_footer, the
     * same layout BlackListAdapter inflates for its footer.
     */
    static class CashDetailFooterViewHolder extends RecyclerView.ViewHolder{
        TextView tvFooterNomore;
        TextView tvFooterAgain;
        TextView tvFooterLoadMore;
        ProgressBar proFooter;
        LinearLayout llFooter;
        public CashDetailFooterViewHolder(View itemView) {
            super(itemView);
            tvFooterNomore = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            tvFooterAgain = (TextView) itemView.findViewById(R.id.tv_footer_again);
            tvFooterLoadMore = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            proFooter = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            llFooter = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
