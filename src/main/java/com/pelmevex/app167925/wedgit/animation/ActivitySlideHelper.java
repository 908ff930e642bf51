/*
 * Slides an activity's content in from the left or right, and can finish the activity when the
 * slide ends. Each call stores the activity in a static field and gets a fresh TranslateAnimation
 * from SlideAnimations. It then starts the animation on the first child of the
 * android.R.id.content container. enterAnimation and exitAnimation only choose the direction. The
 * stored activity stays referenced until clear or clearActivity sets it to null.
 */
package com.pelmevex.app167925.wedgit.animation;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

public abstract class ActivitySlideHelper {

    public static  long shortDuration = 600,longDuration = 1000;

    /**
     * Holds one activity at a time. Each slide call overwrites it, and the animator finish
     * listener finishes whichever activity was stored last.
     */
    private static Activity activity;
    private static Animation animation;

    private static Animation.AnimationListener finishListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Ties the finishing listener to the activity passed in, so it finishes that activity even if
     * a later slide call has replaced the static field.
     */
    private static Animation.AnimationListener finishListenerFor(final Activity target) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }

    private static Animator.AnimatorListener animatorFinishListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activity.finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public static void slideContentFromLeft(Activity inAtv, boolean flag, Interpolator inF){

        // Any failure is printed and ignored, and no slide runs. One example is a content
        // container with no child, where getContentView returns null.
        try {
            activity = inAtv;
            animation = SlideAnimations.slideInFromLeft(inF);

            // Only the listener line depends on flag. The view is given the animation in either
            // case, and startAnimation then runs it.
            if (flag)
                animation.setAnimationListener(finishListenerFor(inAtv));
                getContentView(activity).setAnimation(animation);

            getContentView(activity).startAnimation(animation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*从右侧滑入*/
    public static void slideContentFromRight(Activity atv, boolean flag,Interpolator f){
        try {
            activity = atv;
            animation = SlideAnimations.slideInFromRight(f);

            if (flag)
                animation.setAnimationListener(finishListenerFor(atv));
                getContentView(activity).setAnimation(animation);

            getContentView(activity).startAnimation(animation);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static View getContentView(Activity activity){
        // Assumes the content container holds the page layout as its first child; with no child
        // this returns null.
        ViewGroup vg = (ViewGroup)activity.findViewById(android.R.id.content);
        return vg.getChildAt(0);
    }

    public static void clearActivity(){
        // Drops the stored activity reference. The slide calls never clear it themselves.
        if(activity != null)
            activity = null;
    }

    /**
     * A page opening: its content slides in from the right.
     */
    public static void enterAnimation(Activity activity, boolean finishAfter, Interpolator interpolator) {
        slideContentFromRight(activity, finishAfter, interpolator);
    }

    /**
     * A page closing: its content slides from the left, and with finishAfter the page finishes
     * when the slide ends.
     */
    public static void exitAnimation(Activity activity, boolean finishAfter, Interpolator interpolator) {
        slideContentFromLeft(activity, finishAfter, interpolator);
    }

    public static void clear() {
        clearActivity();
    }
}
