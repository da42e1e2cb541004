/*
 * Immutable value describing one issue's install state, download state, progress, update flag and
 * failure cause. It compares by value: equals, hashCode and toString all cover the five fields, so
 * two separately built states with the same values are equal. The no-argument constructor goes
 * through the default-mask constructor to produce NOT_INSTALLED, IDLE, progress 0, no update and
 * no cause.
 */
package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.app.IssueDownloadFailedCause;
import com.raltalor.purple.android.app.IssueDownloadState;
import com.raltalor.purple.android.app.IssueInstallState;

public final class IssueState {
    private final IssueDownloadState downloadState;
    private final int downloadProgress;
    private final IssueDownloadFailedCause failureCause;
    private final IssueInstallState installState;
    private final boolean updateAvailable;

    public IssueState(IssueInstallState installState, IssueDownloadState downloadState, int downloadProgress, boolean updateAvailable, IssueDownloadFailedCause failureCause) {
        this.installState = installState;
        this.downloadState = downloadState;
        this.downloadProgress = downloadProgress;
        this.updateAvailable = updateAvailable;
        this.failureCause = failureCause;
    }

    /**
     * Each set bit in defaultsMask swaps its argument for a default: 1 uses NOT_INSTALLED, 2 uses
     * IDLE, 4 uses progress 0, 8 uses updateAvailable false and 16 uses a null cause; the marker
     * is ignored. Example: mask 6 keeps the given install state, update flag and cause, but uses
     * IDLE and 0.
     */
    public IssueState(IssueInstallState installState, IssueDownloadState downloadState, int downloadProgress, boolean updateAvailable, IssueDownloadFailedCause failureCause, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? IssueInstallState.NOT_INSTALLED : installState, (defaultsMask & 2) != 0 ? IssueDownloadState.IDLE : downloadState, (defaultsMask & 4) != 0 ? 0 : downloadProgress, (defaultsMask & 8) != 0 ? false : updateAvailable, (defaultsMask & 16) != 0 ? null : failureCause);
    }

    public IssueState() {
        // Mask 31 sets all five bits, so every field takes its default and the null and zero
        // arguments passed here are ignored.
        this(null, null, 0, false, null, 31, null);
    }

    public final IssueInstallState getInstallState() {
        return this.installState;
    }

    public final IssueDownloadState getDownloadState() {
        return this.downloadState;
    }

    public final int getDownloadProgress() {
        return this.downloadProgress;
    }

    public final boolean isUpdateAvailable() {
        return this.updateAvailable;
    }

    public final IssueDownloadFailedCause getFailureCause() {
        return this.failureCause;
    }

    /**
     * component1 and component2 return the same values as getInstallState and getDownloadState;
     * the other three fields have no component methods.
     */
    public final IssueInstallState component1() {
        return this.installState;
    }

    public final IssueDownloadState component2() {
        return this.downloadState;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IssueState)) {
            return false;
        }
        IssueState issueState = (IssueState) other;
        // Intrinsics.areEqual treats two nulls as equal, so states that both lack a cause can
        // still match; the int and boolean fields are compared directly.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.installState, issueState.installState) || !kotlin.jvm.internal.Intrinsics.areEqual(this.downloadState, issueState.downloadState) || this.downloadProgress != issueState.downloadProgress || this.updateAvailable != issueState.updateAvailable || !kotlin.jvm.internal.Intrinsics.areEqual(this.failureCause, issueState.failureCause)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 at each step, with
     * 0 standing for null and 1 or 0 for the flag, so states that are equal get the same hash.
     */
    public int hashCode() {
        IssueInstallState issueInstallState = this.installState;
        int causeHash = 0;
        int result = (issueInstallState != null ? issueInstallState.hashCode() : 0) * 31;
        IssueDownloadState issueDownloadState = this.downloadState;
        int result2 = (((result + (issueDownloadState != null ? issueDownloadState.hashCode() : 0)) * 31) + this.downloadProgress) * 31;
        boolean update = this.updateAvailable;
        int result3 = (result2 + (update ? 1 : 0)) * 31;
        IssueDownloadFailedCause issueDownloadFailedCause = this.failureCause;
        if (issueDownloadFailedCause != null) {
            causeHash = issueDownloadFailedCause.hashCode();
        }
        return result3 + causeHash;
    }

    public String toString() {
        return "IssueState(installState=" + this.installState + ", downloadState=" + this.downloadState + ", downloadProgress=" + this.downloadProgress + ", updateAvailable=" + this.updateAvailable + ", failureCause=" + this.failureCause + ")";
    }
}
