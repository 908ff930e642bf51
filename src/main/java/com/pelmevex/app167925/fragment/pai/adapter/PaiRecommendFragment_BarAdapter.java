/*
 * Binds a list of bar entries into RecyclerView rows. Each row shows the poster's nickname and
 * avatar, and tapping the avatar opens PersonHomeActivity with the user id as the uid extra. An
 * entry with an empty cover shows its text content and hides the image. Otherwise the cover image
 * is shown over a randomly chosen placeholder and the text is hidden. Tapping either the text or
 * the image opens PaiDetailActivity with the entry id. The caller must fill in the public fields
 * context, inflater and bars before the adapter is used, since nothing here sets them.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.entity.pai.PaiRecommendEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.DefaultDrawables;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.List;
import java.util.Random;

public class PaiRecommendFragment_BarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public LayoutInflater inflater;
    public List<PaiRecommendEntity.DataEntity.BarEntity> bars;
    /**
     * Created on the first bind that shows a cover, then reused for every later row.
     */
    public Random random;

    @Override
    public int getItemCount()
    {
        // Reads bars with no null check, so bars must be assigned before the RecyclerView asks for
        // a count.
        return bars.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while parent
        // still supplies the layout parameters.
        View view = inflater.inflate(R.layout.item_pai_recommend_bar,parent,false);
        BarViewHolder holder = new BarViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Any exception while binding is printed and swallowed, so the row keeps whatever views
        // were set before the failure.
        try
        {
            if (holder instanceof BarViewHolder )
            {
                final BarViewHolder barViewHolder = (BarViewHolder) holder;
                final PaiRecommendEntity.DataEntity.BarEntity  bar = bars.get(position);
                // Concatenating with an empty string makes the argument a String, so the String
                // overload of setText is used whatever type the getter returns.
                barViewHolder.nameText.setText(""+bar.getNickname());
                ImageUtils.loadImage(barViewHolder.avatarView, Uri.parse(bar.getAvatar()+""));
                barViewHolder.avatarView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        // The user id is sent as a String extra, not as a number.
                        intent.putExtra("uid", bar.getUser_id() + "");
                        context.startActivity(intent);
                    }
                });
                // Both branches set the visibility of both views, because a recycled holder may
                // still carry the opposite state from an earlier row.
                if (StringUtils.isEmpty(bar.getCover()))
                {
                    barViewHolder.imageView.setVisibility(View.GONE);
                    barViewHolder.contentText.setVisibility(View.VISIBLE);
                    barViewHolder.contentText.setText(""+bar.getContent());
                    barViewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id", bar.getId() + "");
                            context.startActivity(intent);
                        }
                    });
                }else
                {
                    barViewHolder.imageView.setVisibility(View.VISIBLE);
                    barViewHolder.contentText.setVisibility(View.GONE);
                    if (random == null)
                    {
                        random = new Random();
                    }
                    // pick one of the seven placeholder drawables at random
                    GenericDraweeHierarchy hierarchy = barViewHolder.imageView.getHierarchy();
                    int index = random.nextInt(7);
                    // nextInt(7) yields 0 to 6, so DefaultDrawables.placeholders needs at least
                    // seven entries.
                    Drawable errorDrawable = DefaultDrawables.placeholders[index];
                    // The same drawable serves as both the failure image and the placeholder, so a
                    // slow load and a failed load show the same tile.
                    hierarchy.setFailureImage(errorDrawable);
                    hierarchy.setPlaceholderImage(errorDrawable);
                    barViewHolder.imageView.setImageURI(Uri.parse(bar.getCover() + ""));
                    barViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id", bar.getId() + "");
                            context.startActivity(intent);
                        }
                    });
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class BarViewHolder extends RecyclerView.ViewHolder
    {
        public  TextView contentText;
        public SimpleDraweeView imageView;
        public SimpleDraweeView avatarView;
        public TextView nameText;

        public BarViewHolder(View itemView)
        {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_bar_content);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bar_head);
            LinearLayout bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_bar_bottom);
            nameText = (TextView) itemView.findViewById(R.id.tv_bar_name);
        }
    }
}
