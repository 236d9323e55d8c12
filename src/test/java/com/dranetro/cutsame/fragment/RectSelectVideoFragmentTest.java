/*
 * Robolectric tests, using native graphics and real draw traversals, of RectSelectVideoFragment's
 * crop rectangle over the live window. The window is scaled to cover a square rectangle; a tap
 * toggles playback, a drag moves the window only where it has room, and two fingers turn and scale
 * it within limits. The result is read back as TransformData and reapplied on reopening. setUp
 * makes a 400x200 PNG into the one clip of the current timeline, so the window has a 2:1 shape.
 * open() builds a new activity each time, so the reopened window is separate from the first.
 */
package com.dranetro.cutsame.fragment;

import static com.veltatix.player.view.Gestures.secondPointer;
import static com.veltatix.player.view.Gestures.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentActivity;

import com.dranetro.cutsame.R;
import com.dranetro.cutsame.view.RectSelectView;
import com.veltatix.base.bean.MediaData;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.player.view.bean.TransformData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RectSelectVideoFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        // The flag is static, so tearDown sets it back for the tests that follow.
        ShadowView.setUseRealDrawTraversals(true);
        EditorEngine.init("");
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 400x200 bitmap gives the picture its 2:1 shape; PNG ignores the quality
            // argument.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaData picture = new MediaData();
        picture.setPath(file.getAbsolutePath());
        picture.setType(2);
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(picture);
        EditorEngine.getInstance().setCurrentTimeline(EditorEngine.getInstance().createTimeline(media));
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealDrawTraversals(false);
    }

    /** The fragment on a new screen, with its square crop rectangle. */
    private static RectSelectVideoFragment open() {
        return open(new TransformData());
    }

    private static RectSelectVideoFragment open(TransformData transform) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RectSelectVideoFragment fragment = RectSelectVideoFragment.newInstance(true);
        // The transform is handed over before the fragment is added, so it applies when the
        // fragment's views are first laid out; the 1f gives the square rectangle.
        fragment.showRectSelectView(1f, transform);
        // commitNow attaches the fragment synchronously, and idling the looper then runs the
        // posted layout.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void theRectanglePlaysPausesMovesScalesAndTurnsWithinItsLimits() throws InterruptedException {
        RectSelectVideoFragment fragment = open();
        FragmentActivity activity = fragment.requireActivity();
        View window = activity.findViewById(R.id.fragment_base_live_window);
        View rect = activity.findViewById(R.id.rect_selector);
        View button = activity.findViewById(R.id.fragment_base_button);
        // the window of the 2:1 picture (320 x 160) is scaled up to cover the 260 px square
        assertEquals(160, window.getHeight());
        float cover = window.getScaleX();
        // The cover scale is 260 / 160 = 1.625, so the 320 px width becomes 520 px, leaving (520 -
        // 260) / 2 = 130 px of room on each side, and the height becomes exactly 260 px, leaving
        // none.
        assertEquals(260 / 160f, cover, 0.001f);

        // a tap plays, a tap pauses and shows the play button
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        touch(rect, MotionEvent.ACTION_UP, 100, 100);
        assertTrue(EditorController.getInstance().isPlaying());
        assertEquals(View.GONE, button.getVisibility());
        // a drag pauses while it lasts: sideways only, as up and down the window has no room
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        // Touching down pauses playback at once, before the gesture is known to be a drag.
        assertFalse(EditorController.getInstance().isPlaying());
        touch(rect, MotionEvent.ACTION_MOVE, 130, 100);
        // A move of 30 px right, then 40 px down; the vertical part is refused, so only the 30 px
        // survives.
        touch(rect, MotionEvent.ACTION_MOVE, 130, 140);
        // held longer than a tap (the view times taps by the wall clock)
        Thread.sleep(ViewConfiguration.getTapTimeout() + 50);
        touch(rect, MotionEvent.ACTION_UP, 130, 140);
        // Releasing after a drag resumes playback, unlike a tap, which toggles it.
        assertTrue(EditorController.getInstance().isPlaying());
        assertEquals(30, window.getTranslationX(), 0);
        assertEquals(0, window.getTranslationY(), 0);
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        touch(rect, MotionEvent.ACTION_UP, 100, 100);
        assertFalse(EditorController.getInstance().isPlaying());
        assertEquals(View.VISIBLE, button.getVisibility());

        // two fingers turn it by 36.87 degrees (whole degrees kept), growing it to stay covered;
        // turning on past 45 degrees is refused
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        touch(rect, secondPointer(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 200, 100);
        touch(rect, MotionEvent.ACTION_MOVE, 100, 100, 180, 160);
        touch(rect, MotionEvent.ACTION_MOVE, 100, 100, 160, 180);
        touch(rect, secondPointer(MotionEvent.ACTION_POINTER_UP), 100, 100, 160, 180);
        touch(rect, MotionEvent.ACTION_UP, 100, 100);
        // 36.87 degrees is kept as 36, so whole degrees are truncated rather than rounded.
        assertEquals(36, window.getRotation(), 0);
        // The growth comes only from covering the turned rectangle, since the fingers did not
        // pinch.
        assertTrue(window.getScaleX() > cover);

        TransformData data = fragment.getTransFromDataInFile();
        // The stored rotation has the opposite sign to the view's rotation.
        assertEquals(-36, data.getRotation(), 0);
        // in the picture's terms: the rectangle's 260 px stand for the picture's whole height of 2
        assertEquals(30 / 260f, data.getTransX(), 0.0001f);
        // Scale is stored relative to the cover scale, so a value of 1 means the window just
        // covers the rectangle.
        assertEquals(window.getScaleX() / cover, data.getScale(), 0.001f);

        // reopened with that data, the window stands where it was left
        View again = open(data).requireActivity().findViewById(R.id.fragment_base_live_window);
        // The reopened window is rebuilt from the data alone, within 0.01 px of where the first
        // one was left.
        assertEquals(30, again.getTranslationX(), 0.01f);
        assertEquals(36, again.getRotation(), 0);
        assertEquals(window.getScaleX(), again.getScaleX(), 0.001f);
    }

    /** The window turned tall: it is scaled to cover anew, and has room up and down but none sideways. */
    @Test
    public void aNewWindowSizeTakesTheNewCornersAndScale() {
        RectSelectVideoFragment fragment = open();
        FragmentActivity activity = fragment.requireActivity();
        View window = activity.findViewById(R.id.fragment_base_live_window);
        View rect = activity.findViewById(R.id.rect_selector);
        // The window is resized to 160x320, tall instead of wide, and laid out before the fragment
        // is told of the change.
        window.getLayoutParams().width = 160;
        window.getLayoutParams().height = 320;
        window.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // Called after the layout pass, so the fragment reads the new size.
        fragment.onLiveWindowSizeChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(262 / 160f, window.getScaleX(), 0.001f);

        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        // A diagonal drag of 30 px each way; only the vertical part may move the window now.
        touch(rect, MotionEvent.ACTION_MOVE, 130, 130);
        touch(rect, MotionEvent.ACTION_UP, 130, 130);
        assertEquals(0, window.getTranslationX(), 0);
        assertEquals(30, window.getTranslationY(), 0);
    }

    /** Turned by 18 degrees, then back to -29 with a pinch in: the frame still covers every corner of the crop rectangle. */
    @Test
    public void turningThereAndBackWithAPinchKeepsTheRectangleCovered() {
        // The tests that follow read the window through its matrix, so only the sizes and gestures
        // shown here decide the outcome.
        FragmentActivity activity = open().requireActivity();
        View window = activity.findViewById(R.id.fragment_base_live_window);
        RectSelectView rect = activity.findViewById(R.id.rect_selector);
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        touch(rect, secondPointer(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 200, 100);
        // The second finger's offset (96.06,31.21) turns by atan(31.21/96.06) = 18 degrees at
        // about 101 px apart. The next offset (78.72,-43.63) turns to -29 degrees at about 90 px
        // apart, which is a pinch in.
        touch(rect, MotionEvent.ACTION_MOVE, 100, 100, 196.06f, 131.21f);
        touch(rect, MotionEvent.ACTION_MOVE, 100, 100, 178.72f, 56.37f);
        touch(rect, secondPointer(MotionEvent.ACTION_POINTER_UP), 100, 100, 178.72f, 56.37f);
        touch(rect, MotionEvent.ACTION_UP, 100, 100);

        RectF crop = rect.getRect();
        // The four corners of the crop rectangle, clockwise from top-left, as x,y pairs.
        float[] corners = {crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
        for (int i = 0; i < corners.length; i += 2) {
            // Shifted by the window's left and top, because View.getMatrix maps the window's own
            // coordinates relative to its laid-out position.
            corners[i] -= window.getLeft();
            corners[i + 1] -= window.getTop();
        }
        Matrix toWindow = new Matrix();
        // The inverted matrix maps the corners back into the window's unscaled, unturned
        // coordinates, where covering means lying within 0 to width and 0 to height.
        window.getMatrix().invert(toWindow);
        toWindow.mapPoints(corners);
        for (int i = 0; i < corners.length; i += 2) {
            // Half a pixel of slack absorbs float error where a corner touches an edge.
            assertTrue(corners[i] > -0.5f && corners[i] < window.getWidth() + 0.5f);
            assertTrue(corners[i + 1] > -0.5f && corners[i + 1] < window.getHeight() + 0.5f);
        }
    }

    @Test
    public void withoutTransformDataTheWindowStaysAsLaidOut() {
        // A null transform leaves the cover scaling undone, so the scale stays exactly 1.
        View window = open(null).requireActivity().findViewById(R.id.fragment_base_live_window);
        assertEquals(1f, window.getScaleX(), 0);
    }
}
