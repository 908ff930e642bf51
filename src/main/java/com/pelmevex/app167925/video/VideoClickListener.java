/*
 * A click listener that opens VideoPlayActivity with the path, cover URL and size captured when it
 * was built.
 */
package com.pelmevex.app167925.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.app167925.activity.Pai.VideoPlayActivity;

/**
 * Plays the video full screen.
 */
public class VideoClickListener implements View.OnClickListener {

    private final Context context;
    private final String videoPath;
    private final String coverUrl;
    private final int width;
    private final int height;

    public VideoClickListener(Context context, String videoPath, String coverUrl, int width, int height) {
        this.context = context;
        this.videoPath = videoPath;
        this.coverUrl = coverUrl;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VideoPlayActivity.VIDEO_PATH, videoPath);
        intent.putExtra(VideoPlayActivity.COVER_URL, coverUrl);
        // The extra keys are the player's own constants, so the sender and the player always use
        // the same names.
        intent.putExtra(VideoPlayActivity.VIDEO_WIDTH, width);
        intent.putExtra(VideoPlayActivity.VIDEO_HEIGHT, height);
        context.startActivity(intent);
    }
}
