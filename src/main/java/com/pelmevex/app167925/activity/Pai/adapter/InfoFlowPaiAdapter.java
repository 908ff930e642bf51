/*
 * Feeds a RecyclerView with a list of pai entries followed by exactly one footer row, so the item
 * count is always the list size plus one and the last position is always the footer. Entry rows
 * are bound by PaiItemHolder, which receives this adapter, the fragment manager, a shared
 * SparseBooleanArray and a listener that removes rows when a post is deleted or its author is
 * blacklisted. The footer shows a spinner, a no-more label or a retry label depending on
 * footerState, and tapping retry sends message 1 to the owner's Handler. The list is the caller's
 * own object, so clear, addInfoFlows, removeItem and the listener callbacks all change it in
 * place.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.holder.PaiItemHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.util.ChatUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.dialog.PaiItemDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流--派TAB页页面的adapter
 */
public class InfoFlowPaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives message 1 when the footer's retry label is tapped.
     */
    private Handler handler;
    /**
     * SparseBooleanArray是android中提供的api，就是用来代替HashMap提高性能的
     * key为int value为boolean
     */
    private SparseBooleanArray checkedStates;
    /**
     * Same object the caller passed in, not a copy, so every change here is visible to the caller
     * too.
     */
    private List<InfoFlowPaiEntity> infoFlows;
    /**
     * Changed only through setFooterState, which also rebinds the footer row.
     */
    private int footerState = 1;  // 底部的状态点。1为转轴（正在加载），2为更多数据已加载完毕，3重新加载
    /**
     * Handed to each PaiItemHolder on bind.
     */
    private android.support.v4.app.FragmentManager fragmentManager;

    public InfoFlowPaiAdapter(Context context, List<InfoFlowPaiEntity> infoFlows, Handler handler, android.support.v4.app.FragmentManager fragmentManager) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.infoFlows = infoFlows;
        this.handler = handler;
        this.fragmentManager = fragmentManager;
        checkedStates = new SparseBooleanArray();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer and type 0 is an entry row, matching the branches in
        // onCreateViewHolder.
        return getFooterType(position);
    }

    /**
     * 判断元素类型
     * @param position
     * @return
     */
    private int getFooterType(int position) {
        // With 5 entries the count is 6, so position 5 is the footer and positions 0 to 4 are
        // entries.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows one footer row.
        return infoFlows.size() + 1;
    }

    public void clear(){
        infoFlows.clear();
        notifyDataSetChanged();
    }

    /**
     * position counts from one, and entries go in at index position - 1. For example, position 1
     * inserts at the front. List.addAll throws unless position - 1 lies between 0 and the current
     * size.
     */
    public void addInfoFlows(List<InfoFlowPaiEntity> infoFlows, int position) {
        this.infoFlows.addAll(position - 1, infoFlows);
        // infoFlows here is the parameter, so the range size is the number of new entries.
        notifyItemRangeInserted(position - 1, infoFlows.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_info_flow_pai, parent, false);
            return new PaiItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the row keeps whatever it
        // showed before.
        try {
            if (holder instanceof PaiItemHolder) {
                ((PaiItemHolder) holder).bindView(context, infoFlows.get(position), position, fragmentManager, this, new PaiItemDialog.OnPaiActionListener() {
                    @Override
                    public void onDeleted(int id) {
                        // Matches by id instead of using the bound position, so the right row is
                        // removed even if rows above it were removed after binding. It removes
                        // only the first match.
                        for (int i = 0; i < infoFlows.size(); i++) {
                            if (infoFlows.get(i).getId() == id) {
                                infoFlows.remove(i);
                                notifyItemRemoved(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onBlacklisted(int userId) {
                        // Walks backwards so that each removal does not shift the indexes still to
                        // be visited. Every post by that user is removed, so a full refresh
                        // follows instead of per-row notifications.
                        for (int i = infoFlows.size() - 1; i >= 0; i--) {
                            if (infoFlows.get(i).getUser_id() == userId) {
                                infoFlows.remove(i);
                            }
                        }
                        notifyDataSetChanged();
                        ChatUtils.addToBlacklist("" + userId);
                    }
                }, checkedStates);

                // The first row is drawn without a divider and every other row shows one.
                if (position == 0)
                    ((PaiItemHolder) holder).hideDivider();
                else
                    ((PaiItemHolder) holder).showDivider();
            } else {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // A state other than 1, 2 or 3 leaves the three views as they were.
                switch (footerState) {  // 改变footer的状态
                    case 1:
                        footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                        footerViewHolder.againText.setVisibility(View.GONE);
                        footerViewHolder.noMoreText.setVisibility(View.GONE);
                        break;
                    case 2:
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        footerViewHolder.againText.setVisibility(View.GONE);
                        footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        footerViewHolder.againText.setVisibility(View.VISIBLE);
                        footerViewHolder.noMoreText.setVisibility(View.GONE);
                        break;
                }
                footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变footer的状态
     *
     * @param state
     */
    public void setFooterState(int state) {
        this.footerState = state;
        // The footer is always the last position.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 改变每条数据点赞的信息
     *
     * @param position
     * @param isLike   1 or 0
     */
    public void updateLike(int position, int isLike) {
        // Updates only the data and sends no notification, so the caller must refresh the row. A
        // value other than 1 or 0 changes only is_liked.
        infoFlows.get(position).setIs_liked(isLike);
        int likeNum = infoFlows.get(position).getLike_num();
        // Liking puts the current user's like at the front, creating the list if it is null. For
        // example, like_num 3 becomes 4.
        if (isLike == 1) {
            InfoFlowPaiEntity.Like like = new InfoFlowPaiEntity.Like();
            like.setUser_id(UserSession.getInstance().getUid());
            like.setAvatar(UserSession.getInstance().getFaceUrl());
            if (infoFlows.get(position).getLikes() == null) {
                ArrayList<InfoFlowPaiEntity.Like> _likes = new ArrayList<InfoFlowPaiEntity.Like>();
                infoFlows.get(position).setLikes(_likes);
            }
            infoFlows.get(position).getLikes().add(0, like);
            infoFlows.get(position).setLike_num(likeNum + 1);
        } else if (isLike == 0) {
            // Unliking lowers the count by one and removes only the first like whose user id is
            // the current user's.
            infoFlows.get(position).setLike_num(likeNum - 1);
            for (int i = 0; i < infoFlows.get(position).getLikes().size(); i++) {
                if (infoFlows.get(position).getLikes().get(i).getUser_id() == UserSession.getInstance().getUid()) {
                    infoFlows.get(position).getLikes().remove(i);
                    return;
                }
            }
        }
    }

    /**
     * position must be an entry index, not the footer's.
     */
    public void removeItem(int position) {
        infoFlows.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the three state views and the layout of item_footer by id.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreText;
        TextView againText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    public void unregisterBus() {
        // Unregisters this adapter from the application's bus.
        MyApplication.getBus().unregister(this);
    }
}
