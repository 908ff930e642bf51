/*
 * Feeds a RecyclerView with one card per InfoFlowPaiHotEntity.Item, each showing a cover image, an
 * author name and an avatar. Callers pass a list to setItems, which copies it into the adapter's
 * own list and redraws everything. onBindViewHolder then reads that list by position. Each bind
 * gives the cover a random placeholder and wires two click targets that go through
 * ResourceUtils.openDirect, one for the item and one for its author.
 */
package com.pelmevex.app167925.activity.infoflow.hot;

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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaiHotAdapter extends RecyclerView.Adapter {

    /**
     * Created empty in the constructor and only refilled in place by setItems, so later changes to
     * the caller's list do not reach it.
     */
    private List<InfoFlowPaiHotEntity.Item> items;
    private Context context;
    private Random random;

    public PaiHotAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
        random = new Random();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_today_hot, parent, false);
        return new PaiHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaiHotViewHolder paiHotViewHolder = (PaiHotViewHolder) holder;
        // Final so the two click listeners below capture the item bound at this position.
        final InfoFlowPaiHotEntity.Item item = items.get(position);
        loadImage(paiHotViewHolder.cover, item.getImage());
        paiHotViewHolder.nameText.setText(item.getAuthor());
        paiHotViewHolder.avatar.setImageURI(item.getAvatar());
        paiHotViewHolder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResourceUtils.openDirect(context, item.getDirect(), item.getNeed_login());
            }
        });
        // The author strip opens the item's user_direct and always passes true as the third
        // argument, where the cover passes the item's own need_login value.
        paiHotViewHolder.bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.openDirect(context, item.getUser_direct(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }

    /**
     * Clearing first makes this a replace, not an append; a null argument makes addAll throw
     * NullPointerException after the old items are already gone.
     */
    public void setItems(List<InfoFlowPaiHotEntity.Item> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class PaiHotViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView cover, avatar;
        TextView nameText;
        ImageView likeIcon;
        RelativeLayout holder, bottom;

        public PaiHotViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            likeIcon = (ImageView) itemView.findViewById(R.id.imv_like);
            holder = (RelativeLayout) itemView.findViewById(R.id.rl_holder);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            bottom = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
        }
    }

    private void loadImage(SimpleDraweeView draweeView, String url) {
        // nextInt(7) gives an index from 0 to 6. The same drawable is both placeholder and failure
        // image, so a failed load keeps the look the card had while loading.
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        //随机选取占位图
        Drawable place = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(place);
        hierarchy.setFailureImage(place);
        draweeView.setImageURI(Uri.parse(url + ""));
    }
    @Override
    public int getItemViewType(int position) {
        return 1011;
    }

}
