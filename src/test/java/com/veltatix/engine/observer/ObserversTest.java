/*
 * Checks that engine callbacks, file-conversion events and download events reach observers on the
 * main looper, not on the thread that raised them. Each observer writes to mEvents through
 * record(), which tags any event delivered off the main looper, so the expected lists also check
 * the thread. Engine and conversion events wait in the queue until the main looper is idled. The
 * tests also cover inactive observers, an observer that unregisters inside its own callback, an
 * observer registered twice, and downloads that repeat, fail or finish unobserved.
 */
package com.veltatix.engine.observer;

import static com.veltatix.myvideoapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.bean.MediaData;
import com.veltatix.engine.DownloadManager;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.engine.util.IConvertManager;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.net.custom.SimpleDownListener;
import com.veltatix.stubs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObserversTest {
    /**
     * Synchronized so that an add from one thread and the reads made while waitFor polls do not
     * interleave.
     */
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<>());

    private void record(String event) {
        // No suffix means delivery on the main looper; any other thread appends " off the UI
        // thread", which the expected strings do not contain.
        mEvents.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the UI thread"));
    }

    private EngineCallbackObserver engineObserver(String name, boolean active) {
        return new EngineCallbackObserver() {
            @Override
            public void onFinishAssetPackageInstallation(String packageId, String filePath, int type, int error) {
                record(name + " installed " + packageId + " " + error);
            }

            @Override
            public boolean isActive() {
                // Fixed for each observer; the inactive one must receive nothing even though it is
                // registered.
                return active;
            }
        };
    }

    @Test
    public void engineEventsReachActiveObserversOnTheUiThread() throws Exception {
        AppTestSupport.newProcess();
        EditorEngine.init("");
        EngineCallbackObserver active = engineObserver("active", true);
        EngineCallbackObserver inactive = engineObserver("inactive", false);
        EngineCallbackManager.get().registerCallbackObserver(active);
        EngineCallbackManager.get().registerCallbackObserver(inactive);
        File pack = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pack-a.videofx");
        // The package id reported later, pack-a, is the file name without its extension.
        Files.write(pack.toPath(), "version=1\n".getBytes());
        StringBuilder id = new StringBuilder();
        assertEquals(0, NvsStreamingContext.getInstance().getAssetPackageManager().installAssetPackage(pack.getPath(), null, 0, false, id));
        // Only the first install, which returned 0, is reported in the final list; the second one,
        // returning 2, adds no event.
        assertEquals(2, NvsStreamingContext.getInstance().getAssetPackageManager().installAssetPackage(pack.getPath(), null, 0, true, id));
        // Empty because the callback waits on the main looper, which Robolectric runs only when it
        // is idled.
        assertTrue(mEvents.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Removed from the shared manager so that no observer of this test stays registered.
        EngineCallbackManager.get().unregisterCallbackObserver(inactive);
        EngineCallbackManager.get().unregisterCallbackObserver(active);
        assertEquals(Collections.singletonList("active installed pack-a 0"), mEvents);
    }

    /** An observer that leaves inside its callback leaves the others their event. */
    @Test
    public void anObserverLeavingInItsCallbackLeavesTheOthersTheirEvent() throws Exception {
        AppTestSupport.newProcess();
        EditorEngine.init("");
        MediaData clip = new MediaData();
        clip.setPath("/sdcard/a.mp4");
        clip.setType(1);
        clip.setDuration(10000);
        // A timeline with one 10 s video is made current so that there is something to play and
        // stop.
        EditorEngine.getInstance().setCurrentTimeline(EditorEngine.getInstance().createTimeline(new ArrayList<>(Collections.singletonList(clip))));
        EngineCallbackObserver staying = new EngineCallbackObserver() {
            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                record("staying stopped");
            }

            @Override
            public boolean isActive() {
                return true;
            }
        };
        EngineCallbackObserver leaving = new EngineCallbackObserver() {
            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                record("leaving stopped");
                EngineCallbackManager.get().unregisterCallbackObserver(this);
            }

            @Override
            public boolean isActive() {
                return true;
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(staying);
        // In the expected order, leaving, which is registered last, is called first.
        EngineCallbackManager.get().registerCallbackObserver(leaving);
        EditorController.getInstance().playNow();
        EditorController.getInstance().stop();
        // Both stop callbacks wait on the main looper until this point.
        shadowOf(Looper.getMainLooper()).idle();
        EngineCallbackManager.get().unregisterCallbackObserver(staying);
        // staying still gets its event although leaving removed itself during the same dispatch.
        assertEquals(Arrays.asList("leaving stopped", "staying stopped"), mEvents);
    }

    @Test
    public void convertAndDownloadEventsReachRegisteredObserversOnTheUiThread() throws Exception {
        ConvertFileObservable convert = new ConvertFileObservable();
        ConvertFileObserver observer = new ConvertFileObserver() {
            @Override
            public void onConvertProgress(float progress) {
                record("convert " + (int) progress);
            }

            @Override
            public void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean convertSuccess) {
                record("converted " + convertSuccess);
            }
        };
        convert.registerObserver(observer);
        // The same observer is registered twice, yet the expected list has each event only once.
        convert.registerObserver(observer);
        // Events are raised on a worker thread; join makes sure both were raised before the check
        // that nothing has been delivered yet.
        Thread worker = new Thread(() -> {
            convert.onConvertProgress(50);
            convert.onConvertFinish(null, true);
        });
        worker.start();
        worker.join();
        assertTrue(mEvents.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        convert.unregisterObserver(observer);
        // A second unregister of an observer that is already removed must not throw.
        convert.unregisterObserver(observer);
        convert.onConvertCancel();
        // The progress of 50 arrives as a float and is recorded truncated to int.
        assertEquals(Arrays.asList("convert 50", "converted true"), mEvents);

        mEvents.clear();
        // The server started here serves /files/sample.txt; a request for /files/none.txt ends in
        // failure.
        StandInServer server = AppTestSupport.startServer();
        DownLoadObserver<String> downloads = new DownLoadObserver<String>() {
            @Override
            public void onSuccess(String filePath, DownloadManager.DownloadParam<String> param) {
                record("done " + new File(filePath).getName() + " for " + param.data);
            }

            @Override
            public void onFailed(String filePath) {
                record("failed " + new File(filePath).getName());
            }

            @Override
            public void onStateChanged(int state) {
                record("running " + state);
            }
        };
        DownloadManager.get().registerDownloadObserver(downloads);
        String folder = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        SimpleDownListener quiet = new SimpleDownListener("t") {
        };
        // The first request for the URL is accepted and returns true.
        assertTrue(DownloadManager.get().download(new DownloadManager.DownloadParam<>("/files/sample.txt", folder, "a.txt", "item"), quiet));
        // A second request for the same URL returns false regardless of its file name, and it adds
        // no events: the total stays at six.
        assertFalse(DownloadManager.get().download(new DownloadManager.DownloadParam<>("/files/sample.txt", folder, "b.txt", "item"), quiet));
        DownloadManager.get().download(new DownloadManager.DownloadParam<>("/files/none.txt", folder, "c.txt", "item"), quiet);
        // Six events: four state changes, the success for a.txt and the failure for c.txt.
        waitFor(() -> mEvents.size() == 6);
        DownloadManager.get().unregisterDownloadObserver(downloads);
        // After unregistering, a download still runs, as d.txt appearing shows, but no new event
        // is recorded.
        DownloadManager.get().download(new DownloadManager.DownloadParam<>("/files/sample.txt", folder, "d.txt", "item"), quiet);
        waitFor(() -> new File(folder, "d.txt").isFile());
        server.stop();
        // The states fit a count of running downloads: 1 when a.txt starts, 2 when c.txt joins,
        // then 1 and 0 as they end.
        assertEquals(Arrays.asList("running 1", "running 2", "running 1", "running 0"),
                Arrays.asList(mEvents.stream().filter(e -> e.startsWith("running")).toArray()));
        // Success and failure are checked only for presence, since the two downloads may end in
        // either order.
        assertTrue(mEvents.toString(), mEvents.containsAll(Arrays.asList("done a.txt for item", "failed c.txt")));
        assertEquals(6, mEvents.size());
    }
}
