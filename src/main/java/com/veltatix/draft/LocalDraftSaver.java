/*
 * save first writes the timeline's duration and video clips as JSON under drafts/<project id>. It
 * then inserts or updates the draft row keyed by that id, and finally publishes a DraftData to
 * DraftPathManager. The order matters: a failed write returns null before the database or the
 * current draft is touched. TimelineData and Clip are the serialized shape, built once from the
 * timeline.
 */
package com.veltatix.draft;

import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.draft.data.DraftData;
import com.veltatix.draft.db.DraftDbManager;
import com.veltatix.draft.db.LocalDraftDao;
import com.veltatix.draft.db.LocalDraftEntity;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stores a timeline as a local draft: its JSON in the draft's folder (drafts/&lt;project id&gt;)
 * and its row in the draft database, under the timeline's project id. Storing the same timeline
 * again updates its row. The stored draft becomes the current draft.
 */
public class LocalDraftSaver {
    private static final String JSON_FILE = "timeline.json";

    private LocalDraftSaver() {
    }

    /**
     * @return the stored row; null when the JSON can't be written
     */
    public static LocalDraftEntity save(MeicamTimeline timeline) {
        String id = timeline.getProjectId();
        File root = Utils.getApp().getExternalFilesDir(null);
        // Uses the external app files folder when available, else internal files. The project id
        // names the folder, so saving one project always reuses its folder and overwrites its
        // timeline.json.
        File dir = new File(root == null ? Utils.getApp().getFilesDir() : root, "drafts/" + id);
        File json = new File(dir, JSON_FILE);
        TimelineData data = new TimelineData(timeline);
        // The result of mkdirs is not checked; if the folder can't be made, opening the stream
        // fails and the IOException path returns null.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(json)) {
            out.write(GsonUtils.toJson(data).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
        LocalDraftDao dao = DraftDbManager.get().getLocalDraftDao();
        LocalDraftEntity draft = dao.getDraft(id);
        // A missing row means a first save. Only then are the creation time and a timestamp name
        // set, so later saves keep both.
        boolean isNew = draft == null;
        long now = System.currentTimeMillis();
        if (isNew) {
            draft = new LocalDraftEntity(id);
            draft.setCreateAt(now);
            // The name follows yyyyMMdd_HHmmss, from the four-digit year down to seconds;
            // Locale.US keeps the digits ASCII.
            draft.setName(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(now)));
        }
        draft.setModifiedAt(now);
        draft.setDirPath(dir.getAbsolutePath());
        draft.setInfoJsonPath(json.getAbsolutePath());
        // The first clip of the first non-empty video track serves as the cover; a timeline with
        // no clips gives null.
        draft.setCoverPath(data.clips.isEmpty() ? null : data.clips.get(0).path);
        // The duration is stored as text in microseconds, matching the TEXT duration column.
        draft.setDuration(String.valueOf(data.duration));
        if (isNew) {
            dao.insertDraft(draft);
        } else {
            dao.updateDraft(draft);
        }
        DraftData current = new DraftData();
        current.setProjectId(id);
        current.setFileName(draft.getName());
        current.setCoverPath(draft.getCoverPath());
        // Replaces whatever draft was current, even one belonging to another project.
        DraftPathManager.getInstance().currentDraft = current;
        return draft;
    }

    /**
     * What the JSON holds: the timeline's duration and the clips of its video tracks (times in
     * microseconds).
     */
    static class TimelineData {
        final String projectId;
        final long duration;
        final List<Clip> clips = new ArrayList<>();

        TimelineData(MeicamTimeline timeline) {
            projectId = timeline.getProjectId();
            duration = timeline.getDuration();
            // Tracks are read in index order and clips in track order, so the list is grouped by
            // track, and each Clip keeps its track index.
            for (int t = 0; t < timeline.videoTrackCount(); t++) {
                MeicamVideoTrack track = timeline.getVideoTrack(t);
                for (int c = 0; c < track.getClipCount(); c++) {
                    clips.add(new Clip(t, track.getVideoClip(c)));
                }
            }
        }
    }

    /**
     * One clip's source file together with its timeline and trim points, as the clip reports them.
     */
    static class Clip {
        final int trackIndex;
        final String path;
        final long inPoint;
        final long outPoint;
        final long trimIn;
        final long trimOut;

        Clip(int trackIndex, MeicamVideoClip clip) {
            this.trackIndex = trackIndex;
            path = clip.getFilePath();
            inPoint = clip.getInPoint();
            outPoint = clip.getOutPoint();
            trimIn = clip.getTrimIn();
            trimOut = clip.getTrimOut();
        }
    }
}
