package com.raltalor.purple.android.app.tracking;

import java.util.Map;

/**
 * Something that can be tracked: a key and optional parameters.
 */
public interface Trackable {

    String getKey();

    /**
     * Keys and values are both strings; as the name says, the parameters are optional, so the map
     * may be empty.
     */
    Map<String, String> getOptionalParameters();
}
