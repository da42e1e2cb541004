package com.raltalor.purple.android.app.purple.onboarding;

import android.webkit.JavascriptInterface;

import kotlin.z.d.l_2;

/**
 * JavaScript interface exposed to onboarding pages; calls arrive on a web view background thread.
 */
public final class JavascriptOnboardingBridge {
    private final OnboardingListener onboardingListener;

    static {
        new Companion(null);
    }

    public JavascriptOnboardingBridge(OnboardingListener onboardingListener) {
        l_2.e(onboardingListener, "onboardingListener");
        this.onboardingListener = onboardingListener;
    }

    public static final OnboardingListener getOnboardingListener(JavascriptOnboardingBridge bridge) {
        return bridge.onboardingListener;
    }

    @JavascriptInterface
    public final void closeOnboarding(final boolean showAgain) {
        // Posts to the main-thread scheduler because the listener navigates and touches views.
        io.reactivex.e0.b.a.b().d(new Runnable() {
            @Override
            public final void run() {
                JavascriptOnboardingBridge.getOnboardingListener(JavascriptOnboardingBridge.this).onOnboardingClosed(showAgain);
            }
        });
    }

    public static final class Companion extends m.c {
        private Companion() {
            super();
        }

        public Companion(kotlin.z.d.g_2 marker) {
            this();
        }
    }
}
