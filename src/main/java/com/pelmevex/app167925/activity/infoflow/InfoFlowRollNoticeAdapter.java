/*
 * Shows one notice block: an optional title bar, a header image, and an AutoTextView fed a list of
 * inflated line views, one per entry of the InfoFlowRollNoticeEntity. bindItemView rebuilds the
 * view list on every bind, giving each line its title, a subscript label and a click handler, and
 * then passes the list to contentView.setViews. All click handlers share the lastClickTime
 * throttle in isRapidClick. A tap on a tagged line can clear the tag, save the id and rebind the
 * row. The whole bind runs inside a catch-all that prints any exception.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.pelmevex.app167925.util.AdClickTracker;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.AutoTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowRollNoticeAdapter extends DelegateAdapter.Adapter {
    /**
     * A single list reused across binds: it is cleared, refilled and handed to setViews each time.
     */
    private List<View> views=new ArrayList<>();
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((RollNoticeViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public InfoFlowRollNoticeAdapter(Context context, InfoFlowRollNoticeEntity entity) {
        this.context=context;
        layoutHelper=new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        this.entity=entity;
        inflater=LayoutInflater.from(this.context);
    }

    private LayoutInflater inflater;
    private InfoFlowRollNoticeEntity entity;
    private Context context;
    private LayoutHelper layoutHelper;
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    static class RollNoticeViewHolder extends RecyclerView.ViewHolder {
        public RollNoticeViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            contentView = (AutoTextView) itemView.findViewById(R.id.tv_content);
            titleImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image_title);
            topLayout = (ConstraintLayout) itemView.findViewById(R.id.top);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
        LinearLayout rootLayout;
        AutoTextView contentView;
        SimpleDraweeView titleImage;
        ConstraintLayout topLayout;
        TextView titleView;

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }


    public RollNoticeViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        return new RollNoticeViewHolder(inflater.inflate(R.layout.item_roll_notice,viewGroup,false));
    }

    /**
     * Shared by the header image and every line listener, so a tap on one counts against taps on
     * the others.
     */
    long lastClickTime=0;
    public void bindItemView(RollNoticeViewHolder holder, final int position) {
        // Any exception, such as a null items list making size() throw, is printed, and the rest
        // of the bind is skipped, leaving the holder partly updated.
        try {
            // An empty icon leaves the previous image in place.
            if (!StringUtils.isEmpty(entity.getIcon())){
                holder.titleImage.setImageURI(entity.getIcon());
            }

            holder.titleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isRapidClick()){
                        ResourceUtils.openDirect(context,entity.getDirect(),0);
                    }
                }
            });

            if (entity.getShow_title()==1){
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(entity.getTitle());
            }else {
                holder.topLayout.setVisibility(View.GONE);
            }
            views.clear();
            final List<InfoFlowRollNoticeEntity.DataEntity> items = entity.getItems();

            for (int i = 0; i < items.size(); i++) {
                // Inflated with a null parent, so the line view gets no layout params from a
                // parent at this point.
                LinearLayout layout= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_view,null);
                TextView tvContent= (TextView) layout.findViewById(R.id. tv_title1);
                TextView tv_subscript= (TextView) layout.findViewById(R.id. tv_subscript);
                final InfoFlowRollNoticeEntity.DataEntity item = items.get(i);
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isRapidClick()){
                            // The tag is cleared only when openDirect returns 0 and the subscript
                            // is 1; tracking runs for every tap that is not throttled.
                            if (ResourceUtils.openDirect(context,item.getDirect(),item.getNeed_login())==0){
                                if (item.getSubscript()==1){
                                    item.setSubscript(0);
                                    ResourceUtils.saveClickedSubscript(item.getId());
                                    notifyItemChanged(position);
                                }
                            }
                            AdClickTracker.getInstance().trackClick(item.getId());
                        }

                    }
                });
                // Subscript 1 shows a label unless the id is already saved as clicked. Subscript 2
                // always shows a second fixed label. Anything else hides the label.
                int subscript = items.get(i).getSubscript();
                if (subscript==1){
                    if (ResourceUtils.hasClickedSubscript(item.getId())){
                        tv_subscript.setVisibility(View.GONE);
                    }else {
                        tv_subscript.setVisibility(View.VISIBLE);
                        tv_subscript.setText("最新");

                    }
                }else if (subscript==2) {
                    tv_subscript.setVisibility(View.VISIBLE);
                    tv_subscript.setText("最热");
                }else {
                    tv_subscript.setVisibility(View.GONE);
                }

                tvContent.setText(items.get(i).getTitle());
                views.add(layout);
            }

            holder.contentView.setViews(views );
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    // True when the previous click was at most one second ago
    public boolean isRapidClick(){
        // lastClickTime is updated on every call, even throttled ones. Example: taps at t, t+500
        // and t+1200 give false, true, true, because the third is measured from t+500, 700 ms
        // earlier. The first call measures from 0, so it returns false.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastClickTime;
        lastClickTime = currentTimeMillis;
        return elapsed<=1000;
    }

    @Override
    public int getItemCount() {
        // One row, so the position captured by the line listeners is 0 within this adapter.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 206;
    }
}
