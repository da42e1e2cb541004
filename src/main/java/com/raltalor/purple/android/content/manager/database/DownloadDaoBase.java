/*
 * Declares the download-record queries as abstract members and wraps two of them with null checks.
 * getStateOrDefault and setState check their reference arguments, then delegate to the protected
 * queryState and setStateInternal, which a subclass implements. The observe methods expose lists
 * as RxJava Flowables.
 */
package com.raltalor.purple.android.content.manager.database;

import com.raltalor.purple.android.content.DownloadState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadDaoBase implements BaseDao<PackageDownload> {
    public abstract io.reactivex.Flowable<List<Download>> observeStatuses();

    public abstract io.reactivex.Flowable<List<PackageDownload>> observeDownloads();

    public abstract PackageDownload getDownload(String packageId, int packageVersion);

    public abstract List<PackageDownload> getAllDownloads();

    public abstract Boolean hasDownload(String packageId, int packageVersion);

    /**
     * Returns the stored state for the package version, or defaultState when queryState gives
     * null, for example when no row matches. A null packageId or defaultState throws before any
     * query runs.
     */
    public DownloadState getStateOrDefault(String packageId, int packageVersion, DownloadState defaultState) {
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        Intrinsics.checkNotNullParameter(defaultState, "defaultState");
        DownloadState downloadStateQueryState = queryState(packageId, packageVersion);
        return downloadStateQueryState != null ? downloadStateQueryState : defaultState;
    }

    /**
     * May return null. getStateOrDefault turns that null into the caller's default.
     */
    protected abstract DownloadState queryState(String packageId, int packageVersion);

    public void setState(String packageId, int packageVersion, DownloadState state) {
        Intrinsics.checkNotNullParameter(packageId, "packageId");
        Intrinsics.checkNotNullParameter(state, "state");
        setStateInternal(packageId, packageVersion, state);
    }

    /**
     * Implementations receive arguments that setState has already checked for null.
     */
    protected abstract void setStateInternal(String packageId, int packageVersion, DownloadState state);

    public abstract void setFailureCause(String packageId, int packageVersion, DownloadFailureCause failureCause);

    public abstract void setPaused(String packageId, int packageVersion, boolean paused);

    public abstract void setProgress(String packageId, int packageVersion, int progress);

    public abstract void setUpdatedAt(String packageId, long updatedAt);

    public abstract void remove(String packageId, int packageVersion);
}
