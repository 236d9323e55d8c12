/*
 * Shows two EditViews in turn in one BottomControlView and checks that only the last one is kept
 * as its single child. Showing makes a gone container visible with an animation set on it, and
 * closing the shown EditView hides the container again. No activity is built; all the views are
 * made from the application context.
 */
package com.veltatix.myvideo.view.editview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomControlViewTest {

    @Test
    public void showsOneEditViewAndHidesWhenItCloses() {
        Application app = RuntimeEnvironment.getApplication();
        BottomControlView container = new BottomControlView(app, null);
        container.setVisibility(View.GONE);
        EditView first = new EditView(app);
        EditView second = new EditView(app);
        container.show(first);
        container.show(second);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertSame(second, container.getChildAt(0));
        assertNotNull(container.getAnimation());

        second.close();
        assertEquals(View.GONE, container.getVisibility());
    }
}
