/*
 * Backs a RecyclerView with the records plus one trailing footer row. The records live in an
 * internal list that setData replaces and addData extends, and each change redraws the whole list.
 * The footer's look comes from a single footerState field. setFooterState changes that field and
 * redraws only the last row. Row kind is decided purely by position, so the footer exists even
 * when there are no records.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.wallet.MyAssetBalanceDetailActivity;
import com.pelmevex.app167925.entity.my.MyAssetBalanceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the balance or of the gold (AssetBalanceFragment, AssetRecordFragment): one row
 * per record, then a footer (1203) whose look follows the footer state. A tapped row opens the
 * record's details; "retry" in the footer sends 1103 to the handler.
 */
public class AssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types and footer states are plain int codes. LOAD_STATE_LOADING also serves as the what
     * of the message posted on retry, so the handler must match that same value.
     */
    private static final int ITEM_TYPE_NORMAL = 1204;
    private static final int ITEM_TYPE_FOOTER = 1203;
    private static final int LOAD_STATE_LOADING = 1103;
    private static final int LOAD_STATE_MORE = 1104;
    private static final int LOAD_STATE_NOMORE = 1105;
    private static final int LOAD_STATE_RETRY = 1106;

    private Context context;
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * setData and addData copy elements into this list rather than keeping the caller's list.
     * Later changes to the caller's list do not show until the next setData or addData.
     */
    private List<MyAssetBalanceEntity.MyAssetBalanceData> records = new ArrayList<>();
    /**
     * Starts in the loading state, so the footer shows its progress bar before the first page
     * arrives.
     */
    private int footerState = LOAD_STATE_LOADING;

    public AssetAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One more than the records, for the footer. With no records the count is 1 and position 0
        // is the footer.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 records the count is 4, positions 0 to 2
        // are records and 3 is the footer.
        return position < getItemCount() - 1 ? ITEM_TYPE_NORMAL : ITEM_TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new RecordHolder(inflater.inflate(R.layout.item_asset_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordHolder) {
            // The position is below records.size() here, because only those positions get the
            // record type.
            final MyAssetBalanceEntity.MyAssetBalanceData record = records.get(position);
            RecordHolder h = (RecordHolder) holder;
            h.titleText.setText(record.getTitle());
            h.dateText.setText(record.getDate());
            h.amountText.setText(record.getAmount());
            // The listener is set on every bind and replaces the one left by the row's previous
            // record, so the captured record matches what the row now shows.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyAssetBalanceDetailActivity.class);
                    intent.putExtra("asset_detail_id", record.getId());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder f = (FooterHolder) holder;
            // Each footer view is visible only when footerState equals its own code. A state
            // outside 1103 to 1106 hides all four.
            f.progressBar.setVisibility(footerState == LOAD_STATE_LOADING ? View.VISIBLE : View.GONE);
            f.loadMoreText.setVisibility(footerState == LOAD_STATE_MORE ? View.VISIBLE : View.GONE);
            f.noMoreText.setVisibility(footerState == LOAD_STATE_NOMORE ? View.VISIBLE : View.GONE);
            f.retryText.setVisibility(footerState == LOAD_STATE_RETRY ? View.VISIBLE : View.GONE);
            f.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the progress bar again first, then posts the loading code. The post is
                    // skipped when the adapter was built with a null handler.
                    setFooterState(LOAD_STATE_LOADING);
                    if (handler != null) {
                        handler.sendEmptyMessage(LOAD_STATE_LOADING);
                    }
                }
            });
        }
    }

    public void setFooterState(int state) {
        footerState = state;
        // Redraws only the footer row, the last position, rather than the whole list.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setData(List<MyAssetBalanceEntity.MyAssetBalanceData> list) {
        // Replaces every record. The list must not be null, since ArrayList.addAll throws on null.
        records.clear();
        records.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<MyAssetBalanceEntity.MyAssetBalanceData> list) {
        // Appends a page after the existing records; the footer stays last because its position is
        // always the count minus one. The list must not be null.
        records.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the three text views of a record row, looked up once when the row is created.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView titleText, dateText, amountText;

        RecordHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }

    /**
     * Caches the footer's views from item_footer, looked up once when the footer row is created.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        LinearLayout footerLayout;
        ProgressBar progressBar;
        TextView loadMoreText, retryText, noMoreText;

        FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
