/*
 * Stores and reads the rows of the issues table through Room. Writes go through statement adapters
 * that bind the fifteen columns of an IssueEntity. Each read runs one issues query, collects the
 * publication ids and issue ids it returned, fills two maps through the batched relation loaders,
 * and only then builds CatalogIssue objects in a second pass over the same cursor. Reads are
 * offered as RxJava Single and Maybe values or as suspending calls that take a continuation.
 * upsert combines insert and update inside one transaction.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public final class IssueDao_Impl extends IssueDao {
    /**
     * Every statement and transaction below runs on this database. Its transactions nest, and
     * upsert depends on that.
     */
    private final RoomDatabase __db;
    /**
     * One instance is shared by all adapters and reads. It turns the purchasedBy set and the
     * properties map into JSON text and back, and reads the stored enum strings back into their
     * enum types.
     */
    private final PublicationConverters __publicationConverters = new PublicationConverters();

    /**
     * Used by insert. Because of OR IGNORE, an issue whose id is already stored is left untouched,
     * and the call answers -1 instead of failing.
     */
    private final androidx.room.EntityInsertionAdapter<IssueEntity> __insertIgnoreAdapterOfIssueEntity;

    /**
     * Used by delete. It binds only the id of each entity.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<IssueEntity> __deleteAdapterOfIssueEntity;

    /**
     * Used by update. It rewrites a whole stored row, which is found by its id.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<IssueEntity> __updateAdapterOfIssueEntity;

    /**
     * Used by deleteById. acquire and release let repeated calls reuse one prepared statement
     * instead of preparing the SQL each time.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * All adapters are built once for each DAO instance, and every write below reuses them.
     */
    public IssueDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The ABORT and REPLACE insertion adapters are created but not kept
        new androidx.room.EntityInsertionAdapter<IssueEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `issues` (`id`,`version`,`name`,`alias`,`externalId`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`isComingSoon`,`deleteOnLogout`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the same fifteen values in the same order as the OR IGNORE adapter that insert
            // uses.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, IssueEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getVersion());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlias());
                }
                if (value.getExternalId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExternalId());
                }
                stmt.bindLong(6, value.getContentLength());
                stmt.bindLong(7, value.getPublicationDate());
                if (value.getProductId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProductId());
                }
                stmt.bindLong(9, value.isPurchasable() ? 1L : 0L);
                stmt.bindLong(10, value.isPurchased() ? 1L : 0L);
                final String _tmp = __publicationConverters.purchaseOptionsToJson(value.getPurchasedBy());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                stmt.bindLong(12, value.isComingSoon() ? 1L : 0L);
                stmt.bindLong(13, value.getDeleteOnLogout() ? 1L : 0L);
                final String _tmp_1 = __publicationConverters.mapToJson(value.getProperties());
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                if (value.getPublicationId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPublicationId());
                }
            }
        };
        new androidx.room.EntityInsertionAdapter<IssueEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `issues` (`id`,`version`,`name`,`alias`,`externalId`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`isComingSoon`,`deleteOnLogout`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the same values as the adapter above. Only the conflict clause of its SQL
            // differs.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, IssueEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getVersion());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlias());
                }
                if (value.getExternalId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExternalId());
                }
                stmt.bindLong(6, value.getContentLength());
                stmt.bindLong(7, value.getPublicationDate());
                if (value.getProductId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProductId());
                }
                stmt.bindLong(9, value.isPurchasable() ? 1L : 0L);
                stmt.bindLong(10, value.isPurchased() ? 1L : 0L);
                final String _tmp = __publicationConverters.purchaseOptionsToJson(value.getPurchasedBy());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                stmt.bindLong(12, value.isComingSoon() ? 1L : 0L);
                stmt.bindLong(13, value.getDeleteOnLogout() ? 1L : 0L);
                final String _tmp_1 = __publicationConverters.mapToJson(value.getProperties());
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                if (value.getPublicationId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPublicationId());
                }
            }
        };
        this.__insertIgnoreAdapterOfIssueEntity = new androidx.room.EntityInsertionAdapter<IssueEntity>(__db) {
            @Override
            public String createQuery() {
                // On a key conflict, OR IGNORE makes SQLite skip the row instead of raising an
                // error. The column list fixes the bind slots: id is slot 1, version slot 2, and
                // so on up to publicationId in slot 15.
                return "INSERT OR IGNORE INTO `issues` (`id`,`version`,`name`,`alias`,`externalId`,`contentLength`,`publicationDate`,`productId`,`isPurchasable`,`isPurchased`,`purchasedBy`,`isComingSoon`,`deleteOnLogout`,`properties`,`publicationId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Slots are filled by position, so a new column must be added to the SQL column list
            // and to this method at the same place.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, IssueEntity value) {
                // A null string is bound as NULL explicitly, so each slot keeps its position
                // whichever fields of the entity are set.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // Version, content length and publication date are primitives, so they are always
                // bound as integers. A value of zero is stored as 0, not as NULL.
                stmt.bindLong(2, value.getVersion());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlias());
                }
                if (value.getExternalId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExternalId());
                }
                stmt.bindLong(6, value.getContentLength());
                stmt.bindLong(7, value.getPublicationDate());
                if (value.getProductId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProductId());
                }
                // Booleans are stored as 1 or 0. The reads below turn any non-zero value back into
                // true.
                stmt.bindLong(9, value.isPurchasable() ? 1L : 0L);
                stmt.bindLong(10, value.isPurchased() ? 1L : 0L);
                // The set of purchase options is stored as one JSON text column. When the
                // converter answers null the column gets NULL, and jsonToPurchaseOptions reads it
                // back when the issue is loaded.
                final String _tmp = __publicationConverters.purchaseOptionsToJson(value.getPurchasedBy());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                stmt.bindLong(12, value.isComingSoon() ? 1L : 0L);
                stmt.bindLong(13, value.getDeleteOnLogout() ? 1L : 0L);
                // The properties map is stored as JSON text in the same way, and jsonToMap reads
                // it back in every query of this class.
                final String _tmp_1 = __publicationConverters.mapToJson(value.getProperties());
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                // This value links the issue to a row of publications. loadPublicationsForIssues
                // later finds that row by matching it against the publications id column.
                if (value.getPublicationId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPublicationId());
                }
            }
        };
        // Deletes by id alone. The other fields of the passed entity do not need to match the
        // stored row, so a stale copy of an issue still deletes it.
        this.__deleteAdapterOfIssueEntity = new androidx.room.EntityDeletionOrUpdateAdapter<IssueEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `issues` WHERE `id` = ?";
            }

            // Binds only slot 1, which is the id in the WHERE clause.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, IssueEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfIssueEntity = new androidx.room.EntityDeletionOrUpdateAdapter<IssueEntity>(__db) {
            @Override
            public String createQuery() {
                // SET assigns id from slot 1, and WHERE matches on slot 16. Both come from the
                // same getter, so the row keeps its id and only the other fourteen columns can
                // change.
                return "UPDATE OR ABORT `issues` SET `id` = ?,`version` = ?,`name` = ?,`alias` = ?,`externalId` = ?,`contentLength` = ?,`publicationDate` = ?,`productId` = ?,`isPurchasable` = ?,`isPurchased` = ?,`purchasedBy` = ?,`isComingSoon` = ?,`deleteOnLogout` = ?,`properties` = ?,`publicationId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, IssueEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getVersion());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlias());
                }
                if (value.getExternalId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExternalId());
                }
                stmt.bindLong(6, value.getContentLength());
                stmt.bindLong(7, value.getPublicationDate());
                if (value.getProductId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProductId());
                }
                stmt.bindLong(9, value.isPurchasable() ? 1L : 0L);
                stmt.bindLong(10, value.isPurchased() ? 1L : 0L);
                final String _tmp = __publicationConverters.purchaseOptionsToJson(value.getPurchasedBy());
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
                stmt.bindLong(12, value.isComingSoon() ? 1L : 0L);
                stmt.bindLong(13, value.getDeleteOnLogout() ? 1L : 0L);
                final String _tmp_1 = __publicationConverters.mapToJson(value.getProperties());
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                if (value.getPublicationId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPublicationId());
                }
                // Slot 16 is the id in the WHERE clause. An entity whose id has no stored row
                // changes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getId());
                }
            }
        };
        // A plain one-parameter statement that is not tied to an entity, so deleteById needs only
        // the id string.
        this.__preparedStmtOfDeleteById = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM issues where id = ?";
                return _query;
            }
        };
    }

    /**
     * For each issue id key, adds that issue's rows from issue_contents to the list already stored
     * under the key. The callers create those lists, so rows are added in place and the values of
     * the map are never replaced. An issue with no content rows keeps its empty list.
     */
    private void loadContentsForIssues(final androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>> _map) {
        final Set<String> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // 999 keeps each IN list within SQLite's long-standing default limit of 999 bound
        // parameters. For 2500 keys the loop makes batches of 999, 999 and 502. The inner maps
        // hold the same list objects as _map, so filling a batch also fills _map and nothing has
        // to be copied back.
        if (_map.size() > 999) {
            // Split large key sets into batches of 999 and load each batch recursively
            androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>> _tmpInnerMap;
            _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>>(999);
            int _tmpCount = 0;
            final int _mapSize = _map.size();
            for (int i = 0; i < _mapSize; i++) {
                _tmpInnerMap.put(_map.keyAt(i), _map.valueAt(i));
                _tmpCount++;
                // A full batch is loaded at once and a new map is started. Resetting the counter
                // means each recursive call gets exactly 999 keys, so it takes the query path
                // below instead of splitting again.
                if (_tmpCount == 999) {
                    loadContentsForIssues(_tmpInnerMap);
                    _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>>(999);
                    _tmpCount = 0;
                }
            }
            // Loads the remainder, 502 keys in the example of 2500. This is skipped when the key
            // count is an exact multiple of 999.
            if (_tmpCount > 0) {
                loadContentsForIssues(_tmpInnerMap);
            }
            // Every key has been loaded in a batch by now. Going on would run one query over all
            // keys and go past the parameter limit.
            return;
        }
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // One query covers all issue ids of the batch. Rows are matched back to their issue by the
        // issueId column, not by their order.
        _stringBuilder.append("SELECT `id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId` FROM `issue_contents` WHERE `issueId` IN (");
        final int _inputSize = _keySet.size();
        // Writes one question mark per key, separated by commas, so three keys give IN (?,?,?).
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in the iteration order of the same key set whose size set the placeholder
        // count, so each slot gets exactly one key. A null key binds NULL, and because SQL
        // equality with NULL is never true, no row matches it.
        for (String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "issueId");
            // Without an issueId column the rows cannot be matched to issues, so the method
            // returns and every list stays as the caller left it.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "contentLength");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfIssueId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "issueId");
            final int _cursorIndexOfPreviewIssueId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "previewIssueId");
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows whose issueId is not a key of the map are skipped. Keys in the map are
                // distinct, so each row goes into one list at most.
                final ArrayList<CatalogIssueContent2> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final CatalogIssueContent2 _item_1;
                    final String _tmpId;
                    // Unlike the main queries, a missing column is tolerated here. id, url,
                    // issueId, previewIssueId and type fall back to null, and contentLength falls
                    // back to 0.
                    if (_cursorIndexOfId == -1) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpUrl;
                    if (_cursorIndexOfUrl == -1) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    final long _tmpContentLength;
                    if (_cursorIndexOfContentLength == -1) {
                        _tmpContentLength = 0;
                    } else {
                        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                    }
                    final CatalogIssueContentType _tmpType;
                    if (_cursorIndexOfType == -1) {
                        _tmpType = null;
                    } else {
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfType);
                        // The stored string becomes a CatalogIssueContentType through the shared
                        // converters.
                        _tmpType = __publicationConverters.issueContentTypeFromString(_tmp);
                    }
                    final String _tmpIssueId;
                    if (_cursorIndexOfIssueId == -1) {
                        _tmpIssueId = null;
                    } else {
                        _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
                    }
                    final String _tmpPreviewIssueId;
                    if (_cursorIndexOfPreviewIssueId == -1) {
                        _tmpPreviewIssueId = null;
                    } else {
                        _tmpPreviewIssueId = _cursor.getString(_cursorIndexOfPreviewIssueId);
                    }
                    // Rows are appended in cursor order. The query sets no ORDER BY, so the order
                    // of the contents in a list is whatever SQLite returns.
                    _item_1 = new CatalogIssueContent2(_tmpId,_tmpUrl,_tmpContentLength,_tmpType,_tmpIssueId,_tmpPreviewIssueId);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing in finally means an exception while mapping a row still releases the cursor.
            _cursor.close();
        }
    }

    /**
     * Replaces the null placeholder under each publication id with the CatalogPublication loaded
     * for that id. An id with no publications row keeps null, so the issue that referred to it is
     * built with a null publication.
     */
    private void loadPublicationsForIssues(final androidx.collection.ArrayMap<String, CatalogPublication> _map) {
        final Set<String> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Uses the same batching and the same 999 limit as the contents loader. Here, though, the
        // loaded values are new objects put into the inner map, so after each batch putAll copies
        // them back into _map. The keys already exist there, so only the values change.
        if (_map.size() > 999) {
            // Split large key sets into batches of 999, load each batch and merge the results back
            androidx.collection.ArrayMap<String, CatalogPublication> _tmpInnerMap;
            _tmpInnerMap = new androidx.collection.ArrayMap<String, CatalogPublication>(999);
            int _tmpCount = 0;
            final int _mapSize = _map.size();
            for (int i = 0; i < _mapSize; i++) {
                // Only the key is copied. Its value starts as null and is set by the recursive
                // call.
                _tmpInnerMap.put(_map.keyAt(i), null);
                _tmpCount++;
                if (_tmpCount == 999) {
                    loadPublicationsForIssues(_tmpInnerMap);
                    // This must come after the recursive call. Before it, the inner map still
                    // holds only nulls, and copying them would leave _map unchanged.
                    _map.putAll((java.util.Map<String, CatalogPublication>) _tmpInnerMap);
                    _tmpInnerMap = new androidx.collection.ArrayMap<String, CatalogPublication>(999);
                    _tmpCount = 0;
                }
            }
            // The last partial batch, copied back the same way as the full ones.
            if (_tmpCount > 0) {
                loadPublicationsForIssues(_tmpInnerMap);
                _map.putAll((java.util.Map<String, CatalogPublication>) _tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // Each publication row is matched to its key through the id column, which is read once as
        // the key and once as the field.
        _stringBuilder.append("SELECT `id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties` FROM `publications` WHERE `id` IN (");
        final int _inputSize = _keySet.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
            // Without an id column no row can be matched, so every value in the map stays null.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "type");
            final int _cursorIndexOfTocPageLabelsEnabled = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "tocPageLabelsEnabled");
            final int _cursorIndexOfTocStyle = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "tocStyle");
            final int _cursorIndexOfProperties = androidx.room.util.CursorUtil.getColumnIndex(_cursor, "properties");
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.getString(_itemKeyIndex);
                // containsKey is used instead of get because every value is still null here, and
                // get could not tell a requested id from an unknown one.
                if (_map.containsKey(_tmpKey)) {
                    final CatalogPublication _value;
                    final String _tmpId;
                    if (_cursorIndexOfId == -1) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpName;
                    if (_cursorIndexOfName == -1) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final CatalogPublicationType _tmpType;
                    if (_cursorIndexOfType == -1) {
                        _tmpType = null;
                    } else {
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfType);
                        _tmpType = __publicationConverters.publicationTypeFromString(_tmp);
                    }
                    final boolean _tmpTocPageLabelsEnabled;
                    if (_cursorIndexOfTocPageLabelsEnabled == -1) {
                        // A missing column gives false, and a stored integer counts as true when
                        // it is non-zero.
                        _tmpTocPageLabelsEnabled = false;
                    } else {
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfTocPageLabelsEnabled);
                        _tmpTocPageLabelsEnabled = _tmp_1 != 0;
                    }
                    final CatalogPublicationTocStyle _tmpTocStyle;
                    if (_cursorIndexOfTocStyle == -1) {
                        _tmpTocStyle = null;
                    } else {
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfTocStyle);
                        _tmpTocStyle = __publicationConverters.tocStyleFromString(_tmp_2);
                    }
                    final Map<String, String> _tmpProperties;
                    if (_cursorIndexOfProperties == -1) {
                        _tmpProperties = null;
                    } else {
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfProperties);
                        // Properties are read back from their JSON text through jsonToMap. A
                        // missing column leaves them null.
                        _tmpProperties = __publicationConverters.jsonToMap(_tmp_3);
                    }
                    _value = new CatalogPublication(_tmpId,_tmpName,_tmpType,_tmpTocPageLabelsEnabled,_tmpTocStyle,_tmpProperties);
                    // Overwrites the null placeholder for this id, so the caller's lookup by
                    // publication id now finds the object.
                    _map.put(_tmpKey, _value);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * The delete happens when the Completable is subscribed, not when this method is called. Each
     * subscription binds the id into the shared statement again and deletes in its own
     * transaction. An id with no stored row still completes normally.
     */
    @Override
    public io.reactivex.Completable deleteById(final String id) {
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // acquire hands out the shared statement. The release in the finally block returns
                // it even when the delete throws, so a later call can acquire it again.
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, id);
                }
                // setTransactionSuccessful marks the work to be committed. If an exception skips
                // that mark, endTransaction rolls the delete back.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    // Callable<Void> has to return null. Completable.fromCallable ignores the
                    // value and only signals completion or error.
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        });
    }

    /**
     * Deletes each passed issue by its id inside one transaction and returns how many rows were
     * removed in total. Issues that are not stored add 0, so the count can be smaller than the
     * list size, and an empty list gives 0.
     */
    @Override
    public int delete(final List<? extends IssueEntity> issues) {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries, so callers must run this off the main thread.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Runs the delete adapter once per element and adds up the changed-row counts. If one
            // delete throws, the success mark is never set and endTransaction rolls back the
            // deletes already made.
            int _result = __deleteAdapterOfIssueEntity.handleMultiple(issues);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads every issue once per subscription and emits the whole list. An empty table gives an
     * empty list. The issues query, the publication load and the content load share one
     * transaction, so all three see the same state of the database.
     */
    @Override
    public Single<List<CatalogIssue>> observeAll() {
        // Columns are named explicitly and then read through the indices looked up by name below,
        // so their order here does not have to match the order the entity uses.
        final String _sql = "SELECT `id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `isPurchasable`, `isPurchased`, `purchasedBy`, `productId`, `publicationId`, `isComingSoon`, `deleteOnLogout`, `properties` from issues";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return androidx.room.RxRoom.createSingle(new Callable<List<CatalogIssue>>() {
            @Override
            public List<CatalogIssue> call() throws Exception {
                // Holds the transaction open across the three queries, so no write between them
                // can give an issue a publication or contents from a different state of the
                // database.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
                    try {
                        // The OrThrow lookups fail the Single when a column is missing, instead of
                        // mapping a null as the relation loaders do. The rows cannot be built
                        // without these columns.
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfAlias = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                        final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                        final int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
                        final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
                        final int _cursorIndexOfIsPurchasable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
                        final int _cursorIndexOfIsPurchased = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
                        final int _cursorIndexOfPurchasedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
                        final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                        final int _cursorIndexOfPublicationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                        final int _cursorIndexOfIsComingSoon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isComingSoon");
                        final int _cursorIndexOfDeleteOnLogout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
                        final int _cursorIndexOfProperties = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                        // The keys to load: publication ids with null placeholders, and issue ids
                        // each with a new empty list for their content rows.
                        final androidx.collection.ArrayMap<String, CatalogPublication> _collectionPublication = new androidx.collection.ArrayMap<String, CatalogPublication>();
                        final androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionContents = new androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        while (_cursor.moveToNext()) {
                            // This first pass only collects keys. A publication shared by several
                            // issues is a single key, so it is loaded only once.
                            final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
                            _collectionPublication.put(_tmpKey, null);
                            String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<CatalogIssueContent2> _tmpIssuecontents_1 = _collectionContents.get(_tmpKey_1);
                            // Only the first occurrence of an issue id creates a list. A repeated
                            // id would share that list instead of getting a second one.
                            if (_tmpIssuecontents_1 == null) {
                                _tmpIssuecontents_1 = new ArrayList<CatalogIssueContent2>();
                                _collectionContents.put(_tmpKey_1, _tmpIssuecontents_1);
                            }
                        }
                        // Rewinds to before the first row so the moveToNext of the building loop
                        // starts at row one. Without this, the second pass would find the cursor
                        // already at the end and return an empty list.
                        _cursor.moveToPosition(-1);
                        // Both maps are complete before any CatalogIssue is built, so each issue
                        // only has to look up its publication and its contents.
                        loadPublicationsForIssues(_collectionPublication);
                        loadContentsForIssues(_collectionContents);
                        // Sized to the row count, because each issues row gives exactly one
                        // CatalogIssue.
                        final List<CatalogIssue> _result = new ArrayList<CatalogIssue>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CatalogIssue _item;
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion;
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpAlias;
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                            final String _tmpExternalId;
                            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                            final long _tmpContentLength;
                            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                            final long _tmpPublicationDate;
                            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                            final boolean _tmpIsPurchasable;
                            final int _tmp;
                            // Stored 0 or 1 values are read back as booleans, so any non-zero
                            // value counts as true.
                            _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
                            _tmpIsPurchasable = _tmp != 0;
                            final boolean _tmpIsPurchased;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
                            _tmpIsPurchased = _tmp_1 != 0;
                            final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
                            // The JSON text written by purchaseOptionsToJson is turned back into
                            // the set of purchase options.
                            _tmpPurchasedBy = __publicationConverters.jsonToPurchaseOptions(_tmp_2);
                            final String _tmpProductId;
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                            final String _tmpPublicationId;
                            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                            final boolean _tmpIsComingSoon;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComingSoon);
                            _tmpIsComingSoon = _tmp_3 != 0;
                            final boolean _tmpDeleteOnLogout;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
                            _tmpDeleteOnLogout = _tmp_4 != 0;
                            final Map<String, String> _tmpProperties;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfProperties);
                            _tmpProperties = __publicationConverters.jsonToMap(_tmp_5);
                            final CatalogPublication _tmpPublication;
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
                            // This is null when the issue has no publicationId or when no
                            // publications row carries that id.
                            _tmpPublication = _collectionPublication.get(_tmpKey_2);
                            ArrayList<CatalogIssueContent2> _tmpContents;
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                            _tmpContents = _collectionContents.get(_tmpKey_3);
                            // A fallback for an id that the first pass did not collect. The first
                            // pass gave every id it saw a list, so this branch normally finds the
                            // existing one.
                            if (_tmpContents == null) {
                                _tmpContents = new ArrayList<CatalogIssueContent2>();
                            }
                            // The arguments follow the constructor order of CatalogIssue, which is
                            // not the insert column order. For example, productId comes after
                            // purchasedBy here but before isPurchasable in the insert.
                            _item = new CatalogIssue(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpContentLength,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpPublicationId,_tmpIsComingSoon,_tmpDeleteOnLogout,_tmpProperties,_tmpPublication,_tmpContents);
                            _result.add(_item);
                        }
                        // The transaction only reads, so committing it changes no data. Still, it
                        // must be marked successful, or endTransaction treats the read as failed.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The statement stays bound for every subscription, so it is released only when the
            // callable is finalized and not after each run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The suspending form of observeAll. CoroutinesRoom.execute runs the same read and resumes the
     * continuation with the list. Its true argument asks for the work to run inside a transaction.
     */
    @Override
    public Object getAll(final kotlin.coroutines.Continuation<? super List<CatalogIssue>> continuation) {
        final String _sql = "SELECT `id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `isPurchasable`, `isPurchased`, `purchasedBy`, `productId`, `publicationId`, `isComingSoon`, `deleteOnLogout`, `properties` from issues";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // As with any call that takes a continuation, seen from Java the Object returned is either
        // the list or the coroutine suspension marker.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<List<CatalogIssue>>() {
            @Override
            public List<CatalogIssue> call() throws Exception {
                // This explicit transaction nests inside any transaction already open on the
                // thread. Its reads therefore join that transaction and commit or roll back with
                // it.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfAlias = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                        final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                        final int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
                        final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
                        final int _cursorIndexOfIsPurchasable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
                        final int _cursorIndexOfIsPurchased = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
                        final int _cursorIndexOfPurchasedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
                        final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                        final int _cursorIndexOfPublicationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                        final int _cursorIndexOfIsComingSoon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isComingSoon");
                        final int _cursorIndexOfDeleteOnLogout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
                        final int _cursorIndexOfProperties = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                        final androidx.collection.ArrayMap<String, CatalogPublication> _collectionPublication = new androidx.collection.ArrayMap<String, CatalogPublication>();
                        final androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionContents = new androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
                            _collectionPublication.put(_tmpKey, null);
                            String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<CatalogIssueContent2> _tmpIssuecontents_1 = _collectionContents.get(_tmpKey_1);
                            if (_tmpIssuecontents_1 == null) {
                                _tmpIssuecontents_1 = new ArrayList<CatalogIssueContent2>();
                                _collectionContents.put(_tmpKey_1, _tmpIssuecontents_1);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        // Publications are loaded before contents. The two loaders fill different
                        // maps, so swapping them would not change the result.
                        loadPublicationsForIssues(_collectionPublication);
                        loadContentsForIssues(_collectionContents);
                        final List<CatalogIssue> _result = new ArrayList<CatalogIssue>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CatalogIssue _item;
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion;
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpAlias;
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                            final String _tmpExternalId;
                            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                            final long _tmpContentLength;
                            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                            final long _tmpPublicationDate;
                            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                            final boolean _tmpIsPurchasable;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
                            _tmpIsPurchasable = _tmp != 0;
                            final boolean _tmpIsPurchased;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
                            _tmpIsPurchased = _tmp_1 != 0;
                            final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
                            _tmpPurchasedBy = __publicationConverters.jsonToPurchaseOptions(_tmp_2);
                            final String _tmpProductId;
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                            final String _tmpPublicationId;
                            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                            final boolean _tmpIsComingSoon;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComingSoon);
                            _tmpIsComingSoon = _tmp_3 != 0;
                            final boolean _tmpDeleteOnLogout;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
                            _tmpDeleteOnLogout = _tmp_4 != 0;
                            final Map<String, String> _tmpProperties;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfProperties);
                            _tmpProperties = __publicationConverters.jsonToMap(_tmp_5);
                            final CatalogPublication _tmpPublication;
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
                            _tmpPublication = _collectionPublication.get(_tmpKey_2);
                            ArrayList<CatalogIssueContent2> _tmpContents;
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                            _tmpContents = _collectionContents.get(_tmpKey_3);
                            if (_tmpContents == null) {
                                _tmpContents = new ArrayList<CatalogIssueContent2>();
                            }
                            _item = new CatalogIssue(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpContentLength,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpPublicationId,_tmpIsComingSoon,_tmpDeleteOnLogout,_tmpProperties,_tmpPublication,_tmpContents);
                            _result.add(_item);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        // Released right after its one run, unlike in the Rx reads, because a call
                        // that takes a continuation runs its query only once.
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Finds one issue by alias. Maybe.fromCallable turns a null result into completion without a
     * value, so an unknown alias gives an empty Maybe. A null alias binds NULL, and alias = NULL
     * matches no row, so it also gives an empty Maybe.
     */
    @Override
    public io.reactivex.Maybe<CatalogIssue> findByAlias(final String alias) {
        // LIMIT 1 keeps the result to one row even when several issues share an alias. There is no
        // ORDER BY, so which of them is returned is not fixed.
        final String _sql = "SELECT `id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `isPurchasable`, `isPurchased`, `purchasedBy`, `productId`, `publicationId`, `isComingSoon`, `deleteOnLogout`, `properties` from issues WHERE alias = ? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        // The alias is bound once, when the method is called, not on each subscription. Every
        // subscription to this Maybe searches for the same alias.
        if (alias == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, alias);
        }
        return io.reactivex.Maybe.fromCallable(new Callable<CatalogIssue>() {
            @Override
            public CatalogIssue call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfAlias = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                        final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                        final int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
                        final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
                        final int _cursorIndexOfIsPurchasable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
                        final int _cursorIndexOfIsPurchased = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
                        final int _cursorIndexOfPurchasedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
                        final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                        final int _cursorIndexOfPublicationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                        final int _cursorIndexOfIsComingSoon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isComingSoon");
                        final int _cursorIndexOfDeleteOnLogout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
                        final int _cursorIndexOfProperties = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                        final androidx.collection.ArrayMap<String, CatalogPublication> _collectionPublication = new androidx.collection.ArrayMap<String, CatalogPublication>();
                        final androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionContents = new androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        // At most one row is read here, so each map gets one key at most.
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
                            _collectionPublication.put(_tmpKey, null);
                            String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<CatalogIssueContent2> _tmpIssuecontents_1 = _collectionContents.get(_tmpKey_1);
                            if (_tmpIssuecontents_1 == null) {
                                _tmpIssuecontents_1 = new ArrayList<CatalogIssueContent2>();
                                _collectionContents.put(_tmpKey_1, _tmpIssuecontents_1);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadPublicationsForIssues(_collectionPublication);
                        loadContentsForIssues(_collectionContents);
                        final CatalogIssue _result;
                        // moveToFirst both rewinds the cursor and reports whether any row exists.
                        // False means nothing matched.
                        if (_cursor.moveToFirst()) {
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion;
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpAlias;
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                            final String _tmpExternalId;
                            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                            final long _tmpContentLength;
                            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                            final long _tmpPublicationDate;
                            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                            final boolean _tmpIsPurchasable;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
                            _tmpIsPurchasable = _tmp != 0;
                            final boolean _tmpIsPurchased;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
                            _tmpIsPurchased = _tmp_1 != 0;
                            final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
                            _tmpPurchasedBy = __publicationConverters.jsonToPurchaseOptions(_tmp_2);
                            final String _tmpProductId;
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                            final String _tmpPublicationId;
                            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                            final boolean _tmpIsComingSoon;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComingSoon);
                            _tmpIsComingSoon = _tmp_3 != 0;
                            final boolean _tmpDeleteOnLogout;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
                            _tmpDeleteOnLogout = _tmp_4 != 0;
                            final Map<String, String> _tmpProperties;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfProperties);
                            _tmpProperties = __publicationConverters.jsonToMap(_tmp_5);
                            final CatalogPublication _tmpPublication;
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
                            _tmpPublication = _collectionPublication.get(_tmpKey_2);
                            ArrayList<CatalogIssueContent2> _tmpContents;
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                            _tmpContents = _collectionContents.get(_tmpKey_3);
                            if (_tmpContents == null) {
                                _tmpContents = new ArrayList<CatalogIssueContent2>();
                            }
                            _result = new CatalogIssue(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpContentLength,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpPublicationId,_tmpIsComingSoon,_tmpDeleteOnLogout,_tmpProperties,_tmpPublication,_tmpContents);
                        } else {
                            // A null result makes the Maybe complete empty instead of emitting a
                            // value.
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Released only at finalization, because re-subscribing runs the same bound statement
            // again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Works the same way as findByAlias, but matches on externalId. A value with no stored row
     * gives an empty Maybe.
     */
    @Override
    public io.reactivex.Maybe<CatalogIssue> findByExternalId(final String externalId) {
        // If several rows share the externalId, LIMIT 1 reads only one of them.
        final String _sql = "SELECT `id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `isPurchasable`, `isPurchased`, `purchasedBy`, `productId`, `publicationId`, `isComingSoon`, `deleteOnLogout`, `properties` from issues WHERE externalId = ? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (externalId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, externalId);
        }
        return io.reactivex.Maybe.fromCallable(new Callable<CatalogIssue>() {
            @Override
            public CatalogIssue call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfAlias = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                        final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                        final int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
                        final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
                        final int _cursorIndexOfIsPurchasable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
                        final int _cursorIndexOfIsPurchased = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
                        final int _cursorIndexOfPurchasedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
                        final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                        final int _cursorIndexOfPublicationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                        final int _cursorIndexOfIsComingSoon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isComingSoon");
                        final int _cursorIndexOfDeleteOnLogout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
                        final int _cursorIndexOfProperties = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                        final androidx.collection.ArrayMap<String, CatalogPublication> _collectionPublication = new androidx.collection.ArrayMap<String, CatalogPublication>();
                        final androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionContents = new androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
                            _collectionPublication.put(_tmpKey, null);
                            String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<CatalogIssueContent2> _tmpIssuecontents_1 = _collectionContents.get(_tmpKey_1);
                            if (_tmpIssuecontents_1 == null) {
                                _tmpIssuecontents_1 = new ArrayList<CatalogIssueContent2>();
                                _collectionContents.put(_tmpKey_1, _tmpIssuecontents_1);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadPublicationsForIssues(_collectionPublication);
                        loadContentsForIssues(_collectionContents);
                        final CatalogIssue _result;
                        // Only this first row is mapped. The relation maps were filled from the
                        // same single row in the first pass.
                        if (_cursor.moveToFirst()) {
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion;
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpAlias;
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                            final String _tmpExternalId;
                            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                            final long _tmpContentLength;
                            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                            final long _tmpPublicationDate;
                            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                            final boolean _tmpIsPurchasable;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
                            _tmpIsPurchasable = _tmp != 0;
                            final boolean _tmpIsPurchased;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
                            _tmpIsPurchased = _tmp_1 != 0;
                            final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
                            _tmpPurchasedBy = __publicationConverters.jsonToPurchaseOptions(_tmp_2);
                            final String _tmpProductId;
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                            final String _tmpPublicationId;
                            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                            final boolean _tmpIsComingSoon;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComingSoon);
                            _tmpIsComingSoon = _tmp_3 != 0;
                            final boolean _tmpDeleteOnLogout;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
                            _tmpDeleteOnLogout = _tmp_4 != 0;
                            final Map<String, String> _tmpProperties;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfProperties);
                            _tmpProperties = __publicationConverters.jsonToMap(_tmp_5);
                            final CatalogPublication _tmpPublication;
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
                            _tmpPublication = _collectionPublication.get(_tmpKey_2);
                            ArrayList<CatalogIssueContent2> _tmpContents;
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                            _tmpContents = _collectionContents.get(_tmpKey_3);
                            if (_tmpContents == null) {
                                _tmpContents = new ArrayList<CatalogIssueContent2>();
                            }
                            _result = new CatalogIssue(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpContentLength,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpPublicationId,_tmpIsComingSoon,_tmpDeleteOnLogout,_tmpProperties,_tmpPublication,_tmpContents);
                        } else {
                            _result = null;
                        }
                        // The transaction is marked successful even when nothing was found, so an
                        // empty lookup ends with a commit that changes nothing.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Released when the callable is finalized, the same as in the other Maybe reads.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Finds the issue with the given id. This query has no LIMIT, so if several rows came back,
     * the first pass would collect keys from all of them while only the first row became the
     * result.
     */
    @Override
    public io.reactivex.Maybe<CatalogIssue> findById(final String id) {
        final String _sql = "SELECT `id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `isPurchasable`, `isPurchased`, `purchasedBy`, `productId`, `publicationId`, `isComingSoon`, `deleteOnLogout`, `properties` from issues WHERE id = ?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        return io.reactivex.Maybe.fromCallable(new Callable<CatalogIssue>() {
            @Override
            public CatalogIssue call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfAlias = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                        final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                        final int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
                        final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
                        final int _cursorIndexOfIsPurchasable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
                        final int _cursorIndexOfIsPurchased = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
                        final int _cursorIndexOfPurchasedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
                        final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                        final int _cursorIndexOfPublicationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                        final int _cursorIndexOfIsComingSoon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isComingSoon");
                        final int _cursorIndexOfDeleteOnLogout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
                        final int _cursorIndexOfProperties = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                        final androidx.collection.ArrayMap<String, CatalogPublication> _collectionPublication = new androidx.collection.ArrayMap<String, CatalogPublication>();
                        final androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionContents = new androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
                            _collectionPublication.put(_tmpKey, null);
                            String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<CatalogIssueContent2> _tmpIssuecontents_1 = _collectionContents.get(_tmpKey_1);
                            if (_tmpIssuecontents_1 == null) {
                                _tmpIssuecontents_1 = new ArrayList<CatalogIssueContent2>();
                                _collectionContents.put(_tmpKey_1, _tmpIssuecontents_1);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadPublicationsForIssues(_collectionPublication);
                        loadContentsForIssues(_collectionContents);
                        final CatalogIssue _result;
                        // Only the first row is turned into the result. An id with no row gives
                        // null, and so an empty Maybe.
                        if (_cursor.moveToFirst()) {
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion;
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpAlias;
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                            final String _tmpExternalId;
                            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                            final long _tmpContentLength;
                            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                            final long _tmpPublicationDate;
                            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                            final boolean _tmpIsPurchasable;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
                            _tmpIsPurchasable = _tmp != 0;
                            final boolean _tmpIsPurchased;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
                            _tmpIsPurchased = _tmp_1 != 0;
                            final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
                            _tmpPurchasedBy = __publicationConverters.jsonToPurchaseOptions(_tmp_2);
                            final String _tmpProductId;
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                            final String _tmpPublicationId;
                            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                            final boolean _tmpIsComingSoon;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComingSoon);
                            _tmpIsComingSoon = _tmp_3 != 0;
                            final boolean _tmpDeleteOnLogout;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
                            _tmpDeleteOnLogout = _tmp_4 != 0;
                            final Map<String, String> _tmpProperties;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfProperties);
                            _tmpProperties = __publicationConverters.jsonToMap(_tmp_5);
                            final CatalogPublication _tmpPublication;
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
                            _tmpPublication = _collectionPublication.get(_tmpKey_2);
                            ArrayList<CatalogIssueContent2> _tmpContents;
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                            _tmpContents = _collectionContents.get(_tmpKey_3);
                            if (_tmpContents == null) {
                                _tmpContents = new ArrayList<CatalogIssueContent2>();
                            }
                            _result = new CatalogIssue(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpContentLength,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpPublicationId,_tmpIsComingSoon,_tmpDeleteOnLogout,_tmpProperties,_tmpPublication,_tmpContents);
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Released when the callable is finalized, the same as in the other Rx reads.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Loads the issues whose ids are in argUUIDs. The result follows the row order SQLite returns,
     * not the order of the list. Ids with no stored row are left out, and an id given twice still
     * matches its row only once.
     */
    @Override
    public Object getByIds(final List<String> argUUIDs, final kotlin.coroutines.Continuation<? super List<CatalogIssue>> continuation) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // Uses SELECT * instead of a column list. The lookups by name below throw if any of the
        // fifteen mapped columns is missing, and any extra columns are ignored.
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" from issues WHERE id IN (");
        final int _inputSize = argUUIDs.size();
        // Writes one placeholder per element, so the argument count of the statement equals
        // argUUIDs.size().
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the ids in list order. A null element binds NULL and matches no row.
        for (String _item : argUUIDs) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs the same two-pass read as getAll, limited to the requested ids.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<List<CatalogIssue>>() {
            @Override
            public List<CatalogIssue> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                        final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfAlias = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                        final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
                        final int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
                        final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
                        final int _cursorIndexOfIsPurchasable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchasable");
                        final int _cursorIndexOfIsPurchased = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isPurchased");
                        final int _cursorIndexOfPurchasedBy = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedBy");
                        final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
                        final int _cursorIndexOfPublicationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
                        final int _cursorIndexOfIsComingSoon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isComingSoon");
                        final int _cursorIndexOfDeleteOnLogout = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleteOnLogout");
                        final int _cursorIndexOfProperties = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                        final androidx.collection.ArrayMap<String, CatalogPublication> _collectionPublication = new androidx.collection.ArrayMap<String, CatalogPublication>();
                        final androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionContents = new androidx.collection.ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfPublicationId);
                            _collectionPublication.put(_tmpKey, null);
                            String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<CatalogIssueContent2> _tmpIssuecontents_1 = _collectionContents.get(_tmpKey_1);
                            if (_tmpIssuecontents_1 == null) {
                                _tmpIssuecontents_1 = new ArrayList<CatalogIssueContent2>();
                                _collectionContents.put(_tmpKey_1, _tmpIssuecontents_1);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadPublicationsForIssues(_collectionPublication);
                        loadContentsForIssues(_collectionContents);
                        final List<CatalogIssue> _result = new ArrayList<CatalogIssue>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CatalogIssue _item_1;
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion;
                            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpAlias;
                            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                            final String _tmpExternalId;
                            _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                            final long _tmpContentLength;
                            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                            final long _tmpPublicationDate;
                            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
                            final boolean _tmpIsPurchasable;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsPurchasable);
                            _tmpIsPurchasable = _tmp != 0;
                            final boolean _tmpIsPurchased;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchased);
                            _tmpIsPurchased = _tmp_1 != 0;
                            final Set<CatalogPurchaseOption> _tmpPurchasedBy;
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfPurchasedBy);
                            _tmpPurchasedBy = __publicationConverters.jsonToPurchaseOptions(_tmp_2);
                            final String _tmpProductId;
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                            final String _tmpPublicationId;
                            _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                            final boolean _tmpIsComingSoon;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComingSoon);
                            _tmpIsComingSoon = _tmp_3 != 0;
                            final boolean _tmpDeleteOnLogout;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleteOnLogout);
                            _tmpDeleteOnLogout = _tmp_4 != 0;
                            final Map<String, String> _tmpProperties;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfProperties);
                            _tmpProperties = __publicationConverters.jsonToMap(_tmp_5);
                            final CatalogPublication _tmpPublication;
                            final String _tmpKey_2;
                            _tmpKey_2 = _cursor.getString(_cursorIndexOfPublicationId);
                            _tmpPublication = _collectionPublication.get(_tmpKey_2);
                            ArrayList<CatalogIssueContent2> _tmpContents;
                            final String _tmpKey_3;
                            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                            _tmpContents = _collectionContents.get(_tmpKey_3);
                            if (_tmpContents == null) {
                                _tmpContents = new ArrayList<CatalogIssueContent2>();
                            }
                            _item_1 = new CatalogIssue(_tmpId,_tmpVersion,_tmpName,_tmpAlias,_tmpExternalId,_tmpContentLength,_tmpPublicationDate,_tmpIsPurchasable,_tmpIsPurchased,_tmpPurchasedBy,_tmpProductId,_tmpPublicationId,_tmpIsComingSoon,_tmpDeleteOnLogout,_tmpProperties,_tmpPublication,_tmpContents);
                            _result.add(_item_1);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        // Released together with the cursor, after the single run that this
                        // suspending call makes.
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the insert-then-update of the parent class inside one transaction. insert and update
     * each open their own transaction, and those nest in this one, so both steps commit together
     * or not at all. For an issue that is already stored, insert answers -1 and update rewrites
     * the row; for a new issue, insert adds the row and update is skipped.
     */
    @Override
    public void upsert(final IssueEntity issues) {
        __db.beginTransaction();
        try {
            // Delegates to the parent's upsert while the transaction opened above is held.
            super.upsert(issues);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the rowid of the new row, or -1 when OR IGNORE skipped the row because its id was
     * already stored.
     */
    @Override
    public long insert(final IssueEntity issue) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // If the insert throws, the success mark is never set, and endTransaction rolls back
            // the insert.
            long _result = __insertIgnoreAdapterOfIssueEntity.insertAndReturnId(issue);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites the stored row that has the entity's id. An id with no stored row changes nothing
     * and raises no error.
     */
    @Override
    public void update(final IssueEntity issue) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // handle answers the number of changed rows, but that count is dropped here, so
            // callers cannot tell whether the row existed.
            __updateAdapterOfIssueEntity.handle(issue);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
