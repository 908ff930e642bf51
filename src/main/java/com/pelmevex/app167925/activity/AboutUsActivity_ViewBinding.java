/*
 * Connects AboutUsActivity's annotated view fields to the views of its inflated layout, and
 * disconnects them again. The constructor looks up each id in the source view, checks that the
 * view has the expected class, and assigns it to the matching field. unbind clears the stored
 * target and then nulls every field it had assigned.
 */
package com.pelmevex.app167925.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled. A null value marks the bindings as already
     * cleared, and unbind checks it for that.
     */
    private AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing from the source or
        // the view is not of the given class. The quoted field description is what appears in that
        // error message, so the lookups must run only after the layout is inflated.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_about_title = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tv_about_title'", TextView.class);
        target.nameAndVersion = Utils.findRequiredViewAsType(source, R.id.name_and_version, "field 'nameAndVersion'", TextView.class);
        target.llLogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'llLogo'", LinearLayout.class);
        target.chanel = Utils.findRequiredViewAsType(source, R.id.chanel, "field 'chanel'", EditText.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", RelativeLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.disclaimer = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'disclaimer'", TextView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        target.tv_disclaimer_content = Utils.findRequiredViewAsType(source, R.id.disclaimer_content, "field 'tv_disclaimer_content'", TextView.class);
        target.imvLogo = Utils.findRequiredViewAsType(source, R.id.imv_logo, "field 'imvLogo'", ImageView.class);
        target.etHost = Utils.findRequiredViewAsType(source, R.id.et_host, "field 'etHost'", EditText.class);
        target.btnSetHost = Utils.findRequiredViewAsType(source, R.id.btn_set_host, "field 'btnSetHost'", Button.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        target.tvApi = Utils.findRequiredViewAsType(source, R.id.tv_api, "field 'tvApi'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so this.target can be cleared before the fields
        // are nulled through the local.
        AboutUsActivity target = this.target;
        // A second unbind call on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so code that runs after
        // unbind and touches any of these fields gets a NullPointerException.
        target.btnBack = null;
        target.toolbar = null;
        target.tv_about_title = null;
        target.nameAndVersion = null;
        target.llLogo = null;
        target.chanel = null;
        target.send = null;
        target.version = null;
        target.content = null;
        target.disclaimer = null;
        target.bottom = null;
        target.tv_disclaimer_content = null;
        target.imvLogo = null;
        target.etHost = null;
        target.btnSetHost = null;
        target.spinner = null;
        target.tvApi = null;
    }
}
