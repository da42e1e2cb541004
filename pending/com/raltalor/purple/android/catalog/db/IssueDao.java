package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;

/**
 * Data access contract for `PreviewIssue` rows, adding lookup by id to the base operations.
 */
public abstract class IssueDao implements BaseDao<PreviewIssue> {

    /**
     * Finds one preview issue by its id.
     */
    public abstract PreviewIssue findById(final String issueId);
}
