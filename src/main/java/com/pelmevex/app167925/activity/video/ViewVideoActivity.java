/*
 * Sets up the pager, its position counter, the review-note bar and the two close actions, all in
 * initData; initLayout is left empty. The list from the intent is the only state, and showPosition
 * reads it for the total.
 */
package com.pelmevex.app167925.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.adapter.UrlPhotoPagerAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the covers of a user's videos ("video_list", opening at "position"), with the
 * review note ("reason_title", "reason_detail") when there is one. "Edit" closes with RESULT_OK and
 * the position shown; "done" just closes.
 */
public class ViewVideoActivity extends BaseActivity {
    RelativeLayout rlFinish;
    TextView tvPosition;
    Button btnCommit;
    Toolbar toolbar;
    FixedViewPager viewPager;
    TextView tvEdit;
    RelativeLayout rlBottom;
    TextView tvReasonTitle;
    TextView tvReasonDetail;
    TextView tvEditRight;

    /**
     * The intent's list; always non-empty once initData passes its check, which showPosition's
     * total relies on.
     */
    private List<String> videos;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set here rather than in initLayout, which does nothing.
        setContentView(R.layout.activity_view_video);
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        videos = getIntent().getStringArrayListExtra("video_list");
        // Closes the screen at once and returns before any view is touched, so nothing below ever
        // sees a missing or empty list.
        if (videos == null || videos.isEmpty()) {
            finish();
            return;
        }
        viewPager.setAdapter(new UrlPhotoPagerAdapter(this, this, new ArrayList<>(videos)));
        // Clamps the requested page into 0..size-1. For 3 items, 7 becomes 2 and -1 becomes 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), videos.size() - 1));
        viewPager.setCurrentItem(position);
        // Called directly because setCurrentItem here does not go through the listener, which is
        // added just below.
        showPosition(position);
        // Keeps the counter in step when the user swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        String title = getIntent().getStringExtra("reason_title");
        String detail = getIntent().getStringExtra("reason_detail");
        // Shows the bar when either string has text; both empty or missing hides it.
        rlBottom.setVisibility(StringUtils.isEmpty(title) && StringUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        tvReasonTitle.setText(title);
        tvReasonDetail.setText(detail);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        rlFinish.setOnClickListener(close);
        // Both plain closes finish without setResult, so the caller gets RESULT_CANCELED.
        btnCommit.setOnClickListener(close);
        View.OnClickListener edit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Reports the page shown now, which may differ from the position the screen was
                // opened at.
                data.putExtra("position", viewPager.getCurrentItem());
                setResult(RESULT_OK, data);
                finish();
            }
        };
        tvEdit.setOnClickListener(edit);
        tvEditRight.setOnClickListener(edit);
    }

    private void showPosition(int position) {
        // Shows the position one-based: index 0 of 4 reads "1/4".
        tvPosition.setText((position + 1) + "/" + videos.size());
    }
}
