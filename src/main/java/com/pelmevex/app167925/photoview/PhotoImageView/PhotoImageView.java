package com.pelmevex.app167925.photoview.PhotoImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A zoomable picture of the picture viewer. load takes an address or a file: an address is
 * downloaded into the app's cache first. The file-ready listener gets the picture's file (to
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
     * The picture's file: the local file itself, or the cached download of the address.
     */
    private File fileOf(String url) throws Exception {
        if (url.startsWith("file://")) {
            return new File(url.substring("file://".length()));
        }
        if (!url.startsWith("http")) {
            return new File(url);
        }
        File dir = new File(getContext().getCacheDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (!file.exists() || file.length() == 0) {
            File part = new File(dir, file.getName() + ".part");
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            part.renameTo(file);
        }
        return file;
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
