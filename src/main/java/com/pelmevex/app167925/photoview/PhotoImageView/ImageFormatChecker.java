// SKELETON
package com.pelmevex.app167925.photoview.PhotoImageView;

import android.content.Context;
import android.util.AttributeSet;

public class ImageFormatChecker {
}
