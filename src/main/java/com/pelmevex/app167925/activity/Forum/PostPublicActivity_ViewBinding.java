/*
 * Wires the publish screen's layout into a PostPublicActivity. The constructor looks up each
 * required view in the source view by id, casts it to the field's declared type and assigns it on
 * the activity. Five of those views also get a debouncing click listener that forwards to the
 * activity's onClick, and this object keeps them in its own fields. unbind uses those fields to
 * detach the listeners. unbind must run at most once after construction: it clears every field it
 * assigned on the activity and every listener it set, and a second call throws.
 */
package com.pelmevex.app167925.activity.Forum;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.CircleIndicator;
import com.pelmevex.app167925.wedgit.CustomRecyclerView;
import com.pelmevex.app167925.wedgit.MyScrollView;

public class PostPublicActivity_ViewBinding implements Unbinder {

    /**
     * The activity being populated; unbind sets it to null, and that null is how a repeated unbind
     * is detected.
     */
    private PostPublicActivity target;
    /**
     * Clickable views kept only so unbind can remove the listener set on them; the activity's
     * fields hold the same views but are nulled separately.
     */
    private View imgPhotoView;
    private View tvAddImageTextView;
    private View tvForumPublishView;
    private View rlFinishView;
    private View imgAtView;

    public PostPublicActivity_ViewBinding(PostPublicActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
        target.rv_add_content = Utils.findRequiredViewAsType(source, R.id.rv_add_content, "field 'rv_add_content'",
                CustomRecyclerView.class);
        // findRequiredView throws with this description if the layout lacks the id, so a layout
        // missing any of these views fails at bind time rather than later through a null field.
        View viewImgPhotoClick = Utils.findRequiredView(source, R.id.img_photo, "field 'img_photo' and method 'onClick'");
        target.img_photo = Utils.castView(viewImgPhotoClick, R.id.img_photo, "field 'img_photo'",
                ImageView.class);
        imgPhotoView = viewImgPhotoClick;
        // The debouncing listener drops a repeat tap that arrives before the previous click has
        // been processed. Every clickable view here calls the same target.onClick, which receives
        // the clicked View to tell them apart.
        viewImgPhotoClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewTvAddImageTextClick = Utils.findRequiredView(source, R.id.tv_add_image_text,
                "field 'tv_add_image_text' and method 'onClick'");
        target.tv_add_image_text = Utils.castView(viewTvAddImageTextClick, R.id.tv_add_image_text,
                "field 'tv_add_image_text'", TextView.class);
        tvAddImageTextView = viewTvAddImageTextClick;
        viewTvAddImageTextClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field " +
                "'circleIndicator'", CircleIndicator.class);
        target.emoji_viewpager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field " +
                "'emoji_viewpager'", ViewPager.class);
        target.linFace = Utils.findRequiredViewAsType(source, R.id.lin_face, "field 'linFace'",
                LinearLayout.class);
        target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
        target.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", MyScrollView.class);

        View viewTvForumPublishClick = Utils.findRequiredView(source, R.id.tv_forum_publish,
                "field 'tv_forum_publish' and method 'onClick'");

        target.tv_forum_publish = Utils.castView(viewTvForumPublishClick, R.id.tv_forum_publish,
                "field 'tv_forum_publish'", TextView.class);
        tvForumPublishView = viewTvForumPublishClick;
        viewTvForumPublishClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewRlFinishClick = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");

        // rl_finish is cast to Button, so the layout element with this id must be a Button or a
        // subclass, or the cast fails at bind time.
        target.rl_finish = Utils.castView(viewRlFinishClick, R.id.rl_finish,
                "field 'rl_finish'", Button.class);
        rlFinishView = viewRlFinishClick;
        viewRlFinishClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View viewImgAtClick = Utils.findRequiredView(source, R.id.img_at, "field 'img_at' and method 'onClick'");
        target.img_at = Utils.castView(viewImgAtClick, R.id.img_at,
                "field 'img_at'", ImageView.class);
        imgAtView = viewImgAtClick;
        viewImgAtClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.activity_publish = Utils.findRequiredViewAsType(source, R.id.activity_publish, "field " +
                "'activity_publish'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local before nulling the field lets the steps below still reach
        // the activity while the binding already reports itself as cleared.
        PostPublicActivity activity = this.target;
        // A second unbind finds target null and throws, instead of dereferencing click-view fields
        // that were already set to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.toolbar = null;
            activity.rv_add_content = null;
            activity.img_photo = null;
            activity.tv_add_image_text = null;
            activity.circleIndicator = null;
            activity.emoji_viewpager = null;
            activity.linFace = null;
            activity.imgFace = null;
            activity.sv_root = null;
            activity.tv_forum_publish = null;
            activity.rl_finish = null;
            activity.img_at = null;
            activity.activity_publish = null;
            // Each listener is removed as well as the reference dropped, so the view no longer
            // holds a listener that refers back to the activity.
            this.imgPhotoView.setOnClickListener(null);
            this.imgPhotoView = null;
            this.tvAddImageTextView.setOnClickListener(null);
            this.tvAddImageTextView = null;
            this.tvForumPublishView.setOnClickListener(null);
            this.tvForumPublishView = null;
            this.rlFinishView.setOnClickListener(null);
            this.rlFinishView = null;
            this.imgAtView.setOnClickListener(null);
            this.imgAtView = null;

        }
    }
}
