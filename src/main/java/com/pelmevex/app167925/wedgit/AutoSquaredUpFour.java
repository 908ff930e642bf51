/*
 * Lays out up to four pictures inside a square whose side is the width it is given. setDatas
 * reuses, adds or removes picture views so their number matches the list, then asks for a new
 * layout. onMeasure sizes each child from the count and its index, and onLayout places it at a
 * matching corner, with a fixed gap between cells.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Up to four pictures of a post in one square: one fills it, two stand side by side, three put
 * one on the left and two stacked on the right, four make a 2x2 grid.
 */
public class AutoSquaredUpFour extends ViewGroup {

    /**
     * Gap between cells: 2dp rounded to pixels, so at a density of 3 it is (int) 6.5 = 6.
     */
    private final int gap;

    public AutoSquaredUpFour(Context context) {
        this(context, null);
    }

    public AutoSquaredUpFour(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSquaredUpFour(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The pictures' addresses; only the first four are shown.
     */
    public void setDatas(List<String> urls) {
        // A null list counts as empty, and a longer list is cut to four.
        int count = urls == null ? 0 : Math.min(urls.size(), 4);
        // Existing views are kept and only the shortfall is added or the extras are removed from
        // the end, so a reused cell does not rebuild all four views.
        while (getChildCount() < count) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setClickable(false);
            addView(image);
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            ((SimpleDraweeView) getChildAt(i)).setImageURI(Uri.parse("" + urls.get(i)));
        }
        // The child count may have changed, and the cell sizes depend on it, so measurement must
        // run again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is read; the height spec is ignored and the view is always square.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // With size 1000 and gap 6, half is (1000 - 6) / 2 = 497, so two halves plus the gap fill
        // the side exactly.
        int half = (size - gap) / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int w = count == 1 ? size : half;
            // Full height for one or two pictures and for the left picture of three; half height
            // for the rest.
            int h = count == 1 || count == 2 || (count == 3 && i == 0) ? size : half;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = r - l;
        int half = (size - gap) / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left;
            int top;
            if (count == 4) {
                // Four: indexes 0..3 go to (0,0), (503,0), (0,503), (503,503) for half 497 and gap
                // 6.
                left = (i % 2) * (half + gap);
                top = (i / 2) * (half + gap);
            } else if (count == 3) {
                // Three: index 0 is the tall left cell; 1 and 2 stack on the right at tops 0 and
                // 503.
                left = i == 0 ? 0 : half + gap;
                top = i == 2 ? half + gap : 0;
            } else {
                // One or two: cells sit side by side from the left edge at the top.
                left = i * (half + gap);
                top = 0;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
