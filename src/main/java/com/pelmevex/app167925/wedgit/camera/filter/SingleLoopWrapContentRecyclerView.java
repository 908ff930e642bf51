package com.pelmevex.app167925.wedgit.camera.filter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Horizontal row as high as its items, for an endless SingleLoopAdapter: it starts in the middle
 * of the repeated items, at the first real item, so it can be scrolled either way.
 */
public class SingleLoopWrapContentRecyclerView extends RecyclerView {

    public SingleLoopWrapContentRecyclerView(Context context) {
        this(context, null);
    }

    public SingleLoopWrapContentRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLoopWrapContentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof SingleLoopAdapter) {
            int real = ((SingleLoopAdapter) adapter).getRealItemCount();
            if (real > 1) {
                scrollToPosition(real * (SingleLoopAdapter.ROUNDS / 2));
            }
        }
    }
}
