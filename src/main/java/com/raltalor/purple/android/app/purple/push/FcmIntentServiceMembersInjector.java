package com.raltalor.purple.android.app.purple.push;

/**
 * Sets the injected push manager of {@link FcmIntentService}.
 */
public final class FcmIntentServiceMembersInjector {

    private FcmIntentServiceMembersInjector() {
    }

    /**
     * Assigns the field directly, so it must run before the service uses pushManager.
     */
    public static void injectService(FcmIntentService instance, PushManagerImpl pushManager) {
        instance.pushManager = pushManager;
    }
}
