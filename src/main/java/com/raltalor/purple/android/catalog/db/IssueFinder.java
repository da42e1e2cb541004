/*
 * Issue data-access contract: upsert reuses BaseDao's default implementation, while deleting a
 * list of issues and finding one issue by id are left to a subclass.
 */
package com.raltalor.purple.android.catalog.db;

import java.util.List;
import androidx.annotation.NonNull;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

public abstract class IssueFinder implements BaseDao<Issue> {

    @Override
    public void upsert(@NonNull Issue obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract int delete(List<? extends Issue> issues);
    public abstract Issue findIssue(String id);
}
