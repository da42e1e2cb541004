/*
 * Runs after a kiosk sync to reconcile stored page states with the local database. onSyncFinished
 * reads every saved PageState once, parses issue and publication ids from each page URL and checks
 * the publications table. States that fail that check are looked up again through findKioskById
 * across the issues and preview_issues tables, and are then saved or removed. The database handle
 * comes from the superclass.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.text.TextUtils;

import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.Versioned;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CleanupKioskIssuesTask extends UnfilteredKioskFilter {
    private final PageStateRepository issueStore;
    private static final Logger logger = LoggerFactory.getLogger(CleanupKioskIssuesTask.class);

    public CleanupKioskIssuesTask(PurchaseStore store, PageStateRepository issueStore) {
        super(store);
        this.issueStore = issueStore;
    }

    /**
     * Tries the issues table first and falls back to preview_issues. A found preview gets its
     * parent issue attached by looking up its issue id in the issues table, and that parent may be
     * null. Returns null when neither table has the id or when a query throws; a throw is logged
     * as a warning. The cast to T is unchecked.
     */
    private <T extends IssueEntity> T findKioskById(String str) {
        try {
            Issue issue = database.queryCursor(db -> db.query(buildSelectQuery("issues", "id"), new String[]{str}), Issue::fromValues);
            if (issue != null) {
                return (T) issue;
            } else {
                PreviewIssue issue1 = database.queryCursor(db -> db.query(buildSelectQuery("preview_issues", "id"), new String[]{str}), PreviewIssue::fromContentValues);
                if (issue1 != null) {
                    issue1.setParentIssue(database.queryCursor(db -> db.query(buildSelectQuery("issues", "id"), new String[]{issue1.getIssueId()}), Issue::fromValues));
                }
                return (T) issue1;
            }

        } catch (Exception e) {
            logger.warn("Error: {}", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Only the table and column names are formatted in, and the id is bound to the ? placeholder;
     * for example, ("issues", "id") gives SELECT * FROM issues WHERE id = ?.
     */
    private static String buildSelectQuery(String tableName, String tableKey) {
        return String.format("SELECT * FROM %s WHERE %s = ?", new Object[]{tableName, tableKey});
    }

    @Override // com.raltalor.purple.android.kiosk.purple.UnfilteredKioskFilter
    protected void onSyncFinished() {
        super.onSyncFinished();
        // first with an empty-list default yields an empty list if the stream completes without
        // emitting. blockingGet makes this loop wait on the calling thread for that first
        // snapshot.
        for (PageState pageState : this.issueStore.observeAll().first(Collections.emptyList()).blockingGet()) {
            // Each state is handled in its own try, so a failing state is logged and the remaining
            // states are still processed.
            try {
                String itemid = pageState.getPageUrl();
                String issueId = ContentIdKt.getIssueId(itemid);
                String publicationId = ContentIdKt.getPublicationId(itemid);
                // The publications table is queried with the publication id parsed from the page URL.
                Publication publication = database.queryCursor(db -> db.query(buildSelectQuery("publications", "id"), new String[]{publicationId}), Publication::fromContentValues);
                // A state whose issue id is non-empty and whose publication exists is left untouched.
                if (!TextUtils.isEmpty(issueId) && publication != null) {
                    continue;
                }
                // Any other state is looked up again by its issue id. If found, its page URL
                // becomes the entity title and the state is saved; if not, the state is removed.
                Versioned entity = findKioskById(issueId);
                if (entity != null) {
                    pageState.setPageUrl(entity.getTitle());
                    this.issueStore.save(pageState);
                } else {
                    this.issueStore.remove(pageState);
                }
            } catch (Exception e) {
                logger.error("Error: {}", e.getMessage(), e);
            }
        }
    }
}
