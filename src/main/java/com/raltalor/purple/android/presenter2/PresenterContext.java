/*
 * Contract for the shared services a presenter fragment obtains from its host activity. It
 * consists mostly of getters for application-wide objects, plus a way to register a PageState
 * listener and to close.
 */
package com.raltalor.purple.android.presenter2;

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

public interface PresenterContext {

    IssueActionsHost getAccountState();

    ActionUrlManager getActionUrlManager();

    BillingClient getDataStore();

    AppSettings getConfig();

    ApplicationComponents getKioskState();

    IssueStore getCatalog();

    PageStateRepository getSettings();

    ByteCache getNavigator();

    /**
     * Declared non-null, so callers may use the result without checking.
     */
    @NonNull
    MetadataProvider getPushManager();

    /**
     * May return null, so callers must check before registering tracking events or screens.
     */
    @Nullable
    TrackingRegistry getTrackingRegistry();

    void addListener(PageState fragmentStackListener);

    AppMenuController getMenuFactory();

    PluginRegistry getPluginManager();

    PresenterPluginBase getPresenterPlugin();

    void close();

}
