/*
 * Feeds a RecyclerView with a list of InfoFlowPaiEntity rows followed by one footer row whose look
 * is driven by footerState. The list given to the constructor is kept by reference and edited in
 * place by insertEntities, clear and the delete and blacklist callbacks, each followed by a
 * matching notify call. Item rows are bound by PaiItemHolder, which receives this adapter, the
 * fragment manager, the shared checkedStates map and a listener that removes rows after a delete
 * or blacklist action. A tap on the footer's retry text is passed to the owner as Handler message
 * 1.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.pelmevex.app167925.wedgit.dialog.PaiItemDialog;

import java.util.List;

public class InfoFlowPaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Assigned, not copied, in the constructor, so the caller's list and the adapter's rows are
     * the same object and change together.
     */
    private List<InfoFlowPaiEntity> entities;//数据
    private ProgressDialog progressDialog;
    // 1:加载中  2:没有更多  3:重试
    private int footerState;
    private android.support.v4.app.FragmentManager fragmentManager;

    /**
     * One instance is passed to every PaiItemHolder.bindView call, so all item holders share it
     * across recycling; what it records is decided inside the holder.
     */
    private SparseBooleanArray checkedStates;

    public InfoFlowPaiAdapter(Context context, List<InfoFlowPaiEntity> entities,
                              Handler handler, android.support.v4.app.FragmentManager fragmentManager){
        // Starts in state 1 (loading), so the footer shows its progress bar until setFooterState
        // is called.
        footerState = 1;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.entities = entities;
        this.handler = handler;

        checkedStates = new SparseBooleanArray();
        this.fragmentManager = fragmentManager;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加入黑名单...");
    }

    // 1:footer  0:普通条目
    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with an empty list the count is 1 and position 0
        // is the footer.
        if (position + 1 == getItemCount()){
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the footer row, so the count is never below 1.
        return entities.size() + 1;
    }

    //追加数据
    public void insertEntities(List<InfoFlowPaiEntity> list,int startPostion){
        // startPostion is one-based. For example, startPostion 11 on a 10-entity list inserts at
        // index 10, right before the footer. A startPostion of 0, or one above size + 1, makes
        // addAll throw IndexOutOfBoundsException.
        entities.addAll(startPostion - 1,list);
        // Reports the same index and count as the insert, so only the new rows are bound and the
        // footer simply shifts down.
        notifyItemRangeInserted(startPostion - 1,list.size());
    }

    //清空数据
    public void clear(){
        entities.clear();
        // A full refresh is used because every item row is gone; only the footer row remains.
        notifyDataSetChanged();
    }

    //unregister
    public void unregisterBus(){
        MyApplication.getBus().unregister(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every position except the last, so any other type gets the
        // footer layout.
        if (viewType == 0){
            return new PaiItemHolder(inflater.inflate(R.layout.item_info_flow_pai,parent,false));
        }else{
            View view = inflater.inflate(R.layout.item_footer,parent,false);
            InfoFlowFooterHolder holder = new InfoFlowFooterHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InfoFlowFooterHolder) {
            InfoFlowFooterHolder footerHolder = (InfoFlowFooterHolder) holder;
            footerHolder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // A footerState outside 1–3 matches no case and leaves the visibilities a recycled
            // footer view last had.
            switch (footerState) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // The listener is attached in every state, but the retry text is visible only in state
            // 3.
            footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(1);
                }
            });
        }else if (holder instanceof PaiItemHolder){
            PaiItemHolder itemHolder = (PaiItemHolder) holder;
            // position indexes entities directly because the footer is last, so every item
            // position is below entities.size().
            itemHolder.bindView(context, entities.get(position), position, fragmentManager, this, new PaiItemDialog.OnPaiActionListener() {
                @Override
                public void onDeleted(int pai_id) {
                    // Removes only the first entity with the deleted id and notifies that exact
                    // index.
                    for (int i = 0; i < entities.size(); i++) {
                        if (entities.get(i).getId() == pai_id) {
                            entities.remove(i);
                            notifyItemRemoved(i);
                            break;
                        }
                    }
                }

                @Override
                public void onBlacklisted(int user_id) {
                    // Walks backward so a removal does not shift the indexes still to be visited;
                    // every entity posted by the user is removed.
                    for (int i = entities.size() - 1; i >= 0; i--) {
                        if (entities.get(i).getUser_id() == user_id) {
                            entities.remove(i);
                        }
                    }
                    // Matching rows may sit at scattered indexes, so the whole list is refreshed
                    // instead of sending per-row notifications.
                    notifyDataSetChanged();
                    ChatUtils.addToBlacklist(user_id + "");
                }
            }, checkedStates);

            // Only the first row hides its divider. Every other row shows it, which resets a
            // recycled view that had it hidden.
            if (position == 0){
                itemHolder.hideDivider();
            }else{
                itemHolder.showDivider();
            }
        }
    }

    public void setFooterState(int state){
        footerState = state;
        // The footer is always the last adapter position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Static, so it keeps no reference to the adapter; it only caches the footer layout's views.
     */
    static class InfoFlowFooterHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        TextView retryText;
        TextView noMoreText;
        LinearLayout footerLayout;

        public InfoFlowFooterHolder(View view) {
            super(view);
            noMoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) view.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }
}
