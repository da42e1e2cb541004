/*
 * Callback for when the onboarding page closes, carrying the user's showAgain choice.
 */
package com.raltalor.purple.android.app.purple.onboarding;

public interface OnboardingListener {

    void onOnboardingClosed(boolean showAgain);
}
