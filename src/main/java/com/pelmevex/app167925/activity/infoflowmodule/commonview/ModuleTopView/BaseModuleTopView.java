/*
 * Abstract FrameLayout header for a feed module. A subclass names a layout, and the constructor
 * inflates it and finds a title, a right-hand text and an arrow. setData or setConfig then fills
 * those views using the same rules: one reads fields of ModuleItemBaseData and the other reads
 * getters of ModuleTopViewConfig. Either may be called again on the same view, because each call
 * resets the right-hand click target before deciding whether to set a new one.
 */
package com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;

import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.util.CommonUtils;
/**
 * 首页模块顶部view的抽象基类
 */
public abstract class BaseModuleTopView extends FrameLayout {
    public Context context;
    public TextView titleView;
    public TextView rightView;
    public ImageView arrowView;
    public View contentView;

    public BaseModuleTopView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * This is called from the base constructor, before a subclass's own fields are assigned, so an
     * override must return a constant layout id and must not read instance state.
     */
    public abstract int getLayout();

    public BaseModuleTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        context = getContext();
        int layoutResId = getLayout();
        // No parent is passed to inflate, so the layout root's own layout attributes are not
        // applied, and the FrameLayout's defaults take effect when the view is added.
        contentView = LayoutInflater.from(context).inflate(layoutResId,null, false);
        addView(contentView);
        // Any of the three lookups can be null if the layout lacks that id; the binders skip the
        // parts whose views are missing.
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        rightView = (TextView) contentView.findViewById(R.id.tv_right);
        arrowView = (ImageView) contentView.findViewById(R.id.imv_arrow);
    }

    /**
     * A zero show_title hides the title and the whole header, and any other value shows both and
     * sets the title. A zero desc_status hides the right text and the arrow. Otherwise the text
     * shows, and the arrow and a click that opens desc_direct appear only when that link is
     * non-empty. Example: desc_status 1 with an empty link shows the text, with no arrow and no
     * click.
     */
    public void setData(ModuleItemBaseData data) {
        if (titleView != null) {
            if (data.show_title == 0) {
                titleView.setVisibility(GONE);
                // The header's visibility changes only when a title view exists, so a layout
                // without tv_title keeps whatever visibility it already had.
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                titleView.setText(data.title);
            }
        }
        if (rightView != null && arrowView != null) {
            contentView.setOnClickListener(null);
            // Setting a listener marks the view clickable, and clearing the listener does not undo
            // that. Clickability is therefore reset explicitly, so a rebound view does not stay
            // pressable with no link.
            contentView.setClickable(false);
            if (data.desc_status == 0) {
                rightView.setVisibility(GONE);
                arrowView.setVisibility(GONE);
            } else {
                rightView.setVisibility(VISIBLE);
                rightView.setText(data.desc_content);
                final String desc_direct = data.getDesc_direct();
                if (TextUtils.isEmpty(desc_direct)) {
                    arrowView.setVisibility(GONE);
                } else {
                    arrowView.setVisibility(VISIBLE);
                    // The click target is set only when a link is present. A listener from an
                    // earlier call is cleared before the link is checked.
                    contentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.jumpToUrl(context, desc_direct, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * This follows the same rules as setData, with the flags, text and link read through the
     * config's getters. The link is held in a final local, so the listener opens the value seen at
     * bind time.
     */
    public void setConfig(ModuleTopViewConfig config) {
        if (titleView != null) {
            if (config.getShowTitle() == 0) {
                titleView.setVisibility(GONE);
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                titleView.setText(config.getTitle());
            }
        }
        if (rightView != null && arrowView != null) {
            contentView.setOnClickListener(null);
            contentView.setClickable(false);
            if (config.getDescStatus() == 0) {
                rightView.setVisibility(GONE);
                arrowView.setVisibility(GONE);
            } else {
                rightView.setVisibility(VISIBLE);
                rightView.setText(config.getDescContent());
                final String url = config.getDescDirect();
                if (TextUtils.isEmpty(url)) {
                    arrowView.setVisibility(GONE);
                } else {
                    arrowView.setVisibility(VISIBLE);
                    contentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.jumpToUrl(context, url, false);
                        }
                    });
                }
            }
        }
    }
}
