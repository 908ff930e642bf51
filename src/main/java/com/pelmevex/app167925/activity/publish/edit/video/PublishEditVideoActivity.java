/*
 * Runs the video edit screen: initData inflates the layout, binds the views, passes the
 * "video_origin_path" extra to a presenter and starts it, then sizes the GL surface and wires the
 * click listeners. User actions and lifecycle events (pause, resume, back) go to the presenter.
 * The view-interface methods build the filter gesture helper, the touch listener, the cover and
 * filter bottom sheets and a progress dialog when called. Each sheet is built once and reused.
 * While a sheet is open the overlay controls are hidden, and its dismiss listener shows them
 * again.
 */
package com.pelmevex.app167925.activity.publish.edit.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.constraint.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.publish.camera.CameraConfig;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.wedgit.camera.UnClickGLSurfaceView;
import com.pelmevex.app167925.wedgit.camera.cover.SelectCoverBottomSheetDialog;
import com.pelmevex.app167925.wedgit.camera.filter.ChooseFilterBottomSheetDialog;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import com.pelmevex.app167925.activity.publish.edit.video.contract.PublishEditVideoPresenter;
import com.pelmevex.app167925.activity.publish.edit.video.contract.PublishEditVideoView;
import com.pelmevex.app167925.activity.publish.edit.video.presenter.PublishEditVideoPresenterImpl;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.ScreenUtils;
import com.pelmevex.app167925.util.StatusBarUtils;
import com.pelmevex.app167925.wedgit.camera.filter.FilterGestureHelper;

public class PublishEditVideoActivity extends BaseActivity implements PublishEditVideoView, View.OnClickListener {

    @BindView(R.id.glSurfaceView)
    public UnClickGLSurfaceView glSurfaceView;
    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;
    @BindView(R.id.ll_filter)
    public LinearLayout llFilter;
    @BindView(R.id.ll_cover)
    public LinearLayout llCover;
    @BindView(R.id.btn_next_step)
    public Button btnNextStep;
    @BindView(R.id.tv_filter_desc)
    public TextView tvFilterDesc;

    /**
     * Set only by detectFilterGesture, which must run before the first touch on the surface,
     * because the touch listener from dispatchTouchEvent calls this helper without a null check.
     */
    public FilterGestureHelper filterGestureHelper;

