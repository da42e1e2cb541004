/*
 * Room schema migration from version 1 to 2 that removes the allowDownloadOnMobile column from
 * package_downloads. It queues the removal on a TableRebuilder for that table and then applies it
 * to the database; one shared instance is exposed.
 */
package com.raltalor.purple.android.content.manager.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.raltalor.purple.android.migration.TableRebuilder;

public final class PackageDownloadsMigration extends Migration {

    public static final PackageDownloadsMigration INSTANCE = new PackageDownloadsMigration();

    private PackageDownloadsMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(final SupportSQLiteDatabase database) {
        TableRebuilder rebuilder = new TableRebuilder("package_downloads");

        // Remove column `allowDownloadOnMobile`
        rebuilder.removeColumn("allowDownloadOnMobile");

        rebuilder.migrate(database);
    }
}
