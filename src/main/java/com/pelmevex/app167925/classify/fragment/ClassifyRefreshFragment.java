/*
 * Shows a title row whose text depends on the mode and the chosen pin slot, followed by Confirm
 * (code 3) and Cancel (code 0) rows that send their code to the handler. State is copied from the
 * arguments in newInstance. onCreate copies it again only when the fragment is recreated, because
 * the fields set directly are then lost. The title row exists only after onCreateView, so
 * refreshData waits for it. setTopSelection updates the title right away, but setShowMode needs a
 * refreshData call.
 */
package com.pelmevex.app167925.classify.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.classify.entity.ClassifyBottomEntity;

/**
 * Second page of the classified-info bottom sheet: refreshing (mode 1) or pinning (mode 2, or 3
 * with a slot chosen beforehand) one's entry. Confirming sends 3 to the sheet's handler, which
 * closes the sheet and tells the list; cancelling sends 0.
 */
public class ClassifyRefreshFragment extends Fragment {

    private Handler handler;
    private ClassifyBottomEntity bottomEntity;
    private int showMode;
    private int topLocation;
    private int topPosition;
    private boolean isSelected;
    private TextView titleView;

    public static ClassifyRefreshFragment newInstance(Bundle bundle, Handler handler) {
        ClassifyRefreshFragment fragment = new ClassifyRefreshFragment();
        fragment.setArguments(bundle);
        fragment.handler = handler;
        Bundle args = bundle == null ? new Bundle() : bundle;
        fragment.showMode = args.getInt("showMode");
        fragment.bottomEntity = (ClassifyBottomEntity) args.getSerializable("bottomEntity");
        // A missing "topLocation" defaults to area 1, and a missing "topPosition" defaults to slot
        // index 0.
        fragment.topLocation = args.getSerializable("topLocation") == null ? 1 : (Integer) args.getSerializable("topLocation");
        fragment.topPosition = args.getSerializable("topPosition") == null ? 0 : (Integer) args.getSerializable("topPosition");
        fragment.isSelected = args.getBoolean("isSelected");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            showMode = args.getInt("showMode");
            bottomEntity = (ClassifyBottomEntity) args.getSerializable("bottomEntity");
            topLocation = args.getSerializable("topLocation") == null ? 1 : (Integer) args.getSerializable("topLocation");
            topPosition = args.getSerializable("topPosition") == null ? 0 : (Integer) args.getSerializable("topPosition");
            isSelected = args.getBoolean("isSelected");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        // Code -1 makes the title row not respond to taps.
        titleView = addRow(root, "", -1);
        addRow(root, "Confirm", 3);
        addRow(root, "Cancel", 0);
        refreshData();
        return root;
    }

    private TextView addRow(LinearLayout root, String text, final int what) {
        TextView row = new TextView(getContext());
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(0xff333333);
        row.setText(text);
        // Only codes of zero or more get a click listener.
        if (what >= 0) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        handler.sendEmptyMessage(what);
                    }
                }
            });
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Shows what confirming will do in the current mode. */
    public void refreshData() {
        // Before the view exists there is nothing to update, and onCreateView calls this again
        // once the title row is made.
        if (titleView == null) {
            return;
        }
        if (showMode == 1) {
            titleView.setText("Refresh this entry");
        } else if (showMode == 3 && isSelected) {
            titleView.setText("Pin this entry to slot " + (topPosition + 1) + " of area " + topLocation);
        } else {
            titleView.setText("Pin this entry to the top");
        }
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    /**
     * Changes only the fields, not the arguments bundle, so a recreated fragment shows the values
     * from the arguments again.
     */
    public void setTopSelection(int topLocation, int topPosition, boolean isSelected) {
        this.topLocation = topLocation;
        this.topPosition = topPosition;
        this.isSelected = isSelected;
        refreshData();
    }

    public void setBottomEntity(ClassifyBottomEntity bottomEntity) {
        this.bottomEntity = bottomEntity;
    }
}
