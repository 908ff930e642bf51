/*
 * Shows a photo for review before publishing and leaves navigation to a presenter. The path
 * arrives as the "edit_photo_path" extra and is passed to EditPhotoPresenterImpl together with
 * this view. showPhoto loads that file scaled to the screen. The back key and both back controls
 * release the presenter and then finish. The next-step control defers to presenter.onNextStep.
 */
package com.pelmevex.app167925.activity.publish.edit.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import com.pelmevex.app167925.activity.publish.edit.photo.contract.EditPhotoPresenter;
import com.pelmevex.app167925.activity.publish.edit.photo.contract.EditPhotoView;
import com.pelmevex.app167925.activity.publish.edit.photo.presenter.EditPhotoPresenterImpl;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.StatusBarUtils;
import com.pelmevex.app167925.util.ImageLoader;
/**
 * 编辑图片预览activity
 */
public class PublishEditPhotoActivity extends BaseActivity implements EditPhotoView, View.OnClickListener {
  @BindView(R.id.simpleDraweeView)
  public SimpleDraweeView simpleDraweeView;
  @BindView(R.id.rl_back)
  public RelativeLayout rlBack;
  @BindView(R.id.imv_back)
  public ImageView imvBack;
  @BindView(R.id.imv_next_step)
  public ImageView imvNextStep;

  public EditPhotoPresenter presenter;

  @Override
  public void initData(Bundle savedInstanceState) {
    // The layout must be set before ButterKnife.bind, or the lookups find no views and binding
    // fails.
    setContentView(R.layout.activity_publish_edit_photo);
    ButterKnife.bind(this);
    // Null when the starting intent lacks the extra; it is passed on unchecked.
    String editPath = getIntent().getStringExtra("edit_photo_path");

    presenter = new EditPhotoPresenterImpl(this, this, editPath);

    // Listeners are attached only after the presenter exists, so a click never reaches a null
    // presenter.
    initListener();
  }

  public final void initListener() {
    rlBack.setOnClickListener(this);
    imvBack.setOnClickListener(this);
    imvNextStep.setOnClickListener(this);

  }

  @Override
  public void onBackPressed() {
    // Skips super, so finishing here matches what the back controls in onClick do.
    presenter.release();
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_back:
      case R.id.imv_back:
        presenter.release();
        finish();
        break;
      case R.id.imv_next_step:
        presenter.onNextStep(this);
        break;
      default:
        break;
    }
  }

  @Override
  public void showPhoto(String editPath) {
    // Turns the local path into a file URI and asks for decoding at screen width and height rather
    // than at the photo's full size.
    ImageLoader.loadResized(simpleDraweeView, "file:///" + editPath, AppConfig.screenWidth, AppConfig.screenHeight);
  }

  @Override
  public void onResume() {
    StatusBarUtils.setStatusBar(this);
    super.onResume();
  }

  @Override
  protected void initLayout() {
  }

  public void onDestroyView() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void setPresenter(EditPhotoPresenter presenter) {

  }
}
