/*
 * Wires the views of ThirdLoginBindPhoneActivity's layout into the activity's fields, and routes
 * clicks on five of them to the activity's single onClick(View). The constructor looks up each
 * view by id under the given root and casts it where the field has a concrete widget type. It also
 * keeps its own reference to each clickable view, so unbind can detach that view's listener later.
 * unbind nulls every field and listener the constructor set, and it may run only once per binding.
 */
package com.pelmevex.app167925.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.Button.VariableStateButton;
import com.pelmevex.app167925.wedgit.WarningView;

public class ThirdLoginBindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks the binding as already cleared and makes
     * a second unbind throw.
     */
    private ThirdLoginBindPhoneActivity target;

    /**
     * This and the other View fields below are kept only so unbind can clear the listener on each
     * clickable view. The activity's own field for the same view is nulled separately.
     */
    private View viewTvCountryName;

    private View viewBtnNext;

    private View viewTvBindAccount;

    private View viewTvService;

    private View viewTvGetMessage;

    /**
     * The view argument is the root that every id is searched under. findRequiredView throws when
     * an id is absent, so the layout must contain every id listed here. view1 is reused as a
     * scratch variable for each clickable view in turn.
     */
    public ThirdLoginBindPhoneActivity_ViewBinding(final ThirdLoginBindPhoneActivity target, View view) {
        this.target = target;

        // The description string is used only in the error message of a failed lookup or cast. For
        // example, a missing tv_country_name reports field 'tvCountryName' and method 'onClick'.
        View view1 = Utils.findRequiredView(view, R.id.tv_country_name, "field 'tvCountryName' and method 'onClick'");
        target.tvCountryName = Utils.castView(view1, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        this.viewTvCountryName = view1;
        // A debounced listener ignores a click that arrives before the main thread has re-enabled
        // clicks after the previous one. So a rapid double tap reaches target.onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are fetched and cast in one call. If the layout uses a
        // different widget type for this id, binding fails here with a cast error that names the
        // field.
        target.etPhone = Utils.findRequiredViewAsType(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCheck = Utils.findRequiredViewAsType(view, R.id.et_check, "field 'etCheck'", EditText.class);
        view1 = Utils.findRequiredView(view, R.id.tv_get_message, "field 'tvGetMessage' and method 'onClick'");
        target.tvGetMessage = Utils.castView(view1, R.id.tv_get_message, "field 'tvGetMessage'", TextView.class);
        this.viewTvGetMessage = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_check = Utils.findRequiredViewAsType(view, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
        target.imv_check = Utils.findRequiredViewAsType(view, R.id.imv_check, "field 'imv_check'", ImageView.class);
        target.etChecksms = Utils.findRequiredViewAsType(view, R.id.et_check_sms, "field 'etChecksms'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view1 = Utils.findRequiredView(view, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view1, R.id.btn_next, "field 'btnNext'", VariableStateButton.class);
        this.viewBtnNext = view1;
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
        target.rlFinish = Utils.findRequiredViewAsType(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.rlCountry = Utils.findRequiredViewAsType(view, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
        // Fields typed as plain View need no cast, so the untyped lookup is assigned directly.
        target.countryDivider = Utils.findRequiredView(view, R.id.country_divider, "field 'countryDivider'");
        view1 = Utils.findRequiredView(view, R.id.tv_service, "field 'tvService' and method 'onClick'");
        target.tvService = Utils.castView(view1, R.id.tv_service, "field 'tvService'", TextView.class);
        this.viewTvService = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.warningView = Utils.findRequiredViewAsType(view, R.id.warningview, "field 'warningView'", WarningView.class);
        target.v_phone_divider = Utils.findRequiredView(view, R.id.v_phone_divider, "field 'v_phone_divider'");
        target.v_check_divider = Utils.findRequiredView(view, R.id.v_check_divider, "field 'v_check_divider'");
        target.v_sms_divider = Utils.findRequiredView(view, R.id.v_sms_divider, "field 'v_sms_divider'");
    }

    @Override
    public void unbind() {
        // The target is read into a local so the field can be nulled before any clearing starts.
        // Any later unbind call then hits the exception.
        ThirdLoginBindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the view tree is no longer reachable through the
        // activity's fields.
        target.tvCountryName = null;
        target.etPhone = null;
        target.etCheck = null;
        target.tvGetMessage = null;
        target.rl_check = null;
        target.imv_check = null;
        target.etChecksms = null;
        target.tvPhone = null;
        target.btnNext = null;
        target.tvBindAccount = null;
        target.rlFinish = null;
        target.rlCountry = null;
        target.countryDivider = null;
        target.tvService = null;
        target.warningView = null;
        target.v_phone_divider = null;
        target.v_check_divider = null;
        target.v_sms_divider = null;

        // Each anonymous listener captures target. Removing the listeners stops a view that
        // outlives the binding from keeping the activity reachable.
        this.viewTvCountryName.setOnClickListener(null);
        this.viewTvCountryName = null;
        this.viewTvGetMessage.setOnClickListener(null);
        this.viewTvGetMessage = null;
        this.viewBtnNext.setOnClickListener(null);
        this.viewBtnNext = null;
        this.viewTvBindAccount.setOnClickListener(null);
        this.viewTvBindAccount = null;
        this.viewTvService.setOnClickListener(null);
        this.viewTvService = null;
    }
}
