package com.veltatix.myvideoapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.veltatix.stubs.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the server stand-in with the app's server setting pointed at it, waiting for
 * answers that come back on the UI thread, and the permission groups.
 */
public final class AppTestSupport {
    public static final File STORE = new File("target/server-store");

    private AppTestSupport() {
    }

    /**
     * Starts the server stand-in on a free port and points the server setting and client at it.
     */
    public static StandInServer startServer() throws IOException {
        // Port 0 asks for a free port, and the canned answers are read from stubs/server-data.
        StandInServer server = StandInServer.start(new File("stubs/server-data"), STORE, 0);
        pointServerSettingAt(server.address());
        // as the home's SDK set-up does
        com.veltatix.logic.utils.NvsServerClient.get().initConfig(RuntimeEnvironment.getApplication(), "");
        return server;
    }

    public static void pointServerSettingAt(String address) {
        // commit, unlike apply, writes the setting before it returns, so the new address is stored
        // before anything reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("veltatix_preferences", Context.MODE_PRIVATE)
                .edit().putString("server_address", address).commit();
    }

    /**
     * Runs the UI thread until the condition holds (5 s at most).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses real time, not Robolectric's clock, because the answers come from real
        // background threads.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives those threads time to post to the main looper between idles.
            Thread.sleep(10);
        }
        // One last idle after the loop lets an answer posted right at the deadline still count
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Lets the fast-click window pass.
     */
    public static void later() {
        // Advances only Robolectric's clock; real time is not changed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    public static void grant(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
    }

    public static final String[] STORAGE_NET_LOCATION = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * A new process: the home's once-per-process flags, the fast-click guard and the engine
     * SDK's context are cleared.
     */
    public static void newProcess() throws ReflectiveOperationException {
        // These statics would otherwise carry over from one test to the next, and each test would
        // see the previous start-up as already done.
        java.lang.reflect.Field hasInitSDK = com.veltatix.myvideoapp.activity.MainActivity.class.getDeclaredField("hasInitSDK");
        hasInitSDK.setAccessible(true);
        hasInitSDK.setBoolean(null, false);
        com.veltatix.myvideoapp.activity.MainActivity.hasStoragePermission = false;
        // the clock starts again with each test: so does the fast-click guard
        java.lang.reflect.Field lastClick = com.veltatix.base.utils.Utils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        // Setting -1000, plus the one-second advance from later(), keeps the first click of a test
        // from falling inside the fast-click window.
        lastClick.setLong(null, -1000);
        java.lang.reflect.Field engine = com.meicam.sdk.NvsStreamingContext.class.getDeclaredField("instance");
        engine.setAccessible(true);
        // Clearing the instance makes the next EditorEngine.init build a new streaming context.
        engine.set(null, null);
        later();
    }

    /**
     * A device content provider (set up with Robolectric.setupContentProvider) whose queries answer
     * one row, in the columns asked for.
     */
    public abstract static class OneRowProvider extends ContentProvider {
        protected abstract Object[] row();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are the projection as asked for. row() must give one value per column in
            // that order, or MatrixCursor rejects the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row());
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider only answers queries: inserts return null, and deletes and updates report
         * zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
