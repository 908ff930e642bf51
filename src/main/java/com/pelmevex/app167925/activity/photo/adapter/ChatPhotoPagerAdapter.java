/*
 * Pages a list of image URLs as zoomable PhotoImageView pages for the chat photo viewer. Each page
 * loads its URL, and a tap sends message 1203 to the activity's handler rather than acting itself.
 * Once the image file is ready and not null, a long press opens the shared save dialog for that
 * file. Pages are built fresh in instantiateItem and removed in destroyItem without any cache.
 */
package com.pelmevex.app167925.activity.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveChatActivity;
import com.pelmevex.app167925.photoview.PhotoImageView.PhotoImageView;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.wedgit.dialog.ImageActionDialog;

import java.io.File;
import java.util.List;

public class ChatPhotoPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, so getCount follows whatever size this list has when the pager asks.
     */
    private List<String> urls;
    private PhotoSeeAndSaveChatActivity.ActivityHandler handler;
    /**
     * One dialog for all pages; each long press sets its own file and name just before showing it.
     */
    private ImageActionDialog saveDialog;
    public ChatPhotoPagerAdapter(Context context, List<String> urls, PhotoSeeAndSaveChatActivity.ActivityHandler handler) {
        this.context = context;
        this.urls = urls;
        this.handler = handler;
        saveDialog = new ImageActionDialog(context);
    }
    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoImageView photoView = new PhotoImageView(context);
        photoView.load(urls.get(position));
        photoView.setOnTapListener(new PhotoImageView.OnTapListener() {
            @Override
            public void onTap() {
                // The tap only sends message 1203; the activity's handler decides what happens
                // next.
                handler.sendEmptyMessage(1203);
            }
        });
        photoView.setOnFileReadyListener(new PhotoImageView.OnFileReadyListener() {
            @Override
            public void onFileReady(final File file, final String name) {
                LogUtil.debug("onFileReady");
                // A null file leaves long press unwired, so there is nothing to save until a real
                // file is ready.
                if (file != null) {
                    photoView.setOnImageLongClickListener(new PhotoImageView.OnImageLongClickListener() {
                        @Override
                        public void onImageLongClick() {
                            LogUtil.debug("url====>" +name);
                            // name is the second value passed to onFileReady and goes to the
                            // dialog alongside the file.
                            saveDialog.setImageFile(file, name);
                            saveDialog.showDialog();
                        }
                    });
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;

    }

}
