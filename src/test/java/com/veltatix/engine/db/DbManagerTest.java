/*
 * Exercises the asset and timeline DAOs of DbManager, then the upgrade of a version 3 asset
 * database file. setUp rebuilds the managers over the current test's files through
 * TestDatabases.reopen(). After the DAO checks, raw SQL puts the asset table back into its version
 * 3 shape and the managers are reopened, so Room migrates the existing rows. The later reads and
 * deletes run on the migrated file.
 */
package com.veltatix.engine.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.veltatix.draft.db.TestDatabases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbManagerTest {
    @Before
    public void setUp() throws Exception {
        TestDatabases.reopen();
    }

    @Test
    public void eachDaoStoresFindsAndClearsThenVersion3FileIsMigratedAndValidated() throws Exception {
        AssetDao assets = DbManager.get().getAssetDao();
        // Two rows of type 3 and two with package p, so each lookup below has a count to check.
        assets.insertAsset(asset("a1", 3, "p"), asset("a2", 3, "q"), asset("a3", 5, "p"));
        AssetEntity a1 = assets.getAsset("a1");
        a1.setLicPath("/lic");
        assets.updateAsset(a1);
        assertEquals("/lic", assets.getAsset("a1", 3).getLicPath());
        // getAsset(id, type) must match both values, and a1 is stored with type 3.
        assertNull(assets.getAsset("a1", 5));
        assertEquals(2, assets.getAssetList(3).size());
        assertEquals(2, assets.getAssetList("p").size());
        // Deleting a2 leaves a1 as the only row of type 3.
        assets.deleteAsset(assets.getAsset("a2"));
        assertEquals(1, assets.getAssetList(3).size());

        TimelineDataDao timelines = DbManager.get().getTimelineDao();
        TimelineEntity timeline = new TimelineEntity();
        timeline.setId("t");
        timelines.insertTimeline(timeline);
        timeline.setJson("{}");
        timelines.updateTimeline(timeline);
        assertEquals("{}", timelines.getTimelineData("t").getJson());
        timelines.deleteTimeline(timeline);
        assertNull(timelines.getTimelineData("t"));
        // Inserted again so that a row exists for deleteAll to clear after the reopen.
        timelines.insertTimeline(timeline);

        // back to the version 3 layout: reopening runs migration 3→4, then the schema check
        TestDatabases.execRaw("nv_asset_database", "ALTER TABLE AssetEntity DROP COLUMN licPath",
                "PRAGMA user_version = 3");
        // reopen() closes the old Room handle before opening the file again, and the lowered
        // user_version makes Room treat the file as version 3.
        TestDatabases.reopen();
        assets = DbManager.get().getAssetDao();
        // The dropped column comes back empty, so the path stored earlier is gone, while the type
        // column of a3 is kept.
        assertNull(assets.getAsset("a1").getLicPath());
        assertEquals(5, assets.getAsset("a3").getType());
        assets.deleteAllAsset();
        DbManager.get().getTimelineDao().deleteAll();
        assertTrue(assets.getAssetList("p").isEmpty());
        assertNull(DbManager.get().getTimelineDao().getTimelineData("t"));
    }

    private static AssetEntity asset(String id, int type, String packageId) {
        AssetEntity entity = new AssetEntity();
        entity.setId(id);
        entity.setType(type);
        entity.setPackageId(packageId);
        return entity;
    }
}
