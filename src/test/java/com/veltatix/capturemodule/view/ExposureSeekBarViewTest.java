/*
 * Feeds synthetic MotionEvents to an ExposureSeekBarView and records what its listener receives. A
 * tap inside the inner area reports a focus rectangle and shows the exposure box, a vertical drag
 * reports an exposure fraction, and a two-finger spread reports zoom followed by an end. The
 * events are sent straight to onTouchEvent, so the view is never dispatched touches by the window.
 */
package com.veltatix.capturemodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.veltatix.capturemodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExposureSeekBarViewTest {
    /**
     * Each callback appends a string here, so the tests can check both the order and the content
     * of the reports.
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * This stays null until onTouchDown reports a focus rectangle.
     */
    private RectF focus;

    /**
     * The coordinates come as x,y pairs, one pair per pointer, with pointer ids 0 to n−1. A
     * trailing odd value is ignored because count = length / 2.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Both times are now, with no meta or button state, precision 1, and device, edge flags,
        // source and flags all 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tapFocusesDragExposesPinchZooms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExposureSeekBarView view = new ExposureSeekBarView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(1000, 1600));
        shadowOf(Looper.getMainLooper()).idle();
        // Taps at y = 100 fall outside the inner area set here, and taps at y = 800 fall inside
        // it.
        view.changeInnerSize(1000, 1200, 1000, 1600);
        view.setOnSeekBarChangedListener(new ExposureSeekBarView.OnSeekBarChangedListener() {
            @Override
            public void onSeekBarChanged(float percent) {
                reports.add("exposure " + percent);
            }

            @Override
            public void onTouchDown(RectF focusRectF) {
                focus = focusRectF;
            }

            @Override
            public void onTwoFingerMoved(float percent) {
                reports.add("zoom " + (percent > 0));
            }

            @Override
            public void onTwoFingerUp() {
                reports.add("zoom end");
            }
        });

        // outside the inner rectangle a tap does nothing
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 100));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 500, 100));
        assertEquals(null, focus);
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 800));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 500, 800));
        View box = view.findViewById(R.id.ll_exposure);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The rectangle is centred on the tap within 1 px horizontally and 50 px vertically.
        assertEquals(500, focus.centerX(), 1);
        assertEquals(800, focus.centerY(), 50);

        // dragging up raises the exposure
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 800));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 500, 770));
        // The finger moves up by 30 px, and this is reported as a positive fraction below 1.
        assertTrue(reports.get(0), reports.get(0).startsWith("exposure 0."));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 500, 770));
        // Lifting the finger hides the exposure box again, leaving it INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, box.getVisibility());

        reports.clear();
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 800));
        // The pointer index 1 is shifted into the action, so the view sees a second finger arrive
        // at x = 600.
        view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 800, 600, 800));
        // The distance between the fingers grows from 200 to 400, which is reported as a positive
        // zoom.
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 800, 700, 800));
        view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300, 800, 700, 800));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 300, 800));
        // Only the zoom and its end are reported, so the two-finger gesture never produces an
        // exposure report.
        assertEquals("[zoom true, zoom end]", reports.toString());
    }
}
