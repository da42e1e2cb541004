package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

/**
 * Policy that decides whether an issue is shown.
 */
public interface IssueVisibilityPolicy {

    /**
     * Gets the key which identifies this policy.
     *
     * @return key as {@link String}.
     */
    String getKey();

    /**
     * Determines whether the issue should be shown.
     *
     * @param issue         the issue to check
     * @param issuePosition the position of the issue within the list of items
     * @return {@code true} if the issue should be shown
     */
    boolean shouldShowIssue(IssueEntity issue, int issuePosition);

}
