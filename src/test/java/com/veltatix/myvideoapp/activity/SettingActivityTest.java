/*
 * Robolectric tests of SettingActivity: the choices it shows, how those choices are saved, and the
 * pages it opens. On back, the screen writes its choices as SettingParameter JSON under
 * setting_params and also copies them into NvsConstants' static fields; a new screen reads the
 * JSON back into its controls. Before each start, the tests set the default display's HDR
 * capabilities, which decide whether the HDR rows show. Page links go through later() so their
 * taps are not dropped as fast repeats.
 */
package com.veltatix.myvideoapp.activity;

import static com.veltatix.myvideoapp.AppTestSupport.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltatix.base.utils.GsonUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.constant.NvsConstants;
import com.veltatix.logic.bean.SettingParameter;
import com.veltatix.myvideo.view.MYSeekBarTextView;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.myvideoapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        // as the home does before it opens the settings
        EditorEngine.init("");
    }

    private static String savedSettings() {
        // Returns null until the screen has saved once; the first test relies on this before it
        // opens the screen.
        return RuntimeEnvironment.getApplication().getSharedPreferences("veltatix_preferences", Context.MODE_PRIVATE)
                .getString("setting_params", null);
    }

    @Test
    public void choicesAreSavedOnBackAndShownAgain() {
        assertNull(savedSettings());
        // a display without HDR: the HDR rows are hidden
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayHdrCapabilities(Display.DEFAULT_DISPLAY, 500f, 250f, 0.1f);
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            SettingActivity activity = controller.get();
            // With nothing saved, 1080 is the checked resolution.
            assertTrue(((RadioButton) activity.findViewById(R.id.rb_ratio_1080)).isChecked());
            assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_sdk_version_code_value)).getText().toString());
            assertEquals("1.5.1-veltatix", ((TextView) activity.findViewById(R.id.tv_version_code_value)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.rg_bit_depth).getVisibility());
            activity.findViewById(R.id.rb_ratio_720).performClick();
            activity.findViewById(R.id.rb_bit_depth_16).performClick();
            activity.findViewById(R.id.rb_preview_mode_auto).performClick();
            ((MYSeekBarTextView) activity.findViewById(R.id.seek_bar_color_gain)).setProgress(50);
            // Back is what saves: the settings are written as the screen finishes.
            activity.findViewById(R.id.iv_back).performClick();
            assertTrue(activity.isFinishing());
        }
        SettingParameter saved = GsonUtils.fromJson(savedSettings(), SettingParameter.class);
        // The 720 choice is stored as 2, 16-bit depth as 1 and auto preview as 2.
        assertEquals(2, saved.getCompileResolution());
        assertEquals(1, saved.getHdrBitDepth());
        assertEquals(2, saved.getHdrPreViewMode());
        assertEquals(5.5f, saved.getHdrColorGain(), 0.001f);
        // The same values also land in NvsConstants' static fields.
        assertEquals(1, NvsConstants.sHdrBitDepth);
        assertEquals(2, NvsConstants.sHdrPreviewMode);
        assertEquals(5.5f, NvsConstants.sHdrColorGain, 0.001f);
        // A new screen shows the saved choices again, including the seek bar at 50.
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            SettingActivity activity = controller.get();
            assertTrue(((RadioButton) activity.findViewById(R.id.rb_ratio_720)).isChecked());
            assertFalse(((RadioButton) activity.findViewById(R.id.rb_ratio_1080)).isChecked());
            assertTrue(((RadioButton) activity.findViewById(R.id.rb_bit_depth_16)).isChecked());
            assertEquals(50, ((MYSeekBarTextView) activity.findViewById(R.id.seek_bar_color_gain)).getProgress());
        }
    }

    @Test
    public void hdrRowsShowOnAnHdrDisplay() {
        // Listing HDR10 in the capability types makes the display HDR-capable, so both HDR rows
        // show.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayHdrCapabilities(Display.DEFAULT_DISPLAY, 1000f, 500f, 0.1f,
                Display.HdrCapabilities.HDR_TYPE_HDR10);
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rg_bit_depth).getVisibility());
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.seek_bar_color_gain).getVisibility());
        }
    }

    @Test
    public void pagesOpenAndFeedbackNeedsStorage() {
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            SettingActivity activity = controller.get();
            later();
            activity.findViewById(R.id.tv_user_agreements).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // WebViewActivity gets the page address in the uri extra and loads it into its WebView
            // unchanged.
            String uri = web.getStringExtra("uri");
            assertTrue(uri, uri.endsWith("/en/service-agreement.html"));
            try (ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, web).setup()) {
                WebView webView = page.get().findViewById(R.id.web_view);
                assertEquals(uri, shadowOf(webView).getLastLoadedUrl());
            }

            later();
            activity.findViewById(R.id.tv_feed_back).performClick();
            Intent request = shadowOf(activity).getNextStartedActivity();
            // Without storage the tap starts a permission request, an intent with no component,
            // instead of the feedback screen.
            assertNull("asks for storage", request.getComponent());
            // With both storage permissions held, the next tap opens FeedBackActivity directly.
            AppTestSupport.grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            later();
            activity.findViewById(R.id.tv_feed_back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(FeedBackActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
