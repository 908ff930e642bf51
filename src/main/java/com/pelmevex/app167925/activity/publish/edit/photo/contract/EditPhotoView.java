package com.pelmevex.app167925.activity.publish.edit.photo.contract;

/**
 * The photo edit screen as its presenter sees it.
 */
public interface EditPhotoView {
    void showPhoto(String editPath);

    void hideLoading();

    void setPresenter(EditPhotoPresenter presenter);
}
