package com.raltalor.purple.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.exceptions.PermissionException;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.plugin.PluginRegistry;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds app-wide services as lazy providers. Every provider begins as a NullProvider placeholder
 * until a setter replaces it, and the getters resolve the provider each time they are called.
 */
public abstract class ApplicationComponents {
    private static final Logger logger = LoggerFactory.getLogger(ApplicationComponents.class);
    protected Class<? extends Activity> activityClass;
    protected k.a.a<ActionUrlManager> actionUrlManager;
    protected k.a.a<AppInitializer> appInitializer;
    protected k.a.a<AppMenuController> appMenuController;
    protected k.a.a<AppSettings> appSettings;
    protected final Application application;
    protected k.a.a<BooleanStoreAttachable> booleanStoreAttachable;
    protected k.a.a<ByteCache> byteCache;
    protected k.a.a<ConnectivityMonitor> connectivityMonitor;
    protected k.a.a<ConsentManagementPlatform> consentManagementPlatform;
    /**
     * These two fields start with a placeholder at declaration; the constructor then sets the
     * rest.
     */
    protected k.a.a<ContentManager> contentManager = NullProvider.create();
    protected k.a.a<FileWatcher> fileWatcher;
    protected k.a.a<FontManager> fontManager;
    protected k.a.a<IssueListener> issueListener = NullProvider.create();
    protected k.a.a<MenuItemsHolder> menuItemsHolder;
    protected k.a.a<MetadataProvider> metadataProvider;
    protected k.a.a<PageStateRepository> pageStateRepository;
    protected k.a.a<PluginRegistry> pluginRegistry;
    protected k.a.a<SettingsStore> settings;
    protected k.a.a<StringResolver> stringResolver;
    protected k.a.a<ViewStateSource> viewStateSource;

    public interface Callback {
        void onFailure(Exception exc);

        void onSuccess();
    }

    public abstract k.a.a<KioskRepository> getKioskRepositoryProvider();

    public abstract Collection<i.a.b.e.a> getNotices();

    public abstract Map<String, String> getStringMap();

    public void setPushManagerProvider(k.a.a<PushManager> provider) {
    }

    /**
     * Each provider the constructor does not set explicitly would otherwise be null, so every
     * getter could dereference null before its setter has run.
     */
    protected ApplicationComponents(Application app) {
        // Its result is discarded, so this call has no effect on any field.
        NullProvider.create();
        this.settings = NullProvider.create();
        this.viewStateSource = NullProvider.create();
        this.actionUrlManager = NullProvider.create();
        this.appMenuController = NullProvider.create();
        this.pageStateRepository = NullProvider.create();
        this.fontManager = NullProvider.create();
        this.appInitializer = NullProvider.create();
        this.booleanStoreAttachable = NullProvider.create();
        this.menuItemsHolder = NullProvider.create();
        this.fileWatcher = NullProvider.create();
        this.metadataProvider = NullProvider.create();
        this.connectivityMonitor = NullProvider.create();
        this.stringResolver = NullProvider.create();
        this.byteCache = NullProvider.create();
        this.appSettings = NullProvider.create();
        this.consentManagementPlatform = NullProvider.create();
        this.pluginRegistry = NullProvider.create();
        this.application = app;
        DefaultIssueListener listener = new DefaultIssueListener();
        // The issue listener starts as a fixed DefaultIssueListener rather than a placeholder, so
        // getIssueListener works before setIssueListener is called.
        this.issueListener = new DelegatingProvider(listener);
    }

    public void onInitialize() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Never throws: any read or parse failure is logged and an empty list is returned.
     */
    protected static List<i.a.b.e.a> loadNotices(Resources resources, int rawId) {
        try {
            InputStream in = resources.openRawResource(rawId);
            try {
                // The stream is closed on both paths. If closing fails after an error, that
                // failure is attached as suppressed so the original error is still the one thrown.
                List<i.a.b.e.a> notices = i.a.b.b.a(in).b();
                if (in == null) {
                    return notices;
                }
                in.close();
                return notices;
            } catch (Throwable error) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
        } catch (Exception e) {
            logger.error("Error loading notices: {}", e, e);
            return Collections.emptyList();
        }
    }

    public Class<? extends Activity> getActivityClass() {
        return this.activityClass;
    }

    public ContentManager getContentManager() {
        // Calls get on whatever provider is current; until the matching setter runs, this comes
        // from the placeholder.
        return this.contentManager.get();
    }

    public FontManager getFontManager() {
        return this.fontManager.get();
    }

    public MetadataProvider getMetadataProvider() {
        return this.metadataProvider.get();
    }

    public StringResolver getStringResolver() {
        return this.stringResolver.get();
    }

