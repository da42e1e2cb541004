/*
 * Extends WebView so that page JavaScript can reach a fixed set of Java bridge objects registered
 * under names such as _app, _content and _tracking. Clients installed by callers are routed into
 * forwarding wrappers that stay in place. initialize must run first, because the lifecycle,
 * display-mode and action-URL methods dereference bridge fields that stay null until it has run.
 * After each finished page, onPageFinished loads a raw-resource script off the main thread and
 * evaluates it in the page. suspendInterfaces, close and destroy release the bridges, notify
 * Closable listeners and unregister the names.
 */
package com.raltalor.purple.android.app.purple.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.audio.MediaJavaScriptInterface;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.purple.RawResources;
import com.raltalor.purple.android.app.purple.web.app.AppJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.app.LifecycleEventType;
import com.raltalor.purple.android.app.purple.web.displaymode.DisplayModeJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.bookmark.BookmarkJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.catalog.CatalogJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.consent.ConsentJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.content.BaseContentJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.content.OnlineFirstIssueLoader;
import com.raltalor.purple.android.app.purple.web.content.PurchasedIssueLoader;
import com.raltalor.purple.android.app.purple.web.entitlement.EntitlementJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.issuestate.StorefrontJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.javascript.TrackingJavascriptBridge;
import com.raltalor.purple.android.app.purple.web.metadata.MetadataJavascriptInterface;
import com.raltalor.purple.android.app.purple.web.print.PrintBridge;
import com.raltalor.purple.android.app.purple.web.share.ShareJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.state.StateBridge;
import com.raltalor.purple.android.app.purple.web.store.StoreJavaScriptInterface;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.h.util.WebViewExtensionsKt;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurpleWebView extends WebView implements Closable {
    private static final Logger LOG = LoggerFactory.getLogger(PurpleWebView.class);
    private ActionUrlManager actionUrlManager;
    private DisplayModeJavaScriptInterface appBrowserInterface;
    private AppJavaScriptInterface appJavaScriptInterface;
    private BookmarkJavaScriptInterface bookmarkInterface;
    private CatalogJavaScriptInterface catalogInterface;
    /**
     * Created during field initialization with this view. initialize installs it through
     * super.setWebChromeClient, and the overridden setWebChromeClient only swaps the delegate
     * inside it.
     */
    private final ForwardingWebChromeClient chromeClientWrapper = new ForwardingWebChromeClient(this);
    private ConsentJavaScriptInterface consentInterface;
    private BaseContentJavaScriptInterface contentInterface;
    private EntitlementJavaScriptInterface entitlementInterface;
    /**
     * A CopyOnWriteArraySet, so the same Closable is held only once, and an add or remove during
     * iteration cannot throw ConcurrentModificationException.
     */
    private final Set<Closable> listeners = new CopyOnWriteArraySet();
    private MediaJavaScriptInterface mediaInterface;
    private MetadataJavascriptInterface metadataInterface;
    /**
     * Field initializers run after the WebView constructor, so getContext already returns the
     * constructor's context here.
     */
    private final ScriptLoader scriptLoader = new ScriptLoader(getContext());
    private PrintBridge printInterface;
    private PurpleJavaScriptInterface purpleInterface;
    private ShareJavaScriptInterface shareInterface;
    private StateBridge stateInterface;
    private StoreJavaScriptInterface storeInterface;
    private StorefrontJavaScriptInterface storefrontInterface;
    private TrackingJavascriptBridge trackingInterface;
    /**
     * Declared after scriptLoader so the loader passed in is already constructed; moving this
     * field above it would pass null.
     */
    private final ForwardingWebViewClient viewClientWrapper = new ForwardingWebViewClient(this, this.scriptLoader);

    public PurpleWebView(Context context) {
        super(context);
    }

    public PurpleWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PurpleWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Builds each bridge with this view and its dependencies from applicationComponents, keeps it
     * in a field for the later dispose and shutdown calls, and registers it under its JavaScript
     * name. Only initialize calls this, and it does so after storing actionUrlManager, because the
     * _app bridge reads that field here.
     */
    private void setUpInterfaces(ApplicationComponents applicationComponents) {
        ConnectivityMonitor connectivityMonitor = applicationComponents.getConnectivityMonitor();
        BillingClient billingClient = applicationComponents.getBillingClient();
        SubscriptionCodeSource subscriptionCodeSource = applicationComponents.getSubscriptionCodeSource();
        AppSettings appSettings = applicationComponents.getAppSettings();
        IssueActionsHost issueActionsHost = applicationComponents.getIssueActionsHost();
        IssueStore issueStore = applicationComponents.getIssueStore();
        EntitlementManager entitlementManager = applicationComponents.getEntitlementManager();
        // applyDisplayMode later writes the display mode, title bar, controls and status bar flags
        // to this object.
        DisplayModeJavaScriptInterface displayModeJavaScriptInterface = new DisplayModeJavaScriptInterface(this);
        this.appBrowserInterface = displayModeJavaScriptInterface;
        addJavascriptInterface(displayModeJavaScriptInterface, "_appBrowser");
        // Receives this.actionUrlManager, which initialize has just set. The _consent bridge below
        // takes its manager from applicationComponents directly.
        AppJavaScriptInterface newAppJavaScriptInterface = new AppJavaScriptInterface(this, connectivityMonitor, this.actionUrlManager, false);
        this.appJavaScriptInterface = newAppJavaScriptInterface;
        addJavascriptInterface(newAppJavaScriptInterface, "_app");
        BookmarkJavaScriptInterface bookmarkJavaScriptInterface = new BookmarkJavaScriptInterface(this, applicationComponents.getPageStateRepository(), applicationComponents.getIssueApi());
        this.bookmarkInterface = bookmarkJavaScriptInterface;
        addJavascriptInterface(bookmarkJavaScriptInterface, "_bookmark");
        ConsentJavaScriptInterface consentJavaScriptInterface = new ConsentJavaScriptInterface(this, applicationComponents.getActionUrlManager(), applicationComponents.getConsentManagementPlatform());
        this.consentInterface = consentJavaScriptInterface;
        addJavascriptInterface(consentJavaScriptInterface, "_consent");
        // Debug builds register _catalog plus an OnlineFirstIssueLoader as _content. Other builds
        // register _storefront plus a PurchasedIssueLoader as _content. Exactly one of
        // catalogInterface and storefrontInterface is therefore set, which is why the teardown
        // methods null-check them.
        if (appSettings.isDebugBuild()) {
            // In debug builds applicationComponents must be a PurpleKioskContext; any other
            // implementation throws ClassCastException here.
            GraphQLCatalogRepository graphQLCatalogRepository = ((PurpleKioskContext) applicationComponents).getCatalogProvider().get();
            CatalogJavaScriptInterface catalogJavaScriptInterface = new CatalogJavaScriptInterface(this, applicationComponents, graphQLCatalogRepository, issueActionsHost, issueStore, billingClient, subscriptionCodeSource, entitlementManager, applicationComponents.getIssueController(), connectivityMonitor, AndroidSchedulers.mainThread());
            this.catalogInterface = catalogJavaScriptInterface;
            addJavascriptInterface(catalogJavaScriptInterface, "_catalog");
            OnlineFirstIssueLoader onlineFirstIssueLoader = new OnlineFirstIssueLoader(this, applicationComponents, applicationComponents.getConnectivityMonitor(), applicationComponents.getIssueApi(), AndroidSchedulers.mainThread());
            this.contentInterface = onlineFirstIssueLoader;
            addJavascriptInterface(onlineFirstIssueLoader, "_content");
        } else {
            KioskRepository kioskRepository = applicationComponents.getKioskRepositoryProvider().get();
            // Outside debug builds the IssueActionsHost must be a KioskPresenter, or this cast
            // throws ClassCastException.
            StorefrontJavaScriptInterface storefrontJavaScriptInterface = new StorefrontJavaScriptInterface(this, applicationComponents, (KioskPresenter) issueActionsHost, billingClient, issueStore, connectivityMonitor, entitlementManager, kioskRepository, applicationComponents.getPurchaseStoreComponent());
            this.storefrontInterface = storefrontJavaScriptInterface;
            addJavascriptInterface(storefrontJavaScriptInterface, "_storefront");
            PurchasedIssueLoader purchasedIssueLoader = new PurchasedIssueLoader(this, applicationComponents, kioskRepository, billingClient);
            this.contentInterface = purchasedIssueLoader;
            addJavascriptInterface(purchasedIssueLoader, "_content");
        }
        EntitlementJavaScriptInterface entitlementJavaScriptInterface = new EntitlementJavaScriptInterface(this, entitlementManager);
        this.entitlementInterface = entitlementJavaScriptInterface;
        addJavascriptInterface(entitlementJavaScriptInterface, "_entitlement");
        MediaJavaScriptInterface mediaJavaScriptInterface = new MediaJavaScriptInterface(this);
        this.mediaInterface = mediaJavaScriptInterface;
        addJavascriptInterface(mediaJavaScriptInterface, "_media");
        MetadataJavascriptInterface metadataJavascriptInterface = new MetadataJavascriptInterface(this, applicationComponents.getMetadataProvider());
        this.metadataInterface = metadataJavascriptInterface;
        addJavascriptInterface(metadataJavascriptInterface, "_metadata");
        PurpleJavaScriptInterface purpleJavaScriptInterface = new PurpleJavaScriptInterface(this);
        this.purpleInterface = purpleJavaScriptInterface;
        addJavascriptInterface(purpleJavaScriptInterface, "_purple");
        PrintBridge printBridge = new PrintBridge(this);
        this.printInterface = printBridge;
        addJavascriptInterface(printBridge, "_print");
        ShareJavaScriptInterface shareJavascriptInterface = new ShareJavaScriptInterface(this);
        this.shareInterface = shareJavascriptInterface;
        addJavascriptInterface(shareJavascriptInterface, "_share");
        StateBridge stateBridge = new StateBridge(this);
        this.stateInterface = stateBridge;
        addJavascriptInterface(stateBridge, "_state");
        StoreJavaScriptInterface storeJavaScriptInterface = new StoreJavaScriptInterface(this, billingClient, subscriptionCodeSource, connectivityMonitor);
        this.storeInterface = storeJavaScriptInterface;
        addJavascriptInterface(storeJavaScriptInterface, "_store");
        TrackingJavascriptBridge trackingJavascriptBridge = new TrackingJavascriptBridge(this, applicationComponents.getTrackingManager());
        this.trackingInterface = trackingJavascriptBridge;
        addJavascriptInterface(trackingJavascriptBridge, "_tracking");
        // The view-client wrapper gets the request interceptor last, after every bridge exists.
        this.viewClientWrapper.setRequestInterceptor(applicationComponents.getRequestInterceptor());
    }

    /**
     * Listeners are called only by close. A Closable added twice is kept once.
     */
    public void addListener(Closable closable) {
        this.listeners.add(closable);
    }

    /**
     * Passes the script string to the evaluateJs extension on this view. onPageFinished calls this
     * on the main thread.
     */
    public void injectScript(String script) {
        WebViewExtensionsKt.evaluateJs(this, script);
    }

    public void initialize(ApplicationComponents applicationComponents) {
        // Uses the super setters because this class's own overrides only replace the delegate
        // inside each wrapper and would never install the wrappers themselves.
        super.setWebViewClient(this.viewClientWrapper);
        super.setWebChromeClient(this.chromeClientWrapper);
        this.actionUrlManager = applicationComponents.getActionUrlManager();
        setUpInterfaces(applicationComponents);
        WebSettings settings = getSettings();
        // JavaScript must be on for the registered bridges, and the script injected in
        // onPageFinished, to run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        // Pages may load file URLs, but a page loaded from a file URL gets neither access to other
        // file URLs nor universal cross-origin access.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // setMixedContentMode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure subresources, as the platform decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Not an override of a WebView method. Each call reads the purple_interface raw resource again
     * on the io scheduler, then evaluates it through injectScript on the main thread, where
     * WebView calls must run. A load failure is only logged, so the page then has no injected
     * script.
     */
    protected void onPageFinished(WebView webView, String url) {
        this.scriptLoader.load(RawResources.purple_interface).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::injectScript, e -> LOG.warn("Cannot inject purple javascript", e));
    }

    /**
     * Calls dispose on the bridge objects held in the fields, skipping null ones. Unlike destroy,
     * it leaves the JavaScript names registered and calls no shutdown.
     */
    public void suspendInterfaces() {
        DisplayModeJavaScriptInterface displayModeJavaScriptInterface = this.appBrowserInterface;
        if (displayModeJavaScriptInterface != null) {
            displayModeJavaScriptInterface.dispose();
        }
        AppJavaScriptInterface appJavaScriptInterface = this.appJavaScriptInterface;
        if (appJavaScriptInterface != null) {
            appJavaScriptInterface.dispose();
        }
        BookmarkJavaScriptInterface bookmarkJavaScriptInterface = this.bookmarkInterface;
        if (bookmarkJavaScriptInterface != null) {
            bookmarkJavaScriptInterface.dispose();
        }
        CatalogJavaScriptInterface catalogJavaScriptInterface = this.catalogInterface;
        if (catalogJavaScriptInterface != null) {
            catalogJavaScriptInterface.dispose();
        }
        ConsentJavaScriptInterface consentJavaScriptInterface = this.consentInterface;
        if (consentJavaScriptInterface != null) {
            consentJavaScriptInterface.dispose();
        }
        BaseContentJavaScriptInterface baseContentJavaScriptInterface = this.contentInterface;
        if (baseContentJavaScriptInterface != null) {
            baseContentJavaScriptInterface.dispose();
        }
        MediaJavaScriptInterface mediaJavaScriptInterface = this.mediaInterface;
        if (mediaJavaScriptInterface != null) {
            mediaJavaScriptInterface.dispose();
        }
        MetadataJavascriptInterface metadataJavascriptInterface = this.metadataInterface;
        if (metadataJavascriptInterface != null) {
            metadataJavascriptInterface.dispose();
        }
        PrintBridge printBridge = this.printInterface;
        if (printBridge != null) {
            printBridge.dispose();
        }
        PurpleJavaScriptInterface purpleJavaScriptInterface = this.purpleInterface;
        if (purpleJavaScriptInterface != null) {
            purpleJavaScriptInterface.dispose();
        }
        ShareJavaScriptInterface shareJavascriptInterface = this.shareInterface;
        if (shareJavascriptInterface != null) {
            shareJavascriptInterface.dispose();
        }
        StateBridge stateBridge = this.stateInterface;
        if (stateBridge != null) {
            stateBridge.dispose();
        }
        StoreJavaScriptInterface storeJavaScriptInterface = this.storeInterface;
        if (storeJavaScriptInterface != null) {
            storeJavaScriptInterface.dispose();
        }
        StorefrontJavaScriptInterface storefrontJavaScriptInterface = this.storefrontInterface;
        if (storefrontJavaScriptInterface != null) {
            storefrontJavaScriptInterface.dispose();
        }
        TrackingJavascriptBridge trackingJavascriptBridge = this.trackingInterface;
        if (trackingJavascriptBridge != null) {
            trackingJavascriptBridge.dispose();
        }
    }

    /**
     * Returns null until initialize or setActionUrlManager has run.
     */
    public ActionUrlManager getActionUrlManager() {
        return this.actionUrlManager;
    }

    /**
     * Null until setUpInterfaces has run.
     */
    public MetadataJavascriptInterface getMetadataJavaScriptInterface() {
        return this.metadataInterface;
    }

    /**
     * Only reports PAUSED to the _app bridge and, unlike stopLifecycle, does not pause the
     * WebView. Throws NullPointerException if initialize has not run.
     */
    public void pauseLifecycle() {
        this.appJavaScriptInterface.updateLifecycleState(LifecycleEventType.PAUSED);
    }

    public void resumeLifecycle() {
        this.appJavaScriptInterface.updateLifecycleState(LifecycleEventType.RESUMED);
    }

    /**
     * WebView.onResume runs before STARTED is reported, so the page hears it started only after
     * the view has been resumed.
     */
    public void startLifecycle() {
        onResume();
        this.appJavaScriptInterface.updateLifecycleState(LifecycleEventType.STARTED);
    }

    /**
     * The WebView is paused first, and STOPPED is reported afterwards.
     */
    public void stopLifecycle() {
        onPause();
        this.appJavaScriptInterface.updateLifecycleState(LifecycleEventType.STOPPED);
    }

    /**
     * Removing a Closable that was never added does nothing.
     */
    public void removeListener(Closable closable) {
        this.listeners.remove(closable);
    }

    /**
     * All four values go to the _appBrowser bridge in this order. The field is null before
     * initialize, so calling this earlier throws NullPointerException.
     */
    public void applyDisplayMode(DisplayMode displayMode, boolean titleBarEnabled, boolean controlsEnabled, boolean statusBarEnabled) {
        this.appBrowserInterface.setDisplayMode(displayMode);
        this.appBrowserInterface.setTitleBarEnabled(titleBarEnabled);
        this.appBrowserInterface.setControlsEnabled(controlsEnabled);
        this.appBrowserInterface.setStatusBarEnabled(statusBarEnabled);
    }

    /**
     * Only the _app bridge receives the new manager; the _consent bridge keeps the one it was
     * built with.
     */
    public void setActionUrlManager(ActionUrlManager actionUrlManager) {
        this.actionUrlManager = actionUrlManager;
        this.appJavaScriptInterface.setActionUrlManager(actionUrlManager);
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        // Stores the client as the wrapper's delegate instead of replacing the wrapper, so the
        // wrapper stays between the WebView and the caller's client.
        this.chromeClientWrapper.setChromeClientDelegate(webChromeClient);
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // As with setWebChromeClient, the caller's client becomes the delegate of the forwarding
        // view client, which keeps its script loader and request interceptor.
        this.viewClientWrapper.setWebViewClientDelegate(webViewClient);
    }

    @Override
    public void close() {
        // Iterates over a HashSet copy, so a listener that adds or removes listeners in its own
        // close does not change who is closed in this pass. The order of the calls is unspecified,
        // and the listener set itself is not cleared.
        for (Closable closable : new HashSet<>(this.listeners)) {
            closable.close();
        }
    }

    /**
     * Unregisters all sixteen JavaScript names, both _catalog and _storefront whichever branch
     * ran. It then shuts down each non-null bridge and calls super.destroy last, so the bridges
     * shut down while the view still exists.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface("_appBrowser");
        removeJavascriptInterface("_app");
        removeJavascriptInterface("_bookmark");
        removeJavascriptInterface("_catalog");
        removeJavascriptInterface("_consent");
        removeJavascriptInterface("_content");
        removeJavascriptInterface("_entitlement");
        removeJavascriptInterface("_media");
        removeJavascriptInterface("_metadata");
        removeJavascriptInterface("_print");
        removeJavascriptInterface("_purple");
        removeJavascriptInterface("_share");
        removeJavascriptInterface("_state");
        removeJavascriptInterface("_storefront");
        removeJavascriptInterface("_store");
        removeJavascriptInterface("_tracking");
        // Each null check covers the branch not taken in setUpInterfaces, and also a destroy that
        // happens before initialize.
        BaseJavaScriptInterface appBrowserInterface = this.appBrowserInterface;
        if (appBrowserInterface != null) {
            appBrowserInterface.shutdown();
        }
        AppJavaScriptInterface appJavaScriptInterface = this.appJavaScriptInterface;
        if (appJavaScriptInterface != null) {
            appJavaScriptInterface.shutdown();
        }
        BaseJavaScriptInterface bookmarkInterface = this.bookmarkInterface;
        if (bookmarkInterface != null) {
            bookmarkInterface.shutdown();
        }
        BaseJavaScriptInterface catalogInterface = this.catalogInterface;
        if (catalogInterface != null) {
            catalogInterface.shutdown();
        }
        BaseJavaScriptInterface consentInterface = this.consentInterface;
        if (consentInterface != null) {
            consentInterface.shutdown();
        }
        BaseJavaScriptInterface contentInterface = this.contentInterface;
        if (contentInterface != null) {
            contentInterface.shutdown();
        }
        BaseJavaScriptInterface entitlementInterface = this.entitlementInterface;
        if (entitlementInterface != null) {
            entitlementInterface.shutdown();
        }
        MediaJavaScriptInterface mediaJavaScriptInterface = this.mediaInterface;
        if (mediaJavaScriptInterface != null) {
            mediaJavaScriptInterface.shutdown();
        }
        BaseJavaScriptInterface metadataInterface = this.metadataInterface;
        if (metadataInterface != null) {
            metadataInterface.shutdown();
        }
        BaseJavaScriptInterface printInterface = this.printInterface;
        if (printInterface != null) {
            printInterface.shutdown();
        }
        BaseJavaScriptInterface purpleInterface = this.purpleInterface;
        if (purpleInterface != null) {
            purpleInterface.shutdown();
        }
        BaseJavaScriptInterface shareInterface = this.shareInterface;
        if (shareInterface != null) {
            shareInterface.shutdown();
        }
        BaseJavaScriptInterface stateInterface = this.stateInterface;
        if (stateInterface != null) {
            stateInterface.shutdown();
        }
        BaseJavaScriptInterface storeInterface = this.storeInterface;
        if (storeInterface != null) {
            storeInterface.shutdown();
        }
        StorefrontJavaScriptInterface storefrontJavaScriptInterface = this.storefrontInterface;
        if (storefrontJavaScriptInterface != null) {
            storefrontJavaScriptInterface.shutdown();
        }
        BaseJavaScriptInterface trackingInterface = this.trackingInterface;
        if (trackingInterface != null) {
            trackingInterface.shutdown();
        }
        super.destroy();
    }
}
