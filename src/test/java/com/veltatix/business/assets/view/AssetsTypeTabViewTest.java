/*
 * Builds an AssetsTypeTabView with no attributes in a plain Activity. It checks that the view
 * stays hidden until its tabs are laid out, that the first tab starts selected in white, and that
 * tapping the third tab, Purchased, makes it white, greys the first tab to 0xFF808080, and reports
 * position 2 to the listener.
 */
package com.veltatix.business.assets.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.myvideoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssetsTypeTabViewTest {

    /**
     * Idles the main looper first, so posted binding runs, and then the holder's item view is
     * itself the TextView.
     */
    private static TextView tab(RecyclerView tabs, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) tabs.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheTabsWithTheFirstSelectedAndATapSelectsAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AssetsTypeTabView view = new AssetsTypeTabView(activity, null);
        activity.setContentView(view);
        List<Integer> picked = new ArrayList<>();
        // The cast gives the method reference its target type; picked collects every position that
        // is reported.
        view.setItemClickedListener((AssetsTypeTabView.ItemClickedListener) picked::add);
        // Still GONE because the looper has not run yet; after tab() idles it, the view is
        // VISIBLE.
        assertEquals(View.GONE, view.getVisibility());
        RecyclerView tabs = view.findViewById(R.id.rv_recyclerView);
        assertEquals(Color.WHITE, tab(tabs, 0).getCurrentTextColor());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Purchased", tab(tabs, 2).getText().toString());
        tab(tabs, 2).performClick();
        assertEquals(Color.WHITE, tab(tabs, 2).getCurrentTextColor());
        assertEquals(0xFF808080, tab(tabs, 0).getCurrentTextColor());
        // Exactly one report, for position 2, so tapping does not report the initial selection.
        assertEquals(List.of(2), picked);
    }
}
