/*
 * Fills a RecyclerView with topic cards, each showing a banner image, the topic name between '#'
 * signs, and a short count. setHideNum switches every card to a bare image, with the cover hidden
 * and the text blanked. A tap opens PaiTagActivity with the topic's id as a string. setData
 * replaces the topics and redraws the list; banners load with a random placeholder through
 * loadImage.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.entity.pai.PaiRecommendEntity;
import com.pelmevex.app167925.util.PlaceholderDrawables;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopicAdapter extends RecyclerView.Adapter {

    private Context context;
    private Random random;
    private List<PaiRecommendEntity.DataEntity.TopicsEntity> topics;
    /**
     * Read at bind time; setHideNum does not redraw, so set it before setData or notify
     * afterwards.
     */
    private boolean hideNum = false;


    public TopicAdapter(Context context) {
        this.context = context;
        random = new Random();
        topics = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_topic, parent, false);
        TopicViewHolder holder = new TopicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicViewHolder topicHolder = (TopicViewHolder) holder;
        final PaiRecommendEntity.DataEntity.TopicsEntity topic = topics.get(position);
        // Both branches set every field, so a recycled card never keeps text or visibility from
        // its earlier topic or mode.
        if (hideNum) {
            topicHolder.cover.setVisibility(View.GONE);
            topicHolder.topicName.setText("");
            topicHolder.numView.setText("");
        } else {
            topicHolder.cover.setVisibility(View.VISIBLE);
            // Example: a topic named "Travel" shows as "#Travel#".
            topicHolder.topicName.setText("#" + topic.getName() + "#");
            topicHolder.numView.setText(topic.getNum_str_short());
        }
        // The banner loads in both modes; only the cover and text depend on hideNum.
        loadImage(topicHolder.image, topic.getBanner());
        topicHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                // The id goes out as a string extra; the receiving activity reads it under the key
                // "tag_id".
                intent.putExtra("tag_id", "" + topic.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Passing null throws; otherwise the topics are replaced in place and the whole list is
     * redrawn.
     */
    public void setData(List<PaiRecommendEntity.DataEntity.TopicsEntity> data) {
        topics.clear();
        topics.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is built in the constructor, so this guard only returns 0 if it was somehow
        // cleared to null.
        if (topics != null) {
            return topics.size();
        }
        return 0;
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView topicName;
        TextView numView;
        RelativeLayout root;
        /**
         * The overlay hidden when hideNum is true, alongside the blanked name and count.
         */
        View cover;

        public TopicViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            image = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            topicName = (TextView) itemView.findViewById(R.id.tv_topic_name);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            cover = itemView.findViewById(R.id.cover);
        }
    }

    public void setHideNum(boolean state) {
        hideNum = state;
    }

    private void loadImage(SimpleDraweeView imageView, String uri) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // Picks one of the first seven placeholder drawables at random and uses it for both the
        // loading and failure states.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Prefixing "" turns a null banner into the text "null", so Uri.parse gets a string rather
        // than null.
        imageView.setImageURI(Uri.parse("" + uri));
    }
}
