/*
 * Writes a list of subscription codes as the string items of a GraphQL list input, in the list's
 * iteration order. Authorization's marshaller creates one for each defined, non-null code list.
 */
package com.raltalor.purple.android.catalog.type;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class SubscriptionCodesWriter implements InputFieldWriter.ListWriter {
    final List subscriptionCodes;

    @Override
    public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
        Iterator iterator = this.subscriptionCodes.iterator();

        while(iterator.hasNext()) {
            // Each element is cast to String, so a non-string element throws ClassCastException
            // partway through writing.
            String item = (String)iterator.next();
            listItemWriter.writeString(item);
        }

    }

    public SubscriptionCodesWriter(List subscriptionCodes) {
        this.subscriptionCodes = subscriptionCodes;
    }
}
