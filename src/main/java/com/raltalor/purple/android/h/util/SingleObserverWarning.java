/*
 * A Kotlin zero-argument function returning the warning text that SingleEventLiveData gives its
 * logger when an observer registers while another is active.
 */
package com.raltalor.purple.android.h.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SingleObserverWarning extends Lambda<Object> implements Function0<Object> {
    public static final SingleObserverWarning INSTANCE = new SingleObserverWarning();

    SingleObserverWarning() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return "Multiple observers registered but only one will be notified of changes.";
    }
}
