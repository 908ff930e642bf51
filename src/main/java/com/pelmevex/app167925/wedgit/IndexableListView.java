/*
 * Draws the adapter's section labels in a strip of indexWidth along the right edge, spaced evenly
 * over the padded height, and turns touches in that strip into jumps. sections() is read again on
 * every draw and touch, so a new adapter or section list shows on the next frame.
 * onInterceptTouchEvent takes strip touches away from the rows, and onTouchEvent maps the touch
 * height to a section and selects that section's position.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.pelmevex.app167925.R;

/**
 * ListView with an index down its right edge: the sections of its adapter (a SectionIndexer,
 * e.g. the letters A-Z). Touching or sliding along the index jumps to that section.
 */
public class IndexableListView extends ListView {

    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of the index strip in pixels (20dp); drawing and touch handling both use it.
     */
    private final float indexWidth;

    public IndexableListView(Context context) {
        this(context, null);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        indexWidth = 20 * density;
        indexPaint.setTextSize(11 * density);
        indexPaint.setTextAlign(Paint.Align.CENTER);
        indexPaint.setColor(getResources().getColor(R.color.widget_text_gray));
    }

    /**
     * Returns an empty array, never null, when the adapter is not a SectionIndexer or has no
     * sections, so callers only need to test the length.
     */
    private Object[] sections() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) adapter).getSections();
            return sections == null ? new Object[0] : sections;
        }
        return new Object[0];
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Object[] sections = sections();
        if (sections.length == 0) {
            return;
        }
        // Padded height divided evenly: 1000px with no padding and 26 sections gives about 38.5px
        // per label.
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) sections.length;
        float x = getWidth() - indexWidth / 2;
        for (int i = 0; i < sections.length; i++) {
            float y = getPaddingTop() + cellHeight * i + (cellHeight - indexPaint.ascent() - indexPaint.descent()) / 2;
            canvas.drawText(String.valueOf(sections[i]), x, y, indexPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch in the strip is taken from the rows only while there are sections; otherwise the
        // list handles it as usual.
        if (sections().length > 0 && ev.getX() > getWidth() - indexWidth) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] sections = sections();
        if (sections.length > 0 && ev.getX() > getWidth() - indexWidth) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // Fraction of the padded height times the section count: with the same 1000px, y
                // 500 gives 13, the fourteenth section. The clamp keeps drags above or below the
                // list on the first or last section.
                int section = (int) ((ev.getY() - getPaddingTop()) / (getHeight() - getPaddingTop() - getPaddingBottom())
                        * sections.length);
                section = Math.max(0, Math.min(sections.length - 1, section));
                // The cast holds here because sections() is non-empty only for a SectionIndexer
                // adapter.
                setSelection(((SectionIndexer) getAdapter()).getPositionForSection(section));
            }
            // Every action in the strip is consumed, including up, so the list itself does not
            // scroll.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
