package com.raltalor.purple.android.app.purple.onboarding;

import kotlin.z.d.m_2;

/**
 * Lazily built log message for closing onboarding; the string is only formed if the logger asks
 * for it.
 */
final class CloseOnboardingMessage extends m_2<Object> implements kotlin.z.c.a<Object> {
    final boolean showAgain;

    @Override // kotlin.z.c.a
    public final Object b() {
        return "closeOnboarding[showAgain=" + this.showAgain + "]";
    }

    CloseOnboardingMessage(boolean showAgain) {
        super(0);
        this.showAgain = showAgain;
    }
}
