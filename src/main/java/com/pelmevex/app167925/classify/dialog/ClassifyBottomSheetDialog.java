/*
 * A bottom sheet dialog whose pager holds two pages: index 0 is a ClassifyManagerFragment and
 * index 1 is a ClassifyRefreshFragment, both created lazily and cached by ClassifyPagerAdapter.
 * showDefault, showRefresh and showAtPosition store the entity, the start page and the top
 * selection, set pendingShow and add the dialog. onStart then applies these to the pager and
 * adapter once. The child fragments report back through messageHandler: messages 0 and 3 dismiss
 * the dialog, with 3 also posting ClassifyDismissEvent, and messages 1 and 2 switch to the refresh
 * page in mode 1 or 2. Until the refresh fragment exists, the adapter buffers the mode and top
 * selection in its own fields and hands them over in the fragment's bundle.
 */
package com.pelmevex.app167925.classify.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.classify.entity.ClassifyBottomEntity;
import com.pelmevex.app167925.classify.fragment.ClassifyManagerFragment;
import com.pelmevex.app167925.classify.fragment.ClassifyRefreshFragment;
import com.pelmevex.app167925.wedgit.vpbs.ViewPagerBottomSheetDialogFragment;

import com.pelmevex.app167925.event.classify.ClassifyDismissEvent;

/**
 * 分类信息管理底部弹窗
 */
public class ClassifyBottomSheetDialog extends ViewPagerBottomSheetDialogFragment {

    public CustomViewPager viewPager;
    public ClassifyPagerAdapter pagerAdapter;
    public ClassifyBottomEntity bottomEntity;
    public int showMode = 0; // 初始显示的页面：0 管理页，1 刷新页
    /**
     * topLocation, topPosition and isSelected are written only by showAtPosition and are passed to
     * the adapter in onStart only when withTopPosition is true.
     */
    public int topLocation;
    public int topPosition;
    public boolean isSelected;

    /**
     * True only after showAtPosition. It makes onStart use adapter mode 3 plus a top selection
     * instead of mode 1.
     */
    public boolean withTopPosition;

    /**
     * Set by each show method and cleared once onStart has applied it.
     */
    private boolean pendingShow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_classify_bottom_sheet, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both fragments attached whichever page is shown.
        viewPager.setOffscreenPageLimit(2);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置BottomSheet背景透明
        Window window = getDialog().getWindow();
        if (window != null) {
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
        // onStart also runs when returning from background, so the start page and the entity are
        // applied only once per show call.
        if (viewPager != null && pendingShow) {
            pendingShow = false;
            // The page is switched before modes are set, so the pager's adapter has had the chance
            // to create the page fragments first.
            viewPager.setCurrentItem(showMode);
            if (pagerAdapter != null) {
                // Existing fragments receive the new entity here. Fragments created later get it
                // from the bundle in getItem instead.
                pagerAdapter.updateFragments();
                // Mode 0 needs nothing further. Example: showAtPosition(m, e, 2, 5, true) leads to
                // setShowMode(3) and then setTopSelection(2, 5, true).
                if (showMode == 1) {
                    if (withTopPosition) {
                        pagerAdapter.setShowMode(3);
                        pagerAdapter.setTopSelection(topLocation, topPosition, isSelected);
                    } else {
                        pagerAdapter.setShowMode(1);
                    }
                }
            }
        }
    }

