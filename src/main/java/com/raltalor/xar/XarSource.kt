/*
 * Reads XAR archives lazily. The first access to entries, or to a heap range, fetches the header
 * and the compressed table of contents through openRange, checks the inflated length, records
 * where the heap begins and parses the XML into a flat list of XarEntry objects. Each entry later
 * opens its data through openHeapRange, which adds heapStart to the entry's heap offset.
 * LimitedInputStream ends every opened range after its length, so subclasses may return streams
 * that run longer.
 */
package com.raltalor.xar

import com.raltalor.xar.toc.model.ChecksumAlgorithm
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.util.zip.InflaterInputStream
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Reads a XAR archive: a 28-byte big-endian header starting with "xar!", a zlib-compressed XML
 * table of contents, and the heap holding the file data.
 *
 * Subclasses supply the bytes of a range of the archive; [XarSource.fromFile] reads a local file,
 * [HttpXarSource] reads over HTTP range requests.
 */
abstract class XarSource {

    /**
     * Stays -1 until readEntries succeeds.
     */
    private var heapStart: Long = -1

    /**
     * The entries of the archive in table-of-contents order, directories included. Read on first
     * access; a failure is thrown as [XarException].
     */
    @get:Throws(IOException::class)
    val entries: List<XarEntry> by lazy { readEntries() }

    /**
     * Opens the bytes [offset] until [offset] + [length] of the archive.
     */
    @Throws(IOException::class)
    protected abstract fun openRange(offset: Long, length: Long): InputStream

    internal fun openHeapRange(offset: Long, length: Long): InputStream {
        // Touching entries forces the table of contents to be read, which sets heapStart before
        // the offset below is added to it.
        entries
        return openRange(heapStart + offset, length)
    }

    private fun readEntries(): List<XarEntry> {
        try {
            // Reads 4 + 2 + 2 + 8 + 8 = 24 of the 28 header bytes in big-endian order; the last 4
            // are left unread.
            val header = DataInputStream(openRange(0, HEADER_SIZE.toLong())).use { input ->
                val magic = input.readInt()
                if (magic != MAGIC) {
                    throw XarException("Not a xar archive")
                }
                // The header's own size field, not HEADER_SIZE, marks where the table of contents
                // begins, so a longer header is skipped.
                val headerSize = input.readUnsignedShort()
                input.readUnsignedShort() // version
                val tocCompressedLength = input.readLong()
                val tocLength = input.readLong()
                Header(headerSize, tocCompressedLength, tocLength)
            }
            val toc = InflaterInputStream(openRange(header.size.toLong(), header.tocCompressedLength)).use {
                it.readBytes()
            }
            // A truncated or over-long inflated table of contents is rejected before parsing.
            if (toc.size.toLong() != header.tocLength) {
                throw XarException("Table of contents has ${toc.size} bytes, expected ${header.tocLength}")
            }
            // For example, a 28-byte header and a 1000-byte compressed table of contents put the
            // heap at 1028, so an entry at heap offset 0 is read from archive offset 1028.
            heapStart = header.size + header.tocCompressedLength
            return parseToc(toc)
        } catch (e: XarException) {
            throw e
        } catch (e: Exception) {
            throw XarException("Could not read table of contents", e)
        }
    }

    private fun parseToc(toc: ByteArray): List<XarEntry> {
        val factory = DocumentBuilderFactory.newInstance()
        factory.isExpandEntityReferences = false
        val builder = factory.newDocumentBuilder()
        // The resolver supplies every external entity itself, so parsing never opens another
        // resource.
        builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        val document = builder.parse(ByteArrayInputStream(toc))
        val tocElement = document.documentElement.childElements("toc").firstOrNull()
            ?: throw XarException("Table of contents has no toc element")
        val entries = ArrayList<XarEntry>()
        // Only top-level files are taken here, and addEntries recurses into nested ones.
        tocElement.childElements("file").forEach { addEntries(it, "", entries) }
        return entries
    }

    private fun addEntries(file: Element, parentPath: String, entries: MutableList<XarEntry>) {
        val name = file.childText("name") ?: throw XarException("File without name in table of contents")
        // A file "a.xml" inside directory "docs" becomes "docs/a.xml".
        val path = if (parentPath.isEmpty()) name else "$parentPath/$name"
        // Any type other than "directory", including a missing type, counts as a file.
        val isDirectory = file.childText("type") == "directory"
        val data = file.childElements("data").firstOrNull()
        val checksum = data?.childElements("extracted-checksum")?.firstOrNull()
        // length is the extracted size, offset is relative to the heap and size is the archived
        // size. Without a data element all three are 0 and the encoding is null.
        entries += XarEntry(
            this,
            path,
            isDirectory,
            data?.childText("length")?.toLong() ?: 0L,
            data?.childText("offset")?.toLong() ?: 0L,
            data?.childText("size")?.toLong() ?: 0L,
            data?.childElements("encoding")?.firstOrNull()?.getAttribute("style"),
            ChecksumAlgorithm.fromStyle(checksum?.getAttribute("style")),
            checksum?.textContent?.trim()?.lowercase()
        )
        // Children are added after their parent, so a directory always precedes its contents in
        // the list.
        file.childElements("file").forEach { addEntries(it, path, entries) }
    }

    /**
     * Looks only at direct children, unlike getElementsByTagName, so nested files' fields are
     * never picked up by their parent.
     */
    private fun Element.childElements(tagName: String): List<Element> {
        val children = ArrayList<Element>()
        val nodes = childNodes
        for (i in 0 until nodes.length) {
            val node = nodes.item(i)
            if (node is Element && node.tagName == tagName) {
                children += node
            }
        }
        return children
    }

    private fun Element.childText(tagName: String): String? =
        childElements(tagName).firstOrNull()?.textContent?.trim()

    private class Header(val size: Int, val tocCompressedLength: Long, val tocLength: Long)

    companion object {
        /** "xar!" */
        private const val MAGIC = 0x78617221

        private const val HEADER_SIZE = 28

        /**
         * A source reading the archive from a local file.
         */
        @JvmStatic
        fun fromFile(file: java.io.File): XarSource = object : XarSource() {
            override fun openRange(offset: Long, length: Long): InputStream {
                // Each call opens its own channel positioned at the offset, so ranges can be read
                // independently.
                val channel = java.io.RandomAccessFile(file, "r").channel
                channel.position(offset)
                return LimitedInputStream(java.nio.channels.Channels.newInputStream(channel), length)
            }
        }
    }
}

/**
 * Reads at most [remaining] bytes of [input]; closing it closes [input].
 */
internal class LimitedInputStream(private val input: InputStream, private var remaining: Long) : InputStream() {
    override fun read(): Int {
        // Once remaining reaches 0 this returns end of stream, even if the wrapped stream has more
        // bytes.
        if (remaining <= 0) return -1
        val b = input.read()
        if (b >= 0) remaining--
        return b
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (remaining <= 0) return -1
        // The read is clamped to what remains. With 10 bytes remaining and len 4096, at most 10
        // bytes are read, and the Int conversion holds because the value never exceeds len.
        val n = input.read(b, off, minOf(len.toLong(), remaining).toInt())
        // A result of -1 or 0 leaves remaining unchanged.
        if (n > 0) remaining -= n
        return n
    }

    override fun close() = input.close()
}
