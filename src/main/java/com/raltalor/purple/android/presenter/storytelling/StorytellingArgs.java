/*
 * Reads the presenter's launch arguments from a Bundle and serves as the module that turns them,
 * together with app resources and services, into the objects the storytelling presenter needs. The
 * constructor validates and stores the Bundle values. loadContent and createStorytellingContent
 * then chain an IssueStore to ContentStorage to FileStore. createPresenterConfig combines the
 * stored values with resource feature flags. createStorytellingEngine assembles the EngineConfig
 * from a FileStore, a script engine and a set of named JavaScript bridges. Every field is final
 * and set once, so one instance describes one piece of content.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import com.raltalor.purple.android.app.audio.MediaJavaScriptInterface;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.purple.FeatureFlagIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.web.BookmarkResourceHandler;
import com.raltalor.purple.android.app.purple.web.DynamicResourceHandler;
import com.raltalor.purple.android.app.purple.web.PurpleJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.RequestInterceptor;
import com.raltalor.purple.android.app.purple.web.app.AppJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.bookmark.BookmarkJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.catalog.CatalogJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.consent.ConsentJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.content.OnlineFirstIssueLoader;
import com.raltalor.purple.android.app.purple.web.content.PurchasedIssueLoader;
import com.raltalor.purple.android.app.purple.web.entitlement.EntitlementJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.bridge.IssueJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.issuepager.IssuePagerJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.share.ShareJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.state.StateBridge;
import com.raltalor.purple.android.app.purple.web.store.StoreJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.issuestate.StorefrontJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.javascript.TrackingJavascriptBridge;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.StoryContentAdapter;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;
import com.raltalor.purple.storytellingengine.android.layout.StageLayout;
import com.raltalor.purple.storytellingengine.android.util.WidgetTreeUtils;

import com.raltalor.purple.storytellingengine.android.script.ForwardingPageScriptEngine;
import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine;

import static com.google.common.base.Preconditions.checkNotNull;

public class StorytellingArgs {

    /**
     * The issue id goes into StorytellingConfig, but the _issuePager bridge reads its id from the
     * fragment instead.
     */
    private final String issueId;
    /**
     * The content id drives content lookup in loadContent, the engine base URL and the _issue
     * bridge.
     */
    private final String contentId;
    private final String contentName;
    private final ContentBundle contentBundle;
    private final boolean disableTocButton;
    private final TocStyle tocStyle;
    private final boolean tocPageLabelsEnabled;
    private final boolean preview;
    private final boolean forceContentSharingEnabled;
    private final boolean contentShareIconDisabled;

    public StorytellingArgs(final Bundle bundle) {
        issueId = bundle.getString("ARG_ISSUE_ID");
        // Guava's checkNotNull throws NullPointerException when a key is missing, so construction
        // fails before any field is used.
        checkNotNull(issueId);
        contentId = bundle.getString("ARG_CONTENT_ID");
        checkNotNull(contentId);
        contentName = bundle.getString("ARG_CONTENT_NAME");
        checkNotNull(contentName);
        ContentBundle _contentBundle = bundle.getParcelable("ARG_CONTENT_BUNDLE");
        checkNotNull(_contentBundle);
        contentBundle = _contentBundle;
        // These boolean reads default to false when a key is absent.
        disableTocButton = bundle.getBoolean("ARG_DISABLE_TOC_BUTTON", false);
        // getInt returns 0 when the key is absent, so a missing style selects the first TocStyle
        // constant. A value of 2 selects the third, and a negative or too-large value throws
        // ArrayIndexOutOfBoundsException.
        tocStyle = TocStyle.values()[bundle.getInt("ARG_TOC_STYLE")];
        tocPageLabelsEnabled = bundle.getBoolean("ARG_TOC_PAGE_LABELS_ENABLED");
        preview = bundle.getBoolean("ARG_PREVIEW");
        forceContentSharingEnabled = bundle.getBoolean("ARG_FORCE_CONTENT_SHARING_ENABLED");
        contentShareIconDisabled = bundle.getBoolean("ARG_CONTENT_SHARE_ICON_DISABLED");
    }

    /**
     * Builds a new SharingManager from the app settings on each call.
     */
    public static SharingManager createBundleHelper(final AppSettings appSettings, final IssueActionsHost context) {
        return new SharingManager(appSettings);
    }

    /**
     * Returns a fresh ForwardingPageScriptEngine. createStorytellingEngine takes a
     * PageScriptEngine and sets it as the engine's script engine.
     */
    public static PageScriptEngine createPurchaseHelper() {
        return new ForwardingPageScriptEngine();
    }

    public ContentStorage loadContent(IssueStore repository) {
        // Content is looked up by contentId, not issueId, so two argument sets that share an issue
        // but name different content load different storage.
        return repository.getContent(contentId);
    }

    public FileStore createStorytellingContent(ContentStorage storage) {
        // Wraps the storage so the engine reads files through the FileStore interface; each call
        // makes a new adapter.
        return new StoryContentAdapter(storage);
    }

    public StorytellingConfig createPresenterConfig(final Application app) {
        Resources resources = app.getResources();
        // Feature flags come from boolean resources, so they can differ per build or resource
        // configuration, while the remaining values come from the Bundle.
        boolean isBookmarksEnabled = resources.getBoolean(FeatureFlagIds.presenter_bookmarks_enabled);
        boolean isBookmarkIconEnabled = resources.getBoolean(FeatureFlagIds.presenter_bookmark_icon_enabled);
        boolean isTocEnabled = resources.getBoolean(FeatureFlagIds.presenter_toc_enabled);
        boolean isContentShareEnabled = resources.getBoolean(FeatureFlagIds.presenter_content_share_enabled);
        // This is the only flag the Bundle can affect. ARG_CONTENT_SHARE_ICON_DISABLED can switch
        // the icon off but never on: a resource value of true with a Bundle value of true gives
        // false, and a resource value of false gives false whatever the Bundle says.
        boolean isContentShareIconEnabled = resources.getBoolean(FeatureFlagIds.presenter_content_share_icon_enabled)
                && !contentShareIconDisabled;
        boolean isMultiPageShareEnabled = resources.getBoolean(FeatureFlagIds.presenter_multiple_page_share_enabled);
        // The arguments are positional booleans, and isTocEnabled is passed after
        // isMultiPageShareEnabled here although it is read third above. The order must match the
        // StorytellingConfig constructor, or flags are swapped without any error.
        return new StorytellingConfig(issueId, contentId, contentName, contentBundle,
                isBookmarksEnabled, isBookmarkIconEnabled, isContentShareEnabled, isContentShareIconEnabled, isMultiPageShareEnabled, isTocEnabled,
                disableTocButton, tocStyle, tocPageLabelsEnabled, preview, forceContentSharingEnabled);
    }

    public EngineConfig createStorytellingEngine(
            final Application app,
            final FileStore content,
            final PageScriptEngine purchaseHelper,
            final Resources resources,
            final ApplicationComponents appContext,
            final IssuePagerFragment currentFragment) {
        EngineConfig.Builder builder = new EngineConfig.Builder();
        // The base URL is the publication id derived from contentId, so content items of the same
        // publication share one base URL.
        builder.setBaseUrl(ContentIdKt.getPublicationId(contentId));
        builder.setContentProvider(content);
        // The fit strategy is named by a string resource and converted to a StageLayout here, but
        // it is only installed by setLoader near the end.
        StageLayout loader = WidgetTreeUtils.createLayoutStrategy(
                resources.getString(StringResources.presenter_content_fit_strategy));
        // Each bridge is registered as a lambda from web view to object. The appContext getters
        // inside a lambda run when the engine invokes it, not at registration, so they return the
        // services as they are at that moment.
        builder.addJavascriptInterface("_app", webView -> new AppJavaScriptInterface(webView,
                appContext.getConnectivityMonitor(), appContext.getActionUrlManager(), true));
        builder.addJavascriptInterface("_bookmark", webView -> new BookmarkJavaScriptInterface(webView,
                appContext.getPageStateRepository(), appContext.getIssueApi(), currentFragment));
        // This cast runs immediately and throws ClassCastException unless appContext is a
        // PurpleKioskContext. The setting then picks which catalog-side bridge and which _content
        // loader are registered.
        if (((PurpleKioskContext) appContext).getSettingsStore().isConfigEnabled()) {
            builder.addJavascriptInterface("_catalog",
                    webView -> new CatalogJavaScriptInterface(webView,
                            appContext,
                            ((PurpleKioskContext) appContext).getCatalogProvider().get(),
                            appContext.getIssueActionsHost(), appContext.getIssueStore(),
                            appContext.getBillingClient(),
                            appContext.getSubscriptionCodeSource(),
                            appContext.getEntitlementManager(),
                            appContext.getIssueController(),
                            appContext.getConnectivityMonitor()));
            // Both branches register _content, so the page always finds that name. Here it is
            // backed by an online-first loader, and in the else branch by a purchased-issue
            // loader.
            builder.addJavascriptInterface("_content", webView -> new OnlineFirstIssueLoader(webView,
                    appContext,
                    appContext.getConnectivityMonitor(),
                    appContext.getIssueApi(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
        } else {
            // Here the cast of the issue actions host to KioskPresenter is inside the lambda, so a
            // mismatch only fails when the _storefront bridge is built.
            builder.addJavascriptInterface("_storefront",
                    webView -> new StorefrontJavaScriptInterface(webView,
                            appContext,
                            ((KioskPresenter) appContext.getIssueActionsHost()),
                            appContext.getBillingClient(),
                            appContext.getIssueStore(),
                            appContext.getConnectivityMonitor(),
                            appContext.getEntitlementManager(),
                            appContext.getKioskRepositoryProvider().get(),
                            appContext.getPurchaseStoreComponent()));
            builder.addJavascriptInterface("_content", webView -> new PurchasedIssueLoader(webView,
                    appContext,
                    appContext.getKioskRepositoryProvider().get(),
                    appContext.getBillingClient()));
        }
        builder.addJavascriptInterface("_consent", webView -> new ConsentJavaScriptInterface(webView,
                appContext.getActionUrlManager(),
                appContext.getConsentManagementPlatform()));
        builder.addJavascriptInterface("_entitlement", webView -> new EntitlementJavaScriptInterface(webView,
                appContext.getEntitlementManager()));
        builder.addJavascriptInterface("_issue",
                webView -> new IssueJavaScriptInterface(webView,
                        contentId,
                        contentBundle,
                        currentFragment));
        builder.addJavascriptInterface("_issuePager",
                webView -> {
                    // The bridge needs an enclosing MultiIssuePresenterFragment. When
                    // currentFragment has none, building the bridge throws IllegalStateException,
                    // so this name only works inside a multi-issue pager.
                    MultiIssuePresenterFragment parentFragment = FragmentExtensionsKt.findParentFragmentOfType(currentFragment, MultiIssuePresenterFragment.class);
                    if (parentFragment == null) {
                        throw new IllegalStateException("Not used in parent fragment of type MultiIssueContentPresenterFragment");
                    }
                    // The issue id comes from the fragment's pager configuration at the moment the
                    // bridge is built, not from this class's issueId field, which this local
                    // variable shadows.
                    String issueId = currentFragment.issuePagerConfiguration.getIdentifier();
                    return new IssuePagerJavaScriptInterface(webView,
                            issueId,
                            parentFragment);
                });
        // These bridges are constructor references that receive only the web view.
        builder.addJavascriptInterface("_media", MediaJavaScriptInterface::new);
        builder.addJavascriptInterface("_share", ShareJavaScriptInterface::new);
        builder.addJavascriptInterface("_state", StateBridge::new);
        builder.addJavascriptInterface("_store", webView -> new StoreJavaScriptInterface(webView,
                appContext.getBillingClient(),
                appContext.getSubscriptionCodeSource(),
                appContext.getConnectivityMonitor()));
        builder.addJavascriptInterface("_tracking", webView -> new TrackingJavascriptBridge(webView,
                appContext.getTrackingManager()));
        builder.addJavascriptInterface("_purple", PurpleJavaScriptInterface::new);
        builder.setLoader(loader);
        // Interactive mode follows the lazy resource loading flag rather than any Bundle value,
        // and prefetch below is always on.
        builder.setInteractive(resources.getBoolean(FeatureFlagIds.lazy_resource_loading_enabled));
        builder.setScriptEngine(purchaseHelper);
        builder.setPrefetchEnabled(true);
        // Two request interceptors are added: one serves resources through the font manager, and
        // one serves bookmark resources using the Application.
        builder.addDecoration(new RequestInterceptor(new DynamicResourceHandler(appContext.getFontManager())));
        builder.addDecoration(new RequestInterceptor(new BookmarkResourceHandler(app)));
        // Each call builds a new EngineConfig with new bridge lambdas, even for the same
        // arguments.
        return builder.build();
    }
}
