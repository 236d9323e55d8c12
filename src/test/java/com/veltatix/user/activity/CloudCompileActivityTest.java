/*
 * Robolectric tests of CloudCompileActivity's compile screen, run against a local server from
 * AppTestSupport.startServer. setUp starts a fresh process, a reopened test database and the
 * server. It points the CloudCompileManager singleton's draftDao at that database and makes a
 * draft named "Trip", with a random project id, the current draft. Each test stores the draft's
 * row with or without the cloud flag and opens the screen. It then works the name field, the
 * resolution and frame rate rows and the compile button. Last, it reads the job the server wrote
 * to disk, a toast or the activity's result.
 */
package com.veltatix.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltatix.draft.DraftPathManager;
import com.veltatix.draft.data.DraftData;
import com.veltatix.draft.db.DraftDbManager;
import com.veltatix.draft.db.LocalDraftEntity;
import com.veltatix.draft.db.TestDatabases;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.stubs.server.StandInServer;
import com.veltatix.user.R;
import com.veltatix.user.manager.CloudCompileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CloudCompileActivityTest {
    private StandInServer mServer;
    /**
     * A random id per test, so storedJob can pick this test's job out of whatever the compile
     * folder holds.
     */
    private String mProjectId;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        TestDatabases.reopen();
        mServer = AppTestSupport.startServer();
        // This is set after TestDatabases.reopen so the manager reads drafts from the same DAO
        // that storeDraft writes to.
        CloudCompileManager.Holder.INSTANCE.draftDao = DraftDbManager.get().getLocalDraftDao();
        mProjectId = UUID.randomUUID().toString();
        DraftData draft = new DraftData();
        draft.setProjectId(mProjectId);
        draft.setFileName("Trip");
        // The cover is an empty file that exists on disk.
        draft.setCoverPath(File.createTempFile("cover", ".png").getPath());
        DraftPathManager.getInstance().currentDraft = draft;
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * The cloud flag decides the path: as the second test shows, a cloud draft asks through a
     * dialog before the job is sent.
     */
    private void storeDraft(boolean cloud) {
        LocalDraftEntity entity = new LocalDraftEntity(mProjectId);
        entity.setCloud(cloud);
        DraftDbManager.get().getLocalDraftDao().insertDraft(entity);
    }

    /** The job that the server stand-in stored for this test's draft. */
    private JsonObject storedJob() throws Exception {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        File[] found = new File[1];
        AppTestSupport.waitFor(() -> {
            File[] files = new File(AppTestSupport.STORE, "compile").listFiles();
            // listFiles gives null while the folder is missing; that counts as no match on this
            // pass.
            for (File file : files == null ? new File[0] : files) {
                try {
                    if (Files.readString(file.toPath()).contains(mProjectId)) {
                        found[0] = file;
                    }
                } catch (IOException e) {
                    // An unreadable file is rethrown unchecked rather than skipped.
                    throw new IllegalStateException(e);
                }
            }
            // If several files hold the id, the last one listed is the one kept.
            return found[0] != null;
        });
        return JsonParser.parseString(Files.readString(found[0].toPath())).getAsJsonObject();
    }

    @Test
    public void theJobStartsOnTheServerUnderTheTypedNameWithTheChosenParameters() throws Exception {
        storeDraft(false);
        CloudCompileActivity activity = Robolectric.buildActivity(CloudCompileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = activity.findViewById(R.id.et_job_name);
        assertEquals("Trip", name.getText().toString());
        ViewGroup resolutions = activity.findViewById(R.id.custom_resolution);
        assertEquals("720p", ((TextView) resolutions.getChildAt(0)).getText().toString());
        // The second resolution is the one selected when the screen opens.
        assertTrue(resolutions.getChildAt(1).isSelected());

        name.setText("Trip to the sea");
        resolutions.getChildAt(0).performClick();
        ViewGroup frameRates = activity.findViewById(R.id.custom_frame_rate);
        frameRates.getChildAt(3).performClick();
        // Clicking 720p clears the default's selection.
        assertFalse(resolutions.getChildAt(1).isSelected());
        activity.findViewById(R.id.tv_compile).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject job = storedJob();
        assertEquals("Trip to the sea", job.get("title").getAsString());
        assertEquals("720p", job.get("resolution").getAsString());
        // The fourth frame rate button, index 3, is the one sent as "60".
        assertEquals("60", job.get("frameRate").getAsString());
    }

    @Test
    public void aCloudDraftFirstAsksThroughTheConfirmPop() throws Exception {
        storeDraft(true);
        CloudCompileActivity activity = Robolectric.buildActivity(CloudCompileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_compile).performClick();
        // A cloud draft does not finish on the first click; the job waits for the dialog's
        // positive button.
        assertFalse(activity.isFinishing());

        AlertDialog pop = ShadowAlertDialog.getLatestAlertDialog();
        pop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The name field was left untouched, so it still holds the draft's file name.
        assertEquals("Trip", storedJob().get("title").getAsString());
    }

    /** With no current draft the screen opens with an empty name, and Compile has nothing to send. */
    @Test
    public void withNoCurrentDraftTheScreenOpensAndCompileSendsNothing() {
        DraftPathManager.getInstance().currentDraft = null;
        CloudCompileActivity activity = Robolectric.buildActivity(CloudCompileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) activity.findViewById(R.id.et_job_name)).getText().toString());
        activity.findViewById(R.id.tv_compile).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aJobTheServerRefusesIsToldInAToast() throws Exception {
        storeDraft(false);
        CloudCompileActivity activity = Robolectric.buildActivity(CloudCompileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_job_name)).setText("");
        activity.findViewById(R.id.tv_compile).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.cloud_compile_failed), ShadowToast.getTextOfLatestToast());
    }
}
