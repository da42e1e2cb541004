package com.raltalor.purple.android.plugin;

import java.util.List;

/**
 * Interface to retrieve the loaded [PurplePlugin]s.
 */
public interface PluginRegistry {
    /**
     * Returns a list of the PluginClass.
     * It returns all the loaded plugin implementations derived from each [PurplePlugin].
     * @param T The type parameter derived from [PurplePlugin].
     */
    <T extends PurplePlugin> List<T> getPlugins(Class<T> clazz);
}
