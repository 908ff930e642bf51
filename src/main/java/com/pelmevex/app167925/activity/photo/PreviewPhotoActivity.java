/*
 * Previews a list of image paths passed under "list" in a swipeable pager with an "n/total"
 * counter, where the delete button removes the current entry from that same list. The finish
 * button, deleting the last entry, an error during delete and a swipe-close from the left edge
 * each put the current list, possibly shortened, back under "list" with RESULT_OK. A plain back
 * press finishes without setting a result.
 */
package com.pelmevex.app167925.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.adapter.LocalFilePagerAdapter;
import com.pelmevex.app167925.activity.photo.photodraweeview.MultiTouchViewPager;
import com.pelmevex.app167925.base.BaseActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.r0adkll.slidr.model.SlidrPosition;

import java.io.Serializable;
import java.util.List;

public class PreviewPhotoActivity extends BaseActivity {

    /**
     * Mutated in place by delete and returned to the caller as the result.
     */
    private List<String> photoList;

    @BindView(R.id.rl_finish) RelativeLayout rl_finish;

    @BindView(R.id.tv_select) TextView tv_select;

    @BindView(R.id.viewpager) MultiTouchViewPager viewpager;

    @BindView(R.id.btn_del) Button btn_del;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private LocalFilePagerAdapter adapter;

    @Override protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_selectphoto);
        ButterKnife.bind(this);
        setActivitySlidrCanBack();
        initView();
        setupListeners();
    }

    private void initView() {

        // 获取图片地址列表
        try {
            // A non-list extra throws and finishes silently; a missing or empty one finishes with
            // a toast.
            photoList = (List<String>) getIntent().getSerializableExtra("list");
            if (photoList == null || photoList.isEmpty()) {
                Toast.makeText(context, "图片不能为空哦", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }catch (Exception e) {
            finish();
            return;
        }

        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0,0);

        try {
            // Starts at "1/n" because the pager is opened at index 0.
            tv_select.setText("1/" + photoList.size());
        }catch (Exception e) {
            e.printStackTrace();
        }

        initViewPager();
    }

    private void initViewPager() {

        adapter = new LocalFilePagerAdapter(this, this ,
            photoList);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
    }

    private void setupListeners() {

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //返回回去
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) photoList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                try {
                    // With more than one entry, the current one is removed and the counter is
                    // rebuilt from the new size, e.g. 3 entries leave "n/2".
                    if (!photoList.isEmpty() && photoList.size() > 0) {
                        if (photoList.size() > 1) {
                            photoList.remove(viewpager.getCurrentItem());
                            adapter.notifyDataSetChanged();
                            tv_select.setText((viewpager.getCurrentItem() + 1) + "/" + photoList
                                .size() + "");
                        } else {
                            // Deleting the only entry returns an empty list and closes the
                            // preview.
                            photoList.remove(viewpager.getCurrentItem());
                            adapter.notifyDataSetChanged();

                            Intent intent = new Intent();
                            intent.putExtra("list", (Serializable) photoList);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) photoList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        //Viewpager页数发生变化时
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {

            }

            // 1-based counter: page index 0 of 4 shows "1/4".
            @Override public void onPageSelected(int i) {
                tv_select.setText( (i + 1) + "/" + photoList.size() + "");
            }

            @Override public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override protected void initLayout() {

    }



    /**
     * Swipe-to-close from the left edge; onSlideClosed only sets the result with the current list
     * and does not call finish itself.
     */
    public void setActivitySlidrCanBack() {
        Slidr.attach(this,
            (new SlidrConfig.Builder()).primaryColor(primaryColor).secondaryColor(slidrColor).position(
                SlidrPosition.LEFT).sensitivity(1.0F).scrimColor(-16777216).scrimStartAlpha(0.8F).scrimEndAlpha(0.0F)
                .velocityThreshold(2400.0F).distanceThreshold(0.5F).edge(true).edgeSize(150.0F).listener(new SlidrListener() {
                @Override public void onSlideClosed() {
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) photoList);
                    setResult(RESULT_OK, intent);
                }

                @Override public void onSlideChange(float v) {

                }

                @Override public void onSlideStateChanged(int i) {
                }

                @Override public void onSlideOpened() {

                }
            }).build());
    }

    /**
     * No setResult here, so the caller gets the last result set, if any, else RESULT_CANCELED with
     * no data.
     */
    @Override public void onBackPressed() {
        finish();
    }
}
