package com.raltalor.xar

import com.raltalor.xar.toc.model.ChecksumAlgorithm
import java.io.IOException
import java.io.InputStream
import java.util.zip.InflaterInputStream

/**
 * A file or directory of a XAR archive, as listed in its table of contents.
 *
 * [name] is the path within the archive ("dir/file.xml"), [size] the extracted length, and
 * [checksum] the hex extracted-checksum (null when the archive has none).
 */
class XarEntry internal constructor(
    private val source: XarSource,
    val name: String,
    val isDirectory: Boolean,
    val size: Long,
    private val heapOffset: Long,
    private val archivedSize: Long,
    private val encoding: String?,
    val checksumAlgorithm: ChecksumAlgorithm,
    val checksum: String?
) {

    /**
     * A new stream of the extracted data on every call; the caller closes it.
     */
    @get:Throws(IOException::class)
    val inputStream: InputStream
        get() {
            // Directories have no data to read.
            if (isDirectory) {
                throw XarException("$name is a directory")
            }
            return try {
                // heapOffset is relative to the heap; openHeapRange adds the heap start and reads
                // the table of contents first if needed.
                val raw = source.openHeapRange(heapOffset, archivedSize)
                when (encoding) {
                    // No encoding or octet-stream means the bytes are stored as is; x-gzip data is
                    // decoded as a zlib stream.
                    null, "application/octet-stream" -> raw
                    "application/x-gzip" -> InflaterInputStream(raw)
                    else -> {
                        // Closed so an unsupported entry leaves no range open.
                        raw.close()
                        throw XarException("Unsupported encoding $encoding of $name")
                    }
                }
            } catch (e: XarException) {
                // Kept as is so its message is not wrapped; other IOExceptions, such as
                // HttpException, become the cause.
                throw e
            } catch (e: IOException) {
                throw XarException("Could not read $name", e)
            }
        }

    override fun toString(): String = "XarEntry(name=$name, size=$size, directory=$isDirectory)"
}
