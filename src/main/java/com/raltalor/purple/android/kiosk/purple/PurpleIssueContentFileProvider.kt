/*
 * Exposes the downloaded content files of issues to other apps as read-only streams plus name and
 * size metadata. In a URI, the first path segment is an issue id and the remaining segments form a
 * path inside that issue's content. getIssueFile checks that path, looks the issue up through the
 * IssueApi, and resolves the file under the root directory that the IssueStore gives for the issue
 * title. Both services are taken in onCreate, so every other call depends on it having run;
 * insert, update and delete always throw.
 */
package com.raltalor.purple.android.kiosk.purple

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.analytics.IssueContentContract
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.app.purple.PurpleApplication
import com.raltalor.purple.android.h.util.MainThreadKt.isMainThread
import java.io.File
import java.io.FileNotFoundException

/**
 * Provides read-only access to the content files of issues.
 */
class PurpleIssueContentFileProvider : ContentProvider(), IssueContentContract {
    private lateinit var contentManager: IssueStore
    private lateinit var downloadableIssueService: IssueApi

    override fun onCreate(): Boolean {
        // The application must be a PurpleApplication; any other Application subclass makes this
        // cast throw.
        val app: PurpleApplication = checkNotNull(context).applicationContext as PurpleApplication
        val component: ApplicationComponents = app.mainComponent.manager
        contentManager = component.issueStore
        downloadableIssueService = component.issueApi
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw UnsupportedOperationException("No external inserts")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("No external updates")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException("No external deletes")

    /**
     * Unknown extensions map to application/octet-stream. Any failure yields null, for example a
     * URI with no path segments, where subList(1, 0) throws.
     */
    override fun getType(uri: Uri): String? {
        @Suppress("CatchAllException")
        return try {
            val path = getRelativePath(uri)
            val extension = File(path).extension
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: "application/octet-stream"
        } catch (e: Exception) {
            null
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        openFile(uri, mode, null)

    override fun openFile(uri: Uri, mode: String, signal: CancellationSignal?): ParcelFileDescriptor {
        val file = getIssueFile(uri)
        // the requested mode is ignored, files are always opened read-only
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var localProjection = projection
        // On the main thread with no projection, only the display name taken from the last path
        // segment is returned, so no issue lookup runs there.
        if (isMainThread() && localProjection == null) {
            val cursor = MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME), 1)
            cursor.addRow(arrayOf(uri.lastPathSegment))
            return cursor
        }

        if (localProjection == null) {
            localProjection = DEFAULT_PROJECTION
        }

        val file = getIssueFile(uri)
        val cols = arrayOfNulls<String>(localProjection!!.size)
        val values = arrayOfNulls<Any>(localProjection.size)
        var i = 0
        // Columns other than SIZE and DISPLAY_NAME stay in the cursor under their requested name
        // with a null value.
        for (col in localProjection) {
            when (col) {
                OpenableColumns.SIZE -> {
                    cols[i] = OpenableColumns.SIZE
                    values[i] = file.length()
                }
                OpenableColumns.DISPLAY_NAME -> {
                    cols[i] = OpenableColumns.DISPLAY_NAME
                    values[i] = file.name
                }
            }
            i++
        }
        val cursor = MatrixCursor(localProjection, 1)
        cursor.addRow(values)
        return cursor
    }

    private fun getIssueFile(uri: Uri): File {
        val id = uri.pathSegments[0]
        val relativePath = getRelativePath(uri)
        // Absolute paths and any path containing a .. segment are refused before any issue lookup
        // happens.
        if (relativePath.startsWith("/") || relativePath.split('/').any { it == ".." }) {
            throw FileNotFoundException()
        }
        // blockingGet blocks the calling thread until the lookup finishes, and a null result is
        // reported as FileNotFoundException.
        val issue = downloadableIssueService.fetchIssue(id).blockingGet() ?: throw FileNotFoundException()
        val rootDirectory = contentManager.getContent(issue.title)
        return File(rootDirectory.resolvePath(relativePath))
    }

    /**
     * Needs at least one path segment, since subList(1, size) throws for an empty segment list.
     */
    private fun getRelativePath(uri: Uri): String =
        uri.pathSegments.subList(1, uri.pathSegments.size).joinToString("/")

    companion object : mu.KLogging() {
        private val DEFAULT_PROJECTION = arrayOf(
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE
        )
    }
}
