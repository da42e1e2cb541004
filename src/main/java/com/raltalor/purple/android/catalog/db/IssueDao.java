/*
 * Stores and looks up PreviewIssue records: upsert uses the shared default logic in BaseDao, and
 * subclasses implement deleting a list and finding one record by id.
 */
package com.raltalor.purple.android.catalog.db;

import java.util.List;
import androidx.annotation.NonNull;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;

public abstract class IssueDao implements BaseDao<PreviewIssue> {

    @Override
    public void upsert(@NonNull PreviewIssue obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract int deleteAll(List<? extends PreviewIssue> previewIssues);

    public abstract PreviewIssue findById(final String issueId);
}
