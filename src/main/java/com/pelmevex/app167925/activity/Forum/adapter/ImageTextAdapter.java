package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.os.Handler;

import com.pelmevex.app167925.entity.forum.AddImgTextEntity;

import java.util.List;

/**
 * The text-and-image blocks of a reply, under the names the reply screen calls them by.
 */
public class ImageTextAdapter extends ImgTextAdapter {

    public ImageTextAdapter(Context context, List<AddImgTextEntity> items, int type, Handler handler) {
        super(context, items, type, handler);
    }

    public void insertMention(String nickname, int userId, int start) {
        insertAt(nickname, userId, start);
    }

    public void refreshItem(int position) {
        refreshImages(position);
    }

    public void updateItem(int position, int state) {
        updateItemState(position, state);
    }
}
