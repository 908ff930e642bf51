/*
 * Hosts a ShortVideoFragment of type NEW_PAGE inside fl_root, with swipe-back enabled. Pressing
 * back simply finishes the activity.
 */
package com.pelmevex.app167925.activity.video;

import android.os.Bundle;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.fragment.ShortVideoFragment;
import com.pelmevex.app167925.util.StaticUtil;

public class ShortVideoActivity extends BaseActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_short_video);
        setSlidrCanBack();
        // The tag lookup stops a second fragment being added when the activity is recreated and
        // the fragment manager has already restored "f1".
        if (getSupportFragmentManager().findFragmentByTag("f1") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_root, ShortVideoFragment.newInstance(StaticUtil.ShortVideoFragment.TYPE.NEW_PAGE), "f1").commit();
        }
    }

    @Override
    protected void initLayout() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
