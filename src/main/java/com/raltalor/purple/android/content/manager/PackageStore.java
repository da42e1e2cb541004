package com.raltalor.purple.android.content.manager;

/**
 * Access to content entries held by a package store.
 */
public interface PackageStore {
    /**
     * Check if an entry is represented by this package store.
     *
     * @param contentEntryId Entry item id.
     * @return True if contained, false otherwise.
     */
    boolean contains(String contentEntryId);

    /**
     * Get the state of an entry
     *
     * @param contentEntryId id of the entry
     * @return state of the entry
     */
    int getState(String contentEntryId);
}
