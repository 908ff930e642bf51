// SKELETON
package com.pelmevex.app167925.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;

public class LabelLayoutUtils {
}
