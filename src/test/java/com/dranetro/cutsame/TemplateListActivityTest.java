/*
 * Robolectric tests of TemplateListActivity against a StandInServer: opening it from the home
 * screen, paging its list to the end, downloading a tapped template, leaving before a slow answer
 * arrives, and retrying after being offline. setUp gives each test a fresh process state, reopened
 * databases, an empty asset cache and a running server, so every list is fetched from the server.
 * tearDown stops whatever server mServer holds at that point, which is why the offline test stores
 * its restarted server back into the field.
 */
package com.dranetro.cutsame;

import static com.veltatix.myvideoapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.draft.db.TestDatabases;
import com.veltatix.engine.asset.AssetsManager;
import com.veltatix.engine.db.DbManager;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.myvideoapp.activity.MainActivity;
import com.veltatix.stubs.server.StandInServer;
import com.veltatix.third.adpater.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class TemplateListActivityTest {
    /**
     * Reassigned by the offline test, so tearDown always stops the server that is running at the
     * end.
     */
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        TestDatabases.reopen();
        // Clearing the cache makes the list come from the server rather than from an earlier
        // test's results.
        AssetsManager.get().clearCache();
        mServer = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** The home's Template button, past the privacy pop and the permissions. */
    private static Intent fromHome() {
        // commit() writes synchronously, so the privacy flag is stored before MainActivity is
        // created and the privacy pop is skipped.
        RuntimeEnvironment.getApplication().getSharedPreferences("veltatix_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("agree_privacy", true).commit();
        AppTestSupport.grant(AppTestSupport.STORAGE_NET_LOCATION);
        // The home controller is closed on leaving the block, once the template screen's intent
        // has been taken from it.
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            home.get().findViewById(com.veltatix.myvideoapp.R.id.ll_template).performClick();
            Intent intent;
            // Started intents that have no component are skipped; the first one that has a
            // component is the screen the Template button opened.
            do {
                intent = shadowOf(home.get()).getNextStartedActivity();
            } while (intent.getComponent() == null);
            return intent;
        }
    }

    /**
     * Scrolling and then idling the main looper lays the row out, so
     * findViewHolderForAdapterPosition has a bound holder to read from.
     */
    private static String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void opensFromHomeListsAllPagesAndDownloadsATappedTemplate() throws Exception {
        Intent intent = fromHome();
        assertEquals(TemplateListActivity.class.getName(), intent.getComponent().getClassName());
        TemplateListActivity activity = Robolectric.buildActivity(TemplateListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_template);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page arrives asynchronously and holds 20 templates.
        waitFor(() -> adapter.getData().size() == 20);
        assertEquals("Template 1", row(list, 0, R.id.tv_name));
        // the end of the list asks for the next page, the last one
        list.scrollToPosition(20);
        // The second page adds one template, 20 + 1 = 21, and it is the last page.
        waitFor(() -> adapter.getData().size() == 21);
        list.scrollToPosition(21);
        // An item count equal to the 21 data rows shows that no extra row is counted once loading
        // is over.
        waitFor(() -> adapter.getItemCount() == 21);
        assertEquals("Download", row(list, 0, R.id.tv_progress));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // row() is re-read on every poll, so the wait ends as soon as the bound label changes.
        waitFor(() -> "Downloaded".equals(row(list, 0, R.id.tv_progress)));
        // The download is stored in the asset database under the id template-01, with the name
        // shown in the list.
        assertEquals("Template 1", DbManager.get().getAssetDao().getAsset("template-01").getName());
    }

    /** Back before the slow server answers: the late answer finds the screen gone, and the app goes on. */
    @Test
    public void backBeforeTheListArrives() throws Exception {
        // asked tells the test that the request has reached the server; back holds the server's
        // answer until the screen is gone.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch back = new CountDownLatch(1);
        // The handler blocks a server thread, not the test thread, until back is released.
        mServer.route(AssetsManager.ASSET_LIST, (server, exchange) -> {
            asked.countDown();
            try {
                back.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared.
                Thread.currentThread().interrupt();
            }
            // Answers with status 200 and a null payload, after the screen has already been
            // destroyed.
            server.json(exchange, 200, 0, "ok", null);
        });
        ActivityController<TemplateListActivity> controller = Robolectric.buildActivity(TemplateListActivity.class, fromHome()).setup();
        // Waiting here ensures that back is pressed while the request is still open.
        asked.await();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Releases the late answer only after the full lifecycle has ended.
        back.countDown();
        ThreadPoolExecutor io = (ThreadPoolExecutor) ThreadUtils.getIoPool();
        // The test passes if the IO pool drains without the late callback throwing on the
        // destroyed screen.
        waitFor(() -> io.getActiveCount() == 0);
    }

    @Test
    public void offlineItSaysSoAndATapOnTheHintAsksAgain() throws Exception {
        // Kept so the server can be restarted on the same port.
        String address = mServer.address();
        mServer.stop();
        // Opened without an intent; the server is already down, so the first request fails.
        TemplateListActivity activity = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
        TextView hint = activity.findViewById(R.id.tv_hint);
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("No network: tap to try again", hint.getText().toString());
        // The port is the text after the last colon of the address, so a restarted server at the
        // same address serves the same data directory.
        mServer = StandInServer.start(mServer.getDataDir(), AppTestSupport.STORE, Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        hint.performClick();
        // The hint hides once the retried request brings the list.
        waitFor(() -> hint.getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.rv_template);
        // At least 20, since the first page holds 20 and a later page may already have loaded.
        assertTrue(list.getAdapter().getItemCount() >= 20);
    }
}
