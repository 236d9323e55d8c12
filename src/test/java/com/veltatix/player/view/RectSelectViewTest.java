/*
 * Draws RectSelectView into a bitmap with native graphics, then reads the hole's size and position
 * and the pixel colours inside it, on its edge and outside it. The second test does the same for
 * the cutsame package's view, built from a context with no attributes.
 */
package com.veltatix.player.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.veltatix.player.R;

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
public class RectSelectViewTest {

    @Test
    public void theCropRectangleIsAClearHoleOfTheRatio() {
        RectSelectView view = new RectSelectView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.innerPadding, "50px").build());
        view.layout(0, 0, 1000, 800);
        // Ratio 0.5 in a 1000 x 800 view gives a hole of full height 800 and width 400, so a
        // centred hole spans 300 to 700; the rect itself starts at 299.5.
        view.setRatio(0.5f);
        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // a 400 x 800 hole in the middle, with a white border, the rest dimmed
        assertArrayEquals(new float[]{400, 800}, view.getRectSize(), 0);
        assertEquals(299.5f, view.getRect().left, 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(500, 400)));
        assertEquals(Color.WHITE, bitmap.getPixel(299, 400));
        assertEquals(0xB3FFFFFF, bitmap.getPixel(100, 400));
    }

    /** Made in code from a context alone, the crop view and the timeline's crop view draw their hole too. */
    @Test
    public void aViewMadeFromAContextAloneDrawsItsHole() {
        Context context = RuntimeEnvironment.getApplication();
        // Neither view gets a ratio or an innerPadding attribute here, yet both leave the centre
        // clear and dim x = 10.
        for (View view : new View[]{new RectSelectView(context), new com.dranetro.cutsame.view.RectSelectView(context)}) {
            view.layout(0, 0, 1000, 800);
            Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            assertEquals(0, Color.alpha(bitmap.getPixel(500, 400)));
            assertEquals(0xB3FFFFFF, bitmap.getPixel(10, 400));
        }
    }
}
