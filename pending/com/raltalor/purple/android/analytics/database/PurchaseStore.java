package com.raltalor.purple.android.analytics.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;

import f.p.a.b;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Read access to the stored kiosk, issue and promo data, plus raw cursor and transaction hooks.
 */
public interface PurchaseStore {
    z<Kiosk> observeStatus();

    /**
     * The result is a maybe-style stream, so a lookup can complete without emitting when no row
     * matches.
     */
    io.reactivex.Maybe<Issue> findProduct(String id);

    z<k_2<PromoPublication>> observeProducts();

    /**
     * Lookups by id return PreviewIssue rows from the same store.
     */
    io.reactivex.Maybe<PreviewIssue> findSubscription(String id);

    <T> T queryCursor(o_2<b, Cursor> query, o_2<ContentValues, T> mapper) throws Exception;

    <T> q<T> runTransaction(o_2<b, T> transaction);
}
