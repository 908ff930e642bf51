/*
 * Surface the edit presenter drives: at start it wires filter gestures and touch handling, it
 * plays the video into getSurface, and it opens the filter and cover sheets.
 */
package com.pelmevex.app167925.activity.publish.edit.video.contract;

import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

/**
 * The video edit screen as its presenter sees it.
 */
public interface PublishEditVideoView {
    void detectFilterGesture();

    void dispatchTouchEvent();

    GLSurfaceView getSurface();

    /**
     * The presenter passes 0 and the metadata duration in milliseconds, so the sheet always spans
     * the whole video.
     */
    void showCoverBottomSheet(String videoPath, long start, long end);

    void showFilterBottomSheet(PLBuiltinFilter[] filters, String currentSelectedFilter);

    void showFilterDesc(String filterName);

    /**
     * Shown by goNextStep before the cover is saved off the main thread, and dismissed on the main
     * thread once saving ends.
     */
    void showProgress(String content);

    void dismissProgress();
}
