package com.raltalor.purple.android.app.purple.settings

import com.raltalor.purple.android.content.ContentManager
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.kiosk.purple.IssueApi
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Extension form of [StorageSettingsUtilsKt.storageUsageInfo], as the storage preferences call it
 * on the storage list they observe.
 */
fun Single<List<Storage>>.storageUsageInfo(
    contentManager: ContentManager,
    downloadableIssueService: IssueApi
): Flowable<List<StorageUsageInfo>> =
    StorageSettingsUtilsKt.storageUsageInfo(this, contentManager, downloadableIssueService)