    public PluginRegistry getPluginRegistry() {
        return this.pluginRegistry.get();
    }

    public SettingsStore getSettings() {
        return this.settings.get();
    }

    public ByteCache getByteCache() {
        return this.byteCache.get();
    }

    public IssueListener getIssueListener() {
        return this.issueListener.get();
    }

    public MenuItemsHolder getMenuItemsHolder() {
        return this.menuItemsHolder.get();
    }

    public ConsentManagementPlatform getConsentManagementPlatform() {
        return this.consentManagementPlatform.get();
    }

    public ConnectivityMonitor getConnectivityMonitor() {
        return this.connectivityMonitor.get();
    }

    public AppMenuController getAppMenuController() {
        return this.appMenuController.get();
    }

    public PageStateRepository getPageStateRepository() {
        return this.pageStateRepository.get();
    }

    public ViewStateSource getViewStateSource() {
        return this.viewStateSource.get();
    }

    public ActionUrlManager getActionUrlManager() {
        return this.actionUrlManager.get();
    }

    public FileWatcher getFileWatcher() {
        return this.fileWatcher.get();
    }

    public AppInitializer getAppInitializer() {
        return this.appInitializer.get();
    }

    public AppSettings getAppSettings() {
        return this.appSettings.get();
    }

    public void notifySuccess(Callback callback) {
        callback.onSuccess();
    }

    public void checkPermissions() throws PermissionException {
    }

    public void setActivityClass(Class<? extends Activity> cls) {
        this.activityClass = cls;
    }

    /**
     * Setters only replace the provider; getter calls made earlier keep the instance they already
     * obtained.
     */
    public void setContentManager(k.a.a<ContentManager> provider) {
        this.contentManager = provider;
    }

    public void setIssueListener(k.a.a<IssueListener> provider) {
        this.issueListener = provider;
    }

    public void setByteCache(k.a.a<ByteCache> provider) {
        this.byteCache = provider;
    }

    public void setSettings(k.a.a<SettingsStore> provider) {
        this.settings = provider;
    }

    public void setActionUrlManager(k.a.a<ActionUrlManager> provider) {
        this.actionUrlManager = provider;
    }

    public void setMetadataProvider(k.a.a<MetadataProvider> provider) {
        this.metadataProvider = provider;
    }

    public void setPluginRegistry(k.a.a<PluginRegistry> provider) {
        this.pluginRegistry = provider;
    }

    public void setAppMenuController(k.a.a<AppMenuController> provider) {
        this.appMenuController = provider;
    }

    public void setPageStateRepository(k.a.a<PageStateRepository> provider) {
        this.pageStateRepository = provider;
    }

    public void setFontManager(k.a.a<FontManager> provider) {
        this.fontManager = provider;
    }

    public void setStringResolver(k.a.a<StringResolver> provider) {
        this.stringResolver = provider;
    }

    public void setConsentManagementPlatform(k.a.a<ConsentManagementPlatform> provider) {
        this.consentManagementPlatform = provider;
    }

    public void setConnectivityMonitor(k.a.a<ConnectivityMonitor> provider) {
        this.connectivityMonitor = provider;
    }

    public void setAppSettings(k.a.a<AppSettings> provider) {
        this.appSettings = provider;
    }

    public void setAppInitializer(k.a.a<AppInitializer> provider) {
        this.appInitializer = provider;
    }

    public void setFileWatcher(k.a.a<FileWatcher> provider) {
        this.fileWatcher = provider;
    }

    public void setBooleanStoreAttachable(k.a.a<BooleanStoreAttachable> provider) {
        this.booleanStoreAttachable = provider;
    }

    public void setMenuItemsHolder(k.a.a<MenuItemsHolder> provider) {
        this.menuItemsHolder = provider;
    }

    public void setViewStateSource(k.a.a<ViewStateSource> provider) {
        this.viewStateSource = provider;
    }

    public abstract BillingClient getBillingClient();

    public abstract Class<? extends KioskFragment> getKioskFragmentClass();

    public abstract PurchaseStore getPurchaseStoreComponent();

    public abstract EntitlementManager getEntitlementManager();

    public abstract IssueActionsHost getIssueActionsHost();

    public abstract IssueApi getIssueApi();

    public abstract IssueController getIssueController();

    public abstract IssueStore getIssueStore();

    public abstract SubscriptionCodeSource getSubscriptionCodeSource();

    public abstract String getVersionName();

    public abstract boolean navigateTo(String str, Bundle bundle, TransitionType transitionType);

    public abstract boolean openFragments(List<String> list, Bundle bundle, TransitionType transitionType);

    public abstract void showFragment(Fragment fragment);
}
