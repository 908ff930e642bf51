/*
 * Feeds a RecyclerView with gift records and appends one footer row that shows loading progress.
 * The caller pushes rows with setData or addData, and the footer state with setFooterState.
 * getItemViewType marks the last position as the footer, and onCreateViewHolder and
 * onBindViewHolder branch on that. The mode given at construction decides whether each row shows a
 * give button that opens the sender's profile. Row taps are debounced through the shared
 * lastClickTime field, then sent to ResourceUtils with the record's type and target.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.gift.GiftRecordEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GiftReceivedAndSendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GiftRecordEntity> gifts;
    private OnFooterClickListener footerListener;
    private LayoutInflater inflater;
    /**
     * Footer display state read by onBindViewHolder: 1 shows the progress bar, 2 the no-more text,
     * 3 the retry view, 4 the load-more view. Any other value leaves the footer views as they last
     * were.
     */
    private int footerState = 1;
    /**
     * 1 hides the give button on every row; any other value shows it.
     */
    private int mode;
    /**
     * Shared by all rows, so a tap on one row within a second of a tap on another row is also
     * ignored. Starting at 0 makes the first tap always pass.
     */
    long lastClickTime=0;

    public GiftReceivedAndSendAdapter(Context context, int mode) {
        this.mode = mode;
        this.context = context;
        gifts = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always takes the last position, because getItemCount adds one. With no gifts
        // the count is 1, so position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View footerView = inflater.inflate(R.layout.item_footer, parent, false);
            GiftFooterViewHolder holder = new GiftFooterViewHolder(footerView);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_my_received_gift, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftFooterViewHolder) {
            GiftFooterViewHolder footerHolder = (GiftFooterViewHolder) holder;
            switch (footerState) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.againView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againView.setVisibility(View.VISIBLE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 4:
                    footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Only the retry view forwards clicks; the load-more view shown in state 4 gets no
            // listener here. A null listener makes the click a no-op.
            footerHolder.againView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (footerListener != null) {
                        footerListener.onFooterClick();
                    }
                }
            });

        } else {
            ViewHolder giftHolder = (ViewHolder) holder;
            // The position is below gifts.size() here, because only the last position maps to the
            // footer type.
            final GiftRecordEntity record = gifts.get(position);
            if (mode == 1) {
                giftHolder.tv_give.setVisibility(View.GONE);
            } else {
                giftHolder.tv_give.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so it captures the current record and
                // never a recycled row's earlier one. The uid goes out as a string.
                giftHolder.tv_give.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", "" + record.getUser_id());
                        intent.putExtra("from_type", true);
                        context.startActivity(intent);
                    }
                });
            }
            giftHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (isFastClick()) {
                            return;
                        }
                        // Exceptions from opening the target are printed and swallowed, so a bad
                        // record does not crash the list.
                        ResourceUtils.openGiftTarget(context, record.getType(), record.getTarget_id(), record.getUser_id(), record.getUser_name(), record.getAvatar());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (!StringUtils.isEmpty(record.getAvatar())) {
                ImageUtils.setImageUri(giftHolder.img_head, Uri.parse(record.getAvatar()));
            } else {
                // Clearing with a null URI keeps a recycled row from showing the previous record's
                // avatar.
                giftHolder.img_head.setImageURI((Uri) null);
            }
            String gift_info=record.getGift_info();
            Spanned span;
            // From API 24 (N) on, the flagged fromHtml overload is called; older devices get the
            // single-argument form with legacy parsing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                span=Html.fromHtml(gift_info,Html.FROM_HTML_MODE_LEGACY);
            }else{
                span=Html.fromHtml(gift_info);
            }
            giftHolder.tv_content.setText(span);
            giftHolder.tv_name.setText(record.getUser_name());
            giftHolder.tv_from.setText(record.getType_name());
            giftHolder.tv_num.setText(record.getCost());
            // Only the exact value 1 shows the VIP badge; the badge is hidden again otherwise,
            // because holders are reused.
            if (record.getIs_vip() == 1) {
                giftHolder.imv_vip.setVisibility(View.VISIBLE);
            } else {
                giftHolder.imv_vip.setVisibility(View.GONE);
            }
        }
    }

    public void setOnFooterClickListener(OnFooterClickListener footerListener) {
        this.footerListener = footerListener;
    }

    // True when the previous click was at most one second ago
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Example: clicks at 5000 ms and 5800 ms give timeD 800, which is within a second, so this
        // returns true. The stamp is updated even when the click is rejected, so steady tapping
        // keeps being ignored.
        long timeD = currentClickTime - lastClickTime;
        lastClickTime = currentClickTime;
        if ( timeD> 1000) {
            flag = false;
        }
        return flag;
    }


    @Override
    public int getItemCount() {
        return gifts.size() + 1;
    }

    public interface OnFooterClickListener {
        public void onFooterClick();

    }

    public void setFooterState(int state) {
        footerState = state;
        // Only the footer row is redrawn; getItemCount() - 1 is its position.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * A null list is ignored and the old rows stay; otherwise the rows are replaced and the whole
     * list is redrawn.
     */
    public void setData(List<GiftRecordEntity> datas) {
        if (datas != null) {
            gifts.clear();
            gifts.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the end for paging and redraws the whole list rather than just the inserted
     * range; null is ignored.
     */
    public void addData(List<GiftRecordEntity> list) {
        if (list != null) {
            gifts.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        SimpleDraweeView img_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_give)
        TextView tv_give;
        @BindView(R.id.tv_from)
        TextView tv_from;
        @BindView(R.id.imv_vip)
        ImageView imv_vip;
        @BindView(R.id.tv_num)
        TextView tv_num;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views are looked up by id without ButterKnife; container is looked up but not used by the
     * bind logic.
     */
    static class GiftFooterViewHolder extends RecyclerView.ViewHolder {

        TextView noMoreView;
        TextView againView;
        ProgressBar progressBar;
        TextView loadMoreView;
        LinearLayout container;

        public GiftFooterViewHolder(View itemFoor) {
            super(itemFoor);
            noMoreView = (TextView) itemFoor.findViewById(R.id.tv_footer_nomore);
            againView = (TextView) itemFoor.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemFoor.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) itemFoor.findViewById(R.id.pro_footer);
            container = (LinearLayout) itemFoor.findViewById(R.id.ll_footer);
        }
    }
}
