/*
 * Tests the transition panel for the first clip against the server from AppTestSupport and the
 * EngineTestBase timeline. Tapping list entries applies or removes a transition on video track 0.
 * The slider sets its length as one undo step, and apply-to-all copies it to the next clip. The
 * panel's callback writes each apply as a string into reports. Sub-type tabs reload the list, and
 * the second test covers the offline hint and its retry. A reload is detected because the
 * adapter's data becomes a different list object.
 */
package com.veltatix.myvideo.fragment;

import static com.veltatix.myvideoapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.draft.db.TestDatabases;
import com.veltatix.engine.EngineTestBase;
import com.veltatix.engine.bean.MeicamTransition;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.myvideoapp.R;
import com.veltatix.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TransitionFragmentTest extends EngineTestBase {
    private StandInServer server;
    /**
     * Entries read as name, "at", index and an optional " to all", e.g. "Fade at 0 to all".
     */
    private final List<String> reports = new ArrayList<>();
    private TransitionFragment panel;

    @Before
    public void startServer() throws Exception {
        TestDatabases.reopen();
        server = AppTestSupport.startServer();
        // Made after the server starts and hosted by each test.
        panel = TransitionFragment.getInstance(0, TransitionFragment.TRANS_TYPE_GENERAL,
                (info, index, applyAll) -> reports.add(info.getName() + " at " + index + (applyAll ? " to all" : "")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void downloadsAppliesSetsTheDurationWithAnUndoStepAndAppliesToAll() throws Exception {
        AppCompatActivity activity = Panels.host(panel);
        // The list fills from the server, so the test waits for it.
        waitFor(() -> panel.mAdapter.getData().size() > 0);
        // clips of 10 s and 5 s: up to 2.5 s; the general transitions fitting a 16:9 picture
        assertEquals("2.5s", ((TextView) activity.findViewById(R.id.end_text)).getText().toString());
        assertEquals("[None, Fade, Wipe]", names());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Panels.frame(activity);
        Panels.tapItem(list, 1);
        MeicamVideoTrack track = timeline.getVideoTrack(0);
        waitFor(() -> track.getTransition(0) != null);
        // Fade goes on at the full 2,500,000 µs the end label allows.
        assertEquals("transition-fade 2500000", track.getTransition(0).getDesc() + " " + track.getTransition(0).getDuration());

        Panels.frame(activity);
        Panels.tapItem(list, 0);
        assertNull(track.getTransition(0));
        // Choosing None removes the transition and hides the duration row.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_top_view).getVisibility());
        Panels.tapItem(list, 2);
        waitFor(() -> track.getTransition(0) != null);
        // the list loaded again keeps the downloaded and applied Wipe selected
        List<?> before = panel.mAdapter.getData();
        Panels.frame(activity);
        Panels.tapItem(activity.findViewById(R.id.ttv_tab_type).findViewById(R.id.rv_recyclerView), 1);
        // A reload gives the adapter a new list, so the test waits on the reference changing.
        waitFor(() -> panel.mAdapter.getData() != before);
        assertEquals(2, panel.mAdapter.getSelectedPosition());
        Panels.frame(activity);
        Panels.tapItem(list, 1);
        assertEquals("transition-fade", track.getTransition(0).getDesc());
        // Each tap is reported, in order, at clip index 0.
        assertEquals("[Fade at 0, None at 0, Wipe at 0, Fade at 0]", reports.toString());

        SeekBar slider = (SeekBar) ((ViewGroup) activity.findViewById(R.id.seek_bar_progress)).getChildAt(0);
        Panels.drag(slider, 0.5f);
        MeicamTransition fade = track.getTransition(0);
        // Half the slider is expected to give about 1.3 s, within 0.1 s.
        assertEquals(1300000, fade.getDuration(), 100000);
        manager.undo();
        // The drag made one undo step; the same transition object is updated in place, so fade
        // reflects undo and redo.
        assertEquals(2500000, fade.getDuration());
        manager.redo();

        panel.applyTransitionToAll();
        // the 5 s clip and the 4 s picture: up to 2 s
        assertEquals("transition-fade " + fade.getDuration(), track.getTransition(1).getDesc() + " " + track.getTransition(1).getDuration());
        assertEquals("Fade at 0 to all", reports.get(reports.size() - 1));
    }

    private String names() {
        List<String> names = new ArrayList<>();
        // Names in adapter order, printed as a list.
        panel.mAdapter.getData().forEach(info -> names.add(info.getName()));
        return names.toString();
    }

    @Test
    public void subTypeTabsReloadAndOfflineItOffersARetry() throws Exception {
        ConnectivityManager network = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and a stopped server make the first load fail.
        shadowOf(network).setActiveNetworkInfo(null);
        server.stop();
        AppCompatActivity activity = Panels.host(panel);
        TextView hint = activity.findViewById(R.id.tv_hint);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // The hint shows the network-error refresh message.
        assertEquals(activity.getString(R.string.user_hint_assets_net_error_refresh), hint.getText().toString());

        server = AppTestSupport.startServer();
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // With the server and network back, tapping the hint retries and loads all three entries.
        hint.performClick();
        waitFor(() -> panel.mAdapter.getData().size() == 3);
        assertEquals(View.GONE, hint.getVisibility());

        Panels.frame(activity);
        RecyclerView tabs = activity.findViewById(R.id.ttv_tab_type).findViewById(R.id.rv_recyclerView);
        List<?> before = panel.mAdapter.getData();
        Panels.tapItem(tabs, 1);
        waitFor(() -> panel.mAdapter.getData() != before);
        // After a tab change, the reloaded list again holds the same three transitions.
        assertEquals("[None, Fade, Wipe]", names());
    }
}
