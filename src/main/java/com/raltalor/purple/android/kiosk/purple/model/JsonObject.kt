/*
 * Puts nullable values into an org.json JSONObject, storing JSONObject.NULL for null so the key is
 * still written. The checked JSONException becomes an unchecked IllegalStateException; Java
 * callers see these functions as putNumber, putJsonObject and putString.
 */
@file:JvmName("JsonObjectKt")

package com.raltalor.purple.android.kiosk.purple.model

import org.json.JSONException
import org.json.JSONObject

@JvmName("putNumber")
fun JSONObject.putNumberOrNull(name: String, value: Double?) {
    try {
        // org.json rejects a NaN or infinite Double with JSONException, so such a number ends up
        // as IllegalStateException here.
        put(name, value ?: JSONObject.NULL)
    } catch (e: JSONException) {
        throw IllegalStateException("Could not set value for json object", e)
    }
}

@JvmName("putJsonObject")
fun JSONObject.putJsonObjectOrNull(name: String, value: JSONObject?) {
    try {
        put(name, value ?: JSONObject.NULL)
    } catch (e: JSONException) {
        throw IllegalStateException("Could not set value for json object", e)
    }
}

@JvmName("putString")
fun JSONObject.putStringOrNull(name: String, value: String?) {
    try {
        put(name, value ?: JSONObject.NULL)
    } catch (e: JSONException) {
        throw IllegalStateException("Could not set value for json object", e)
    }
}
