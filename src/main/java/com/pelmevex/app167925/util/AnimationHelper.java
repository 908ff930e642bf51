/*
 * Builds 300 ms view animations, each wrapped in an AnimationSet with fill-after on, so the view
 * keeps its final alpha or scale once the animation ends; the scale-out variant also takes a
 * listener so callers can act when it finishes.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class AnimationHelper {
  public static Animation createFadeInAnimation(Context context) {
    AnimationSet set = new AnimationSet(context, null);
    set.setFillAfter(true);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
    alphaAnimation.setDuration(300);
    set.addAnimation(alphaAnimation);
    return set;
  }

  public static Animation createFadeOutAnimation(Context context) {
    AnimationSet set = new AnimationSet(context, null);
    set.setFillAfter(true);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
    alphaAnimation.setDuration(300);
    set.addAnimation(alphaAnimation);
    return set;
  }

  public static Animation createScaleInAnimation(Context context) {
    AnimationSet set = new AnimationSet(context, null);
    set.setFillAfter(true);
    // Pivot values of 0.5 relative to the view itself put the pivot at the view's centre, so it
    // grows from 0 to full size outward from the middle.
    ScaleAnimation scaleAnimation =
        new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setDuration(300);
    set.addAnimation(scaleAnimation);
    return set;
  }

  public static Animation createScaleOutAnimation(Context context, Animation.AnimationListener listener) {
    AnimationSet set = new AnimationSet(context, null);
    set.setFillAfter(true);
    // The listener sits on the set, so its end callback fires after the whole 300 ms shrink.
    set.setAnimationListener(listener);
    ScaleAnimation scaleAnimation =
        new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setDuration(300);
    set.addAnimation(scaleAnimation);
    return set;
  }
}
