package com.pelmevex.app167925.photoview.PhotoImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A zoomable picture of the picture viewer. load takes an address or a file: an address is
 * fetched into the image pipeline's disk cache first. The file-ready listener gets the picture's file (to
 * save it); a tap and a long press go to their listeners.
 */
public class PhotoImageView extends PhotoView {

    public interface OnTapListener {
        void onTap();
    }

    public interface OnFileReadyListener {
        void onFileReady(File file, String url);
    }

    public interface OnImageLongClickListener {
        void onImageLongClick();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnFileReadyListener fileReadyListener;

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTapListener(final OnTapListener listener) {
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onTap();
            }
        });
    }

    public void setOnFileReadyListener(OnFileReadyListener listener) {
        this.fileReadyListener = listener;
    }

    public void setOnImageLongClickListener(final OnImageLongClickListener listener) {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onImageLongClick();
                return true;
            }
        });
    }

    public void load(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = fileOf(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File ready = file;
                final Bitmap bitmap = ready == null ? null : decode(ready);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            setImageBitmap(bitmap);
                        }
                        if (fileReadyListener != null) {
                            fileReadyListener.onFileReady(bitmap == null ? null : ready, url);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The picture's file: the local file itself, or the address's file in the image pipeline's disk cache.
     */
    private File fileOf(String url) throws Exception {
        if (url.startsWith("file://")) {
            return new File(url.substring("file://".length()));
        }
        if (!url.startsWith("http")) {
            return new File(url);
        }
        // fetched through the app's image pipeline into its disk cache, where saving the picture finds it
        ImageRequest request = ImageRequest.fromUri(url);
        try {
            DataSources.waitForFinalResult(Fresco.getImagePipeline().prefetchToDiskCache(request, null));
        } catch (Throwable e) {
            throw new Exception(e);
        }
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        FileBinaryResource cached = null;
        // the pipeline writes the fetched bytes to the disk cache on its own thread just after the fetch ends
        for (int wait = 0; cached == null && wait < 50; wait++) {
            cached = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
            if (cached == null) {
                Thread.sleep(20);
            }
        }
        return cached == null ? null : cached.getFile();
    }

    /**
     * Decodes the file at most twice the screen's size.
     */
    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int limit = 2 * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (options.outWidth / sample > limit || options.outHeight / sample > limit) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
