/*
 * Store contract over an androidx SupportSQLiteDatabase: typed reactive lookups for kiosk, issue,
 * promo publication and preview issue models, plus generic queryCursor and runTransaction entry
 * points that take RxJava functions over the raw database.
 */
package com.raltalor.purple.android.analytics.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;

import androidx.sqlite.db.SupportSQLiteDatabase;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface PurchaseStore {
    Single<Kiosk> observeStatus();

    io.reactivex.Maybe<Issue> findProduct(String id);

    /**
     * The Optional wrapper lets the Single succeed even when there is no promo publication.
     */
    Single<Optional<PromoPublication>> observeProducts();

    io.reactivex.Maybe<PreviewIssue> findSubscription(String id);

    <T> T queryCursor(Function<SupportSQLiteDatabase, Cursor> query, Function<ContentValues, T> mapper) throws Exception;

    <T> Observable<T> runTransaction(Function<SupportSQLiteDatabase, T> transaction);
}
