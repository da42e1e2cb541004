/*
 * Converts one GraphQL subscription-metadata fragment between an Apollo response and Kotlin data
 * classes, in both directions. Each class keeps a private FIELDS array. Its companion invoke reads
 * the fields from a ResponseReader in that order, and its marshaller writes them back through a
 * ResponseWriter, so the two must stay aligned index for index. Nested Thumbnail and Property
 * objects have their own invoke and marshaller, which the outer class calls for every list item.
 */
package com.raltalor.purple.android.catalogpublications.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.raltalor.purple.android.catalog.type.CustomType

/**
 * The __typename default applies only when the class is built directly; invoke always takes the
 * value from the response.
 */
data class AppSubscriptionMetadataFields(
    val __typename: String = "AppSubscription",
    val id: String,
    val name: String,
    val description: String,
    val type: String,
    val duration: String,
    val hidden: Boolean,
    val productId: String,
    val purchased: Boolean,
    val thumbnails: List<Thumbnail>,
    val properties: List<Property>
) {
    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val kind: String,
        val url: String
    ) {
        /**
         * Values are written by position, so reordering FIELDS without changing these writes would
         * pair each value with the wrong response name.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], kind)
            writer.writeString(FIELDS[2], url)
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("kind", "kind", null, false, null),
                ResponseField.forString("url", "url", null, false, null)
            )

            /**
             * Expects a reader positioned on one thumbnail object. Any null string throws
             * NullPointerException through !!.
             */
            operator fun invoke(reader: ResponseReader): Thumbnail = Thumbnail(
                __typename = reader.readString(FIELDS[0])!!,
                kind = reader.readString(FIELDS[1])!!,
                url = reader.readString(FIELDS[2])!!
            )
        }
    }

    data class Property(
        val __typename: String = "Property",
        val key: String,
        val value: String
    ) {
        /**
         * Writes key and value by index, in the same order as the FIELDS array below.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], key)
            writer.writeString(FIELDS[2], value)
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forString("value", "value", null, false, null)
            )

            /**
             * Builds a Property from one list element. A missing key or value throws instead of
             * yielding an empty string.
             */
            operator fun invoke(reader: ResponseReader): Property = Property(
                __typename = reader.readString(FIELDS[0])!!,
                key = reader.readString(FIELDS[1])!!,
                value = reader.readString(FIELDS[2])!!
            )
        }
    }

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        // The cast holds only because FIELDS[1] is built with forCustomType. Changing that entry's
        // factory would make this cast fail at run time.
        writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(FIELDS[2], name)
        writer.writeString(FIELDS[3], description)
        writer.writeString(FIELDS[4], type)
        writer.writeString(FIELDS[5], duration)
        writer.writeBoolean(FIELDS[6], hidden)
        writer.writeString(FIELDS[7], productId)
        writer.writeBoolean(FIELDS[8], purchased)
        // Each thumbnail is written as a nested object by its own marshaller. The lambda parameter
        // is nullable, but thumbnails itself is declared non-null.
        writer.writeList(FIELDS[9], thumbnails) { list: List<Thumbnail>?, listItemWriter: ResponseWriter.ListItemWriter ->
            list?.forEach { listItem: Thumbnail ->
                listItemWriter.writeObject(listItem.marshaller())
            }
        }
        writer.writeList(FIELDS[10], properties) { list: List<Property>?, listItemWriter: ResponseWriter.ListItemWriter ->
            list?.forEach { listItem: Property ->
                listItemWriter.writeObject(listItem.marshaller())
            }
        }
    }

    companion object {
        /**
         * This array sets the index order that marshaller and invoke share, from 0 to 10. Each
         * false argument marks a field as not optional.
         */
        private val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forString("name", "name", null, false, null),
            ResponseField.forString("description", "description", null, false, null),
            ResponseField.forString("type", "type", null, false, null),
            ResponseField.forString("duration", "duration", null, false, null),
            ResponseField.forBoolean("hidden", "hidden", null, false, null),
            ResponseField.forString("productId", "productId", null, false, null),
            ResponseField.forBoolean("purchased", "purchased", null, false, null),
            ResponseField.forList("thumbnails", "thumbnails", null, false, null),
            ResponseField.forList("properties", "properties", null, false, null)
        )

        /**
         * For each list, readList calls the lambda once per element. Each element is read as an
         * object and passed to the nested invoke.
         */
        operator fun invoke(reader: ResponseReader): AppSubscriptionMetadataFields = AppSubscriptionMetadataFields(
            __typename = reader.readString(FIELDS[0])!!,
            id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
            name = reader.readString(FIELDS[2])!!,
            description = reader.readString(FIELDS[3])!!,
            type = reader.readString(FIELDS[4])!!,
            duration = reader.readString(FIELDS[5])!!,
            hidden = reader.readBoolean(FIELDS[6])!!,
            productId = reader.readString(FIELDS[7])!!,
            purchased = reader.readBoolean(FIELDS[8])!!,
            thumbnails = reader.readList(FIELDS[9]) { listReader: ResponseReader.ListItemReader ->
                listReader.readObject { reader: ResponseReader ->
                    Thumbnail.invoke(reader)
                }
            }!!.map {
                // readList returns nullable items, and this map turns them into List<Thumbnail>. A
                // response such as [thumb, null] throws here; the null element is not dropped.
                it!!
            },
            properties = reader.readList(FIELDS[10]) { listReader: ResponseReader.ListItemReader ->
                listReader.readObject { reader: ResponseReader ->
                    Property.invoke(reader)
                }
            }!!.map {
                // Same non-null conversion for properties. An empty list stays empty and passes
                // without error.
                it!!
            }
        )
    }
}
