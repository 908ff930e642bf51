package com.pelmevex.app167925.activity.publish.edit.video.contract;

import android.app.Activity;

/**
 * What the video edit screen asks of its presenter.
 */
public interface PublishEditVideoPresenter {
    void start();

    void switchFilter(int filterIndex);

    void selectFilter(String filterName);

    void showFilterSelector();

    void showCoverSelector();

    void previewCover(int index);

    void confirmCover(int index);

    void onCoverDismissed();

    /** Keeps the cover and closes the screen with RESULT_OK, "video_path", "cover_path" and "filter". */
    void goNextStep(Activity activity);

    void onPause();

    void onResume();

    void onExit();
}
