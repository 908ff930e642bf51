/*
 * ButterKnife view binding: the constructor finds each required view by id, casts it and stores it
 * in the activity's fields, then routes btn_look clicks through a debouncing listener to OnClick.
 * unbind clears those fields and the listener, and it may run only once.
 */
package com.pelmevex.app167925.activity.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.photodraweeview.MultiTouchViewPager;

public class PhotoSeeAndSaveChatActivity_ViewBinding implements Unbinder {
    private PhotoSeeAndSaveChatActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's field has been cleared.
     */
    private View btnLookView;

    public PhotoSeeAndSaveChatActivity_ViewBinding(final PhotoSeeAndSaveChatActivity target,
        View source) {
        this.target = target;

        View view;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_look, "field 'btn_look' and method 'OnClick'");
        target.btn_look = Utils.castView(view, R.id.btn_look, "field 'btn_look'", Button.class);
        btnLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override public void unbind() {
        PhotoSeeAndSaveChatActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tv_num = null;
        target.btn_save = null;
        target.imageView = null;
        target.btn_look = null;

        btnLookView.setOnClickListener(null);
        btnLookView = null;
    }
}
