/*
 * Holds the issue list read from the "issues" JSON key, which starts empty, and hands callers only
 * a read-only view of it.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IssuesResponse {
    @com.google.gson.annotations.SerializedName("issues")
    private List<IssueDto> mIssues;

    public IssuesResponse() {
        mIssues = new ArrayList<IssueDto>();
    }

    public List<IssueDto> getIssues() {
        return Collections.unmodifiableList(mIssues);
    }
}
