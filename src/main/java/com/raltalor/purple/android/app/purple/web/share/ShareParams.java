/*
 * Immutable Gson-mapped pair of optional share text and URL, read from the JSON keys text and url.
 * Both fields may be null, and equality and hashing treat two nulls as matching.
 */
package com.raltalor.purple.android.app.purple.web.share;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ShareParams {

    @SerializedName("text")
    private final String text;

    @SerializedName("url")
    private final String url;

    public ShareParams(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public final String getText() {
        return this.text;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ShareParams) {
                ShareParams shareParams = (ShareParams) o;
                if (Intrinsics.areEqual(this.text, shareParams.text) && Intrinsics.areEqual(this.url, shareParams.url)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = this.text;
        int urlHash = 0;
        // Computes text*31 + url with 0 for a null field. An instance with both fields null hashes
        // to 0, and one with only url set hashes to url.hashCode().
        int hash = (text != null ? text.hashCode() : 0) * 31;
        String url = this.url;
        if (url != null) {
            urlHash = url.hashCode();
        }
        return hash + urlHash;
    }

    @Override
    public String toString() {
        return "ShareParams(text=" + this.text + ", url=" + this.url + ")";
    }
}
