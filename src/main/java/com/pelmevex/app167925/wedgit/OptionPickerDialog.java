package com.pelmevex.app167925.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.common.state.UserProfileState;

/**
 * Lists the options of a string array from the bottom of the screen. Picking one posts a
 * UserProfileState on the app bus: type is the type given to showOptions, nickname the option's
 * text and gender its number (the first option is 1).
 */
public class OptionPickerDialog extends Dialog {

    private final String[] options;

    public OptionPickerDialog(Context context, int arrayResId) {
        super(context, R.style.DialogTheme);
        options = context.getResources().getStringArray(arrayResId);
    }

    public void showOptions(final int type) {
        ListView listView = new ListView(getContext());
        listView.setBackgroundResource(R.color.widget_white);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserProfileState state = new UserProfileState();
                state.setType(type);
                state.setNickname(options[position]);
                state.setGender(position + 1);
                MyApplication.getBus().post(state);
                dismiss();
            }
        });
        setContentView(listView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }
}
