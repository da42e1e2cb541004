/*
 * Converts a preview-issue GraphQL fragment (id, version, content length and page count) to and
 * from Apollo's reader and writer. A private descriptor array fixes each field's position. Both
 * map and marshaller index into that array, so their orders must match. Any missing value makes
 * map throw rather than return defaults.
 */
package com.raltalor.purple.android.catalogpublications.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalog.type.CustomType

data class IssuePreviewMetadataFields(
    val __typename: String = "PreviewIssue",
    val id: String,
    val version: Int,
    val contentLength: String,
    val numberOfPages: Int
) {
    /**
     * version and numberOfPages go through writeInt while contentLength stays a string, matching
     * the forInt and forString descriptors at indices 2, 3 and 4.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(responseFields[0], __typename)
        writer.writeCustom(responseFields[1] as ResponseField.CustomTypeField, id)
        writer.writeInt(responseFields[2], version)
        writer.writeString(responseFields[3], contentLength)
        writer.writeInt(responseFields[4], numberOfPages)
    }

    companion object {
        /**
         * Indices are 0 __typename, 1 id as CustomType.ID, 2 version, 3 contentLength and 4
         * numberOfPages. All are non-optional.
         */
        private val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forInt("version", "version", null, false, null),
            ResponseField.forString("contentLength", "contentLength", null, false, null),
            ResponseField.forInt("numberOfPages", "numberOfPages", null, false, null)
        )

        // Reads the fragment from the response; all fields are required.
        fun map(reader: ResponseReader): IssuePreviewMetadataFields =
            IssuePreviewMetadataFields(
                __typename = reader.readString(responseFields[0])!!,
                id = reader.readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
                version = reader.readInt(responseFields[2])!!,
                contentLength = reader.readString(responseFields[3])!!,
                numberOfPages = reader.readInt(responseFields[4])!!
            )
    }
}
