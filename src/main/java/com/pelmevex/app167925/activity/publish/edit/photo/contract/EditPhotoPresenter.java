package com.pelmevex.app167925.activity.publish.edit.photo.contract;

import android.app.Activity;

/**
 * What the photo edit screen asks of its presenter.
 */
public interface EditPhotoPresenter {
    /** The photo is taken as it is: the screen closes with RESULT_OK and the photo's path. */
    void onNextStep(Activity activity);

    /** The screen closes without the photo. */
    void release();
}
