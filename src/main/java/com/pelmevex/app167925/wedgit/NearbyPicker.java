/*
 * Shows a list dialog pinned to the bottom edge at full width, its rows taken from a string array
 * resource. A tap passes the row's position in that array to the listener. The dialog is always
 * dismissed after a tap, even when no listener is set.
 */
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

import com.pelmevex.app167925.R;

/**
 * The age choice of the nearby-people filter, from the bottom of the screen: "不限" and four age
 * ranges. Picking one tells the listener its position (0 to 4) and closes the picker.
 */
public class NearbyPicker extends Dialog {

    public interface OnValueSelectedListener {
        void onValueSelected(int position);
    }

    /**
     * Read when a row is tapped, so it can be set after construction or replaced between showings.
     */
    private OnValueSelectedListener listener;

    public NearbyPicker(Context context) {
        super(context, R.style.DialogTheme);
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.color.widget_white);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.widget_nearby_ages)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onValueSelected(position);
                }
                dismiss();
            }
        });
        setContentView(listView);
        // Gravity and size are set only when the dialog has a window. Full width with wrapped
        // height keeps the list at the bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }
}
