package com.raltalor.purple.android.plugin;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for a Purple SDK Plugin.
 * It provides access to the [PluginDependencies] at construction time as a protected property
 * accessible to implementations of the plugin.
 */
public abstract class PurplePlugin {

    /**
     * Supplied once at construction and never replaced.
     */
    private final PluginDependencies pluginContext;

    /**
     * Plugins are built through reflection, and a subclass needs a public constructor that takes
     * PluginDependencies alone.
     */
    public PurplePlugin(PluginDependencies pluginContext) {
        Intrinsics.checkNotNullParameter(pluginContext, "pluginContext");
        this.pluginContext = pluginContext;
    }

    protected final PluginDependencies getPluginContext() {
        return pluginContext;
    }
}
