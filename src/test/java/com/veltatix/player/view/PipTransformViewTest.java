/*
 * Tests PipTransformView's drag snapping and its pinch scaling and turning on a 400 x 400 view.
 * boxView gives the view a square box as four corner points. Its listener shifts those corners by
 * each drag step and calls update, so the next touch meets the box where it now stands. Every
 * scale-and-rotate callback is appended to the two lists. The tests read the box centre, the
 * vibrator shadow and those lists.
 */
package com.veltatix.player.view;

import static com.veltatix.player.view.Gestures.secondPointer;
import static com.veltatix.player.view.Gestures.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.PointF;
import android.os.Vibrator;
import android.view.MotionEvent;


import com.veltatix.player.view.bean.PipTransformInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PipTransformViewTest {
    /**
     * The lists get one entry per onScaleAndRotate call from every view a test builds, so in the
     * third test the second view's entries start at index 3. JUnit makes a new test instance, and
     * so new lists, for each test.
     */
    private final List<Float> scales = new ArrayList<>();
    private final List<Float> rotations = new ArrayList<>();

    /** A 100 x 100 box centred on (100, 300) in a 400 x 400 view; drags move it as the engine would. */
    private PipTransformView boxView(PipTransformInfo box) {
        Context context = RuntimeEnvironment.getApplication();
        PipTransformView view = new PipTransformView(context);
        view.layout(0, 0, 400, 400);
        box.setCornerPointList(new ArrayList<>(Arrays.asList(new PointF(50, 250), new PointF(150, 250),
                new PointF(150, 350), new PointF(50, 350))));
        view.update(box);
        view.setOnPipTouchListener(new PipTransformView.OnPipTouchEventListener() {
            @Override
            public void onDrag(PointF lastPoint, PointF currentPoint) {
                for (PointF corner : box.getCornerPointList()) {
                    corner.offset(currentPoint.x - lastPoint.x, currentPoint.y - lastPoint.y);
                }
                view.update(box);
            }

            @Override
            public void onScaleAndRotate(float scale, float rotation) {
                scales.add(scale);
                rotations.add(rotation);
            }

            @Override
            public void onTouchDown(PointF currentPoint) {
            }

            @Override
            public void onTouchUp(PointF currentPoint) {
            }
        });
        return view;
    }

    @Test
    public void aDraggedBoxSnapsToTheCentreLineAndHoldsThere() {
        PipTransformInfo box = new PipTransformInfo();
        PipTransformView view = boxView(box);
        touch(view, MotionEvent.ACTION_DOWN, 100, 300);
        touch(view, MotionEvent.ACTION_MOVE, 172, 300);
        assertEquals(172, box.getCenterPointF().x, 0.01);
        // 28 px from the vertical centre line: the box jumps onto it
        touch(view, MotionEvent.ACTION_MOVE, 175, 300);
        // From 172 the finger moves 3 px, but the box lands on 203: the 3 px plus a 28 px jump.
        assertEquals(203, box.getCenterPointF().x, 0.01);
        Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The snap set off a 50 ms vibration, read here from the shadow.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        // it holds while the finger goes on by up to 30 px, then follows again
        touch(view, MotionEvent.ACTION_MOVE, 200, 300);
        assertEquals(203, box.getCenterPointF().x, 0.01);
        touch(view, MotionEvent.ACTION_MOVE, 210, 300);
        // The box held at 203 while the finger went 25 px past 175; at 35 px it follows again and
        // keeps the 28 px jump, so 210 + 28 = 238.
        assertEquals(238, box.getCenterPointF().x, 0.01);
        touch(view, MotionEvent.ACTION_UP, 210, 300);
        assertTrue(view.insideOperationBox(238, 300));
    }

    /** A snapped drag that became a pinch leaves no snap offset behind: the next drag follows the finger. */
    @Test
    public void aDragAfterASnappedPinchStartsUnshifted() {
        PipTransformInfo box = new PipTransformInfo();
        PipTransformView view = boxView(box);
        touch(view, MotionEvent.ACTION_DOWN, 100, 300);
        touch(view, MotionEvent.ACTION_MOVE, 172, 300);
        touch(view, MotionEvent.ACTION_MOVE, 175, 300);
        // The second finger turns the drag into a pinch while the box sits on the snapped 203.
        touch(view, secondPointer(MotionEvent.ACTION_POINTER_DOWN), 175, 300, 250, 300);
        touch(view, secondPointer(MotionEvent.ACTION_POINTER_UP), 175, 300, 250, 300);
        touch(view, MotionEvent.ACTION_UP, 175, 300);
        assertEquals(203, box.getCenterPointF().x, 0.01);

        touch(view, MotionEvent.ACTION_DOWN, 203, 300);
        touch(view, MotionEvent.ACTION_MOVE, 243, 300);
        // A 40 px drag moves the box exactly 40, so none of the earlier 28 px jump is added.
        assertEquals(243, box.getCenterPointF().x, 0.01);
    }

    @Test
    public void aPinchScalesAndItsTurnSnapsToARightAngle() {
        PipTransformView view = boxView(new PipTransformInfo());
        touch(view, MotionEvent.ACTION_DOWN, 150, 300);
        touch(view, secondPointer(MotionEvent.ACTION_POINTER_DOWN), 150, 300, 250, 300);
        // The second finger goes from 100 to 150 px away from the first, which gives a scale of
        // 1.5.
        touch(view, MotionEvent.ACTION_MOVE, 150, 300, 300, 300);
        // fingers turned 20 degrees, then 65 more: the last turn is stretched to reach 90
        touch(view, MotionEvent.ACTION_MOVE, 150, 300, 150 + 150 * cos(20), 300 + 150 * sin(20));
        touch(view, MotionEvent.ACTION_MOVE, 150, 300, 150 + 150 * cos(85), 300 + 150 * sin(85));
        assertEquals(1.5f, scales.get(0), 0.001);
        // The callback for the pure spread carries Float.MAX_VALUE as its rotation.
        assertEquals(Float.MAX_VALUE, rotations.get(0), 0);
        assertEquals(20, rotations.get(1), 0.01);
        // The further 65 degree turn is reported as 70, so 20 + 70 lands the box on 90.
        assertEquals(70, rotations.get(2), 0.01);

        // turned the other way past 90 to 96, then quickly back to 83: it snaps onto 90 again,
        // not round to the opposite right angle
        PipTransformView other = boxView(new PipTransformInfo());
        touch(other, MotionEvent.ACTION_DOWN, 150, 300);
        touch(other, secondPointer(MotionEvent.ACTION_POINTER_DOWN), 150, 300, 300, 300);
        for (int degrees : new int[]{-20, -85, -96, -83}) {
            // Index 3, from the -20 move, is not asserted. The move to -85 reports -70 to reach
            // -90, the move to -96 reports its raw -11, and the 13 degree turn back is shortened
            // to 11, which returns the box to -90.
            touch(other, MotionEvent.ACTION_MOVE, 150, 300, 150 + 150 * cos(degrees), 300 + 150 * sin(degrees));
        }
        assertEquals(-70, rotations.get(4), 0.01);
        assertEquals(-11, rotations.get(5), 0.01);
        assertEquals(11, rotations.get(6), 0.01);
    }

    /**
     * Float results put the finger coordinates slightly off exact values, hence the 0.01 tolerance
     * on the reported angles.
     */
    private static float cos(double degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    private static float sin(double degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }
}
