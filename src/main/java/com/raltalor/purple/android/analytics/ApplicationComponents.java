/*
 * Holds the app-wide collaborators that kiosk screens reach through KioskActivityHost, each kept
 * behind a javax.inject.Provider so the instance is looked up on every getter call rather than at
 * construction. Each provider field starts as NullProvider.create(), except issueListener, which
 * the constructor points at a DelegatingProvider wrapping a new DefaultIssueListener. The setters
 * then swap in real providers, so a getter called before its setter returns whatever that
 * NullProvider yields. Subclasses supply the billing, entitlement, issue and navigation pieces
 * through the abstract methods, and can build their licence notices with loadNotices.
 */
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
import com.raltalor.purple.android.app.purple.web.DynamicResourceHandler;
import com.raltalor.purple.android.app.purple.web.RequestInterceptor;
import com.raltalor.purple.android.app.tracking.TrackingManager;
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

public abstract class ApplicationComponents {
    /**
     * Used only by loadNotices, to report a resource that could not be read or parsed.
     */
    private static final Logger logger = LoggerFactory.getLogger(ApplicationComponents.class);
    /**
     * Stays null until setActivityClass is called; getActivityClass hands it back as stored.
     */
    protected Class<? extends Activity> activityClass;
    protected javax.inject.Provider<ActionUrlManager> actionUrlManager;
    protected javax.inject.Provider<AppInitializer> appInitializer;
    protected javax.inject.Provider<AppMenuController> appMenuController;
    protected javax.inject.Provider<AppSettings> appSettings;
    /**
     * The only final field: set once by the constructor and never reassigned.
     */
    protected final Application application;
    protected javax.inject.Provider<BooleanStoreAttachable> booleanStoreAttachable;
    protected javax.inject.Provider<ByteCache> byteCache;
    protected javax.inject.Provider<ConnectivityMonitor> connectivityMonitor;
    protected javax.inject.Provider<ConsentManagementPlatform> consentManagementPlatform;
    /**
     * These three get their NullProvider default at the declaration rather than in the
     * constructor; issueListener's default is overwritten again by the constructor body, which
     * runs after field initializers.
     */
    protected javax.inject.Provider<ContentManager> contentManager = NullProvider.create();
    protected javax.inject.Provider<FileWatcher> fileWatcher;
    protected javax.inject.Provider<FontManager> fontManager;
    protected javax.inject.Provider<IssueListener> issueListener = NullProvider.create();
    protected javax.inject.Provider<TrackingManager> trackingManager = NullProvider.create();
    protected javax.inject.Provider<MenuItemsHolder> menuItemsHolder;
    protected javax.inject.Provider<MetadataProvider> metadataProvider;
    protected javax.inject.Provider<PageStateRepository> pageStateRepository;
    protected javax.inject.Provider<PluginRegistry> pluginRegistry;
    protected javax.inject.Provider<SettingsStore> settings;
    protected javax.inject.Provider<StringResolver> stringResolver;
    protected javax.inject.Provider<ViewStateSource> viewStateSource;

    /**
     * Outcome hook passed to asynchronous operations; within this class only notifySuccess invokes
     * it, and only its onSuccess method.
     */
    public interface Callback {
        void onFailure(Exception exc);

        void onSuccess();
    }

    /**
     * Returns a provider rather than an instance, so each caller decides when to resolve the
     * repository.
     */
    public abstract javax.inject.Provider<KioskRepository> getKioskRepositoryProvider();

    public abstract Collection<de.psdev.licensesdialog.model.Notice> getNotices();

    public abstract Map<String, String> getStringMap();

    /**
     * Empty in this class, so the provider passed in is dropped unless a subclass overrides this
     * method.
     */
    public void setPushManagerProvider(javax.inject.Provider<PushManager> provider) {
    }

