/*
 * Error handler for ChannelConfigProvider that ignores the Throwable and returns a fresh default
 * portrait and landscape pair for the captured device type, as TeaserConfig.createConfigPair does.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import io.reactivex.functions.Function;

final class DefaultConfigOnError<T, R> implements Function<Throwable, OrientationChannelConfig> {
    final boolean $isTablet;

    @Override
    public final OrientationChannelConfig apply(Throwable it) {
        return new OrientationChannelConfig(new TeaserConfig(this.$isTablet, false), new TeaserConfig(this.$isTablet, true));
    }
    DefaultConfigOnError(boolean z) {
        this.$isTablet = z;
    }
}
