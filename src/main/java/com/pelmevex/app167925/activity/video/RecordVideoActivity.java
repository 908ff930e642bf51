package com.pelmevex.app167925.activity.video;

import com.pelmevex.app167925.activity.publish.camera.CameraActivity;

/**
 * The name under which the app opens the camera (photo or video): the camera screen itself.
 */
public class RecordVideoActivity extends CameraActivity {
}
