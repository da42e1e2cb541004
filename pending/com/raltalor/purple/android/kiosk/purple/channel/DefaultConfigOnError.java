package com.raltalor.purple.android.kiosk.purple.channel;

import io.reactivex.functions.Function;

/**
 * Error fallback that always yields fresh default configs for both orientations, ignoring the
 * error.
 */
final class DefaultConfigOnError<T, R> implements Function<Throwable, ConfigPair> {
    final boolean $isTablet;

    @Override
    public final ConfigPair apply(Throwable it) {
        return new ConfigPair(new TeaserConfig(this.$isTablet, false), new TeaserConfig(this.$isTablet, true));
    }
    DefaultConfigOnError(boolean z) {
        this.$isTablet = z;
    }
}
