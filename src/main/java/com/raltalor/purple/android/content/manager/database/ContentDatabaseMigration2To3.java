/*
 * Room migration from schema version 2 to 3, shared through one static instance. It rebuilds the
 * downloads table so that the table gains the nullable TEXT failureCause column, which the version
 * 3 schema check in ContentDatabase_Impl expects.
 */
package com.raltalor.purple.android.content.manager.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.raltalor.purple.android.migration.TableRebuilder;

public final class ContentDatabaseMigration2To3 extends Migration {
   public static final ContentDatabaseMigration2To3 instance = new ContentDatabaseMigration2To3();

   private ContentDatabaseMigration2To3() {
      // Room applies this step only when it opens a version 2 file for a version 3 schema, so its
      // result must match what that schema validates.
      super(2, 3);
   }

   @Override
   public void migrate(SupportSQLiteDatabase database) {
      // Rebuilds package_downloads with the added failureCause column.
      TableRebuilder rebuilder = new TableRebuilder("package_downloads");
      rebuilder.addColumn("failureCause", "TEXT", false, 0, null);
      rebuilder.migrate(database);
   }
}
