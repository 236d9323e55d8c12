package com.veltatix.player.view;

import static com.veltatix.player.view.Gestures.secondPointer;
import static com.veltatix.player.view.Gestures.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.veltatix.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RectSelectViewTest {

    @Test
    public void theCropRectangleIsAClearHoleOfTheRatioAndGesturesAreReported() {
        RectSelectView view = new RectSelectView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.innerPadding, "50px").build());
        view.layout(0, 0, 1000, 800);
        view.setRatio(0.5f);
        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // a 400 x 800 hole in the middle, with a white border, the rest dimmed
        assertArrayEquals(new float[]{400, 800}, view.getRectSize(), 0);
        assertEquals(299.5f, view.getRect().left, 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(500, 400)));
        assertEquals(Color.WHITE, bitmap.getPixel(299, 400));
        assertEquals(0xB3FFFFFF, bitmap.getPixel(100, 400));

        List<String> events = new ArrayList<>();
        view.setEventListener(new RectSelectView.EventListener() {
            public void onActionDown() {
                events.add("down");
            }

            public void onActionUp() {
                events.add("up");
            }

            public void onActionMove(float deltaX, float deltaY) {
                events.add("move " + deltaX + "," + deltaY);
            }

            public void onClick() {
                events.add("click");
            }

            public void onScaleAndRotate(float scale, float rotation) {
                events.add("scale " + scale + " turn " + rotation);
            }
        });
        touch(view, MotionEvent.ACTION_DOWN, 400, 400);
        touch(view, MotionEvent.ACTION_MOVE, 430, 390);
        touch(view, MotionEvent.ACTION_MOVE, 480, 380);
        touch(view, MotionEvent.ACTION_UP, 520, 380);
        touch(view, MotionEvent.ACTION_DOWN, 400, 400);
        touch(view, secondPointer(MotionEvent.ACTION_POINTER_DOWN), 400, 400, 500, 400);
        touch(view, MotionEvent.ACTION_MOVE, 400, 400, 600, 400);
        touch(view, MotionEvent.ACTION_MOVE, 400, 400, 600, 600);
        touch(view, secondPointer(MotionEvent.ACTION_POINTER_UP), 400, 400, 600, 600);
        assertEquals(List.of("down", "move 30.0,-10.0", "move 50.0,-10.0", "up", "down",
                "scale 2.0 turn 0.0", "scale 1.4142135 turn -45.0", "up"), events);
    }
}
