/*
 * Shows recommended videos from the "recommendList" serializable extra in a three-column grid, or
 * an empty-state message on the loading view when that list is null or empty. Back press goes
 * through the overridden finish(), which adds a slide-out-to-top exit animation.
 */
package com.pelmevex.app167925.activity.video;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.VideoRecommendAdapter;
import com.pelmevex.app167925.base.BaseActivity;

import com.pelmevex.app167925.util.CommonUtils;
import java.util.ArrayList;

public class VideoRecommendActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_recommend);
        setSlidrCanBack();
        initViews();

        initContent();
    }

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish(). The 0 enter animation means the activity revealed
        // underneath appears without animation.
        overridePendingTransition(0,R.anim.slide_out_top);
    }

    public final void initViews()
    {
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public final void initContent()
    {
        setupToolbar(toolbar,
                "精彩视频推荐");

        // This is a raw cast, so an extra of any other Serializable type throws ClassCastException
        // here.
        ArrayList recommendList = (ArrayList) getIntent().getSerializableExtra("recommendList");

        if (recommendList == null || recommendList.size() == 0) {
            // The empty state is recoloured for a black background, with grey text for both
            // message lines.
            loadingView.setBackgroundColor(Color.BLACK);
            loadingView.getTextEmpty().setTextColor(Color.parseColor("#666666"));
            loadingView.getTextEmptyHint().setTextColor(Color.parseColor("#666666"));
            loadingView.showEmpty(
                    "真棒！内容全都看完啦",
                    "去APP其他页面再看看吧",
                    true
            );
        } else {
            VideoRecommendAdapter adapter = new VideoRecommendAdapter(this, recommendList);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The column count of 3 must match the modulo in SpacingItemDecoration, or the
            // first-column check will pick the wrong items.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@android.support.annotation.NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView,newState);
                }

                @Override
                public void onScrolled(@android.support.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            // A gap of 2 dp is converted to pixels for the current screen density.
            recyclerView.addItemDecoration(new SpacingItemDecoration(CommonUtils.dp2px(this, 2.0f)));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initLayout() {

    }


    /**
     * Gives every grid item a left gap and a bottom gap, except that the first column gets no left
     * gap. This keeps the outer left edge flush. The position-modulo rule assumes every item spans
     * one column.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingItemDecoration(int spacing){
            this.spacing = spacing;
        }

        /**
         * @param outRect 边界
         * @param view    recyclerView ItemView
         * @param parent  recyclerView
         * @param state   recycler 内部数据管理
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //设置左、下间隔
            outRect.left = spacing;
            outRect.bottom = spacing;

            //如果是第一列，则不需要指定左间隔
            if (parent.getChildLayoutPosition(view) % 3 == 0){
                // For example, positions 0, 3 and 6 get a left gap of 0, while positions 1, 2, 4
                // and 5 get the full gap, so gaps appear only between columns.
                outRect.left = 0;
            }

        }
    }
}
