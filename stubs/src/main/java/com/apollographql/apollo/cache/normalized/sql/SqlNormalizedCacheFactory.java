/*
 * Stand-in for apollo-normalized-cache-sqlite (com.apollographql.apollo:apollo-normalized-cache-sqlite, an Android
 * library that no registry here serves). Only the constructor that the app calls. The records are kept by the
 * served in-memory LruNormalizedCache of apollo-normalized-cache instead of a SQLite file, so the cache lives as
 * long as the process.
 */
package com.apollographql.apollo.cache.normalized.sql;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.apollographql.apollo.cache.normalized.NormalizedCacheFactory;
import com.apollographql.apollo.cache.normalized.RecordFieldJsonAdapter;
import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCache;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;

public final class SqlNormalizedCacheFactory extends NormalizedCacheFactory<LruNormalizedCache> {

    private final LruNormalizedCacheFactory memoryCacheFactory = new LruNormalizedCacheFactory(EvictionPolicy.NO_EVICTION);

    /**
     * Every argument is ignored; the library stores records in a SQLite database of this name.
     */
    public SqlNormalizedCacheFactory(Context context, String name, SupportSQLiteOpenHelper.Factory factory,
                                     boolean useNoBackupDirectory) {
    }

    @Override
    public LruNormalizedCache create(RecordFieldJsonAdapter recordFieldAdapter) {
        return memoryCacheFactory.create(recordFieldAdapter);
    }
}
