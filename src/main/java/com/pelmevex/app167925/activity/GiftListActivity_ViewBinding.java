/*
 * Fills GiftListActivity's annotated view fields from its inflated layout and later clears them.
 * The constructor resolves each id in the source view with a class check and assigns the result to
 * its field. unbind runs once, then nulls those same fields.
 */
package com.pelmevex.app167925.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GiftListActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; this field is nulled by unbind, and a null value shows that the bindings
     * are already cleared.
     */
    private GiftListActivity target;

    public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has the wrong class; the quoted text
        // names the field in that message. img_head must be a SimpleDraweeView for the activity's
        // setImageURI calls.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.rv_gift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rv_gift'", RecyclerView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.ll_go_support = Utils.findRequiredViewAsType(source, R.id.ll_go_support, "field 'll_go_support'", LinearLayout.class);
        target.imv_vip = Utils.findRequiredViewAsType(source, R.id.imv_vip, "field 'imv_vip'", ImageView.class);
        target.tv_nologin_text = Utils.findRequiredViewAsType(source, R.id.tv_nologin_text, "field 'tv_nologin_text'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before this.target is nulled, so the fields can still be
        // cleared through the local.
        GiftListActivity target = this.target;
        // Calling unbind a second time on the same binding throws an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, any later access to a view through them in GiftListActivity
        // fails with a NullPointerException.
        target.rv_content = null;
        target.rv_gift = null;
        target.rl_finish = null;
        target.srf_refresh = null;
        target.tv_num = null;
        target.img_head = null;
        target.tv_name = null;
        target.tv_content = null;
        target.ll_go_support = null;
        target.imv_vip = null;
        target.tv_nologin_text = null;
    }
}
