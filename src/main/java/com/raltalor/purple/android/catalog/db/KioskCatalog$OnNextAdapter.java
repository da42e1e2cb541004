/*
 * Function reference bound to a BehaviorProcessor. Each kiosk passed to invoke is forwarded to
 * that processor's onNext, so KioskCatalog's repository result becomes the current value that
 * every subscriber of the processor sees.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OnNextAdapter extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        emitKiosk((Kiosk) obj);
        return Unit.INSTANCE;
    }

    public final void emitKiosk(Kiosk kiosk) {
        ((BehaviorProcessor) this.receiver).onNext(kiosk);
    }

    OnNextAdapter(BehaviorProcessor behaviorProcessor) {
        super(1, behaviorProcessor, BehaviorProcessor.class, "onNext", "onNext(Ljava/lang/Object;)V", 0);
    }
}
