/*
 * Shows an editable declaration prefilled from the intent. On save it posts the text on the app's
 * event bus and then closes. The back row closes without posting, so any edits are dropped.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.common.state.UserProfileState;

/**
 * Edits the meet card's personal declaration, given in the "DECLARATION" extra. Saving hands the
 * text to the meet card screen (UserProfileState 10), which sends it with the rest of the card.
 */
public class DeclarationActivity extends BaseActivity {
    private EditText declarationEdit;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_declaration);
        setSlidrCanBack();
        declarationEdit = (EditText) findViewById(R.id.edit_declaration);
        String declaration = getIntent().getStringExtra("DECLARATION");
        // A missing extra gives an empty box.
        declarationEdit.setText(declaration == null ? "" : declaration);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 10 tags the event, and the trimmed text is carried in its nickname field.
                UserProfileState state = new UserProfileState();
                state.setType(10);
                state.setNickname(declarationEdit.getText().toString().trim());
                MyApplication.getBus().post(state);
                // Closes right after posting; this screen sends nothing to a server itself.
                finish();
            }
        });
    }

    /**
     * Left empty; all setup happens in initData.
     */
    @Override
    protected void initLayout() {

    }
}
