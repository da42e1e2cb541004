/*
 * Declares storage and state tracking for issues: saving, installing, importing, deleting and
 * looking up issues and their content packages. Asynchronous results come back as RxJava
 * Completable, Single, Maybe and Observable, and three members take a Kotlin Continuation as
 * suspend functions. State, download-progress and error listeners are registered and unregistered
 * in add/remove pairs. Defaults supplies the default-argument forms, fixing the boolean to false
 * or deriving arguments from other members.
 */
package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.PackageDownload;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Versioned;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.List;

import kotlin.Unit;

public interface IssueStore {

    public static final class Defaults {
        /**
         * The default installIssue delegates to updateIssueState with publishUpdate false, not to
         * the two-argument installIssue.
         */
        public static io.reactivex.Completable installIssue(IssueStore $this, Issue issue) {
            return $this.updateIssueState(issue, false);
        }

        /**
         * Passes updateAvailable false.
         */
        public static void setIssueUpdate(IssueStore $this, Issue issue) {
            $this.setIssueUpdate(issue, false);
        }

        public static io.reactivex.Completable setIssueInstalled(IssueStore $this, Issue issue) {
            return $this.setIssueInstalled(issue, false);
        }

        /**
         * Uses the versioned item's title as the issueId argument, together with its version.
         */
        public static Observable<IssueState> observeIssueStateFor(IssueStore $this, Versioned issue) {
            return $this.observeIssueState(issue.getTitle(), issue.getVersion());
        }

        public static io.reactivex.Completable saveIssue(IssueStore $this, Issue issue) {
            // Saves against whatever getCurrentIssue returns at the moment of the call.
            return $this.saveIssue($this.getCurrentIssue(), issue);
        }
    }

    io.reactivex.Completable cancelDownload(Issue issue);

    io.reactivex.Completable installIssue(Issue issue);

    Observable<IssueState> observeIssueState(String issueId, int version);

    void addDownloadListener(IssueDownloadListener issueDownloadListener);

    Single<List<ContentPackage>> observeContents(Storage storage);

    void addErrorListener(IssueErrorListener issueErrorListener);

    void addListener(IssueStateListener issueStateListener);

    void clear();

    List<Storage> getAllIssues();

    io.reactivex.Maybe<Storage> findIssue(String issueId);

    io.reactivex.Completable deleteIssueById(String issueId);

    Single<Storage> observeIssues();

    void setIssueUpdate(Issue issue, boolean updateAvailable);

    void selectIssue(Issue issue);

    List<ContentPackage> getContents();

    void setContentFile(ContentPackage contentPackage, Issue issue);

    ContentStorage getContent(String issueId);

    Storage getCurrentIssue();

    /**
     * Suspend-style signature: the Object result is either the list or a suspension marker, and in
     * the latter case the continuation is resumed later.
     */
    Object getDownloadedIssueIds(kotlin.coroutines.Continuation<? super List<String>> continuation);

    List<PackageDownload> getDownloadStates();

    /**
     * Returns the state directly, keyed like fetchIssueState and observeIssueState by issue id and
     * version.
     */
    IssueState getIssueState(String issueId, int version);

    io.reactivex.Completable setIssueInstalled(Issue issue, boolean publishUpdate);

    Object fetchIssueState(String issueId, int version, kotlin.coroutines.Continuation<? super IssueState> continuation);

    io.reactivex.Completable importFile(IssueEntity issueEntity, File file);

    Single<Boolean> hasContent(Storage storage);

    Object deleteIssues(List<? extends Issue> issues, kotlin.coroutines.Continuation<? super Unit> continuation);

    void removeListener(IssueStateListener issueStateListener);

    io.reactivex.Completable updateIssueState(Issue issue, boolean publishUpdate);

    Observable<IssueState> observeIssueStateFor(Versioned versioned);

    io.reactivex.Completable saveIssue(Issue issue);

    void setIssueUpdate(Issue issue);

    io.reactivex.Completable saveIssue(Storage storage, Issue issue);

    io.reactivex.Completable pauseDownload(Issue issue);

    io.reactivex.Completable setIssueInstalled(Issue issue);

    void removeErrorListener(IssueErrorListener issueErrorListener);

    void removeDownloadListener(IssueDownloadListener issueDownloadListener);
}
