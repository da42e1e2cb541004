/*
 * Copies a kiosk snapshot into local SQLite tables through PurchaseStore.runTransaction: promo
 * content, publications with their issues, previews, subscriptions, properties and
 * table-of-contents settings, plus a category tree. synchronize is the full path. It runs
 * onSyncStarted, syncContent and onSyncFinished on the subscribing thread, then emits a
 * SynchronizationResult of the entities recorded as removed. syncPublications is a lighter path
 * that deletes no stale publications or issues. Per-issue and per-publication child rows are
 * replaced wholesale: rows are deleted by foreign key, then inserted again. Issue, publication,
 * preview and promo rows are upserted by id. Stored rows missing from the snapshot are deleted
 * only where the subclass's isPublicationAllowed and isIssueAllowed permit it. One ContentValues
 * is reused for every row written in a pass.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle2;
import com.raltalor.purple.android.kiosk.purple.model.database.DatabaseIssueContent;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.database.Thumbnail;

import androidx.sqlite.db.SupportSQLiteDatabase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ContentSynchronizer {

    /**
     * Collects the IssueEntity objects recorded as removed during one run, in the order they were
     * recorded.
     */
    public static class SynchronizationResult {

        private final List<IssueEntity> mDeletedIssues = new ArrayList<IssueEntity>();

        public SynchronizationResult() {
            super();
        }

        public void addDeletedIssue(IssueEntity aIssue) {
            mDeletedIssues.add(aIssue);
        }

        /**
         * The returned list is a read-only view over the internal list, so entities added later
         * show through it.
         */
        public List<IssueEntity> getDeletedIssues() {
            return Collections.unmodifiableList(mDeletedIssues);
        }

        /**
         * Two results are equal when they recorded the same entities in the same order. The exact
         * class is compared, so an instance of a subclass never equals one of this class.
         */
        @Override
        public boolean equals(Object aO) {
            if (this == aO) {
                return true;
            }
            if ((aO == null) || (SynchronizationResult.class != aO.getClass())) {
                return false;
            }
            SynchronizationResult lOther = (SynchronizationResult) aO;
            return mDeletedIssues.equals(lOther.mDeletedIssues);
        }

        @Override
        public int hashCode() {
            return mDeletedIssues.hashCode();
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "SynchronizationResult{mDeletedIssues=%s}", mDeletedIssues);
        }
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(ContentSynchronizer.class);

    /**
     * Writes in this class use the SupportSQLiteDatabase that runTransaction passes to the
     * callbacks in syncContent and syncPublications.
     */
    protected final PurchaseStore database;

    /**
     * Runs the query only on subscription and reads every row into a list. The cursor is closed
     * before anything is emitted, so later steps can query or delete on the same table. The single
     * ContentValues is overwritten for each row, so a mapper must copy what it needs and not keep
     * the instance.
     */
    private static <T> Observable<T> queryAndMap(final Callable<Cursor> aCursorCallable, final Function<ContentValues, T> mapper) {
        return Observable.defer(() -> Observable.fromCallable(() -> {
            try (Cursor lCursor = aCursorCallable.call()) {
                final List<T> lItems = new ArrayList<T>(lCursor.getCount());
                ContentValues lReusedContentValues = new ContentValues(lCursor.getColumnCount());
                while (lCursor.moveToNext()) {
                    DatabaseUtils.cursorRowToContentValues(lCursor, lReusedContentValues);
                    lItems.add(mapper.apply(lReusedContentValues));
                }
                return lItems;
            }
        }).flatMap(Observable::fromIterable));
    }

    /**
     * Emits the stored issues of one publication. A publication without rows gives an empty
     * stream.
     */
    private Observable<Issue> queryIssues(final SupportSQLiteDatabase aDatabase, final String aPublicationId) {
        return queryAndMap(() -> aDatabase.query(selectWhereEquals("issues", "publication_id"), ContentSynchronizer.toArray(aPublicationId)), Issue::fromValues);
    }

    private Observable<Subscription> querySubscriptions(SupportSQLiteDatabase aDatabase, String aPublicationId) {
        return queryAndMap(
                () -> aDatabase.query(selectWhereEquals("subscriptions", "publication_id"), toArray(aPublicationId)),
                Subscription::fromContentValues
        );
    }

    /**
     * The error handler of the synchronization streams: the error is logged, as syncContent does, and rethrown
     * unchanged, so it never returns normally.
     */
    static void handleError(final Throwable aThrowable) {
        LOGGER.warn("Error during synchronization: {}", aThrowable.getMessage(), aThrowable);
        ContentSynchronizer.<RuntimeException>rethrow(aThrowable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(final Throwable aThrowable) throws T {
        throw (T) aThrowable;
    }

    private static String selectAllFrom(String aTableName) {
        return String.format("SELECT * FROM %s", aTableName);
    }

    /**
     * For example, ("issues", "publication_id") gives "SELECT * FROM issues WHERE publication_id =
     * ?". The value is bound through the argument array, not written into the SQL. Table and
     * column names are formatted in directly, so they must be the fixed names used in this class.
     */
    private static String selectWhereEquals(String aTableName, String aColumnName) {
        return String.format("SELECT * FROM %s WHERE %s = ?", aTableName, aColumnName);
    }

    protected ContentSynchronizer(final PurchaseStore aDatabase) {
        super();
        this.database = aDatabase;
    }

    /**
     * Replaces the whole category tree. Every categories row is deleted, then categories are
     * inserted breadth-first from a work queue. Example: roots A and B, where A has child C and C
     * has child D, are inserted as A, B, C, D. C receives A's id as parent before it is dequeued,
     * and D receives C's. Each category's properties are inserted right after it, tagged with its
     * id. The queue is a copy, so the caller's list is not emptied.
     */
    private void saveCategories(final SynchronizationResult aSynchronizationResult, final SupportSQLiteDatabase aDatabase, final ContentValues aReusedContentValues,
            final List<Category> aCategories) {
        final String lTableName = "categories";
        deleteRows(aDatabase, lTableName, null);
        List<Category> lCategoriesToInsert = new ArrayList<Category>(aCategories);
        while (!lCategoriesToInsert.isEmpty()) {
            final Category lCurrentCategory = lCategoriesToInsert.remove(0);
            lCurrentCategory.fillValues(aReusedContentValues);
            insertRow(aDatabase, lTableName, aReusedContentValues);
            for (final Category lEachChildCategory : lCurrentCategory.getCategories()) {
                lEachChildCategory.setParentId(lCurrentCategory.getId());
                lCategoriesToInsert.add(lEachChildCategory);
            }
            for (final Property2 lEachCategoryProperty : lCurrentCategory.getProperties()) {
                lEachCategoryProperty.setCategoryId(lCurrentCategory.getId());
                lEachCategoryProperty.fillValues(aReusedContentValues);
                insertRow(aDatabase, "properties", aReusedContentValues);
            }
        }
    }

    /**
     * Replaces an issue's assets: rows with its issue_id are deleted and each article is inserted
     * again with that id. An issue without articles ends up with no asset rows.
     */
    private void saveAssets(final SupportSQLiteDatabase aDatabase, final Issue aIssue, final ContentValues aReusedContentValues) {
        final String lIssueId = aIssue.getId();
        deleteRows(aDatabase, "assets", columnEquals("issue_id"), lIssueId);
        for (final DatabaseIssueContent lEachAsset : aIssue.getArticles()) {
            lEachAsset.setIssueId(lIssueId);
            lEachAsset.fillValues(aReusedContentValues);
            insertRow(aDatabase, "assets", aReusedContentValues);
        }
    }

    /**
     * The same replacement for content bundles, fed from the issue's pages.
     */
    private void saveContentBundles(final SupportSQLiteDatabase aDatabase, final Issue aIssue, final ContentValues aReusedContentValues) {
        final String lIssueId = aIssue.getId();
        deleteRows(aDatabase, "content_bundles", columnEquals("issue_id"), lIssueId);
        for (final ContentBundle2 lEachContentBundle : aIssue.getPages()) {
            lEachContentBundle.setIssueId(lIssueId);
            lEachContentBundle.fillValues(aReusedContentValues);
            insertRow(aDatabase, "content_bundles", aReusedContentValues);
        }
    }

    /**
     * Matches the stored previews of one issue to the snapshot. If the issue has a preview, each
     * stored preview with a different version is deleted along with its bundles and assets and
     * recorded with the issue as parent; then the new preview and its pages and articles are
     * upserted by id. If the issue has no preview, every stored preview is removed and recorded
     * the same way. Example: stored version 3 and incoming version 4 delete version 3; an incoming
     * version equal to the stored one deletes nothing.
     */
    private void savePreviewIssues(final SupportSQLiteDatabase aDatabase, final Issue aIssue, final ContentValues aReusedContentValues, final SynchronizationResult aSynchronizationResult) {
        final PreviewIssue lPreviewIssue = aIssue.getPreviewIssue();
        if (lPreviewIssue != null) {
            queryAndMap(
                    () -> aDatabase.query(selectWhereEquals("preview_issues", "issue_id"),
                            toArray(aIssue.getId())
                    ), PreviewIssue::fromContentValues
            )
                    .filter(stalePreviewIssue -> stalePreviewIssue.getVersion() != lPreviewIssue.getVersion())
                    .flatMap(stalePreviewIssue -> deletePreviewIssue(aDatabase, stalePreviewIssue).flatMap(deletedIssue -> Observable.just(stalePreviewIssue)))
                    .blockingSubscribe(stalePreviewIssue -> {
                        // These deletes run after the stale preview row is already gone, because
                        // that delete emits before the entity reaches this consumer.
                        // blockingSubscribe finishes all of this before the new preview is written
                        // below.
                        deleteRows(aDatabase, "content_bundles", columnEquals("preview_issue_id"), stalePreviewIssue.getId());
                        deleteRows(aDatabase, "assets", columnEquals("preview_issue_id"), stalePreviewIssue.getId());
                        stalePreviewIssue.setParentIssue(aIssue);
                        aSynchronizationResult.addDeletedIssue(stalePreviewIssue);
                    }, throwable -> {
                        throw new RuntimeException(throwable);
                    });
            lPreviewIssue.fillValues(aReusedContentValues);
            upsertRow(aDatabase, "preview_issues", aReusedContentValues, "id", lPreviewIssue.getId());
            // Preview pages and articles are upserted by id, not deleted and inserted again.
            // Existing rows of this preview that are not in these lists are left as they are.
            for (final ContentBundle2 lEachContentBundle : lPreviewIssue.getPages()) {
                lEachContentBundle.setPreviewIssueId(lPreviewIssue.getId());
                lEachContentBundle.fillValues(aReusedContentValues);
                upsertRow(aDatabase, "content_bundles", aReusedContentValues, "id", lEachContentBundle.getId());
            }
            for (final DatabaseIssueContent lEachAsset : lPreviewIssue.getArticles()) {
                lEachAsset.setPreviewIssueId(lPreviewIssue.getId());
                lEachAsset.fillValues(aReusedContentValues);
                upsertRow(aDatabase, "assets", aReusedContentValues, "id", lEachAsset.getId());
            }
        } else {
            queryAndMap(
                    () -> aDatabase.query(selectWhereEquals("preview_issues", "issue_id"),
                            toArray(aIssue.getId())
                    ), PreviewIssue::fromContentValues
            )
                    .flatMap(stalePreviewIssue -> deletePreviewIssue(aDatabase, stalePreviewIssue).flatMap(deletedIssue -> Observable.just(stalePreviewIssue)))
                    .blockingSubscribe(stalePreviewIssue -> {
                        deleteRows(aDatabase, "content_bundles", columnEquals("preview_issue_id"), stalePreviewIssue.getId());
                        deleteRows(aDatabase, "assets", columnEquals("preview_issue_id"), stalePreviewIssue.getId());
                        stalePreviewIssue.setParentIssue(aIssue);
                        aSynchronizationResult.addDeletedIssue(stalePreviewIssue);
                    }, throwable -> {
                        throw new RuntimeException(throwable);
                    });
        }
    }

    /**
     * Replaces the issue's property rows, keyed by issue_id.
     */
    private void saveIssueProperties(final SupportSQLiteDatabase aDatabase, final Issue aIssue, final ContentValues aReusedContentValues) {
        final String lIssueId = aIssue.getId();
        deleteRows(aDatabase, "properties", columnEquals("issue_id"), lIssueId);
        for (final Property2 lEachProperty : aIssue.getProperties()) {
            lEachProperty.setIssueId(lIssueId);
            lEachProperty.fillValues(aReusedContentValues);
            insertRow(aDatabase, "properties", aReusedContentValues);
        }
    }

    /**
     * Replaces the issue's thumbnail rows, keyed by issue_id.
     */
    private void saveThumbnails(final SupportSQLiteDatabase aDatabase, final Issue aIssue, final ContentValues aReusedContentValues) {
        final String lIssueId = aIssue.getId();
        deleteRows(aDatabase, "thumbnails", columnEquals("issue_id"), lIssueId);
        for (final Thumbnail lEachThumbnail : aIssue.getThumbnails()) {
            lEachThumbnail.setIssueId(lIssueId);
            lEachThumbnail.fillValues(aReusedContentValues);
            insertRow(aDatabase, "thumbnails", aReusedContentValues);
        }
    }

    /**
     * Matches promo_contents to the snapshot, reading every stored promo row, not only the one
     * with the new id. If promo content is present, each stored row with a different version is
     * deleted along with the bundles and assets carrying its promo_content_id; then the new promo
     * and its pages and articles are upserted by id. Those removed rows are not added to the
     * result. If promo content is absent, every stored promo row is removed the same way, and each
     * one is recorded.
     */
    private void savePromoContents(final SupportSQLiteDatabase aDatabase, final PromoPublication aPromoPublication, final ContentValues aReusedContentValues,
            final SynchronizationResult aSynchronizationResult) {
        if (aPromoPublication != null) {
            queryAndMap(() -> aDatabase.query(selectAllFrom("promo_contents")),
                    PromoPublication::fromContentValues
            )
                    .filter(stalePromoPublication -> stalePromoPublication.getVersion() != aPromoPublication.getVersion())
                    .flatMap(stalePromoPublication -> deleteRowsAsync(aDatabase, "promo_contents", columnEquals("id"), stalePromoPublication.getId())
                            .flatMap(rowsDeleted -> Observable.just(stalePromoPublication)))
                    .blockingSubscribe(stalePromoPublication -> {
                        deleteRows(aDatabase, "content_bundles", columnEquals("promo_content_id"), stalePromoPublication.getId());
                        deleteRows(aDatabase, "assets", columnEquals("promo_content_id"), stalePromoPublication.getId());
                    }, throwable -> {
                        throw new RuntimeException(throwable);
                    });
            aPromoPublication.fillValues(aReusedContentValues);
            upsertRow(aDatabase, "promo_contents", aReusedContentValues, "id", aPromoPublication.getId());
            for (final ContentBundle2 lEachContentBundle : aPromoPublication.getPages()) {
                lEachContentBundle.setPromoContentId(aPromoPublication.getId());
                lEachContentBundle.fillValues(aReusedContentValues);
                upsertRow(aDatabase, "content_bundles", aReusedContentValues, "id", lEachContentBundle.getId());
            }
            for (final DatabaseIssueContent lEachAsset : aPromoPublication.getArticles()) {
                lEachAsset.setPromoContentId(aPromoPublication.getId());
                lEachAsset.fillValues(aReusedContentValues);
                upsertRow(aDatabase, "assets", aReusedContentValues, "id", lEachAsset.getId());
            }
        } else {
            queryAndMap(() -> aDatabase.query(selectAllFrom("promo_contents")),
                    PromoPublication::fromContentValues
            )
                    .flatMap(stalePromoPublication -> deleteRowsAsync(aDatabase, "promo_contents", columnEquals("id"), stalePromoPublication.getId())
                            .flatMap(rowsDeleted -> Observable.just(stalePromoPublication)))
                    .blockingSubscribe(stalePromoPublication -> {
                        deleteRows(aDatabase, "content_bundles", columnEquals("promo_content_id"), stalePromoPublication.getId());
                        deleteRows(aDatabase, "assets", columnEquals("promo_content_id"), stalePromoPublication.getId());

                        aSynchronizationResult.addDeletedIssue(stalePromoPublication);

                    }, throwable -> {
                        throw new RuntimeException(throwable);
                    });
        }
    }

    /**
     * Saves every issue of the publication and collects their ids. Only after that, when
     * aClearStaleIssues is set, it deletes stored issues of this publication whose id is not in
     * that list and that isIssueAllowed accepts. Example: stored I1, I2, I3 and incoming I1, I3:
     * I2 is deleted and recorded if allowed, and kept if refused.
     */
    private void syncPublicationIssues(final SupportSQLiteDatabase aDatabase, final Publication aPublication, final ContentValues aReusedContentValues,
            final SynchronizationResult aSynchronizationResult, final boolean aClearStaleIssues) {
        final String lPublicationId = aPublication.getId();
        final List<String> lIssueIds = new ArrayList<String>();
        for (final Issue lEachIssue : aPublication.getIssues()) {
            saveIssue(aDatabase, aPublication, lIssueIds, lEachIssue, aReusedContentValues, aSynchronizationResult);
        }
        if (aClearStaleIssues) {
            // concat subscribes to each deferred delete only after the previous one completes. So
            // thumbnails, bundles, assets, properties and previews are removed, in that order,
            // before the issue row itself. The unseeded reduce always has a sum, because the five
            // fixed deletes each emit one count. The sum is then dropped, and only the issue flows
            // on to be recorded.
            queryIssues(aDatabase, lPublicationId)
                    .filter(staleIssue -> !lIssueIds.contains(staleIssue.getId()))
                    .filter(this::isIssueAllowed)
                    .doOnNext(staleIssue -> staleIssue.setPublication(aPublication))
                    .flatMap(staleIssue -> Observable.concat(Arrays.asList(
                            deleteIssueThumbnails(aDatabase, staleIssue),
                            deleteIssueBundles(aDatabase, staleIssue),
                            deleteIssueAssets(aDatabase, staleIssue),
                            deleteIssueProperties(aDatabase, staleIssue),
                            deleteRemovedPreviews(aDatabase, staleIssue, aSynchronizationResult),
                            deleteIssue(aDatabase, staleIssue)))
                            .reduce((sum, value) -> sum + value).flatMapObservable(rowsDeleted -> Observable.just(staleIssue))
                    )
                    .blockingSubscribe(aSynchronizationResult::addDeletedIssue, throwable -> {
                        throw new RuntimeException(throwable);
                    });
        }
    }

    /**
     * Replaces the publication's property rows, keyed by publication_id.
     */
    private void savePublicationProperties(final SupportSQLiteDatabase aDatabase, final Publication aPublication, final ContentValues aReusedContentValues) {
        final String lPublicationId = aPublication.getId();
        deleteRows(aDatabase, "properties", columnEquals("publication_id"), lPublicationId);
        for (final Property2 lEachProperty : aPublication.getProperties()) {
            lEachProperty.setPublicationId(lPublicationId);
            lEachProperty.fillValues(aReusedContentValues);
            insertRow(aDatabase, "properties", aReusedContentValues);
        }
    }

    /**
     * Replaces a publication's subscriptions: rows with its publication_id are deleted, then each
     * subscription is inserted and its own properties replaced.
     */
    private void saveSubscriptions(final SupportSQLiteDatabase aDatabase, final Publication aPublication, final ContentValues aReusedContentValues) {
        final String lPublicationId = aPublication.getId();
        deleteRows(aDatabase, "subscriptions", columnEquals("publication_id"), lPublicationId);
        for (final Subscription lEachSubscription : aPublication.getSubscriptions()) {
            lEachSubscription.fillValues(aReusedContentValues);
            insertRow(aDatabase, "subscriptions", aReusedContentValues);
            saveSubscriptionProperties(aDatabase, lEachSubscription, aReusedContentValues);
        }
    }

    /**
     * Replaces the publication's toc_settings row. getTocSettings is dereferenced directly, so a
     * publication without settings throws NullPointerException here.
     */
    private void saveTocSettings(final SupportSQLiteDatabase aDatabase, final Publication aPublication, final ContentValues aReusedContentValues) {
        final String lPublicationId = aPublication.getId();
        deleteRows(aDatabase, "toc_settings", columnEquals("publication_id"), lPublicationId);
        aPublication.getTocSettings().fillValues(aReusedContentValues);
        insertRow(aDatabase, "toc_settings", aReusedContentValues);
    }

    /**
     * Full-sync variant: both stale publications and stale issues are removed.
     */
    private void savePublications(final SynchronizationResult aSynchronizationResult, final SupportSQLiteDatabase aDatabase,
            final ContentValues aReusedContentValues, final List<Publication> aPublications) {
        savePublicationsAndDeleteStale(aSynchronizationResult, aDatabase, aReusedContentValues, aPublications, true, true);
    }

    /**
     * Saves each publication and records its id. If aShouldDeleteStalePublications is set, it then
     * removes stored publications whose ids were not seen; this runs after all saves, so the id
     * set is complete. aClearStaleIssues is passed on to each savePublication call.
     */
    private void savePublicationsAndDeleteStale(final SynchronizationResult aSynchronizationResult, final SupportSQLiteDatabase aDatabase,
            final ContentValues aReusedContentValues, final List<Publication> aPublications, boolean aShouldDeleteStalePublications, final boolean aClearStaleIssues) {
        final Set<String> lPublicationIds = new HashSet<String>(aPublications.size());
        for (final Publication lEachPublication : aPublications) {
            savePublication(aDatabase, lPublicationIds, lEachPublication, aReusedContentValues, aSynchronizationResult, aClearStaleIssues);
        }
        if (aShouldDeleteStalePublications) {
            deleteStalePublications(aDatabase, lPublicationIds, aSynchronizationResult);
        }
    }

    /**
     * Replaces the subscription's property rows, keyed by subscription_id.
     */
    private void saveSubscriptionProperties(final SupportSQLiteDatabase aDatabase, final Subscription aSubscription, final ContentValues aReusedContentValues) {
        final String lSubscriptionId = aSubscription.getId();
        deleteRows(aDatabase, "properties", columnEquals("subscription_id"), lSubscriptionId);
        for (final Property2 lEachProperty : aSubscription.getProperties()) {
            lEachProperty.setSubscriptionId(lSubscriptionId);
            lEachProperty.fillValues(aReusedContentValues);
            insertRow(aDatabase, "properties", aReusedContentValues);
        }
    }

    /**
     * Returns the number of rows deleted. A null where clause deletes every row in the table.
     */
    private static int deleteRows(final SupportSQLiteDatabase aDatabase, final String aTableName, final String aWhereClause, final String... aWhereArgs) {
        return aDatabase.delete(aTableName, aWhereClause, aWhereArgs);
    }

    /**
     * For example, "id" gives "id = ?", and the value is bound separately.
     */
    private static String columnEquals(String aColumnName) {
        return String.format("%s = ?", aColumnName);
    }

    private Observable<Integer> deleteIssueAssets(final SupportSQLiteDatabase aDatabase, final Issue aIssue) {
        return deleteRowsAsync(aDatabase, "assets", columnEquals("issue_id"), aIssue.getId());
    }

    private Observable<Integer> deletePreviewAssets(final SupportSQLiteDatabase aDatabase, final PreviewIssue aPreviewIssue) {
        return deleteRowsAsync(aDatabase, "assets", columnEquals("preview_issue_id"), aPreviewIssue.getId());
    }

    private Observable<Integer> deleteIssueBundles(final SupportSQLiteDatabase aDatabase, final Issue aIssue) {
        return deleteRowsAsync(aDatabase, "content_bundles", columnEquals("issue_id"), aIssue.getId());
    }

    private Observable<Integer> deletePreviewBundles(final SupportSQLiteDatabase aDatabase, final PreviewIssue aPreviewIssue) {
        return deleteRowsAsync(aDatabase, "content_bundles", columnEquals("preview_issue_id"), aPreviewIssue.getId());
    }

    private Observable<Integer> deleteIssue(final SupportSQLiteDatabase aDatabase, final Issue aIssue) {
        return deleteRowsAsync(aDatabase, "issues", "id = ?", aIssue.getId());
    }

    /**
     * Nothing is deleted until the Observable is subscribed, and it then emits the deleted row
     * count once. This is what lets concat chains run deletes one after another in a set order.
     */
    private static Observable<Integer> deleteRowsAsync(final SupportSQLiteDatabase aDatabase, final String aTableName, final String aWhereClause, final String... aWhereArgs) {
        return Observable.defer(() -> Observable.fromCallable(() -> deleteRows(aDatabase, aTableName, aWhereClause, aWhereArgs)));
    }

    /**
     * For each stored preview of the issue, it deletes the preview's bundles, then its assets,
     * then its row. It records the preview with the issue as parent and emits the summed count. An
     * issue without previews emits nothing.
     */
    private Observable<Integer> deleteRemovedPreviews(final SupportSQLiteDatabase aDatabase, final Issue aIssue, final SynchronizationResult aSynchronizationResult) {
        return queryAndMap(() -> {
            return aDatabase.query(
                    selectWhereEquals(
                            "preview_issues",
                            "issue_id"
                    ),
                    toArray(aIssue.getId())
            );
        }, PreviewIssue::fromContentValues)
                .doOnNext(stalePreviewIssue -> stalePreviewIssue.setParentIssue(aIssue))
                .flatMap(stalePreviewIssue -> Observable.concat(
                        deletePreviewBundles(aDatabase, stalePreviewIssue),
                        deletePreviewAssets(aDatabase, stalePreviewIssue),
                        deletePreviewIssue(aDatabase, stalePreviewIssue)
                ).reduce(0, (sum, value) -> sum + value).zipWith(Single.just(stalePreviewIssue), androidx.core.util.Pair::create)
                        .flatMapObservable(deleteParams -> {
                            // The seeded reduce gives one Single per preview, paired with the
                            // preview so this step can record it and pass on only the count.
                            aSynchronizationResult.addDeletedIssue(deleteParams.second);
                            return Observable.just(deleteParams.first);
                        }));
    }

    private Observable<Integer> deletePreviewIssue(final SupportSQLiteDatabase aDatabase, final PreviewIssue aPreviewIssue) {
        return deleteRowsAsync(aDatabase, "preview_issues", columnEquals("id"), aPreviewIssue.getId());
    }

    private Observable<Integer> deleteIssueProperties(final SupportSQLiteDatabase aDatabase, final Issue aIssue) {
        return deleteRowsAsync(aDatabase, "properties", columnEquals("issue_id"), aIssue.getId());
    }

    private Observable<Integer> deleteSubscription(final SupportSQLiteDatabase aDatabase, final Subscription aSubscription) {
        return deleteRowsAsync(aDatabase, "subscriptions", columnEquals("id"), aSubscription.getId());
    }

    private Observable<Integer> deleteIssueThumbnails(final SupportSQLiteDatabase aDatabase, final Issue aIssue) {
        return deleteRowsAsync(aDatabase, "thumbnails", columnEquals("issue_id"), aIssue.getId());
    }

    /**
     * All writes run in one transaction. An error here is logged and rethrown, so synchronize
     * reports it through onError instead of emitting a result.
     */
    private void syncContent(final Kiosk aKiosk, final SynchronizationResult aSynchronizationResult) {
        // Order inside the one callback: promo content, then publications with stale deletion,
        // then categories, all sharing this ContentValues. The absent Optional means the callback
        // produces no value.
        database.runTransaction(lDatabase -> {
            final ContentValues lReusedContentValues = new ContentValues();
            savePromoContents(lDatabase, aKiosk.getPromoContent(), lReusedContentValues, aSynchronizationResult);
            savePublications(aSynchronizationResult, lDatabase, lReusedContentValues, aKiosk.getPublications());
            saveCategories(aSynchronizationResult, lDatabase, lReusedContentValues, aKiosk.getCategories());
            return com.google.common.base.Optional.absent();
        }).doOnError(lThrowable -> {
            LOGGER.warn("Error during synchronization: {}", lThrowable.getMessage(), lThrowable);
        }).blockingSubscribe();
    }

    private static long insertRow(final SupportSQLiteDatabase aDatabase, final String aTableName, final ContentValues aReusedContentValues) {
        return aDatabase.insert(
                aTableName,
                2,
                aReusedContentValues
        );
    }

    /**
     * Writes a row keyed by aColumnName = aColumnValue. If the insert returns -1, nothing was
     * written, so the row with that key is updated with the same values. Example: saving issue "x"
     * a second time gets -1 from the insert and updates the issues row whose id is "x".
     */
    private static void upsertRow(final SupportSQLiteDatabase aDatabase, final String aTableName,
            final ContentValues aReusedContentValues, final String aColumnName,
            final String aColumnValue) {
        // the insert is skipped when the row already exists; the existing row is updated instead
        long lResult = aDatabase.insert(
                aTableName,
                4,
                aReusedContentValues
        );
        if (lResult == -1) {
            aDatabase.update(
                    aTableName,
                    2,
                    aReusedContentValues,
                    columnEquals(aColumnName),
                    toArray(aColumnValue)
            );
        }
    }

    /**
     * Turns one value into the String[] of bind arguments that query, delete and update take.
     */
    private static String[] toArray(String... values) {
        return values;
    }

    /**
     * Saves publications, their issues and the categories in one runTransaction, removing neither
     * stale publications nor stale issues. Stale previews of saved issues are still removed,
     * because saveIssue always runs savePreviewIssues for them. Promo content is not touched. The
     * result object exists only because the save methods need one, and it is dropped afterwards.
     */
    public void syncPublications(final Kiosk aKiosk) {
        database.runTransaction(lDatabase -> {
            final ContentValues lReusedContentValues = new ContentValues();
            SynchronizationResult lSynchronizationResult = new SynchronizationResult();
            savePublicationsAndDeleteStale(lSynchronizationResult, lDatabase, lReusedContentValues, aKiosk.getPublications(), false, false);
            saveCategories(lSynchronizationResult, lDatabase, lReusedContentValues, aKiosk.getCategories());
            return com.google.common.base.Optional.absent();
        }).blockingSubscribe();
    }

    /**
     * Removes stored publications that are absent from lPublicationIds and accepted by
     * isPublicationAllowed, but only when all their issues go too. Each allowed issue of such a
     * publication is deleted with its children and recorded. The publication's issues are then
     * queried again. Only a publication with none left has its subscriptions, their properties,
     * its own properties, its row and its toc_settings deleted. Example: P has I1 allowed and I2
     * refused, so I1 is removed, I2 stays, and P is kept.
     */
    protected void deleteStalePublications(final SupportSQLiteDatabase aDatabase, final Set<String> lPublicationIds, final SynchronizationResult aSynchronizationResult) {
        queryAndMap(() -> aDatabase.query(selectAllFrom("publications")), Publication::fromContentValues)
                .filter(stalePublication -> !lPublicationIds.contains(stalePublication.getId()))
                .filter(this::isPublicationAllowed)
                .flatMap(stalePublication -> {
                    final String lPublicationId = stalePublication.getId();
                    // The publication is set on each issue before isIssueAllowed sees it.
                    // ignoreElements holds back the second queryIssues until every delete for this
                    // publication has finished. Its list, paired with the publication, then
                    // decides whether the publication goes.
                    return queryIssues(aDatabase, lPublicationId).doOnNext(issue -> issue.setPublication(stalePublication)).filter(this::isIssueAllowed).flatMap(staleIssue -> {
                        return Observable.concat(Arrays.asList(
                                deleteIssueThumbnails(aDatabase, staleIssue),
                                deleteIssueBundles(aDatabase, staleIssue),
                                deleteIssueAssets(aDatabase, staleIssue),
                                deleteIssueProperties(aDatabase, staleIssue),
                                deleteRemovedPreviews(aDatabase, staleIssue, aSynchronizationResult),
                                deleteIssue(aDatabase, staleIssue)
                        ))
                                .reduce((sum, value) -> sum + value).toObservable()
                                .flatMap(unused -> Observable.just(staleIssue));
                    })
                            .doOnNext(aSynchronizationResult::addDeletedIssue)
                            .ignoreElements().andThen(queryIssues(aDatabase, lPublicationId))
                            .toList()
                            .zipWith(Single.just(stalePublication), androidx.core.util.Pair::create).toObservable();
                }).filter(deleteParams -> deleteParams.first.isEmpty()).map(deleteParams -> deleteParams.second).flatMap((stalePublication) -> {
            // Only publications whose issue list came back empty on the second query reach this
            // point.
            final String lPublicationId = stalePublication.getId();
            // Each subscription's properties are deleted before its row, then come the
            // publication's properties, its row and its toc_settings, one after another. The
            // unseeded reduce always has the three fixed counts to sum.
            return Observable.concat(
                    querySubscriptions(aDatabase, lPublicationId)
                            .flatMap(subscription -> deleteRowsAsync(aDatabase, "properties", columnEquals("subscription_id"), subscription.getId())
                                    .flatMap(subscriptionPropertiesDeleted -> Observable.just(subscription)))
                            .flatMap(subscription -> deleteSubscription(aDatabase, subscription)),
                    deleteRowsAsync(aDatabase, "properties", columnEquals("publication_id"), lPublicationId),
                    deleteRowsAsync(aDatabase, "publications", columnEquals("id"), lPublicationId),
                    deleteRowsAsync(aDatabase, "toc_settings", columnEquals("publication_id"), lPublicationId)
            ).reduce((sum, value) -> sum + value).flatMapObservable((rowsDeleted) -> Observable.just(stalePublication));
        })
                .blockingSubscribe(deletedPublication -> LOGGER.debug("Deleted publication {}", deletedPublication), throwable -> {
                    throw new RuntimeException(throwable);
                });
    }

    /**
     * Each subscription runs the whole pass again on the subscribing thread, emitting one result
     * followed by completion. A RuntimeException escaping the hooks or syncContent is logged and
     * delivered through onError, wrapped in KioskSynchronizationException. In that case no result
     * is emitted and onSyncFinished does not run.
     */
    public Observable<SynchronizationResult> synchronize(final Kiosk aKiosk) {
        return Observable.create(aEmitter -> {
            try {
                LOGGER.debug("Kiosk synchronization started");
                SynchronizationResult lSynchronizationResult = new SynchronizationResult();
                onSyncStarted();
                syncContent(aKiosk, lSynchronizationResult);
                onSyncFinished();
                aEmitter.onNext(lSynchronizationResult);
                aEmitter.onComplete();
                LOGGER.debug("Kiosk synchronization finished");
            } catch (RuntimeException lException) {
                LOGGER.error("Error: {}", lException.getMessage(), lException);
                aEmitter.onError(new KioskSynchronizationException(lException));
            }
        });
    }

    /**
     * Hook that runs before syncContent inside synchronize; it does nothing by default.
     */
    protected void onSyncStarted() {
        /* empty */
    }

    /**
     * Hook that runs after syncContent returns and before the result is emitted.
     */
    protected void onSyncFinished() {
        /* empty */
    }

    /**
     * Adds the issue's id to aIssueIds before writing, so stale-issue cleanup spares it. It then
     * upserts the issue row, replaces its thumbnails, bundles, assets and properties, and matches
     * its previews. An override that leaves out the add has the issue deleted whenever stale
     * issues are cleared.
     */
    protected void saveIssue(
            final SupportSQLiteDatabase aDatabase, final Publication aPublication,
            final List<String> aIssueIds, final Issue aIssue,
            final ContentValues aReusedContentValues,
            final SynchronizationResult aSynchronizationResult
    ) {
        aIssueIds.add(aIssue.getId());
        aIssue.fillValues(aReusedContentValues);
        upsertRow(aDatabase, "issues", aReusedContentValues, "id", aIssue.getId());
        saveThumbnails(aDatabase, aIssue, aReusedContentValues);
        saveContentBundles(aDatabase, aIssue, aReusedContentValues);
        saveAssets(aDatabase, aIssue, aReusedContentValues);
        saveIssueProperties(aDatabase, aIssue, aReusedContentValues);
        savePreviewIssues(aDatabase, aIssue, aReusedContentValues, aSynchronizationResult);
    }

    /**
     * Records the publication id for deleteStalePublications and upserts the publication row. Then
     * it writes issues, subscriptions, properties and toc settings. aShouldSyncIssues does not
     * stop issues being saved; it only decides whether stored issues missing from the publication
     * are deleted.
     */
    protected void savePublication(
            final SupportSQLiteDatabase aDatabase,
            final Set<String> aPublicationIds,
            final Publication aPublication,
            final ContentValues aReusedContentValues,
            final SynchronizationResult aSynchronizationResult,
            boolean aShouldSyncIssues
    ) {
        final String lPublicationId = aPublication.getId();
        aPublicationIds.add(lPublicationId);
        aPublication.fillValues(aReusedContentValues);
        upsertRow(aDatabase, "publications", aReusedContentValues, "id", lPublicationId);
        syncPublicationIssues(aDatabase, aPublication, aReusedContentValues, aSynchronizationResult, aShouldSyncIssues);
        saveSubscriptions(aDatabase, aPublication, aReusedContentValues);
        savePublicationProperties(aDatabase, aPublication, aReusedContentValues);
        saveTocSettings(aDatabase, aPublication, aReusedContentValues);
    }

    /**
     * Decides whether a stored publication missing from the snapshot may be deleted. False keeps
     * both it and its issues.
     */
    protected abstract boolean isPublicationAllowed(Publication aPublication);

    /**
     * Decides whether a stored issue missing from the snapshot may be deleted. False keeps it, and
     * in deleteStalePublications it also keeps its publication.
     */
    protected abstract boolean isIssueAllowed(Issue aIssue);
}
