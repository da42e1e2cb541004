/*
 * Adapts the onNext method of a given behavior subject into a Kotlin one-argument function, so
 * each preview state from subscribeBy's next callback is pushed into the subject.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to BehaviorSubject.onNext of the bound subject
final class ViewStateSubjectOnNext extends FunctionReferenceImpl implements Function1 {
    ViewStateSubjectOnNext(BehaviorSubject receiver) {
        super(1, receiver, BehaviorSubject.class, "onNext", "onNext(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the argument to a preview state, forwards it to the subject and returns Unit; an
        // argument of any other type fails the cast.
        accept((PreviewPresenter.PreviewState) obj);
        return Unit.INSTANCE;
    }

    public final void accept(PreviewPresenter.PreviewState p1) {
        ((BehaviorSubject) this.receiver).onNext(p1);
    }
}
