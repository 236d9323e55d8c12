/*
 * Hosts one panel fragment in a bare themed activity and acts on it the way a user would. host
 * builds the activity and adds the panel, and frame runs pending UI work and then measures, lays
 * out and draws the whole window at a fixed 1080 by 1920. The drag and tap helpers need a frame
 * first, because only a laid-out list has view holders, and a slider's width is zero until it has
 * been measured.
 */
package com.veltatix.myvideo.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.myvideoapp.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A screen hosting one panel, and a user's taps and drags on it. */
final class Panels {
    private Panels() {
    }

    static AppCompatActivity host(Fragment panel) {
        // The theme is set on the activity before setup creates it, since an AppCompatActivity
        // needs an AppCompat theme once its views are built.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        // commitNow adds the panel at once, so its views exist when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        frame(activity);
        return activity;
    }

    /** Lays out and draws the screen, after what is due on the UI thread. */
    static void frame(AppCompatActivity activity) {
        // Queued work runs first, so views it adds or changes are part of this frame.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Drawing onto a bitmap runs the views' drawing code as a real frame would.
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** Drags a slider from its start to the fraction of its length. */
    static void drag(SeekBar seekBar, float fraction) {
        float y = seekBar.getHeight() / 2f;
        // With width 1000, paddings of 20 and a fraction of 0.5, x is 20 + 0.5 * 960 = 500.
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // The press starts at the left end of the track, so the move alone sets the value.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getPaddingLeft(), y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the list's item at position. */
    static void tapItem(RecyclerView list, int position) {
        // The holder is null until the list has been laid out, so call frame first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
