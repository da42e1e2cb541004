/*
 * Adapts a PresenterActivity's PresenterContext into the provider methods that this package's
 * Dagger factories, such as ActionUrlManagerFactory, call. The context is read once at
 * construction, and most getters then return one of its members; only getActionUrlManager and
 * getReaderSettings reject null. Issue ids come from the intent of the Activity passed in, and the
 * issue service and controller from an ApplicationComponents argument, so those methods need their
 * inputs supplied by the caller.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;
import android.content.Intent;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdExtensionsKt;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter2.PresenterActivity;
import com.raltalor.purple.android.presenter2.PresenterContext;
import com.raltalor.purple.android.presenter2.TrackingRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PresenterDependencies {

    /**
     * The {@link PresenterContext} the dependencies are taken from.
     */
    private final PresenterContext presenterContext;

    /**
     * Construct with the given {@link PresenterActivity}.
     *
     * @param presenterActivity The {@link PresenterActivity}.
     */
    public PresenterDependencies(PresenterActivity presenterActivity) {
        // The field keeps the context returned at construction; getPresenterContext is not called
        // on the activity again.
        presenterContext = presenterActivity.getPresenterContext();
    }

    public ActionUrlManager getActionUrlManager() {
        // Throws NullPointerException here when the context has no ActionUrlManager, before the
        // factory's own check.
        return Objects.requireNonNull(presenterContext.getActionUrlManager());
    }

    public AppMenuController getAppMenuManager() {
        // Returned unchecked; a null is caught only by AppMenuManagerFactory.
        return presenterContext.getMenuFactory();
    }

    public PageStateRepository getReaderSettings() {
        // Same null rule as getActionUrlManager: a missing settings repository throws here.
        return Objects.requireNonNull(presenterContext.getSettings());
    }

    public AppSettings getConfigurationManager() {
        return presenterContext.getConfig();
    }

    /**
     * Reads from the given ApplicationComponents, not from the stored context; getKioskContext
     * returns one that can be passed here.
     */
    public IssueApi getDownloadableIssueService(ApplicationComponents kioskContext) {
        return kioskContext.getIssueApi();
    }

    /**
     * Prefers EXTRA_INITIAL_ISSUE_ID and falls back to the first entry of EXTRA_ISSUE_IDS; for
     * example, no initial id and ids ["a", "b"] picks "a", which is then passed through
     * ContentIdExtensionsKt.getIssueId.
     */
    public String getInitialIssueId(Activity activity) {
        Intent intent = activity.getIntent();
        String id = intent.getStringExtra("EXTRA_INITIAL_ISSUE_ID");
        if (id == null) {
            ArrayList<String> ids = intent.getStringArrayListExtra("EXTRA_ISSUE_IDS");
            if (ids != null) {
                // An empty list leaves id null, so the method returns null instead of failing on
                // get(0).
                id = ids.isEmpty() ? null : ids.get(0);
            }
        }
        if (id != null) {
            return ContentIdExtensionsKt.getIssueId(id);
        }
        return null;
    }

    public IssueController getIssueCleanupManager(ApplicationComponents kioskContext) {
        return kioskContext.getIssueController();
    }

    public IssueStore getIssueContentManager() {
        return presenterContext.getCatalog();
    }

    public List<String> getIssueIds(Activity activity) {
        Intent intent = activity.getIntent();
        List<String> ids = intent.getStringArrayListExtra("EXTRA_ISSUE_IDS");
        if (ids == null) {
            // A missing extra gives an immutable empty list instead of null, so callers can
            // iterate without a check.
            ids = Collections.emptyList();
        }
        return ids;
    }

    public ApplicationComponents getKioskContext() {
        return presenterContext.getKioskState();
    }

    public IssueActionsHost getKioskManager() {
        return presenterContext.getAccountState();
    }

    public BillingClient getKioskPurchasesManager() {
        return presenterContext.getDataStore();
    }

    public MetadataProvider getMetadataManager() {
        return presenterContext.getPushManager();
    }

    public PluginRegistry getDownloadManager() {
        return presenterContext.getPluginManager();
    }

    public PresenterContext getPresenterContext() {
        return presenterContext;
    }

    public TrackingRegistry getTrackingService() {
        return presenterContext.getTrackingRegistry();
    }

    public ByteCache getSoftBookmarkManager() {
        return presenterContext.getNavigator();
    }
}
