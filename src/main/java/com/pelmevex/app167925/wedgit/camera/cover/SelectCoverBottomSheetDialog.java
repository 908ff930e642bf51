/*
 * Builds a bottom sheet with a confirm button above a row of COVER_COUNT equal-width frame slots.
 * setData refills the row, and a background thread reads frames of the video and posts each bitmap
 * to the main thread. Tapping a slot selects it (full opacity, the others half) and reports a
 * preview. Confirm reports the selected index and dismisses the sheet. dataGeneration ties each
 * background run to the setData call that started it, so frames from an earlier call are dropped.
 */
package com.pelmevex.app167925.wedgit.camera.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * Bottom sheet for choosing a video's cover: COVER_COUNT frames taken evenly between the start
 * and the end of the video, in a row. Tapping a frame previews it (onCoverPreview with its index);
 * the confirm button chooses the last previewed frame (onCoverSelected) and closes the sheet.
 */
public class SelectCoverBottomSheetDialog extends BottomSheetDialog {

    public static final int COVER_COUNT = 8;

    public interface OnCoverSelectListener {
        void onCoverSelected(int index);

        void onCoverPreview(int index);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout frameRow;
    private OnCoverSelectListener listener;
    private int selectedIndex;
    private int dataGeneration;

    public SelectCoverBottomSheetDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.widget_white);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.widget_confirm);
        confirm.setTextColor(context.getResources().getColor(R.color.widget_accent));
        confirm.setTextSize(16);
        confirm.setGravity(Gravity.RIGHT);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCoverSelected(selectedIndex);
                }
                dismiss();
            }
        });
        content.addView(confirm);
        frameRow = new LinearLayout(context);
        frameRow.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(frameRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (64 * context.getResources().getDisplayMetrics().density)));
        setContentView(content);
    }

    public void setOnCoverSelectListener(OnCoverSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the frames of the video between start and end (milliseconds) in the background.
     */
    public void setData(final String videoPath, final long start, final long end) {
        // The generation is incremented and captured before the thread starts. A frame posted by
        // an earlier call then finds a different value on the main thread and is dropped, so
        // calling setData again while frames load cannot mix two videos.
        final int generation = ++dataGeneration;
        frameRow.removeAllViews();
        for (int i = 0; i < COVER_COUNT; i++) {
            final int index = i;
            ImageView frame = new ImageView(getContext());
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.setBackgroundResource(R.color.widget_divider);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        listener.onCoverPreview(index);
                    }
                }
            });
            frameRow.addView(frame, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Selection resets to the first slot for each new video, so confirming without a tap
        // chooses index 0.
        select(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    for (int i = 0; i < COVER_COUNT; i++) {
                        // Frames are spread evenly from start and never reach end: start 0 and end
                        // 8000 give 0, 1000, ..., 7000 ms. Multiplying before dividing keeps the
                        // fraction in long arithmetic.
                        long timeMs = start + (end - start) * i / COVER_COUNT;
                        // getFrameAtTime takes microseconds, hence the times 1000.
                        // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can lie away
                        // from the requested time.
                        final Bitmap bitmap = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        final int index = i;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The child-count check guards against a row that has been
                                // cleared. A null bitmap, where no frame was found, leaves the
                                // slot showing its divider background.
                                if (generation == dataGeneration && bitmap != null && index < frameRow.getChildCount()) {
                                    ((ImageView) frameRow.getChildAt(index)).setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    // A failing source or read stops the remaining frames, and slots already
                    // filled keep their images.
                    e.printStackTrace();
                } finally {
                    // The retriever is released whether or not reading failed.
                    try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }
        }).start();
    }

    /**
     * Sets the opacity of every slot. It runs on the main thread, from setData and from slot taps.
     */
    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < frameRow.getChildCount(); i++) {
            frameRow.getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
