/*
 * Holds the publication list, the orientation config pair and the optional tutorial config in
 * final fields, and compares, hashes and prints them field by field.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelConfiguration {
    private final List<Publication> publications;
    private final OrientationChannelConfig channelConfig;
    private final Optional<TutorialConfig> tutorialConfig;

    public ChannelConfiguration(List<Publication> publications, OrientationChannelConfig channelConfig, Optional<TutorialConfig> tutorialConfig) {
        this.publications = publications;
        this.channelConfig = channelConfig;
        this.tutorialConfig = tutorialConfig;
    }

    public final OrientationChannelConfig getChannelConfig() {
        return this.channelConfig;
    }

    public final List<Publication> getPublications() {
        return this.publications;
    }

    public final Optional<TutorialConfig> getTutorialConfig() {
        return this.tutorialConfig;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; otherwise the other object must be a
        // ChannelConfiguration whose three fields are all equal, and Intrinsics.areEqual treats
        // two nulls as equal.
        if (this != obj) {
            if (obj instanceof ChannelConfiguration) {
                ChannelConfiguration channelConfiguration = (ChannelConfiguration) obj;
                if (Intrinsics.areEqual(this.publications, channelConfiguration.publications) && Intrinsics.areEqual(this.channelConfig, channelConfiguration.channelConfig) && Intrinsics.areEqual(this.tutorialConfig, channelConfiguration.tutorialConfig)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as (h(publications) * 31 + h(channelConfig)) * 31 +
        // h(tutorialConfig), with 0 for null. Example: hashes 1, 2 and 3 give (31 + 2) * 31 + 3 =
        // 1026. Equal objects therefore hash equally, as equals requires.
        List<Publication> list = this.publications;
        int i = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        OrientationChannelConfig configPair = this.channelConfig;
        hashCode = (hashCode + (configPair != null ? configPair.hashCode() : 0)) * 31;
        Optional<TutorialConfig> optional = this.tutorialConfig;
        if (optional != null) {
            i = optional.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Each field is printed through its own toString, so a large publication list makes a long
        // string.
        return "ChannelConfiguration(publications=" + this.publications + ", channelConfig=" + this.channelConfig + ", tutorialConfig=" + this.tutorialConfig + ")";
    }
}
