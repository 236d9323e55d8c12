/*
 * Drives the music picker under Robolectric, with three sources set up before any activity is
 * built: the server from AppTestSupport fills the first tab, a one-row provider registered under
 * the MediaStore authority fills the second, and ShadowMediaPlayer gives every source a length of
 * 3000 ms. Each test builds the activity, reaches each tab's list through the pager's fragments,
 * and taps rows. It then checks either the selected-track bar or the result the activity finishes
 * with. The server lives for one test, from setUp to tearDown.
 */
package com.veltatix.myvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.myvideo.R;
import com.veltatix.myvideo.bean.MusicInfo;
import com.veltatix.myvideo.view.CutMusicView;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectMusicActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees another's server.
     */
    private StandInServer server;

    /** The device's audio: one track. */
    public static class DeviceAudio extends AppTestSupport.OneRowProvider {
        @Override
        protected Object[] row() {
            // The values follow OneRowProvider's column order; unselectAndBack expects the second
            // value, "Walk", as the row's shown name.
            return new Object[]{"/sdcard/Music/walk.mp3", "Walk", "Home band", 4000L};
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        // Started after newProcess, so the server belongs to the process state made for this test.
        server = AppTestSupport.startServer();
        Robolectric.setupContentProvider(DeviceAudio.class, MediaStore.AUTHORITY);
        // Every source reports 3000 ms with no preparation delay, which gives the "00:03" total
        // and the 3_000_000 trim-out checked below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Relies on getItem returning the fragment already shown; requireView throws if the fragment
     * has no view.
     */
    private static RecyclerView list(SelectMusicActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.select_music_viewpager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return fragment.requireView().findViewById(R.id.rv_music_list);
    }

    /** A text of the picked track's bar (the rows have views of the same ids). */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(R.id.rl_selected_music_parent).findViewById(id)).getText().toString();
    }

    /**
     * DOWN, MOVE and UP, 10 ms apart along the vertical middle, read as one drag from fromX to
     * toX.
     */
    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Two tabs; a server track is fetched, played and shown, trimmed, and Use returns it. */
    @Test
    public void pickPlayTrimAndUse() throws Exception {
        try (ActivityController<SelectMusicActivity> controller = Robolectric.buildActivity(SelectMusicActivity.class).setup()) {
            SelectMusicActivity activity = controller.get();
            // The first tab fills from the server, so the test waits for it; by then the second
            // tab holds the provider's single row.
            AppTestSupport.waitFor(() -> list(activity, 0).getAdapter().getItemCount() == 2);
            assertEquals(1, list(activity, 1).getAdapter().getItemCount());

            list(activity, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
            // The bar turns visible only once the tapped server track has been fetched, so the
            // test waits for it.
            AppTestSupport.waitFor(() -> activity.findViewById(R.id.rl_selected_music_parent).getVisibility() == View.VISIBLE);
            assertEquals("Morning tone", text(activity, R.id.tv_music_name));
            assertEquals("Stand-in band", text(activity, R.id.tv_music_author));
            // Advancing the clock 1100 ms plays just over one of the three seconds, so the time
            // reads 00:01 of 00:03.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals("00:01/00:03", text(activity, R.id.tv_music_time));

            // the left handle a third of the way: the track starts at 1 s
            CutMusicView cut = activity.findViewById(R.id.select_music_cut_view);
            // The handles move over the view's width less its paddings; a third of that span is a
            // third of the 3 s track.
            float width = cut.getWidth() - cut.getPaddingStart() - cut.getPaddingEnd();
            drag(cut, cut.getPaddingStart(), cut.getPaddingStart() + width / 3);

            activity.findViewById(R.id.bt_use_music).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            MusicInfo music = (MusicInfo) shadowOf(activity).getResultIntent().getSerializableExtra("bundle.data");
            // Trim times are in microseconds: 1 s is 1_000_000, with 20_000 allowed for pixel
            // rounding; the right handle was never moved, so trim-out stays at the full 3 s.
            assertEquals(1_000_000, music.getTrimIn(), 20_000);
            assertEquals(3_000_000, music.getTrimOut());
            // The fetched track must exist as a file on disk.
            assertTrue(new File(music.getFilePath()).isFile());
        }
    }

    /** A second tap lets the track go; back returns no music. */
    @Test
    public void unselectAndBack() throws Exception {
        try (ActivityController<SelectMusicActivity> controller = Robolectric.buildActivity(SelectMusicActivity.class).setup()) {
            SelectMusicActivity activity = controller.get();
            // Running queued main-thread work binds the device tab's rows, so no waiting on the
            // server is needed for this tab.
            shadowOf(Looper.getMainLooper()).idle();
            list(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals("Walk", text(activity, R.id.tv_music_name));
            // A second tap on the same row clears the pick and hides the bar.
            list(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(View.GONE, activity.findViewById(R.id.rl_selected_music_parent).getVisibility());

            activity.findViewById(R.id.iv_back).performClick();
            assertTrue(activity.isFinishing());
            // Back still sets a result intent, but without the "bundle.data" extra; a null intent
            // would fail this line.
            assertFalse(shadowOf(activity).getResultIntent().hasExtra("bundle.data"));
        }
    }
}
