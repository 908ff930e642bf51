/*
 * Copies the cancel row and the camera and album rows of a PhotoDialog from its view tree into the
 * dialog's fields, and nulls them on unbind. A missing id or a view of another class makes the
 * lookup fail at bind time. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app167925.R;

public class PhotoDialog_ViewBinding implements Unbinder {
    private PhotoDialog target;

    public PhotoDialog_ViewBinding(PhotoDialog photodialog, View view) {
        this.target = photodialog;
        photodialog.linear_cancel = Utils.findRequiredViewAsType(view, R.id.linear_cancel, "field 'linear_cancel'", LinearLayout.class);
        photodialog.relative_camera = Utils.findRequiredViewAsType(view, R.id.relative_camera, "field 'relative_camera'", RelativeLayout.class);
        photodialog.relative_album = Utils.findRequiredViewAsType(view, R.id.relative_album, "field 'relative_album'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PhotoDialog photodialog = this.target;
        if (photodialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what turns any later unbind into an exception.
        this.target = null;
        photodialog.linear_cancel = null;
        photodialog.relative_camera = null;
        photodialog.relative_album = null;
    }
}
