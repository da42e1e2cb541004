/*
 * Shared lazy error message that TutorialConfigProvider logs with the throwable when reading or
 * parsing onboarding_channel_overview.json fails.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TutorialConfigErrorMessage extends Lambda<Object> implements Function0<Object> {
    public static final TutorialConfigErrorMessage INSTANCE = new TutorialConfigErrorMessage();

    @Override
    public final Object invoke() {
        return "Error reading the tutorial configuration, not showing any tutorial";
    }

    TutorialConfigErrorMessage() {
        super(0);
    }
}
