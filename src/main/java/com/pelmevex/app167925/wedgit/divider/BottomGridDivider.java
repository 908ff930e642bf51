package com.pelmevex.app167925.wedgit.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of a grid: a line of the given colour and width between the columns and under each
 * row but the last, the lines inset by the left and right margins.
 */
public class BottomGridDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int marginLeft;
    private final int marginRight;
    private final int spanCount;

    public BottomGridDivider(int color, int size, int marginLeft, int marginRight, int spanCount) {
        paint.setColor(color);
        this.size = size;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.spanCount = Math.max(1, spanCount);
    }

    private boolean inLastRow(int position, int count) {
        int lastRowStart = count - ((count - 1) % spanCount) - 1;
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int column = position % spanCount;
        // Each column gives up the same share of the gaps, so the cells keep equal widths.
        outRect.left = column * size / spanCount;
        outRect.right = size - (column + 1) * size / spanCount;
        outRect.bottom = position >= 0 && inLastRow(position, count) ? 0 : size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            if (!inLastRow(position, state.getItemCount())) {
                c.drawRect(child.getLeft() + marginLeft, child.getBottom(), child.getRight() - marginRight,
                        child.getBottom() + size, paint);
            }
            if (position % spanCount != spanCount - 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
