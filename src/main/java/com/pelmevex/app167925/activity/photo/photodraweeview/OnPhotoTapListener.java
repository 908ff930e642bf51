// SKELETON
package com.pelmevex.app167925.activity.photo.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

public interface OnPhotoTapListener {
}
