/*
 * Binds topic tiles for a nested RecyclerView from InfoFlowTopicRecommendEntity items, with a
 * hidden mode chosen in setItems. When hidden, each tile hides its cover and blanks both texts but
 * still loads its image. Otherwise it shows the cover, the name wrapped in '#' and the
 * description. Every tile gets a randomly chosen placeholder and a tap that jumps by the item's
 * direct value unless ResourceUtils.isFastClick flags a repeated tap.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 话题卡片item
 */

public class TopicRecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InfoFlowTopicRecommendEntity.ItemsBean> items;
    private LayoutInflater inflater;
    private Random random;

    /**
     * Starts true, so tiles stay in hidden mode until setItems passes false. The flag applies to
     * every tile at once.
     */
    private boolean hidden = true;

    public TopicRecommendAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(inflater.inflate(R.layout.item_topic_recommmend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicHolder viewHolder = (TopicHolder) holder;
        final InfoFlowTopicRecommendEntity.ItemsBean item = items.get(position);

        if (hidden){
            viewHolder.cover.setVisibility(View.GONE);
            // The texts are cleared, not just hidden, so a recycled holder cannot keep the
            // previous item's words.
            viewHolder.topicName.setText("");
            viewHolder.topicDesc.setText("");
        }else {
            viewHolder.cover.setVisibility(View.VISIBLE);
            // For example, the name "travel" is shown as "#travel#"; a null name becomes "#null#"
            // through string concatenation.
            viewHolder.topicName.setText("#" + item.getName() + "#");
            viewHolder.topicDesc.setText(item.getDesc());
        }

        // Loaded in both modes; hidden only affects the cover and the texts.
        loadImage(viewHolder.icon, item.getImage());

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResourceUtils.isFastClick()) return;
                ResourceUtils.jumpByDirect(context, item.getDirect(), item.getNeed_login());
            }
        });
    }

    public void setItems(List<InfoFlowTopicRecommendEntity.ItemsBean> list, boolean hidden) {
        // Set before notifyDataSetChanged so every rebind sees the new mode.
        this.hidden = hidden;
        items.clear();
        // Copies the caller's list; a null list makes addAll throw.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    private void loadImage(final SimpleDraweeView draweeView, String uri) {
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        // nextInt(7) yields 0 to 6, so drawables needs at least seven entries. Each bind picks
        // again, so a rebound tile may change placeholder.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Appending "" turns a null uri into the text "null" before parsing.
        draweeView.setImageURI(Uri.parse(uri + ""));
    }

    @Override
    public int getItemViewType(int i) {
        return 1004;
    }

    class TopicHolder extends RecyclerView.ViewHolder {

        ConstraintLayout root;
        SimpleDraweeView icon;
        TextView topicName;
        TextView topicDesc;
        View cover;

        public TopicHolder(View rootView) {
            super(rootView);
            root = (ConstraintLayout) rootView.findViewById(R.id.rl_root);
            icon = (SimpleDraweeView) rootView.findViewById(R.id.simpleDraweeView);
            topicName = (TextView) rootView.findViewById(R.id.tv_topic_name);
            topicDesc = (TextView) rootView.findViewById(R.id.tv_topic_desc);
            cover = rootView.findViewById(R.id.cover);
        }
    }
}
