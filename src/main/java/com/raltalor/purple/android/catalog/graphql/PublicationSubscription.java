/*
 * Links one publication id to a flag stored under the JSON key unlocksAllContentDuringPeriod, with
 * Gson's @SerializedName naming both keys. AppSubscription keeps instances of this class as map
 * values, so this class's equals and hashCode also decide equality of that map.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class PublicationSubscription {

    @SerializedName("publicationId")
    private final String publicationId;

    @SerializedName("unlocksAllContentDuringPeriod")
    private final boolean unlocksAllContentDuringPeriod;

    public PublicationSubscription(String publicationId, boolean unlocksAllContentDuringPeriod) {
        this.publicationId = publicationId;
        this.unlocksAllContentDuringPeriod = unlocksAllContentDuringPeriod;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PublicationSubscription) {
                PublicationSubscription publicationSubscription = (PublicationSubscription) o;
                // The ids are compared with Objects.equals, so two null ids match. The flag must
                // also be identical.
                if (Objects.equals(publicationId, publicationSubscription.publicationId) &&
                        unlocksAllContentDuringPeriod == publicationSubscription.unlocksAllContentDuringPeriod) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the id's hash plus 1 or 0 for the flag. For example, id "a" (hash
        // 97) with the flag true gives 31 times 97 plus 1, which is 3008.
        int result = publicationId != null ? publicationId.hashCode() : 0;
        result = 31 * result + (unlocksAllContentDuringPeriod ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PublicationSubscription(publicationId=" + publicationId + ", " +
                "unlocksAllContentDuringPeriod=" + unlocksAllContentDuringPeriod +
                ")";
    }
}
