/*
 * Shows a form for a group name and an introduction under a toolbar titled for group creation.
 * Saving only checks that a name is filled in, then shows a toast saying only the server can
 * create groups, and sends nothing.
 */
package com.pelmevex.app167925.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;

public class NewChatRoomActivity extends BaseActivity {

    private EditText chatRoomNameEdit;
    private EditText introductionEdit;
    private Toolbar toolBar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_chat_room);
        setSlidrCanBack();
        findViews();
        initViews();
    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        chatRoomNameEdit = (EditText) findViewById(R.id.edit_chat_room_name);
        introductionEdit = (EditText) findViewById(R.id.edit_chat_room_introduction);
    }

    @Override
    protected void initLayout() {

    }

    private void initViews() {
        setupToolbar(toolBar, "创建群组");
    }

    /**
     * Takes a View, the signature a layout onClick handler needs, and just closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * An empty name shows a prompt and returns; any other name reaches the final toast.
     */
    public void save(View view) {
        String name = chatRoomNameEdit.getText().toString();
        introductionEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "请填写群名称", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "只有服务器才能创建群", Toast.LENGTH_SHORT).show();
    }

}
