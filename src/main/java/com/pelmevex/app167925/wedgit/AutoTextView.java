/*
 * Rotates a set of views in place with ViewFlipper, advancing every 3000 ms and using the marquee
 * in and out animations loaded in init. setViews replaces the children and starts flipping only
 * when there are at least two. setOnViewChangedListener hooks the in-animation, so its callback
 * fires as each new view starts entering.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.pelmevex.app167925.R;

import java.util.List;

public class AutoTextView extends ViewFlipper {
    /**
     * While this is false, init keeps the durations from the animation resources instead of
     * applying animationDuration.
     */
    private boolean useCustomDuration = false;

    private int flipInterval = 3000;
    private int animationDuration = 500;

    private ViewChangedListener viewChangedListener;

    private Context context;

    public void setViews(List<View> views) {
        // A null or empty list returns early and keeps whatever views were shown before.
        if (views == null || views.size() == 0) {
            return;
        }

        // remove prev views
        removeAllViews();

        for (int index = 0; index < views.size(); index ++) {
            addView(views.get(index));
        }

        // A single view stays still; stopFlipping also halts a rotation left over from an earlier,
        // longer list.
        if (views.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void setOnViewChangedListener(final ViewChangedListener viewChangedListener) {
        this.viewChangedListener = viewChangedListener;
        // This relies on init having set the in-animation, and setting a new in-animation later
        // drops this listener. The current child index is updated before the animation starts, so
        // getCurrentView returns the incoming view.
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                viewChangedListener.onViewChanged(getCurrentView());
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //empty
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                //empty
            }
        });
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context         = context;

        // The field initializer has already set flipInterval before the constructor body runs, so
        // 3000 ms applies.
        setFlipInterval(flipInterval);

        Animation animationIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (useCustomDuration) {
            animationIn.setDuration(animationDuration);
        }
        setInAnimation(animationIn);

        Animation animationOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (useCustomDuration) {
            animationOut.setDuration(animationDuration);
        }
        setOutAnimation(animationOut);
    }

    public interface ViewChangedListener {
        void onViewChanged(View currentView);
    }
}
