/*
 * Draws a divider drawable, taken from the theme's listDivider attribute, after each visible
 * child: below it when orientation is 1, to its right when it is 0. getItemOffsets reserves the
 * same amount of space, so the drawn band fills the gap. This class uses the older RecyclerView
 * overloads that take no State.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * A single attribute, so the constructor reads it at index 0.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

	private Drawable divider;

	// 0 水平，1 垂直
	private int orientation;

	public DividerItemDecoration(Context context, int orientation) {
		// The TypedArray is recycled as soon as the drawable is read, which the framework
		// requires.
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		// Only 0 and 1 are accepted; any other value throws, including when it is passed to the
		// constructor.
		if (orientation != 0
				&& orientation != 1) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		// The setter allows only 0 or 1, so the else branch is always orientation 0.
		if (orientation == 1) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		// The band spans the parent's width inside its padding. Its top is the child's bottom plus
		// the bottom margin, and it is as tall as the drawable. Example: child bottom 200, margin
		// 8, drawable height 2 gives a band from 208 to 210.
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			RecyclerView v = new RecyclerView(parent.getContext());
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			// The same layout turned sideways: the band starts at the child's right edge plus the
			// right margin and fills the padded height.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition,
			RecyclerView parent) {
		if (orientation == 1) {
			// Vertical lists reserve only a bottom gap, sized to match the band drawn under every
			// child.
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			// In horizontal lists the first item gets the divider width on both sides, giving a
			// leading gap. Example: with width 2, item 0 gets left 2 and right 2, and every later
			// item gets right 2 only.
			if (itemPosition == 0) {
				outRect.set(divider.getIntrinsicWidth(), 0,
						divider.getIntrinsicWidth(), 0);
			} else {
				outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
			}
		}
	}
}
