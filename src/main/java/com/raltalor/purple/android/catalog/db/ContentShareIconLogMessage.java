/*
 * Supplies, on demand, the debug text that is logged when the content share icon column is added
 * to issues, as a zero-argument Kotlin function with one shared instance.
 */
package com.raltalor.purple.android.catalog.db;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ContentShareIconLogMessage extends Lambda<Object> implements Function0<Object> {

    public static final ContentShareIconLogMessage INSTANCE = new ContentShareIconLogMessage();

    ContentShareIconLogMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "Adding content_share_icon_disabled to issues table";
    }
}
