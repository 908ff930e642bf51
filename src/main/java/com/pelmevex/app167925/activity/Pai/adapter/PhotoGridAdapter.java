/*
 * Shows a grid of picture tiles over a list the caller owns. setPhotos refills that list with the
 * chosen paths and appends the ADD marker while there is room. getView then draws each entry
 * either as the add icon or as the picture at its path or URI. The listener is kept for the screen
 * to reach through setListener.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;

import java.util.List;

/**
 * The publisher's picture grid over the screen's list of paths; the entry "add" is the tile
 * that adds pictures (shown while fewer than nine are chosen).
 */
public class PhotoGridAdapter extends BaseAdapter {

    public static final String ADD = "add";
    public static final int MAX_PHOTOS = 9;

    public interface PhotoGridListener {
        void onAddClick();
    }

    private Context context;
    /**
     * The caller's list is used directly, not copied, so setPhotos clears and refills that same
     * list.
     */
    private List<String> photos;
    private PhotoGridListener listener;

    public PhotoGridAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setListener(PhotoGridListener listener) {
        this.listener = listener;
    }

    public void setPhotos(List<String> selected) {
        photos.clear();
        photos.addAll(selected);
        // Example: 9 selected paths give 9 entries and no ADD tile, while 3 give 4 entries with
        // ADD last. An empty selection leaves only the ADD tile.
        if (photos.size() < MAX_PHOTOS) {
            photos.add(ADD);
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pai_photo_grid, parent, false);
        }
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.sdv_photo);
        String path = photos.get(position);
        if (ADD.equals(path)) {
            image.setImageURI(Uri.parse("res:///" + R.mipmap.ic_add_image));
        } else {
            image.setImageURI(path.startsWith("/") ? Uri.parse("file://" + path) : Uri.parse(path));
        }
        return convertView;
    }
}
