/*
 * Exercises each DAO of DraftDbManager's database: drafts, files, jobs and resources. It then
 * rewrites the database file back to older schema versions and reopens it, so the migrations and
 * the schema check run. Rows written by the first part must survive the migrations, and columns
 * added by a migration must read back as null or 0.
 */
package com.veltatix.draft.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.veltatix.engine.bean.bridges.FileInfoBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the app's own class, so only the database code under test starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftDbManagerTest {
    @Before
    public void setUp() throws Exception {
        // A reopened database before each test gives the DAOs a fresh manager.
        TestDatabases.reopen();
    }

    @Test
    public void eachDaoStoresFindsAndClearsThenVersion2And1FilesAreMigratedAndValidated() throws Exception {
        LocalDraftDao drafts = DraftDbManager.get().getLocalDraftDao();
        LocalDraftEntity draft = new LocalDraftEntity("d1");
        draft.setModifiedAt(5L);
        draft.setCloud(true);
        drafts.insertDraft(draft, new LocalDraftEntity("d2"));
        draft.setName("renamed");
        drafts.updateDraft(draft);
        assertEquals("renamed", drafts.getDraft("d1").getName());
        assertTrue(drafts.getDraft("d1").isCloud());
        // An entity built from the id alone is enough for deletion, so the delete matches by id.
        drafts.deleteDraft(new LocalDraftEntity("d2"));
        assertEquals(1, drafts.getDraft().size());

        FileInfoDao files = DraftDbManager.get().getFileInfoDao();
        FileInfoEntity file = new FileInfoEntity();
        file.setId("f1");
        file.setMd5("m");
        file.setUserId("u");
        file.setUrl("http://x/a");
        files.insertFile(file);
        file.setLocalPath("/a.mp4");
        files.updateFile(file);
        assertEquals("/a.mp4", files.getFile("m", "u").getLocalPath());
        assertEquals("f1", files.getFileByLocalPath("/a.mp4").getId());
        assertEquals("f1", files.getFileByUrl("http://x/a").getId());
        // A lookup by URL with a different user id returns nothing, even though the URL matches.
        assertNull(files.getFileByUrl("http://x/a", "other"));
        files.deleteFile(file);
        assertTrue(files.getFile().isEmpty());

        JobInfoDao jobs = DraftDbManager.get().getJobInfoDao();
        JobInfoEntity job = new JobInfoEntity();
        job.setId("j1");
        job.setJobId("job");
        job.setProjectUuid("p");
        jobs.insert(job);
        job.setTitle("t");
        jobs.update(job);
        assertEquals("t", jobs.getJobInfo("p", "job").getTitle());
        // deleteByJobId removes by job id, deleteJob(String) removes by project uuid and
        // deleteJob(entity) removes by entity. The job is inserted again before each of them.
        jobs.deleteByJobId("job");
        assertNull(jobs.getJobInfo("job"));
        jobs.insert(job);
        jobs.deleteJob("p");
        assertTrue(jobs.getJob().isEmpty());
        jobs.insert(job);
        jobs.deleteJob(job);
        assertTrue(jobs.getJob().isEmpty());

        FileInfoBridge.FileInfo info = new FileInfoBridge.FileInfo("r1");
        info.setResourceId("real");
        ResourceDao resources = DraftDbManager.get().getResourceDao();
        resources.insert(new ResourceEntity(info), new ResourceEntity(new FileInfoBridge.FileInfo("r2")));
        // create() rebuilds a FileInfo from the stored row, keeping the resourceId set before
        // insertion.
        assertEquals("real", resources.get("r1").create().resourceId);
        ResourceEntity r2 = resources.get("r2");
        r2.setWidth(720);
        resources.update(r2);
        assertEquals(720, resources.get("r2").getWidth());
        resources.delete(r2);
        assertEquals(1, resources.get().size());

        // back to the version 2 layout: reopening runs migration 2→3, then the schema check
        TestDatabases.execRaw("nv_draft_database", "ALTER TABLE LocalDraftEntity DROP COLUMN remoteId",
                "ALTER TABLE ResourceEntity DROP COLUMN realId",
                "ALTER TABLE FileInfoEntity DROP COLUMN localReversePath", "PRAGMA user_version = 2");
        TestDatabases.reopen();
        drafts = DraftDbManager.get().getLocalDraftDao();
        assertEquals("renamed", drafts.getDraft("d1").getName());
        // realId is added by the migration, so existing rows read it as null.
        assertNull(DraftDbManager.get().getResourceDao().get("r1").getRealId());

        // back to the version 1 layout, drafts alone: reopening runs migrations 1→2 and 2→3
        TestDatabases.execRaw("nv_draft_database", "DROP TABLE FileInfoEntity", "DROP TABLE ProjectEntity",
                "DROP TABLE ResourceEntity", "DROP TABLE JobInfoEntity", "ALTER TABLE LocalDraftEntity DROP COLUMN remoteId",
                "ALTER TABLE LocalDraftEntity DROP COLUMN infoJsonPath", "ALTER TABLE LocalDraftEntity DROP COLUMN cloudToLocalMapInfo",
                "ALTER TABLE LocalDraftEntity DROP COLUMN templatePath", "ALTER TABLE LocalDraftEntity DROP COLUMN cloudModifiedAt",
                "PRAGMA user_version = 1");
        TestDatabases.reopen();
        drafts = DraftDbManager.get().getLocalDraftDao();
        assertEquals("renamed", drafts.getDraft("d1").getName());
        // cloudModifiedAt is restored by a migration, and the existing row reads it as 0 rather
        // than null.
        assertEquals(0, drafts.getDraft("d1").getCloudModifiedAt());
        // Each DAO's deleteAll empties its own table, and every table is cleared before the test
        // ends.
        drafts.deleteAll();
        DraftDbManager.get().getResourceDao().deleteAll();
        DraftDbManager.get().getFileInfoDao().deleteAll();
        DraftDbManager.get().getJobInfoDao().deleteAll();
        assertTrue(drafts.getDraft().isEmpty());
        assertTrue(DraftDbManager.get().getResourceDao().get().isEmpty());
    }
}
