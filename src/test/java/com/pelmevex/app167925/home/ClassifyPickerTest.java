/*
 * Shows the classified-info bottom sheet over a bare FragmentActivity, with an entry of id 42 and
 * position 3. The test moves the sheet to its pin page and presses Confirm. It then checks that
 * the application bus delivered a ClassifyDismissEvent carrying those two values to a registered
 * listener, and that the sheet is no longer showing.
 */
package com.pelmevex.app167925.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.classify.dialog.ClassifyBottomSheetDialog;
import com.pelmevex.app167925.classify.entity.ClassifyBottomEntity;
import com.pelmevex.app167925.event.classify.ClassifyDismissEvent;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The classified-info bottom sheet (nothing in the app opens it): manager page, then the pin page, whose confirm tells the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassifyPickerTest {

    /** Hears what the sheet tells the list. */
    public static class ListSide {
        /**
         * Events in the order the bus delivered them; the test reads only the first.
         */
        final List<ClassifyDismissEvent> heard = new ArrayList<>();

        public void onEvent(ClassifyDismissEvent event) {
            heard.add(event);
        }
    }

    @Test
    public void pinToTopThenConfirmClosesTheSheetAndTellsTheList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ListSide list = new ListSide();
        // Registered before the sheet is shown, so that no event is sent before anything is
        // listening.
        MyApplication.getBus().register(list);
        ClassifyBottomEntity entry = new ClassifyBottomEntity();
        // 42 and 3 are chosen so that the event's values can be traced back to this entry.
        entry.setInfo_id(42);
        entry.setPosition(3);
        final ClassifyBottomSheetDialog sheet = new ClassifyBottomSheetDialog();
        sheet.showDefault(host.getSupportFragmentManager(), entry);
        // Waits until the sheet's dialog exists and is showing before its views are searched.
        assertTrue(AppStart.settle(() -> sheet.getDialog() != null && sheet.getDialog().isShowing()));
        final View root = sheet.getDialog().getWindow().getDecorView();

        ScreenTools.clickableWithText(root, "Pin to top").performClick();
        // Page 1 of the sheet's pager is the pin page, recognised by its prompt text.
        assertTrue(AppStart.settle(() -> sheet.viewPager.getCurrentItem() == 1
                && ScreenTools.visibleTexts(root).contains("Pin this entry to the top")));

        View confirm = ScreenTools.clickableWithText(root, "Confirm");
        assertNotNull(confirm);
        confirm.performClick();
        assertTrue(AppStart.settle(() -> !list.heard.isEmpty()));
        // Unregistered once an event has arrived, so that the listener does not stay on the shared
        // bus.
        MyApplication.getBus().unregister(list);
        assertEquals(42, list.heard.get(0).getInfoId());
        assertEquals(3, list.heard.get(0).getPosition());
        // The sheet counts as closed if it is detached, has no dialog, or its dialog is not
        // showing.
        assertFalse(sheet.isAdded() && sheet.getDialog() != null && sheet.getDialog().isShowing());
    }
}
