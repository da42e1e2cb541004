/*
 * Exposes closeOnboarding to JavaScript in a WebView and forwards it to an OnboardingListener.
 * WebView runs JavascriptInterface methods on a background thread, so the call is posted to the
 * Android main thread through RxAndroid before the listener runs.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.Intrinsics;

public final class JavascriptOnboardingBridge {
    private final OnboardingListener onboardingListener;

    static {
        new Companion(null);
    }

    public JavascriptOnboardingBridge(OnboardingListener onboardingListener) {
        Intrinsics.checkNotNullParameter(onboardingListener, "onboardingListener");
        this.onboardingListener = onboardingListener;
    }

    /**
     * Static accessor that the anonymous Runnable uses to reach the listener.
     */
    public static final OnboardingListener getOnboardingListener(JavascriptOnboardingBridge bridge) {
        return bridge.onboardingListener;
    }

    @JavascriptInterface
    public final void closeOnboarding(final boolean showAgain) {
        // scheduleDirect returns at once; the listener runs later on the main thread, so the
        // JavaScript call does not wait for it.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                JavascriptOnboardingBridge.getOnboardingListener(JavascriptOnboardingBridge.this).onOnboardingClosed(showAgain);
            }
        });
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
            super();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
