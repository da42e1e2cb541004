package com.raltalor.purple.android.kiosk.purple.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectKt {
    /**
     * A null value is written as JSONObject.NULL, so the key stays present with JSON null. Passing
     * plain null to put would remove the key instead.
     */
    public static final void putValueOrNull(JSONObject jsonObject, String name, Double value) {
        kotlin.z.d.l_2.e(jsonObject, "$this$putValueOrNull");
        kotlin.z.d.l_2.e(name, "name");
        try {
            // NaN or infinite doubles make put throw JSONException, which becomes an
            // IllegalStateException.
            jsonObject.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalStateException("Could not set value for json object", e);
        }
    }

    /**
     * A null value is written as JSONObject.NULL and keeps the key.
     */
    public static final void putValueOrNull(JSONObject jsonObject, String name, JSONObject value) {
        kotlin.z.d.l_2.e(jsonObject, "$this$putValueOrNull");
        kotlin.z.d.l_2.e(name, "name");
        try {
            jsonObject.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalStateException("Could not set value for json object", e);
        }
    }

    /**
     * A null value is written as JSONObject.NULL and keeps the key.
     */
    public static final void putValueOrNull(JSONObject jsonObject, String name, String value) {
        kotlin.z.d.l_2.e(jsonObject, "$this$putValueOrNull");
        kotlin.z.d.l_2.e(name, "name");
        try {
            jsonObject.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalStateException("Could not set value for json object", e);
        }
    }
}
