/*
 * Robolectric tests of the crop screen, ImageRectCutActivity. Each test writes a blank 400 x 200
 * PNG and opens the activity with an intent that names the picture, sets a raw ratio of 1 and
 * carries a TransformData. It then idles the main looper so the work the activity posts has run.
 * Gestures sends finger events to the rect selector view. The tests then read the frame
 * ImageView's scale, translation and rotation, and after the sure or back button they read the
 * result code and the videoPath and rectData extras.
 */
package com.veltatix.player;

import static com.veltatix.player.view.Gestures.secondPointer;
import static com.veltatix.player.view.Gestures.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.veltatix.engine.EditorEngine;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.player.view.bean.TransformData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRectCutActivityTest {
    /**
     * Absolute path of the PNG made in setUp; the third test swaps it for a path where nothing was
     * written.
     */
    private String mPicture;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        // the crop rectangle is measured as it is drawn
        ShadowView.setUseRealDrawTraversals(true);
        EditorEngine.init("");
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every pixel is zero and only the 2:1 size matters here; PNG is lossless, so the
            // quality of 100 has no effect.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        mPicture = file.getAbsolutePath();
    }

    @After
    public void tearDown() {
        // The flag is static, so it is put back here or it would carry into later tests in the
        // same run.
        ShadowView.setUseRealDrawTraversals(false);
    }

    private ActivityController<ImageRectCutActivity> open() {
        return open(new TransformData());
    }

    private ActivityController<ImageRectCutActivity> open(TransformData transform) {
        // A raw ratio of 1 makes the crop rectangle square, which the first test's 260 x 260
        // numbers rest on.
        Intent intent = new Intent().putExtra("videoPath", mPicture).putExtra("raw_ratio", 1f)
                .putExtra("transform_data", transform);
        ActivityController<ImageRectCutActivity> controller = Robolectric.buildActivity(ImageRectCutActivity.class, intent).setup();
        // Robolectric holds posted work on the paused main looper; without this idle, whatever the
        // activity posts during setup has not run when the asserts read the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theFrameMovesAndScalesOnlyWhileItCoversTheRectangleAndConfirmReturnsTheTransform() {
        ImageRectCutActivity activity = open().get();
        ImageView frame = activity.findViewById(R.id.fragment_base_live_window);
        View rect = activity.findViewById(R.id.rect_selector);
        assertEquals(400, ((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth());
        // the 2:1 frame (320 x 160) is scaled up to cover the square: 1.625 = 260 / 160
        assertEquals(160, frame.getHeight());
        assertEquals(1.625f, frame.getScaleX(), 0.001f);

        // sideways it has room; up and down, none; past its edge, no move
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        touch(rect, MotionEvent.ACTION_MOVE, 130, 100);
        // Scaled height 160 x 1.625 = 260 equals the rectangle, so this 40 px downward move is
        // refused.
        touch(rect, MotionEvent.ACTION_MOVE, 130, 140);
        // Scaled width 320 x 1.625 = 520 leaves 130 px of play on each side; a 200 px move from 30
        // would reach 230, so the whole move is refused rather than clamped at 130.
        touch(rect, MotionEvent.ACTION_MOVE, 330, 140);
        touch(rect, MotionEvent.ACTION_UP, 330, 140);
        assertEquals(30, frame.getTranslationX(), 0);
        assertEquals(0, frame.getTranslationY(), 0);
        // spread twice as far: twice as big; then pinched to a quarter, which would uncover: refused
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        touch(rect, secondPointer(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 150, 100);
        // Fingers 50 px apart spread to 100, so the scale of 1.625 doubles to 3.25.
        touch(rect, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        // 25 px is a quarter of 100, which would give 0.8125, below the covering 1.625, so the
        // scale stays at 3.25.
        touch(rect, MotionEvent.ACTION_MOVE, 100, 100, 125, 100);
        touch(rect, secondPointer(MotionEvent.ACTION_POINTER_UP), 100, 100, 125, 100);
        touch(rect, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(3.25f, frame.getScaleX(), 0.001f);

        activity.findViewById(R.id.activity_tailor_sure).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(mPicture, result.getStringExtra("videoPath"));
        TransformData data = result.getParcelableExtra("rectData");
        // in the picture's terms: the rectangle's 260 px stand for the picture's whole height of 2
        assertEquals(30 / 260f, data.getTransX(), 0.0001f);
        assertEquals(2, data.getScale(), 0.001f);
        assertArrayEquals(new float[]{262, 260}, data.getRectSize(), 0);
    }

    @Test
    public void reopenedWithTheTransformItReturnedTheFrameStandsWhereItWasLeft() {
        TransformData turned = new TransformData();
        turned.setScale(2);
        turned.setRotation(-10);
        ImageRectCutActivity activity = open(turned).get();
        ImageView frame = activity.findViewById(R.id.fragment_base_live_window);
        // The data's -10 shows on the view as +10: the sign flips between TransformData and the
        // ImageView's rotation.
        assertEquals(10, frame.getRotation(), 0);
        View rect = activity.findViewById(R.id.rect_selector);
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        touch(rect, MotionEvent.ACTION_MOVE, 130, 100);
        touch(rect, MotionEvent.ACTION_UP, 130, 100);
        activity.findViewById(R.id.activity_tailor_sure).performClick();
        TransformData data = shadowOf(activity).getResultIntent().getParcelableExtra("rectData");
        assertEquals(-10, data.getRotation(), 0);

        // Reopened with the returned data, the 30 px comes back as translation, and the stored 2
        // times the covering 1.625 gives 3.25 again.
        frame = open(data).get().findViewById(R.id.fragment_base_live_window);
        assertEquals(30, frame.getTranslationX(), 0.01f);
        assertEquals(10, frame.getRotation(), 0);
        assertEquals(3.25f, frame.getScaleX(), 0.001f);
    }

    @Test
    public void withoutTransformDataOrAReadableFileTheFrameStillOpensAndGrows() {
        // With a null extra the frame stays at scale 1, not at the covering 1.625 that an empty
        // TransformData gives in the first test.
        ImageView frame = open(null).get().findViewById(R.id.fragment_base_live_window);
        assertEquals(1f, frame.getScaleX(), 0);

        // Nothing is written at this path, so there is no picture to decode.
        mPicture = new File(mPicture + ".gone").getPath();
        ImageRectCutActivity activity = open().get();
        View rect = activity.findViewById(R.id.rect_selector);
        touch(rect, MotionEvent.ACTION_DOWN, 100, 100);
        touch(rect, secondPointer(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 150, 100);
        // Going from 50 px apart to 100 doubles the scale from 1 to 2, even with no picture.
        touch(rect, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        assertEquals(2f, activity.<ImageView>findViewById(R.id.fragment_base_live_window).getScaleX(), 0.001f);
        activity.findViewById(R.id.activity_tailor_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backReturnsNothing() {
        ImageRectCutActivity activity = open().get();
        activity.findViewById(R.id.activity_tailor_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // getResultIntent must be non-null here or this line throws; what the assert checks is
        // that the intent carries no extras.
        assertNull(shadowOf(activity).getResultIntent().getExtras());
    }
}
