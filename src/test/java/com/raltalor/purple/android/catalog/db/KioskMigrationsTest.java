package com.raltalor.purple.android.catalog.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kiosk database migrations take a version 1 database to the current schema and keep the rows on the way. */
@RunWith(RobolectricTestRunner.class)
public class KioskMigrationsTest {

    /**
     * Each call returns a new, separate database, so the tests share no rows.
     */
    private static SupportSQLiteDatabase openVersion1() {
        // A null name makes the framework helper open an in-memory database. The callback's
        // version 1 means onCreate runs on the first getWritableDatabase.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication())
                .name(null)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE issues (id TEXT PRIMARY KEY, pub_date TEXT)");
                        db.execSQL("CREATE TABLE publications (id TEXT PRIMARY KEY)");
                    }

                    // A new in-memory database always starts through onCreate at version 1, so no
                    // upgrade path is taken here.
                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build();
        return new FrameworkSQLiteOpenHelperFactory().create(configuration).getWritableDatabase();
    }

    private static Set<String> columns(SupportSQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    @Test
    public void version1ReachesTheCurrentSchemaAndKeepsRows() {
        SupportSQLiteDatabase db = openVersion1();
        db.execSQL("INSERT INTO issues (id, pub_date) VALUES ('old', '2020-01-01')");

        // Called directly rather than through Room, so the database version is not tracked; the
        // step's declared versions are asserted by hand instead.
        Migration1To2.INSTANCE.migrate(db);
        assertEquals(1, Migration1To2.INSTANCE.startVersion);
        assertEquals(10, Migration1To2.INSTANCE.endVersion);
        try (Cursor cursor = db.query("SELECT count(*) FROM issues")) {
            cursor.moveToFirst();
            assertEquals("a version 1 database is rebuilt empty", 0, cursor.getInt(0));
        }
        assertTrue(columns(db, "issues").contains("external_id"));

        // These inserts name columns that version 1 lacked (sort_index, version, name, paid,
        // locked, coming_soon), so they only succeed on the tables the migration rebuilt.
        db.execSQL("INSERT INTO publications (id, sort_index, version, name) VALUES ('pub-1', 1, 2, 'Daily')");
        db.execSQL("INSERT INTO issues (id, publication_id, sort_index, version, name, paid, locked, coming_soon)"
                + " VALUES ('issue-1', 'pub-1', 3, 4, 'Spring', 1, 0, 0)");
        // Order matters: each step must start at the version the previous one ended with. For
        // example, after Migration10To11 the counter is 11, and Migration11To12 must declare 11 as
        // its start.
        Migration[] steps = {Migration10To11.INSTANCE, Migration11To12.INSTANCE, Migration12To13.INSTANCE,
                Migration13To14.INSTANCE, Migration14To15.INSTANCE, Migration15To16.INSTANCE, Migration16To17.INSTANCE};
        int version = 10;
        for (Migration step : steps) {
            assertEquals(version, step.startVersion);
            step.migrate(db);
            version = step.endVersion;
        }

        // Seven steps starting from 10 end at 17.
        assertEquals(17, version);
        // The row inserted at version 10 must survive the seven steps with its publication_id and
        // version unchanged.
        try (Cursor cursor = db.query("SELECT publication_id, version FROM issues WHERE id = 'issue-1'")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("pub-1", cursor.getString(0));
            assertEquals(4, cursor.getInt(1));
        }
        // Since columns returns an empty set for a missing table, this also proves the categories
        // table exists.
        assertTrue(columns(db, "categories").contains("id"));
    }

    @Test
    public void versions2And3AddTheirIssueColumns() {
        SupportSQLiteDatabase db = openVersion1();

        // Both steps run on the version 1 tables, 2 to 3 before 3 to 4.
        Migration2To3.INSTANCE.migrate(db);
        Migration3To4.INSTANCE.migrate(db);

        assertEquals(3, Migration3To4.INSTANCE.startVersion);
        assertTrue(columns(db, "issues").containsAll(java.util.Arrays.asList("locked", "external_id")));
    }
}
