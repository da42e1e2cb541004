/*
 * Converts a GraphQL fragment that lists an issue's content bundles and assets between Apollo's
 * response reader and writer and plain Kotlin data classes. Each class keeps a private array of
 * field descriptors. Its map reads values by position in that array, and its marshaller writes
 * them back at the same positions. The outer map and marshaller hand each list element to
 * ContentBundle's or Asset's own map or marshaller. A missing required value makes map throw a
 * NullPointerException instead of building a partial object.
 */
package com.raltalor.purple.android.catalogpublications.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalog.type.CustomType

/**
 * __typename has a default, but map always passes the value read from the response.
 */
data class IssueContentFields(
    val __typename: String = "IssueContent",
    val contentBundles: List<ContentBundle>,
    val assets: List<Asset>
) {
    /**
     * Fields are written at the same indices that map reads them from, so moving an entry in
     * responseFields changes both directions.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(responseFields[0], __typename)
        // Each bundle is written as a nested object by that bundle's own marshaller, in list
        // order.
        writer.writeList(responseFields[1], contentBundles) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
        writer.writeList(responseFields[2], assets) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }

    /**
     * ContentBundle and Asset declare identical fields and descriptors, but they are separate, so
     * a change to one does not carry over to the other.
     */
    data class ContentBundle(
        val __typename: String = "ContentBundle",
        val id: String,
        val url: String,
        val contentLength: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], __typename)
            // The cast must stay in step with the forCustomType entry at index 1, or the write
            // fails at runtime.
            writer.writeCustom(responseFields[1] as ResponseField.CustomTypeField, id)
            writer.writeString(responseFields[2], url)
            writer.writeString(responseFields[3], contentLength)
        }

        companion object {
            /**
             * Index order is the contract shared by map and marshaller: 0 __typename, 1 id, 2 url,
             * 3 contentLength. Every entry is declared non-optional.
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("url", "url", null, false, null),
                ResponseField.forString("contentLength", "contentLength", null, false, null)
            )

            // Reads a content bundle from the response; all fields are required.
            fun map(reader: ResponseReader): IssueContentFields.ContentBundle =
                IssueContentFields.ContentBundle(
                    __typename = reader.readString(responseFields[0])!!,
                    id = reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
                    url = reader.readString(responseFields[2])!!,
                    contentLength = reader.readString(responseFields[3])!!
                )
        }
    }

    data class Asset(
        val __typename: String = "Asset",
        val id: String,
        val url: String,
        val contentLength: String
    ) {
        /**
         * This marshaller mirrors ContentBundle's field for field, using Asset's own descriptor
         * array.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], __typename)
            writer.writeCustom(responseFields[1] as ResponseField.CustomTypeField, id)
            writer.writeString(responseFields[2], url)
            writer.writeString(responseFields[3], contentLength)
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("url", "url", null, false, null),
                ResponseField.forString("contentLength", "contentLength", null, false, null)
            )

            // Reads an asset from the response; all fields are required.
            fun map(reader: ResponseReader): IssueContentFields.Asset =
                IssueContentFields.Asset(
                    __typename = reader.readString(responseFields[0])!!,
                    id = reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
                    url = reader.readString(responseFields[2])!!,
                    contentLength = reader.readString(responseFields[3])!!
                )
        }
    }

    companion object {
        /**
         * Both list descriptors are non-optional and name no element type, so the lambdas in map
         * supply element decoding.
         */
        private val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("contentBundles", "contentBundles", null, false, null),
            ResponseField.forList("assets", "assets", null, false, null)
        )

        // Reads the fragment from the response; both lists and their items are required.
        fun map(reader: ResponseReader): IssueContentFields = IssueContentFields(
            __typename = reader.readString(responseFields[0])!!,
            contentBundles = reader.readList(responseFields[1]) {
                // Each element is read as a nested object. A null list throws at the first !!, and
                // a null element throws in map { it!! }, so one bad element fails the whole
                // fragment.
                it.readObject<IssueContentFields.ContentBundle> { reader ->
                    IssueContentFields.ContentBundle.map(reader)
                }
            }!!.map { it!! },
            assets = reader.readList(responseFields[2]) {
                // Assets follow the same rule. An empty list yields an empty assets list, while a
                // null list or element throws.
                it.readObject<IssueContentFields.Asset> { reader ->
                    IssueContentFields.Asset.map(reader)
                }
            }!!.map { it!! }
        )
    }
}
