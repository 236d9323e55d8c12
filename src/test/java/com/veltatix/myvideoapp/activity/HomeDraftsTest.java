/*
 * Robolectric tests of the home screen's drafts list. setUp builds a fresh process with a reopened
 * draft database and no current timeline. It also marks privacy as agreed, grants the storage
 * group, and seeds three media rows, so the Create button leads straight to
 * MaterialSelectActivity. The tests drive the picker through its RecyclerView and confirm, then
 * read back both the DraftDbManager rows and the texts shown in the home's rv_drafts list. The
 * save_draft test instead puts a timeline on EditorEngine and sends the intent to the running
 * MainActivity. The helpers lay out each list before looking up its view holders.
 */
package com.veltatix.myvideoapp.activity;

import static com.veltatix.myvideoapp.AppTestSupport.STORAGE_NET_LOCATION;
import static com.veltatix.myvideoapp.AppTestSupport.grant;
import static com.veltatix.myvideoapp.AppTestSupport.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.bean.MediaData;
import com.veltatix.draft.db.DraftDbManager;
import com.veltatix.draft.db.LocalDraftEntity;
import com.veltatix.draft.db.TestDatabases;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.myvideo.activity.MaterialSelectActivity;
import com.veltatix.myvideo.fragment.EditingFragment;
import com.veltatix.myvideoapp.AppTestSupport;
import com.veltatix.myvideoapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home's drafts: Create from picked media, and the draft stored on a save_draft intent. */
@RunWith(RobolectricTestRunner.class)
public class HomeDraftsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newProcess();
        TestDatabases.reopen();
        // Clearing the shared current timeline keeps one test's timeline from leaking into the
        // next; the save_draft test relies on starting with none.
        EditorEngine.getInstance().setCurrentTimeline(null);
        // With agree_privacy already true the home shows no privacy pop, so Create can be tapped
        // at once; commit writes synchronously, before the activity reads the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("veltatix_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("agree_privacy", true).commit();
        // Without the storage group the Create tap would start a permission request instead of the
        // picker, and openCreate would build the picker from the wrong intent.
        grant(STORAGE_NET_LOCATION);
        // the device's media, newest first: a 10 s video and two pictures
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "a.mp4", 3, 10000L);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", 2, null);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "c.jpg", 1, null);
    }

    /**
     * Inserts one row into the shadow MediaStore. Duration is in milliseconds (10000 for the 10 s
     * video) and is null for pictures, which stores a null DURATION column.
     */
    private static void addMedia(Uri uri, String name, long modified, Long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    private static ActivityController<MainActivity> startHome() {
        // setup() runs create, start and resume; idling the main looper afterwards lets work
        // posted during start finish before views are read.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MaterialSelectActivity> openCreate(MainActivity home) {
        // later() comes first so the tap is not dropped as a fast repeat of an earlier click. The
        // picker is then built from the intent the home actually started, so it gets the real
        // extras.
        later();
        home.findViewById(R.id.bt_create).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<MaterialSelectActivity> picker = Robolectric.buildActivity(MaterialSelectActivity.class, intent).setup();
        idle();
        return picker;
    }

    private static void layOut(RecyclerView list) {
        // findViewHolderForAdapterPosition only finds holders for laid-out children, so the list
        // is measured and laid out at a fixed 1080 by 1920 before every lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void tapItem(RecyclerView list, int position) {
        layOut(list);
        // Taps the item's root view as a user would, then idles so the click's posted work runs; a
        // position with no holder throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The texts of the home's drafts list, item by item. */
    private static String shownDrafts(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.rv_drafts);
        layOut(list);
        StringBuilder shown = new StringBuilder();
        // Appends "name duration;" per item in adapter order, for example "name 00:14;" for one
        // draft; an empty list gives "".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            shown.append(((TextView) item.findViewById(R.id.tv_draft_name)).getText()).append(' ')
                    .append(((TextView) item.findViewById(R.id.tv_draft_duration)).getText()).append(';');
        }
        return shown.toString();
    }

    @Test
    public void createStoresADraftThatTheHomeShowsNewestFirst() throws Exception {
        try (ActivityController<MainActivity> home = startHome()) {
            // A reopened database has no drafts, so the list is empty and the empty hint shows.
            assertEquals("", shownDrafts(home.get()));
            assertEquals(View.VISIBLE, home.get().findViewById(R.id.tv_drafts_empty).getVisibility());

            ActivityController<MaterialSelectActivity> picker = openCreate(home.get());
            RecyclerView media = picker.get().findViewById(R.id.rv_media_list);
            assertEquals(3, media.getAdapter().getItemCount());
            // Picks c.jpg (position 2) before a.mp4 (position 0); the timeline follows pick order,
            // not list order.
            tapItem(media, 2);
            tapItem(media, 0);
            // The home is paused before the confirm and resumed after it, so its resume is what
            // brings the new draft into the list.
            home.pause();
            picker.get().findViewById(R.id.tv_confirm).performClick();
            assertTrue(picker.get().isFinishing());
            MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
            // picked order: the picture (4 s), then the video (10 s)
            assertTrue(timeline.getVideoTrack(0).getVideoClip(0).getFilePath().contains("/c"));
            // A 4 s picture plus the 10 s video, in microseconds: 4000000 + 10000000 = 14000000,
            // shown in the list as 00:14.
            assertEquals(14000000, timeline.getDuration());
            home.resume();
            idle();
            LocalDraftEntity first = DraftDbManager.get().getLocalDraftDao().getDraft(timeline.getProjectId());
            assertEquals(first.getName() + " 00:14;", shownDrafts(home.get()));
            assertEquals(timeline.getProjectId(), com.veltatix.draft.DraftPathManager.getInstance().currentDraft.getProjectId());
            assertEquals(View.GONE, home.get().findViewById(R.id.tv_drafts_empty).getVisibility());

            // another draft, stored later, comes first after the refresh
            later();
            picker = openCreate(home.get());
            // Only b.jpg is picked, a single 4 s picture, so this draft shows 00:04.
            tapItem(picker.get().findViewById(R.id.rv_media_list), 1);
            picker.get().findViewById(R.id.tv_confirm).performClick();
            String newest = DraftDbManager.get().getLocalDraftDao()
                    .getDraft(EditorEngine.getInstance().getCurrentTimeline().getProjectId()).getName();
            ((EditingFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container)).refreshData();
            assertEquals(newest + " 00:04;" + first.getName() + " 00:14;", shownDrafts(home.get()));
        }
    }

    @Test
    public void createWithNothingPickedOrBackStoresNothing() {
        try (ActivityController<MainActivity> home = startHome()) {
            MaterialSelectActivity picker = openCreate(home.get()).get();
            picker.findViewById(R.id.tv_confirm).performClick();
            // Confirming with nothing picked leaves the picker open.
            assertFalse(picker.isFinishing());
            // a second tap unpicks
            RecyclerView media = picker.findViewById(R.id.rv_media_list);
            tapItem(media, 0);
            // tv_media_picked is the pick mark on the item.
            assertEquals(View.VISIBLE, media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_media_picked).getVisibility());
            tapItem(media, 0);
            assertEquals(View.GONE, media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_media_picked).getVisibility());
            picker.findViewById(R.id.tv_confirm).performClick();
            // After the unpick, confirm again refuses to finish.
            assertFalse(picker.isFinishing());
            picker.findViewById(R.id.iv_back).performClick();
            assertTrue(picker.isFinishing());
            // Going back leaves no current timeline and stores no draft.
            assertNull(EditorEngine.getInstance().getCurrentTimeline());
            assertTrue(DraftDbManager.get().getLocalDraftDao().getDraft().isEmpty());
        }
    }

    @Test
    public void saveDraftIntentStoresTheCurrentTimeline() throws Exception {
        try (ActivityController<MainActivity> home = startHome()) {
            Intent saveDraft = new Intent().putExtra("save_draft", true);
            home.newIntent(saveDraft);
            // With no current timeline, cleared in setUp, the save_draft intent stores nothing.
            assertTrue(DraftDbManager.get().getLocalDraftDao().getDraft().isEmpty());

            MediaData picture = new MediaData();
            picture.setPath("/sdcard/DCIM/d.jpg");
            picture.setType(2);
            // A timeline built from one picture, which lasts 4 s as in the create test.
            MeicamTimeline timeline = EditorEngine.getInstance().createTimeline(new ArrayList<>(Arrays.asList(picture)));
            EditorEngine.getInstance().setCurrentTimeline(timeline);
            home.newIntent(saveDraft);
            List<LocalDraftEntity> drafts = DraftDbManager.get().getLocalDraftDao().getDraft();
            assertEquals(1, drafts.size());
            LocalDraftEntity draft = drafts.get(0);
            // The row's id is the timeline's project id, and the duration is stored as a string of
            // microseconds: 4 s gives "4000000".
            assertEquals(timeline.getProjectId(), draft.getId());
            assertEquals("4000000", draft.getDuration());
            String json = new String(Files.readAllBytes(new File(draft.getInfoJsonPath()).toPath()), StandardCharsets.UTF_8);
            // The info file holds the timeline as JSON, including the clip's path.
            assertTrue(json, json.contains("\"path\":\"/sdcard/DCIM/d.jpg\""));
            // The info file lies directly in the draft's directory.
            assertEquals(new File(draft.getDirPath()), new File(draft.getInfoJsonPath()).getParentFile());

            // stored again, the same draft is updated
            later();
            home.newIntent(saveDraft);
            drafts = DraftDbManager.get().getLocalDraftDao().getDraft();
            assertEquals(1, drafts.size());
            assertEquals(draft.getCreateAt(), drafts.get(0).getCreateAt());
            assertTrue(drafts.get(0).getModifiedAt() > draft.getModifiedAt());
        }
    }
}
