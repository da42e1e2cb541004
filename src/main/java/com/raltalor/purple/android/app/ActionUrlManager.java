package com.raltalor.purple.android.app;

import java.util.Collections;
import java.util.Map;

/**
 * Routes action URLs (purple://, the legacy pkapp: and pkitem:// forms, http(s), tel: and mailto:)
 * to the registered {@link ActionUrlHandler}s.
 */
public interface ActionUrlManager {

    /**
     * @return true when a handler (or an external activity) took the URL
     */
    boolean handleActionUrl(String actionUrl, Map<String, String> parameters);

    /**
     * The one-argument form forwards with an empty, immutable parameter map.
     */
    default boolean handleActionUrl(String actionUrl) {
        // Handlers that try to add to this map get an UnsupportedOperationException.
        return handleActionUrl(actionUrl, Collections.emptyMap());
    }

    /**
     * The same handler added twice may be called twice.
     */
    void addActionUrlHandler(ActionUrlHandler actionUrlHandler);

    void removeActionUrlHandler(ActionUrlHandler actionUrlHandler);
}
