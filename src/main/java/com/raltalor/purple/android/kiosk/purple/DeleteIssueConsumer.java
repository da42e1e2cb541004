/*
 * Side-effect hook in the cleanup stream that logs each issue at debug level just before its
 * action is requested; it deletes nothing itself.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Consumer;

final class DeleteIssueConsumer<T> implements Consumer<Issue> {


    public static final DeleteIssueConsumer INSTANCE = new DeleteIssueConsumer();

    @Override
    public final void accept(Issue issue) {
        IssueCleanupManager.companion.getLogger().debug(new DeletingIssueLog(issue));
    }
}
