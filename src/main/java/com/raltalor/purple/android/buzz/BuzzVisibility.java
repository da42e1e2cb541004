package com.raltalor.purple.android.buzz;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.plugin.buzz.BuzzPlugin;
import com.raltalor.purple.android.plugin.PluginRegistry;

/**
 * Utility class to show or hide all registered buzz plugins.
 */
public final class BuzzVisibility {

    private BuzzVisibility() {}

    /**
     * Catching NoClassDefFoundError lets callers invoke this even when the buzz plugin classes are
     * absent from the build; the loop then simply does nothing.
     */
    public static void hideBuzzes(@NonNull final PluginRegistry pluginManager) {
        try {
            for (final BuzzPlugin buzzPlugin : pluginManager.getPlugins(BuzzPlugin.class)) {
                buzzPlugin.hideBuzz();
            }
        } catch (final NoClassDefFoundError e) {
            // NOP: buzz plugin classes are not available
        }
    }

    /**
     * Mirror of hideBuzzes; the same missing-class case is swallowed.
     */
    public static void showBuzzes(@NonNull final PluginRegistry pluginManager) {
        try {
            for (final BuzzPlugin buzzPlugin : pluginManager.getPlugins(BuzzPlugin.class)) {
                buzzPlugin.showBuzz();
            }
        } catch (final NoClassDefFoundError e) {
            // NOP: buzz plugin classes are not available
        }
    }

}