    public void showDefault(FragmentManager manager, ClassifyBottomEntity bottomEntity) {
        if (manager == null || bottomEntity == null) {
            return;
        }

        showMode = 0;
        withTopPosition = false;
        pendingShow = true;
        this.bottomEntity = bottomEntity;
        FragmentTransaction transaction = manager.beginTransaction();
        // Adding only when not yet added lets a second show call on an attached dialog commit an
        // empty transaction. State loss is allowed so the call does not throw after the host has
        // saved its state.
        if (!isAdded()) {
            transaction.add(this, ClassifyBottomSheetDialog.class.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
        getContext();
    }

    public void showRefresh(FragmentManager manager, ClassifyBottomEntity bottomEntity) {
        if (manager == null || bottomEntity == null) {
            return;
        }

        showMode = 1;
        withTopPosition = false;
        pendingShow = true;
        this.bottomEntity = bottomEntity;
        FragmentTransaction transaction = manager.beginTransaction();
        if (!isAdded()) {
            transaction.add(this, ClassifyBottomSheetDialog.class.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
        getContext();
    }

    public void showAtPosition(FragmentManager manager, ClassifyBottomEntity bottomEntity, int location, int position, boolean isSelected) {
        if (manager == null || bottomEntity == null) {
            return;
        }

        showMode = 1;
        withTopPosition = true;
        pendingShow = true;
        topLocation = location;
        topPosition = position;
        this.bottomEntity = bottomEntity;
        this.isSelected = isSelected;
        FragmentTransaction transaction = manager.beginTransaction();
        if (!isAdded()) {
            transaction.add(this, ClassifyBottomSheetDialog.class.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
        getContext();
    }

    public class ClassifyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The length of titles fixes the page count at two.
         */
        public String[] titles = new String[]{"审核中", "显示中"};
        public ClassifyManagerFragment managerFragment;
        public ClassifyRefreshFragment refreshFragment;
        public int showMode;
        /**
         * These defaults reach a newly created refresh fragment when no top selection was set
         * before it exists.
         */
        public int topLocation = 1;
        public int topPosition = 0;
        public boolean isSelected;

        public ClassifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the base class handling, the fragment is also removed in its own transaction.
            // The cached managerFragment and refreshFragment references are kept, so getItem
            // returns the same instances later.
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
            trans.remove(fragment);
            trans.commit();
        }

        /**
         * Saved pager state is ignored, so pages always come from getItem and the cached fields.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is the refresh page and every other position is the manager page. The
            // bundle captures the buffered mode and top selection once, at creation.
            if (position == 1) {
                if (refreshFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("showMode", showMode);
                    bundle.putSerializable("bottomEntity", bottomEntity);
                    bundle.putSerializable("topLocation", topLocation);
                    bundle.putSerializable("topPosition", topPosition);
                    bundle.putBoolean("isSelected", isSelected);
                    refreshFragment = ClassifyRefreshFragment.newInstance(bundle, messageHandler);
                }
                return refreshFragment;
            } else {
                if (managerFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bottomEntity", bottomEntity);
                    managerFragment = ClassifyManagerFragment.newInstance(bundle, messageHandler);
                }
                return managerFragment;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * The mode goes to the live fragment when there is one, otherwise it is buffered for
         * getItem. Every mode except 3 also triggers refreshData.
         */
        public void setShowMode(int showMode) {
            if (refreshFragment != null) {
                refreshFragment.setShowMode(showMode);
                if (showMode != 3) {
                    refreshFragment.refreshData();
                }
            } else {
                this.showMode = showMode;
            }
        }

        /**
         * Forwarded to the live refresh fragment, or buffered until getItem builds it.
         */
        public void setTopSelection(int pTopLocation, int pTopPosition, boolean pIsSelected) {
            if (refreshFragment != null) {
                refreshFragment.setTopSelection(pTopLocation, pTopPosition, pIsSelected);
            } else {
                topLocation = pTopLocation;
                topPosition = pTopPosition;
                isSelected = pIsSelected;
            }
        }

        public void updateFragments() {
            if (managerFragment != null) {
                managerFragment.setBottomEntity(bottomEntity);
            }
            if (refreshFragment != null) {
                refreshFragment.setBottomEntity(bottomEntity);
            }
        }
    }

    /**
     * Created with a Callback on the constructing thread's Looper. Returning false lets Handler's
     * own empty handleMessage run as well.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    dismissAllowingStateLoss();
                    break;
                }
                case 1: {
                    // Switches to the refresh page with a smooth scroll, in mode 1 here and in
                    // mode 2 in the next case.
                    pagerAdapter.setShowMode(1);
                    viewPager.setCurrentItem(1, true);
                    break;
                }
                case 2: {
                    pagerAdapter.setShowMode(2);
                    viewPager.setCurrentItem(1, true);
                    break;
                }
                case 3: {
                    dismissAllowingStateLoss();
                    // bottomEntity is the one stored by the last show call.
                    MyApplication.getBus().post(new ClassifyDismissEvent(1, bottomEntity.getInfo_id(), bottomEntity.getPosition(), bottomEntity.getIndex()));
                    break;
                }
                default:
                    break;
            }

            return false;
        }
    });

}
