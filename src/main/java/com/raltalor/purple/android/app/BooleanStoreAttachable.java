/*
 * BooleanStore that can also be given another BooleanStore through attachStore.
 */
package com.raltalor.purple.android.app;

public interface BooleanStoreAttachable extends BooleanStore {
    void attachStore(BooleanStore store);
}
