/*
 * Builds an ItemListDialog with three cycling menu items and checks four behaviours by tapping
 * rows: icon cycling, what the listener reports, the flash reset after a resolution change, and
 * the locked flash on the front camera. Each tap idles the main looper so the adapter's rebinding
 * is visible before the assertions read icons.
 */
package com.veltatix.capturemodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.capturemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemListDialogTest {

    /** Delay, flash and resolution items, as the camera screen's "more" menu has them. */
    private static List<ItemListDialog.ItemInfo> moreItems() {
        // Each ItemInfo holds its icon ids in cycle order. A tap advances currentIconIndex and
        // wraps it back to 0 after the last icon.
        return new ArrayList<>(Arrays.asList(
                new ItemListDialog.ItemInfo(new int[]{R.mipmap.ic_capture_delay_default, R.mipmap.ic_captuer_delay_3, R.mipmap.ic_captuer_delay_7}),
                new ItemListDialog.ItemInfo(new int[]{R.mipmap.ic_capture_flash_off, R.mipmap.ic_capture_flash_on}),
                new ItemListDialog.ItemInfo(new int[]{R.mipmap.ic_resolution_720, R.mipmap.ic_resolution_1080})));
    }

    private static ImageView icon(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon);
    }

    /**
     * The looper is idled after the click so the listener and the row rebinding have run before
     * the caller asserts.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsCycleIconsAndFrontCameraLocksFlash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ItemListDialog.ItemInfo> items = moreItems();
        List<Integer> reported = new ArrayList<>();
        ItemListDialog dialog = new ItemListDialog.Builder().setLayoutWidth(300).setLayoutHeight(60).setItemHeight(60)
                .build(activity, items, (position, item) -> reported.add(position * 10 + item.currentIconIndex));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.rc_list);
        assertEquals(3, list.getChildCount());
        // The layout width of 300 is shared by three items, so each icon is 300 / 3 = 100 wide.
        assertEquals(100, icon(list, 0).getLayoutParams().width);

        tap(list, 0);
        tap(list, 0);
        tap(list, 0);
        // Row 0 has three icons, so three taps report indices 1, 2 and then 0 as the cycle wraps.
        assertEquals(Arrays.asList(1, 2, 0), reported);
        assertTrue(icon(list, 0).isSelected());
        tap(list, 1);
        assertEquals(R.mipmap.ic_capture_flash_on, shadowOf(icon(list, 1).getDrawable()).getCreatedFromResId());
        // a resolution change puts the flash back to its first icon
        tap(list, 2);
        assertEquals(0, items.get(1).currentIconIndex);
        assertEquals(R.mipmap.ic_capture_flash_off, shadowOf(icon(list, 1).getDrawable()).getCreatedFromResId());

        // With the front camera set, a flash tap reports nothing and the row shows the
        // flash_enable icon in place of its cycle.
        dialog.setFrontCamera(true);
        shadowOf(Looper.getMainLooper()).idle();
        reported.clear();
        tap(list, 1);
        assertTrue(reported.isEmpty());
        assertEquals(R.mipmap.ic_capture_flash_enable, shadowOf(icon(list, 1).getDrawable()).getCreatedFromResId());
        dialog.setFrontCamera(false);
        tap(list, 1);
        // After switching back, the flash cycle starts again from index 0, so a tap reports 1 × 10
        // + 1 = 11.
        assertEquals(Arrays.asList(11), reported);
        dialog.dismiss();
        assertEquals(null, dialog.getParent());
    }
}
