/*
 * ActionUrlManager wrapper that stops action urls from the onboarding page. The two-argument
 * handleActionUrl logs a warning and reports the url as handled without passing it on. Adding and
 * removing handlers goes straight through to the wrapped manager, so registrations still reach it.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FilteringActionUrlManager implements ActionUrlManager {
    public static final Companion companion = new Companion(null);
    private final ActionUrlManager actionUrlManager;

    @Override
    public boolean handleActionUrl(String actionUrl, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(actionUrl, "actionUrl");
        Intrinsics.checkNotNullParameter(map, "parameters");
        // Neither the url nor the parameters reach the wrapped manager here; the checks above only
        // reject null arguments.
        companion.getLogger().warn(new FilteredActionUrlMessage(actionUrl));
        // true marks the url as handled even though no handler ran.
        return true;
    }

    @Override
    public void addActionUrlHandler(ActionUrlHandler actionUrlHandler) {
        this.actionUrlManager.addActionUrlHandler(actionUrlHandler);
    }

    @Override
    public boolean handleActionUrl(String actionUrl) {
        // Uses the interface's default implementation, not the wrapped manager's.
        return ActionUrlManager.super.handleActionUrl(actionUrl);
    }

    @Override
    public void removeActionUrlHandler(ActionUrlHandler actionUrlHandler) {
        this.actionUrlManager.removeActionUrlHandler(actionUrlHandler);
    }

    /**
     * Holds the shared logger that handleActionUrl writes its warnings to.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
            super();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public FilteringActionUrlManager(ActionUrlManager actionUrlManager) {
        Intrinsics.checkNotNullParameter(actionUrlManager, "actionUrlManager");
        this.actionUrlManager = actionUrlManager;
    }
}
