package com.raltalor.purple.android.app.purple.presenter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.presenter2.ContentCatalog;
import com.raltalor.purple.android.presenter2.PresenterPluginBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The presenter plugins of the app, created from the class names of
 * {@link AppConfig#getTemplatePresenters()}. A plugin is looked up by its name or its class name.
 */
public class PurpleContentCatalog implements ContentCatalog {

    private static final Logger LOGGER = LoggerFactory.getLogger(PurpleContentCatalog.class);

    private final Application application;

    private final AppConfig config;

    /**
     * Stays null until the first getItems() call, which builds the list once and keeps it.
     */
    private List<PresenterPluginBase> items;

    public PurpleContentCatalog(@NonNull final Application application, @NonNull final AppConfig config) {
        this.application = application;
        this.config = config;
    }

    @Override
    public String getName() {
        return "PurpleContentCatalog";
    }

    /**
     * Returns the plugin whose name or class name is the target, or the default template presenter
     * when the target is null.
     */
    @Override
    public PresenterPluginBase getItem(final String target) {
        // When target is null, the default template presenter is looked up. A name that matches no
        // plugin makes this method return null.
        final String name = target != null ? target : config.getDefaultTemplatePresenter();
        for (final PresenterPluginBase item : getItems()) {
            // Plugins are checked in config order, and the first whose name or fully qualified
            // class name matches is returned.
            if (item.getName().equals(name) || item.getClass().getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public synchronized List<PresenterPluginBase> getItems() {
        // The method is synchronized, so concurrent first callers create and preload each plugin
        // only once.
        if (items == null) {
            final List<PresenterPluginBase> plugins = new ArrayList<>();
            for (final String className : config.getTemplatePresenters()) {
                try {
                    // Each configured class needs a public constructor that takes an Application,
                    // and it must be a PresenterPluginBase.
                    final PresenterPluginBase plugin = (PresenterPluginBase) Class.forName(className)
                            .getConstructor(Application.class)
                            .newInstance(application);
                    plugin.onPreload();
                    plugins.add(plugin);
                } catch (final Exception e) {
                    // A class that fails to load, construct or preload is logged and left out, so
                    // the list may end up empty.
                    LOGGER.error("Could not create presenter {}", className, e);
                }
            }
            items = Collections.unmodifiableList(plugins);
        }
        return items;
    }
}
