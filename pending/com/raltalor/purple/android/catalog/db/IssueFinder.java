package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

/**
 * Data access object for Issue rows, with an extra lookup by id.
 */
public abstract class IssueFinder implements BaseDao<Issue> {
    public abstract Issue findIssue(String id);
}
