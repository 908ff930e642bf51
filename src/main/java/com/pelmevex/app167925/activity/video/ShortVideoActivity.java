package com.pelmevex.app167925.activity.video;

import android.os.Bundle;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.fragment.ShortVideoFragment;
import com.pelmevex.app167925.util.StaticUtil$ShortVideoFragment$TYPE;

public class ShortVideoActivity extends BaseActivity {


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_short_video);
        setSlideBack();
        // Hosts a single ShortVideoFragment in NEW_PAGE mode inside fl_root. The tag "f1" is how
        // the fragment can be found again.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_root, ShortVideoFragment.newInstance(StaticUtil$ShortVideoFragment$TYPE.NEW_PAGE), "f1").commit();
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
