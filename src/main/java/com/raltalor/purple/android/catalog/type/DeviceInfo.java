/*
 * Describes the client device as a GraphQL input object: five required strings and an optional
 * smallest screen width. marshaller() writes the five strings in declaration order on every call
 * and writes the width as an integer only when its Input is defined. The secondary constructor
 * lets callers leave the width out, and equals, hashCode and toString cover all six fields.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo implements InputType {
    private final String deviceId;

    private final String locale;

    private final String platform;

    private final String deviceModel;

    private final String deviceOs;

    /**
     * Optional width in dp: an absent Input omits the key, while a defined Input holding null
     * writes null.
     */
    private final Input<Integer> smallestScreenWidthDp;

    /**
     * All five strings and the width wrapper must be non-null; construction throws on the first
     * null in parameter order, starting with deviceId.
     */
    public DeviceInfo(final String deviceId, final String locale, final String platform, final String deviceModel, final String deviceOs, final Input<Integer> smallestScreenWidthDp) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        Intrinsics.checkNotNullParameter(deviceOs, "deviceOs");
        Intrinsics.checkNotNullParameter(smallestScreenWidthDp, "smallestScreenWidthDp");
        this.deviceId = deviceId;
        this.locale = locale;
        this.platform = platform;
        this.deviceModel = deviceModel;
        this.deviceOs = deviceOs;
        this.smallestScreenWidthDp = smallestScreenWidthDp;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion fieldMarshaller = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(final InputFieldWriter writer) throws IOException {
                Intrinsics.checkNotNullParameter(writer, "writer");
                // The strings are written without a presence check because the constructor has
                // already rejected nulls; the order of these calls is the key order handed to the
                // writer.
                writer.writeString("deviceId", deviceId);
                writer.writeString("locale", locale);
                writer.writeString("platform", platform);
                writer.writeString("deviceModel", deviceModel);
                writer.writeString("deviceOs", deviceOs);
                if (smallestScreenWidthDp.defined) {
                    // The boxed Integer is passed straight through, so a defined null gives an
                    // explicit null width.
                    writer.writeInt("smallestScreenWidthDp", smallestScreenWidthDp.value);
                }
            }
        };
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getDeviceOs() {
        return this.deviceOs;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final Input<Integer> getSmallestScreenWidthDp() {
        return this.smallestScreenWidthDp;
    }

    // Default-arguments constructor: smallestScreenWidthDp defaults to an absent input.
    public DeviceInfo(final String s, final String s2, final String s3, final String s4, final String s5, final Input smallestScreenWidthDp, final int mask, final DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 0x20, the sixth parameter, is consulted, so the five strings must always be
        // supplied; for example mask 0x20 builds a DeviceInfo whose marshalled form has no
        // smallestScreenWidthDp key.
        this(s, s2, s3, s4, s5, ((mask & 0x20) != 0x0) ? Input.Companion.absent() : smallestScreenWidthDp);
    }

    @Override
    public boolean equals(final Object n) {
        if (this != n) {
            if (n instanceof DeviceInfo) {
                final DeviceInfo deviceInfo = (DeviceInfo) n;
                // Compares all six fields in declaration order with null-safe equality, stopping
                // at the first difference.
                if (Intrinsics.areEqual(this.deviceId, deviceInfo.deviceId) && Intrinsics.areEqual(this.locale, deviceInfo.locale) && Intrinsics.areEqual(this.platform, deviceInfo.platform) && Intrinsics.areEqual(this.deviceModel, deviceInfo.deviceModel) && Intrinsics.areEqual(this.deviceOs, deviceInfo.deviceOs) && Intrinsics.areEqual(this.smallestScreenWidthDp, deviceInfo.smallestScreenWidthDp)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final String deviceId = this.deviceId;
        int hashCode = 0;
        // Each partial sum is multiplied by 31 before the next field's hash is added, and the
        // width's hash is added last without a multiply.
        final int hashCode2 = ((deviceId != null) ? deviceId.hashCode() : 0) * 31;
        final String locale = this.locale;
        final int hashCode3 = (hashCode2 + ((locale != null) ? locale.hashCode() : 0)) * 31;
        final String platform = this.platform;
        final int hashCode4 = (hashCode3 + ((platform != null) ? platform.hashCode() : 0)) * 31;
        final String deviceModel = this.deviceModel;
        final int hashCode5 = (hashCode4 + ((deviceModel != null) ? deviceModel.hashCode() : 0)) * 31;
        final String deviceOs = this.deviceOs;
        final int n = (hashCode5 + ((deviceOs != null) ? deviceOs.hashCode() : 0)) * 31;
        final Input<Integer> smallestScreenWidthDp = this.smallestScreenWidthDp;
        if (smallestScreenWidthDp != null) {
            hashCode = smallestScreenWidthDp.hashCode();
        }
        return n + hashCode;
    }

    @Override
    public String toString() {
        // The text form lists every field in declaration order, deviceId included.
        return "DeviceInfo(deviceId=" + this.deviceId + ", locale=" + this.locale + ", platform=" + this.platform + ", deviceModel=" + this.deviceModel + ", deviceOs=" + this.deviceOs + ", smallestScreenWidthDp=" + this.smallestScreenWidthDp + ")";
    }
}
