/*
 * Gives presenter fragments one object through which they reach the services injected for the
 * activity, plus a few actions on the activity itself. Each getter either returns a constructor
 * argument or reads applicationComponents at call time. The getter names come from
 * PresenterContext, and the return types tell what each hands out: for example, getNavigator
 * returns the ByteCache and getPushManager the MetadataProvider. addListener, getPresenterPlugin
 * and close go through the stored PurplePresenterActivity, either reading its current intent or
 * finishing it.
 */
package com.raltalor.purple.android.app.purple.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter2.ContentCatalog;
import com.raltalor.purple.android.presenter2.PresenterContext;
import com.raltalor.purple.android.presenter2.PresenterPluginBase;
import com.raltalor.purple.android.presenter2.TrackingRegistry;

/**
 * The services a presenter fragment reaches through the {@link PurplePresenterActivity}: the app's
 * scoped managers, the kiosk components and the presenter plugin the activity was opened with.
 */
public class PurplePresenterContext implements PresenterContext {

    private final PurplePresenterActivity activity;

    private final ActionUrlManager actionUrlManager;

    /**
     * Holds AppSettings despite the name, and getConfig returns it as given.
     */
    private final AppSettings config;

    private final TrackingRegistry trackingRegistry;

    private final ByteCache byteCache;

    private final ContentCatalog contentCatalog;

    /**
     * Source of the kiosk-level services. The getters that read from it do so on every call rather
     * than caching, so they return whatever it holds at that moment.
     */
    private final ApplicationComponents applicationComponents;

    private final MetadataProvider metadataProvider;

    private final PluginRegistry pluginRegistry;

    /**
     * Every dependency is stored as passed, with no null checks.
     */
    public PurplePresenterContext(final PurplePresenterActivity activity, final ActionUrlManager actionUrlManager,
                                  final AppSettings config, final TrackingRegistry trackingRegistry,
                                  final ByteCache byteCache, final ContentCatalog contentCatalog,
                                  final ApplicationComponents applicationComponents,
                                  final MetadataProvider metadataProvider, final PluginRegistry pluginRegistry) {
        this.activity = activity;
        this.actionUrlManager = actionUrlManager;
        this.config = config;
        this.trackingRegistry = trackingRegistry;
        this.byteCache = byteCache;
        this.contentCatalog = contentCatalog;
        this.applicationComponents = applicationComponents;
        this.metadataProvider = metadataProvider;
        this.pluginRegistry = pluginRegistry;
    }

    @Override
    public IssueActionsHost getAccountState() {
        // Looked up in applicationComponents on each call, not stored here.
        return applicationComponents.getIssueActionsHost();
    }

    @Override
    public ActionUrlManager getActionUrlManager() {
        return actionUrlManager;
    }

    @Override
    public BillingClient getDataStore() {
        return applicationComponents.getBillingClient();
    }

    @Override
    public AppSettings getConfig() {
        return config;
    }

    @Override
    public ApplicationComponents getKioskState() {
        // Returns the whole component set from which the other kiosk getters read.
        return applicationComponents;
    }

    @Override
    public IssueStore getCatalog() {
        return applicationComponents.getIssueStore();
    }

    @Override
    public PageStateRepository getSettings() {
        return applicationComponents.getPageStateRepository();
    }

    @Override
    public ByteCache getNavigator() {
        // Returns the ByteCache under the getNavigator name declared by the interface.
        return byteCache;
    }

    @NonNull
    @Override
    public MetadataProvider getPushManager() {
        // Declared @NonNull, so the constructor's metadataProvider argument must not be null.
        return metadataProvider;
    }

    @Nullable
    @Override
    public TrackingRegistry getTrackingRegistry() {
        return trackingRegistry;
    }

    /**
     * Opens the given bookmark in the activity.
     */
    @Override
    public void addListener(final PageState pageState) {
        // Delegates to the activity, which copies its intent, adds the bookmark as EXTRA_BOOKMARK
        // and delivers the copy through onNewIntent.
        activity.addConfigListener(pageState);
    }

    @Override
    public AppMenuController getMenuFactory() {
        return applicationComponents.getAppMenuController();
    }

    @Override
    public PluginRegistry getPluginManager() {
        return pluginRegistry;
    }

    /**
     * The plugin named by the activity's EXTRA_CONTENT_PRESENTER, or the default template presenter.
     */
    @Override
    public PresenterPluginBase getPresenterPlugin() {
        // Reads the activity's current intent on every call, so once onNewIntent has replaced it
        // the result follows the new extra. The catalog may return null when no plugin matches.
        return contentCatalog.getItem(activity.getIntent().getStringExtra(PurplePresenterActivity.EXTRA_CONTENT_PRESENTER));
    }

    /**
     * Closes the presenter by finishing its activity.
     */
    @Override
    public void close() {
        // Only finish() is called here, so no transition is applied, unlike the last back press in
        // the activity.
        activity.finish();
    }
}
