/*
 * Shows forum plates as swipeable pages of eight, each page a grid driven by its own
 * ForumHotPlatGridAdapter. setPlates clears all state, copies the new plates in, and calls
 * splitIntoPages. splitIntoPages cuts the list into per-page sublists stored in pageItems and
 * inflates one page view per page into pageViews. instantiateItem then pairs the page view at a
 * position with that page's sublist. getItemPosition returns POSITION_NONE, so every refresh
 * rebuilds the visible pages.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.ResultForumHotPlatEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.wedgit.SquareGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ForumHotPlatPagerAdapter extends android.support.v4.view.PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> plates;
    /**
     * One view per page index, in page order, filled only by splitIntoPages.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Maps page index to its sublist. The sublists are views into plates, so they are cleared
     * whenever plates is.
     */
    private Map<Integer, List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity>> pageItems = new ConcurrentHashMap<Integer, List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity>>();

    public ForumHotPlatPagerAdapter(Context context) {
        this.context = context;
        this.plates = new ArrayList<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity>();
        inflater = LayoutInflater.from(context);
        splitIntoPages();
    }

    // Page count, eight plates per page
    @Override
    public int getCount() {
        int count = plates.size();
        // 17 plates give 17 / 8 + 1 = 3 pages, 16 give 2, and 0 give 0.
        return (count % 8 == 0) ? count / 8 : count / 8 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page views are reused across instantiations, so the view is first detached from any
        // earlier parent. addView throws if the view still has one.
        View view = pageViews.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        SquareGridView gridView = (SquareGridView) view
                .findViewById(R.id.gridview);
        // A fresh grid adapter is built on each instantiation and copies the page's sublist into
        // its own list.
        ForumHotPlatGridAdapter adapter = new ForumHotPlatGridAdapter(context);
        gridView.setAdapter(adapter);
        adapter.clearPlates();
        adapter.addPlates(pageItems.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view is removed only if it is still attached.
        if (view.getParent() != null) {
            container.removeView(view);
            LogUtil.d("destroyItem", "viewpager destroy item");
        }
    }

    // -2 (POSITION_NONE): pages are always recreated on refresh
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    private void splitIntoPages() {
        List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> subList;
        // With 17 plates, page 0 gets plates 0 to 7, page 1 gets 8 to 15, and page 2 gets 16.
        for (int i = 0; i < getCount(); i++) {
            // Every page but the last takes a full eight. The last takes whatever remains up to
            // plates.size().
            if (i + 1 != getCount()) {
                subList = plates.subList(i * 8, (i + 1) * 8);
            } else {
                subList = plates.subList(i * 8, plates.size());
            }
            pageItems.put(i, subList);
            LogUtil.d("ForumHotPlatAdapter", "subListSize===>" + subList.size());
            // Each page view is inflated without a parent.
            View view = inflater.inflate(R.layout.item_plate_gridview, null);
            pageViews.add(view);
        }
    }

    public void setPlates(List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> plates) {
        // Clearing first keeps new pages from being appended after the previous ones.
        clearPlates();
        this.plates.addAll(plates);
        splitIntoPages();
        notifyDataSetChanged();
    }

    public void clearPlates() {
        pageItems.clear();
        plates.clear();
        pageViews.clear();
        notifyDataSetChanged();
    }
}
