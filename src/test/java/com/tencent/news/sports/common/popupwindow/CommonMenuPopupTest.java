/*
 * Shows MenuListPopupWindow with a real activity, using a parent layout and an item view to anchor
 * on. The popup is built from menu ids through its Builder and shown at a touch point inside the
 * item, and the looper is idled so the posted show work runs. Its RecyclerViewEx is then measured
 * and laid out by hand, which creates item views whose titles can be read. A pick is fed to
 * onItemClick by adapter position. The second test reuses one popup with a longer id list to check
 * that the wider menu is still centred on the touch.
 */
package com.tencent.news.sports.common.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.news.pullrefreshrecyclerview.RecyclerViewEx;
import com.tencent.news.sports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply menu: the ids given show as their labels, and picking one reports its id and closes
 * the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMenuPopupTest {

    @Test
    public void showsLabelsAndReportsPickedId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextView item = new TextView(activity);
        parent.addView(item, 200, 50);
        activity.setContentView(parent);
        List<Integer> picked = new ArrayList<>();

        // picked::add receives the id of the item chosen.
        MenuListPopupWindow popup = new MenuListPopupWindow.Builder(activity)
                .menuIds(MenuId.MENU_REPLY, MenuId.MENU_COPY)
                .onMenuItemSelectedListener(picked::add)
                .build();
        popup.showAtTouchPoint(item, parent, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());

        RecyclerViewEx list = popup.getContentView().findViewById(R.id.rv_list);
        // Measuring with 0 specs (unspecified) and laying out at 400 by 200 makes the list create
        // its child views so their titles can be read.
        list.measure(0, 0);
        list.layout(0, 0, 400, 200);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.menu_title);
            // Children without a menu_title view are skipped.
            if (title != null) {
                labels.add(title.getText().toString());
            }
        }
        // Labels appear in the order the ids were given, each id shown as its *_VALUE text.
        assertEquals("[" + MenuId.MENU_REPLY_VALUE + ", " + MenuId.MENU_COPY_VALUE + "]", labels.toString());

        // The last child is the copy item. Only its adapter position is passed, with a null view,
        // so the pick must not depend on the view.
        popup.onItemClick(null, list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
        assertEquals("[" + MenuId.MENU_COPY + "]", picked.toString());
        // Picking an item also dismisses the popup.
        assertFalse(popup.isShowing());
    }

    /** The reply list reuses its menu: with more ids its new width is centred on the touch. */
    @Test
    public void reusedMenuWithMoreIdsStaysCentredOnTheTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextView item = new TextView(activity);
        parent.addView(item, 300, 100);
        activity.setContentView(parent);
        // Idling once lets the parent's layout finish before any positions are read.
        shadowOf(Looper.getMainLooper()).idle();

        MenuListPopupWindow popup = new MenuListPopupWindow.Builder(activity)
                .menuIds(MenuId.MENU_REPLY, MenuId.MENU_COPY)
                .build();
        // The touch at (150, 50) is the centre of the 300 by 100 item.
        popup.showAtTouchPoint(item, parent, 150, 50);
        shadowOf(Looper.getMainLooper()).idle();
        popup.dismiss();
        // A third id gives the menu a new width, different from the one at its first show.
        popup.setMenuIds(MenuId.MENU_REPLY, MenuId.MENU_COPY, MenuId.MENU_REPORT);
        popup.showAtTouchPoint(item, parent, 150, 50);
        shadowOf(Looper.getMainLooper()).idle();

        int[] xy = new int[2];
        popup.getContentView().getLocationOnScreen(xy);
        // The left edge is the touch x minus half the new width. For example, a popup 240 wide
        // would start at 150 − 120 = 30.
        assertEquals(150 - popup.getWidth() / 2, xy[0]);
    }
}
