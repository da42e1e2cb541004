/*
 * Escapes Mustache template values only by passing them to AndroidUtils.toHtmlLineBreaks.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.samskivert.mustache.Mustache;
import com.raltalor.purple.android.h.util.AndroidUtils;

class MustacheEscaper implements Mustache.Escaper {

    @Override
    public String escape(String htmlEscaped) {
        return AndroidUtils.toHtmlLineBreaks(htmlEscaped);
    }
}
