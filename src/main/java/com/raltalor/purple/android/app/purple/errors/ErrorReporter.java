/*
 * Collects file errors and hands them to observers without losing the ones reported while nobody
 * listens. reportError either pushes an error into a live subject or, when the subject has no
 * observers, appends it to a backlog list. observeErrors first drains that backlog and then
 * switches to the live subject. Both paths log through the companion's logger.
 */
package com.raltalor.purple.android.app.purple.errors;

import com.raltalor.purple.android.app.filewatch.FileWatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ErrorReporter implements FileWatcher {
    public static final Companion Companion = new Companion(null);
    /**
     * Copy-on-write, so reportError can append while a subscriber drains the list without a
     * concurrent-modification failure.
     */
    private final List<FileError> backlog = new CopyOnWriteArrayList();
    private final PublishSubject<FileError> publishSubject;

    public static final class Companion extends mu.KLogging {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ErrorReporter() {
        PublishSubject<FileError> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "PublishSubject.create()");
        this.publishSubject = subject;
    }

    // Emits the errors collected while nobody was subscribed, removing each one once delivered.
    private final Observable<FileError> errorBacklog() {
        Observable<FileError> create = Observable.create(new ObservableOnSubscribe<FileError>() {
            @Override
            public final void subscribe(ObservableEmitter<FileError> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "e");
                // Iterates over a snapshot copy, so errors added during the drain are not in it
                // and stay in the backlog.
                Iterator it = CollectionsKt.toList(ErrorReporter.this.backlog).iterator();
                while (it.hasNext()) {
                    FileError fileError = (FileError) it.next();
                    // Once the subscriber disposes, the remaining errors are skipped and stay
                    // queued for a later subscriber.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(fileError);
                        // Removing after onNext means only delivered errors leave the backlog.
                        // remove drops the first equal element, so one of two equal errors is
                        // removed per delivery.
                        ErrorReporter.this.backlog.remove(fileError);
                    }
                }
                emitter.onComplete();
            }
        });
        Intrinsics.checkNotNullExpressionValue(create, "Observable.create<ErrorR\u2026 e.onComplete()\n        }");
        return create;
    }

    @Override
    public Observable<FileError> observeErrors() {
        // concatWith subscribes to the subject only after the backlog completes, so queued errors
        // come first. Until then hasObservers is false and new reports still go to the backlog.
        // hide keeps callers from casting the result back to the subject.
        Observable<FileError> concatWith = errorBacklog().concatWith(this.publishSubject.hide());
        Intrinsics.checkNotNullExpressionValue(concatWith, "errorBacklog().concatWit\u2026rorPublishSubject.hide())");
        return concatWith;
    }

    @Override
    public void reportError(FileError fileError) {
        Intrinsics.checkNotNullParameter(fileError, "error");
        Companion.getLogger().debug(new ErrorLog(fileError));
        // Publish directly while observed, otherwise keep the error for the next subscriber.
        if (this.publishSubject.hasObservers()) {
            Companion.getLogger().debug(PublishLog.INSTANCE);
            this.publishSubject.onNext(fileError);
            return;
        }
        Companion.getLogger().debug(BacklogLog.INSTANCE);
        this.backlog.add(fileError);
    }
}