    public ProgressDialog mProgressDialog;
    public PublishEditVideoPresenter presenter;
    public ChooseFilterBottomSheetDialog filterDialog;
    public SelectCoverBottomSheetDialog coverDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_edit_video);
        StatusBarUtils.setTranslucent(this);
        ButterKnife.bind(this);
        String path = getIntent().getStringExtra("video_origin_path");

        // The presenter must exist before start() and before any click or lifecycle callback,
        // since all of them call it directly.
        presenter = new PublishEditVideoPresenterImpl(this, this, path);
        presenter.start();

        // Runs after ButterKnife.bind, because glSurfaceView is null until the bindings are made.
        adjustSurfaceSize(glSurfaceView);
        initListener();

        // When the pl_basic boolean resource is true the filter entry is hidden, and
        // setAllLayoutVisible keeps it hidden.
        if (CommonUtils.getBooleanRes(R.bool.pl_basic)) {
            // 无滤镜
            llFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the surface to a fixed 576x1024 portrait aspect so that it covers the whole screen
     * and overflows in one dimension. The cast requires the surface's parent to be a
     * ConstraintLayout.
     */
    public final void adjustSurfaceSize(GLSurfaceView surfaceView) {
        Pair<Integer, Integer> screenSize = ScreenUtils.getScreenSize(this);
        int srceenWidth = screenSize.first;
        int screenHeight = screenSize.second;
        // Height-to-width ratio of about 1.778.
        float videoRatio = (float) 1024 / 576;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        // 按视频比例铺满屏幕
        if ((float) screenHeight / srceenWidth >= videoRatio) {
            // Screens taller than the ratio keep the full height and get a wider surface. For
            // example, 1080x2340 gives 2340/1080 = 2.17 >= 1.778, so the width is 2340/1.778 =
            // 1316 and the sides extend past the screen.
            layoutParams.width = (int) (screenHeight / videoRatio);
            layoutParams.height = screenHeight;
        } else {
            // Wider screens keep the full width instead. For example, 1200x1920 (ratio 1.6) gives
            // a height of 1200*1.778 = 2133, which is taller than the screen.
            layoutParams.width = srceenWidth;
            layoutParams.height = (int) (srceenWidth * videoRatio);
        }
        surfaceView.setLayoutParams(layoutParams);
    }


    @Override
    public void detectFilterGesture() {
        filterGestureHelper = new FilterGestureHelper(this);
        filterGestureHelper.setOnFilterSwipeListener(new FilterGestureHelper.OnFilterSwipeListener() {
            @Override
            public void onFilterSwiped(int filterIndex) {
                // A swipe hands the helper's filter index straight to the presenter.
                presenter.switchFilter(filterIndex);
            }
        });
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void dispatchTouchEvent() {
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns true, so it consumes every event. Calling performClick on
                // ACTION_UP keeps the view's click behaviour. Every event, including the up event,
                // is still passed to the gesture helper.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    glSurfaceView.performClick();
                }
                filterGestureHelper.onTouchEvent(event);
                return true;
            }
        });
    }

    public final void initListener() {
        rlBack.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        llCover.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The presenter is told to exit before finish(). onBackPressed follows the same
                // order.
                presenter.onExit();
                finish();
                break;
            case R.id.btn_next_step:
                presenter.goNextStep(this);
                break;
            case R.id.ll_cover:
                presenter.showCoverSelector();
                break;
            case R.id.ll_filter:
                presenter.showFilterSelector();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        presenter.onExit();
        finish();
    }

    @Override
    public GLSurfaceView getSurface() {
        return glSurfaceView;
    }

    @Override
    public void onPause() {
        // The presenter pauses before the framework pause, and in onResume it resumes before
        // super.onResume.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The translucent status bar is applied again on each resume and on each focus change.
        StatusBarUtils.setTranslucent(this);
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtils.setTranslucent(getWindow());
    }


    /**
     * Hiding is unconditional. Showing restores the filter entry only when pl_basic is false.
     */
    public final void setAllLayoutVisible(boolean visible) {
        if (visible) {
            rlBack.setVisibility(View.VISIBLE);
            llCover.setVisibility(View.VISIBLE);
            if (!CommonUtils.getBooleanRes(R.bool.pl_basic)) {
                llFilter.setVisibility(View.VISIBLE);
            }
            btnNextStep.setVisibility(View.VISIBLE);
        } else {
            rlBack.setVisibility(View.GONE);
            llCover.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            btnNextStep.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCoverBottomSheet(String videoPath, long start, long end) {
        // The dialog is built once. setData runs only on this first build, so on later calls the
        // videoPath, start and end arguments are not passed to the existing dialog.
        if (coverDialog == null) {
            coverDialog = new SelectCoverBottomSheetDialog(context);
            coverDialog.setOnCoverSelectListener(new SelectCoverBottomSheetDialog.OnCoverSelectListener() {
                @Override
                public void onCoverSelected(int index) {
                    presenter.confirmCover(index);
                }

                @Override
                public void onCoverPreview(int index) {
                    presenter.previewCover(index);
                }
            });
            coverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the sheet restores the controls and notifies the presenter.
                    setAllLayoutVisible(true);
                    presenter.onCoverDismissed();
                }
            });
            coverDialog.setData(videoPath, start, end);
        }
        setAllLayoutVisible(false);
        coverDialog.show();
    }

    @Override
    public void showFilterBottomSheet(PLBuiltinFilter[] pLBuiltinFilters, String currentSelectedFilter) {
        // The filter array is used only when the dialog is built. Later calls pass only the
        // current filter name to the existing dialog.
        if (filterDialog == null) {
            filterDialog = new ChooseFilterBottomSheetDialog(context, pLBuiltinFilters, currentSelectedFilter);
            filterDialog.setOnFilterSelectListener(new ChooseFilterBottomSheetDialog.OnFilterSelectListener() {
                @Override
                public void onFilterSelected(int position, String filterName) {
                    // The name label is shown before the presenter is asked to apply the filter.
                    showFilterDesc(filterName);
                    presenter.selectFilter(filterName);
                }
            });
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setAllLayoutVisible(true);
                }
            });
        } else {
            filterDialog.setCurrentFilter(currentSelectedFilter);
        }
        setAllLayoutVisible(false);
        filterDialog.show();
    }

    @Override
    public void showFilterDesc(String filterName) {
        // 预览滤镜名称
        tvFilterDesc.setText(CameraConfig.getDisplayName(filterName));
        // The alpha is reset to fully opaque first, so the label appears even if an earlier fade
        // has already finished. It then stays for 800 ms and fades out over 400 ms.
        tvFilterDesc.setAlpha(1f);
        tvFilterDesc.animate().alpha(0f).setStartDelay(800).setDuration(400).start();
    }


    @Override
    public void showProgress(final String content) {
        // Runs on the UI thread, so this method can be called from any thread. The dialog is
        // created lazily once, and its message is replaced on each call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                mProgressDialog.setMessage(content);
                mProgressDialog.show();
                StatusBarUtils.setTranslucent(mProgressDialog);
            }
        });
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes a dismiss that comes before any showProgress do nothing.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }
}
