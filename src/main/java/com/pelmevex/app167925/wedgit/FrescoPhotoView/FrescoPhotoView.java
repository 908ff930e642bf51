/*
 * Full-screen zoomable image viewer that downloads one image URL through the Fresco pipeline.
 * Construction sets up the paint, a single-thread executor and a save dialog, then starts the
 * download with the loading flag set. While loading, onDraw paints a black screen with a pulsing
 * white circle driven by circleAnimator. When the decoded bitmap arrives on the executor thread, a
 * copy is posted to the UI thread and shown, and the animation stops. The image's disk cache file,
 * if any, is then looked up and handed with the URL to the dialog on long press.
 */
package com.pelmevex.app167925.wedgit.FrescoPhotoView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.dialog.ImageActionDialog;
import com.pelmevex.app167925.wedgit.photoview.PhotoView;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrescoPhotoView extends PhotoView {
    private Paint paint;
    /**
     * Current dot radius; 0 means no animation is running, which onDraw takes as the signal to
     * start one.
     */
    private float circleRadius = 0.0F;

    /**
     * True from construction until the first decoded bitmap is shown.
     */
    private boolean loading = true;
    private ObjectAnimator circleAnimator;
    private ExecutorService executor;
    private ImageActionDialog saveDialog;
    private String imageUrl;
    private Context context;

    public FrescoPhotoView(Context context, AttributeSet attrs) {
        // Both shorter constructors pass null attributes on, and this one loads an empty URL.
        this(context, null, "");
    }

    public FrescoPhotoView(Context context, AttributeSet attrs, String imageUrl) {
        this(context, null, 0, imageUrl);

    }

    public FrescoPhotoView(Context context, AttributeSet attrs, int defStyle, String imageUrl) {
        super(context, attrs, defStyle);
        this.context = context;
        this.imageUrl = imageUrl;
        setup();
    }


    private void setup() {
        this.paint = new Paint();
        paint.setColor(-1);
        paint.setAntiAlias(true);

        setBackgroundColor(Color.BLACK);
        // Pipeline callbacks are delivered on this one background thread, one at a time.
        this.executor = Executors.newSingleThreadExecutor();
        this.saveDialog = new ImageActionDialog(getContext());

        loadImage();
    }

    private void loadImage() {
        showLoading();
        downloadImage(context, Uri.parse(imageUrl));
    }

    public void showLoading() {
        loading = true;
        invalidate();
    }

    private void hideLoading() {
        loading = false;
        stopCircleAnimation();
    }

    private void stopCircleAnimation() {
        if (circleAnimator != null) {
            circleAnimator.cancel();
            circleAnimator = null;
        }
        // Resetting to 0 lets a later onDraw restart the animation while loading is still true,
        // for example after the view is reattached.
        circleRadius = 0.0F;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCircleAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A RuntimeException from the parent's drawing is ignored so the loading overlay below
        // still draws.
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
        }

        if (loading) {
            this.paint.setColor(Color.BLACK);
            // Covers the whole screen size rather than the view bounds.
            canvas.drawRect(0, 0, ResourceUtils.getScreenWidth(context), ResourceUtils.getScreenHeight(context), paint);

            // The first loading frame only starts the animator; later frames draw the circle at
            // the animated radius, centred on the screen.
            if (circleRadius == 0.0F) {
                startCircleAnimation();
            } else {
                this.paint.setColor(-1);
                canvas.drawCircle(ResourceUtils.getScreenWidth(context) * 0.5F, 0.5F * ResourceUtils.getScreenHeight(context), circleRadius, paint);
            }
        }
    }

    private void startCircleAnimation() {
        if (circleAnimator != null) {
            return;
        }
        // The radius goes from width/20 to width/40 and back in 1500 ms, repeating forever; on a
        // 1080 px wide screen that is 54, 27, 54 px. The update listener copies each value into
        // circleRadius and redraws.
        ObjectAnimator test = ObjectAnimator.ofFloat(this, "circle",
                new float[]{ResourceUtils.getScreenWidth(context) / 20F, ResourceUtils.getScreenWidth(context) / 40F, ResourceUtils.getScreenWidth(context) / 20F}).setDuration(1500);
        test.setRepeatCount(-1);
        test.start();
        circleAnimator = test;
        test.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrescoPhotoView.this.circleRadius = ((Float) animation.getAnimatedValue());
                FrescoPhotoView.this.invalidate();
            }
        });
    }

    public void downloadImage(Context context, Uri uri) {
        submitRequest(context, uri, new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                // Intermediate results are ignored; only the final one is used.
                if (!dataSource.isFinished()) {
                    return;
                }

                CloseableReference<CloseableBitmap> closeableImage = dataSource.getResult();
                if (closeableImage != null) {
                    // The clone keeps the bitmap alive while it is copied; both references are
                    // closed in finally.
                    CloseableReference<CloseableBitmap> immutableImage = closeableImage.clone();
                    try {
                        final Bitmap source = immutableImage.get().getUnderlyingBitmap();
                        if (source != null && !source.isRecycled()) {
                            // Copied so the posted runnable does not depend on the references
                            // closed below.
                            final Bitmap bitmap = source.copy(source.getConfig(), false);
                            // Views must be changed on the UI thread, while this callback runs on
                            // the executor.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    FrescoPhotoView.this.setImageBitmap(bitmap);
                                    FrescoPhotoView.this.getAttacher().update();
                                    hideLoading();
                                    ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
                                    // Looks up the main disk cache entry for the same URL.
                                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, this);
                                    final FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                                    // Without a cache file (e.g. served from memory), the save
                                    // dialog fetches the picture from its address.
                                    final File file;
                                    if (resource != null) {
                                        File cachedFile = resource.getFile();

                                        String fileName = cachedFile.getName();
                                        // Replaces the last three characters of the file name with
                                        // jpg, e.g. x.tmp becomes x.jpg; if the rename fails, the
                                        // original file is kept.
                                        File renamed = new File(cachedFile.getParentFile(), fileName.substring(0, fileName.length() - 3) + "jpg");
                                        file = cachedFile.renameTo(renamed) ? renamed : cachedFile;
                                    } else {
                                        file = null;
                                    }

                                    getAttacher().setOnLongClickListener(new OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            saveDialog.setImage(file, imageUrl);
                                            saveDialog.showDialog();
                                            // Returning false leaves the long press unconsumed.
                                            return false;
                                        }
                                    });
                                }
                            });
                        }
                    } finally {
                        closeableImage.close();
                        immutableImage.close();
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // On failure the data source is closed and loading stays true, so the circle keeps
                // animating.
                dataSource.close();
            }
        });
    }

    public void submitRequest(Context context, Uri uri, DataSubscriber dataSubscriber) {
        //noinspection unchecked
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), context).subscribe(dataSubscriber, this.executor);
    }
}
