/*
 * Contract for supplying the animators to run on a given view.
 */
package com.pelmevex.app167925.base.animation;

import android.animation.Animator;
import android.view.View;

public interface ViewAnimatorProvider {
	Animator[] createAnimators(View v);
}
