/*
 * Assembles what a storytelling engine needs to display the single promo item named by contentId:
 * a FileStore wrapping that item's content, a forwarding page script engine, a PromoPresenter and
 * a built EngineConfig. The FileStore and PageScriptEngine parameters of buildEngine are the same
 * types that createContentProvider and createScriptEngine return, so those two calls supply its
 * inputs. buildEngine registers JavaScript bridges under underscore-prefixed names and two request
 * decorations on one EngineConfig.Builder, then builds it. The app's debug flag decides which
 * catalog and content bridges are registered. Many services are read from the shared
 * ApplicationComponents object passed in.
 */
package com.raltalor.purple.android.kiosk.purple.promo

import android.app.Application
import com.raltalor.purple.android.app.purple.web.DynamicResourceHandler
import com.raltalor.purple.android.app.purple.web.BookmarkResourceHandler
import com.raltalor.purple.android.app.purple.web.PurpleJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.RequestInterceptor
import com.raltalor.purple.android.app.purple.web.app.AppJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.bookmark.BookmarkJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.catalog.CatalogJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.consent.ConsentJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.content.OnlineFirstIssueLoader
import com.raltalor.purple.android.app.purple.web.content.PurchasedIssueLoader
import com.raltalor.purple.android.app.purple.web.entitlement.EntitlementJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.issuestate.StorefrontJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.javascript.TrackingJavascriptBridge
import com.raltalor.purple.android.app.purple.web.share.ShareJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.state.StateBridge
import com.raltalor.purple.android.app.purple.web.store.StoreJavaScriptInterface
import com.raltalor.purple.android.app.audio.MediaJavaScriptInterface
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.catalogcategories.KioskRepository
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext
import com.raltalor.purple.android.kiosk.purple.KioskPresenter
import com.raltalor.purple.android.kiosk.purple.StoryContentAdapter
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory
import com.raltalor.purple.storytellingengine.android.EngineConfig
import com.raltalor.purple.storytellingengine.android.resource.FileStore
import com.raltalor.purple.storytellingengine.android.layout.DefaultWidgetDelegate
import io.reactivex.android.schedulers.AndroidSchedulers

import com.raltalor.purple.storytellingengine.android.script.ForwardingPageScriptEngine
import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine

// position is accepted but not used
internal class IssueStorytellingFactory(private val contentId: String, position: Int) {

    fun createContentProvider(issueContentManager: IssueStore): FileStore {
        // getContent is called again on every invocation, so each call yields a new adapter over
        // whatever the IssueStore returns for contentId at that moment.
        return StoryContentAdapter(issueContentManager.getContent(contentId))
    }

    fun createScriptEngine(): PageScriptEngine {
        return ForwardingPageScriptEngine()
    }

    fun createPresenter(): StorytellingFragmentFactory {
        return PromoPresenter()
    }

