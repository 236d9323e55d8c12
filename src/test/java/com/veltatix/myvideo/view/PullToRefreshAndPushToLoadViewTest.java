/*
 * Drives the pull-to-refresh view with synthetic touch gestures inside a real activity and checks
 * which listener callback each gesture triggers and how the view settles afterwards. Every gesture
 * goes through drag, which sends one down event, the moves and one up event, all with a shared
 * down time. frame then lets the main looper run for a second and draws the window so the view's
 * scroll animation moves forward. Assertions on scroll position and state hold only after that.
 */
package com.veltatix.myvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veltatix.myvideoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshAndPushToLoadViewTest {

    /**
     * x stays at 240 and every event carries the same down time, so the view sees one vertical
     * gesture, and the up event lands on the last move's y.
     */
    private static void drag(View view, float fromY, float... toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 240, fromY, 0));
        for (float y : toY) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 240, toY[toY.length - 1], 0));
        frame(view);
    }

    /** Lets a second pass and draws a frame, which runs the view's scroll animation. */
    private static void frame(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.getRootView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aPullDownRefreshesAndAPushUpLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshAndPushToLoadView view = new PullToRefreshAndPushToLoadView(activity);
        TextView content = new TextView(activity);
        // A clickable child would otherwise consume the touches, so refresh and load happen only
        // if the container intercepts the drags.
        content.setClickable(true);
        view.addView(content);
        activity.setContentView(view);
        List<String> calls = new ArrayList<>();
        // The 7 passed with the listener becomes part of the saved key, which is checked below as
        // updated_at7.
        view.setListener(new PullToRefreshAndPushToLoadView.OnRefreshAndLoadMoreListener() {
            public void onRefresh() {
                calls.add("refresh");
            }

            public void onLoadMore() {
                calls.add("load");
            }
        }, 7);
        // Lets layout and any posted set-up run before the first gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A pull of 300 px downward from y 100 triggers refresh and shows the refreshing text.
        drag(view, 100, 150, 400);
        assertEquals(List.of("refresh"), calls);
        assertTrue(view.isRefreshing());
        assertEquals(activity.getString(R.string.refreshing), view.description.getText().toString());

        // stopRefresh only starts the closing scroll. frame must run before scrollY reads 0, and
        // by then the refresh time has been saved under the listener's id.
        view.stopRefresh();
        frame(view);
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("updated_at7", -1) > 0);

        // The reverse push, from 400 up to 100, asks for more and shows the loading footer.
        drag(view, 400, 350, 100);
        assertEquals(List.of("refresh", "load"), calls);
        assertEquals(activity.getString(R.string.load_more_loading), view.footerText.getText().toString());
        view.resetFooter();
        assertFalse(view.isLoadingMore());

        // the header pulled open and pushed back past its start: it closes, and nothing starts
        frame(view);
        // The last move comes back to the starting y, so the released header has no pull left and
        // no callback runs.
        drag(view, 100, 150, 400, 100);
        assertEquals(List.of("refresh", "load"), calls);
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
    }
}
