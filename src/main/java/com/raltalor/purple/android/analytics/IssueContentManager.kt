package com.raltalor.purple.android.analytics

import com.raltalor.purple.android.content.ContentStorage
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageDownload
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

/**
 * The issues' content on the device: storages, downloads, installation and the issue states
 * derived from them, with listeners for state, error and download changes. Implemented by
 * PurpleIssueContentManager on top of the ContentManager.
 */
interface IssueContentManager {

    fun getCurrentIssue(): Storage

    fun getContent(contentId: String): ContentStorage?

    fun saveIssue(storage: Storage, issue: Issue): Completable

    fun startDownload(issue: Issue)

    fun getDownloadStates(): List<PackageDownload>

    fun observeIssueState(contentId: String, version: Int): Observable<IssueState>

    fun clear()

    fun setIssueUpdate(issue: Issue?, downloadStopped: Boolean)

    fun updateIssueState(issue: Issue, downloadStopped: Boolean): Completable

    fun setContentFile(contentPackage: ContentPackage, issue: Issue?)

    fun getStoragePackages(storage: Storage): Single<List<ContentPackage>>

    fun installIssue(issue: Issue): Completable

    fun deleteStorage(contentId: String): Completable

    fun observeStorages(): Single<Storage>

    fun removeIssue(issue: Issue): Completable

    suspend fun getDownloadedIssueIds(): List<String>

    fun setIssueInstalled(issue: Issue?, installed: Boolean): Completable

    fun hasContent(storage: Storage): Single<Boolean>

    suspend fun getIssueStateSuspending(contentId: String, version: Int): IssueState

    fun getIssueState(contentId: String, version: Int): IssueState

    fun addListener(issueStateListener: IssueStateListener)

    fun removeListener(issueStateListener: IssueStateListener)

    fun addErrorListener(listener: IssueErrorListener)

    fun removeErrorListener(listener: IssueErrorListener)

    fun addDownloadListener(listener: IssueDownloadListener)

    fun removeDownloadListener(listener: IssueDownloadListener)

    fun importFile(issue: IssueEntity, localFolder: File): Completable

    suspend fun queueIssueDownloads(issues: List<Issue>)

    fun getAllPackages(): List<ContentPackage>

    fun getStorages(): List<Storage>

    fun getStorage(id: String): Maybe<Storage>
}
