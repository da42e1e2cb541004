/*
 * Static counterpart of the handler's default method: it wraps the Uri in a parameterless
 * ActionUrl and passes it to the given handler.
 */
package com.raltalor.purple.android.app;

import android.net.Uri;

public final class ActionUrlHandlerKt {
    public static boolean $default$handleActionUrl(ActionUrlHandler actionUrlHandler, Uri actionUrl) {
        return actionUrlHandler.handleActionUrl(new ActionUrl(actionUrl));
    }
}
