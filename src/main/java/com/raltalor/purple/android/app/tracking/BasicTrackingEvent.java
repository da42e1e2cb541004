package com.raltalor.purple.android.app.tracking;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Basic implementation of {@link Trackable}.
 */
public class BasicTrackingEvent implements Trackable {

    /**
     * Key used for tracking events
     */
    private final String mEventKey;
    /**
     * Filled through putParameter. Callers only get a read-only view of it.
     */
    private final Map<String, String> mOptionalParameters;

    /**
     * @param eventKey the key used to identify tracking events
     */
    public BasicTrackingEvent(final String eventKey) {
        this.mEventKey = eventKey;
        this.mOptionalParameters = new HashMap<>();
    }

    @Override
    public String getKey() {
        return mEventKey;
    }

    /**
     * These are additional parameters for specific items.
     *
     * @return the optional parameters
     */
    @Override
    public Map<String, String> getOptionalParameters() {
        // The view is live, so parameters put in later still show through it. Callers cannot
        // change the map through it.
        return Collections.unmodifiableMap(mOptionalParameters);
    }

    /**
     * A duplicate key replaces the earlier value. HashMap also accepts null keys and values.
     */
    public void putParameter(final String key, final String value) {
        mOptionalParameters.put(key, value);
    }

    @Override
    public String toString() {
        return String.format("%s{mEventKey='%s', mOptionalParameters=%s}", getClass().getSimpleName(), mEventKey,
                mOptionalParameters);
    }
}
