/*
 * Normalises the scheme of a deep link Uri. The schemes "pkitem", "purple" and "pkapp" pass
 * through unchanged, and any other scheme, including a missing one, is replaced with "purple"
 * while the rest of the Uri stays the same.
 */
package com.raltalor.purple.android.app.purple;

import android.net.Uri;

public final class DeepLinksKt {
    public static final Uri replaceCustomDeepLinkSchema(Uri $this$replaceCustomDeepLinkSchema) {
        Uri uri;
        String scheme = $this$replaceCustomDeepLinkSchema.getScheme();
        if (scheme != null) {
            // The hash only narrows the case and the equals check decides. The match is
            // case-sensitive, so "Purple" is still rewritten.
            switch (scheme.hashCode()) {
                case -986442866:
                    if (scheme.equals("pkitem")) {
                        return $this$replaceCustomDeepLinkSchema;
                    }
                    break;
                case -976943172:
                    if (scheme.equals("purple")) {
                        return $this$replaceCustomDeepLinkSchema;
                    }
                    break;
                case 106718790:
                    if (scheme.equals("pkapp")) {
                        return $this$replaceCustomDeepLinkSchema;
                    }
                    break;
            }
        }
        // Reached for null or unmatched schemes. buildUpon keeps authority, path, query and
        // fragment, so only the scheme changes.
        uri = $this$replaceCustomDeepLinkSchema.buildUpon().scheme("purple").build();
        return uri;
    }
}
