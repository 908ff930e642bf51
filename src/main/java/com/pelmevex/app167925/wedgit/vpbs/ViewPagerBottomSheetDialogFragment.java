package com.pelmevex.app167925.wedgit.vpbs;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

/**
 * Bottom sheet fragment whose content is a ViewPager of scrolling pages. The sheet opens fully
 * expanded and skips its half-open state, so a swipe inside a page scrolls that page rather than
 * dragging the sheet to a middle position; a drag down from the top still closes it.
 */
public class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        View sheet = getDialog().getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
