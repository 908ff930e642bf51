/*
 * Reserves and paints a band of fixed height under certain rows of the info flow. Both
 * getItemOffsets and onDraw ask endsModuleWithLine, which maps a list position to its module by
 * summing the modules' row counts. Because both use the same test, the space reserved and the band
 * painted always fall under the same rows.
 */
package com.pelmevex.app167925.base.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

import java.util.List;

/** A gap in the page colour under the last row of each module whose line is 1. */
public class ModuleDivider extends RecyclerView.ItemDecoration {
    /**
     * Held by reference, not copied. Positions are counted in this list's order, so the list must
     * name the modules in the order their rows appear.
     */
    private final List<QfModuleAdapter> modules;
    private final int height;
    private final Paint paint = new Paint();

    public ModuleDivider(Context context, List<QfModuleAdapter> modules) {
        this.modules = modules;
        this.height = ResourceUtils.dp2px(context, 8f);
        paint.setColor(ContextCompat.getColor(context, R.color.color_page_bg));
    }

    /** Whether the row at this list position is the last one of a module with a line. */
    private boolean endsModuleWithLine(int position) {
        // Walks the modules, each covering positions start up to end minus one. For example, row
        // counts 3 and 2 give ranges 0–2 and 3–4, so only positions 2 and 4 can end a module, and
        // any position past 4 falls through to false.
        int start = 0;
        for (QfModuleAdapter module : modules) {
            int end = start + module.getItemCount();
            if (position < end) {
                return position == end - 1 && module.getLine() == 1;
            }
            start = end;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The band is reserved only at the bottom edge, and a view whose position is NO_POSITION
        // gets no offset at all.
        outRect.set(0, 0, 0, position != RecyclerView.NO_POSITION && endsModuleWithLine(position) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && endsModuleWithLine(position)) {
                // Paints inside the space getItemOffsets reserved, from the child's bottom down by
                // height, and within the parent's left and right padding.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + height, paint);
            }
        }
    }
}
