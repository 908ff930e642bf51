/*
 * Binds recommended topics into RecyclerView rows and shows at most the first twenty. Each row
 * shows the topic name, a count string and an icon drawn over a randomly chosen placeholder.
 * Tapping anywhere on the row opens PaiTagActivity with the topic id as the tag_id extra. The
 * caller must assign context, inflater and topics before use; random is created on the first bind
 * and then reused.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.entity.pai.PaiRecommendEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import com.pelmevex.app167925.util.DefaultDrawables;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.List;
import java.util.Random;

public class PaiRecommendFragment_RemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public LayoutInflater inflater;
    public List<PaiRecommendEntity.DataEntity.TopicsEntity> topics;
    public Random random;

    @Override
    public int getItemCount()
    {
        // Caps the count at twenty: a list of 35 topics shows 20 rows, and a list of 12 shows 12.
        // onBindViewHolder only receives positions below this count, so entries past the twentieth
        // are never bound.
        return topics.size() >=20? 20 : topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = inflater.inflate(R.layout.item_pai_recommend_rem,parent,false);
        TopicViewHolder holder = new TopicViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // An exception while binding is printed and swallowed, which leaves the row partly filled.
        try
        {
            if (holder instanceof TopicViewHolder)
            {
                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                final PaiRecommendEntity.DataEntity.TopicsEntity topic = topics.get(position);
                topicViewHolder.titleText.setText(topic.getName());
                topicViewHolder.detailText.setText(topic.getNum_str()+"");

                if (random == null) {
                    random = new Random();
                }
                // pick one of the seven placeholder drawables at random
                GenericDraweeHierarchy hierarchy = topicViewHolder.iconView.getHierarchy();
                int index = random.nextInt(7);
                Drawable errorDrawable = DefaultDrawables.placeholders[index];
                // Setting the same drawable as the failure image and the placeholder keeps the
                // tile the same while the icon loads and after a failed load.
                hierarchy.setFailureImage(errorDrawable);
                hierarchy.setPlaceholderImage(errorDrawable);

                // Appending an empty string means Uri.parse never receives a null reference.
                topicViewHolder.iconView.setImageURI(Uri.parse(topic.getIcon()+""));

                topicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(context, PaiTagActivity.class);
                        intent.putExtra("tag_id", topic.getId() + "");
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder
    {
        public SimpleDraweeView iconView;
        public TextView titleText;
        public TextView detailText;
        public View itemView;

        public TopicViewHolder(View itemView)
        {
            super(itemView);
            // Kept in its own field, which shadows the inherited itemView. The click listener in
            // onBindViewHolder is attached through this field.
            this.itemView = itemView;
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.recommed_image);
            titleText = (TextView) itemView.findViewById(R.id.tv_topic_title);
            detailText = (TextView) itemView.findViewById(R.id.tv_detail_info);
        }
    }
}
