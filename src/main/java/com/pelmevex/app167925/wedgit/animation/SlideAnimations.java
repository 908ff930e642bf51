/*
 * Builds horizontal slide-in animations. Each call creates a new TranslateAnimation that moves a
 * view from one parent width off to the left or right back to its own place. The view stays in
 * that place after the animation ends, and the duration is shortDuration as read at that moment.
 */
package com.pelmevex.app167925.wedgit.animation;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

public class SlideAnimations {

    public static  long shortDuration = 600,longDuration = 1000;

    private static TranslateAnimation translateAnimation;

    public static Animation slideInFromLeft(Interpolator interpolator){

        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(shortDuration);

        // A null interpolator leaves the animation's default interpolator in place.
        if(interpolator != null)
            translateAnimation.setInterpolator(interpolator);

        return translateAnimation;
    }

    /**
     * 右侧滑入动画
     */
    public static Animation slideInFromRight(Interpolator interpolator) {

        // Moves from x = 1.0 parent widths, fully off the right edge, to 0. The y values stay 0,
        // so the movement is purely horizontal.
        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(shortDuration);

        if(interpolator != null)
            translateAnimation.setInterpolator(interpolator);

        return translateAnimation;
    }
}
