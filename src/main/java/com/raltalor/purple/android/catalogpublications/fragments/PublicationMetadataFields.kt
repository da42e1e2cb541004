/*
 * Converts one GraphQL publication object between Apollo response data and a Kotlin value, in both
 * directions. Reading goes through the companion Mapper's invoke, which builds the nested
 * Thumbnail and Property2 values through their own companion invoke operators. Writing goes
 * through marshaller(), and each list item is written by that item's own marshaller. Each class
 * keeps one FIELDS array that both directions use only by position, so the descriptors, the read
 * order and the write order must stay aligned.
 */
package com.raltalor.purple.android.catalogpublications.fragments

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.raltalor.purple.android.catalog.type.CustomType

data class PublicationMetadataFields(
    val __typename: String = "Publication",
    val id: String,
    val name: String,
    val description: String,
    val index: Int,
    val currentIssueId: String?,
    val printSubscriptionEnabled: Boolean,
    val freeConsumable: Boolean,
    val thumbnails: List<Thumbnail>,
    val properties: List<Property2>
) {
  /**
   * Returns a marshaller bound to this instance, which writes the fields at FIELDS indices 0
   * through 9; a new field needs a matching entry at the same index in Mapper.FIELDS.
   */
  fun marshaller(): ResponseFieldMarshaller {
    return object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(PublicationMetadataFields.FIELDS[0], __typename)
        // The cast holds because FIELDS[1] is built with forCustomType over CustomType.ID;
        // rebuilding that descriptor with forString would make this cast fail at runtime.
        writer.writeCustom(PublicationMetadataFields.FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(PublicationMetadataFields.FIELDS[2], name)
        writer.writeString(PublicationMetadataFields.FIELDS[3], description)
        writer.writeInt(PublicationMetadataFields.FIELDS[4], index)
        // currentIssueId may be null; its descriptor at FIELDS[5] is the only one in Mapper
        // created with the optional flag set to true.
        writer.writeString(PublicationMetadataFields.FIELDS[5], currentIssueId)
        writer.writeBoolean(PublicationMetadataFields.FIELDS[6], printSubscriptionEnabled)
        writer.writeBoolean(PublicationMetadataFields.FIELDS[7], freeConsumable)
        // The safe call writes no items if the list is null, although the property's type does not
        // allow null.
        writer.writeList(PublicationMetadataFields.FIELDS[8], thumbnails,
            { list, listItemWriter ->
              list?.forEach { listItem ->
                listItemWriter.writeObject(listItem.marshaller())
              }
            }
        )
        writer.writeList(PublicationMetadataFields.FIELDS[9], properties,
            { list, listItemWriter ->
              list?.forEach { listItem ->
                listItemWriter.writeObject(listItem.marshaller())
              }
            }
        )
      }
    }
  }

  data class Thumbnail(
      val __typename: String = "Thumbnail",
      val kind: String,
      val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(Thumbnail.FIELDS[0], __typename)
          writer.writeString(Thumbnail.FIELDS[1], kind)
          writer.writeString(Thumbnail.FIELDS[2], url)
        }
      }
    }

    companion object ThumbnailMapper {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.Companion.forString("__typename", "__typename", null, false, null),
          ResponseField.Companion.forString("kind", "kind", null, false, null),
          ResponseField.Companion.forString("url", "url", null, false, null)
      )

      /**
       * Reads the fields in FIELDS order; each !! throws NullPointerException when the response
       * lacks a value, which matches the non-optional descriptors.
       */
      operator fun invoke(reader: ResponseReader): Thumbnail {
        val typename: String = reader.readString(FIELDS[0])!!
        val kind: String = reader.readString(FIELDS[1])!!
        val url: String = reader.readString(FIELDS[2])!!
        return Thumbnail(typename, kind, url)
      }
    }
  }

  data class Property2(
      val __typename: String = "Property",
      val key: String,
      val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(PublicationMetadataFields.Property2.FIELDS[0], __typename)
          writer.writeString(PublicationMetadataFields.Property2.FIELDS[1], key)
          writer.writeString(PublicationMetadataFields.Property2.FIELDS[2], value)
        }
      }
    }

    companion object PropertyMapper {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.Companion.forString("__typename", "__typename", null, false, null),
          ResponseField.Companion.forString("key", "key", null, false, null),
          ResponseField.Companion.forString("value", "value", null, false, null)
      )

      /**
       * Follows the same pattern as ThumbnailMapper: a missing key or value raises
       * NullPointerException instead of producing a partial Property2.
       */
      operator fun invoke(reader: ResponseReader): Property2 {
        val typename: String = reader.readString(FIELDS[0])!!
        val key: String = reader.readString(FIELDS[1])!!
        val value: String = reader.readString(FIELDS[2])!!
        return Property2(typename, key, value)
      }
    }
  }

  companion object Mapper {
    /**
     * Both invoke and marshaller() use this descriptor table, and each refers to its entries only
     * by index.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.Companion.forString("name", "name", null, false, null),
        ResponseField.Companion.forString("description", "description", null, false, null),
        ResponseField.Companion.forInt("index", "index", null, false, null),
        ResponseField.Companion.forString("currentIssueId", "currentIssueId", null, true, null),
        ResponseField.Companion.forBoolean("printSubscriptionEnabled", "printSubscriptionEnabled", null, false, null),
        ResponseField.Companion.forBoolean("freeConsumable", "freeConsumable", null, false, null),
        ResponseField.Companion.forList("thumbnails", "thumbnails", null, false, null),
        ResponseField.Companion.forList("properties", "properties", null, false, null)
    )

    /**
     * Rebuilds the fragment from a reader positioned on a publication object; nested elements are
     * read through the Thumbnail and Property2 companion invoke operators.
     */
    operator fun invoke(reader: ResponseReader): PublicationMetadataFields {
      val typename: String = reader.readString(FIELDS[0])!!
      val id: String = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
      val name: String = reader.readString(FIELDS[2])!!
      val description: String = reader.readString(FIELDS[3])!!
      val index: Int = reader.readInt(FIELDS[4])!!
      val currentIssueId: String? = reader.readString(FIELDS[5])
      val printSubscriptionEnabled: Boolean = reader.readBoolean(FIELDS[6])!!
      val freeConsumable: Boolean = reader.readBoolean(FIELDS[7])!!
      // readList returns a nullable list of nullable items; the outer !! rejects a missing list,
      // and map { it!! } rejects any null element, so a single null thumbnail fails the whole
      // read.
      val thumbnails: List<Thumbnail> = reader.readList<Thumbnail>(FIELDS[8]) { reader ->
        reader.readObject<Thumbnail> { data_pool -> Thumbnail(data_pool) }
      }!!.map { it!! }
      val properties: List<Property2> = reader.readList<Property2>(FIELDS[9]) { reader ->
        reader.readObject<Property2> { data_pool -> Property2(data_pool) }
      }!!.map { it!! }
      // Passes the __typename read from the response instead of the constructor default.
      return PublicationMetadataFields(typename, id, name, description, index, currentIssueId,
          printSubscriptionEnabled, freeConsumable, thumbnails, properties)
    }
  }
}
