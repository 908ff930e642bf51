/*
 * Shows a disclaimer read from the bundled file "mianzeshenming.html" through
 * ResourceUtils.readFile. The text is rendered as HTML when it contains "html" and as plain text
 * otherwise. Both the toolbar back button and the system Back just finish the activity.
 */
package com.pelmevex.app167925.activity.Setting;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.ResourceUtils;

public class DisclaimerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_disclaimer)
    TextView tvDisclaimer;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_disclaimer);
        setSlidrCanBack();
        // Must come after setContentView, since the bound views are looked up in that layout.
        ButterKnife.bind(this);
        // Removes the toolbar's default content insets, so its custom content starts at the edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        String disclaimer = ResourceUtils.readFile(this, "mianzeshenming.html");
        if (disclaimer.contains("html")) {
            // From Android N the two-argument fromHtml is used with compact mode; older releases
            // only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvDisclaimer.setText(Html.fromHtml(disclaimer, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvDisclaimer.setText(Html.fromHtml(disclaimer));
            }
        } else {
            tvDisclaimer.setText(disclaimer);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initLayout() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
