/*
 * Wraps the credentials part of a catalog request, an optional access token and an optional list
 * of subscription codes, as an Apollo input object. Both fields are Input values, so each can be
 * left absent and is then omitted from the serialized variables. The no-argument constructor makes
 * both absent. The marshaller hands a non-null code list to SubscriptionCodesWriter, which writes
 * each code as a string item.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Authorization implements InputType {
    private final Input<String> accessToken;
    private final Input<List<String>> subscriptionCodes;

    @Override
    public InputFieldMarshaller marshaller() {
        InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                // Each field is checked for defined before it is written, so an absent token
                // produces no accessToken key at all.
                if(Authorization.this.getAccessToken().defined) {
                    writer.writeString("accessToken", (String)Authorization.this.getAccessToken().value);
                }

                if(Authorization.this.getSubscriptionCodes().defined) {
                    List<String> codes = Authorization.this.getSubscriptionCodes().value;
                    SubscriptionCodesWriter listWriter;
                    // Only a non-null list is wrapped in a SubscriptionCodesWriter. A defined
                    // Input whose value is null passes a null ListWriter to writeList.
                    if(codes != null) {
                        InputFieldWriter.ListWriter.Companion listCompanion = InputFieldWriter.ListWriter.Companion;
                        listWriter = new SubscriptionCodesWriter(codes);
                    } else {
                        listWriter = null;
                    }

                    writer.writeList("subscriptionCodes", listWriter);
                }

            }
        };
    }

    public final Input<String> getAccessToken() {
        return this.accessToken;
    }

    public final Input<List<String>> getSubscriptionCodes() {
        return this.subscriptionCodes;
    }

    public Authorization(Input<String> accessToken, Input<List<String>> subscriptionCodes) {
        this.accessToken = accessToken;
        this.subscriptionCodes = subscriptionCodes;
    }

    // Default-argument constructor: bits 1 and 2 of mask make the matching argument absent.
    public Authorization(Input accessToken, Input subscriptionCodes, int mask, DefaultConstructorMarker marker) {
        // Any argument whose bit is clear is kept and must be a non-null Input, because the
        // marshaller reads defined from it. For example, mask 2 keeps the passed access token and
        // replaces subscriptionCodes with an absent Input.
        this((mask & 1) != 0 ? Input.Companion.absent() : accessToken,
                (mask & 2) != 0 ? Input.Companion.absent() : subscriptionCodes);
    }

    public Authorization() {
        // Mask 3 sets both bits, so the null placeholders are replaced and both fields are absent.
        this((Input)null, (Input)null, 3, (DefaultConstructorMarker)null);
    }

    public String toString() {
        return "Authorization(accessToken=" + this.accessToken + ", subscriptionCodes=" + this.subscriptionCodes + ")";
    }

    public int hashCode() {
        Input<String> accessToken = this.accessToken;
        int result = (accessToken != null?accessToken.hashCode():0) * 31;
        Input<List<String>> subscriptionCodes = this.subscriptionCodes;
        return result + (subscriptionCodes != null?subscriptionCodes.hashCode():0);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof Authorization) {
                Authorization authorization = (Authorization)other;
                if(Intrinsics.areEqual(this.accessToken, authorization.accessToken) && Intrinsics.areEqual(this.subscriptionCodes, authorization.subscriptionCodes)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
