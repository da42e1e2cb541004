package com.raltalor.purple.android.kiosk.purple;

import com.samskivert.mustache.d;
import com.raltalor.purple.android.h.util.AndroidUtils;

/**
 * Mustache escaper that converts line breaks to HTML breaks. It does not do any other HTML
 * escaping itself.
 */
class MustacheEscaper implements d.i_2 {

    @Override
    public String a(String htmlEscaped) {
        return AndroidUtils.toHtmlLineBreaks(htmlEscaped);
    }
}
