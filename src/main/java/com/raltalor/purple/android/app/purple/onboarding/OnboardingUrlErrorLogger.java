/*
 * RxJava error callback that logs a failed onboarding-url stream at error level, with the
 * throwable attached. It keeps no state, so the single INSTANCE is shared.
 */
package com.raltalor.purple.android.app.purple.onboarding;

final class OnboardingUrlErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final OnboardingUrlErrorLogger INSTANCE = new OnboardingUrlErrorLogger();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable it) {
        OnboardingViewModel.companion.getLogger().error(it, new OnboardingUrlErrorMessage(it));
    }
}
