/*
 * Checks that CommonFragmentStateAdapter, given a page list that the test later changes, responds
 * to notifyDataSetChanged by removing the replaced fragment from the manager and resuming the new
 * one in its place, first in the manager's list.
 */
package com.veltatix.base.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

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
public class CommonFragmentStateAdapterTest {

    @Test
    public void theStateAdapterRecreatesItsPagesOnChange() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The generated id is what fragment transactions use to reach the pager as their
        // container.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        Fragment first = pages.get(0);
        // The test later changes pages through set() and expects the adapter to show the change.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(activity.getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        // Idling runs the pager's pending fragment transaction, so the first page is added.
        ShadowLooper.idleMainLooper();
        assertTrue(first.isAdded());

        Fragment replacement = new Fragment();
        pages.set(0, replacement);
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertTrue(replacement.isResumed());
        // The old fragment must be removed, not just detached from the view, for isAdded to be
        // false.
        assertFalse(first.isAdded());
        assertSame(replacement, activity.getSupportFragmentManager().getFragments().get(0));
    }
}
