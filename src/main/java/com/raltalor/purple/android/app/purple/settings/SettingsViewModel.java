/*
 * Holds the deletion job for the settings screen and exposes its progress as a stream of
 * DeleteProgress counts. deleteContent looks up the manageable packages for a storage through
 * StorageSettingsUtilsKt.manageablePackages, then removes each package's issue in turn through
 * kioskManager, emitting a count before the first removal and after each one. The work starts at
 * most once per view model, and its events go into a ReplaySubject that keeps only the latest
 * value. A subscriber that arrives late, or after a configuration change, therefore sees the
 * current count at once and then the remaining events.
 */
package com.raltalor.purple.android.app.purple.settings;

import androidx.lifecycle.ViewModel;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import mu.KLogging;

import java.util.List;

public final class SettingsViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    private final ContentManager contentManager;
    private final IssueApi downloadableIssueService;
    private final IssueActionsHost kioskManager;
    /**
     * Set on the first deleteContent call; once it is non-null, no second deletion can start.
     */
    private Observable<DeleteProgress> progressObservable;
    /**
     * Replays only the most recent progress event to new subscribers, along with any terminal
     * completion or error.
     */
    private final ReplaySubject<DeleteProgress> replaySubject;

    public static final class DeleteProgress {
        private final int deleted;
        private final int total;

        public DeleteProgress(int deleted, int total) {
            this.deleted = deleted;
            this.total = total;
        }

        public final int getDeleted() {
            return this.deleted;
        }

        public final int getTotal() {
            return this.total;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof DeleteProgress) && this.deleted == ((DeleteProgress) obj).deleted && this.total == ((DeleteProgress) obj).total;
            }
            return true;
        }

        /**
         * Example: deleted 2 and total 5 give 2 * 31 + 5 = 67.
         */
        public int hashCode() {
            return (this.deleted * 31) + this.total;
        }

        public String toString() {
            return "DeleteProgress(deleted=" + this.deleted + ", total=" + this.total + ")";
        }
    }

    public SettingsViewModel(IssueActionsHost kioskManager, ContentManager contentManager, IssueApi downloadableIssueService) {
        Intrinsics.checkNotNullParameter(kioskManager, "kioskManager");
        Intrinsics.checkNotNullParameter(contentManager, "contentManager");
        Intrinsics.checkNotNullParameter(downloadableIssueService, "downloadableIssueService");
        this.kioskManager = kioskManager;
        this.contentManager = contentManager;
        this.downloadableIssueService = downloadableIssueService;
        // A size of 1 bounds memory: a late subscriber gets just the current count, not the whole
        // history.
        ReplaySubject<DeleteProgress> subject = ReplaySubject.createWithSize(1);
        Intrinsics.checkNotNullExpressionValue(subject, "ReplaySubject.createWithSize(1)");
        this.replaySubject = subject;
    }

    /**
     * synchronized so that two concurrent callers cannot both see a null progressObservable and
     * start two deletions. Only the storage passed on the first call is used; later calls,
     * whatever storage they pass, get the same shared progress.
     */
    public final synchronized Observable<DeleteProgress> deleteContent(Storage storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        // The deletion is started only once; later callers get the replayed progress
        if (this.progressObservable == null) {
            this.progressObservable = StorageSettingsUtilsKt.manageablePackages(this.contentManager, this.downloadableIssueService, storage).flatMapObservable(new Function<List<IssueContentPackage>, ObservableSource<? extends DeleteProgress>>() {
                @Override
                public ObservableSource<? extends DeleteProgress> apply(final List<IssueContentPackage> issueContentPackages) {
                    return Observable.create(new ObservableOnSubscribe<DeleteProgress>() {
                        @Override
                        public void subscribe(ObservableEmitter<DeleteProgress> emitter) {
                            try {
                                // Example: three packages emit (0,3), (1,3), (2,3) and (3,3), then
                                // complete; an empty list emits only (0,0) and completes.
                                int total = issueContentPackages.size();
                                int deleted = 0;
                                emitter.onNext(new DeleteProgress(0, total));
                                for (IssueContentPackage issueContentPackage : issueContentPackages) {
                                    // Stops removing further issues once the stream has been
                                    // disposed.
                                    if (emitter.isDisposed()) {
                                        break;
                                    }
                                    // Blocks this io thread until the removal finishes, so
                                    // removals run strictly one after another and each count
                                    // reflects a finished removal.
                                    kioskManager.removeIssueAction(issueContentPackage.getIssue()).blockingAwait();
                                    emitter.onNext(new DeleteProgress(++deleted, total));
                                }
                                emitter.onComplete();
                            } catch (Throwable e) {
                                // Any failure ends the stream with onError, and the loop does not
                                // go on past the failing issue.
                                emitter.onError(e);
                            }
                        }
                    });
                }
            }).subscribeOn(Schedulers.io()).subscribeWith(this.replaySubject);
        }
        // hide() returns a plain Observable view, so callers cannot cast it back to the subject
        // and push events into it.
        Observable<DeleteProgress> hide = this.replaySubject.hide();
        Intrinsics.checkNotNullExpressionValue(hide, "replaySubject.hide()");
        return hide;
    }

    /**
     * Only supplies a logger through KLogging.
     */
    public static final class Companion extends KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
