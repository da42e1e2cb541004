/*
 * Handles action links, accepting either a bare Uri or an ActionUrl with parameters.
 */
package com.raltalor.purple.android.app;

import android.net.Uri;

import androidx.annotation.Keep;

import com.raltalor.purple.android.links.PurpleUrlPatterns;

@Keep
public interface ActionUrlHandler extends PurpleUrlPatterns {

    default boolean handleActionUrl(Uri actionUrl) {
        // A bare Uri becomes an ActionUrl with no parameters.
        return handleActionUrl(new ActionUrl(actionUrl));
    }

    boolean handleActionUrl(ActionUrl actionUrl);
}
