/*
 * Lazy debug-log message: invoke builds text such as "closeOnboarding[showAgain=false]" only when
 * the logger asks for it.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import kotlin.jvm.internal.Lambda;

final class CloseOnboardingMessage extends Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    final boolean showAgain;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return "closeOnboarding[showAgain=" + this.showAgain + "]";
    }

    CloseOnboardingMessage(boolean showAgain) {
        super(0);
        this.showAgain = showAgain;
    }
}
