/*
 * Backs a scrolling list of received gifts with a loading footer always appended after the last
 * gift. The owner fills rows with replaceGifts or appendGifts and drives the footer with
 * setFooterState. Each refresh goes through getItemViewType, onCreateViewHolder and
 * onBindViewHolder: positions before the last bind a gift, and the last binds the footer. A tapped
 * gift row hands its URL to IntentNavigator. A tapped retry footer sends message 1103 back through
 * the Handler given at construction, so the owner decides what to reload.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.wallet.MyGiftDetailEntity;
import com.pelmevex.app167925.util.IntentNavigator;
import com.pelmevex.app167925.util.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GiftDetailAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    private static final String TAG = ShippingAddressAdapter.class.getSimpleName();
    Context context;

    private LayoutInflater inflater;
    /**
     * Used only by the retry footer, which sends it message 1103.
     */
    Handler handler;
    // footer state: 1103 loading, 1104 load more, 1105 no more, 1106 retry
    private int footerState = 1103;

    /**
     * The adapter's own list, created empty in the constructor; it changes only through
     * replaceGifts and appendGifts.
     */
    List<MyGiftDetailEntity.MyGiftDeatilData> gifts;

    public GiftDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        gifts = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // One slot beyond the gifts is kept for the footer, so an empty list still reports 1 item,
        // with the footer at position 0.
        return gifts.size() + 1;
    }

    // 1204 is a gift row, 1203 the trailing footer
    @Override
    public int getItemViewType(int position) {
        // With 3 gifts the count is 4, so positions 0 to 2 return 1204 (gift rows) and position 3
        // returns 1203 (the footer).
        if (position < getItemCount() - 1) {
            return 1204;
        } else {
            return 1203;
        }
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1204:
                return new GiftViewHolder(inflater.inflate(R.layout.item_my_gift_detail, parent, false));
            case 1203:
                return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
            default:
                LogUtil.d(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftViewHolder) {
            GiftViewHolder giftHolder = (GiftViewHolder) holder;
            final MyGiftDetailEntity.MyGiftDeatilData gift = gifts.get(position);
            // Both branches set visibility because a recycled holder may still carry GONE or
            // VISIBLE from the gift it showed before.
            if (TextUtils.isEmpty(gift.getCover())) {
                giftHolder.coverView.setVisibility(View.GONE);
            } else {
                giftHolder.coverView.setVisibility(View.VISIBLE);
                giftHolder.coverView.setImageURI(gift.getCover());
            }

            giftHolder.titleView.setText(gift.getTitle());
            giftHolder.fromView.setText(gift.getFrom());
            giftHolder.dateView.setText(gift.getDate());
            // The forward arrow appears only when the gift has a URL to open.
            if (TextUtils.isEmpty(gift.getUrl())) {
                giftHolder.forwardIcon.setVisibility(View.GONE);
            } else {
                giftHolder.forwardIcon.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind, so a recycled row always opens the gift it
            // currently shows.
            giftHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(gift.getUrl());
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    private void bindFooter(android.support.v7.widget.RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // Each known state shows exactly one of the four footer views and hides the other three. A
        // value outside 1103 to 1106 matches no case and leaves the footer as it was last drawn.
        switch (footerState) {
            case 1103:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case 1104:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case 1105:
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.VISIBLE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case 1106:
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.VISIBLE);
                footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The footer does not change state by itself here; it stays on retry until
                        // the owner calls setFooterState.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
        }
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Only the last position is refreshed, so gift rows are not rebound when the footer
        // changes.
        notifyItemChanged(getItemCount() - 1);
    }


    class GiftViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        View itemView;
        TextView titleView, fromView, dateView;
        SimpleDraweeView coverView;
        ImageView forwardIcon;

        GiftViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.smv_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            fromView = (TextView) itemView.findViewById(R.id.tv_from);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            forwardIcon = (ImageView) itemView.findViewById(R.id.iv_forward);
        }
    }

    class FooterViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        LinearLayout footerLayout;
        ProgressBar progressBar;
        TextView loadMoreView, noMoreView, retryView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * The incoming items are copied into the adapter's own list rather than keeping the caller's
     * list, and then every row is redrawn.
     */
    public void replaceGifts(List<MyGiftDetailEntity.MyGiftDeatilData> list) {
        gifts.clear();
        gifts.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * New items go after the existing ones, and the footer stays last because it is always counted
     * after the list.
     */
    public void appendGifts(List<MyGiftDetailEntity.MyGiftDeatilData> list) {
        gifts.addAll(list);
        notifyDataSetChanged();
    }

    private void openUrl(String url) {
        // Always uses the adapter's context and passes null as the third argument.
        IntentNavigator.openUrl(context, url, null);
    }

}
