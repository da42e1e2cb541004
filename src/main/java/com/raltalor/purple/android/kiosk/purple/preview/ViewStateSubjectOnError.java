/*
 * Adapts the onError method of a given behavior subject into a Kotlin one-argument function, so it
 * can be passed where RxKotlin's subscribeBy expects an error callback.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to BehaviorSubject.onError of the bound subject
final class ViewStateSubjectOnError extends FunctionReferenceImpl implements Function1 {
    ViewStateSubjectOnError(BehaviorSubject receiver) {
        super(1, receiver, BehaviorSubject.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the argument to Throwable, forwards it to the subject and returns Unit, since a
        // Kotlin function value must return something.
        accept((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void accept(Throwable p1) {
        ((BehaviorSubject) this.receiver).onError(p1);
    }
}
