/*
 * Shows one block of up to three picture entries from an InfoFlowPictureMixEntity, with an
 * optional title bar, in a left or right variant chosen by the entity's style. getItemViewType and
 * createHolder both read getStyle, so the view type and the inflated layout agree: style 1 uses
 * the left layout, and any other style uses the right one. PictureMixViewHolder looks up all of
 * its views once, and bindItemView fills the three slot arrays from the item list. A tap on an
 * entry can clear its subscript tag, storing the clicked id through ResourceUtils and rebinding
 * the row, so the tag stays hidden on later binds.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.pelmevex.app167925.util.AdClickTracker;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InfoFlowPictureMixAdapter extends DelegateAdapter.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((PictureMixViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }


    public InfoFlowPictureMixAdapter( Context context, InfoFlowPictureMixEntity entity) {
        this.context=context;
        // The layout helper is built once and returned on every call to onCreateLayoutHelper,
        // instead of a new one per call.
        layoutHelper=new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // The field initializer sets 0 first; this line makes the row count 1 for every later
        // getItemCount call.
        itemCount=1;
        this.entity=entity;
        inflater=LayoutInflater.from(this.context);
    }

    private LayoutInflater inflater;
    private InfoFlowPictureMixEntity entity;
    private Context context;
    private int itemCount=0;
    private LayoutHelper layoutHelper;
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    public PictureMixViewHolder createHolder(ViewGroup viewGroup, int viewType) {

        // Must stay in step with getItemViewType(int), which returns 1015 for style 1 and 1016 for every other
        // style.
        if (entity.getStyle()==1){
            return new PictureMixViewHolder(inflater.inflate(R.layout.item_picture_mix_left,viewGroup,false));
        }else {
            return new PictureMixViewHolder(inflater.inflate(R.layout.item_picture_mix_right,viewGroup,false));
        }
    }

    /**
     * Holds the header views plus three parallel arrays indexed by slot 0 to 2. Slot i in every
     * array comes from the ids for entry i+1; for example, slot 1 uses tv_title2, smv_image2,
     * iv_subscript2 and iv_subscript12.
     */
    static class PictureMixViewHolder extends RecyclerView.ViewHolder {
        public PictureMixViewHolder(View itemView) {
            super(itemView);
            topLayout= (ConstraintLayout) itemView.findViewById(R.id.top);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);
            divider = itemView.findViewById(R.id.line);
            topDivider = itemView.findViewById(R.id.view_top);
            titles[0] = (TextView) itemView.findViewById(R.id.tv_title1);
            descriptions[0] = (TextView) itemView.findViewById(R.id.tv_desc1);
            images[0] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image1);
            goodsLayouts[0] = (ConstraintLayout) itemView.findViewById(R.id.cl_goods1);
            newTags[0] = (ImageView) itemView.findViewById(R.id.iv_subscript1);
            hotTags[0] = (ImageView) itemView.findViewById(R.id.iv_subscript11);

            titles[1] = (TextView) itemView.findViewById(R.id.tv_title2);
            descriptions[1] = (TextView) itemView.findViewById(R.id.tv_desc2);
            images[1] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image2);
            goodsLayouts[1] = (ConstraintLayout) itemView.findViewById(R.id.cl_goods2);
            newTags[1] = (ImageView) itemView.findViewById(R.id.iv_subscript2);
            hotTags[1] = (ImageView) itemView.findViewById(R.id.iv_subscript12);

            titles[2] = (TextView) itemView.findViewById(R.id.tv_title3);
            descriptions[2] = (TextView) itemView.findViewById(R.id.tv_desc3);
            images[2] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image3);
            goodsLayouts[2] = (ConstraintLayout) itemView.findViewById(R.id.cl_goods3);
            newTags[2] = (ImageView) itemView.findViewById(R.id.iv_subscript3);
            hotTags[2] = (ImageView) itemView.findViewById(R.id.iv_subscript13);
        }
        ConstraintLayout topLayout;
        TextView titleView;
        ImageView rightIcon;
        View divider;
        View topDivider;
        /**
         * The arrays have size 3, which caps the slots the bind loop can fill; this is why the
         * loop stops at index 2.
         */
        TextView[] titles=new TextView[3];
        TextView[] descriptions =new TextView[3];
        SimpleDraweeView[] images = new SimpleDraweeView[3];
        ConstraintLayout[] goodsLayouts = new ConstraintLayout[3];
        ImageView[] newTags = new ImageView[3];
        ImageView[] hotTags = new ImageView[3];

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }


    /**
     * position comes from the outer RecyclerView and is captured by each slot's listener, so a
     * later notifyItemChanged targets the row as it was when bound.
     */
    public void bindItemView(PictureMixViewHolder holder,final int position) {
        // A null entity leaves every view as it was inflated or last bound.
        if (entity!=null){
            if (entity.getShow_title()==1){
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.VISIBLE);

                holder.titleView.setText(entity.getTitle());
                // With a direct target, the arrow icon shows and the bar opens that target.
                // Without one, the listener is cleared so a recycled holder keeps no stale click
                // target.
                if (!TextUtils.isEmpty(entity.getDirect())){
                    holder.rightIcon.setVisibility(View.VISIBLE);
                    holder.topLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ResourceUtils.openDirect(context,entity.getDirect(),entity.getNeed_login());
                        }
                    });
                }else {
                    holder.rightIcon.setVisibility(View.GONE);
                    holder.topLayout.setOnClickListener(null);
                }

            }else {
                holder.topLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.topDivider.setVisibility(View.GONE);
            }
            final List<InfoFlowPictureMixEntity.ItemsBean> items = entity.getItems();
            // A null list leaves all three slots untouched. With fewer than three items, the slots
            // past the end of the list keep whatever they showed before.
            if (items!=null) {
                // At most three items are shown
                for (int i = 0; i < items.size() && i <=2; i++) {
                    final InfoFlowPictureMixEntity.ItemsBean item = items.get(i);
                    holder.titles[i].setText(item.getTitle());
                    holder.descriptions[i].setText(item.getDesc());
                    // Concatenating with "" turns a null icon into the text "null", so Uri.parse
                    // never receives null.
                    holder.images[i].setImageURI(Uri.parse("" + item.getIcon()));

                    holder.goodsLayouts[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeated taps return before anything is opened or tracked.
                            // Otherwise trackClick runs whether or not openDirect returned 0.
                            if (ResourceUtils.isFastClick()) return;
                            // The subscript is cleared only when openDirect returns 0 and the item
                            // was tagged with 1; subscript 2 tags survive taps.
                            if (ResourceUtils.openDirect(context,item.getDirect(),item.getNeed_login())==0){
                                if (item.getSubscript()==1){
                                    // The id is saved first so that later binds, through
                                    // hasClickedSubscript, keep the tag hidden. The in-memory item
                                    // is then updated and notifyItemChanged gets the bound position.
                                    ResourceUtils.saveClickedSubscript(item.getId());
                                    item.setSubscript(0);
                                    notifyItemChanged(position);
                                }
                            }
                            AdClickTracker.getInstance().trackClick(item.getId());
                        }
                    });
                    // Subscript 1 shows the newTags icon unless the id is already stored as
                    // clicked. Subscript 2 shows both newTags and hotTags and sets the hot image.
                    // Any other value hides both. Example: an item with subscript 1 that was
                    // tapped earlier binds with both tags hidden.
                    if (item.getSubscript()==1){
                        if (ResourceUtils.hasClickedSubscript(item.getId())){
                            holder.newTags[i].setVisibility(View.GONE);
                            holder.hotTags[i].setVisibility(View.GONE);
                        }else {
                            holder.newTags[i].setVisibility(View.VISIBLE);
                            holder.hotTags[i].setVisibility(View.GONE);
                            holder.newTags[i].setImageResource(R.mipmap.icon_new_pic);
                        }

                    }else if (item.getSubscript()==2){
                        holder.newTags[i].setVisibility(View.VISIBLE);
                        holder.hotTags[i].setVisibility(View.VISIBLE);
                        holder.hotTags[i].setImageResource(R.mipmap.icon_hot_pic);
                    }else {
                        holder.newTags[i].setVisibility(View.GONE);
                        holder.hotTags[i].setVisibility(View.GONE);
                    }

                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
    @Override
    public int getItemViewType(int position) {
        // Must match the layout choice in createHolder; style 1 gives 1015, while style 0 or 2
        // gives 1016.
        if (entity.getStyle()==1){
            return 1015;
        }else {
            return 1016;
        }
    }
}
