/*
 * Builds one MotionEvent from the x, y pairs, with pointer i given the id i. It dispatches the
 * event synchronously through the view's dispatchTouchEvent, recycles it and returns whether the
 * view handled it.
 */
package com.veltatix.player.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sends touch events to a view as a finger (or two) would: x, y pairs, one pair per pointer.
 */
public final class Gestures {
    private Gestures() {
    }

    public static boolean touch(View view, int action, float... xy) {
        // With an odd count of values, the last one goes unused.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    public static int secondPointer(int action) {
        // Sets pointer index 1 in the action's index bits: ACTION_POINTER_DOWN, which is 5,
        // becomes 5 | 1 << 8 = 261.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }
}
