/*
 * Wraps a single non-null base URL string so Gson can write it as an object with one baseUrl key.
 * Equality, hashing and toString all follow that one field.
 */
package com.raltalor.purple.android.app.purple.web.bridge;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BaseUrlResult {
    @SerializedName("baseUrl")
    private final String baseUrl;

    /**
     * Throws at construction when baseUrl is null, so every instance holds a non-null string.
     */
    public BaseUrlResult(String baseUrl) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.baseUrl = baseUrl;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BaseUrlResult) && Intrinsics.areEqual(this.baseUrl, ((BaseUrlResult) obj).baseUrl);
        }
        return true;
    }

    public int hashCode() {
        String baseUrl = this.baseUrl;
        return baseUrl != null ? baseUrl.hashCode() : 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetBaseUrlResult(baseUrl=");
        sb.append(this.baseUrl);
        sb.append(")");
        return sb.toString();
    }
}
