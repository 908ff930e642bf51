/*
 * Shows temporary videos read from DraftService in a three-column grid and lets the user switch
 * the grid's adapter in and out of edit mode. initData sets the layout, registers on the
 * application event bus, finds the views, loads the list and intent content, then builds the grid;
 * the adapter is created from videoEntities and content, so loading must come before initView.
 * onResume reloads from DraftService and redraws, and a TempVideoFinishEvent from the bus closes
 * the screen; the bus registration is undone in onDestroy.
 */
package com.pelmevex.app167925.activity.Pai;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.adapter.TempVideoAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.pai.TempVideoEntity;
import com.pelmevex.app167925.event.video.TempVideoFinishEvent;
import com.pelmevex.app167925.service.DraftService;
import com.pelmevex.app167925.util.LogUtil;

import java.util.List;

public class TempVideoActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private TempVideoAdapter adapter;


    /**
     * Filled by loadTempVideos; the adapter is given this list when it is created in initView.
     */
    private List<TempVideoEntity> videoEntities;
    /**
     * Taken from the launching intent's "content" extra; getStringExtra yields null when that
     * extra is absent, and the catch sets an empty string only if reading throws.
     */
    private String content;

    private RelativeLayout finishButton;

    private TextView toolRightText;

    private GridLayoutManager layoutManager;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_temp_video);
        // Registering makes onEvent receive TempVideoFinishEvent while the activity lives;
        // onDestroy unregisters it.
        MyApplication.getBus().register(this);
        initViews();
        loadTempVideos();
        initView();
    }

    private void initView() {
        layoutManager = new GridLayoutManager(this, 3);
        // With 3 spans, items returning span size 1 fill one column each so three share a row,
        // while an item returning 3 occupies a row alone.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 3 take the whole row
                return adapter.getItemViewType(position) == 3 ? 3 : 1;
            }
        });
        // Built from videoEntities and content, so loadTempVideos must have run before this point.
        adapter = new TempVideoAdapter(this, videoEntities);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setContent(content);
        finishButton.setOnClickListener(this);
        toolRightText.setOnClickListener(this);
    }

    private void loadTempVideos() {
        // The refresh is called before getTempVideos so the list read next follows the refresh.
        DraftService.refreshTempVideos();
        videoEntities = DraftService.getTempVideos();
        LogUtil.log("--------videoentity size:" + videoEntities.size());
        try {
            content = getIntent().getStringExtra("content");
        } catch (Exception e) {
            content = "";
        }

    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        finishButton = (RelativeLayout) findViewById(R.id.rl_finish);
        toolRightText = (TextView) findViewById(R.id.tool_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the load on each return to the screen, then asks the adapter to redraw the grid.
        loadTempVideos();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                closeActivity();
                break;
            case R.id.tool_right:
                // The current label decides the direction: the first string switches to the second
                // and any other text switches back, and the adapter's edit mode is toggled in the
                // same click so label and mode change together.
                if (toolRightText.getText().toString().equals("编辑")) {
                    toolRightText.setText("完成");
                } else {
                    toolRightText.setText("编辑");
                }
                adapter.toggleEditMode();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes with the same slide-out animation as the finish button; the key event is
            // still passed on to the superclass afterwards.
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        this.finish();
        // 0 means no enter animation for the screen being revealed, while the closing screen uses
        // slide_out_top.
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Reached through the bus registration made in initData; it finishes without the slide
     * animation used by closeActivity.
     */
    public void onEvent(TempVideoFinishEvent event) {
        finish();
    }
}
