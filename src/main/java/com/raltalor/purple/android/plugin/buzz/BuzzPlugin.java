package com.raltalor.purple.android.plugin.buzz;

import com.raltalor.purple.android.plugin.PluginDependencies;
import com.raltalor.purple.android.plugin.PurplePlugin;

/**
 * Base of the plugins that show a "buzz" overlay above the content; the app hides all of them while
 * a screen must not be covered and shows them again afterwards.
 */
public abstract class BuzzPlugin extends PurplePlugin {

    public BuzzPlugin(PluginDependencies pluginContext) {
        super(pluginContext);
    }

    /**
     * Implementations should let showBuzz undo hideBuzz, because the app calls them in pairs
     * around covered screens.
     */
    public abstract void showBuzz();

    public abstract void hideBuzz();
}
