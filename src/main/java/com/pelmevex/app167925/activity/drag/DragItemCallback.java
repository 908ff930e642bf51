/*
 * Drives ItemTouchHelper for a RecyclerView and forwards each move and swipe to a
 * DragActionListener, which changes the data. Long-press drag is turned off, so a drag must be
 * started through ItemTouchHelper.startDrag. When an item is picked up, onSelectedChanged records
 * its background and paints it grey. clearView then restores that background, resets alpha and
 * tells an optional DragFinishListener. The recorded background is held in fields, so it covers
 * one held item at a time.
 */
package com.pelmevex.app167925.activity.drag;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragItemCallback extends ItemTouchHelper.Callback {

    private DragActionListener actionListener;
    private DragFinishListener finishListener;

    private Drawable originalBackground = null;
    private int originalColor = -1;

    public DragItemCallback(DragActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder source) {
        // Grid layouts can drag in all four directions, while other layouts drag only up and down.
        // The swipe flags are 0 in both cases.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            return dragFlags;
        } else {
            int dragFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            return dragFlags;
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Always returns true, so the helper treats each move as done, and the listener must
        // reorder its data and notify the adapter.
        actionListener.onItemMove(source,fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getAdapterPosition();
        actionListener.onItemDismiss(position);
    }

    @Override
    public void onChildDraw(Canvas c,RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The item fades as it slides. With a width of 400 and dX of -100, alpha is 0.75, and
            // it reaches 0 at a full width.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The item is translated directly here instead of through the default drawing.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The item's own background is recorded each time a drag or swipe starts. A null
        // background is stored as TRANSPARENT so that -1 can still mean "nothing recorded".
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            originalBackground = null;
            originalColor = -1;
            Drawable background = viewHolder.itemView.getBackground();
            if (background == null) {
                originalColor = Color.TRANSPARENT;
            } else if (background instanceof ColorDrawable) {
                // A copy is kept because setBackgroundColor below changes an existing
                // ColorDrawable in place, which would lose the first color.
                originalBackground = new ColorDrawable(((ColorDrawable) background).getColor());
            } else {
                originalBackground = background;
            }
            // The held item shows a solid grey until clearView.
            viewHolder.itemView.setBackgroundColor(0xFFCCCCCC);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        viewHolder.itemView.setAlpha(1.0f);
        // Only one of the two recorded values is set per pickup, so only one restore branch
        // applies.
        if (originalBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(originalBackground);
        }
        if (originalColor != -1) {
            viewHolder.itemView.setBackgroundColor(originalColor);
        }
        if (finishListener != null) {
            finishListener.onFinishDrag();
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DragItemCallback setFinishListener(DragFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public interface DragActionListener {

        void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    public interface DragFinishListener {
        void onFinishDrag();
    }
}
