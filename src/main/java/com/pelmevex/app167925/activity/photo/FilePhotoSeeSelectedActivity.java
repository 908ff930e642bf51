/*
 * Works on a copy of the shared selection plus a separate list of dropped paths. Paging and
 * toggling change only the dropped list. The shared list is changed only when Done calls
 * removeAll, so closing any other way leaves it untouched. showCurrent redraws the counter, check
 * box and button after each page change or toggle.
 */
package com.pelmevex.app167925.activity.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.adapter.LocalFilePagerAdapter;
import com.pelmevex.app167925.activity.photo.photodraweeview.MultiTouchViewPager;
import com.pelmevex.app167925.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the selected pictures (the shared selection, opening at "position"); the check box
 * keeps or drops the current one. "Done" writes the kept ones back to the selection and closes with
 * RESULT_OK; back leaves the selection as it was.
 */
public class FilePhotoSeeSelectedActivity extends BaseActivity {
    Toolbar toolbar;
    RelativeLayout rl_finish;
    Button btn_commit;
    MultiTouchViewPager viewpager;
    TextView tv_current_select;
    RelativeLayout rel_select;
    CheckBox cb_seclect;

    /**
     * Snapshot of the shared list taken at start, so pager positions stay fixed while paths are
     * dropped.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Paths the user has unchecked; toggling adds or removes, so a path appears in it at most
     * once.
     */
    private final List<String> dropped = new ArrayList<>();

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_see_selected_photo);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        photos.addAll(MyApplication.getmSeletedImg());
        // An empty selection closes the screen at once without setting a result.
        if (photos.isEmpty()) {
            finish();
            return;
        }
        viewpager.setAdapter(new LocalFilePagerAdapter(this, this, photos));
        // Clamps the requested start page: with 3 photos, 7 becomes 2 and -1 becomes 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), photos.size() - 1));
        viewpager.setCurrentItem(position);
        // The page listener is attached only after this, so the first page is drawn here.
        showCurrent(position);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent(position);
            }
        });
        // The row and the check box share this handler. The box flips itself on click, but
        // showCurrent then sets its state from the dropped list.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = photos.get(viewpager.getCurrentItem());
                if (dropped.contains(path)) {
                    dropped.remove(path);
                } else {
                    dropped.add(path);
                }
                showCurrent(viewpager.getCurrentItem());
            }
        };
        rel_select.setOnClickListener(toggle);
        cb_seclect.setOnClickListener(toggle);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every occurrence of each dropped path from the shared list.
                MyApplication.getmSeletedImg().removeAll(dropped);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void showCurrent(int position) {
        tv_current_select.setText((position + 1) + "/" + photos.size());
        cb_seclect.setChecked(!dropped.contains(photos.get(position)));
        // Example: 5 photos with 2 dropped pass 3 and 5 to the count string.
        btn_commit.setText(getString(R.string.photo_commit_count, photos.size() - dropped.size(), photos.size()));
    }
}