    /**
     * All builder settings are applied inside apply, and build() runs only after every bridge and
     * decoration has been added, so the returned config reflects the full list below.
     */
    fun buildEngine(application: Application, contentProvider: FileStore, scriptEngine: PageScriptEngine, kioskContext: ApplicationComponents) =
        EngineConfig.Builder()
            .apply {
                setContentProvider(contentProvider)
                setStyleSheetName("text.css")
                setLoader(DefaultWidgetDelegate())
                setInteractive(false)
                setScriptEngine(scriptEngine)

                setPrefetchEnabled(true)

                // Each bridge is passed as a lambda rather than an instance, so its constructor
                // runs only when that lambda is invoked with its argument. Any non-null assertion
                // inside a lambda therefore throws at that point, not while buildEngine runs.
                addJavascriptInterface("_app") {
                    AppJavaScriptInterface(
                        it,
                        kioskContext.connectivityMonitor,
                        kioskContext.actionUrlManager!!,
                        true
                    )
                }

                addJavascriptInterface("_bookmark") {
                    BookmarkJavaScriptInterface(
                        it,
                        kioskContext.pageStateRepository!!,
                        kioskContext.issueApi
                    )
                }

                // Unlike the lambda bodies, this check runs immediately during buildEngine, and a
                // null appSettings throws here. A debug build gets _catalog plus
                // OnlineFirstIssueLoader as _content. Any other build gets _storefront plus
                // PurchasedIssueLoader as _content, so scripts always find a _content bridge under
                // the same name.
                if (kioskContext.appSettings!!.isDebugBuild()) {
                    addJavascriptInterface("_catalog") {
                        // Requires kioskContext to be a PurpleKioskContext and its catalog
                        // provider to yield a GraphQLCatalogRepository. Otherwise the cast throws
                        // ClassCastException when this lambda is invoked.
                        CatalogJavaScriptInterface(
                            it,
                            kioskContext,
                            (kioskContext as PurpleKioskContext).catalogProvider.get() as GraphQLCatalogRepository,
                            kioskContext.issueActionsHost,
                            kioskContext.issueStore,
                            kioskContext.billingClient,
                            kioskContext.subscriptionCodeSource,
                            kioskContext.entitlementManager,
                            kioskContext.issueController,
                            kioskContext.connectivityMonitor
                        )
                    }
                    addJavascriptInterface("_content") {
                        // The loader is handed the RxJava Android main-thread scheduler together
                        // with the connectivity monitor and issue API.
                        OnlineFirstIssueLoader(
                            it,
                            kioskContext,
                            kioskContext.connectivityMonitor,
                            kioskContext.issueApi,
                            AndroidSchedulers.mainThread()
                        )
                    }
                } else {
                    addJavascriptInterface("_storefront") {
                        // Requires issueActionsHost to be a KioskPresenter and the kiosk
                        // repository provider to yield a KioskRepository. Either cast fails when
                        // the lambda runs if not.
                        StorefrontJavaScriptInterface(
                            it,
                            kioskContext,
                            kioskContext.issueActionsHost as KioskPresenter,
                            kioskContext.billingClient,
                            kioskContext.issueStore,
                            kioskContext.connectivityMonitor,
                            kioskContext.entitlementManager,
                            kioskContext.kioskRepositoryProvider.get() as KioskRepository,
                            kioskContext.purchaseStoreComponent
                        )
                    }
                    addJavascriptInterface("_content") {
                        // This branch builds a new repository lookup of its own, taken separately
                        // from the one the _storefront lambda takes.
                        PurchasedIssueLoader(
                            it,
                            kioskContext,
                            kioskContext.kioskRepositoryProvider.get() as KioskRepository,
                            kioskContext.billingClient
                        )
                    }
                }

                addJavascriptInterface("_consent") {
                    // Both actionUrlManager and consentManagementPlatform must be non-null by the
                    // time this bridge is created.
                    ConsentJavaScriptInterface(
                        it,
                        kioskContext.actionUrlManager!!,
                        kioskContext.consentManagementPlatform!!
                    )
                }

                addJavascriptInterface("_entitlement") {
                    EntitlementJavaScriptInterface(
                        it,
                        kioskContext.entitlementManager
                    )
                }

                // Constructor references work here only because each of these constructors takes
                // exactly the single argument the factory lambda receives.
                addJavascriptInterface("_media", ::MediaJavaScriptInterface)
                addJavascriptInterface("_share", ::ShareJavaScriptInterface)
                addJavascriptInterface("_state", ::StateBridge)

                addJavascriptInterface("_store") {
                    StoreJavaScriptInterface(
                        it,
                        kioskContext.billingClient,
                        kioskContext.subscriptionCodeSource,
                        kioskContext.connectivityMonitor
                    )
                }

                addJavascriptInterface("_tracking") {
                    TrackingJavascriptBridge(
                        it,
                        kioskContext.trackingManager
                    )
                }

                addJavascriptInterface("_purple", ::PurpleJavaScriptInterface)

                // The font manager is asserted non-null immediately, because this argument is
                // evaluated during buildEngine and not deferred in a lambda.
                addDecoration(
                    RequestInterceptor(
                        DynamicResourceHandler(
                            kioskContext.fontManager!!
                        )
                    )
                )
                // The bookmark handler is built from the Application rather than from
                // kioskContext, and it is added as a second decoration after the dynamic resource
                // one.
                addDecoration(RequestInterceptor(BookmarkResourceHandler(application)))
            }.build()
}