    /**
     * None of these assignments reads another field, so their order is free; what matters is that
     * the issue listener is set here, after the field initializer, so the DefaultIssueListener
     * wins.
     */
    protected ApplicationComponents(Application app) {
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
        // From here on getIssueListener returns this same DefaultIssueListener on every call,
        // until setIssueListener installs another provider.
        DefaultIssueListener listener = new DefaultIssueListener();
        this.issueListener = new DelegatingProvider(listener);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onInitialize() {
    }

    /**
     * Empty here; a subclass overrides it if it wants activity results routed through the
     * components object.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Parses a licenses-dialog notices XML stored as a raw resource. Every Exception raised while
     * opening, parsing or closing is logged and turned into an empty list, so callers never have
     * to handle a failure. For example, an unknown rawId makes openRawResource throw
     * Resources.NotFoundException, and the method returns an empty list.
     */
    protected static List<de.psdev.licensesdialog.model.Notice> loadNotices(Resources resources, int rawId) {
        try {
            InputStream in = resources.openRawResource(rawId);
            try {
                // On success the stream is closed before the parsed list is returned.
                List<de.psdev.licensesdialog.model.Notice> notices = de.psdev.licensesdialog.NoticesXmlParser.parse(in).getNotices();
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
            // The exception is passed twice: the first fills the {} placeholder with its text, and
            // the trailing one makes SLF4J log the stack trace.
            logger.error("Error loading notices: {}", e, e);
            return Collections.emptyList();
        }
    }

    public Class<? extends Activity> getActivityClass() {
        return this.activityClass;
    }

    /**
     * Each getter calls get() on its provider at call time, so a provider replaced by a setter is
     * seen on the very next call.
     */
    public ContentManager getContentManager() {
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

    public TrackingManager getTrackingManager() {
        return this.trackingManager.get();
    }

    /** Serves the app's resource:// URLs (fonts and dynamic resources) to web views. */
    public RequestInterceptor getRequestInterceptor() {
        // Builds a new interceptor and handler on each call, using the font manager resolved at
        // that moment.
        return new RequestInterceptor(new DynamicResourceHandler(getFontManager()));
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

    /**
     * Runs the callback synchronously on the caller's thread; a null callback throws
     * NullPointerException.
     */
    public void notifySuccess(Callback callback) {
        callback.onSuccess();
    }

    /**
     * Never throws in this class; a subclass can override it to raise PermissionException when
     * requirements are not met.
     */
    public void checkPermissions() throws PermissionException {
    }

    /**
     * Stores the class as given; null is accepted and simply returned later by getActivityClass.
     */
    public void setActivityClass(Class<? extends Activity> cls) {
        this.activityClass = cls;
    }

    /**
     * Setters replace the provider wholesale; passing null makes the matching getter throw
     * NullPointerException on its next call, because it calls get() on the field.
     */
    public void setContentManager(javax.inject.Provider<ContentManager> provider) {
        this.contentManager = provider;
    }

    public void setTrackingManager(javax.inject.Provider<TrackingManager> provider) {
        this.trackingManager = provider;
    }

    public void setIssueListener(javax.inject.Provider<IssueListener> provider) {
        this.issueListener = provider;
    }

    public void setByteCache(javax.inject.Provider<ByteCache> provider) {
        this.byteCache = provider;
    }

    public void setSettings(javax.inject.Provider<SettingsStore> provider) {
        this.settings = provider;
    }

    public void setActionUrlManager(javax.inject.Provider<ActionUrlManager> provider) {
        this.actionUrlManager = provider;
    }

    public void setMetadataProvider(javax.inject.Provider<MetadataProvider> provider) {
        this.metadataProvider = provider;
    }

    public void setPluginRegistry(javax.inject.Provider<PluginRegistry> provider) {
        this.pluginRegistry = provider;
    }

    public void setAppMenuController(javax.inject.Provider<AppMenuController> provider) {
        this.appMenuController = provider;
    }

    public void setPageStateRepository(javax.inject.Provider<PageStateRepository> provider) {
        this.pageStateRepository = provider;
    }

    public void setFontManager(javax.inject.Provider<FontManager> provider) {
        this.fontManager = provider;
    }

    public void setStringResolver(javax.inject.Provider<StringResolver> provider) {
        this.stringResolver = provider;
    }

    public void setConsentManagementPlatform(javax.inject.Provider<ConsentManagementPlatform> provider) {
        this.consentManagementPlatform = provider;
    }

    public void setConnectivityMonitor(javax.inject.Provider<ConnectivityMonitor> provider) {
        this.connectivityMonitor = provider;
    }

    public void setAppSettings(javax.inject.Provider<AppSettings> provider) {
        this.appSettings = provider;
    }

    public void setAppInitializer(javax.inject.Provider<AppInitializer> provider) {
        this.appInitializer = provider;
    }

    public void setFileWatcher(javax.inject.Provider<FileWatcher> provider) {
        this.fileWatcher = provider;
    }

    /**
     * This class has no getter for this provider; subclasses read the protected field directly.
     */
    public void setBooleanStoreAttachable(javax.inject.Provider<BooleanStoreAttachable> provider) {
        this.booleanStoreAttachable = provider;
    }

    public void setMenuItemsHolder(javax.inject.Provider<MenuItemsHolder> provider) {
        this.menuItemsHolder = provider;
    }

    public void setViewStateSource(javax.inject.Provider<ViewStateSource> provider) {
        this.viewStateSource = provider;
    }

    /**
     * Every concrete subclass must supply these billing, purchase, entitlement and issue
     * components, since this class gives no default for any of them.
     */
    public abstract BillingClient getBillingClient();

    /**
     * Returns a class rather than an instance, so the caller creates the fragment itself.
     */
    public abstract Class<? extends KioskFragment> getKioskFragmentClass();

    public abstract PurchaseStore getPurchaseStoreComponent();

    public abstract EntitlementManager getEntitlementManager();

    public abstract IssueActionsHost getIssueActionsHost();

    public abstract IssueApi getIssueApi();

    public abstract IssueController getIssueController();

    public abstract IssueStore getIssueStore();

    public abstract SubscriptionCodeSource getSubscriptionCodeSource();

    public abstract String getVersionName();

    /**
     * Both navigation methods take a Bundle of arguments and a TransitionType and report a boolean
     * whose meaning is set by the subclass.
     */
    public abstract boolean navigateTo(String str, Bundle bundle, TransitionType transitionType);

    public abstract boolean openFragments(List<String> list, Bundle bundle, TransitionType transitionType);

    public abstract void showFragment(Fragment fragment);
}
