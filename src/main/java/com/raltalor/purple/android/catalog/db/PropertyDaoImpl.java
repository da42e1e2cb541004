/*
 * Stores and reads Property2 rows in the properties table. The constructor fixes each statement's
 * SQL and bind logic, and the public methods reuse the stored delete, ignore-on-conflict insert
 * and update adapters. Each adapter's bind copies the entity's getters into its statement's
 * placeholders. The two finder methods run the same seven-column SELECT, differing only in the
 * filter column, and rebuild a Property2 for every row. Each write runs Room's
 * suspending-transaction check and a begin, mark successful, end sequence, so an exception inside
 * the adapter call rolls the write back.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.kiosk.purple.model.database.Property2;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row is keyed for delete and update by its id column, while the issue, publication,
 * subscription and category ids are plain columns used as filters.
 */
public final class PropertyDaoImpl extends PropertyDao {
    /**
     * Deletes one row per entity, matched by getId only.
     */
    private final EntityDeletionOrUpdateAdapter<Property2> deleteAdapter;

    /**
     * Inserts with OR IGNORE, so a conflicting row is dropped without an exception.
     */
    private final EntityInsertionAdapter<Property2> insertIgnoreAdapter;

    /**
     * The single database all adapters, queries and transactions in this class use.
     */
    private final RoomDatabase database;

