/*
 * Holds one bookmark as a mutable PageState that can also travel inside an Android Parcel. Several
 * PageState accessors map onto bookmark fields with different names, so the interface view and the
 * bookmark's own properties share the same storage. Parcelling depends on a fixed field order:
 * writeToParcel emits all eighteen values, and the Parcel constructor reads them back in that same
 * order. equals, hashCode and toString cover the same eighteen fields and treat the state bytes by
 * content.
 */
package com.raltalor.purple.android.app.purple.bookmarks

import android.os.Parcel
import android.os.Parcelable
import com.raltalor.purple.android.app.content.PageState
import java.util.Arrays
import java.util.UUID

/**
 * PurpleBookmark is the implementation of PageState used
 * for storing a bookmark.
 */
class PurpleBookmark(
    private val id: String = UUID.randomUUID().toString(),
    contentId: String? = null,
    contentName: String? = null,
    section: String? = null,
    title: String? = null,
    pageIndex: Int = 0,
    pageLabel: String? = null,
    note: String? = null,
    thumbnailPath: String? = null,
    presenter: String? = null,
    state: ByteArray? = EMPTY_STATE,
    created: Long? = System.currentTimeMillis(),
    legacy: Boolean = false,
    pageId: String? = null,
    pageAlias: String? = null,
    sharingEnabled: Boolean = false,
    sharingText: String? = null,
    sharingUrl: String? = null
) : PageState,
    Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value into the wrong field. The id is read with !!, so a parcel holding a null
     * id throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createByteArray(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * contentId doubles as PageState's page URL, and setPageUrl writes here.
     */
    var contentId: String? = contentId

    var contentName: String? = contentName

    private var section: String? = section

    private var title: String? = title

    private var pageIndex: Int = pageIndex

    private var pageLabel: String? = pageLabel


    private var pageId: String? = pageId
    private var pageAlias: String? = pageAlias

    /**
     * note, created and legacy are read-only after construction, and no setter or PageState method
     * changes them.
     */
    val note: String? = note

    var thumbnailPath: String? = thumbnailPath

    var presenter: String? = presenter

    /**
     * Defaults to the shared EMPTY_STATE array rather than null. setState replaces the reference
     * and may store null.
     */
    private var state: ByteArray? = state

    /**
     * Defaults to construction time in epoch milliseconds and is what getLastModified returns.
     * Edits through the setters therefore leave the reported modification time unchanged.
     */
    val created: Long? = created

    val legacy: Boolean = legacy

    var sharingEnabled: Boolean = sharingEnabled

    var sharingText: String? = sharingText

    var sharingUrl: String? = sharingUrl

    override fun getId(): String = id

    override fun getSection(): String? = section

    override fun setSection(section: String?) {
        this.section = section
    }

    override fun getTitle(): String? = title

    override fun setTitle(title: String?) {
        this.title = title
    }

    fun getPageIndex(): Int = pageIndex

    override fun setPageIndex(index: Int) {
        pageIndex = index
    }

    /**
     * PageState's page label is the bookmark's thumbnail file: the bookmark list, the JS bridge and
     * PurpleBookmarkManager.remove read the thumbnail through it.
     */
    override fun getPageLabel(): String? = thumbnailPath

    override fun setPageLabel(s: String?) {
        thumbnailPath = s
    }

    override fun getPageId(): String? = pageId

    override fun setPageId(pageId: String?) {
        this.pageId = pageId
    }

    override fun getPageAlias(): String? = pageAlias

    override fun setPageAlias(pageAlias: String?) {
        this.pageAlias = pageAlias
    }

    override fun getState(): ByteArray? = state

    override fun setState(state: ByteArray?) {
        this.state = state
    }

    override fun getPageUrl(): String? = contentId

    override fun setPageUrl(pageUrl: String?) {
        contentId = pageUrl
    }

    override fun getDisplayName(): String? = contentName

    override fun setDisplayName(displayName: String?) {
        contentName = displayName
    }

    /**
     * PageState's thumbnail URL is the bookmark's page label (the page_label column).
     */
    override fun getThumbnailUrl(): String? = pageLabel

    override fun setThumbnailUrl(thumbnailUrl: String?) {
        pageLabel = thumbnailUrl
    }

    override fun getLastModified(): Long? = created

    /**
     * PageState's downloaded flag, publication id and issue id are the bookmark's sharing flag,
     * text and URL: the bookmark list's share action and the JS bridge read them so.
     */
    override fun isDownloaded(): Boolean = sharingEnabled

    override fun setDownloaded(downloaded: Boolean) {
        sharingEnabled = downloaded
    }

    override fun getPublicationId(): String? = sharingText

    override fun setPublicationId(publicationId: String?) {
        sharingText = publicationId
    }

    override fun getIssueId(): String? = sharingUrl

    override fun setIssueId(issueId: String?) {
        sharingUrl = issueId
    }

    /**
     * Write order is the contract with the Parcel constructor. Strings may be null, pageIndex is a
     * plain int, and each field appears exactly once.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(contentId)
        parcel.writeString(contentName)
        parcel.writeString(section)
        parcel.writeString(title)
        parcel.writeInt(pageIndex)
        parcel.writeString(pageLabel)
        parcel.writeString(note)
        parcel.writeString(thumbnailPath)
        parcel.writeString(presenter)
        // writeByteArray accepts null, and createByteArray on the reading side returns null for
        // it, so a null state comes back as null rather than empty.
        parcel.writeByteArray(state)
        // writeValue tags the boxed Long with its type, so a null created survives the round trip
        // through readValue and the cast.
        parcel.writeValue(created)
        // Booleans travel as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        parcel.writeByte(if (legacy) 1 else 0)
        parcel.writeString(pageId)
        parcel.writeString(pageAlias)
        parcel.writeByte(if (sharingEnabled) 1 else 0)
        parcel.writeString(sharingText)
        parcel.writeString(sharingUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field-by-field equality over all eighteen values, including id, so bookmarks with identical
     * content but different generated ids are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Exact class comparison, so a subclass instance never equals a PurpleBookmark.
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PurpleBookmark

        when {
            id != other.id -> return false
            contentId != other.contentId -> return false
            contentName != other.contentName -> return false
            section != other.section -> return false
            title != other.title -> return false
            pageIndex != other.pageIndex -> return false
            pageLabel != other.pageLabel -> return false
            note != other.note -> return false
            thumbnailPath != other.thumbnailPath -> return false
            presenter != other.presenter -> return false
            // Arrays.equals compares contents, so two separate empty arrays count as equal,
            // whereas != would compare references.
            !Arrays.equals(state, other.state) -> return false
            created != other.created -> return false
            legacy != other.legacy -> return false
            pageId != other.pageId -> return false
            pageAlias != other.pageAlias -> return false
            sharingEnabled != other.sharingEnabled -> return false
            sharingText != other.sharingText -> return false
            sharingUrl != other.sharingUrl -> return false
        }

        return true
    }

    /**
     * Combines the same fields as equals using the 31 multiplier, with null counting as 0. For
     * example, an id hash h followed by a null contentId gives 31 * h + 0 at the second step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (contentName?.hashCode() ?: 0)
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + pageIndex
        result = 31 * result + (pageLabel?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPath?.hashCode() ?: 0)
        result = 31 * result + (presenter?.hashCode() ?: 0)
        // contentHashCode agrees with Arrays.equals, so bookmarks with equal state bytes get equal
        // hashes.
        result = 31 * result + (state?.contentHashCode() ?: 0)
        result = 31 * result + (created?.hashCode() ?: 0)
        // Boolean hashCode is 1231 for true and 1237 for false.
        result = 31 * result + (legacy.hashCode())
        result = 31 * result + (pageId?.hashCode() ?: 0)
        result = 31 * result + (pageAlias?.hashCode() ?: 0)
        result = 31 * result + (sharingEnabled.hashCode())
        result = 31 * result + (sharingText?.hashCode() ?: 0)
        result = 31 * result + (sharingUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * State is printed element by element via contentToString, not as an array reference.
     */
    override fun toString(): String {
        return "PurpleBookmark(id=$id, contentId=$contentId, contentName=$contentName, " +
                "section=$section, title=$title, pageIndex=$pageIndex, " +
                "pageLabel=$pageLabel, note=$note, thumbnailPath=$thumbnailPath, " +
                "presenter=$presenter, state=${state?.contentToString()}, created=$created, " +
                "legacy=$legacy, " +
                "pageId=$pageId, pageAlias=$pageAlias, sharingEnabled=$sharingEnabled, " +
                "sharingText=$sharingText, sharingUrl=$sharingUrl)"
    }

    /**
     * Named CREATOR so Kotlin emits a static CREATOR field, which is where the Android framework
     * looks for the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<PurpleBookmark> {
        /**
         * JvmField exposes EMPTY_STATE as a plain static field. Every bookmark built with the
         * default state shares this one zero-length array.
         */
        @JvmField
        val EMPTY_STATE = ByteArray(0)

        override fun createFromParcel(parcel: Parcel): PurpleBookmark {
            return PurpleBookmark(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires when
         * unparcelling typed arrays.
         */
        override fun newArray(size: Int): Array<PurpleBookmark?> {
            return arrayOfNulls(size)
        }
    }
}
