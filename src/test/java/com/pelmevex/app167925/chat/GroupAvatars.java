package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.activity.My.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The avatar pictures that the group screens get from the album or the camera. */
final class GroupAvatars {
    private GroupAvatars() {
    }

    /** A small picture in the app's cache. */
    static File picture(String name) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Hands the picture back to the screen as the album or the camera of that request code does. */
    static void handBack(Activity screen, int requestCode, File picture) {
        MyApplication.getmSeletedImg().clear();
        MyApplication.getmSeletedImg().add(picture.getPath());
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "onActivityResult", ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
    }

    /** The screen's next started screen is the cropper, on that picture. */
    static void assertCrops(Activity screen, File picture) {
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picture.getPath(), crop.getStringExtra("path"));
    }
}
