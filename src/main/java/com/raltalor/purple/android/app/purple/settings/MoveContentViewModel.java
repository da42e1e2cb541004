/*
 * Starts a content move at most once per view model and shares its progress with every subscriber.
 * moveContent looks up the manageable packages on the old storage and reduces each
 * IssueContentPackage to its ContentPackage. It then asks the ContentManager to move them to the
 * new storage, feeding the resulting progress stream into a ReplaySubject that keeps only the
 * latest event. The method is synchronized and checks moveObservable, so concurrent or repeated
 * calls share one run.
 */
package com.raltalor.purple.android.app.purple.settings;

import androidx.lifecycle.ViewModel;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import mu.KLogging;

public final class MoveContentViewModel extends ViewModel {
    private final ContentManager contentManager;
    private final IssueApi downloadableIssueService;
    private Observable<ContentManager.MoveProgress> moveObservable;
    /**
     * Size 1: a new subscriber first receives only the most recent progress, plus the completion
     * or error if the move has already ended.
     */
    private final ReplaySubject<ContentManager.MoveProgress> replaySubject;

    static {
        new Companion(null);
    }

    public MoveContentViewModel(ContentManager contentManager, IssueApi downloadableIssueService) {
        Intrinsics.checkNotNullParameter(contentManager, "contentManager");
        Intrinsics.checkNotNullParameter(downloadableIssueService, "downloadableIssueService");
        this.contentManager = contentManager;
        this.downloadableIssueService = downloadableIssueService;
        ReplaySubject<ContentManager.MoveProgress> subject = ReplaySubject.createWithSize(1);
        Intrinsics.checkNotNullExpressionValue(subject, "ReplaySubject.createWithSize(1)");
        this.replaySubject = subject;
    }

    /**
     * Static accessor that lets the anonymous function below read the private contentManager
     * field.
     */
    public static final ContentManager access$getContentManager$p(MoveContentViewModel moveContentViewModel) {
        return moveContentViewModel.contentManager;
    }

    /**
     * Any call after the first still has its arguments checked for null, but they are otherwise
     * ignored, because the move already started with the first call's storages.
     */
    public final synchronized Observable<ContentManager.MoveProgress> moveContent(Storage oldStorage, final Storage newStorage) {
        Intrinsics.checkNotNullParameter(oldStorage, "oldStorage");
        Intrinsics.checkNotNullParameter(newStorage, "newStorage");
        // The move runs only once; later callers get the replayed progress of that run.
        if (this.moveObservable == null) {
            // subscribeWith subscribes the subject to the chain right away, which starts the work.
            // It returns the subject, and that subject is what moveObservable then holds.
            this.moveObservable = StorageSettingsUtilsKt.manageablePackages(this.contentManager, this.downloadableIssueService, oldStorage).flatMapObservable(new Function<List<IssueContentPackage>, ObservableSource<? extends ContentManager.MoveProgress>>() {
                @Override
                public ObservableSource<? extends ContentManager.MoveProgress> apply(List<IssueContentPackage> packages) {
                    Intrinsics.checkNotNullParameter(packages, "it");
                    ContentManager manager = MoveContentViewModel.access$getContentManager$p(MoveContentViewModel.this);
                    // Pre-sized to the number of packages, which keep their order in the new list.
                    ArrayList<ContentPackage> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(packages, 10));
                    Iterator<IssueContentPackage> iterator = packages.iterator();
                    while (iterator.hasNext()) {
                        list.add(iterator.next().getContentPackage());
                    }
                    return manager.movePackages(list, newStorage);
                }
            }).subscribeWith(this.replaySubject);
        }
        // hide() hands out a plain Observable, so callers cannot cast it back and push their own
        // events into the subject.
        Observable<ContentManager.MoveProgress> hide = this.replaySubject.hide();
        Intrinsics.checkNotNullExpressionValue(hide, "replaySubject.hide()");
        return hide;
    }

    public static final class Companion extends KLogging {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
