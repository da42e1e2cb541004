/*
 * Shared lazy debug message that TutorialConfigProvider logs when no
 * onboarding_channel_overview.json file is returned, just before emitting absent.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoTutorialConfigMessage extends Lambda<Object> implements Function0<Object> {
    public static final NoTutorialConfigMessage INSTANCE = new NoTutorialConfigMessage();

    @Override
    public final Object invoke() {
        return "No tutorial config found";
    }

    NoTutorialConfigMessage() {
        super(0);
    }
}
