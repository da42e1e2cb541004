/*
 * Gson-mapped settings for one tracked item: an enabled flag read from "enabled" and two string
 * maps read from "templates" and "parameters". The maps start empty, so an object built by the
 * no-argument constructor, or from JSON missing those keys, still yields empty maps. The getters
 * hand out read-only views.
 */
package com.raltalor.purple.android.app.tracking;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventConfig {

    @SerializedName("enabled")
    private Boolean mEnabled;

    @SerializedName("templates")
    private Map<String, String> mTemplates = new HashMap<>();

    @SerializedName("parameters")
    private Map<String, String> mParameters = new HashMap<>();

    /**
     * Null when the JSON had no "enabled" value, so callers must handle three states: true, false
     * and absent.
     */
    public Boolean getEnabled() {
        return mEnabled;
    }

    public Map<String, String> getParameters() {
        return Collections.unmodifiableMap(mParameters);
    }

    public Map<String, String> getTemplates() {
        return Collections.unmodifiableMap(mTemplates);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        // Compares against EventConfig.class directly, so subclasses are never equal. The field
        // checks below tolerate null maps on either side.
        if (object == null || EventConfig.class != object.getClass()) {
            return false;
        }

        final EventConfig that = (EventConfig) object;

        if (mEnabled != null ? !mEnabled.equals(that.mEnabled) : that.mEnabled != null) {
            return false;
        }
        if (mTemplates != null ? !mTemplates.equals(that.mTemplates) : that.mTemplates != null) {
            return false;
        }
        return mParameters != null ? mParameters.equals(that.mParameters) : that.mParameters == null;
    }

    @Override
    public int hashCode() {
        int result = mEnabled != null ? mEnabled.hashCode() : 0;
        result = 31 * result + (mTemplates != null ? mTemplates.hashCode() : 0);
        result = 31 * result + (mParameters != null ? mParameters.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return String.format("EventConfig{mEnabled=%s, mTemplates=%s, mParameters=%s}", mEnabled, mTemplates, mParameters);
    }
}
