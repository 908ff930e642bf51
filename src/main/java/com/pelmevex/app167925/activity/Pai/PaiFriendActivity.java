/*
 * Hosts a single PaiFriendFragment in fl_container and passes it the launch extras plus two flags.
 * The fromAppContext flag decides both where swipe-back leads and what the back button does.
 */
package com.pelmevex.app167925.activity.Pai;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.fragment.pai.PaiFriendFragment;

public class PaiFriendActivity extends BaseActivity {

    private boolean fromAppContext = false;
    private Unbinder unbinder;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_live);
        unbinder = ButterKnife.bind(this);
        try {
            Bundle requestData = null;
            // fromAppContext comes from the isFromAppContext extra, but a VIEW action overrides
            // it: it becomes true only when this activity is the root of its task.
            if (getIntent() != null ) {
                requestData = getIntent().getExtras();
                fromAppContext = getIntent().getBooleanExtra("isFromAppContext", false);
                if ("android.intent.action.VIEW".equals(getIntent().getAction())){
                    if (isTaskRoot()){
                        fromAppContext = true;
                    }else {
                        fromAppContext = false;
                    }
                }
            }
            if (requestData == null) {
                requestData = new Bundle();
            }
            // These flags are written into the extras bundle, or into a new bundle when there were
            // no extras, so the fragment always receives both of them.
            requestData.putBoolean("isFromActivity",true);
            requestData.putBoolean("isFromAppContext", fromAppContext);
            PaiFriendFragment fragment = PaiFriendFragment.newInstance(requestData);
            loadRootFragment(R.id.fl_container,fragment);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if fragment setup threw, using whatever value fromAppContext held before the
        // failure.
        setSlidrCanBackIsGoMain(fromAppContext);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When opened from the app context, back goes through finishToMain instead of a plain
        // finish.
        if (fromAppContext) {
            finishToMain();
        } else {
            finish();
        }
    }
}
