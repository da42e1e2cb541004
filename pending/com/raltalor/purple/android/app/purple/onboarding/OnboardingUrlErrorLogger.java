package com.raltalor.purple.android.app.purple.onboarding;

/**
 * Stateless error consumer shared through INSTANCE; it only logs and does not recover the stream.
 */
final class OnboardingUrlErrorLogger<T> implements io.reactivex.h0.g_2<Throwable> {
    public static final OnboardingUrlErrorLogger INSTANCE = new OnboardingUrlErrorLogger();

    @Override // io.reactivex.h0.g_2
    public final void accept(Throwable it) {
        OnboardingViewModel.companion.a().g(it, new OnboardingUrlErrorMessage(it));
    }
}
