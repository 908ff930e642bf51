/*
 * Splits the gift list into pages of a four-column grid for a ViewPager, with one RecyclerView per
 * page. pageCount is the number of grid rows per page: one for fewer than four gifts and two
 * otherwise, so a page holds four or eight gifts. Each time a page is instantiated, its slice of
 * the list gets a fresh GiftAdapter. All pages share one view pool.
 */
package com.pelmevex.app167925.wedgit.dialog.gift;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.entity.gift.GiftDialogEntity;
import com.pelmevex.app167925.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private Context context;
    private List<RecyclerView> pageViews = new ArrayList<>();
    private List<GiftDialogEntity> gifts;
    private int pageCount = 0;
    private RecyclerView.RecycledViewPool recycledViewPool;

    public GiftPagerAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        this.gifts = gifts;

        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }

        if (this.gifts.size() > 0) {
            // Integer division then +1, capped below: 0 gifts give 0, 3 give 1 and 4 give 2. 10
            // gives 3, which the cap turns into 2.
            pageCount = this.gifts.size() / 4 + 1;
        }

        if (pageCount > 2) {
            pageCount = 2;
        }

        recycledViewPool = new RecyclerView.RecycledViewPool();

        createPages();
    }

    private void createPages() {
        for (int i = 0; i < getCount(); i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);

            // The shared pool lets item holders from one page be reused by another. Recycling on
            // detach returns a page's children to the pool when the page leaves the window.
            recyclerView.setRecycledViewPool(recycledViewPool);
            gridLayoutManager.setRecycleChildrenOnDetach(true);

            recyclerView.addItemDecoration(new SpacingDecoration(context, 4));
            recyclerView.setLayoutManager(gridLayoutManager);
            pageViews.add(recyclerView);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = pageViews.get(position);

        // The slice runs from position*4*pageCount to the smaller of (position+1)*4*pageCount and
        // the list size. With 10 gifts and two rows, page 0 gets 0 to 8 and page 1 gets 8 to 10.
        int pos = (position + 1) * 4;
        //不足2整页末尾
        if (pos * pageCount > gifts.size()) {
            pos = gifts.size();
        } else {
            pos = pos * pageCount;
        }

        List<GiftDialogEntity> list = gifts.subList(position * 4 * pageCount, pos);

        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        //检查原来是否已经添加
        if (parent != null) {
            // A view can have only one parent, so a page still held elsewhere is removed before
            // addView.
            parent.removeView(recyclerView);
        }

        // A new adapter for each instantiation means the cells bind again and re-register their
        // selection listeners.
        recyclerView.setAdapter(new GiftAdapter(context, list));
        container.addView(recyclerView);

        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < pageViews.size()) {
            ViewGroup parent = (ViewGroup) pageViews.get(position).getParent();
            if (parent != null) {
                container.removeView(pageViews.get(position));
            }
        }
    }

    @Override
    public int getCount() {
        // No gifts means no rows per page and no pages
        if (pageCount == 0) {
            return 0;
        }
        // Rounds up: with 10 gifts and 2 rows, (10+7)/8 gives 2 pages. With 3 gifts and 1 row, it gives 1 page.
        int count = (gifts.size() + pageCount * 4 - 1) / (pageCount * 4);

        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private Context context;

        public SpacingDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position divided by the span count gives the row. With four columns,
            // positions 0 to 3 form row 0 and get a 5 dp top gap; the rest get none.
            int line = parent.getChildAdapterPosition(view) / spanCount;
            if (line == 0) {
                outRect.set(0, ResourceUtils.dp2px(context, 5.0F), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * The number of gift pages (what the pager shows).
     */
    public int getPageCount() {
        return getCount();
    }
}
