/*
 * Shows a screen where tapping the address line opens PickAddressActivity, and the chosen place
 * name is written back into that line. On Android 6.0 and later the location permission is checked
 * before the picker opens, and a permission answer also leads to pickAddress. The group ID is read
 * from the launching intent in initData.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.PermissionUtil;

public class NewGroupAddressActivity extends BaseActivity implements View.OnClickListener{

    private Button nextButton;
    private TextView addressText;
    private Toolbar toolbar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_group_address);
        setSlidrCanBack();
        // Views are bound before initViews sets listeners on them.
        findViews();
        if(getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
        }
        initViews();
        initExtra();
    }

    @Override
    protected void initLayout() {

    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        addressText = (TextView) findViewById(R.id.tv_address);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    private void initViews() {
        setupToolbar(toolbar,"");
        addressText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void initExtra() {

    }

    /**
     * Null when the launching intent has no "groupId" extra.
     */
    private String groupId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:

            break;
            case R.id.tv_address:
                // On Android 6.0+ a missing location permission is asked for first, and the
                // picker then opens from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtil.checkLocationPermission(this)) {
                    pickAddress();
                }
            break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens whatever the answer; without the permission it offers the app's
        // settings page.
        if (requestCode == PermissionUtil.REQUEST_LOCATION) {
            pickAddress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the address picker's reply; only a non-empty name replaces the shown
        // text, so a cancel or a blank name keeps the previous address.
        if(requestCode == 100) {
            if(resultCode == RESULT_OK) {
                if(data != null) {
                    String name =  data.getStringExtra("name");
                    String latitude =  data.getStringExtra("latitude");
                    String longitude =  data.getStringExtra("longitude");
                    if(!TextUtils.isEmpty(name)) {
                        addressText.setText(name);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Uses request code 100, which onActivityResult matches in order to read the picked name.
     */
    private void pickAddress() {
        Intent intent = new Intent(this, PickAddressActivity.class);
        startActivityForResult(intent, 100);
    }
}
