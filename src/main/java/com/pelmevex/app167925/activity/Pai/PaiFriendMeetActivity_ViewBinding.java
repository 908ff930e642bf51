/*
 * Binds 17 views of a PaiFriendMeetActivity to its fields and later clears them, in the
 * ButterKnife Unbinder style. The constructor looks up each id inside the source view and writes
 * the result directly onto the activity's fields. unbind nulls the same fields and refuses to run
 * twice on one instance.
 */
package com.pelmevex.app167925.activity.Pai;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.DragCardsView;
import com.facebook.drawee.view.SimpleDraweeView;

public class PaiFriendMeetActivity_ViewBinding implements Unbinder {
    private PaiFriendMeetActivity target;

    /**
     * Each lookup throws if its id is missing from source or if the view is not of the requested
     * class, and the quoted field text names the field in that error. Lookups run in order, so a
     * failure leaves the later fields unset.
     */
    public PaiFriendMeetActivity_ViewBinding(PaiFriendMeetActivity target, View source) {
        this.target = target;

        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.mDragCardsView = Utils.findRequiredViewAsType(source, R.id.dragCardsView, "field 'mDragCardsView'", DragCardsView.class);
        target.btn_dislike = Utils.findRequiredViewAsType(source, R.id.btn_dislike, "field 'btn_dislike'", ImageView.class);
        target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", ImageView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.btn_again = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btn_again'", Button.class);
        target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
        target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
        // smv_pai_friend is typed as Fresco's SimpleDraweeView, while sdw_edit_data is bound only
        // as ImageView, so the layout may use any ImageView subclass for it.
        target.smv_pai_friend = Utils.findRequiredViewAsType(source, R.id.smv_pai_friend, "field 'smv_pai_friend'", SimpleDraweeView.class);
        target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
        target.iv_magnifying_glass = Utils.findRequiredViewAsType(source, R.id.iv_magnifying_glass, "field 'iv_magnifying_glass'", ImageView.class);
        target.sdw_edit_data = Utils.findRequiredViewAsType(source, R.id.sdw_edit_data, "field 'sdw_edit_data'", ImageView.class);
        // Bound as the ViewStub itself, not as the view it inflates into. A stub leaves the
        // hierarchy once inflated, so this field keeps pointing at the stub.
        target.iv_pai_friend_meet = Utils.findRequiredViewAsType(source, R.id.iv_pai_friend_meet, "field 'iv_pai_friend_meet'", ViewStub.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind call sees null and throws
        // IllegalStateException.
        PaiFriendMeetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Must null exactly the fields that the constructor sets.
        target.tool_bar = null;
        target.rl_finish = null;
        target.mDragCardsView = null;
        target.btn_dislike = null;
        target.btn_like = null;
        target.rl_time = null;
        target.tv_time = null;
        target.btn_again = null;
        target.rl_edit = null;
        target.btn_edit = null;
        target.smv_pai_friend = null;
        target.rl_tips = null;
        target.tv_tips = null;
        target.rl_nodata = null;
        target.iv_magnifying_glass = null;
        target.sdw_edit_data = null;
        target.iv_pai_friend_meet = null;
    }
}
