/*
 * Supplies the animators a list row plays as it appears: one fade of its alpha from 0 to 1, built
 * but not started.
 */
package com.pelmevex.app167925.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** A list row appears by fading in. */
public class DefaultAnimatorProvider implements ViewAnimatorProvider {
    @Override
    public Animator[] createAnimators(View v) {
        return new Animator[]{ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)};
    }
}
