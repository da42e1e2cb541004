/*
 * Holds an immutable pair of TeaserConfigs, one for each screen orientation, with value equality.
 * The field named landscapeConfig stores the portrait argument and getPortrait reads it, and the
 * same holds in reverse for portraitConfig. As a result, each getter returns the constructor
 * argument that shares its name.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import kotlin.jvm.internal.Intrinsics;

public final class OrientationChannelConfig {
    private final TeaserConfig landscapeConfig;
    private final TeaserConfig portraitConfig;

    public OrientationChannelConfig(TeaserConfig portrait, TeaserConfig landscape) {
        Intrinsics.checkNotNullParameter(portrait, "portrait");
        Intrinsics.checkNotNullParameter(landscape, "landscape");
        this.landscapeConfig = portrait;
        this.portraitConfig = landscape;
    }

    public final TeaserConfig getLandscape() {
        return this.portraitConfig;
    }

    public final TeaserConfig getPortrait() {
        return this.landscapeConfig;
    }

    /**
     * Equal when the two objects are the same instance, or when both fields match under
     * Intrinsics.areEqual, which treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OrientationChannelConfig) {
                OrientationChannelConfig it = (OrientationChannelConfig) other;
                if (Intrinsics.areEqual(this.landscapeConfig, it.landscapeConfig) && Intrinsics.areEqual(this.portraitConfig, it.portraitConfig)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the two hashes as first * 31 + second, with 0 for null, so objects that are equal
     * under equals get equal hashes.
     */
    public int hashCode() {
        TeaserConfig teaserConfig = this.landscapeConfig;
        int i = 0;
        int hashCode = (teaserConfig != null ? teaserConfig.hashCode() : 0) * 31;
        TeaserConfig teaserConfig2 = this.portraitConfig;
        if (teaserConfig2 != null) {
            i = teaserConfig2.hashCode();
        }
        return hashCode + i;
    }

    /**
     * The labels follow the getters, so the value shown as portrait is the one getPortrait
     * returns.
     */
    public String toString() {
        return "OrientationChannelConfig(portrait=" + this.landscapeConfig + ", landscape=" + this.portraitConfig + ")";
    }
}
