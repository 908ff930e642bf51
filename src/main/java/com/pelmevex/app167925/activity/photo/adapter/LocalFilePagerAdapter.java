/*
 * Shows local image files in a ViewPager, one PhotoDraweeView per path loaded through Fresco. Each
 * page builds a file-scheme request limited to the screen size stored in AppConfig. When the final
 * image is set, the page receives the decoded width and height so zooming uses the real image
 * size. A tap sends the full path list back to the calling activity with RESULT_OK and finishes
 * it. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.pelmevex.app167925.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.photodraweeview.OnPhotoTapListener;
import com.pelmevex.app167925.activity.photo.photodraweeview.PhotoDraweeView;
import com.pelmevex.app167925.callback.AppConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.Serializable;
import java.util.List;

public class LocalFilePagerAdapter extends PagerAdapter {

    private Context context;
    private Activity activity;
    /**
     * Held by reference and sent back whole as the result on tap, so changes made to this list
     * elsewhere reach the caller too.
     */
    private List<String> urls;
    Drawable previewDrawable;
    Drawable loadingDrawable;
    Drawable blackDrawable;
    public LocalFilePagerAdapter(Context context, Activity activity, List<String> urls) {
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
        // Created with the container's context, while the tap handler casts the adapter's context
        // to Activity, so that context has to be an Activity.
        final PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://"+urls.get(position))).setResizeOptions(new ResizeOptions(AppConfig.screenWidth ,AppConfig.screenHeight)).build();
        // Reuses the view's existing controller and auto-plays animated images once they are set.
        photoView.setController(Fresco.newDraweeControllerBuilder().setOldController(photoView.getController()).setAutoPlayAnimations(true).setImageRequest(request).setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>(){
            @Override
            public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable
                    anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // No image info means there is nothing to size against, so the zoom view is left
                // as it is.
                if (imageInfo == null) {
                    return;
                }
                // Passes the decoded pixel size to the zoom view, which it needs to scale and pan
                // correctly.
                photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        }).build());
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                Intent intent = new Intent(); //创建Intent对象
                // The cast to Serializable needs the list's real class to be serializable for
                // putExtra to accept it.
                intent.putExtra("list", (Serializable) urls);  //将列表回传回去
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });

        // If adding the view throws, the error is printed and the view is still returned as the
        // page key.
        try {
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return photoView;

    }
    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone after a data change, so the pager destroys and recreates them
        // all instead of keeping stale pages.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
