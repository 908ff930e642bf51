package com.pelmevex.app167925.wedgit.autoviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;

import java.util.List;

/**
 * Pages of an endless banner: with more than one item the pager gets many rounds of the items,
 * starting in the middle, so it can be turned either way; page p shows item p % items. Subclasses
 * fill each page's picture, ad label and close button.
 */
public abstract class AutoPagerAdapter<T> extends PagerAdapter {

    private static final int ROUNDS = 1000;

    protected final Context context;
    protected final List<T> items;
    private AutoViewPager viewPager;

    public AutoPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void bindImage(SimpleDraweeView draweeView, int position, T item);

    public abstract void bindAdLabel(ImageView view, T item);

    public abstract void bindCloseButton(ImageView view, T item);

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? real * ROUNDS : real;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_auto_pager, container, false);
        int index = position % getRealCount();
        T item = items.get(index);
        bindImage((SimpleDraweeView) page.findViewById(R.id.sdv_auto_pager_image), index, item);
        bindAdLabel((ImageView) page.findViewById(R.id.iv_auto_pager_ad_label), item);
        bindCloseButton((ImageView) page.findViewById(R.id.iv_auto_pager_close), item);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Puts the adapter on the pager and starts turning the pages.
     */
    public void bindViewPager(AutoViewPager pager, AutoPagerAdapter<T> adapter) {
        this.viewPager = pager;
        pager.setAdapter(adapter);
        setStartPosition(0);
        pager.start();
    }

    /**
     * Goes to a page of the pager; 0 means the first item in the middle round.
     */
    public void setStartPosition(int position) {
        if (viewPager == null) {
            return;
        }
        int real = getRealCount();
        if (position == 0 && real > 1) {
            position = real * (ROUNDS / 2);
        }
        viewPager.setCurrentItem(position, false);
    }
}
