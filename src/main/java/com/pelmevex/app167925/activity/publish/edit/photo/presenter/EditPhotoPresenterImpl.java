package com.pelmevex.app167925.activity.publish.edit.photo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import com.pelmevex.app167925.activity.publish.edit.photo.contract.EditPhotoPresenter;
import com.pelmevex.app167925.activity.publish.edit.photo.contract.EditPhotoView;

/**
 * Shows the photo taken by the camera; "next" hands its path back to the camera screen
 * ("edit_photo_path" with RESULT_OK), which delivers it where the camera was opened from.
 */
public class EditPhotoPresenterImpl implements EditPhotoPresenter {
    private final Context context;
    private final EditPhotoView view;
    private final String editPath;

    public EditPhotoPresenterImpl(Context context, EditPhotoView view, String editPath) {
        this.context = context;
        this.view = view;
        this.editPath = editPath;
        view.setPresenter(this);
        view.showPhoto(editPath);
        view.hideLoading();
    }

    @Override
    public void onNextStep(Activity activity) {
        if (editPath == null || !new File(editPath).exists()) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("edit_photo_path", editPath);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }

    @Override
    public void release() {
    }
}
