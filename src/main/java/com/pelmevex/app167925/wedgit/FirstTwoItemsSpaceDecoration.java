/*
 * Gives the items at layout positions 0 and 1 a fixed 70 dp gap above them and paints each gap
 * white. The gap is reserved in getItemOffsets and filled in onDrawOver, which draws on top of the
 * children. Both steps test the same two positions, so each filled rectangle matches its reserved
 * space.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class FirstTwoItemsSpaceDecoration extends RecyclerView.ItemDecoration
{
    private static int backgroundColor = Color.parseColor("#FFFFFF");
    private Paint paint = new Paint();
    private  int topSpace;

    public FirstTwoItemsSpaceDecoration(Context context)
    {
        // Always 70 dp, converted to pixels with the display density and truncated; this class
        // takes no size argument.
        topSpace = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70f,context.getResources().getDisplayMetrics());
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();
        // Each of the two positions gets the full gap. Every other item keeps the zero offsets
        // from the super call.
        if (position == 0 || position == 1) {
            outRect.set(0, topSpace, 0, 0);
        }
    }


    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        super.onDrawOver(canvas, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // Only attached children are checked, so a gap whose item has scrolled away is not
        // painted.
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = lp.getViewLayoutPosition();
            if (position == 0 || position == 1) {
                drawDivider(canvas, left, right, child, lp, position);
            }
        }


    }

    private void drawDivider(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams params,int position)
    {
        paint.setColor(backgroundColor);
        // Spans from topSpace above the child's outer top edge down to that edge; bottom holds the
        // upper edge here.
        final int top = child.getTop() - params.topMargin ;
        final int bottom = top - topSpace;

        canvas.drawRect(left, bottom, right, top, paint);
    }

}
