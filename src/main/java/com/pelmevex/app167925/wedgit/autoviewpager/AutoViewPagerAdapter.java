/*
 * Adapts the base banner adapter for banners without a close button. The base's image and ad-label
 * hooks are routed to the two abstract display methods that subclasses write, and the close button
 * is always hidden.
 */
package com.pelmevex.app167925.wedgit.autoviewpager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The endless banner of AutoPagerAdapter for banners without a close button: subclasses fill the
 * picture and the ad tag.
 */
public abstract class AutoViewPagerAdapter<T> extends AutoPagerAdapter<T> {

    public AutoViewPagerAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public abstract void displayImage(SimpleDraweeView iv, int position, T entity);

    public abstract void displayAdTag(ImageView iv, T entity);

    @Override
    public void bindImage(SimpleDraweeView draweeView, int position, T item) {
        displayImage(draweeView, position, item);
    }

    @Override
    public void bindAdLabel(ImageView view, T item) {
        displayAdTag(view, item);
    }

    /**
     * Every banner of this adapter hides its close button, whatever the item.
     */
    @Override
    public void bindCloseButton(ImageView view, T item) {
        view.setVisibility(View.GONE);
    }

    /**
     * Only forwards to the base's bindViewPager, and setCurrentPosition below likewise only
     * forwards to setStartPosition.
     */
    public void setupViewPager(AutoViewPager pager, AutoViewPagerAdapter<T> adapter) {
        bindViewPager(pager, adapter);
    }

    public void setCurrentPosition(int position) {
        setStartPosition(position);
    }
}
