/*
 * Fills a RecyclerView with recommended bars, each row showing a cover image and the bar's
 * nickname. setData replaces the whole list and redraws it. Each bind loads the cover through
 * loadImage, which gives it a random placeholder, and attaches a PaiDetailClickListener built from
 * the bar's id, so a tap opens that bar's detail. No other state is kept.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.pai.PaiRecommendEntity;
import com.pelmevex.app167925.fragment.pai.listener.PaiDetailClickListener;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TodayHotAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PaiRecommendEntity.DataEntity.BarEntity> list;
    /**
     * A single generator shared by all rows, used only to pick placeholders.
     */
    private Random random;

    public TodayHotAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
        random = new Random();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_today_hot, parent, false);
        TodayHotViewHolder holder = new TodayHotViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TodayHotViewHolder hotHolder = (TodayHotViewHolder) holder;
        PaiRecommendEntity.DataEntity.BarEntity bar = list.get(position);
        loadImage(hotHolder.avatar, bar.getCover());
        hotHolder.nameView.setText(bar.getNickname());
        // A new listener is made per bind, so a recycled row always opens the bar now shown and
        // not a stale one. The id is passed as a string.
        hotHolder.rootLayout.setOnClickListener(new PaiDetailClickListener(context, "" + bar.getId()));
    }

    @Override
    public int getItemCount() {
        // Always true, since the list is created in the constructor and only refilled; an empty
        // list shows no rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class TodayHotViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameView;
        /**
         * Looked up but never set by this adapter; it keeps whatever the layout gives it.
         */
        ImageView likeIcon;
        RelativeLayout rootLayout;

        public TodayHotViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            likeIcon = (ImageView) itemView.findViewById(R.id.imv_like);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_holder);
        }
    }

    /**
     * The list is refilled in place, not swapped, so the field stays the same instance for the
     * adapter's whole life.
     */
    public void setData(List<PaiRecommendEntity.DataEntity.BarEntity> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    private void loadImage(SimpleDraweeView imageView, String uri) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // A random index from 0 to 6 picks the drawable, so a rebound row may get a different
        // placeholder. The same drawable also serves as the failure image.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // A null cover becomes the text "null" here, so Uri.parse never receives null; the load
        // then fails and shows the failure drawable.
        imageView.setImageURI(Uri.parse("" + uri));
    }
}
