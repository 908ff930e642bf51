package com.pelmevex.app167925.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewListPagerAdapter
 * <p>
 * 用于动态添加页面的ViewPager
 */
public class ViewListPagerAdapter extends PagerAdapter {

    /**
     * 视图列表
     */
    private List<View> views;

    /**
     * 带参构造函数
     *
     * @param views 视图列表
     */
    public ViewListPagerAdapter(List<View> views) {
        // The caller's list is kept, not copied, so later changes to it change the pages.
        this.views = views;
    }

    /**
     * 获取分页Item个数
     */
    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * 创建当前Item对象
     *
     * @param container ViewGroup
     * @param position  当前Item位置
     * @return Object
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at index 0. The view itself is the page key, matched by identity in
        // isViewFromObject.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    /**
     * 从ViewPager组件中删除已经存在的View对象
     *
     * @param container ViewGroup
     * @param position  当前Item位置
     * @param object    要移除的对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position, so the list must not have shifted since the page was
        // added.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
