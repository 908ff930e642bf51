/*
 * Binds a fixed block of three text entrances, each with a title, a description and an optional
 * new or hot badge, plus an optional heading. bindView reads items 0 to 2 by index, so the entity
 * must hold at least three items, and any extra items are not shown. Each entrance gets an
 * ItemClickListener that navigates through ResourceUtils.jumpToDirect and records the click. For a
 * new badge, the listener also marks the entrance as clicked and asks the delegate to refresh, so
 * updateBadge hides the badge on the next bind.
 */
package com.pelmevex.app167925.activity.infoflow.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.TxtEntranceDelegate;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app167925.util.AdClickTracker;
import com.pelmevex.app167925.util.ResourceUtils;

public class TxtEntranceHolder extends BaseViewHolder {

    public TxtEntranceHolder(View itemView) {
        super(itemView);
    }

    public void bindView(final Context context, final InfoFlowTxtEntranceEntity infoFlowTxtEntranceEntity,
                            final TxtEntranceDelegate callback){

        // Views are looked up on every bind through getView. The three entrances use parallel id
        // sets in the same layout.
        ConstraintLayout top = (ConstraintLayout) getView(R.id.top);
        TextView tvTitle = (TextView)getView(R.id.tv_title);

        //第一个模块、
        RelativeLayout rlFirstSite = (RelativeLayout)getView(R.id.rl_site_first);
        TextView tvFirstSiteTitle = (TextView)getView(R.id.tv_first_site_title);
        TextView tvFirstSiteContent = (TextView)getView(R.id.tv_first_site_content);
        ImageView imvHotFirst = (ImageView)getView(R.id.imv_hot_first);
        ImageView imvNewFirst = (ImageView)getView(R.id.imv_new_first);

        //第二个模块
        RelativeLayout rlSecondSite = (RelativeLayout)  getView(R.id.rl_site_second);
        TextView tvSecondSiteTitle = (TextView)getView(R.id.tv_second_site_title);
        TextView tvSecondSiteContent = (TextView)getView(R.id.tv_second_site_content);
        ImageView imvHotSecond = (ImageView)getView(R.id.imv_hot_second);
        ImageView imvNewSecond = (ImageView)getView(R.id.imv_new_second);

        //第三个模块
        RelativeLayout rlThirdSite = (RelativeLayout)getView(R.id.rl_site_third);
        TextView tvThirdSiteTitle = (TextView)getView(R.id.tv_third_site_title);
        TextView tvThirdSiteContent = (TextView)getView(R.id.tv_third_site_content);
        ImageView imvHotThird = (ImageView)getView(R.id.imv_hot_third);
        ImageView imvNewThird = (ImageView)getView(R.id.imv_new_third);

        //标题
        if (infoFlowTxtEntranceEntity.getShow_title() == 1){
            // The heading shows only when show_title is exactly 1; any other value hides it.
            top.setVisibility(View.VISIBLE);
            tvTitle.setText(infoFlowTxtEntranceEntity.getTitle());
        }else {
            top.setVisibility(View.GONE);
        }

        //第一个模块
        tvFirstSiteTitle.setText(infoFlowTxtEntranceEntity.getItems().get(0).getTitle());
        tvFirstSiteContent.setText(infoFlowTxtEntranceEntity.getItems().get(0).getDesc());
        // Example: an item with subscript 2 whose id was never recorded as clicked shows only the
        // hot image; with subscript 1 it shows only the new image.
        updateBadge(infoFlowTxtEntranceEntity.getItems().get(0).getId(),
                imvNewFirst, imvHotFirst, infoFlowTxtEntranceEntity.getItems().get(0).getSubscript());
        rlFirstSite.setOnClickListener(new ItemClickListener(context, infoFlowTxtEntranceEntity.getItems().get(0), callback));

        //第二个模块
        tvSecondSiteTitle.setText(infoFlowTxtEntranceEntity.getItems().get(1).getTitle());
        tvSecondSiteContent.setText(infoFlowTxtEntranceEntity.getItems().get(1).getDesc());
        updateBadge(infoFlowTxtEntranceEntity.getItems().get(1).getId(),
                imvNewSecond, imvHotSecond, infoFlowTxtEntranceEntity.getItems().get(1).getSubscript());
        rlSecondSite.setOnClickListener(new ItemClickListener(context, infoFlowTxtEntranceEntity.getItems().get(1), callback));

        //第三个模块
        tvThirdSiteTitle.setText(infoFlowTxtEntranceEntity.getItems().get(2).getTitle());
        tvThirdSiteContent.setText(infoFlowTxtEntranceEntity.getItems().get(2).getDesc());
        updateBadge(infoFlowTxtEntranceEntity.getItems().get(2).getId(),
                imvNewThird, imvHotThird, infoFlowTxtEntranceEntity.getItems().get(2).getSubscript());
        rlThirdSite.setOnClickListener(new ItemClickListener(context, infoFlowTxtEntranceEntity.getItems().get(2), callback));

    }


    /**
     * 设置角标
     * @param id 入口id
     * @param imvNew new角标ImageView
     * @param imvHot hot角标ImageView
     * @param type 有两种类型，1是new，2是hot
     */
    private void updateBadge(int id, ImageView imvNew, ImageView imvHot, int type){
        //判断是否已点击
        if (ResourceUtils.isEntranceClicked(id)){
            // A stored click overrides the item's subscript. An entrance whose id was recorded
            // shows no badge, whatever type it carries.
            type = 0;
        }
        switch (type){
            case 0:
                imvNew.setVisibility(View.GONE);
                imvHot.setVisibility(View.GONE);
                break;
            case 1:
                imvNew.setVisibility(View.VISIBLE);
                imvHot.setVisibility(View.GONE);
                break;
            case 2:
                imvNew.setVisibility(View.GONE);
                imvHot.setVisibility(View.VISIBLE);
                break;
            // Unknown types hide both badges, the same as type 0.
            default:
                imvNew.setVisibility(View.GONE);
                imvHot.setVisibility(View.GONE);
        }
    }


    /**
     * 模块点击事件
     */
    class ItemClickListener implements View.OnClickListener{

        /**
         * The listener keeps the item itself rather than its index. The delegate is used only to
         * refresh the list after a badge is cleared.
         */
        private TxtEntranceDelegate callback;
        private Context context;
        private InfoFlowTxtEntranceEntity.Item item;

        public ItemClickListener(Context context, InfoFlowTxtEntranceEntity.Item item, TxtEntranceDelegate callback) {
            this.callback = callback;
            this.context = context;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The badge is cleared only when jumpToDirect returns 0, and only for a new badge
            // (subscript 1). A hot badge is not recorded as clicked here.
            if (ResourceUtils.jumpToDirect(context, item.getDirect(), item.getNeed_login()) == 0){
                if (item.getSubscript() == 1){
                    ResourceUtils.setEntranceClicked(item.getId());
                    // The id is stored before the subscript is zeroed and the list is refreshed.
                    // On the rebind, updateBadge then hides the badge both because of the stored
                    // click and because of the zero subscript.
                    item.setSubscript(0);//角标置为0
                    //刷新页面
                    callback.notifyDataSetChanged();
                }
            }
            // Every click is recorded by id, whatever jumpToDirect returned.
            AdClickTracker.getInstance().recordClick(item.getId());
        }
    }

}
