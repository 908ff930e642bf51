/*
 * Connects DataListFragment's view fields to the views of its layout and hooks four of those views
 * to the fragment's onClick. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, which fail when a view is absent or of the wrong type. It also keeps the
 * four clickable views in its own fields. unbind reverses all of this: it nulls every fragment
 * field, detaches the click listeners from the kept views and drops them, and throws
 * IllegalStateException on a second call.
 */
package com.pelmevex.app167925.fragment.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.labelLayout.LabelLayout;

public class DataListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, and that is how a second unbind is detected.
     */
    private DataListFragment target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners after the
     * fragment's own fields are cleared.
     */
    private View yuyinTiaoView;

    private View tvMoreView;

    private View rlLikerView;

    private View rlPhotoView;

    public DataListFragment_ViewBinding(final DataListFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call finds the id in source and casts the view to the given
        // class. The quoted text names the field in the error raised when a lookup fails.
        target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
        target.tv_photo_num = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tv_photo_num'", TextView.class);
        target.rv_jiaoyou_photo = Utils.findRequiredViewAsType(source, R.id.rv_jiaoyou_photo, "field 'rv_jiaoyou_photo'", RecyclerView.class);
        target.tv_like_num = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tv_like_num'", TextView.class);
        target.gv_liker = Utils.findRequiredViewAsType(source, R.id.gv_liker, "field 'gv_liker'", GridView.class);
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.tv_declaration = Utils.findRequiredViewAsType(source, R.id.tv_declaration, "field 'tv_declaration'", TextView.class);
        target.rl_yuyin = Utils.findRequiredViewAsType(source, R.id.rl_yuyin, "field 'rl_yuyin'", RelativeLayout.class);
        // The div_ fields and the v_ fields are bound as plain View, with no cast.
        target.div_yuyin = Utils.findRequiredView(source, R.id.div_yuyin, "field 'div_yuyin'");
        target.rl_jiaoyou = Utils.findRequiredViewAsType(source, R.id.rl_jiaoyou, "field 'rl_jiaoyou'", RelativeLayout.class);
        target.div_jiaoyou = Utils.findRequiredView(source, R.id.div_jiaoyou, "field 'div_jiaoyou'");
        target.div_jiaoyou2 = Utils.findRequiredView(source, R.id.div_jiaoyou2, "field 'div_jiaoyou2'");
        View view;
        // The view is first found as a plain View so that the same object can take the click
        // listener, and it is then cast to LinearLayout for the field.
        view = Utils.findRequiredView(source, R.id.ll_yuyintiao, "field 'll_yuyintiao' and method 'onClick'");
        target.ll_yuyintiao = Utils.castView(view, R.id.ll_yuyintiao, "field 'll_yuyintiao'", LinearLayout.class);
        yuyinTiaoView = view;
        // Forwards clicks to target.onClick and filters out rapid repeat clicks. target is final
        // so that this listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.btn_play_anim = Utils.findRequiredViewAsType(source, R.id.btn_play_anim, "field 'btn_play_anim'", Button.class);
        target.tv_yuyin_time = Utils.findRequiredViewAsType(source, R.id.tv_yuyin_time, "field 'tv_yuyin_time'", TextView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.lbl_label = Utils.findRequiredViewAsType(source, R.id.lbl_label, "field 'lbl_label'", LabelLayout.class);
        // tv_more, rl_liker and rl_photo go through the same find, cast, keep and listen steps.
        // All four forward to one onClick, which has to tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
        target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // vs_info is bound as a ViewStub, so its content exists only after the fragment inflates
        // it.
        target.vs_info = Utils.findRequiredViewAsType(source, R.id.vs_info, "field 'vs_info'", ViewStub.class);
        view = Utils.findRequiredView(source, R.id.rl_liker, "field 'rl_liker' and method 'onClick'");
        target.rl_liker = Utils.castView(view, R.id.rl_liker, "field 'rl_liker'", RelativeLayout.class);
        rlLikerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rl_photo' and method 'onClick'");
        target.rl_photo = Utils.castView(view, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
        rlPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        target.tv_like_text = Utils.findRequiredViewAsType(source, R.id.tv_like_text, "field 'tv_like_text'", TextView.class);
        target.ll_jiaoyou_photo = Utils.findRequiredViewAsType(source, R.id.ll_jiaoyou_photo, "field 'll_jiaoyou_photo'", LinearLayout.class);
        target.ll_jiaoyou_info = Utils.findRequiredViewAsType(source, R.id.ll_jiaoyou_info, "field 'll_jiaoyou_info'", LinearLayout.class);
        target.div_jiaoyou_info = Utils.findRequiredView(source, R.id.div_jiaoyou_info, "field 'div_jiaoyou_info'");
        target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
        target.div_jiaoyou_age = Utils.findRequiredView(source, R.id.div_jiaoyou_age, "field 'div_jiaoyou_age'");
        target.rl_constellation = Utils.findRequiredViewAsType(source, R.id.rl_constellation, "field 'rl_constellation'", RelativeLayout.class);
        target.v_like_line = Utils.findRequiredView(source, R.id.v_like_line, "field 'v_like_line'");
        target.rl_like_content = Utils.findRequiredViewAsType(source, R.id.rl_like_content, "field 'rl_like_content'", RelativeLayout.class);
        // Last binding in the constructor. A failed lookup anywhere above throws first, so the
        // fields bound before it stay set on the fragment.
        target.v_like_line_bold = Utils.findRequiredView(source, R.id.v_like_line_bold, "field 'v_like_line_bold'");
    }

    @Override
    public void unbind() {
        // A local copy lets the field be nulled first, so any later unbind hits the exception.
        DataListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound fragment field is cleared so that the fragment holds no view references
        // after unbind.
        target.svRoot = null;
        target.tv_photo_num = null;
        target.rv_jiaoyou_photo = null;
        target.tv_like_num = null;
        target.gv_liker = null;
        target.iv_empty = null;
        target.tv_text = null;
        target.tv_declaration = null;
        target.rl_yuyin = null;
        target.div_yuyin = null;
        target.rl_jiaoyou = null;
        target.div_jiaoyou = null;
        target.div_jiaoyou2 = null;
        target.ll_yuyintiao = null;
        target.btn_play_anim = null;
        target.tv_yuyin_time = null;
        target.iv_loading = null;
        target.tv_constellation = null;
        target.tv_age = null;
        target.tv_gender = null;
        target.lbl_label = null;
        target.tv_more = null;
        target.vs_info = null;
        target.rl_liker = null;
        target.rl_photo = null;
        target.ll_tags = null;
        target.tv_like_text = null;
        target.ll_jiaoyou_photo = null;
        target.ll_jiaoyou_info = null;
        target.div_jiaoyou_info = null;
        target.ll_age = null;
        target.div_jiaoyou_age = null;
        target.rl_constellation = null;
        target.v_like_line = null;
        target.rl_like_content = null;
        target.v_like_line_bold = null;

        // The listeners are removed through the kept references, because the fragment fields
        // pointing at these views are already null. The kept references are then dropped as well.
        yuyinTiaoView.setOnClickListener(null);
        yuyinTiaoView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        rlLikerView.setOnClickListener(null);
        rlLikerView = null;
        rlPhotoView.setOnClickListener(null);
        rlPhotoView = null;
    }
}
