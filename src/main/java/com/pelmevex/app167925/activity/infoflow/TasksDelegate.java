/*
 * Shows one feed row with an optional header and up to three task slots, each with a title and a
 * remote image. Binding fills the header from the entity, then walks the entity's items and fills
 * slot i with item i. Each slot's image loads through a Fresco SimpleDraweeView with a per-slot
 * placeholder, and each image opens that item's direct target when tapped. TasksViewHolder holds
 * the views as fixed three-element arrays, which cap how many items are shown.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Random;

public class TasksDelegate extends DelegateAdapter.Adapter {

    private Context context;
    private int itemCount = 0;
    private InfoFlowTasksEntity entity;
    private LayoutInflater inflater;
    private LayoutHelper layoutHelper;
    private Random random;

    public TasksDelegate(final Context context, InfoFlowTasksEntity entity) {
        this.context = context;
        this.layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // Always one row, which holds the header and all three slots.
        itemCount = 1;
        this.entity = entity;
        random = new Random();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindTasksHolder((TasksViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 216;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTasksHolder(parent, viewType);
    }

    public TasksViewHolder createTasksHolder(ViewGroup parent, int viewType) {
        return new TasksViewHolder(inflater.inflate(R.layout.item_picture_tasks, parent, false));
    }

    public void bindTasksHolder(final TasksViewHolder holder, final int position) {
        // With a null entity nothing is bound, and a recycled holder keeps whatever it showed
        // before.
        if (entity != null) {
            // The header appears only when show_title is exactly 1; a non-empty direct then makes
            // it tappable, passing the entity's need_login flag.
            if (entity.getShow_title() == 1) {
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(entity.getTitle());
                if (!TextUtils.isEmpty(entity.getDirect())) {
                    holder.moreIcon.setVisibility(View.VISIBLE);
                    holder.topLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ResourceUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
                        }
                    });
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                    // Removing the listener keeps a recycled header from opening the previous
                    // entity's link.
                    holder.topLayout.setOnClickListener(null);
                }
            } else {
                holder.topLayout.setVisibility(View.GONE);
            }

            List<InfoFlowTasksEntity.ItemsBean> items = entity.getItems();
            // Null items stop binding after the header, so the slots keep their previous contents.
            if(items == null) {
                return;
            }

            // The loop breaks only when i exceeds 2, so indices 0, 1 and 2 are bound, matching the
            // three-slot arrays. With five items, slots 0–2 are filled and the rest ignored. With
            // two items, only slots 0 and 1 are touched, and slot 2 keeps its old content.
            int max = 2;
            for(int i = 0; i  < items.size(); ++i) {
                if(i > max) {
                    break;
                }
                final InfoFlowTasksEntity.ItemsBean item = items.get(i);
                holder.titles[i].setText(item.getTitle());
                // Appending an empty string turns a null image into the text "null", so a string
                // is always passed on.
                loadTaskImage(holder.images[i], item.getImage() + "", i);

                // Each listener captures its own item, so each slot opens its own target with its
                // own need_login flag.
                holder.images[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceUtils.openDirect(context, item.getDirect(), item.getNeed_login());
                    }
                });
            }
        }
    }

    private void loadTaskImage(SimpleDraweeView view, String url, int position) {
        // Masking with 7 keeps the index between 0 and 7. For slot indices 0–2 it equals the index
        // itself, so each slot gets its own placeholder.
        Drawable placeholderDrawable = PlaceholderDrawables.drawables[position & 7];
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // The same drawable serves as both placeholder and failure image, stretched with FIT_XY,
        // so a failed load looks the same as a pending one.
        hierarchy.setPlaceholderImage(placeholderDrawable, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setFailureImage(placeholderDrawable, ScalingUtils.ScaleType.FIT_XY);
        view.setImageURI(Uri.parse(url + ""));
    }

    static class TasksViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout topLayout;
        TextView titleView;
        ImageView moreIcon;
        /**
         * Fixed at three entries; the bind loop's bound of 2 must stay below this length.
         */
        TextView[] titles = new TextView[3];

        SimpleDraweeView[] images = new SimpleDraweeView[3];

        public TasksViewHolder(View itemView) {
            super(itemView);
            topLayout = (ConstraintLayout) itemView.findViewById(R.id.top);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);//标题
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_right);//右侧图标
            titles[0] = (TextView) itemView.findViewById(R.id.tv_title1);//任务1标题
            images[0] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image1); //图标1
            titles[1] = (TextView) itemView.findViewById(R.id.tv_title2);//任务2标题
            images[1] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image2); //图标2
            titles[2] = (TextView) itemView.findViewById(R.id.tv_title3);//任务3标题
            images[2] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image3); //图标3
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
