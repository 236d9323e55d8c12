/*
 * Holds view helpers that search a window's tree by type and tap list rows after forcing a layout.
 */
package com.veltatix.capturemodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finding views on a screen (pops included) and tapping list rows.
 */
final class TestViews {
    private TestViews() {
    }

    /**
     * Searching from the decor view also reaches content that is attached beside the activity's
     * own layout. Returns null when no view of the type exists.
     */
    static <V extends View> V find(Activity activity, Class<V> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * This is a depth-first search in pre-order. The first match wins, so asking for a broad type
     * such as ViewGroup returns the root itself.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row at position of the first list under root. */
    static void clickRow(View root, int position) {
        RecyclerView list = find(root, RecyclerView.class);
        // RecyclerView creates view holders only after measure and layout. Rows beyond the
        // 1080×1920 bound are not laid out, so their holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs anything that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
