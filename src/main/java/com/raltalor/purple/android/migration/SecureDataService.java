/*
 * Adds an initialize step, taking a key, to the persistent store.
 */
package com.raltalor.purple.android.migration;

import org.jetbrains.annotations.NotNull;

public interface SecureDataService extends PersistentDataService {

    void initialize(@NotNull String key);
}
