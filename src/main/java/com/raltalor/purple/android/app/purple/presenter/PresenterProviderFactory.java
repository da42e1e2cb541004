/*
 * Static provider method that builds a new PurplePresenterContext for the module's activity from
 * the managers passed in; the private constructor keeps the class from being instantiated.
 */
package com.raltalor.purple.android.app.purple.presenter;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.MenuItemsHolder;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter2.ContentCatalog;
import com.raltalor.purple.android.presenter2.PresenterContext;
import com.raltalor.purple.android.presenter2.TrackingRegistry;

/**
 * Provides the {@link PresenterContext} of a presenter activity from the app's scoped managers.
 */
public final class PresenterProviderFactory {

    private PresenterProviderFactory() {
    }

    /**
     * Each call builds a fresh context and nothing is cached here, so how long a context lives
     * depends on how the caller keeps the result.
     */
    public static PresenterContext providePresenter(final PresenterModule module, final AppMenuController appMenu,
                                                    final ActionUrlManager actionUrlManager, final AppConfig config,
                                                    final PurpleSettingsManager settingsManager,
                                                    final TrackingRegistry trackingRegistry, final ByteCache byteCache,
                                                    final PurpleBookmarkManager bookmarkManager,
                                                    final ContentCatalog contentCatalog,
                                                    final MenuItemsHolder menuItemsHolder,
                                                    final ApplicationComponents applicationComponents,
                                                    final MetadataProvider metadataProvider,
                                                    final PluginRegistry pluginRegistry) {
        // The argument order must match the PurplePresenterContext constructor: the activity the
        // module was created with first, then the action URL manager, config, tracking registry,
        // byte cache, content catalog, application components, metadata provider and plugin
        // registry, so the context is tied to that one activity.
        return new PurplePresenterContext(module.getActivity(), actionUrlManager, config, trackingRegistry, byteCache,
                contentCatalog, applicationComponents, metadataProvider, pluginRegistry);
    }
}
