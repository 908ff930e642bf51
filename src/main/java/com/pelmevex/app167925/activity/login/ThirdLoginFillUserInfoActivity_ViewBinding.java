/*
 * Binds ThirdLoginFillUserInfoActivity's fields to views found by id under a root view. Clicks on
 * the Next button, the bind-account link, the service link and the finish row go to the activity's
 * onClick(View). Each clickable view is also kept here so unbind can clear its listener; unbind
 * then nulls every bound field and may be called only once.
 */
package com.pelmevex.app167925.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.ClearableEditText;

public class ThirdLoginFillUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private ThirdLoginFillUserInfoActivity target;

    /**
     * rl_finish has no field in the activity, so this reference is the only one kept. It lets
     * unbind remove the listener.
     */
    private View viewRlFinish;

    private View viewBtnNext;

    private View viewTvBindAccount;

    private View viewTvService;

    public ThirdLoginFillUserInfoActivity_ViewBinding(final ThirdLoginFillUserInfoActivity target, View view) {
        this.target = target;

        target.mUsernameEditText = Utils.findRequiredViewAsType(view, R.id.et_username, "field 'mUsernameEditText'", ClearableEditText.class);
        target.icon_regist_male = Utils.findRequiredViewAsType(view, R.id.icon_regist_male, "field 'icon_regist_male'", ImageView.class);
        target.icon_regist_female = Utils.findRequiredViewAsType(view, R.id.icon_regist_female, "field 'icon_regist_female'", ImageView.class);
        target.tv_female_label = Utils.findRequiredViewAsType(view, R.id.tv_female_label, "field 'tv_female_label'", TextView.class);
        target.tv_male_label = Utils.findRequiredViewAsType(view, R.id.tv_male_label, "field 'tv_male_label'", TextView.class);
        // The view is fetched untyped first, so it can be cast into the field and also receive the
        // click listener.
        View view1 = Utils.findRequiredView(view, R.id.btn_next, "field 'btn_next' and method 'onClick'");
        target.btn_next = Utils.castView(view1, R.id.btn_next, "field 'btn_next'", VariableStateButton.class);
        this.viewBtnNext = view1;
        // Debounced: a click that arrives before the main thread re-enables clicks after the
        // previous one is ignored. So a double tap on Next calls doRegister once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.tv_bind_account, "field 'tvBindAccount' and method 'onClick'");
        target.tvBindAccount = Utils.castView(view1, R.id.tv_bind_account, "field 'tvBindAccount'", TextView.class);
        this.viewTvBindAccount = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llService = Utils.findRequiredViewAsType(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
        view1 = Utils.findRequiredView(view, R.id.tv_service, "field 'tvService' and method 'onClick'");
        target.tvService = Utils.castView(view1, R.id.tv_service, "field 'tvService'", TextView.class);
        this.viewTvService = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v_username_divider = Utils.findRequiredView(view, R.id.v_username_divider, "field 'v_username_divider'");

        // The description names only the method, because this view has no field. A missing
        // rl_finish id still makes the lookup throw.
        view1 = Utils.findRequiredView(view, R.id.rl_finish, "method 'onClick'");
        this.viewRlFinish = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is checked and cleared before the fields, so the binding cannot be unbound
        // twice.
        ThirdLoginFillUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsernameEditText = null;
        target.icon_regist_male = null;
        target.icon_regist_female = null;
        target.tv_female_label = null;
        target.tv_male_label = null;
        target.btn_next = null;
        target.tvBindAccount = null;
        target.llService = null;
        target.tvService = null;
        target.v_username_divider = null;

        // Removing the listeners releases the captured activity from views that may outlive it.
        this.viewBtnNext.setOnClickListener(null);
        this.viewBtnNext = null;
        this.viewTvBindAccount.setOnClickListener(null);
        this.viewTvBindAccount = null;
        this.viewTvService.setOnClickListener(null);
        this.viewTvService = null;
        this.viewRlFinish.setOnClickListener(null);
        this.viewRlFinish = null;
    }
}
