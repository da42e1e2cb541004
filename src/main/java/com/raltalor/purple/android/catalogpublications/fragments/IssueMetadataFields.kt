/*
 * Holds one issue's metadata as read from a GraphQL response, and turns it back into response
 * fields. The companion's read fills the constructor by position from the responseFields array.
 * Marshaller writes each property to a writer under the same array entry. Property and Thumbnail
 * are nested per issue, reached through the list fields, and follow the same pattern with their
 * own three-entry arrays. Reading, writing and the array all go by index, so adding or moving a
 * field means changing all three in step.
 */
package com.raltalor.purple.android.catalogpublications.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalog.type.CustomType

/**
 * Every non-null property must be present in the response, because read throws a
 * NullPointerException rather than supplying a default. The __typename default is never used by
 * read, since the value read always takes its place.
 */
data class IssueMetadataFields(
    val __typename: String = "Issue",
    val id: String,
    val version: Int,
    val name: String,
    val description: String,
    val index: Int,
    val alias: String?,
    val externalIssueId: String?,
    val publicationDate: String,
    val comingSoon: Boolean,
    val contentLength: String,
    val numberOfPages: Int,
    val forceContentPageShareEnabled: Boolean,
    val contentShareIconDisabled: Boolean,
    val deleteOnLogout: Boolean,
    val publicationId: String,
    val purchasable: Boolean,
    val productId: String?,
    val hasContent: Boolean,
    val properties: List<Property>,
    val thumbnails: List<Thumbnail>,
    val categories: List<String>,
    val tags: List<String>
) {
    /**
     * Writes the values in the same order as the responseFields entries, and index n here must
     * name the same property as argument n in read. For example, entry 5 is index in both places;
     * swapping two entries would store one value under another's name.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(responseFields[0], this.__typename)
        // Entry 1 is declared as the custom ID type, so it must be cast to CustomTypeField for
        // writeCustom; the cast throws ClassCastException if that entry is ever changed to a plain
        // field.
        writer.writeCustom(responseFields[1] as ResponseField.CustomTypeField, this.id)
        writer.writeInt(responseFields[2], this.version)
        writer.writeString(responseFields[3], this.name)
        writer.writeString(responseFields[4], this.description)
        writer.writeInt(responseFields[5], this.index)
        // alias, externalIssueId and productId are the only nullable properties, and their entries
        // are marked optional (true), so a null passes through here and back through read without
        // a !! check.
        writer.writeString(responseFields[6], this.alias)
        writer.writeString(responseFields[7], this.externalIssueId)
        writer.writeString(responseFields[8], this.publicationDate)
        writer.writeBoolean(responseFields[9], this.comingSoon)
        writer.writeString(responseFields[10], this.contentLength)
        writer.writeInt(responseFields[11], this.numberOfPages)
        writer.writeBoolean(responseFields[12], this.forceContentPageShareEnabled)
        writer.writeBoolean(responseFields[13], this.contentShareIconDisabled)
        writer.writeBoolean(responseFields[14], this.deleteOnLogout)
        writer.writeString(responseFields[15], this.publicationId)
        writer.writeBoolean(responseFields[16], this.purchasable)
        writer.writeString(responseFields[17], this.productId)
        writer.writeBoolean(responseFields[18], this.hasContent)
        // writeList hands the list back to the lambda as a nullable value. Each Property then
        // writes itself as a nested object through its own marshaller and field array.
        writer.writeList(responseFields[19], this.properties) { it, listItemWriter ->
            it?.forEach {
                listItemWriter.writeObject(it.marshaller())
            }
        }
        writer.writeList(responseFields[20], this.thumbnails) { it, listItemWriter ->
            it?.forEach {
                listItemWriter.writeObject(it.marshaller())
            }
        }
        // categories and tags are plain string lists, so each item is written directly with
        // writeString instead of through a nested marshaller.
        writer.writeList(responseFields[21], this.categories) { it, listItemWriter ->
            it?.forEach {
                listItemWriter.writeString(it)
            }
        }
        writer.writeList(responseFields[22], this.tags) { it, listItemWriter ->
            it?.forEach {
                listItemWriter.writeString(it)
            }
        }
    }

    /**
     * One key/value pair attached to an issue; all three fields, including __typename, are
     * required when reading.
     */
    data class Property(
        val __typename: String = "Property",
        val key: String,
        val value: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this.__typename)
            writer.writeString(responseFields[1], this.key)
            writer.writeString(responseFields[2], this.value)
        }

        /**
         * This private array is the one Property's marshaller and read resolve to, so index 1 here
         * means key, not the issue's id.
         */
        companion object PropertyMapper {
            // Field definitions, in the order they are read and written
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forString("value", "value", null, false, null)
            )

            /**
             * Reads typename, key and value in array order and passes them by position; any value
             * missing or null in the response throws a NullPointerException from !!.
             */
            fun read(reader: ResponseReader): Property = reader.run {
                Property(readString(responseFields[0])!!, readString(responseFields[1])!!, readString(responseFields[2])!!)
            }
        }
    }

    /**
     * Nested list item of an issue carrying a kind string and a url string, both required.
     */
    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val kind: String,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this.__typename)
            writer.writeString(responseFields[1], this.kind)
            writer.writeString(responseFields[2], this.url)
        }

        /**
         * Kept separate from the issue's array, so the indices in this class's read and marshaller
         * refer only to these three entries.
         */
        companion object ThumbnailMapper {
            // Field definitions, in the order they are read and written
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("kind", "kind", null, false, null),
                ResponseField.forString("url", "url", null, false, null)
            )

            /**
             * Reads positionally like Property.read: typename, kind, url, each required by !!.
             */
            fun read(reader: ResponseReader): Thumbnail = reader.run {
                Thumbnail(readString(responseFields[0])!!, readString(responseFields[1])!!, readString(responseFields[2])!!)
            }
        }
    }

    /**
     * Owns the field array shared by the top-level read and marshaller; entries 6, 7 and 17 are
     * the only ones marked optional.
     */
    companion object IssueMetadataFieldsMapper {
        // Field definitions, in the order they are read and written
        private val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forInt("version", "version", null, false, null),
            ResponseField.forString("name", "name", null, false, null),
            ResponseField.forString("description", "description", null, false, null),
            ResponseField.forInt("index", "index", null, false, null),
            ResponseField.forString("alias", "alias", null, true, null),
            ResponseField.forString("externalIssueId", "externalIssueId", null, true, null),
            ResponseField.forString("publicationDate", "publicationDate", null, false, null),
            ResponseField.forBoolean("comingSoon", "comingSoon", null, false, null),
            ResponseField.forString("contentLength", "contentLength", null, false, null),
            ResponseField.forInt("numberOfPages", "numberOfPages", null, false, null),
            ResponseField.forBoolean("forceContentPageShareEnabled", "forceContentPageShareEnabled", null, false, null),
            ResponseField.forBoolean("contentShareIconDisabled", "contentShareIconDisabled", null, false, null),
            ResponseField.forBoolean("deleteOnLogout", "deleteOnLogout", null, false, null),
            ResponseField.forString("publicationId", "publicationId", null, false, null),
            ResponseField.forBoolean("purchasable", "purchasable", null, false, null),
            ResponseField.forString("productId", "productId", null, true, null),
            ResponseField.forBoolean("hasContent", "hasContent", null, false, null),
            ResponseField.forList("properties", "properties", null, false, null),
            ResponseField.forList("thumbnails", "thumbnails", null, false, null),
            ResponseField.forList("categories", "categories", null, false, null),
            ResponseField.forList("tags", "tags", null, false, null)
        )

        /**
         * Builds the object by position: argument n comes from responseFields[n], so the
         * constructor's parameter order, from __typename first to tags last, must match the array
         * exactly.
         */
        fun read(reader: ResponseReader): IssueMetadataFields = reader.run {
            IssueMetadataFields(
                readString(responseFields[0])!!,
                readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
                readInt(responseFields[2])!!,
                readString(responseFields[3])!!,
                readString(responseFields[4])!!,
                readInt(responseFields[5])!!,
                readString(responseFields[6]),
                readString(responseFields[7]),
                readString(responseFields[8])!!,
                readBoolean(responseFields[9])!!,
                readString(responseFields[10])!!,
                readInt(responseFields[11])!!,
                readBoolean(responseFields[12])!!,
                readBoolean(responseFields[13])!!,
                readBoolean(responseFields[14])!!,
                readString(responseFields[15])!!,
                readBoolean(responseFields[16])!!,
                readString(responseFields[17]),
                readBoolean(responseFields[18])!!,
                readList(responseFields[19]) {
                    // Each list item is decoded by Property.read with the item's own reader. The
                    // !! that follows rejects a missing list, and map { it!! } rejects any null
                    // item, so one null entry fails the whole read.
                    it.readObject { reader -> Property.read(reader) }
                }!!.map { it!! },
                readList(responseFields[20]) {
                    // Thumbnails are decoded the same way, and the same null checks apply to the
                    // list and each item.
                    it.readObject { reader -> Thumbnail.read(reader) }
                }!!.map { it!! },
                readList(responseFields[21]) {
                    // String items are read directly; as with the object lists, a null category or
                    // a null list makes the read throw.
                    it.readString()
                }!!.map { it!! },
                readList(responseFields[22]) {
                    // Tags follow the same rule as categories: an empty list is kept as empty, but
                    // a null list or null item throws.
                    it.readString()
                }!!.map { it!! }
            )
        }
    }
}
