/*
 * Edits a post as a list of blocks, each an editable text field above a horizontal strip of its
 * pictures, and keeps the caller's AddImgTextEntity list in step with what is typed. Each block
 * holder writes its field's text into the entity it is bound to and recomputes that entity's
 * mention text on every change. focusedPosition names the block that receives mentions. It moves
 * on focus and on addItem, and returns to 0 when a block is deleted. Each bind builds a fresh
 * ImageAdapter for the block; its add tile fills the shared selected-image list and starts the
 * picker for a result that carries the block's position.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.entity.forum.AddImgTextEntity;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.forum.state.ForumPageState;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.PasteEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The text-and-image blocks of a new thread (type 1) or a reply (type 2). Each block has its text
 * and its pictures, with an add tile that opens the picker; the screen gets the pictures back under
 * the block's position (BACK_POSITION) and refreshes the block. A block's field taking the focus
 * is posted as a "type_focus" ForumPageState, the first block's field as "TYPE_FIRST_ITEM".
 * Mentions are kept per block as "name:uid" pairs in atUids, and the text with "@name(uid)" in
 * atContent.
 */
public class ImgTextAdapter extends RecyclerView.Adapter<ImgTextAdapter.BlockViewHolder> {
    /**
     * The url that marks placeholder entries in a block's image list. ImageAdapter leaves these
     * entries out and draws its own add tile.
     */
    public static final String ADD = "add";

    protected Context context;
    private LayoutInflater inflater;
    private List<AddImgTextEntity> items;
    private int type;
    private Handler handler;
    private boolean addEnabled;
    private boolean editable = true;
    /**
     * The block that insertAt writes into; it starts at the first block.
     */
    private int focusedPosition = 0;
    /**
     * Set once the first block's field has been posted as TYPE_FIRST_ITEM. That event goes out
     * once per adapter even though row 0 is rebound many times.
     */
    private boolean firstItemPosted;

    public ImgTextAdapter(Context context, List<AddImgTextEntity> items, int type, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.type = type;
        this.handler = handler;
    }

