/*
 * Persists catalog publications in the Room table publications: adapters bind an entity's six
 * fields into fixed SQL, and each public method runs its statement inside its own transaction,
 * committing only when nothing threw. One shared converter instance turns the type,
 * table-of-contents style and property map into strings for binding. Insert skips rows that clash
 * with a stored one, update and delete find the row by id, and two bulk statements remove either
 * every publication or only those that no issue or preview issue refers to. All methods but upsert
 * first assert they are off the main thread, where Room throws.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PublicationDao_Impl extends CatalogPublicationDao {
    private final RoomDatabase database;
    
    /**
     * Shared by every binding below; whenever a conversion returns null, the column is bound as
     * SQL NULL instead of a string.
     */
    private final PublicationConverters converters = new PublicationConverters();
    
    /**
     * INSERT OR IGNORE: an entity that clashes with a stored row on a unique key writes nothing,
     * and the stored row stays as it was.
     */
    private final EntityInsertionAdapter<CatalogPublicationEntity> insertAdapter;
    
    /**
     * Binds only the id, so no other field of the passed entity affects which row is deleted.
     */
    private final EntityDeletionOrUpdateAdapter<CatalogPublicationEntity> deleteAdapter;
    
    /**
     * Finds the row by the entity's id and overwrites all six columns with the entity's values; an
     * id with no stored row changes nothing.
     */
    private final EntityDeletionOrUpdateAdapter<CatalogPublicationEntity> updateAdapter;
    
    /**
     * Compiled once and lent out through acquire and release, so repeated orphan cleanups reuse
     * one statement.
     */
    private final SharedSQLiteStatement deleteOrphanedStatement;
    
    public PublicationDao_Impl(final RoomDatabase database) {
        this.database = database;
        new EntityInsertionAdapter<CatalogPublicationEntity>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CatalogPublicationEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getName());
                }
                final String tmp = PublicationDao_Impl.this.converters.publicationTypeToString(value.getType());
                if (tmp == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, tmp);
                }
                statement.bindLong(4, value.isTocPageLabelsEnabled() ? 1 : 0);
                final String tmp_1 = PublicationDao_Impl.this.converters.tocStyleToString(value.getTocStyle());
                if (tmp_1 == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, tmp_1);
                }
                final String tmp_2 = PublicationDao_Impl.this.converters.mapToJson(value.getProperties());
                if (tmp_2 == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, tmp_2);
                }
            }
            
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `publications` (`id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties`) VALUES (?,?,?,?,?,?)";
            }
        };
        new EntityInsertionAdapter<CatalogPublicationEntity>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CatalogPublicationEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getName());
                }
                final String tmp = PublicationDao_Impl.this.converters.publicationTypeToString(value.getType());
                if (tmp == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, tmp);
                }
                statement.bindLong(4, value.isTocPageLabelsEnabled() ? 1 : 0);
                final String tmp_1 = PublicationDao_Impl.this.converters.tocStyleToString(value.getTocStyle());
                if (tmp_1 == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, tmp_1);
                }
                final String tmp_2 = PublicationDao_Impl.this.converters.mapToJson(value.getProperties());
                if (tmp_2 == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, tmp_2);
                }
            }
            
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `publications` (`id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties`) VALUES (?,?,?,?,?,?)";
            }
        };
        // The bind indexes follow the column list in createQuery: 1 id, 2 name, 3 type, 4
        // tocPageLabelsEnabled, 5 tocStyle, 6 properties. Reordering one without the other stores
        // values in the wrong columns.
        this.insertAdapter = new EntityInsertionAdapter<CatalogPublicationEntity>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CatalogPublicationEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getName());
                }
                final String tmp = PublicationDao_Impl.this.converters.publicationTypeToString(value.getType());
                if (tmp == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, tmp);
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                statement.bindLong(4, value.isTocPageLabelsEnabled() ? 1 : 0);
                final String tmp_1 = PublicationDao_Impl.this.converters.tocStyleToString(value.getTocStyle());
                if (tmp_1 == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, tmp_1);
                }
                final String tmp_2 = PublicationDao_Impl.this.converters.mapToJson(value.getProperties());
                if (tmp_2 == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, tmp_2);
                }
            }
            
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `publications` (`id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CatalogPublicationEntity>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CatalogPublicationEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
            }
            
            @Override
            public String createQuery() {
                return "DELETE FROM `publications` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CatalogPublicationEntity>(database) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final CatalogPublicationEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getName());
                }
                final String tmp = PublicationDao_Impl.this.converters.publicationTypeToString(value.getType());
                if (tmp == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, tmp);
                }
                statement.bindLong(4, value.isTocPageLabelsEnabled() ? 1 : 0);
                final String tmp_1 = PublicationDao_Impl.this.converters.tocStyleToString(value.getTocStyle());
                if (tmp_1 == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, tmp_1);
                }
                final String tmp_2 = PublicationDao_Impl.this.converters.mapToJson(value.getProperties());
                if (tmp_2 == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, tmp_2);
                }
                // Index 7 is the WHERE parameter, and the id is bound again because index 1
                // already took it for SET. An entity with id x therefore both keeps id x and
                // matches the row with id x.
                if (value.getId() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, value.getId());
                }
            }
            
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `publications` SET `id` = ?,`name` = ?,`type` = ?,`tocPageLabelsEnabled` = ?,`tocStyle` = ?,`properties` = ? WHERE `id` = ?";
            }
        };
        this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A publication is removed only when no row in issues and no row in preview_issues
                // has its id in publicationId; one with a single preview issue and no issues is
                // kept.
                return "DELETE FROM publications WHERE id IN (SELECT id FROM publications p WHERE NOT EXISTS (SELECT 1 FROM issues i WHERE i.publicationId = p.id) AND NOT EXISTS (SELECT 1 from preview_issues pi WHERE pi.publicationId = p.id))";
            }
        };
    }
    
    @Override
    public void deleteOrphanedPublications() {
        this.database.assertNotMainThread();
        // The finally block releases the statement even when execution throws, so the shared
        // statement is free for the next call.
        final SupportSQLiteStatement _stmt = this.deleteOrphanedStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Reached only if the delete did not throw; otherwise endTransaction rolls it back.
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteOrphanedStatement.release(_stmt);
        }
    }
    
    @Override
    public int delete(final List<? extends CatalogPublicationEntity> publications) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the id delete once per entity and sums the rows affected. An
            // empty list returns 0, and an entity whose id is not stored adds 0.
            final int _total = 0 + this.deleteAdapter.handleMultiple(publications);
            this.database.setTransactionSuccessful();
            return _total;
        }
        finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public void upsert(final CatalogPublicationEntity publication) {
        this.database.beginTransaction();
        try {
            // Everything super.upsert writes runs in this one transaction, so its steps commit
            // together or, if one throws, none of them stay.
            super.upsert(publication);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public long insert(final CatalogPublicationEntity publication) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Returns SQLite's row id of the new row, not the entity's string id; when OR IGNORE
            // skips a clashing entity, the result is -1.
            final long _result = this.insertAdapter.insertAndReturnId(publication);
            this.database.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.database.endTransaction();
        }
    }
    
    @Override
    public void update(final CatalogPublicationEntity publication) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The count of changed rows that handle returns is dropped here, so callers cannot
            // tell whether any row matched.
            this.updateAdapter.handle(publication);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every publication; their issues, preview issues and contents go with them through the foreign keys.
     */
    @Override
    public void clear() {
        this.database.assertNotMainThread();
        // Compiled on each call instead of shared like the orphan statement; the delete runs
        // inside the transaction begun below.
        final SupportSQLiteStatement statement = this.database.compileStatement("DELETE FROM publications");
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

}
