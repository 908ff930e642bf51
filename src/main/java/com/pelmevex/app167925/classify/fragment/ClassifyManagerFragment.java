/*
 * Builds a plain vertical menu in code with three tappable rows, and each tap sends an empty
 * message with that row's code to the handler given at creation. The entry shown comes from the
 * "bottomEntity" argument unless setBottomEntity ran first. The handler is held only in a field,
 * not in the arguments bundle.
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
 * First page of the classified-info bottom sheet: the actions on one's own entry. Each choice is
 * sent to the sheet's handler: 1 opens the refresh page, 2 the pin-to-top page, 0 closes.
 */
public class ClassifyManagerFragment extends Fragment {

    private Handler handler;
    private ClassifyBottomEntity bottomEntity;

    /**
     * Call this rather than the constructor, since only here is the handler attached. The bundle
     * should carry a serializable "bottomEntity".
     */
    public static ClassifyManagerFragment newInstance(Bundle bundle, Handler handler) {
        ClassifyManagerFragment fragment = new ClassifyManagerFragment();
        fragment.setArguments(bundle);
        fragment.handler = handler;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check lets a value passed through setBottomEntity before onCreate win over the
        // one in the arguments.
        if (getArguments() != null && bottomEntity == null) {
            bottomEntity = (ClassifyBottomEntity) getArguments().getSerializable("bottomEntity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        addAction(root, "Refresh", 1);
        addAction(root, "Pin to top", 2);
        addAction(root, "Cancel", 0);
        return root;
    }

    private void addAction(LinearLayout root, String text, final int what) {
        TextView action = new TextView(getContext());
        // Converts 14 dp to pixels and truncates. For example, density 1.5 gives 21 px on each
        // side.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        action.setPadding(pad, pad, pad, pad);
        action.setGravity(Gravity.CENTER);
        action.setTextColor(0xff333333);
        action.setText(text);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler, a tap does nothing.
                if (handler != null) {
                    handler.sendEmptyMessage(what);
                }
            }
        });
        root.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBottomEntity(ClassifyBottomEntity bottomEntity) {
        this.bottomEntity = bottomEntity;
    }

    public ClassifyBottomEntity getBottomEntity() {
        return bottomEntity;
    }
}
