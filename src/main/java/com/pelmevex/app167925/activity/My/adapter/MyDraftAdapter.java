/*
 * Lists saved drafts in three row kinds and opens the matching editor when a draft is tapped.
 * getItemViewType picks the kind from the draft's image URL and image type. onCreateContentView
 * then inflates the layout for that kind and onCompatCreateViewHolder wraps it in the matching
 * holder; both use the same 0/1/2 codes and fall back to the text row for unknown codes. Image and
 * video holders extend MyViewHolder, so onBindViewHolder fills title, type, time and the click
 * handler for every row, then adds the picture for the two picture kinds.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.entity.my.MyDraftEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyDraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MyDraftEntity> entities;
    ProgressDialog progressDialog;
    private LayoutInflater inflater;
    private Activity activity;

    public MyDraftAdapter(Context context) {
        this.context = context;
        // The context must be an Activity or this cast throws ClassCastException; the activity is
        // kept so that a forum draft click can finish it.
        activity = (Activity) context;
        entities = new ArrayList<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layout choice and holder choice are two steps that must agree on the view type, since
        // each holder binds ids from its own layout.
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    public View onCreateContentView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return inflater.inflate(R.layout.item_my_draft, parent, false);
            case 1:
                return inflater.inflate(R.layout.item_my_draft_image, parent, false);
            case 2:
                return inflater.inflate(R.layout.item_my_draft_video, parent, false);
            default:
                return inflater.inflate(R.layout.item_my_draft, parent, false);
        }
    }

    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        switch (viewType) {
            case 0:
                return new MyViewHolder(realContentView);
            case 1:
                return new ImageViewHolder(realContentView);
            case 2:
                return new VideoViewHolder(realContentView);
            default:
                return new MyViewHolder(realContentView);
        }

    }


    public void clear() {
        this.entities.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public MyDraftEntity getItem(int position) {
        return entities.get(position);
    }

    // 0: text only, 1: with image, 2: with video cover
    @Override
    public int getItemViewType(int position) {
        // A draft with an empty image URL is text only, whatever its image type. Otherwise image
        // type 1 gives code 2 and any other value gives code 1; for example, URL "/a.jpg" with
        // image type 0 yields 1.
        if (entities.get(position).getImageUrl().equals(""))
            return 0;
        if (entities.get(position).getImageType() == 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyDraftEntity entity = entities.get(position);
        // True for all three holder kinds, since the image and video holders extend MyViewHolder.
        if (holder instanceof MyViewHolder) {
            MyViewHolder draftHolder = (MyViewHolder) holder;
            if (position < entities.size()) {
                bindDraft(draftHolder, entity);
            }
        }
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            if (position < entities.size()) {
                if (entity.getImageUrl().contains("http"))
                    imageHolder.draft_image.setImageURI(entity.getImageUrl());
                else
                    imageHolder.draft_image.setImageURI("file://" + entity.getImageUrl());
            }
        }
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            if (position < entities.size()) {
                if (entity.getImageUrl().contains("http"))
                    videoHolder.draft_image.setImageURI(entity.getImageUrl());
                else
                    videoHolder.draft_image.setImageURI("file://" + entity.getImageUrl());
            }

        }


    }


    private void bindDraft(MyViewHolder holder, final MyDraftEntity entity) {
        String title;
        // Falls back from title to content to a fixed placeholder, so the row shows the first
        // non-empty of the two, or the placeholder if both are empty.
        if (!entity.getTitle().equals("")) {
            title = entity.getTitle();
        } else {
            if (!entity.getContent().equals("")) {
                title = entity.getContent();
            } else {
                title = "暂无内容";
            }
        }
        holder.draft_title.setText(TextUtil.getDisplayText(context, holder.draft_title, title, false, false));
        holder.draft_type.setText(entity.getTypeString());
        holder.draft_time.setText(com.hyphenate.util.DateUtils.getTimestampString(entity.getTime()));
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 reopens the forum editor with this draft's database id and its forum id
                // and name as strings, then finishes the host activity. Type 1 opens the other
                // publisher and leaves the host open. Other types are only logged.
                switch (entity.getType()) {
                    case 0:
                        Intent intent = new Intent(context, ForumPublishActivity.class);
                        intent.putExtra("edit_draft_forum", true);
                        intent.putExtra("edit_draft_database_id", entity.getId());
                        intent.putExtra("fid", "" + entity.getTypeId());
                        intent.putExtra("fname", "" + entity.getTypeString());
                        context.startActivity(intent);
                        activity.finish();
                        break;
                    case 1:
                        Intent intent1 = new Intent(context, PaiPublishActivity.class);
                        if (entity.getImageType() == 1) {
                            intent1.putExtra("is_video_saved", true);
                            // The video path is derived from the cover path by swapping every
                            // occurrence of jpg for mp4, so "/v/clip.jpg" gives "/v/clip.mp4".
                            String path = entity.getImageUrl().replace("jpg", "mp4");
                            intent1.putExtra("path", path);
                        }
                        intent1.putExtra("long_click_publish_text", entity.isLongClickPublishText());
                        intent1.putExtra("publish_item_sending_index", 0);
                        intent1.putExtra("edit_draft_pai", true);
                        intent1.putExtra("edit_draft_database_id", entity.getId());
                        intent1.putExtra("need_start_photo_select_activity", false);
                        context.startActivity(intent1);
                        break;
                    default:
                        LogUtil.d("MyDraftAdapter", "type:" + entity.getType());
                        break;
                }


            }
        });

    }

    /**
     * Keeps the caller's list itself, not a copy. clear and removeItem therefore change that same
     * list, and changes made to it elsewhere appear at the next redraw.
     */
    public void setEntities(List<MyDraftEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }


    /**
     * Throws for an out-of-range position; a full redraw follows rather than an item-removal
     * animation.
     */
    public void removeItem(int position) {
        this.entities.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Each holder binds its fields through ButterKnife from the view ids in its annotations, and
     * binding throws if the layout lacks any of those ids.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.draft_title)
        TextView draft_title;
        @BindView(R.id.draft_type)
        TextView draft_type;
        @BindView(R.id.draft_time)
        TextView draft_time;

        @BindView(R.id.draft_resend)
        Button btn_draft_resend;

        @BindView(R.id.root_view)
        RelativeLayout root_view;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The constructor binds twice: super binds this object, whose runtime class is
     * ImageViewHolder, and the second bind repeats that. The redeclared fields hide
     * MyViewHolder's, so bindDraft, which sees the holder as a MyViewHolder, uses the parent's
     * fields.
     */
    static class ImageViewHolder extends MyViewHolder {
        @BindView(R.id.draft_image)
        SimpleDraweeView draft_image;
        @BindView(R.id.draft_title)
        TextView draft_title;
        @BindView(R.id.draft_type)
        TextView draft_type;
        @BindView(R.id.draft_time)
        TextView draft_time;

        @BindView(R.id.draft_resend)
        Button btn_draft_resend;

        @BindView(R.id.root_view)
        RelativeLayout root_view;

        ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Built like ImageViewHolder: it has the same hidden fields plus the cover image, and its
     * picture is set from the draft's image URL in the same way as an image row.
     */
    static class VideoViewHolder extends MyViewHolder {
        @BindView(R.id.draft_image)
        SimpleDraweeView draft_image;
        @BindView(R.id.draft_title)
        TextView draft_title;
        @BindView(R.id.draft_type)
        TextView draft_type;
        @BindView(R.id.draft_time)
        TextView draft_time;

        @BindView(R.id.draft_resend)
        Button btn_draft_resend;

        @BindView(R.id.root_view)
        RelativeLayout root_view;


        VideoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


}
