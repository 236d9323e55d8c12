/*
 * Rebuilds the two database manager singletons for each Robolectric test and runs raw SQL on a
 * database file. reopen() first points Utils at the current test's application. Then, for each
 * manager, it closes the Room database held by the old instance and uses reflection to store a
 * newly constructed manager in its holder's INSTANCE field. execRaw works outside Room, so tests
 * use it to change a file between two reopen() calls.
 */
package com.veltatix.draft.db;

import android.database.sqlite.SQLiteDatabase;

import com.veltatix.base.utils.Utils;
import com.veltatix.engine.db.DbManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The database managers are process-wide singletons, but Robolectric gives each test a new
 * application and data folder: reopen() builds both managers again, through their own
 * constructors, over the current test's files (and with the current test's application).
 */
public final class TestDatabases {
    private TestDatabases() {
    }

    public static void reopen() throws Exception {
        // Runs before the managers are rebuilt, so their constructors see this test's application
        // through Utils.
        Utils.init(RuntimeEnvironment.getApplication());
        renew(DraftDbManager.class, DraftDbManager.Holder.class);
        renew(DbManager.class, DbManager.Holder.class);
    }

    /** Runs SQL straight on a database file, outside Room; nothing else sets its version back. */
    public static void execRaw(String name, String... sql) {
        // getDatabasePath resolves the name inside the current test's data folder, the same file
        // Room uses; OPEN_READWRITE without a create flag needs the file to exist already.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(name).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        for (String statement : sql) {
            // The statements run one at a time with no transaction, so those before a failing one
            // stay applied.
            db.execSQL(statement);
        }
        db.close();
    }

    private static void renew(Class<?> manager, Class<?> holder) throws Exception {
        // Needs a no-argument constructor; setAccessible lets it be private.
        Constructor<?> constructor = manager.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = holder.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // the old manager's database is closed first, so that it holds no lock on a file reopened
        Object old = instance.get(null);
        Field database = manager.getDeclaredField("mDatabase");
        database.setAccessible(true);
        ((androidx.room.RoomDatabase) database.get(old)).close();
        // Because INSTANCE is replaced in place, any code that reads the holder from now on gets
        // the manager built over this test's files.
        instance.set(null, constructor.newInstance());
    }
}
