/*
 * Toast-like dialog that shows the sender's avatar and name, the gift name and cover, and the
 * count, placed at the left edge at a vertical offset set by its index. setData must run before
 * show so that initViews fills the views and setupDialog offsets the window. show and dismiss add
 * and remove the fragment with state-loss-tolerant transactions.
 */
package com.pelmevex.app167925.wedgit.dialog.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseDialogFragment;
import com.pelmevex.app167925.entity.gift.GiftDisplayEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class GiftDisplayDialog extends BaseDialogFragment {
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.sdv_gift_cover)
    SimpleDraweeView sdvGiftCover;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;

    /**
     * Supplied by setData; when it is null, initViews leaves every view blank.
     */
    private GiftDisplayEntity displayEntity;
    /**
     * Position in a stack of toasts; each step moves the window 55 dp.
     */
    private int offsetIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gift_toast;
    }

    @Override
    protected void initViews() {
        // The gift name text is the send_gift string followed by the gift name, and the count is
        // shown as ×N, for example ×3.
        if (displayEntity != null) {
            ImageUtils.setImageUri(sdvAvatar, Uri.parse(displayEntity.getAvatar()));
            tvUserName.setText(displayEntity.getUserName());
            tvGiftName.setText(getString(R.string.send_gift)+displayEntity.getGiftName());
            sdvGiftCover.setImageURI(Uri.parse(displayEntity.getGiftCover()));
            tvGiftNum.setText("×"+displayEntity.getGiftCount());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void setupDialog(Dialog dialog) {
        // Assigning replaces the window's existing flags: not focusable and not touch modal, so
        // the toast takes no focus and touches outside it reach the screen underneath.
        dialog.getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        //距离左边距离
        dialog.getWindow().getAttributes().x = ResourceUtils.dpToPx(getContext(),15);
        //距离中心位置的距离
        dialog.getWindow().getAttributes().y = ResourceUtils.dpToPx(getContext(),55)*offsetIndex;
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.anim_left_toast);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must be called before show, because initViews and setupDialog read these values when the
     * dialog is created.
     */
    public void setData(GiftDisplayEntity displayEntity, int index) {
        this.displayEntity = displayEntity;
        offsetIndex = index;
    }

    /**
     * Adds and commits only when the fragment is not already added, so a second call while it is
     * showing does nothing.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!isAdded()) {
            transaction.add(this, this.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing when no FragmentManager is attached or the fragment is not added; otherwise it
     * removes the fragment.
     */
    @Override    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (isAdded()) {
                transaction.remove(GiftDisplayDialog.this);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
