package com.veltatix.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.third.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonFragmentAdapterTest {

    private ViewPager pagerIn(FragmentActivity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        return pager;
    }

    @Test
    public void tabsShowTheTitlesAndATapTurnsToItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = pagerIn(activity);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        pager.setAdapter(new CommonFragmentAdapter(activity.getSupportFragmentManager(), pages, Arrays.asList("A", "B", "C")));
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        ((ViewGroup) pager.getParent()).addView(tabs, 0);
        tabs.setViewPager(pager);
        ShadowLooper.idleMainLooper();

        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("C", ((TextView) strip.getChildAt(2)).getText().toString());
        strip.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        assertTrue(pages.get(2).isResumed());
    }

    @Test
    public void theStateAdapterRecreatesItsPagesOnChange() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = pagerIn(activity);
        List<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        Fragment first = pages.get(0);
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(activity.getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        assertTrue(first.isAdded());

        Fragment replacement = new Fragment();
        pages.set(0, replacement);
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertTrue(replacement.isResumed());
        assertTrue(!first.isAdded());
        assertSame(replacement, activity.getSupportFragmentManager().getFragments().get(0));
        assertNotSame(first, replacement);
    }
}
