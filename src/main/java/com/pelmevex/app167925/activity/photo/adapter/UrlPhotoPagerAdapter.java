/*
 * Shows remote images as zoomable PhotoImageView pages, one per URL in the given list. A tap sets
 * RESULT_OK with no data on the hosting activity and finishes it. getItemPosition always returns
 * POSITION_NONE, so a data change rebuilds every page.
 */
package com.pelmevex.app167925.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.photoview.PhotoImageView.PhotoImageView;

import java.util.List;

public class UrlPhotoPagerAdapter  extends PagerAdapter {

    private Context context;
    private Activity activity;
    /**
     * Held by reference; getCount reads its current size every time.
     */
    private List<String> urls;
    Drawable previewDrawable;
    Drawable loadingDrawable;
    Drawable blackDrawable;
    public UrlPhotoPagerAdapter(Context context, Activity activity, List<String> urls) {
        this.context = context;
        this.activity = activity;
        this.urls = urls;
        previewDrawable = ContextCompat.getDrawable(context, R.mipmap.preview_default);
        loadingDrawable = new com.facebook.drawee.drawable.AutoRotateDrawable(ContextCompat.getDrawable(context, R.mipmap.loading_01), 1000);
        blackDrawable = ContextCompat.getDrawable(context, R.color.black);
    }
    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a new PhotoImageView loaded from the URL at this position; nothing is
        // cached between pages.
        PhotoImageView photoView = new PhotoImageView(context);
        photoView.load(""+urls.get(position));
        photoView.setOnTapListener(new PhotoImageView.OnTapListener() {
            @Override
            public void onTap() {
                ((Activity)context).setResult(Activity.RESULT_OK);
                ((Activity)context).finish();
            }
        });
        // Attached at full width and height so each page fills the pager.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;

    }
    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, at the cost of
     * reloading each visible image.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
