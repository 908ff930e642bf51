/*
 * Shows an error reason and location taken from the "error" and "location" intent extras, and
 * offers a button that restarts the app. initData sets the layout before ButterKnife binds the
 * three views, then fills in the texts. Tapping restart calls relaunchApp. Pressing back opens
 * LoginActivity before this screen closes.
 */
package com.pelmevex.app167925;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.qianfanyun.qfui.rlayout.RTextView;

public class ShowErrorActivity extends BaseActivity {
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.tv_error_location)
    public TextView tvErrorLocation;
    @BindView(R.id.rv_restart)
    public RTextView rvRestart;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_error);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        String errorInfo = getIntent().getStringExtra("error");
        String location = getIntent().getStringExtra("location");

        // A missing extra is concatenated as the text "null".
        tvError.setText("错误原因:\n" + errorInfo);
        tvErrorLocation.setText("错误位子:\n" + location);

        rvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowErrorActivity.relaunchApp(ShowErrorActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void initLayout() {

    }

    public static void relaunchApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns without restarting when the package declares no launch activity.
        if (intent == null) {
            return;
        }

        // makeRestartActivityTask clears the existing task, so the launch activity becomes its
        // root.
        intent = Intent.makeRestartActivityTask(intent.getComponent());
        context.startActivity(intent);

        // Exiting right after startActivity ends the current process, discarding its state.
        Runtime.getRuntime().exit(0);
    }
}
