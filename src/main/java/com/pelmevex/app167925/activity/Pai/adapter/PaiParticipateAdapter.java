/*
 * RecyclerView adapter that shows a list of participating users followed by one footer row.
 * addData appends pages of entities, and an empty or null page switches the footer to "no more".
 * The footer state picks which footer view is visible, and in the failed state a tap sends message
 * 1204 to the owner's Handler to ask for a retry. Tapping a user row opens PersonHomeActivity, and
 * updateFollowState changes one item's follow flag and redraws its row.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.pai.PaiParticipateActivityEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaiParticipateAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer state codes used by bindFooter: 5 loading, 6 load more, 7 no more, 8 failed with
     * retry. Any other value leaves the footer views as they were.
     */
    private int footerState = 5;

    private Context context;
    private List<PaiParticipateActivityEntity.DataEntity> items;
    private Handler handler;
    private int mode;
    private Random random;

    private MemberApi<SimpleReplyEntity> replyList;
    private ProgressDialog progressDialog;
    public PaiParticipateAdapter(Context context, Handler handler, int mode){
        this.context = context;
        this.handler = handler;
        this.mode = mode;

        random = new Random();

        items = new ArrayList<>();
        replyList = new MemberApi<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.pai_user_following));
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer (type 1) and every other position is a user row
        // (type 0). For example, with 3 items the count is 4 and position 3 is the footer.
        return (position + 1 == getItemCount()) ? 1 : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_participate,parent,false));
        }else{
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            bindItem(holder,position);
        }else {
            bindFooter(holder);
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so even an empty list shows a footer row.
        return items.size()+1;
    }


    /**
     * A non-empty page does not change the footer state, so the caller sets it. The first page
     * triggers a full refresh; later pages insert a range starting at the old size. For example,
     * adding 5 items to 10 inserts positions 10–14 and moves the footer from 10 to 15.
     */
    public void addData(List<PaiParticipateActivityEntity.DataEntity> items){
        if(items != null && items.size()>0){
                int lastPosition = this.items.size();
                if (lastPosition == 0){
                    this.items.addAll(items);
                    notifyDataSetChanged();
                }else {
                    this.items.addAll(this.items.size(),items);
                    notifyItemRangeInserted(lastPosition, items.size());
                }
            }else {
            setFooterState(7);//没有更多
        }
    }

    public void setFooterState(int state){
        footerState = state;
        // Only the footer row is rebound, because it always sits at the last position.
        notifyItemChanged(getItemCount() - 1);
    }
    public int getFooterState(){
        return footerState;
    }
    public void clear(){
        // Clearing keeps the current footer state.
        items.clear();
        notifyDataSetChanged();
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.simpleDraweeView_head_nearby)
        SimpleDraweeView simpleDraweeViewHead;
        @BindView(R.id.icon_vip_nearby)
        ImageView iconVip;
        @BindView(R.id.name_nearby)
        TextView name;
        @BindView(R.id.sex_nearby)
        UserLevelLayout userLevelLayout;
        @BindView(R.id.sign_message)
        TextView number;
        View rootView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding. rootView is kept so
            // bindItem can attach the row click.
            ButterKnife.bind(this,itemView);
            rootView = itemView;
        }
    }

    private void bindItem(final RecyclerView.ViewHolder holder,final int position){
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // position is always below items.size(), because the footer position is routed to
        // bindFooter.
        final PaiParticipateActivityEntity.DataEntity entity = items.get(position);

        viewHolder.name.setText(entity.getUser_name());
        ImageUtils.setImageUri(viewHolder.simpleDraweeViewHead, Uri.parse(entity.getUser_icon()));
        // Only a vip value of 1 shows the badge. INVISIBLE keeps its space so names stay aligned.
        if(entity.getUser_vip() == 1){
            viewHolder.iconVip.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iconVip.setVisibility(View.INVISIBLE);
        }
        viewHolder.userLevelLayout.setUserLevel(
                entity.getU_level(),
                entity.getLv_name(),
                entity.getUser_gender(),
                entity.getIs_join_meet(),
                entity.getGroup_name(),
                entity.getGroup_color());

        // An empty or null signature is replaced by a placeholder text.
        if(TextUtils.isEmpty(entity.getUser_sign_message())){
            viewHolder.number.setText("这人很懒，什么都没有留下...");
        }else {
            viewHolder.number.setText(entity.getUser_sign_message());
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PersonHomeActivity.class);
                // uid is passed as a string, together with the row position captured when the row
                // was bound.
                intent.putExtra("uid", "" + entity.getUser_id());
                intent.putExtra("active_position", position);
                intent.putExtra("enter_from_zan_active", true);
                context.startActivity(intent);
            }
        });
    }



    class FooterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.pro_footer)
        ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        TextView tvFooterLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    private void bindFooter(RecyclerView.ViewHolder holder){
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        switch (footerState){
            case 5://加载中
                viewHolder.proFooter.setVisibility(View.VISIBLE);
                viewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6://加载更多
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7://没有更多
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8://加载失败，点击重试
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The retry listener is set on each bind in the failed state. The Handler gets
                // only the message code 1204, and the owner decides how to reload.
                viewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * position must be a valid item index, not the footer. The row is rebound via
     * notifyItemChanged.
     */
    public void updateFollowState(int position,int following){
        items.get(position).setIs_followed(following);
        notifyItemChanged(position);
    }

}
