package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.PackageDownload;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Versioned;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

import io.reactivex.q;
import io.reactivex.z;

import java.io.File;
import java.util.List;

import kotlin.t;

public interface IssueStore {

    public static final class Defaults {
        public static io.reactivex.a installIssue(IssueStore $this, Issue issue) {
            // Default overload: the update is applied with publishUpdate false.
            return $this.updateIssueState(issue, false);
        }

        public static void setIssueUpdate(IssueStore $this, Issue issue) {
            $this.setIssueUpdate(issue, false);
        }

        public static io.reactivex.a setIssueInstalled(IssueStore $this, Issue issue) {
            return $this.setIssueInstalled(issue, false);
        }

        public static q<IssueState> observeIssueStateFor(IssueStore $this, Versioned issue) {
            // The issue's title is used as the issue id for the lookup.
            return $this.observeIssueState(issue.getTitle(), issue.getVersion());
        }

        public static io.reactivex.a saveIssue(IssueStore $this, Issue issue) {
            // Saves over the storage returned by getCurrentIssue.
            return $this.saveIssue($this.getCurrentIssue(), issue);
        }
    }

    io.reactivex.a cancelDownload(Issue issue);

    io.reactivex.a installIssue(Issue issue);

    q<IssueState> observeIssueState(String issueId, int version);

    void addDownloadListener(IssueDownloadListener issueDownloadListener);

    z<List<ContentPackage>> observeContents(Storage storage);

    void addErrorListener(IssueErrorListener issueErrorListener);

    void addListener(IssueStateListener issueStateListener);

    void clear();

    List<Storage> getAllIssues();

    io.reactivex.k_2<Storage> findIssue(String issueId);

    io.reactivex.a deleteIssueById(String issueId);

    z<Storage> observeIssues();

    void setIssueUpdate(Issue issue, boolean updateAvailable);

    void selectIssue(Issue issue);

    List<ContentPackage> getContents();

    void setContentFile(ContentPackage contentPackage, Issue issue);

    ContentStorage getContent(String issueId);

    Storage getCurrentIssue();

    /**
     * Suspend method in continuation form; the result may be a coroutine suspension marker rather
     * than the list itself.
     */
    Object getDownloadedIssueIds(kotlin.y.d<? super List<String>> continuation);

    List<PackageDownload> getDownloadStates();

    IssueState getIssueState(String issueId, int version);

    io.reactivex.a setIssueInstalled(Issue issue, boolean publishUpdate);

    Object fetchIssueState(String issueId, int version, kotlin.y.d<? super IssueState> continuation);

    io.reactivex.a importFile(IssueEntity issueEntity, File file);

    z<Boolean> hasContent(Storage storage);

    Object deleteIssues(List<? extends Issue> issues, kotlin.y.d<? super t> continuation);

    void removeListener(IssueStateListener issueStateListener);

    io.reactivex.a updateIssueState(Issue issue, boolean publishUpdate);

    q<IssueState> observeIssueStateFor(Versioned versioned);

    io.reactivex.a saveIssue(Issue issue);

    void setIssueUpdate(Issue issue);

    io.reactivex.a saveIssue(Storage storage, Issue issue);

    io.reactivex.a pauseDownload(Issue issue);

    io.reactivex.a setIssueInstalled(Issue issue);

    void removeErrorListener(IssueErrorListener issueErrorListener);

    void removeDownloadListener(IssueDownloadListener issueDownloadListener);
}
