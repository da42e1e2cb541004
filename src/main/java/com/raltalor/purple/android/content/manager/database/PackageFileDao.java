package com.raltalor.purple.android.content.manager.database;

import com.raltalor.purple.android.content.FileState;

import java.util.List;

/**
 * A data access object to manage {@link PackageFile}s.
 */
public abstract class PackageFileDao implements BaseDao<PackageFile> {

    // Files of all bundles belonging to the given package version.
    public abstract List<PackageFile> queryFiles(final String packageId, int version);

    /**
     * Files of all bundles of the given package version, each with its stored state; the order of
     * rows is not fixed by the query.
     */
    public abstract List<PackageFileWithState> queryFilesWithState(final String packageId, final int version);

    // Like queryFilesWithState, restricted to paths matching the given LIKE pattern.
    public abstract List<PackageFileWithState> queryFilesByPath(final String packageId, final int version, final String pathPattern);

    @Override
    public void upsert(final PackageFile obj) {
        BaseDao.Upserter.upsert(this, obj);
    }

    /**
     * Sets only the state column of the one row keyed by bundle id and path; other columns are
     * left untouched.
     */
    public abstract void updateState(final String bundleId, final String path, final FileState newState);
}
