package com.pelmevex.app167925.activity.photo.photodraweeview;

import android.view.View;

/**
 * Hears a tap on a PhotoDraweeView's picture; x and y are the tap's place in the view, from 0 to 1.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
