package com.pelmevex.app167925.wedgit.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the two-column count-down cards: a gap between the two columns and between the
 * rows, none on the outer edges.
 */
public class CountDownItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPAN_COUNT = 2;
    private static final int GAP_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = (int) (GAP_DP * parent.getResources().getDisplayMetrics().density + 0.5f);
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        boolean leftColumn = position % SPAN_COUNT == 0;
        outRect.left = leftColumn ? 0 : gap / 2;
        outRect.right = leftColumn ? gap / 2 : 0;
        outRect.top = position >= SPAN_COUNT ? gap : 0;
    }
}
