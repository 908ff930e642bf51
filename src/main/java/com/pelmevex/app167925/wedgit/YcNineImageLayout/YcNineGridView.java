/*
 * Keeps at most nine attachments and one SimpleDraweeView child per attachment, all rebuilt by
 * each setData. Measuring derives a square cell size from the width and the count, and layout
 * places the children row by row by index using each child's measured size. The grid shape comes
 * only from columns(), which both passes call.
 */
package com.pelmevex.app167925.wedgit.YcNineImageLayout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures of a pai post in a grid: one picture alone is shown large, four make a 2x2
 * grid, other counts three to a row. Tapping a picture opens the post's pictures in the viewer
 * at that picture. Animated pictures play only when asked to.
 */
public class YcNineGridView extends ViewGroup {

    /**
     * Space between cells in pixels: 3 dp rounded to the nearest pixel.
     */
    private final int gap;
    private List<AttachesEntity> attaches = new ArrayList<>();

    public YcNineGridView(Context context) {
        this(context, null);
    }

    public YcNineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YcNineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the post's pictures; playAnimated lets animated pictures play. isAd is the post's ad
     * flag: an ad's pictures open the post's link, not the viewer, so they are not clickable here.
     */
    public void setData(InfoFlowPaiEntity entity, boolean playAnimated, int isAd) {
        removeAllViews();
        // A fresh list on each call; the click handlers read this field when tapped and pass it
        // whole to the viewer.
        attaches = new ArrayList<>();
        if (entity != null && entity.getAttaches() != null) {
            for (AttachesEntity attach : entity.getAttaches()) {
                // Attachments after the ninth are skipped.
                if (attaches.size() < 9) {
                    attaches.add(attach);
                }
            }
        }
        for (int i = 0; i < attaches.size(); i++) {
            final int position = i;
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("" + attaches.get(i).getUrl()))
                    .setAutoPlayAnimations(playAnimated)
                    .build());
            if (isAd != 1) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotoSeeAndSaveActivity.class);
                        intent.putExtra(PhotoSeeAndSaveActivity.PHOTO_LIST, (Serializable) attaches);
                        // position is the index in the trimmed list, so the viewer opens on the
                        // tapped picture.
                        intent.putExtra(PhotoSeeAndSaveActivity.POSITION, position);
                        getContext().startActivity(intent);
                    }
                });
            }
            addView(image);
        }
        requestLayout();
    }

    public void bindData(InfoFlowPaiEntity entity, boolean playAnimated, int isAd) {
        setData(entity, playAnimated, isAd);
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        // The cell is always a third of the width minus two gaps, even for the 2x2 case, so four
        // pictures take two thirds of the width; at width 300 and gap 3 the cell is 98. A single
        // picture takes two cells plus the gap between them, 199.
        int cell = (width - 2 * gap) / 3;
        if (count == 1) {
            cell = cell * 2 + gap;
        }
        // Ceiling division of the count by the columns: 5 pictures in 3 columns give 2 rows and a
        // height of 2 * 98 + 3 = 199.
        int rows = (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Using the child's own measured width lets the single picture, which was measured
            // larger, lay out with its bigger cell.
            int left = (i % columns) * (cell + gap);
            int top = (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
