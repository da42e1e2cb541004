/*
 * Holds the state of one issue: its id, an install state, flags for an available update and an
 * ongoing download, an int progress and an error value. Each field is bound by Gson's
 * @SerializedName to a JSON key. The values are fixed at construction and have no getters. equals,
 * hashCode and toString all read the same six fields in declaration order.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class CatalogIssueState {

    @SerializedName("issueId")
    private final String issueId;

    @SerializedName("installState")
    private final CatalogIssueInstallState installState;

    @SerializedName("updateAvailable")
    private final boolean updateAvailable;

    @SerializedName("downloading")
    private final boolean downloading;

    /**
     * Progress is a primitive int, so it is never null and is compared with ==. No range is
     * enforced here.
     */
    @SerializedName("progress")
    private final int progress;

    @SerializedName("error")
    private final CatalogIssueStateError error;

    public CatalogIssueState(
            String issueId,
            CatalogIssueInstallState installState,
            boolean updateAvailable,
            boolean downloading,
            int progress,
            CatalogIssueStateError error
    ) {
        this.issueId = issueId;
        this.installState = installState;
        this.updateAvailable = updateAvailable;
        this.downloading = downloading;
        this.progress = progress;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CatalogIssueState) {
                CatalogIssueState catalogIssueState = (CatalogIssueState) o;
                // installState and error go through Objects.equals, so two nulls match. The two
                // flags and progress are compared with ==.
                if (Objects.equals(issueId, catalogIssueState.issueId) &&
                        Objects.equals(installState, catalogIssueState.installState) &&
                        updateAvailable == catalogIssueState.updateAvailable &&
                        downloading == catalogIssueState.downloading &&
                        progress == catalogIssueState.progress &&
                        Objects.equals(error, catalogIssueState.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = issueId != null ? issueId.hashCode() : 0;
        result = 31 * result + (installState != null ? installState.hashCode() : 0);
        result = 31 * result + (updateAvailable ? 1 : 0);
        result = 31 * result + (downloading ? 1 : 0);
        // Both branches of the conditional yield progress itself, so the int is added as its own
        // hash. For example, with progress 40 and every earlier field null or false, result is 40
        // at this step and 1240 after the error step.
        result = 31 * result + (progress != 0 ? progress : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CatalogIssueState(issueId=" + issueId + ", " +
                "installState=" + installState + ", " +
                "updateAvailable=" + updateAvailable + ", " +
                "downloading=" + downloading + ", " +
                "progress=" + progress + ", " +
                "error=" + error +
                ")";
    }
}
