// SKELETON
package com.pelmevex.app167925.wedgit.behavior;

import android.content.Context;
import android.util.AttributeSet;

public class CommonBehavior extends android.support.design.widget.CoordinatorLayout.Behavior<android.view.View> {
}
