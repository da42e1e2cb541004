package com.raltalor.purple.android.content.manager.downloads

import com.raltalor.purple.android.content.manager.downloads.DownloadManager.DownloadTask

/**
 * Orders the download queue: the most recently requested download comes first.
 */
class DownloadTaskComparator : Comparator<DownloadTask> {
    override fun compare(first: DownloadTask, second: DownloadTask): Int {
        // The arguments are swapped to get descending order, so a later updatedAt sorts first.
        // Equal times compare as 0.
        return second.download.updatedAt.compareTo(first.download.updatedAt)
    }
}
