/*
 * Robolectric tests of CapturePreviewActivity, opened through its static start() from a plain
 * Activity with a 2 s clip and a 1 s clip and optional music. They cover playback and seeking,
 * picking and deleting music, saving to the gallery, edit and close, and a save that fails. open()
 * replaces the controller and activity fields, so text and click always act on the newest screen.
 * setUp gives each test a fresh process state and editor engine.
 */
package com.veltatix.capturemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.bean.MediaData;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamAudioTrack;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.myvideo.activity.SelectMusicActivity;
import com.veltatix.myvideo.bean.MusicInfo;
import com.veltatix.myvideoapp.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CapturePreviewActivityTest {
    private ActivityController<CapturePreviewActivity> controller;
    private CapturePreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        EditorEngine.init("");
    }

    /** The preview of a 2 s and a 1 s clip; music handed over with them lies from inPoint on. */
    private void open(MusicInfo.SampleMusicInfo music, long inPoint) {
        ArrayList<MediaData> clips = new ArrayList<>();
        // Durations are in milliseconds here; the timeline built from them lasts 3_000_000
        // microseconds.
        for (long ms : new long[]{2000, 1000}) {
            MediaData clip = new MediaData();
            clip.setPath("/sdcard/clip" + ms + ".mp4");
            clip.setType(1);
            clip.setDuration(ms);
            clips.add(clip);
        }
        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        CapturePreviewActivity.start(capture, clips, music, inPoint);
        // The preview is built from the very intent that start() fired from the plain activity.
        controller = Robolectric.buildActivity(CapturePreviewActivity.class, shadowOf(capture).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private MeicamTimeline timeline() {
        return EditorEngine.getInstance().getCurrentTimeline();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        AppTestSupport.later();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playPauseAndSeek() {
        open(null, 0);
        click(R.id.iv_play);
        // The first click starts playback and turns the icon into pause.
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, NvsStreamingContext.getInstance().getStreamingEngineState());
        assertEquals(R.mipmap.capture_control_bar_ic_pause, shadowOf(((ImageView) activity.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 1500 ms of simulated play shows "00:01", so the time is truncated to whole seconds.
        assertEquals("00:01", text(R.id.tv_play_time));
        click(R.id.iv_play);
        assertEquals(R.mipmap.capture_control_bar_ic_play, shadowOf(((ImageView) activity.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId());

        SeekBar bar = activity.findViewById(R.id.seek_bar);
        // The bar's maximum is the total length in milliseconds, 2000 + 1000.
        assertEquals(3000, bar.getMax());
        // The listener is called directly with fromUser true: 2500 ms becomes 2_500_000
        // microseconds and shows as "00:02".
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 2500, true);
        assertEquals(2_500_000, timeline().getCurrentPosition());
        assertEquals("00:02", text(R.id.tv_play_time));
        // played to the end, it goes back to the start
        click(R.id.iv_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Playing from 2.5 s for 1 s passes the 3 s end, and both the bar and the timeline are
        // back at 0.
        assertEquals(0, bar.getProgress());
        assertEquals(0, timeline().getCurrentPosition());
    }

    @Test
    public void pickAndDeleteMusic() {
        MusicInfo.SampleMusicInfo handed = new MusicInfo.SampleMusicInfo();
        handed.filePath = "/sdcard/intro.wav";
        handed.title = "Intro";
        handed.trimOut = 2_000_000;
        open(handed, 1_000_000);
        MeicamAudioTrack music = timeline().getAudioTrack(0);
        assertEquals(1, music.getClipCount());
        // The music starts at inPoint 1_000_000 and runs for its trimOut of 2_000_000, so the
        // track ends at 3_000_000.
        assertEquals(3_000_000, music.getObject().getDuration());
        assertEquals("Intro", text(R.id.tv_select_music));

        click(R.id.select_music_control_View);
        // Picking music starts SelectMusicActivity for a result, which the test answers by hand.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectMusicActivity.class.getName(), pick.intent.getComponent().getClassName());
        MusicInfo song = new MusicInfo("/sdcard/song.wav", "Song", "Artist", 2_000_000);
        // After the trim, the song has 2_000_000 - 500_000 = 1_500_000 left, so two pieces exactly
        // fill the 3 s of clips.
        song.setTrimIn(500_000);
        // The chosen song is returned under the extra key "bundle.data".
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("bundle.data", song));
        shadowOf(Looper.getMainLooper()).idle();
        // 1.5 s pieces from 0, the last one cut at the clips' end
        assertEquals(2, music.getClipCount());
        assertEquals(3_000_000, music.getObject().getDuration());
        assertEquals("Song", text(R.id.tv_select_music));

        click(R.id.iv_delete_music);
        assertEquals(0, music.getClipCount());
        // Deleting the music restores the hint text and hides the delete icon.
        assertEquals(activity.getString(R.string.capture_hint_select_music), text(R.id.tv_select_music));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_delete_music).getVisibility());
    }

    @Test
    public void saveToGalleryEditAndClose() {
        open(null, 0);
        click(R.id.tv_save_local);
        // The progress view is shown while saving and hidden once 500 ms of simulated time has
        // passed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        // Exactly one file is written, and it is an mp4.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));

        // no editor in this program: the screen just finishes
        click(R.id.tv_to_edit);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // A fresh screen replaces the finished one in the fields, so the close button can be
        // tested on its own.
        open(null, 0);
        click(R.id.iv_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveThatFailsSaysNothingSaved() throws Exception {
        // a file stands where the gallery's camera folder would go
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // createNewFile returns true only when it creates the file, so a plain file now holds the
        // Camera name.
        assertTrue(new File(dcim, "Camera").createNewFile());
        open(null, 0);
        click(R.id.tv_save_local);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
        // A failed save hides the progress view and shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
