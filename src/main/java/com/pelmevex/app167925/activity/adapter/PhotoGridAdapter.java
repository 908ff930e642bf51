/*
 * Shows and edits a photo list that it holds by reference, so every swap or removal here changes
 * the screen's own list. Each cell's height is set to a quarter of the screen width. The drag
 * callbacks change the list: onItemMove swaps two photos and onItemDismiss removes one, putting
 * the add cell back when there is room. After each change it posts a UserProfileState on the
 * application bus so the screen can react.
 */
package com.pelmevex.app167925.activity.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.EditPersonInfoActivity;
import com.pelmevex.app167925.activity.drag.DragItemCallback;
import com.pelmevex.app167925.common.state.UserProfileState;
import com.pelmevex.app167925.entity.my.PhotoInfoEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;

import java.util.Collections;
import java.util.List;

/**
 * The meet card's photo grid: square cells, four to a row, over the list that the screen owns.
 * The cell whose url is EditPersonInfoActivity.CONST_ADD is the add button and has no delete
 * mark. Deleting or moving a photo tells the screen through the bus (UserProfileState 11 with
 * the photo's server id or "0", and 13 after a move).
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> implements DragItemCallback.DragActionListener {
    /**
     * Caps how many entries may remain before the add cell is appended again. A full grid of 12
     * photos has no add cell; deleting one leaves 11 photos, then the add cell makes 12 entries.
     */
    private static final int MAX_PHOTOS = 12;
    private int layoutId;
    private int cellSize;
    private List<PhotoInfoEntity> photos;

    public PhotoGridAdapter(int layoutId, int screenWidth, List<PhotoInfoEntity> photos, Handler handler) {
        this.layoutId = layoutId;
        // Integer division: a width of 1080 gives cells 270 high, and any remainder is dropped.
        this.cellSize = screenWidth / 4;
        this.photos = photos;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The layout params come from inflating against the parent; only their height is
        // overridden.
        view.getLayoutParams().height = cellSize;
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        PhotoInfoEntity photo = photos.get(position);
        // The add cell shows the add icon with its delete mark hidden and returns before any
        // delete listener is set.
        if (EditPersonInfoActivity.CONST_ADD.equals(photo.getUrl())) {
            holder.photoImage.setImageResource(R.mipmap.ic_add_image);
            holder.deleteIcon.setVisibility(View.GONE);
            return;
        }
        // A local path wins over the server url whenever it is non-empty.
        String url = StringUtils.isEmpty(photo.getLoaclUrl()) ? photo.getUrl() : photo.getLoaclUrl();
        ImageUtils.loadImage(holder.itemView.getContext(), holder.photoImage, "" + url);
        holder.deleteIcon.setVisibility(View.VISIBLE);
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because moves and removals shift rows after
                // binding. A NO_POSITION value of -1 is rejected by onItemDismiss's range check.
                onItemDismiss(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition) {
        // The add button stays last.
        int last = photos.size() - 1;
        // When the last entry is the add cell, any move into or out of that slot is ignored. With
        // 3 photos plus the add cell, moving 1 to 3 does nothing. A full grid has no add cell, so
        // every move is allowed.
        if (EditPersonInfoActivity.CONST_ADD.equals(photos.get(last).getUrl()) && (fromPosition == last || toPosition == last)) {
            return;
        }
        // Swaps the two entries in place; the drag callback moves one step at a time.
        Collections.swap(photos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        UserProfileState state = new UserProfileState();
        state.setType(13);
        // Type 13 carries no payload; the new order is already in the shared list.
        MyApplication.getBus().post(state);
    }

    @Override
    public void onItemDismiss(int position) {
        // Rejects positions out of range, including -1, and the add cell itself.
        if (position < 0 || position >= photos.size() || EditPersonInfoActivity.CONST_ADD.equals(photos.get(position).getUrl())) {
            return;
        }
        PhotoInfoEntity removed = photos.remove(position);
        // A full grid had no add button: it comes back once there is room.
        if (photos.isEmpty() || !EditPersonInfoActivity.CONST_ADD.equals(photos.get(photos.size() - 1).getUrl())) {
            if (photos.size() < MAX_PHOTOS) {
                PhotoInfoEntity add = new PhotoInfoEntity();
                add.setUrl(EditPersonInfoActivity.CONST_ADD);
                photos.add(add);
            }
        }
        // A full refresh, because a removal and possibly an append happened together.
        notifyDataSetChanged();
        UserProfileState state = new UserProfileState();
        state.setType(11);
        // The server id is sent only for type 1 photos; other photos send "0". The signature field
        // carries the removed photo's local path.
        state.setNickname(removed.getType() == 1 ? "" + removed.getId() : "0");
        state.setSignature(removed.getLoaclUrl());
        MyApplication.getBus().post(state);
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photoImage;
        ImageView deleteIcon;

        PhotoHolder(View itemView) {
            super(itemView);
            photoImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_photo);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
