package com.raltalor.purple.android.app.purple.onboarding;

import kotlin.z.d.m_2;

/**
 * Lazily built log message carrying the throwable's message, which may be null.
 */
final class OnboardingUrlErrorMessage extends m_2<Object> implements kotlin.z.c.a<Object> {
    final Throwable throwable;

    @Override // kotlin.z.c.a
    public final Object b() {
        return "Error loading onboarding url: " + this.throwable.getMessage();
    }

    OnboardingUrlErrorMessage(Throwable throwable) {
        super(0);
        this.throwable = throwable;
    }
}
