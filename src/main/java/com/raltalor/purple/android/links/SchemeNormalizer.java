package com.raltalor.purple.android.links;

import com.google.common.base.Strings;

public final class SchemeNormalizer
{
    private SchemeNormalizer()
    {
        // prevent instances of this class
    }

    /**
     * Rewrites the <code>pkapp://action</code> and <code>pkapp://navigate</code> schemes to <code>pkapp:action</code>
     * and <code>pkapp:navigate</code>, because otherwise Uri parses <code>action</code> or <code>navigate</code> as
     * host. This method removes one <code>/</code> so Uri can parse the scheme correct.
     */
    public static String normalizeScheme(String urlString)
    {
        // Null is turned into an empty string before the check, so a null input returns null
        // unchanged.
        if (Strings.nullToEmpty(urlString).startsWith("pkapp://action"))
        {
            // replace changes every occurrence in the string, not only the leading one.
            urlString = urlString.replace("pkapp://action", "pkapp:action");
        }
        else if (Strings.nullToEmpty(urlString).startsWith("pkapp://navigate"))
        {
            urlString = urlString.replace("pkapp://navigate", "pkapp:navigate");
        }
        return urlString;
    }
}
