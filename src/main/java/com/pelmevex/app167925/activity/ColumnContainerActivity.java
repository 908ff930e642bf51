/*
 * Hosts a single column fragment chosen from the query parameters colType, colId, colName and
 * colExtra of a VIEW intent. initData sets the layout and binds the toolbar views. A user who is
 * not logged in is sent to LoginActivity, and this screen closes before any URI is read. For a
 * VIEW intent with data, ColumnFragmentFactory builds the fragment, which is set to load at once
 * and added to fl_root. The toolbar title then shows colName, which stays null when the intent is
 * not a VIEW action or has no data.
 */
package com.pelmevex.app167925.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.BaseLazyFragment;

import com.pelmevex.app167925.util.ColumnFragmentFactory;
import com.pelmevex.app167925.util.UserManager;
public class ColumnContainerActivity extends BaseActivity {

    public int columnType;

    public int columnId;

    public String columnName;

    public String columnExtra;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_column_container);

        ButterKnife.bind(this);

        setSlidrCanBack();
        // Zero insets let the toolbar content start at its edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }

        // A missing or non-numeric colType or colId makes parseInt throw; the error is
        // printed and this screen closes without adding a fragment.
        try {
            if (getIntent() != null && "android.intent.action.VIEW".equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    // For a query such as colType=3&colId=12, columnType becomes 3 and columnId
                    // becomes 12.
                    columnType = Integer.parseInt(uri.getQueryParameter("colType"));

                    columnId = Integer.parseInt(uri.getQueryParameter("colId"));

                    columnName = uri.getQueryParameter("colName");

                    columnExtra = uri.getQueryParameter("colExtra");

                    BaseLazyFragment colFm = ColumnFragmentFactory.createFragment(columnType, columnId, columnName, columnExtra, 0, false);
                    // Lazy loading is off, so this fragment loads without waiting for a lazy-load
                    // trigger.
                    colFm.setLazyLoad(false);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_root, colFm).commit();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // Runs even after finish() in the catch block. If parsing failed before colName was read,
        // the title is set to null.
        tv_toolbar_title.setText(columnName);

    }

    @Override
    protected void initLayout() {

    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Back only finishes, without calling the superclass handler.
     */
    public void onBackPressed() {
        finish();
    }
}
