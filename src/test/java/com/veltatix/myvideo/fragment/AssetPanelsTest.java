/*
 * Exercises three asset panels, each hosted alone through Panels, against the server from
 * AppTestSupport and the engine, timeline and undo manager set up by EngineTestBase. Views are
 * tapped, dragged and switched between tabs as a user would. Every outcome is written as a string
 * into reports, whether it comes from the EventBus subscriber, a panel callback or a listener, so
 * one string comparison checks both what happened and in what order. The sticker animation test
 * also records undo steps and checks when the engine plays a preview.
 */
package com.veltatix.myvideo.fragment;

import static com.veltatix.myvideoapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.view.HorizontalSeekBar;
import com.veltatix.draft.db.TestDatabases;
import com.veltatix.engine.EngineTestBase;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.bean.StickerAnimation;
import com.veltatix.myvideo.event.MessageEvent;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.myvideoapp.R;
import com.veltatix.stubs.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AssetPanelsTest extends EngineTestBase {
    private StandInServer server;
    /**
     * Shared by all of a test's sources; JUnit makes a new instance for each test, so it starts
     * empty every time.
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        TestDatabases.reopen();
        // Started after the databases are reopened, once per test.
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Casts the event's object to AssetInfo, so every MessageEvent posted during a registered
        // test must carry one; an entry reads as the type, then the package id, e.g. "1108
        // caption-star".
        reports.add(event.getEventType() + " " + ((AssetInfo) event.getObject()).getPackageId());
    }

    @Test
    public void captionMouldPanelPostsTheTappedBubbleAndConfirmCloses() throws Exception {
        // Registered before the panel is hosted, so events posted as the panel loads or is tapped
        // reach onEvent.
        EventBus.getDefault().register(this);
        CaptionMouldFragment panel = CaptionMouldFragment.getInstance();
        panel.setEventListener(new BottomEventListener() {
            @Override
            public void onDismiss(boolean confirm) {
                reports.add("dismiss " + confirm);
            }
        });
        AppCompatActivity activity = Panels.host(panel);
        ViewPager pages = activity.findViewById(R.id.viewPager);
        // The TabLayout's first child holds the tab views, so child 1 is the second tab, "Bubble".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("Bubble", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // A frame after the switch lays out the bubble page, so its fragment has a view to search.
        Panels.frame(activity);
        RecyclerView bubbles = ((CaptionFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1))
                .getView().findViewById(R.id.recyclerView);
        // The bubble list fills from the server; the frame after it creates the row views that
        // tapItem needs.
        waitFor(() -> bubbles.getAdapter().getItemCount() >= 2);
        Panels.frame(activity);
        Panels.tapItem(bubbles, 1);
        waitFor(() -> !reports.isEmpty());
        activity.findViewById(R.id.iv_confirm).performClick();
        // The bubble's event comes first, then the dismiss from confirm, which passes true.
        assertEquals("[1108 caption-star, dismiss true]", reports.toString());
    }

    @Test
    public void stickerGridReportsTheTappedStickerAndMovesTheMark() throws Exception {
        // The callback records each tapped sticker's name; the first argument is null here.
        StickerAllFragment panel = StickerAllFragment.create(null, info -> reports.add(info.getName()));
        AppCompatActivity activity = Panels.host(panel);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Waits both for the panel's adapter to be set and for the grid to hold at least three
        // stickers.
        waitFor(() -> panel.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        Panels.frame(activity);
        Panels.tapItem(grid, 2);
        waitFor(() -> !reports.isEmpty());
        assertEquals("[Cat]", reports.toString());
        Panels.frame(activity);
        // After a frame, the tapped row at position 2 is marked selected.
        assertTrue(grid.findViewHolderForAdapterPosition(2).itemView.isSelected());
        // The mark moves to the sticker with this id, which the test expects at position 0, and
        // leaves position 2.
        panel.updateSelectId("sticker-heart");
        Panels.frame(activity);
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertTrue(!grid.findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @Test
    public void stickerAnimationTabsApplyTimePreviewAndConfirm() throws Exception {
        // The clip spans 0 to 3,000,000 µs, i.e. 3 s, the length the drag helper assumes for the
        // bar.
        MeicamStickerClip sticker = new MeicamStickerClip(0, 3000000);
        StickerAnimationFragment panel = StickerAnimationFragment.create(sticker);
        panel.setOnEventListener(() -> reports.add("confirm"));
        AppCompatActivity activity = Panels.host(panel);
        ViewPager pages = activity.findViewById(R.id.viewPager);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("In Out Combined", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        RecyclerView ins = list(pages, 0);
        waitFor(() -> ins.getAdapter().getItemCount() >= 3);
        Panels.frame(activity);
        Panels.tapItem(ins, 0);
        // Tapping the first In entry gives the clip an In animation of 500 ms and starts a
        // preview.
        waitFor(() -> sticker.getAnimation(MeicamStickerClip.ANIMATION_IN) != null);
        assertEquals("anim-in-fade 500", text(sticker.getAnimation(MeicamStickerClip.ANIMATION_IN)));
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, NvsStreamingContext.getInstance().getStreamingEngineState());

        Panels.frame(activity);
        HorizontalSeekBar bar = activity.findViewById(R.id.seek_bar);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seek_bar_layout).getVisibility());
        // Moving the handle from 500 to 1500 ms sets the In animation's length to 1500.
        drag(bar, 500, 1500);
        assertEquals("anim-in-fade 1500", text(sticker.getAnimation(MeicamStickerClip.ANIMATION_IN)));
        // Records the fade of 1500 ms as the state a later undo returns to.
        manager.addOperate();

        tabs.getTabAt(2).select();
        Panels.frame(activity);
        // Switching to the Combined tab stops the preview.
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_STOPPED, NvsStreamingContext.getInstance().getStreamingEngineState());
        RecyclerView loops = list(pages, 2);
        waitFor(() -> loops.getAdapter().getItemCount() >= 3);
        Panels.frame(activity);
        Panels.tapItem(loops, 2);
        waitFor(() -> sticker.getAnimation(MeicamStickerClip.ANIMATION_COMP) != null);
        // Setting a combined animation removes the In one; the combined one spans the whole 3000
        // ms clip.
        assertNull(sticker.getAnimation(MeicamStickerClip.ANIMATION_IN));
        assertEquals("anim-loop-spin 3000", text(sticker.getAnimation(MeicamStickerClip.ANIMATION_COMP)));

        manager.addOperate();
        // Undo returns to the state recorded at the first addOperate: fade of 1500, no combined
        // animation.
        manager.undo();
        assertEquals("anim-in-fade 1500", text(sticker.getAnimation(MeicamStickerClip.ANIMATION_IN)));
        assertNull(sticker.getAnimation(MeicamStickerClip.ANIMATION_COMP));
        NvsStreamingContext.getInstance().stop();
        tabs.getTabAt(0).select();
        // Selecting the In tab is expected to start playback again, even after the engine was
        // stopped by hand.
        assertEquals(NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK, NvsStreamingContext.getInstance().getStreamingEngineState());
        activity.findViewById(R.id.fl_confirm).performClick();
        assertEquals("[confirm]", reports.toString());
    }

    private static RecyclerView list(ViewPager pages, int page) {
        // Relies on getItem returning the page already shown; a new fragment would have no view
        // and getView would be null.
        return ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
    }

    private static String text(StickerAnimation animation) {
        return animation.getPackageId() + " " + animation.getDuration();
    }

    /** Drags the left handle of a 3000 ms bar from one time to another. */
    private static void drag(HorizontalSeekBar bar, int fromMs, int toMs) {
        // The handle is 23 dp wide. Positions run from paddingLeft plus half a handle over the
        // track less one handle width, so with a usable span of 900 px, 500 ms is 150 px and 1500
        // ms is 450 px along.
        float handle = com.veltatix.base.utils.SizeUtils.dp2px(23);
        float usable = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - handle;
        float from = bar.getPaddingLeft() + handle / 2 + usable * fromMs / 3000;
        float to = bar.getPaddingLeft() + handle / 2 + usable * toMs / 3000;
        long now = SystemClock.uptimeMillis();
        // All three events share one time stamp and a y of 10 px.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 10, 0));
    }
}