    /**
     * Rewrites all seven columns of the row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<Property2> updateAdapter;

    /**
     * The RoomDatabase given here must contain the properties table, because every adapter is tied
     * to it.
     */
    public PropertyDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        new EntityInsertionAdapter<Property2>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Property2 property2) {
                if (property2.getIssueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, property2.getIssueId());
                }
                if (property2.getPublicationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, property2.getPublicationId());
                }
                if (property2.getSubscriptionId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, property2.getSubscriptionId());
                }
                if (property2.getCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, property2.getCategoryId());
                }
                if (property2.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, property2.getId());
                }
                if (property2.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, property2.getName());
                }
                if (property2.getValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, property2.getValue());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `properties` (`issue_id`,`publication_id`,`subscription_id`,`category_id`,`id`,`name`,`value`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        new EntityInsertionAdapter<Property2>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Property2 property2) {
                if (property2.getIssueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, property2.getIssueId());
                }
                if (property2.getPublicationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, property2.getPublicationId());
                }
                if (property2.getSubscriptionId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, property2.getSubscriptionId());
                }
                if (property2.getCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, property2.getCategoryId());
                }
                if (property2.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, property2.getId());
                }
                if (property2.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, property2.getName());
                }
                if (property2.getValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, property2.getValue());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `properties` (`issue_id`,`publication_id`,`subscription_id`,`category_id`,`id`,`name`,`value`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        insertIgnoreAdapter = new EntityInsertionAdapter<Property2>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Property2 property2) {
                // Positions follow the column list in createQuery: 1 issue_id, 2 publication_id, 3
                // subscription_id, 4 category_id, 5 id, 6 name, 7 value. Every field is a nullable
                // string, so each one binds NULL when absent.
                if (property2.getIssueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, property2.getIssueId());
                }
                if (property2.getPublicationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, property2.getPublicationId());
                }
                if (property2.getSubscriptionId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, property2.getSubscriptionId());
                }
                if (property2.getCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, property2.getCategoryId());
                }
                if (property2.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, property2.getId());
                }
                if (property2.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, property2.getName());
                }
                if (property2.getValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, property2.getValue());
                }
            }

            @Override
            public String createQuery() {
                // A conflicting row is skipped without error, and insert then returns -1 as the
                // row id.
                return "INSERT OR IGNORE INTO `properties` (`issue_id`,`publication_id`,`subscription_id`,`category_id`,`id`,`name`,`value`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<Property2>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Property2 property2) {
                // Only the id is bound; an entity with a null id binds NULL and deletes nothing,
                // since id = NULL never matches.
                if (property2.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, property2.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `properties` WHERE `id` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<Property2>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Property2 property2) {
                if (property2.getIssueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, property2.getIssueId());
                }
                if (property2.getPublicationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, property2.getPublicationId());
                }
                if (property2.getSubscriptionId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, property2.getSubscriptionId());
                }
                if (property2.getCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, property2.getCategoryId());
                }
                if (property2.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, property2.getId());
                }
                if (property2.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, property2.getName());
                }
                if (property2.getValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, property2.getValue());
                }
                // Position 8 fills the WHERE clause with the same getId value written at position
                // 5, so the row is found by its current id and keeps it. Example: an entity with
                // id "p1" and value "x" sets value to "x" on row "p1" and leaves every other row
                // alone.
                if (property2.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, property2.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, so update never marks the
                // transaction successful and the change is rolled back.
                return "UPDATE OR ABORT `properties` SET `issue_id` = ?,`publication_id` = ?,`subscription_id` = ?,`category_id` = ?,`id` = ?,`name` = ?,`value` = ? WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM properties WHERE publication_id = ?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM properties WHERE issue_id = ?";
            }
        };
    }

    /**
     * Returns every property whose issue_id equals the argument, in the order the cursor yields
     * them, or an empty list when none match.
     */
    @Override
    public List<Property2> findByIssueId(String issueId) {
        List<Property2> properties;
        // Pooled query with one argument slot; it is returned to the pool by release in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `properties`.`issue_id` AS `issue_id`, `properties`.`publication_id` AS `publication_id`, `properties`.`subscription_id` AS `subscription_id`, `properties`.`category_id` AS `category_id`, `properties`.`id` AS `id`, `properties`.`name` AS `name`, `properties`.`value` AS `value` FROM properties WHERE issue_id = ?", 1);
        // A null issueId binds NULL, and issue_id = NULL matches no row, so the result is an empty
        // list, never null.
        if (issueId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, issueId);
        }
        // Throws when a suspending transaction is in progress outside this call's context, instead
        // of running this blocking read beside it.
        this.database.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied and null gives no cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Indexes are looked up by name before reading, so a missing column throws even when
            // no rows match.
            int issueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "issue_id");
            int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publication_id");
            int subscriptionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            // Sized to the row count up front; with zero rows the list is simply empty.
            properties = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Property2 takes only id, name and value in its constructor, so the four owner
                // columns are filled by the setters that follow.
                Property2 property2 = new Property2(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getString(valueIndex));
                property2.setIssueId(cursor.getString(issueIdIndex));
                property2.setPublicationId(cursor.getString(publicationIdIndex));
                property2.setSubscriptionId(cursor.getString(subscriptionIdIndex));
                property2.setCategoryId(cursor.getString(categoryIdIndex));
                properties.add(property2);
            }
        } finally {
            // The cursor is closed before the pooled query is released, whether or not reading
            // threw.
            cursor.close();
            query.release();
        }
        return properties;
    }

    /**
     * Deletes the given properties by id in one transaction and returns the total of rows removed.
     * Example: a list of four whose ids match three stored rows returns 3, and an empty list
     * returns 0.
     */
    @Override
    public int deleteAll(List<? extends Property2> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any delete throws, the successful mark is skipped and endTransaction restores the
            // rows already removed.
            int i = this.deleteAdapter.handleMultiple(list) + 0;
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same read as findByIssueId, filtered on publication_id; a null argument matches nothing and
     * yields an empty list.
     */
    @Override
    public List<Property2> findByPublicationId(String publicationId) {
        List<Property2> properties;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `properties`.`issue_id` AS `issue_id`, `properties`.`publication_id` AS `publication_id`, `properties`.`subscription_id` AS `subscription_id`, `properties`.`category_id` AS `category_id`, `properties`.`id` AS `id`, `properties`.`name` AS `name`, `properties`.`value` AS `value` FROM properties WHERE publication_id = ?", 1);
        if (publicationId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, publicationId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int issueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "issue_id");
            int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publication_id");
            int subscriptionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscription_id");
            int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            // Every matching row becomes one element, built the same way as in findByIssueId.
            properties = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Property2 property2 = new Property2(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getString(valueIndex));
                property2.setIssueId(cursor.getString(issueIdIndex));
                property2.setPublicationId(cursor.getString(publicationIdIndex));
                property2.setSubscriptionId(cursor.getString(subscriptionIdIndex));
                property2.setCategoryId(cursor.getString(categoryIdIndex));
                properties.add(property2);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return properties;
    }

    /**
     * Returns the new row id, or -1 when OR IGNORE skips a row that conflicts with an existing
     * one.
     */
    @Override
    public long insert(Property2 property2) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The insert sits in its own transaction, so an exception from binding or executing
            // leaves the table unchanged.
            long i = this.insertIgnoreAdapter.insertAndReturnId(property2);
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes every column of the row that has the entity's id; an id with no stored row changes
     * nothing and raises no error.
     */
    @Override
    public void update(Property2 property2) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Any exception here skips setTransactionSuccessful, and the finally block then rolls
            // the update back.
            this.updateAdapter.handle(property2);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
