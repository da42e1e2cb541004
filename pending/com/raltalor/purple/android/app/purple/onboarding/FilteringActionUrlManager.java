package com.raltalor.purple.android.app.purple.onboarding;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;

import java.util.Map;

import kotlin.z.d.l_2;

/**
 * Wraps an ActionUrlManager so onboarding pages cannot trigger actions, while handler registration
 * is delegated.
 */
public final class FilteringActionUrlManager implements ActionUrlManager {
    public static final Companion companion = new Companion(null);
    private final ActionUrlManager actionUrlManager;

    @Override
    public boolean handleActionUrl(String actionUrl, Map<String, String> map) {
        l_2.e(actionUrl, "actionUrl");
        l_2.e(map, "parameters");
        companion.a().a(new FilteredActionUrlMessage(actionUrl));
        // Always reports the url as handled, so no fallback processing occurs.
        return true;
    }

    @Override
    public void addActionUrlHandler(ActionUrlHandler actionUrlHandler) {
        this.actionUrlManager.addActionUrlHandler(actionUrlHandler);
    }

    @Override
    public boolean handleActionUrl(String actionUrl) {
        // Delegates to the interface default, which is expected to end in the filtering
        // two-argument form.
        return ActionUrlManager.super.handleActionUrl(actionUrl);
    }

    @Override
    public void removeActionUrlHandler(ActionUrlHandler actionUrlHandler) {
        this.actionUrlManager.removeActionUrlHandler(actionUrlHandler);
    }

    public static final class Companion extends m.c {
        private Companion() {
            super();
        }

        public Companion(kotlin.z.d.g_2 marker) {
            this();
        }
    }

    public FilteringActionUrlManager(ActionUrlManager actionUrlManager) {
        l_2.e(actionUrlManager, "actionUrlManager");
        this.actionUrlManager = actionUrlManager;
    }
}
