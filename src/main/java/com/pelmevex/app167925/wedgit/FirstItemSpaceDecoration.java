/*
 * Pushes the item at layout position 0 down by topSpace pixels and paints that gap white. The
 * colour is drawn in onDrawOver, so it lies on top of the list's children. The offset and the
 * paint both key on the same position, so the filled rectangle matches the reserved space exactly.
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

public class FirstItemSpaceDecoration extends RecyclerView.ItemDecoration
{
    private static int backgroundColor = Color.parseColor("#FFFFFF");
    private Paint paint = new Paint();
    private  int topSpace;

    /**
     * topSpace is in dp; a value of 0 selects 70 dp. The value is converted to pixels with the
     * display density and truncated. Example: at density 3, 70 dp becomes 210 px.
     */
    public FirstItemSpaceDecoration(Context context,float topSpace)
    {
        this.topSpace = topSpace==0?(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70f,context.getResources().getDisplayMetrics()):
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topSpace ,context.getResources().getDisplayMetrics());
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Uses the layout position, not the adapter position, so the gap follows whatever item is
        // laid out first.
        int position = lp.getViewLayoutPosition();
        // Every other item keeps the zero offsets set by the super call.
        if (position == 0) {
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

        // Only attached children are visited, so nothing is painted once the first item has
        // scrolled out of view.
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = lp.getViewLayoutPosition();
            if (position == 0) {
                drawDivider(canvas, left, right, child, lp, position);
            }
        }


    }

    private void drawDivider(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams params,int position)
    {
        paint.setColor(backgroundColor);
        // The rectangle runs from topSpace above the child's outer top edge down to that edge;
        // despite its name, bottom holds the upper edge. Example: child top 210, margin 0,
        // topSpace 210 gives rows 0 to 210.
        final int top = child.getTop() - params.topMargin;
        final int bottom = top - topSpace;

        canvas.drawRect(left, bottom, right, top, paint);
    }

}
