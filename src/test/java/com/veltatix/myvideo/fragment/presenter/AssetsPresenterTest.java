package com.veltatix.myvideo.fragment.presenter;

import static com.veltatix.myvideoapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.bean.MediaData;
import com.veltatix.draft.db.TestDatabases;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.db.AssetEntity;
import com.veltatix.engine.db.DbManager;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.myvideo.fragment.iview.AssetsView;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.net.custom.BaseResponse;
import com.veltatix.net.custom.RequestCallback;
import com.veltatix.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssetsPresenterTest {
    private static final int TEMPLATE = AssetsConstants.AssetsTypeData.TEMPLATE.type;
    private StandInServer mServer;
    private final Recorder mView = new Recorder();
    private final FlowPresenter mPresenter = new FlowPresenter();

    /** Keeps what the presenter reports, in order. */
    static class Recorder implements AssetsView {
        /**
         * Each callback appends one line such as "new 10 0 false" (list size, error code,
         * server-error flag). Tests compare this list as a whole, so changing the format breaks
         * every assertion.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Only onNewDataBack replaces this list, so after a next-page load it still holds the
         * first page.
         */
        List<AssetInfo> items = new ArrayList<>();

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onNewDataBack(List<AssetInfo> list, int errorCode, boolean isServerError) {
            items = list;
            events.add("new " + list.size() + " " + errorCode + " " + isServerError);
        }

        @Override
        public void onMoreDataBack(List<AssetInfo> list, int errorCode, boolean isServerError) {
            // A failed next-page load can pass a null list, which is written as "none" instead of
            // a size.
            events.add("more " + (list == null ? "none" : list.size()) + " " + errorCode + " " + isServerError);
        }

        @Override
        public void onDataError(int errorCode, boolean isServerError) {
            events.add("error " + errorCode);
        }

        @Override
        public void onDownloadProgress(int position) {
            // Progress can arrive many times for one download, but only the first report per
            // position is kept. The expected list therefore does not depend on how many steps a
            // download takes.
            if (!events.contains("progress " + position)) {
                events.add("progress " + position);
            }
        }

        @Override
        public void onDownloadFinish(int position, AssetInfo assetInfo) {
            events.add("finish " + position + " " + assetInfo.getPackageId());
        }

        @Override
        public void onDownloadError(int position) {
            events.add("failed " + position);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        TestDatabases.reopen();
        EditorEngine.init("");
        AssetsManager.get().clearCache();
        mServer = AppTestSupport.startServer();
        mPresenter.attachView(mView);
    }

    @After
    public void tearDown() {
        EditorEngine.getInstance().setCurrentTimeline(null);
        mServer.stop();
    }

    private void waitForEvents(int count) throws InterruptedException {
        // Events are only ever added, so waiting for a count means waiting for that callback.
        // waitFor fails the test after 5 s.
        waitFor(() -> mView.events.size() >= count);
    }

    @Test
    public void pagesToTheLastThenAFailingServerGivesTheCachedPageOrAnError() throws Exception {
        // The recorded event shows ten templates with error 0 for this first page.
        mPresenter.loadFirstPage(TEMPLATE, -1, 20, -1, true);
        waitForEvents(1);
        assertEquals("Template 1", mView.items.get(0).getName());
        assertTrue(mPresenter.loadNextPage(TEMPLATE, -1, 20, -1, true));
        waitForEvents(2);
        assertTrue(mPresenter.loadNextPage(TEMPLATE, -1, 20, -1, true));
        waitForEvents(3);
        // The pages held ten, ten and one item, 21 templates in all. After the short page
        // loadNextPage returns false and reports nothing, so the event count stays at three.
        assertFalse(mPresenter.loadNextPage(TEMPLATE, -1, 20, -1, true));
        mServer.stop();
        // The server is stopped and the last argument is true, yet onNewDataBack still gets the
        // ten earlier items, flagged with error -1 and a server error.
        mPresenter.loadFirstPage(TEMPLATE, -1, 20, -1, true);
        waitForEvents(4);
        // The same failure with the last argument false goes to onDataError instead.
        mPresenter.loadFirstPage(TEMPLATE, -1, 20, -1, false);
        waitForEvents(5);
        // loadNextPage still returns true here, and the failure comes back through onMoreDataBack
        // with a null list.
        assertTrue(mPresenter.loadNextPage(TEMPLATE, -1, 20, -1, false));
        waitForEvents(6);
        assertEquals(Arrays.asList("new 10 0 false", "more 10 0 false", "more 1 0 false",
                "new 10 -1 true", "error -1", "more none -1 true"), mView.events);
    }

    @Test
    public void listsFollowTheTimelineAspectRatioAndTheSubTypeTab() throws Exception {
        int transition = AssetsConstants.AssetsTypeData.TRANSITION.type;
        mPresenter.loadFirstPage(transition, -1, 0, -1, true);
        waitForEvents(1);
        assertEquals(3, mView.items.size());
        // a 16:9 timeline: the transition made for 9:16 only is left out
        MediaData video = new MediaData();
        video.setPath("/sdcard/a.mp4");
        video.setType(1);
        video.setDuration(1000);
        // A single one-second video item makes up the timeline. tearDown clears it again, so the
        // other tests see no timeline.
        EditorEngine.getInstance().setCurrentTimeline(EditorEngine.getInstance().createTimeline(new ArrayList<>(Collections.singletonList(video))));
        mPresenter.loadFirstPage(transition, -1, 0, -1, true);
        waitForEvents(2);
        assertEquals("Fade Wipe", mView.items.get(0).getName() + " " + mView.items.get(1).getName());
        assertEquals(2, mView.items.size());
        // the purchased tab: the server stand-in answers no purchases
        mPresenter.loadFirstPage(AssetsConstants.AssetsTypeData.STICKER.type, 2, -1, -1, true);
        waitForEvents(3);
        assertEquals(0, mView.items.size());
    }

    @Test
    public void downloadInstallsAndRecordsOncePerPackageAndReportsAFailure() throws Exception {
        List<String> installed = new ArrayList<>();
        // Records each installation the engine reports as "packageId error", which shows that the
        // download also installs the package, with error 0.
        EngineCallbackManager.get().registerCallbackObserver(new EngineCallbackObserver() {
            @Override
            public void onFinishAssetPackageInstallation(String packageId, String filePath, int type, int error) {
                installed.add(packageId + " " + error);
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
        mPresenter.loadFirstPage(AssetsConstants.AssetsTypeData.FILTER.type, -1, -1, -1, true);
        waitForEvents(1);
        AssetInfo warm = mView.items.get(0);
        // The same asset is requested twice in a row. The event list below holds one finish, so
        // the second request adds no second download report.
        mPresenter.downloadAsset(warm, 0);
        mPresenter.downloadAsset(warm, 0);
        waitFor(() -> mView.events.contains("finish 0 filter-warm"));
        waitFor(() -> installed.contains("filter-warm 0"));
        assertEquals(Arrays.asList("new 3 0 false", "progress 0", "finish 0 filter-warm"), mView.events);
        // The AssetInfo passed in is itself updated: it is marked as downloaded, with no update
        // pending.
        assertTrue(warm.isHadDownloaded() && !warm.needUpdate());
        // The database record keeps the installed path, and that path must name a real file.
        AssetEntity record = DbManager.get().getAssetDao().getAsset("filter-warm");
        assertEquals(warm.getAssetPath(), record.getAssetPath());
        assertTrue(new File(record.getAssetPath()).isFile());
        // the next list knows it, and a new engine gets it installed again at the start
        mPresenter.loadFirstPage(AssetsConstants.AssetsTypeData.FILTER.type, -1, -1, -1, true);
        waitForEvents(4);
        assertTrue(mView.items.get(0).isHadDownloaded());
        // newProcess clears the engine's static instance, so the init calls below start from a new
        // streaming context while the database stays as it is.
        AppTestSupport.newProcess();
        EditorEngine.init("");
        AssetsManager.get().init(false);
        assertEquals(2, NvsStreamingContext.getInstance().getAssetPackageManager()
                .installAssetPackage(record.getAssetPath(), null, 0, true, new StringBuilder()));
        // a package the server does not have: reported, and it may be asked for again
        AssetInfo missing = new Gson().fromJson("{\"id\":\"gone\",\"packageId\":\"gone\",\"type\":2,\"downloadUrl\":\""
                + mServer.address() + "/api/assets/files/packages/gone.videofx\"}", AssetInfo.class);
        // Each failing request waits for its own "failed 5" event, which becomes events five and
        // six after new, progress, finish and the second new. This shows that a failed download
        // can be started again.
        mPresenter.downloadAsset(missing, 5);
        waitForEvents(5);
        mPresenter.downloadAsset(missing, 5);
        waitForEvents(6);
        assertEquals(Collections.nCopies(2, "failed 5"), mView.events.subList(4, 6));
        // After a failure the progress is reset to -1 and nothing is written to the database.
        assertEquals(-1, missing.getDownloadProgress());
        assertEquals(null, DbManager.get().getAssetDao().getAsset("gone"));
    }

    /** A sticker animation (a type that no list of the asset constants names) is installed again at the next start. */
    @Test
    public void aDownloadedStickerAnimationIsInstalledAgainAtTheNextStart() throws Exception {
        mPresenter.loadFirstPage(25, -1, -1, -1, true);
        waitForEvents(1);
        mPresenter.downloadAsset(mView.items.get(0), 0);
        // Waits for the finish event before it reads the database record the download leaves.
        waitFor(() -> mView.events.contains("finish 0 anim-in-fade"));
        String path = DbManager.get().getAssetDao().getAsset("anim-in-fade").getAssetPath();
        AppTestSupport.newProcess();
        EditorEngine.init("");
        AssetsManager.get().init(false);
        assertEquals(NvsAssetPackageManager.ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED, NvsStreamingContext.getInstance()
                .getAssetPackageManager().installAssetPackage(path, null, 0, true, new StringBuilder()));
    }

    @Test
    public void packageInfoOfAKnownAndAnUnknownPackage() throws Exception {
        List<String> answers = new ArrayList<>();
        // Both lookups share one callback, which writes "packageId version" on success and "error
        // code" on failure. Each lookup waits for its answer, so the list keeps the call order.
        RequestCallback<AssetInfo> callback = new RequestCallback<AssetInfo>() {
            @Override
            public void onSuccess(BaseResponse<AssetInfo> response) {
                answers.add(response.getData().getPackageId() + " " + response.getData().getVersion());
            }

            @Override
            public void onError(BaseResponse<AssetInfo> response) {
                answers.add("error " + response.getCode());
            }
        };
        AssetsManager.get().getPackageInfo("filter-cold", "2", callback);
        waitFor(() -> answers.size() == 1);
        AssetsManager.get().getPackageInfo("nothing", "2", callback);
        waitFor(() -> answers.size() == 2);
        assertEquals(Arrays.asList("filter-cold 2", "error 404"), answers);
    }
}
