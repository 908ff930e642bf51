/*
 * Drop-down page picker for a forum. showPages fills a RecyclerView with one row per page, marks
 * the current page, sizes the popup and slides it in below an anchor view. Tapping any row passes
 * the 1-based page number to the PageSelectListener and dismisses the popup. dismiss is overridden
 * to play a slide-up animation and removes the window only 300 ms later, which matches the
 * animation length. The listener gets onShow before the popup is shown and onDismiss once the
 * window is gone, and it must be set before a row is tapped because the row handlers call it
 * without a null check.
 */
package com.pelmevex.app167925.wedgit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * Forum page popup(分页器弹出窗)
 */
public class ForumPagePopup extends PopupWindow {
    RecyclerView recyclerView;
    private Context context;
    /**
     * Height of one page row in pixels (45 dp converted for the screen); showPages multiplies it
     * to size the popup.
     */
    private int itemHeight;
    private PageAdapter pageAdapter;
    private PageSelectListener listener;

    public ForumPagePopup(Context context) {
        super(context);
        this.context = context;
        itemHeight = ResourceUtils.dp2px(this.context, 45f);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(this.context).inflate(R.layout.dialog_forum_select_page, null, false);
        this.setContentView(v);
        // Style 0 turns off the window's own animation, because the slide animations are run on
        // the content view instead.
        setAnimationStyle(0);
        // PopupWindow needs a background drawable to handle touches outside it, so together with
        // the next two calls a tap outside closes the popup.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);//设置点击外部popupwindow消失
        setFocusable(true);//设置popupwindow能否获取焦点
        // Runs when PopupWindow's own dismiss executes, which is after the 300 ms delay in the
        // overridden dismiss, not when the slide-out starts.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        pageAdapter = new PageAdapter();
        recyclerView.setAdapter(pageAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    public void dismiss() {
        View rootView = getContentView();
        // Slides the content from its place up by the popup height, so it leaves toward the anchor
        // it dropped from.
        rootView.startAnimation(createSlideOutAnimation(context, -getHeight()));
        // let the slide-out animation finish before actually dismissing
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls PopupWindow's dismiss directly, because calling this.dismiss here would
                // start the animation and the delay again.
                ForumPagePopup.super.dismiss();
            }
        }, 300);
    }


    /**
     * The order matters here. Page data and height are set before showAsDropDown so the window
     * opens at its final size, and the slide-in starts only after the content view is attached.
     */
    public void showPages(int total, int currentPage, View parent) {
        pageAdapter.setPageCount(total);
        pageAdapter.setCurrentPage(currentPage);
        // Height is capped at nine rows and the rest scroll: 4 pages give 4*itemHeight, while 20
        // pages give 9*itemHeight. A total of 0 gives height 0.
        if(pageAdapter.getPageCount()>9){
            this.setHeight(itemHeight*9);
        }else {
            this.setHeight(itemHeight *pageAdapter.getPageCount());
        }
        // The popup spans the full screen width whatever the anchor's width.
        this.setWidth(com.pelmevex.app167925.util.ResourceUtils.getScreenWidth(context));
        pageAdapter.notifyDataSetChanged();

        // onShow fires on every call, before the window appears.
        if (listener != null)listener.onShow();
        this.showAsDropDown(parent);
        View rootView = this.getContentView();
        // Starts the content at -height and moves it to 0, so the list looks as if it drops down
        // from the anchor.
        rootView.startAnimation(createSlideInAnimation(context, -getHeight()));
    }

    public void setOnPageSelectListener(PageSelectListener listener){
        this.listener = listener;
    }


    /**
     * height is the starting Y offset and 0 the end; callers pass -getHeight() so the view enters
     * from above. Runs for 300 ms.
     */
    private Animation createSlideInAnimation(Context context, int height) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, height,
                TranslateAnimation.ABSOLUTE, 0);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * Mirror of the slide-in: moves from 0 to the given offset in 300 ms, and fill-after keeps the
     * view at the end position until the window is actually removed.
     */
    private Animation createSlideOutAnimation(Context context, int height) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, height);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * 300 ms alpha ramp from fully transparent to opaque; fill-after keeps the final alpha once it
     * ends.
     */
    public Animation createFadeInAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Opposite ramp, from opaque to transparent over 300 ms, and it likewise holds the end state.
     */
    public Animation createFadeOutAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }


    /**
     * onShow comes before the popup is shown, onPageSelected carries a 1-based page number, and
     * onDismiss comes after the window has closed.
     */
    public interface PageSelectListener {
        void onDismiss();

        void onPageSelected(int page);

        void onShow();
    }

    /**
     * One row per page, with both values defaulting to 1. Positions are 0-based while page numbers
     * are 1-based.
     */
    class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int pageCount = 1;
        private int currentPage = 1;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_forum_page_dialog, parent, false);
            return new PageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PageViewHolder pageViewHolder = (PageViewHolder) holder;
            // The label uses position+1, so position 0 reads 第1页.
            pageViewHolder.pageText.setText("第" + (position+1) + "页");
            // The current page's row shows the select icon and the highlight color, and every
            // other row hides the icon and uses grey. Both branches attach the same handler, so
            // tapping the current page still reports it.
            if(currentPage == position+1){
                pageViewHolder.selectIcon.setVisibility(View.VISIBLE);
                pageViewHolder.pageText.setTextColor(ContextCompat.getColor(context,R.color.color_vice));
                pageViewHolder.pageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPageSelected((position+1));
                        // Resolves to the enclosing popup's animated dismiss, because the adapter
                        // itself has no dismiss.
                        dismiss();
                    }
                });
            }else {
                pageViewHolder.selectIcon.setVisibility(View.GONE);
                pageViewHolder.pageText.setTextColor(Color.parseColor("#666666"));
                pageViewHolder.pageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPageSelected((position+1));
                        dismiss();
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            return pageCount;
        }

        class PageViewHolder extends RecyclerView.ViewHolder {
            TextView pageText;
            ImageView selectIcon;
            RelativeLayout pageLayout;

            public PageViewHolder(View itemView) {
                super(itemView);
                this.pageText = (TextView) itemView.findViewById(R.id.tv_page);
                this.selectIcon = (ImageView) itemView.findViewById(R.id.imv_select);
                this.pageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_page);
            }
        }

        /**
         * The new count shows only after notifyDataSetChanged, which showPages calls after setting
         * it.
         */
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }
    }
}
