/*
 * Builds on the chat FooterAdapter. The header comes from the packet itself and the rows come from
 * the packet's user list. setData stores the packet and passes its users on to the base class's
 * setData. headerCount returns 1 only once a non-null packet is stored, so the header appears only
 * then. bindHeader fills in the sender, wish and summary, and bindItem shows each recipient's
 * avatar, name, time and amount, marking the best one.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.adapter.FooterAdapter;
import com.pelmevex.app167925.entity.packet.PacketDetailEntity;

import java.util.ArrayList;

/**
 * A red packet's details: a header with its sender, wish and summary, then who got how much
 * (the best luck marked). The footer's retry sends 1103.
 */
public class PacketDetailAdapter extends FooterAdapter<PacketDetailEntity.DataEntity.UserEntity> {

    /**
     * Null until setData is called. It decides whether a header row exists, and bindHeader reads
     * from it, so bindHeader is only reached while it is set.
     */
    private PacketDetailEntity.DataEntity packet;

    public PacketDetailAdapter(Context context, Handler handler) {
        // Starts with an empty user list; rows arrive through setData.
        super(context, handler, new ArrayList<PacketDetailEntity.DataEntity.UserEntity>(), 1103);
    }

    public void setData(PacketDetailEntity.DataEntity data) {
        packet = data;
        // The packet is stored first, so any call the base setData makes into headerCount already
        // sees it. A null packet passes null users on.
        setData(data != null ? data.getUsers() : null);
    }

    @Override
    protected int headerCount() {
        // Either 0 or 1: one header row whenever a packet is held.
        return packet == null ? 0 : 1;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
        return new HeaderHolder(inflater.inflate(R.layout.item_packet_detail_header, parent, false));
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder header = (HeaderHolder) holder;
        // A null avatar becomes empty text before it reaches setImageURI.
        header.avatarView.setImageURI(packet.getAvatar() == null ? "" : packet.getAvatar());
        header.nameView.setText(packet.getUsername());
        header.msgView.setText(packet.getMsg());
        header.summaryView.setText(packet.getSummary());
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new UserHolder(inflater.inflate(R.layout.item_packet_detail_user, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, PacketDetailEntity.DataEntity.UserEntity item, int position) {
        UserHolder user = (UserHolder) holder;
        user.avatarView.setImageURI(item.getAvatar() == null ? "" : item.getAvatar());
        user.nameView.setText(item.getUsername());
        user.timeView.setText(item.getTime());
        user.moneyView.setText(item.getMoney());
        // Only an is_best value of exactly 1 shows the label. The label is set both ways because
        // holders are reused.
        user.bestView.setVisibility(item.getIs_best() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds the four header views once, when the holder is created.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView, msgView, summaryView;

        HeaderHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            msgView = (TextView) itemView.findViewById(R.id.tv_msg);
            summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
        }
    }

    /**
     * Finds the five recipient row views once, when the holder is created.
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView, timeView, moneyView, bestView;

        UserHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            bestView = (TextView) itemView.findViewById(R.id.tv_best);
        }
    }
}
