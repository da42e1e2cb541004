package com.raltalor.purple.android.catalogpublications.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalog.type.CustomType

/**
 * Mirrors one issue object in a GraphQL response. Each property's position in the constructor
 * matches its index in responseFields, which read and marshaller both use, so fields must be added
 * or moved in all three places together.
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
     * Writes fields in the same index order used by read, so serialising and then reading the
     * result rebuilds an equal object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(responseFields[0], this.__typename)
        // The id is written as a custom ID scalar, so the cast only holds while index 1 stays a
        // CustomTypeField; reordering responseFields would break it with a ClassCastException.
        writer.writeCustomType(responseFields[1] as ResponseField.CustomTypeField, this.id)
        writer.writeInt(responseFields[2], this.version)
        writer.writeString(responseFields[3], this.name)
        writer.writeString(responseFields[4], this.description)
        writer.writeInt(responseFields[5], this.index)
        // alias, externalIssueId and productId are the only nullable scalars and may be written as
        // null; the matching definitions pass true for the nullable flag.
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
        // Each Property is written with its own marshaller, so the nested field order comes from
        // PropertyMapper, not from this class.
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

        companion object PropertyMapper {
            // Field definitions, in the order they are read and written
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.h("__typename", "__typename", null, false, null),
                ResponseField.h("key", "key", null, false, null),
                ResponseField.h("value", "value", null, false, null)
            )

            /**
             * All three fields are declared non-nullable, so a missing key or value throws here
             * instead of producing an empty Property.
             */
            fun read(reader: ResponseReader): Property = reader.run {
                Property(i(responseFields[0])!!, i(responseFields[1])!!, i(responseFields[2])!!)
            }
        }
    }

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

        companion object ThumbnailMapper {
            // Field definitions, in the order they are read and written
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.h("__typename", "__typename", null, false, null),
                ResponseField.h("kind", "kind", null, false, null),
                ResponseField.h("url", "url", null, false, null)
            )

            /**
             * Same rule as Property: kind and url must be present, and a null one throws.
             */
            fun read(reader: ResponseReader): Thumbnail = reader.run {
                Thumbnail(i(responseFields[0])!!, i(responseFields[1])!!, i(responseFields[2])!!)
            }
        }
    }

    /**
     * Field definitions are shared by read and marshaller; index N here must describe constructor
     * parameter N+1 (the first being __typename at 0).
     */
    companion object IssueMetadataFieldsMapper {
        // Field definitions, in the order they are read and written
        private val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.h("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.e("version", "version", null, false, null),
            ResponseField.h("name", "name", null, false, null),
            ResponseField.h("description", "description", null, false, null),
            ResponseField.e("index", "index", null, false, null),
            ResponseField.h("alias", "alias", null, true, null),
            ResponseField.h("externalIssueId", "externalIssueId", null, true, null),
            ResponseField.h("publicationDate", "publicationDate", null, false, null),
            ResponseField.a("comingSoon", "comingSoon", null, false, null),
            ResponseField.h("contentLength", "contentLength", null, false, null),
            ResponseField.e("numberOfPages", "numberOfPages", null, false, null),
            ResponseField.a("forceContentPageShareEnabled", "forceContentPageShareEnabled", null, false, null),
            ResponseField.a("contentShareIconDisabled", "contentShareIconDisabled", null, false, null),
            ResponseField.a("deleteOnLogout", "deleteOnLogout", null, false, null),
            ResponseField.h("publicationId", "publicationId", null, false, null),
            ResponseField.a("purchasable", "purchasable", null, false, null),
            ResponseField.h("productId", "productId", null, true, null),
            ResponseField.a("hasContent", "hasContent", null, false, null),
            ResponseField.f("properties", "properties", null, false, null),
            ResponseField.f("thumbnails", "thumbnails", null, false, null),
            ResponseField.f("categories", "categories", null, false, null),
            ResponseField.f("tags", "tags", null, false, null)
        )

        /**
         * Reads every field positionally from responseFields; a required field that comes back
         * null throws a NullPointerException at its !!, so the whole issue fails to parse rather
         * than yielding partial data.
         */
        fun read(reader: ResponseReader): IssueMetadataFields = reader.run {
            IssueMetadataFields(
                i(responseFields[0])!!,
                readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
                e(responseFields[2])!!,
                i(responseFields[3])!!,
                i(responseFields[4])!!,
                e(responseFields[5])!!,
                i(responseFields[6]),
                i(responseFields[7]),
                i(responseFields[8])!!,
                h(responseFields[9])!!,
                i(responseFields[10])!!,
                e(responseFields[11])!!,
                h(responseFields[12])!!,
                h(responseFields[13])!!,
                h(responseFields[14])!!,
                i(responseFields[15])!!,
                h(responseFields[16])!!,
                i(responseFields[17]),
                h(responseFields[18])!!,
                readList(responseFields[19]) {
                    // List elements are read through the nested mapper, so each Property must
                    // itself carry non-null __typename, key and value or this read fails.
                    it.readObject { reader -> Property.read(reader) }
                }!!.map { it!! },
                readList(responseFields[20]) {
                    it.readObject { reader -> Thumbnail.read(reader) }
                }!!.map { it!! },
                readList(responseFields[21]) {
                    // Categories and tags are plain string lists; a null entry inside either list
                    // throws at the map step below instead of being dropped.
                    it.a()
                }!!.map { it!! },
                readList(responseFields[22]) {
                    it.a()
                }!!.map { it!! }
            )
        }
    }
}
