/*
 * Reads the kiosk catalogue from a SQLite database and builds it into nested model objects behind
 * RxJava streams. Each table read goes through queryObservable, which runs queryList inside a
 * transaction on a two-thread read scheduler and emits the mapped rows. The load*Details methods
 * zip several child queries and pass the resulting lists to the combiner classes, which append
 * them to the parent's collections. observeStatus gathers publications, the promo content and the
 * category tree into one Kiosk. runTransaction runs caller work on a one-thread write scheduler.
 */
package com.raltalor.purple.android.kiosk.purple.merge;

import kotlin.collections.CollectionsKt;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.catalog.db.KioskDatabase;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle2;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoContent;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.database.Thumbnail;
import com.raltalor.purple.android.kiosk.purple.model.database.TocSettings;
import com.raltalor.purple.android.thread.NamedThreadFactory;
import com.raltalor.purple.android.thread.NumberedThreadFactory;

import androidx.sqlite.db.SupportSQLiteDatabase;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class KioskRepository implements PurchaseStore {

    private final KioskDatabase database;

    /**
     * A fixed pool of two threads, so at most two queryList calls run at once. Every child query
     * started by the zips also subscribes here.
     */
    private final Scheduler readScheduler;

    /**
     * Backed by a single-thread executor, so blocks passed to runTransaction run one at a time, in
     * the order they are scheduled.
     */
    private final Scheduler writeScheduler;

    /**
     * Each new instance creates its own two executors. Nothing in this class shuts them down.
     */
    public KioskRepository(KioskDatabase kioskDatabase) {
        this.database = kioskDatabase;
        this.readScheduler = io.reactivex.schedulers.Schedulers.from(Executors.newFixedThreadPool(2, new NumberedThreadFactory("KioskDatabaseReadThread")));
        this.writeScheduler = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(new NamedThreadFactory("KioskDatabaseReadThread")));
    }

    /**
     * Appends to the existing collections rather than replacing them, so filling the same Issue
     * twice duplicates its children. The preview becomes null when the Optional is absent, which
     * loadIssueDetails produces when no preview_issues row matches.
     */
    static Issue fillIssue(Issue issue, List properties, List thumbnails, List bundles, List assets,
            Optional previewIssue) throws Exception {
        issue.getProperties().addAll(properties);
        issue.getThumbnails().addAll(thumbnails);
        issue.getPages().addAll(bundles);
        issue.getArticles().addAll(assets);
        issue.setPreviewIssue((PreviewIssue) previewIssue.orNull());
        return issue;
    }

    static PreviewIssue fillPreviewIssue(PreviewIssue previewIssue, List bundles, List assets) throws Exception {
        previewIssue.getPages().addAll(bundles);
        previewIssue.getArticles().addAll(assets);
        return previewIssue;
    }

    /**
     * TocSettings is never absent here, because getTocSettings substitutes a default when no row
     * exists.
     */
    static Publication fillPublication(Publication publication, List issues, List subscriptions, List properties,
            List thumbnails, TocSettings tocSettings) throws Exception {
        publication.getIssues().addAll(issues);
        publication.getSubscriptions().addAll(subscriptions);
        publication.getProperties().addAll(properties);
        publication.getThumbnails().addAll(thumbnails);
        publication.setTocSettings(tocSettings);
        return publication;
    }

    /**
     * Fills the promo in place but returns the Optional it was given. In observeProducts that
     * Optional wraps this same promoPublication, so the caller receives the filled object.
     */
    static Optional fillPromoPublication(PromoPublication promoPublication, Optional optional, List assets,
            List bundles) throws Exception {
        promoPublication.getArticles().addAll(assets);
        promoPublication.getPages().addAll(bundles);
        return optional;
    }

    /**
     * Returns the list unchanged. ListIdentityFunction uses it to hand a List to
     * flattenAsObservable as the Iterable it needs.
     */
    static Iterable toIterable(List list) throws Exception {
        return list;
    }

    /**
     * Collects every property into one list before adding them, so the category is emitted once,
     * after its properties query has finished.
     */
    private Observable<Category> attachCategoryProperties(Category category) {
        return getCategoryProperties(category).toList().toObservable().flatMap(properties -> {
            category.getProperties().addAll(properties);
            return Observable.just(category);
        });
    }

    /**
     * Packs the query values into the Object[] that SupportSQLiteDatabase.query binds to each ?
     * placeholder, in order.
     */
    private static Object[] bindArgs(Object... args) {
        return args;
    }

    private Observable<Issue> loadIssueDetails(Issue issue) {
        // Zip emits only when every source has emitted, so each child stream is collapsed into one
        // list. A missing preview becomes Optional.absent() through toSingle. For example, an
        // issue with no preview_issues row gives an empty Maybe, then absent, then a null preview
        // in fillIssue.
        return Observable.zip(getIssueProperties(issue).toList().toObservable(), getIssueThumbnails(issue).toList().toObservable(), getIssueBundles(issue).toList().toObservable(), getIssueAssets(issue).toList().toObservable(), getPreviewIssueForIssue(issue.getId()).map(Optional::fromNullable).toSingle(Optional.absent()).toObservable(), new IssueCombiner(issue));
    }

    private Observable<PreviewIssue> loadPreviewIssueDetails(PreviewIssue previewIssue) {
        // Same pattern for a preview issue: its pages and assets are loaded as lists and appended
        // by fillPreviewIssue.
        return Observable.zip(getPreviewBundles(previewIssue).toList().toObservable(), getPreviewIssueAssets(previewIssue).toList().toObservable(),
                (bundles, assets) -> fillPreviewIssue(previewIssue, bundles, assets));
    }

    private Observable<Publication> loadPublicationDetails(Publication publication) {
        // Issues arrive fully loaded, including their previews. getTocSettings always yields one
        // value for a single matching row or for none, so the zip is not stalled by a missing
        // toc_settings row.
        return Observable.zip(getPublicationIssues(publication).toList().toObservable(), getPublicationSubscriptions(publication).toList().toObservable(), getPublicationProperties(publication).toList().toObservable(), getPublicationThumbnails(publication).toList().toObservable(), getTocSettings(publication).toObservable(), new PublicationCombiner(publication));
    }

    private Observable<Subscription> loadSubscriptionDetails(Subscription subscription) {
        // Emits the subscription once, after all its properties have been collected.
        return getSubscriptionProperties(subscription).toList().toObservable().flatMap(properties -> {
            subscription.getProperties().addAll(properties);
            return Observable.just(subscription);
        });
    }

    /**
     * Table and column names are inserted by String.format, while the value stays a ? placeholder
     * for bindArgs. For example, selectWhere("issues", "id") gives SELECT * FROM issues WHERE id =
     * ?.
     */
    private static String selectWhere(String table, String column) {
        return String.format("SELECT * FROM %s WHERE %s = ?", table, column);
    }

    private static String selectAll(String table) {
        return String.format("SELECT * FROM %s", table);
    }

    // Runs the query on the read scheduler and emits each mapped row.
    private <T> Observable<T> queryObservable(Function<SupportSQLiteDatabase, Cursor> cursorQuery, Function<ContentValues, T> mapper) {
        // defer and fromCallable delay the query until subscription and run it again for each
        // subscriber. All rows are read into a list first, so the cursor is closed before anything
        // is emitted downstream.
        return Observable.defer(() -> Observable.fromCallable(() -> queryList(cursorQuery, mapper)).flatMap(Observable::fromIterable))
                .subscribeOn(this.readScheduler);
    }

    public <T> List<T> queryList(Function<SupportSQLiteDatabase, Cursor> cursorQuery, Function<ContentValues, T> mapper) throws Exception {
        // Reads also run inside a transaction on the readable database.
        return inTransaction(this.database.getOpenHelper().getReadableDatabase(), db -> {
            // try-with-resources closes the cursor even if the mapper throws. The exception then
            // leaves inTransaction without marking the transaction successful.
            try (Cursor cursor = cursorQuery.apply(db)) {
                List<T> list = new ArrayList<>(cursor.getCount());
                // One ContentValues is reused for every row. cursorRowToContentValues clears it
                // before copying each row, so a mapper must copy the values it needs rather than
                // keep the instance. An empty cursor gives an empty list.
                ContentValues contentValues = new ContentValues(cursor.getColumnCount());
                while (cursor.moveToNext()) {
                    DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
                    list.add(mapper.apply(contentValues));
                }
                return list;
            }
        });
    }

    /**
     * setTransactionSuccessful is reached only when block returns normally. endTransaction runs in
     * finally, so a thrown exception rolls the work back and then propagates to the caller.
     */
    public <T> T inTransaction(SupportSQLiteDatabase db, Function<SupportSQLiteDatabase, T> block) throws Exception {
        db.beginTransaction();
        try {
            T result = block.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Single<Optional<PromoPublication>> observeProducts() {
        return queryObservable(db -> db.query(selectAll("promo_contents")), PromoPublication::fromContentValues)
                .map(Optional::fromNullable).single(Optional.absent()).flatMap(optional -> {
                    // The asset and bundle queries run only for a present promo; an absent one is
                    // passed straight through.
                    if (optional.isPresent()) {
                        PromoPublication promoPublication = optional.get();
                        return Single.zip(getPromoAssets(promoPublication).toList(), getPromoBundles(promoPublication).toList(),
                                new PromoCombiner(promoPublication, optional));
                    }
                    return Single.just(optional);
                });
    }

    @Override
    public <T> T queryCursor(Function<SupportSQLiteDatabase, Cursor> cursorQuery, Function<ContentValues, T> mapper) throws Exception {
        return inTransaction(this.database.getOpenHelper().getReadableDatabase(), db -> {
            try (Cursor cursor = cursorQuery.apply(db)) {
                ContentValues contentValues = new ContentValues(cursor.getColumnCount());
                if (!cursor.moveToFirst()) {
                    return null;
                }
                DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
                return mapper.apply(contentValues);
            }
        });
    }

    @Override
    public Single<Kiosk> observeStatus() {
        // Runs the publication, promo and category loads together and builds the Kiosk once all
        // three finish. Channel and non-channel publications are merged into one list; because
        // both streams load concurrently, their relative order in that list is not fixed.
        return Single.defer(() -> Single.zip(Observable.merge(getNonChannelPublications(), getChannelPublications()).toList(), observeProducts(), getCategories(),
                (publications, promoPublication, categories) -> new Kiosk(publications, categories, promoPublication.orNull())))
                .subscribeOn(this.readScheduler).doOnSuccess(KioskUtils::linkHierarchy);
    }

    @Override
    public Maybe<Issue> findProduct(String id) {
        // firstElement keeps at most one issue, even when several rows share the id. An unknown id
        // completes empty.
        return queryObservable(db -> db.query(selectWhere("issues", "id"), bindArgs(id)), Issue::fromValues)
                .flatMap(issue -> loadIssueDetails(issue)).firstElement();
    }

    @Override
    public <T> Observable<T> runTransaction(Function<SupportSQLiteDatabase, T> block) {
        // Opens the writable database only on subscription and emits the block's single result. A
        // null result makes fromCallable signal an error.
        return Observable.defer(() -> Observable.fromCallable(() -> inTransaction(this.database.getOpenHelper().getWritableDatabase(), block)))
                .subscribeOn(this.writeScheduler);
    }

    @Override
    public Maybe<PreviewIssue> findSubscription(String id) {
        // Looks up a row in preview_issues by its id and loads its pages and assets. It is empty
        // when no row matches.
        return queryObservable(db -> db.query(selectWhere("preview_issues", "id"), bindArgs(id)), PreviewIssue::fromContentValues)
                .flatMap(previewIssue -> loadPreviewIssueDetails(previewIssue)).firstElement();
    }

    /**
     * Asset rows link to their owner through issue_id, preview_issue_id or promo_content_id. Each
     * asset getter filters on its own column.
     */
    public Observable<PromoContent> getIssueAssets(Issue issue) {
        return queryObservable(db -> db.query(selectWhere("assets", "issue_id"), bindArgs(issue.getId())), PromoContent::fromValues);
    }

    public Observable<PromoContent> getPreviewIssueAssets(PreviewIssue previewIssue) {
        return queryObservable(db -> db.query(selectWhere("assets", "preview_issue_id"), bindArgs(previewIssue.getId())), PromoContent::fromValues);
    }

    public Observable<PromoContent> getPromoAssets(PromoPublication promoPublication) {
        return queryObservable(db -> db.query(selectWhere("assets", "promo_content_id"), bindArgs(promoPublication.getId())), PromoContent::fromValues);
    }

    public Single<List<Category>> getCategories() {
        // concatMap attaches properties one category at a time and keeps the DAO's order for the
        // tree built below.
        return this.database.categoryDao().loadAll().flattenAsObservable((Function<List<Category>, Iterable<Category>>) ListIdentityFunction.INSTANCE)
                .concatMap(category -> attachCategoryProperties(category)).toList().map(categories -> {
                    // Links every category to its parent and returns only the top-level ones.
                    Map map = CollectionsKt.associateBy(categories, Category::getId);
                    List<Category> roots = new ArrayList<>(categories.size());
                    for (Category category : categories) {
                        String parentId = category.getParentId();
                        // A null or empty parent id marks a root.
                        if (TextUtils.isEmpty(parentId)) {
                            roots.add(category);
                            continue;
                        }
                        // associateBy keeps the last category for a repeated id. A child whose
                        // parent id matches no loaded category is attached nowhere and dropped.
                        // Example: A with no parent, B with parent A and C with parent Z give
                        // roots [A], A's children [B], and C left out.
                        Category parent = (Category) map.get(parentId);
                        if (parent != null) {
                            parent.getCategories().add(category);
                        }
                    }
                    return roots;
                });
    }

    public Observable<Publication> getChannelPublications() {
        // The inner join keeps publications that have a property named channel with value 'true'.
        // No ORDER BY is applied.
        return queryObservable(db -> db.query("SELECT p.*\nFROM publications AS p INNER JOIN properties AS prop ON p.id = prop.publication_id\nWHERE prop.name = 'channel' AND prop.value = 'true'"), Publication::fromContentValues)
                .flatMap(publication -> loadPublicationDetails(publication));
    }

    /**
     * Content bundle rows use the same owner columns as assets: issue_id, preview_issue_id or
     * promo_content_id.
     */
    public Observable<ContentBundle2> getIssueBundles(Issue issue) {
        return queryObservable(db -> db.query(selectWhere("content_bundles", "issue_id"), bindArgs(issue.getId())), ContentBundle2::fromContentValues);
    }

    public Observable<ContentBundle2> getPreviewBundles(PreviewIssue previewIssue) {
        return queryObservable(db -> db.query(selectWhere("content_bundles", "preview_issue_id"), bindArgs(previewIssue.getId())), ContentBundle2::fromContentValues);
    }

    public Maybe<PreviewIssue> getPreviewIssueForIssue(String issueId) {
        // Takes only the first matching preview, fully loaded. An issue with none gives an empty
        // Maybe, which loadIssueDetails turns into Optional.absent().
        return queryObservable(db -> db.query(selectWhere("preview_issues", "issue_id"), bindArgs(issueId)), PreviewIssue::fromContentValues)
                .flatMap(previewIssue -> loadPreviewIssueDetails(previewIssue)).firstElement();
    }

    public Observable<ContentBundle2> getPromoBundles(PromoPublication promoPublication) {
        return queryObservable(db -> db.query(selectWhere("content_bundles", "promo_content_id"), bindArgs(promoPublication.getId())), ContentBundle2::fromContentValues);
    }

    /**
     * Property rows link to a category, issue, publication or subscription through the matching
     * *_id column.
     */
    public Observable<Property2> getCategoryProperties(Category category) {
        return queryObservable(db -> db.query(selectWhere("properties", "category_id"), bindArgs(category.getId())), Property2::fromContentValues);
    }

    public Observable<Property2> getIssueProperties(Issue issue) {
        return queryObservable(db -> db.query(selectWhere("properties", "issue_id"), bindArgs(issue.getId())), Property2::fromContentValues);
    }

    public Observable<Issue> getPublicationIssues(Publication publication) {
        // Each issue goes through loadIssueDetails before it is emitted.
        return queryObservable(db -> db.query(selectWhere("issues", "publication_id"), bindArgs(publication.getId())), Issue::fromValues)
                .flatMap(issue -> loadIssueDetails(issue));
    }

    public Observable<Property2> getPublicationProperties(Publication publication) {
        return queryObservable(db -> db.query(selectWhere("properties", "publication_id"), bindArgs(publication.getId())), Property2::fromContentValues);
    }

    public Observable<Property2> getSubscriptionProperties(Subscription subscription) {
        return queryObservable(db -> db.query(selectWhere("properties", "subscription_id"), bindArgs(subscription.getId())), Property2::fromContentValues);
    }

    public Single<TocSettings> getTocSettings(Publication publication) {
        // With no row, a new TocSettings carrying only the publication id is used. More than one
        // row makes single signal an error.
        return queryObservable(db -> db.query(selectWhere("toc_settings", "publication_id"), bindArgs(publication.getId())), TocSettings::fromContentValues)
                .single(new TocSettings(publication.getId()));
    }

    public Observable<Publication> getNonChannelPublications() {
        // Selects every publication without a channel = 'true' property, sorted by sort_index.
        // flatMap emits each publication when its own detail load finishes, so that order may not
        // hold downstream.
        return queryObservable(db -> db.query("SELECT p.*\nFROM publications AS p\nWHERE p.id NOT IN (\n  SELECT prop.publication_id\n  FROM properties AS prop\n  WHERE prop.name = 'channel' AND prop.value = 'true'\n)\nORDER BY sort_index"), Publication::fromContentValues)
                .flatMap(publication -> loadPublicationDetails(publication));
    }

    public Observable<Subscription> getPublicationSubscriptions(Publication publication) {
        // Each subscription is emitted only after its properties are attached.
        return queryObservable(db -> db.query(selectWhere("subscriptions", "publication_id"), bindArgs(publication.getId())), Subscription::fromContentValues)
                .flatMap(subscription -> loadSubscriptionDetails(subscription));
    }

    public Observable<Thumbnail> getIssueThumbnails(Issue issue) {
        return queryObservable(db -> db.query(selectWhere("thumbnails", "issue_id"), bindArgs(issue.getId())), Thumbnail::fromContentValues);
    }

    public Observable<Thumbnail> getPublicationThumbnails(Publication publication) {
        return queryObservable(db -> db.query(selectWhere("thumbnails", "publication_id"), bindArgs(publication.getId())), Thumbnail::fromContentValues);
    }
}
