/*
 * Two layers are stacked: the radar screen underneath and a layer of user dots on top, so the dots
 * receive taps. startLoading clears the dots and starts the sweep, setUserData replaces the dots,
 * and the loading-state listener is passed straight to the radar screen. Dot positions are random
 * and worked out from the view's size in a posted task, so each call gives a new layout.
 */
package com.pelmevex.app167925.wedgit.RadarView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.NearbyEntity;
import com.pelmevex.app167925.radar.RandomLinearlayout;

import java.util.List;
import java.util.Random;

/**
 * The nearby-people radar: the sweeping radar screen (RadarLoadingView) with a dot for each user
 * found, spread around the centre.
 */
public class RadarView extends FrameLayout {

    /**
     * The radar screen; the ring sizes here match the dot ranges used in setUserData.
     */
    private final RadarLoadingView loadingView;
    private final FrameLayout userLayer;
    private final Random random = new Random();
    /**
     * Read only when a dot is tapped, so a listener set after setUserData still receives the taps.
     */
    private RandomLinearlayout.OnRippleViewClickListener rippleListener;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingView = new RadarLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        userLayer = new FrameLayout(context);
        addView(userLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnLoadingStateChangedListener(RadarLoadingView.OnLoadingStateChangedListener listener) {
        loadingView.setOnLoadingStateChangedListener(listener);
    }

    /**
     * Hears a tap on a user's dot, with the user's position in the list last given to setUserData.
     */
    public void setOnRippleViewClickListener(RandomLinearlayout.OnRippleViewClickListener listener) {
        this.rippleListener = listener;
    }

    /**
     * Clears the users found last time and starts the sweep.
     */
    public void startLoading() {
        // Old users are cleared so they are not shown during the new search.
        userLayer.removeAllViews();
        loadingView.startLoading();
    }

    public void stopLoading() {
        loadingView.stopLoading();
    }

    /**
     * One dot per user, at a random angle between the inner and the outer ring.
     */
    public void setUserData(final List<NearbyEntity.DataEntity> users) {
        userLayer.removeAllViews();
        // null clears the dots and adds none; an empty list has the same result.
        if (users == null) {
            return;
        }
        final int dotSize = (int) (16 * getResources().getDisplayMetrics().density);
        // The placement is posted so it reads the view's size later on the UI thread, after layout
        // pending at the time of the call.
        post(new Runnable() {
            @Override
            public void run() {
                float cx = getWidth() / 2f;
                float cy = getHeight() / 2f;
                // The radius is reduced by one dot size so dots stay inside; a 600 px square view
                // at density 2 gives 32 px dots and a radius of 268.
                float radius = Math.min(cx, cy) - dotSize;
                for (int i = 0; i < users.size(); i++) {
                    double angle = random.nextDouble() * 2 * Math.PI;
                    // Distance falls between 35% and 100% of the radius; with 268 that is about 94
                    // to 268 px, so no dot covers the centre.
                    float distance = radius * (0.35f + 0.65f * random.nextFloat());
                    View dot = new View(getContext());
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.OVAL);
                    shape.setColor(getResources().getColor(R.color.widget_accent));
                    dot.setBackgroundDrawable(shape);
                    LayoutParams params = new LayoutParams(dotSize, dotSize);
                    // Margins place the dot's top-left corner, so half the dot size is subtracted
                    // to centre it on the chosen point.
                    params.leftMargin = (int) (cx + distance * Math.cos(angle) - dotSize / 2f);
                    params.topMargin = (int) (cy + distance * Math.sin(angle) - dotSize / 2f);
                    final int position = i;
                    dot.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rippleListener != null) {
                                // The listener gets the tapped dot and the user's index in the
                                // users list.
                                rippleListener.onRippleViewClicked(v, position);
                            }
                        }
                    });
                    userLayer.addView(dot, params);
                }
            }
        });
    }
}
