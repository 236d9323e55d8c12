/*
 * Checks the adjust bar from end to end: its label and maximum, the listener's progress reports, a
 * real touch on the inner SeekBar, and the confirm button. The window is measured, laid out and
 * drawn at 1080×1920 before any touch, because a SeekBar with no width cannot turn a touch
 * position into a value.
 */
package com.veltatix.myvideo.view.editview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdjustSeekBarViewTest {

    @Test
    public void aDragIsReportedWithItsValueAndConfirmCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdjustSeekBarView view = new AdjustSeekBarView(activity);
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        // Writes each callback as text so that the order and the user flag can be compared in one
        // string.
        view.setListener(new BottomEventListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser, int index) {
                events.add(progress + (fromUser ? " by user" : ""));
            }

            @Override
            public void onStopTrackingTouch(int index) {
                events.add("stop");
            }

            @Override
            public void onDismiss(boolean confirm) {
                events.add("dismiss " + confirm);
            }
        });
        view.setContentText(R.string.caption_word_space);
        view.setSeekBarMax(50);
        TextView end = view.findViewById(R.id.tv_end);
        // tv_content shows the label text and tv_end shows 50 right after setSeekBarMax(50).
        assertEquals("Word spacing 50", ((TextView) view.findViewById(R.id.tv_content)).getText() + " " + end.getText());
        // Together with the calls above, this produces the "0" and "10" reports, neither of them
        // flagged as coming from the user.
        view.setProgress(10);

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        SeekBar bar = view.mSeekBar.mSeekBar;
        long now = SystemClock.uptimeMillis();
        // The inner right edge of the track, inside the padding, maps to the maximum of 50.
        float right = bar.getWidth() - bar.getPaddingRight();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, bar.getHeight() / 2f, 0));
        // A down and an up at the same point are enough: the pair reports "50 by user" and then
        // "stop".
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, right, bar.getHeight() / 2f, 0));
        assertEquals("50", end.getText().toString());
        // Confirm reports a dismiss with true.
        view.findViewById(R.id.iv_confirm).performClick();
        assertEquals("[0, 10, 50 by user, stop, dismiss true]", events.toString());
    }
}
