/*
 * Log text for the case where the fallback URL of an external-id request should open with target
 * _blank but no top activity exists; the URL appears quoted.
 */
package com.raltalor.purple.android.kiosk.purple;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoActivityMessage extends Lambda<Object> implements Function0<Object> {

    final String $url;

    NoActivityMessage(String url) {
        super(0);
        this.$url = url;
    }

    @Override
    public final Object invoke() {
        return "No activity available for open external url: '" + this.$url + "'";
    }
}
