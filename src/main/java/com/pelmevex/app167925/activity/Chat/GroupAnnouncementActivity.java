/*
 * Shows a group's announcement and its note, both passed in through the intent, and offers an edit
 * button only to admins. The edit button forwards the displayed announcement and the group id to
 * GroupAnnouncementEditActivity. The screen closes when a NamedItem event arrives on the bus,
 * which it listens to between initData and onDestroy.
 */
package com.pelmevex.app167925.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.model.NamedItem;
import com.pelmevex.app167925.util.TextUtil;

public class GroupAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView announcementView;//公告内容 notice公告
    private TextView noticeAtView;//公告备注 record 说明
    private TextView editButton;

    /**
     * Group id from the "groupId" extra, 0 when absent; it is passed on to the editor.
     */
    private int groupId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_announcement);
        setSlidrCanBack();
        MyApplication.getBus().register(this);
        findViews();
        // findViews must run before this block because the block writes into the bound views.
        // Missing or empty extras leave the layout's own text in place.
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            String announcement = getIntent().getStringExtra("announcement");
            String noticeAt = getIntent().getStringExtra("noticeAt");
            int isAdmin = getIntent().getIntExtra("is_admin", 0);

            if (!TextUtils.isEmpty(announcement)) {
                // The announcement goes through TextUtil.formatContent, while the note is set as
                // plain text.
                announcementView.setText(TextUtil.formatContent(context, announcementView, announcement));
            }
            if (!TextUtils.isEmpty(noticeAt)) {
                noticeAtView.setText(noticeAt);
            }
            // Only is_admin equal to 1 shows the edit button; 0, absent or any other value hides
            // it.
            if (isAdmin == 1) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }

        }

        initViews();
        initEmptyState();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        announcementView = (TextView) findViewById(R.id.tv_notice);
        editButton = (TextView) findViewById(R.id.btn_edit);
        noticeAtView = (TextView) findViewById(R.id.tv_record);
    }

    private void initViews() {
        setupToolbar(toolbar, "群公告");

        editButton.setOnClickListener(this);
    }

    private void initEmptyState() {

    }

    @Override
    protected void initLayout() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_edit) {
            Intent intent = new Intent(this, GroupAnnouncementEditActivity.class);
            // Sends the displayed text, that is the formatted announcement as a plain string, not
            // the raw extra.
            intent.putExtra("announcement", announcementView.getText().toString());
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Any NamedItem posted on the bus closes this screen.
     */
    public void onEvent(NamedItem namedItem) {
        finish();
    }
}