    /** Whether blocks show the tile that adds pictures. */
    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
        notifyDataSetChanged();
    }

    /** Whether the first block takes the focus when shown (off while the title must come first). */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * The new block becomes the focused one, so a following mention goes into it.
     */
    public void addItem(AddImgTextEntity item) {
        items.add(item);
        focusedPosition = items.size() - 1;
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Inserts "@nickname " at start in the focused block's text and remembers the mention; an
     * empty nickname inserts nothing and only refreshes.
     */
    public void insertAt(String nickname, int userId, int start) {
        // Returns without redrawing when focusedPosition no longer names a block.
        if (focusedPosition < 0 || focusedPosition >= items.size()) {
            return;
        }
        AddImgTextEntity item = items.get(focusedPosition);
        if (!StringUtils.isEmpty(nickname)) {
            String text = item.getInputContent() == null ? "" : item.getInputContent();
            // Clamps start to the text. Example: text "hello" with start 10 gives at = 5 and
            // "hello@bob "; a negative start inserts at the front.
            int at = Math.max(0, Math.min(start, text.length()));
            item.setInputContent(text.substring(0, at) + "@" + nickname + " " + text.substring(at));
            String pairs = item.getAtUids();
            // Appends "nickname:userId" to the comma-separated pairs. Mentioning bob (uid 4) after
            // ann (uid 7) stores "ann:7,bob:4".
            item.setAtUids((StringUtils.isEmpty(pairs) ? "" : pairs + ",") + nickname + ":" + userId);
            updateAtContent(item);
        }
        // Rebinding makes the field show the new text. Binding clears bound while it sets the
        // field, so the watcher does not write that text back.
        notifyItemChanged(focusedPosition);
    }

    public void updateItemState(int position, Integer state) {
        notifyItemChanged(position);
    }

    /** Shows a block's pictures again after the picker changed them. */
    public void refreshImages(int position) {
        notifyItemChanged(position);
    }

    private static void updateAtContent(AddImgTextEntity item) {
        String pairs = item.getAtUids();
        String text = item.getInputContent() == null ? "" : item.getInputContent();
        if (StringUtils.isEmpty(pairs)) {
            item.setAtContent("");
            return;
        }
        boolean any = false;
        for (String pair : pairs.split(",")) {
            int colon = pair.lastIndexOf(':');
            if (colon <= 0) {
                continue;
            }
            String mention = "@" + pair.substring(0, colon);
            // The trailing space is part of the match, so a mention whose following space was
            // deleted is not rewritten.
            if (text.contains(mention + " ")) {
                text = text.replace(mention + " ", mention + "(" + pair.substring(colon + 1) + ") ");
                any = true;
            }
        }
        item.setAtContent(any ? text : "");
    }

    @Override
    public BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlockViewHolder(inflater.inflate(R.layout.item_img_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final BlockViewHolder holder, int position) {
        final AddImgTextEntity item = items.get(position);
        // Clearing bound before setText keeps the text watcher from writing this text into the
        // entity a recycled holder showed before. bound is set again once the field holds the new
        // text.
        holder.bound = null;
        holder.editText.setText(item.getInputContent() == null ? "" : item.getInputContent());
        // A block's own hint is used first; otherwise type 2 gets the reply hint and any other
        // type gets the content hint.
        holder.editText.setHint(!StringUtils.isEmpty(item.getHintName()) ? item.getHintName()
                : context.getString(type == 2 ? R.string.forum_reply_hint : R.string.forum_content_hint));
        holder.bound = item;
        // The first block gets no delete button, and the click handler also refuses index 0.
        holder.delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, since deletes shift
                // blocks. index > 0 also rejects NO_POSITION (-1) for a holder that has left the
                // list.
                int index = holder.getAdapterPosition();
                if (index > 0) {
                    items.remove(index);
                    focusedPosition = 0;
                    notifyDataSetChanged();
                }
            }
        });
        // Focus moves focusedPosition to this block and posts a type_focus ForumPageState with its
        // field and position on the application bus.
        holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedPosition = holder.getAdapterPosition();
                    ForumPageState state = new ForumPageState();
                    state.setType("type_focus");
                    state.setEditText(holder.editText);
                    state.setPosition(focusedPosition);
                    state.setLoaded(true);
                    MyApplication.getBus().post(state);
                }
            }
        });
        if (position == 0 && !firstItemPosted) {
            firstItemPosted = true;
            ForumPageState state = new ForumPageState();
            state.setType("TYPE_FIRST_ITEM");
            state.setEditText(holder.editText);
            MyApplication.getBus().post(state);
        }
        // Runs on every bind of the first block while editable is true, so each redraw pulls the
        // focus back to it.
        if (position == 0 && editable) {
            holder.editText.requestFocus();
        }
        // A new ImageAdapter per bind captures this block's entity and position, so the strip
        // matches the block after deletes and refreshes.
        holder.images.setAdapter(new ImageAdapter(item, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class BlockViewHolder extends RecyclerView.ViewHolder {
        PasteEditText editText;
        RecyclerView images;
        TextView delete;
        AddImgTextEntity bound;

        BlockViewHolder(View itemView) {
            super(itemView);
            editText = (PasteEditText) itemView.findViewById(R.id.et_img_text_content);
            images = (RecyclerView) itemView.findViewById(R.id.rv_img_text_images);
            delete = (TextView) itemView.findViewById(R.id.tv_img_text_delete);
            // The layout manager is set once per holder; only the strip's adapter changes between
            // binds.
            images.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // bound is null while onBindViewHolder resets the field, so that text is not
                    // copied back into any entity.
                    if (bound != null) {
                        bound.setInputContent(s.toString());
                        updateAtContent(bound);
                    }
                }
            });
        }
    }

    /** A block's pictures, then the add tile while there is room and adding is on. */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.TileViewHolder> {
        private final AddImgTextEntity item;
        private final int blockPosition;
        /**
         * Only real pictures are kept: null entries and add markers in the entity's list are
         * dropped.
         */
        private final List<ForumQiNiuKeyEntity> images = new ArrayList<>();
        private final boolean showAdd;

        ImageAdapter(AddImgTextEntity item, int blockPosition) {
            this.item = item;
            this.blockPosition = blockPosition;
            for (ForumQiNiuKeyEntity image : item.getImagePath()) {
                if (image != null && !ADD.equals(image.getUrl())) {
                    images.add(image);
                }
            }
            // Fixed when the strip is built; later changes show only after the block is rebound
            // and a new ImageAdapter is built. Example: a limit of 9 with 9 pictures gives no add
            // tile.
            showAdd = addEnabled && images.size() < maxImages();
        }

        @Override
        public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileViewHolder(inflater.inflate(R.layout.item_forum_classify_image, parent, false));
        }

        @Override
        public void onBindViewHolder(TileViewHolder holder, final int position) {
            if (position == images.size()) {
                holder.del.setVisibility(View.GONE);
                ImageUtils.loadImage(context, holder.image, "res://" + context.getPackageName() + "/" + R.mipmap.album_video_default);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPicker();
                    }
                });
                return;
            }
            final ForumQiNiuKeyEntity image = images.get(position);
            ImageUtils.loadImage(context, holder.image, image.getUrl());
            holder.del.setVisibility(View.VISIBLE);
            // Clears a click listener left over from this holder's earlier use as the add tile.
            holder.image.setOnClickListener(null);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the picture from the block entity and from the application-wide
                    // image list, then rebinds the block so a new strip is built, which may bring
                    // back the add tile.
                    item.getImagePath().remove(image);
                    MyApplication.getAllImageList().remove(image.getUrl());
                    ImgTextAdapter.this.notifyItemChanged(blockPosition);
                }
            });
        }

        private void openPicker() {
            // Seeds the shared selected list with this block's current pictures so the picker
            // starts with them. The block position goes out as BACK_POSITION so the screen can
            // refresh the right block. The context must be an Activity, since it is cast to one to
            // start for a result.
            MyApplication.getmSeletedImg().clear();
            for (ForumQiNiuKeyEntity image : images) {
                MyApplication.getmSeletedImg().add(image.getUrl());
            }
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("PHOTO_NUM", maxImages());
            intent.putExtra("SHOW_VIDEO", true);
            intent.putExtra(ForumPublishActivity.BACK_POSITION, blockPosition);
            ((Activity) context).startActivityForResult(intent, ForumPublishActivity.REQUEST_CODE_ADD_PHOTO);
        }

        @Override
        public int getItemCount() {
            return images.size() + (showAdd ? 1 : 0);
        }

        class TileViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView image;
            SimpleDraweeView del;

            TileViewHolder(View itemView) {
                super(itemView);
                image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
                del = (SimpleDraweeView) itemView.findViewById(R.id.icon_pic_del);
            }
        }
    }

    /**
     * The per-block picture limit from the settings, falling back to 9 when the setting is 0 or
     * negative.
     */
    private static int maxImages() {
        int max = BaseSettingManager.getInstance().getBbsUploadNum();
        return max > 0 ? max : 9;
    }
}
