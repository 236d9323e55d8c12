/*
 * Drives CapturePresenter against the engine with two shadow cameras and reads the results back
 * from the engine's capture effect chain. The setup starts a 1080 preview on the back camera and
 * loads its capabilities before each test. The tests then check, in order, camera controls and
 * recording, beauty and makeup effects, and the filter, prop and menu data.
 */
package com.veltatix.capturemodule.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;

import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.bean.MediaData;
import com.veltatix.capturemodule.CaptureTestAccess;
import com.veltatix.capturemodule.bean.BeautyShapeDataItem;
import com.veltatix.capturemodule.dialog.ItemListDialog;
import com.veltatix.engine.bean.CommonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CapturePresenterTest {
    private CapturePresenter presenter;
    private NvsStreamingContext engine;

    @Before
    public void setUp() throws Exception {
        CaptureTestAccess.startEngineWithCameras();
        presenter = new CapturePresenter();
        engine = NvsStreamingContext.getInstance();
        // The count of 2 comes from the back and front cameras registered by CaptureTestAccess.
        assertEquals(2, presenter.getCaptureDeviceCount());
        assertTrue(presenter.startCapturePreview(0, NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_1080,
                CommonData.AspectRatio.ASPECT_16V9.getRatio()));
        // Capabilities must be loaded after the preview starts. Flash, zoom and exposure calls
        // rely on the capabilities of the device at this index.
        presenter.updateSettingsWithCapability(0);
    }

    /**
     * Scans the engine's capture effects by description name and returns the first match, or null.
     * Tests use the null to prove that an effect was removed.
     */
    private NvsCaptureVideoFx fx(String name) {
        for (int i = 0; i < engine.getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx fx = engine.getCaptureVideoFxByIndex(i);
            if (name.equals(fx.getDescription().getName())) {
                return fx;
            }
        }
        return null;
    }

    /**
     * Unlike fx, a missing name fails at once with an AssertionError that carries the name.
     */
    private BeautyShapeDataItem item(String name) {
        for (BeautyShapeDataItem item : presenter.getShapeDataList()) {
            if (name.equals(item.name)) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void cameraControlsAndRecording() throws Exception {
        presenter.changeFlash();
        assertTrue(engine.isFlashOn());
        presenter.changeFlash();
        assertFalse(engine.isFlashOn());
        boolean[] focused = new boolean[1];
        presenter.setCaptureDeviceCallback(new NvsStreamingContext.CaptureDeviceCallback() {
            @Override
            public void onCaptureDeviceAutoFocusComplete(int index, boolean succeeded) {
                focused[0] = succeeded;
            }

            @Override
            public void onCaptureRecordingFinished(int index) {
            }
        });
        presenter.startAutoFocus(new RectF(0.4f, 0.4f, 0.6f, 0.6f));
        // The flag is read right after the call, so the focus callback must be delivered before
        // startAutoFocus returns.
        assertTrue(focused[0]);
        // half of the device's range (-12..12) up
        presenter.setExposureCompensation(0.5f);
        // 0.5 × 12 = 6, the compensation step that the engine receives.
        assertEquals(6, engine.getExposureCompensation());
        assertTrue(presenter.isSupportZoom());
        assertEquals(30, presenter.getSupportMaxZoom());
        presenter.setZoom(15);
        assertEquals(15, presenter.getZoom());
        // Quick zoom does not depend on the current zoom of 15. Successive calls step through 10,
        // 20 and then back to 0.
        assertEquals(10, presenter.getQuickZoom());
        assertEquals(20, presenter.getQuickZoom());
        assertEquals(0, presenter.getQuickZoom());

        // the front camera has no flash: nothing changes
        presenter.startCapturePreview(1, NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720, 1f);
        // The front camera's capabilities have no flash, so changeFlash leaves it off.
        presenter.updateSettingsWithCapability(1);
        presenter.changeFlash();
        assertFalse(engine.isFlashOn());

        // a 2 s recording at 720 and 9:16 becomes a 2000 ms video
        presenter.startCapturePreview(0, NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720,
                CommonData.AspectRatio.ASPECT_9V16.getRatio());
        File clip = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        assertTrue(presenter.startRecording(clip.getAbsolutePath(), 0));
        assertTrue(presenter.isRecording());
        // Advancing the looper clock by 2 s sets the recorded length, which comes back as a
        // duration of 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        presenter.stopRecording();
        assertFalse(presenter.isRecording());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(clip.getAbsolutePath());
        ArrayList<MediaData> media = presenter.getMediaData(paths);
        assertEquals(1, media.get(0).getType());
        assertEquals(2000, media.get(0).getDuration());
        assertEquals("clip.mp4", media.get(0).getDisplayName());
        // 720 grade, 9:16: 720 wide
        assertTrue(new String(java.nio.file.Files.readAllBytes(clip.toPath())).contains("size=720x1280"));
        paths.add("/sdcard/missing.mp4");
        // One missing path makes the whole result null rather than a shorter list.
        assertNull(presenter.getMediaData(paths));
    }

    @Test
    public void beautyShapeAndMakeup() {
        for (String name : new String[]{"Whitening", "Matte", "Sharpen", "Definition", "Face size", "Eye size"}) {
            presenter.applyBeautyData(item(name));
        }
        // Whitening and Matte write to the shared "AR Scene" effect, while Sharpen and Definition
        // each get an effect of their own. Face and eye shape set a package id on "AR Scene", and
        // face size also sets a degree.
        assertEquals(0.3, fx("AR Scene").getFloatVal("Beauty Whitening"), 1e-9);
        assertEquals(0.4, fx("AR Scene").getFloatVal("Advanced Beauty Intensity"), 1e-9);
        assertEquals(0.6, fx("Sharpen").getFloatVal("Amount"), 1e-9);
        assertEquals(0.7, fx("Definition").getFloatVal("Intensity"), 1e-9);
        assertEquals("face_size", fx("AR Scene").getStringVal("Warp Face Size Custom Package Id"));
        assertEquals(-0.3, fx("AR Scene").getFloatVal("Warp Face Size Custom Degree"), 1e-9);
        assertEquals("eye_size", fx("AR Scene").getStringVal("Face Mesh Eye Size Custom Package Id"));

        // single parts and their filter; then a composed look takes their place
        presenter.applyBeautyData(item("Red lips"));
        // A single-part makeup sets the custom flag to 255, writes its part package and intensity,
        // and adds its own filter effect.
        assertEquals(255, fx("AR Scene").getIntVal("Makeup Custom Enabled Flag"));
        assertEquals("lip_red", fx("AR Scene").getStringVal("Makeup Lip Package Id"));
        assertEquals(0.6, fx("AR Scene").getFloatVal("Makeup Blusher Intensity"), 1e-9);
        assertNotNull(fx("filter_warm"));
        // A composed look removes the single part's filter, empties the lip package and clears the
        // custom flag to 0 before it sets its compound package.
        presenter.applyBeautyData(item("Natural"));
        assertNull(fx("filter_warm"));
        assertEquals("", fx("AR Scene").getStringVal("Makeup Lip Package Id"));
        assertEquals(0, fx("AR Scene").getIntVal("Makeup Custom Enabled Flag"));
        assertEquals("makeup_natural", fx("AR Scene").getStringVal("Makeup Compound Package Id"));
        presenter.clearMakeUp();
        assertEquals("", fx("AR Scene").getStringVal("Makeup Compound Package Id"));

        // on the filter tab a makeup is not applied
        presenter.setMakeupSelected(false);
        presenter.applyBeautyData(item("Red lips"));
        assertNull(fx("filter_warm"));

        // a look whose filter is built in: it goes when the look is cleared
        BeautyShapeDataItem sepiaLips = item("Red lips");
        sepiaLips.getMakeup().getEffectContent().getFilter().get(0).setPackageId("Sepia");
        sepiaLips.getMakeup().getEffectContent().getFilter().get(0).setIsBuiltIn(1);
        // setMakeUp applies the look even though the makeup tab is still deselected. A built-in
        // filter is then added by name as a capture effect.
        presenter.setMakeUp(sepiaLips);
        assertNotNull(fx("Sepia"));
        presenter.clearMakeUp();
        assertNull(fx("Sepia"));
    }

    @Test
    public void filtersPropsAndMenus() {
        presenter.appendPackagedCaptureVideoFx("prop_hat");
        presenter.appendBuiltinCaptureVideoFx("Cartoon");
        presenter.appendBuiltinCaptureVideoFx("Sepia");
        // The first removal finds the package effect and returns true. The second finds nothing
        // and returns false.
        assertTrue(presenter.removeFilterFxById("prop_hat"));
        assertFalse(presenter.removeFilterFxById("prop_hat"));
        assertTrue(presenter.removeFilterFxByName("Cartoon"));
        // removeAllFilterFx removes only filter effects. The beauty effects "AR Scene", Definition
        // and Sharpen stay in the chain.
        presenter.removeAllFilterFx();
        assertNull(fx("Sepia"));
        assertNotNull(fx("AR Scene"));
        assertNotNull(fx("Definition"));
        assertNotNull(fx("Sharpen"));
        assertEquals("", presenter.getFxInfo(CapturePresenter.FX_TYPE_FILTER).getFxId());
        // The prop id is read back from the "Scene Id" string on "AR Scene".
        presenter.setARSceneStringVal("Scene Id", "prop_glasses");
        assertEquals("prop_glasses", presenter.getFxInfo(CapturePresenter.FX_TYPE_PROP).getFxId());

        List<ItemListDialog.ItemInfo> more = presenter.getMoreData();
        assertEquals(3, more.size());
        // The tag lists hold the values behind each icon: delays of 0, 3 and 7 for the first item,
        // and the two resolution grades for the third.
        assertArrayEquals(new Object[]{0, 3, 7}, more.get(0).tagList);
        assertArrayEquals(new Object[]{NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720,
                NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_1080}, more.get(2).tagList);
        // The ratio list has seven entries. Index 2 carries 16:9 and index 6 carries 1:1.
        List<ItemListDialog.ItemInfo> ratios = presenter.getResolutionItemList();
        assertEquals(7, ratios.size());
        assertEquals(16f / 9, (Float) ratios.get(2).tagList[0], 1e-6);
        assertEquals(1f, (Float) ratios.get(6).tagList[0], 1e-6);
    }
}
