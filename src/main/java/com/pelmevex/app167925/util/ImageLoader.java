package com.pelmevex.app167925.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** Shows images in Fresco views, optionally decoded at a smaller size. */
public class ImageLoader {

    public static void load(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url == null ? "" : url));
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        load(view, url);
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        load(view, url);
    }

    /** Decodes the image at about width x height pixels, to save memory. */
    public static void load(SimpleDraweeView view, String url, int width, int height) {
        if (width <= 0 || height <= 0) {
            load(view, url);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    public static void loadResized(SimpleDraweeView view, String url, int width, int height) {
        load(view, url, width, height);
    }

    /** At the view's own size once known, else as the image comes. */
    public static void loadResized(SimpleDraweeView view, String url) {
        load(view, url, view.getWidth(), view.getHeight());
    }
}
