/*
 * Connects ApplyAddGroupActivity's views and click handling under ButterKnife's Unbinder contract.
 * The constructor finds each required view in source and stores it in the activity's matching
 * field. It also keeps the two clickable views so their listeners can be removed later. unbind
 * clears all of this and may run only once.
 */
package com.pelmevex.app167925.activity.Chat;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;

public class ApplyAddGroupActivity_ViewBinding implements Unbinder {
    private ApplyAddGroupActivity target;

    private View commitView;
    private View backView;

    public ApplyAddGroupActivity_ViewBinding(final ApplyAddGroupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted text names the field in that failure.
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
        // Kept so unbind can detach this listener after the activity's field has been cleared.
        backView = view;
        // Clicks go to the activity's shared onClick through a debouncing listener, which
        // suppresses taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", VariableStateButton.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    }

    @Override
    public void unbind() {
        ApplyAddGroupActivity target = this.target;
        // A second call fails because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tips = null;
        target.toolbar = null;
        target.btn_back = null;
        target.btn_commit = null;
        target.et_reason = null;

        // Removing the listeners drops the anonymous classes that reference the activity, so the
        // views stop keeping it reachable.
        backView.setOnClickListener(null);
        backView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
