/*
 * Shows a gift notice as a long toast with a custom layout, at the left edge and vertically
 * centered. The constructor inflates the layout, keeps its views and the display entity, and sets
 * a slide-in window animation. show copies the avatar, user name, gift name, cover and count into
 * the views just before showing.
 */
package com.pelmevex.app167925.wedgit.dialog.gift;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.gift.GiftDisplayEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;

public class GiftToast {

    private Context mContext;
    private Toast mToast;

    private SimpleDraweeView sdvUserAvatar;
    private TextView tvUserName;
    private TextView tvGiftName;
    private SimpleDraweeView sdvGiftCover;
    private TextView tvGiftNum;

    private GiftDisplayEntity mDisplayEntity;


    public GiftToast(Context context, GiftDisplayEntity entity) {
        this.mContext = context;
        mToast = new Toast(context);

        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_gift_toast, null, false);
        mToast.setView(layout);

        // The x offset keeps the toast 15 dp in from the left edge.
        mToast.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT, ResourceUtils.dp2px(mContext, 15.0F), 0);

        mDisplayEntity = entity;

        sdvUserAvatar = (SimpleDraweeView) layout.findViewById(R.id.sdv_avatar);
        tvUserName = (TextView) layout.findViewById(R.id.tv_user_name);
        tvGiftName = (TextView) layout.findViewById(R.id.tv_gift_name);
        sdvGiftCover = (SimpleDraweeView) layout.findViewById(R.id.sdv_gift_cover);
        tvGiftNum = (TextView) layout.findViewById(R.id.tv_gift_num);

        mToast.setDuration(Toast.LENGTH_LONG);

        //设置显示动画
        setAnimation(R.style.anim_left_toast);
    }

    public void show() {
        // Values are read at show time. Uri.parse throws on a null avatar or cover string before
        // the toast appears.
        ImageUtils.setImageUri(sdvUserAvatar, Uri.parse(mDisplayEntity.getAvatar()));
        tvUserName.setText(mDisplayEntity.getUserName());
        tvGiftName.setText(mDisplayEntity.getGiftName());
        sdvGiftCover.setImageURI(Uri.parse(mDisplayEntity.getGiftCover()));
        // The count gets a multiplication sign in front, so 3 shows as ×3.
        tvGiftNum.setText("×" + mDisplayEntity.getGiftCount());
        mToast.show();
    }

    // Sets the toast window animation through the hidden TN.mParams field
    private void setAnimation(int style) {
        // Any reflection failure, such as a field that is not found, is caught and printed, and
        // the toast keeps its default animation.
        try {
            Field mTN = mToast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object mTNObj = mTN.get(mToast);
            // -1 skips setting the style, but the mTN lookup still runs.
            if (style != -1) {
                Field mParamsField = mTNObj.getClass().getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParamsField.get(mTNObj);
                params.windowAnimations = style;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
