/*
 * Dialog with an optional title, an optional message and up to three tappable rows. setItems both
 * fills and displays it: only parts with non-empty text are visible, and show() runs at the end.
 * Row listeners are set separately and stay attached across calls. Each visible row gets the
 * corner selector only when no later row has text; earlier rows get the plain one.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;

/**
 * @Description: 带标题的三item dialog
 */

public class TitleItemsDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private TextView itemOneView, itemTwoView, itemThreeView;
    private Context context;

    public TitleItemsDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public TitleItemsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {

        setContentView(R.layout.layout_custom_item_title_dialog);

        titleView = ((TextView) findViewById(R.id.tv_title));
        contentView = ((TextView) findViewById(R.id.tv_content));
        itemOneView = ((TextView) findViewById(R.id.tv_item_one));
        itemTwoView = ((TextView) findViewById(R.id.tv_item_two));
        itemThreeView = ((TextView) findViewById(R.id.tv_item_three));
    }

    /**
     * Passes an empty third row, which hides it.
     */
    public void setItems(String title, String content, String itemOne, String itemTwo) {
        setItems(title, content, itemOne, itemTwo, "");
    }

    public void setItemOneListener(View.OnClickListener listener) {
        itemOneView.setOnClickListener(listener);
    }

    public void setItemTwoListener(View.OnClickListener listener) {
        itemTwoView.setOnClickListener(listener);
    }

    public void setItemThreeListener(View.OnClickListener listener) {
        itemThreeView.setOnClickListener(listener);
    }

    /**
     * Only row one is exposed as a view; rows two and three are reachable only through their
     * listener setters.
     */
    public TextView getItemOneView() {
        return itemOneView;
    }

    /**
     * Visibility is set in both branches of each check, so a reused dialog never keeps a part from
     * an earlier call.
     */
    public void setItems(String title, String content, String itemOne, String itemTwo, String itemThree) {
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);

            //使内容距离下面按钮距离开
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // Left, top, right and bottom margins of 32, 20, 32 and 17 dp, converted to pixels.
            // This runs only when a title is shown.
            params.setMargins(ResourceUtils.dp2px(context, 32.0F), ResourceUtils.dp2px(context, 20.0F), ResourceUtils.dp2px(context, 32.0F), ResourceUtils.dp2px(context, 17.0F));
            contentView.setLayoutParams(params);
        }

        if (StringUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(itemOne)) {
            itemOneView.setVisibility(View.GONE);
        } else {
            itemOneView.setText(itemOne);
            itemOneView.setVisibility(View.VISIBLE);

            // Example: ("T", "C", "Yes", "No") gives row one plain and row two corner. ("T", "C",
            // "Yes", "", "Other") gives row one plain, row two hidden and row three corner.
            if (StringUtils.isEmpty(itemTwo) && StringUtils.isEmpty(itemThree)) {
                itemOneView.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
            } else {
                itemOneView.setBackgroundResource(R.drawable.selector_bg_grey_transparent);
            }
        }

        if (StringUtils.isEmpty(itemTwo)) {
            itemTwoView.setVisibility(View.GONE);
        } else {
            itemTwoView.setText(itemTwo);
            itemTwoView.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(itemThree)) {
                itemTwoView.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
            } else {
                itemTwoView.setBackgroundResource(R.drawable.selector_bg_grey_transparent);
            }
        }

        if (StringUtils.isEmpty(itemThree)) {
            itemThreeView.setVisibility(View.GONE);
        } else {
            itemThreeView.setText(itemThree);
            itemThreeView.setVisibility(View.VISIBLE);
            itemThreeView.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
        }

        // The views are updated before show(), so a second call on a dialog already showing
        // updates it in place.
        show();
    }

}
