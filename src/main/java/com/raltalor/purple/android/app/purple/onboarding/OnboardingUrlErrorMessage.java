/*
 * Lazy error-log message: invoke builds "Error loading onboarding url: " plus the throwable's
 * message, which prints as "null" when the throwable has none.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import kotlin.jvm.internal.Lambda;

final class OnboardingUrlErrorMessage extends Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    final Throwable throwable;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return "Error loading onboarding url: " + this.throwable.getMessage();
    }

    OnboardingUrlErrorMessage(Throwable throwable) {
        super(0);
        this.throwable = throwable;
    }
}
