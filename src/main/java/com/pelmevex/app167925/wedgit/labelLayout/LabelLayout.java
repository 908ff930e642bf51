/*
 * Builds one label view per tag and places the labels left to right, starting a new row when the
 * next label would pass the inner width. Each label keeps its selected state with its own click
 * listener. The colour counter is shared by all labels of the current set and restarts when a new
 * set is shown. Selected colours are written back into the TagsData objects, so the caller's list
 * reflects the choices. onMeasure and onLayout repeat the same wrapping walk, so a change to one
 * must be made in the other.
 */
package com.pelmevex.app167925.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.my.TagsData;

import java.util.List;

/**
 * Labels laid out in rows, wrapping at the right edge. setLabels shows a user's labels in their
 * colours; setTags shows labels to choose from: a tap selects a label (it takes the next of four
 * colours) or unselects it, and tells the listener. A label that comes with colours starts
 * selected.
 */
public class LabelLayout extends ViewGroup {

    private static final int[] BACKGROUNDS = {R.drawable.label_selected_fffa9a9, R.drawable.label_selected_15bfff,
            R.drawable.label_selected_50d165, R.drawable.label_selected_ff961b};
    private static final int[] TEXT_COLORS = {R.color.widget_label_pink, R.color.widget_label_blue,
            R.color.widget_label_green, R.color.widget_label_orange};

    /**
     * Gap in pixels, 8dp, used both between labels in a row and between rows.
     */
    private final int spacing;
    private OnLabelSelectedListener listener;
    private int colorIndex;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = LabelLayoutUtils.dp2px(context, 8);
    }

    public void setOnLabelSelectedStateChangedListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A user's labels in their own colours; selectable makes them choosable like setTags.
     */
    public void setLabels(List<TagsData> tags, boolean selectable) {
        showTags(tags, selectable);
    }

    public void setTags(List<TagsData> tags, boolean selectable) {
        showTags(tags, selectable);
    }

    /**
     * Old labels are dropped and the colour cycle restarts; a null list leaves the layout empty.
     */
    private void showTags(List<TagsData> tags, boolean selectable) {
        removeAllViews();
        colorIndex = 0;
        if (tags == null) {
            return;
        }
        for (final TagsData tag : tags) {
            final SingleLabelTextView label = new SingleLabelTextView(getContext());
            label.setText(tag.getName());
            // A one-element array, so the click listener can change the state the label starts
            // with.
            final boolean[] selected = {tag.getBackground() != 0};
            paint(label, tag, selected[0]);
            if (selectable) {
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selected[0] = !selected[0];
                        if (selected[0]) {
                            // colorIndex only grows, even on unselect, so colours follow the order
                            // of selection. Selecting A then B gives pink and blue; unselecting A
                            // and selecting it again gives green.
                            tag.setBackground(BACKGROUNDS[colorIndex % BACKGROUNDS.length]);
                            tag.setTextColor(TEXT_COLORS[colorIndex % TEXT_COLORS.length]);
                            colorIndex++;
                        }
                        paint(label, tag, selected[0]);
                        // The listener gets the tag's colours before they are cleared below, so
                        // onDeselected still receives the colours the label had. The zeroed
                        // colours then mark the tag unselected if the same data is shown again.
                        if (listener != null) {
                            if (selected[0]) {
                                listener.onSelected(tag.getId(), tag.getName(), tag.getTextColor(), tag.getBackground());
                            } else {
                                listener.onDeselected(tag.getId(), tag.getName(), tag.getTextColor(), tag.getBackground());
                            }
                        }
                        if (!selected[0]) {
                            tag.setBackground(0);
                            tag.setTextColor(0);
                        }
                    }
                });
            }
            addView(label);
        }
    }

    private void paint(SingleLabelTextView label, TagsData tag, boolean selected) {
        // A selected tag without a background falls back to the unselected look; a missing text
        // colour falls back to white.
        if (selected && tag.getBackground() != 0) {
            label.setBackgroundResource(tag.getBackground());
            label.setTextColor(getResources().getColor(tag.getTextColor() != 0 ? tag.getTextColor() : R.color.widget_white));
        } else {
            label.setBackgroundResource(R.drawable.label_unselected);
            label.setTextColor(getResources().getColor(R.color.widget_text_gray));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is left out of the row width. Example, with 300 available and a spacing of 8:
        // labels 120, 120 and 80 wide sit at x 0 and 128 on the first row. Then 256 + 80 passes
        // 300, so the third label starts a second row at y = first row height + 8.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test puts a label wider than the row on a row of its own, with no empty
            // row before it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // The spacing after the last label is not counted; in the example usedWidth is 248.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // Only an exact width is kept as given; otherwise the layout wraps to its widest row plus
        // padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, which must match the measured width for the rows to break in the
        // same places.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
