/*
 * Tracking event with a key and a mutable string parameter map. Its equality and hash depend on
 * both, so events built with the same key and parameters collapse to one entry in a set or map.
 * Parameters are added with putParameter and read back through a read-only view of the live map.
 */
package com.raltalor.purple.android.app.tracking;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link Trackable} that is compared by its key and parameters.
 */
public class ComparableTrackingEvent implements Trackable {

    /**
     * Key used for tracking events
     */
    private final String mEventKey;

    private final Map<String, String> mOptionalParameters;

    /**
     * @param eventKey the key used to identify tracking events
     */
    public ComparableTrackingEvent(final String eventKey) {
        mEventKey = eventKey;
        mOptionalParameters = new HashMap<>();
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
        return Collections.unmodifiableMap(mOptionalParameters);
    }

    /**
     * A repeated key replaces the earlier value. The map feeds hashCode, so adding a parameter
     * after the event is stored in a hash-based collection leaves it under a stale hash.
     */
    public final void putParameter(final String key, final String value) {
        mOptionalParameters.put(key, value);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a plain ComparableTrackingEvent
        // even when the key and parameters are the same.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        final ComparableTrackingEvent that = (ComparableTrackingEvent) object;

        final String eventKey = this.mEventKey;
        if (eventKey != null ? !eventKey.equals(that.mEventKey) : that.mEventKey != null) {
            return false;
        }

        return this.mOptionalParameters.equals(that.mOptionalParameters);
    }

    @Override
    public int hashCode() {
        final String eventKey = mEventKey;
        int result = eventKey != null ? eventKey.hashCode() : 0;
        result = 31 * result + mOptionalParameters.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return String.format("%s{mEventKey='%s', mOptionalParameters=%s}", getClass().getSimpleName(), mEventKey,
                mOptionalParameters);
    }
}
