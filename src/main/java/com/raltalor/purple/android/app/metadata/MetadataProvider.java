/*
 * Supplies a string-to-string metadata map and keeps registered listeners, each able to give its
 * own map.
 */
package com.raltalor.purple.android.app.metadata;

import java.util.Map;

public interface MetadataProvider {
    Map<String, String> getMetadata();

    void addListener(MetadataListener listener);

    void removeListener(MetadataListener listener);

    interface MetadataListener {
        Map<String, String> getMetadata();
    }
}
