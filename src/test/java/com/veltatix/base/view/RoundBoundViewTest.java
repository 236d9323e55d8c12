/*
 * Draws a 200x100 RoundBoundView with a green bound colour and a 30px inner radius onto a blue
 * bitmap under native graphics. It checks that only the rounded corners are painted green, while
 * the middle and the midpoints of the edges still show the blue beneath.
 */
package com.veltatix.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.veltatix.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundBoundViewTest {

    @Test
    public void theMaskKeepsItsColourOnlyInTheRoundedCorners() {
        RoundBoundView view = new RoundBoundView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.boundColor, "#FF00FF00").addAttribute(R.attr.boundInnerRadius, "30px").build());
        // 1 << 30 is MeasureSpec.EXACTLY, so the view is measured at exactly 200x100.
        view.measure(200 | 1 << 30, 100 | 1 << 30);
        view.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        view.draw(new Canvas(bitmap));

        // the hole shows what lies below (blue); the corners keep the mask colour
        assertEquals(Color.GREEN, bitmap.getPixel(1, 1));
        assertEquals(Color.GREEN, bitmap.getPixel(198, 98));
        assertEquals(Color.BLUE, bitmap.getPixel(100, 50));
        // Edge midpoints stay blue, so the hole reaches the edges and only the corners are masked.
        assertEquals(Color.BLUE, bitmap.getPixel(100, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(0, 50));
    }
}
