/*
 * RecyclerView adapter for a paged list of red packets: one item row per entity, then a single
 * footer row. The footer's state code and the Handler are forwarded to
 * BaseViewHolder.setFooterState. setData replaces the list, while appendData adds a page and
 * notifies only the inserted range. updateStatus and onRedPacketOpened patch the first entity with
 * a matching user_envelope_id in place and refresh just that row. Item rows are built and bound by
 * RedPacketViewHolder.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.my.OpenRedPacketEntity;
import com.pelmevex.app167925.entity.my.RedPacketListEntity;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter extends RecyclerView.Adapter {
    /**
     * View type codes; the footer is recognised by position, not by data.
     */
    private static int TYPE_ITEM = 1;
    private static int TYPE_FOOTER = 2;
    private Context context;
    /**
     * Footer state code used until setFooterStatus changes it.
     */
    private int footerStatus = 1104;
    List<RedPacketListEntity.RedPacketEntity> redPackets = new ArrayList<>();
    private Handler handler;

    public RedPacketAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than TYPE_ITEM gets the footer layout with a plain BaseViewHolder.
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.item_red_packet, parent, false);
            return new RedPacketViewHolder(view, context);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new BaseViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is always the footer
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item positions index redPackets directly, because the footer is always last and every
        // item position is below redPackets.size().
        if (getItemViewType(position) == TYPE_ITEM) {
            ((RedPacketViewHolder) holder).bind(context, redPackets.get(position));
        } else {
            ((BaseViewHolder) holder).setFooterState(footerStatus, handler);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the footer.
        return redPackets.size() + 1;
    }

    public void setFooterStatus(int footerStatus) {
        this.footerStatus = footerStatus;
        // The footer's position equals redPackets.size(), so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getFooterStatus() {
        return footerStatus;
    }

    public void setData(List<RedPacketListEntity.RedPacketEntity> redPacketEntityList) {
        this.redPackets.clear();
        this.redPackets.addAll(redPacketEntityList);
        notifyDataSetChanged();
    }

    public void appendData(List<RedPacketListEntity.RedPacketEntity> redPacketEntityList) {
        // The old size is the footer's old position; for example, 10 items plus 5 new ones insert
        // positions 10–14, and the footer moves to 15.
        int pos = redPackets.size();
        this.redPackets.addAll(redPacketEntityList);
        this.notifyItemRangeInserted(pos, redPacketEntityList.size());
    }

    public void updateStatus(int user_envelope_id, int status) {
        // Linear scan that stops at the first match; an unknown id changes nothing.
        for (int i = 0; i < redPackets.size(); i++) {
            RedPacketListEntity.RedPacketEntity redPacketEntity = redPackets.get(i);
            if (redPacketEntity.getUser_envelope_id() == user_envelope_id) {
                redPacketEntity.setStatus(status);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void onRedPacketOpened(OpenRedPacketEntity.RedPacketContentEntity redPacketContentEntity) {
        for (int i = 0; i < redPackets.size(); i++) {
            RedPacketListEntity.RedPacketEntity redPacketEntity = redPackets.get(i);
            if (redPacketEntity.getUser_envelope_id() == redPacketContentEntity.getUser_envelope_id()) {
                redPacketEntity.setStatus(redPacketContentEntity.getStatus());
                redPacketEntity.setOpen_time(redPacketContentEntity.getOpen_time());
                // Without an item, only status and open time are copied, and the reward and
                // contact fields keep their old values.
                if(redPacketContentEntity.getItem() != null) {
                    redPacketEntity.setReward(redPacketContentEntity.getItem().getUnion_name());
                    redPacketEntity.setReal_linkman(redPacketContentEntity.getItem().getReal_linkman());
                    redPacketEntity.setReal_tel(redPacketContentEntity.getItem().getReal_tel());
                    redPacketEntity.setReal_address(redPacketContentEntity.getItem().getReal_address());
                    // The boolean is stored as 1 or 0; RedPacketViewHolder reads this to choose
                    // between the code dialog and the confirm dialog.
                    if (redPacketContentEntity.getItem().isHas_real_code()) {
                        redPacketEntity.setReal_code(1);
                    } else {
                        redPacketEntity.setReal_code(0);
                    }
                    redPacketEntity.setActive_time(redPacketContentEntity.getItem().getActive_time());
                }
                notifyItemChanged(i);
                break;
            }
        }
    }
}
