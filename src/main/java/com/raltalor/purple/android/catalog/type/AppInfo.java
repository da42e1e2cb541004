/*
 * Carries the app identity sent with catalog GraphQL requests as an Apollo input object: an app
 * id, an app version, an API key and an optional preview flag. marshaller() returns a writer that
 * emits these fields by name whenever Apollo serializes the variables. The writer reads the
 * getters at that moment rather than copying values when it is created. Equality and hashing cover
 * all four fields.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo implements InputType {
    private final String appId;
    private final String appVersion;
    private final String apiKey;
    private final Input<Boolean> preview;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                // appId is written through the custom scalar mapping CustomType.ID rather than as
                // a plain string. The two other strings are passed to the writer as they are,
                // including when null.
                writer.writeCustom("appId", CustomType.ID, AppInfo.this.getAppId());
                writer.writeString("appVersion", AppInfo.this.getAppVersion());
                writer.writeString("apiKey", AppInfo.this.getApiKey());
                // preview must be a non-null Input, because defined is read from it directly. An
                // absent Input leaves the preview key out of the request. A defined Input is
                // written even when its value is null.
                if(AppInfo.this.getPreview().defined) {
                    writer.writeBoolean("preview", AppInfo.this.getPreview().value);
                }

            }
        };
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getApiKey() {
        return this.apiKey;
    }

    public final Input<Boolean> getPreview() {
        return this.preview;
    }

    public AppInfo(String appId, String appVersion, String apiKey, Input<Boolean> preview) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.apiKey = apiKey;
        this.preview = preview;
    }

    // Default-argument constructor: bit 8 of mask makes preview default to false.
    public AppInfo(String appId, String appVersion, String apiKey, Input preview, int mask, DefaultConstructorMarker marker) {
        // Here the default is a defined Input wrapping false, so a preview of false is sent rather
        // than omitted. Only bit 8 is tested: mask 8 replaces any passed preview, while mask 0
        // keeps it.
        this(appId, appVersion, apiKey, (mask & 8) != 0 ? Input.Companion.optional(Boolean.FALSE) : preview);
    }

    public String toString() {
        return "AppInfo(appId=" + this.appId + ", appVersion=" + this.appVersion + ", apiKey=" + this.apiKey + ", preview=" + this.preview + ")";
    }

    public int hashCode() {
        String appId = this.appId;
        int result = (appId != null?appId.hashCode():0) * 31;
        String appVersion = this.appVersion;
        int appVersionHash;
        if(appVersion != null) {
            appVersionHash = appVersion.hashCode();
        } else {
            appVersionHash = 0;
        }

        int combined = (result + appVersionHash) * 31;
        String apiKey = this.apiKey;
        int apiKeyHash;
        if(apiKey != null) {
            apiKeyHash = apiKey.hashCode();
        } else {
            apiKeyHash = 0;
        }

        int withApiKey = (combined + apiKeyHash) * 31;
        Input<Boolean> preview = this.preview;
        // The four field hashes combine with multiplier 31 in declaration order, and a null field
        // contributes 0.
        return withApiKey + (preview != null?preview.hashCode():0);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof AppInfo) {
                AppInfo info = (AppInfo)other;
                if(Intrinsics.areEqual(this.appId, info.appId) && Intrinsics.areEqual(this.appVersion, info.appVersion) && Intrinsics.areEqual(this.apiKey, info.apiKey) && Intrinsics.areEqual(this.preview, info.preview)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
