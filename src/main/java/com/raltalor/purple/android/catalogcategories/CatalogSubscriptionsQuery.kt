/*
 * Builds a GraphQL query for one page of the catalog's app subscriptions and turns the JSON reply
 * into a tree of immutable data classes. The outer class holds the required appInfo, deviceInfo
 * and authorization inputs and the optional filter, first and after inputs. It exposes them as
 * operation variables and hands request-body building and response parsing to Apollo helpers.
 * Parsed data comes from Data.map, which walks down through Catalog, SubscriptionsConnection,
 * Edge, Subscription, PublicationSubscription and Publication, each reading its own FIELDS array
 * by position. Each class's marshaller writes the same fields back in the same order.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalog.type.AppInfo
import com.raltalor.purple.android.catalog.type.Authorization
import com.raltalor.purple.android.catalog.type.CustomType
import com.raltalor.purple.android.catalog.type.DeviceInfo
import com.raltalor.purple.android.catalog.type.SubscriptionFilter
import com.raltalor.purple.android.catalogpublications.fragments.AppSubscriptionMetadataFields
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields
import okio.ByteString

/**
 * The three required inputs are always sent. filter, first and after default to Input.absent(), so
 * a caller who leaves them out sends no key for them at all, not an explicit null.
 */
data class CatalogSubscriptionsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Input<SubscriptionFilter> = Input.absent(),
    val first: Input<Int> = Input.absent(),
    val after: Input<String> = Input.absent()
) : Query<CatalogSubscriptionsQuery.Data, CatalogSubscriptionsQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is both the raw and the wrapped result type, so the parsed data passes through
     * unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The other three parse overloads all end here; those without an adapter argument supply
     * ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * A ByteString is written into a fresh okio Buffer, which is a BufferedSource, so byte input
     * takes the same path as stream input.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both short forms send the full query document (withQueryDocument = true) with
     * autoPersistQueries = false; use the three-argument overload to change either flag.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes both flags through unchanged, so a caller can leave the document text out by setting
     * withQueryDocument to false.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * A new mapper is created on every call.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = CatalogSubscriptionsDataMapper()

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call. The required inputs are always present. An optional input
        // appears only when defined, so an Input that is defined but holds null gives a key mapped
        // to null, while an absent one gives no key. For example, with only first set to 10 the
        // map has four keys: appInfo, deviceInfo, authorization and first.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("appInfo", appInfo)
            put("deviceInfo", deviceInfo)
            put("authorization", authorization)
            if (filter.defined) put("filter", filter.value)
            if (first.defined) put("first", first.value)
            if (after.defined) put("after", after.value)
        }

        // Writes the variables with the same defined checks as valueMap, so both views agree on
        // which keys exist. Each required input is written by that input type's own marshaller.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeObject("appInfo", appInfo.marshaller())
            writer.writeObject("deviceInfo", deviceInfo.marshaller())
            writer.writeObject("authorization", authorization.marshaller())
            // When filter is defined but holds null, the safe call passes a null marshaller rather
            // than dereferencing null.
            if (filter.defined) writer.writeObject("filter", filter.value?.marshaller())
            if (first.defined) writer.writeInt("first", first.value)
            if (after.defined) writer.writeString("after", after.value)
        }
    }

    /**
     * Root of the parsed reply. catalog is non-null, so a reply without it cannot be mapped.
     */
    data class Data(
        val catalog: Catalog
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller { writer -> writer.writeObject(FIELDS[0], catalog.marshaller()) }

        companion object {
            /**
             * The arguments map binds the catalog field's appInfo, deviceInfo and authorization
             * arguments to the query variables of the same names. The false argument marks the
             * field as not optional.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "catalog",
                    "catalog",
                    mapOf("appInfo" to mapOf("kind" to "Variable", "variableName" to "appInfo"), "deviceInfo" to mapOf("kind" to "Variable", "variableName" to "deviceInfo"), "authorization" to mapOf("kind" to "Variable", "variableName" to "authorization")),
                    false,
                    null
                )
            )

            /**
             * Reads catalog and asserts it with !!, so a null or missing catalog throws
             * NullPointerException instead of producing a partial Data.
             */
            fun map(reader: ResponseReader): Data = reader.run {
                val catalog = readObject<Catalog>(FIELDS[0]) { reader ->
                    Catalog.map(reader)
                }!!
                Data(catalog)
            }
        }
    }

    /**
     * __typename has a default, but map always passes the value read from the reply.
     */
    data class Catalog(
        val __typename: String = "Catalog",
        val subscriptionsConnection: SubscriptionsConnection
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeObject(FIELDS[1], subscriptionsConnection.marshaller())
        }

        companion object {
            /**
             * Order matters because map and marshaller address fields by index: FIELDS[0] must
             * stay __typename and FIELDS[1] subscriptionsConnection. The connection's filter,
             * first and after arguments point at the query variables of the same names.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject(
                    "subscriptionsConnection",
                    "subscriptionsConnection",
                    mapOf(
                        "filter" to mapOf("kind" to "Variable", "variableName" to "filter"),
                        "first" to mapOf("kind" to "Variable", "variableName" to "first"),
                        "after" to mapOf("kind" to "Variable", "variableName" to "after")
                    ),
                    false,
                    null
                )
            )

            /**
             * Both fields are required; a null for either throws at its !!.
             */
            fun map(reader: ResponseReader): Catalog = reader.run {
                val __typename = readString(FIELDS[0])!!
                val subscriptionsConnection =
                    readObject<SubscriptionsConnection>(FIELDS[1]) { reader ->
                        SubscriptionsConnection.map(
                            reader
                        )
                    }!!
                Catalog(__typename, subscriptionsConnection)
            }
        }
    }

    /**
     * Holds one page: the edges in reply order and, through fragments, the pageInfo.hasNextPage
     * and totalCount that the ConnectionFields fragment selects.
     */
    data class SubscriptionsConnection(
        val __typename: String = "CatalogAppSubscriptionsConnection",
        val edges: List<Edge>,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            // Each edge is written through its own marshaller, in list order.
            writer.writeList(FIELDS[1], edges) { value, listItemWriter ->
                value?.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
            // Fragment fields go onto the same writer as this object's own fields, matching how
            // the ...ConnectionFields spread merges them into the same JSON object.
            fragments.marshaller().marshal(writer)
        }

        /**
         * connectionFields is nullable because it is read only under a type condition.
         */
        data class Fragments(
            val connectionFields: ConnectionFields?
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(connectionFields?.marshaller())
            }

            companion object {
                /**
                 * The fragment is read only when the reply's __typename is one of the listed
                 * connection types. The list includes CatalogAppSubscriptionsConnection, the
                 * default typename of this class. Any typename outside the list leaves
                 * connectionFields null.
                 */
                private val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        listOf(
                            ResponseField.Condition.typeCondition(
                                arrayOf("CatalogAppSubscriptionsConnection", "CatalogCategoriesConnection", "CatalogIssueSearchResultsConnection", "CatalogIssuesConnection", "CatalogPublicationsConnection", "CategoryIssuesConnection", "IssueSearchResultPageHitsConnection", "PublicationIssuesConnection")
                            )
                        )
                    )
                )

                /**
                 * Reads from the same reader as the parent object, so the ConnectionFields parser
                 * sees the parent's pageInfo and totalCount keys.
                 */
                fun map(reader: ResponseReader): Fragments = reader.run {
                    val connectionFields = readFragment<ConnectionFields>(FIELDS[0]) { reader ->
                        ConnectionFields.parser.parse(reader)
                    }
                    Fragments(connectionFields)
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("edges", "edges", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads the fields at FIELDS[0] and FIELDS[1], then the fragment; FIELDS[2] is not
             * read here.
             */
            fun map(reader: ResponseReader): SubscriptionsConnection = reader.run {
                val __typename = readString(FIELDS[0])!!
                // A missing edges list throws at the first !!, and any null element throws at
                // it!!, so the result never holds nulls. An empty list maps to an empty list. A
                // reply with two edges gives two Edge objects in the same order.
                val edges = readList<Edge>(FIELDS[1]) { reader ->
                    reader.readObject<Edge> { reader ->
                        Edge.map(
                            reader
                        )
                    }
                }!!.map { it!! }
                // The fragment class uses its own field list against the same reader.
                val fragments = Fragments.map(reader)
                SubscriptionsConnection(__typename, edges, fragments)
            }
        }
    }

    /**
     * One entry of the connection: the edge's cursor string and the subscription it points to.
     */
    data class Edge(
        val __typename: String = "CatalogAppSubscriptionsEdge",
        val cursor: String,
        val subscription: Subscription
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], cursor)
            writer.writeObject(FIELDS[2], subscription.marshaller())
        }

        companion object {
            /**
             * The third field reads the response key "subscription", the alias given to node in
             * the query document. Renaming the alias in one place means renaming it in the other,
             * or the read finds nothing and map throws.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("cursor", "cursor", null, false, null),
                ResponseField.forObject("subscription", "node", null, false, null)
            )

            /**
             * All three fields are required; a missing cursor or subscription throws
             * NullPointerException at its !!.
             */
            fun map(reader: ResponseReader): Edge = reader.run {
                val __typename = readString(FIELDS[0])!!
                val cursor = readString(FIELDS[1])!!
                val subscription = readObject<Subscription>(FIELDS[2]) { reader ->
                    Subscription.map(
                        reader
                    )
                }!!
                Edge(__typename, cursor, subscription)
            }
        }
    }

    /**
     * Pairs the publications this app subscription covers with the subscription's own metadata,
     * which is carried in fragments.
     */
    data class Subscription(
        val __typename: String = "AppSubscription",
        val publicationSubscriptions: List<PublicationSubscription>,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeList(FIELDS[1], publicationSubscriptions) { value, listItemWriter ->
                value?.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
            fragments.marshaller().marshal(writer)
        }

        /**
         * Unlike the connection's fragment, this one is non-null: it has no type condition and is
         * asserted present when read.
         */
        data class Fragments(
            val appSubscriptionMetadataFields: AppSubscriptionMetadataFields
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(appSubscriptionMetadataFields.marshaller())
            }

            companion object {
                /**
                 * The null condition list means no type condition is attached to this fragment
                 * field.
                 */
                private val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    )
                )

                /**
                 * The !! turns a null fragment result into a NullPointerException, keeping
                 * appSubscriptionMetadataFields non-null for callers.
                 */
                fun map(reader: ResponseReader): Fragments = reader.run {
                    val appSubscriptionMetadataFields =
                        readFragment<AppSubscriptionMetadataFields>(FIELDS[0]) { reader ->
                            AppSubscriptionMetadataFields.invoke(reader)
                        }!!
                    Fragments(appSubscriptionMetadataFields)
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("publicationSubscriptions", "publicationSubscriptions", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Same shape as SubscriptionsConnection.map: a required typename, then a non-null list
             * whose null items throw, then the fragment read from the same reader.
             */
            fun map(reader: ResponseReader): Subscription = reader.run {
                val __typename = readString(FIELDS[0])!!
                val publicationSubscriptions = readList<PublicationSubscription>(FIELDS[1]) { reader ->
                    reader.readObject<PublicationSubscription> { reader ->
                        PublicationSubscription.map(
                            reader
                        )
                    }
                }!!.map { it!! }
                val fragments = Fragments.map(reader)
                Subscription(__typename, publicationSubscriptions, fragments)
            }
        }
    }

    /**
     * One publication covered by the subscription. unlocksAllContentDuringPeriod is a required
     * Boolean, so a reply without it cannot be mapped.
     */
    data class PublicationSubscription(
        val __typename: String = "PublicationSubscription",
        val id: String,
        val publication: Publication,
        val unlocksAllContentDuringPeriod: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            // id is declared as the ID custom scalar, so it is written through the scalar type
            // adapters. The cast is needed because writeCustom takes a CustomTypeField.
            writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeObject(FIELDS[2], publication.marshaller())
            writer.writeBoolean(FIELDS[3], unlocksAllContentDuringPeriod)
        }

        companion object {
            /**
             * FIELDS[1] is built with forCustomType, and that is what makes the casts in map and
             * marshaller valid. Building it with forString would make those casts throw
             * ClassCastException.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forObject("publication", "publication", null, false, null),
                ResponseField.forBoolean(
                    "unlocksAllContentDuringPeriod",
                    "unlocksAllContentDuringPeriod",
                    null,
                    false,
                    null
                )
            )

            fun map(reader: ResponseReader): PublicationSubscription = reader.run {
                val __typename = readString(FIELDS[0])!!
                // The ID value is read through the scalar adapters as a String; a null value
                // throws at !!.
                val id = readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
                val publication = readObject<Publication>(FIELDS[2]) { reader ->
                    Publication.map(
                        reader
                    )
                }!!
                // readBoolean returns a nullable Boolean, so !! rejects a missing or null value.
                val unlocksAllContentDuringPeriod = readBoolean(FIELDS[3])!!
                PublicationSubscription(__typename, id, publication, unlocksAllContentDuringPeriod)
            }
        }
    }

    /**
     * Only __typename and id are selected for the publication.
     */
    data class Publication(
        val __typename: String = "Publication",
        val id: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
            )

            /**
             * Both values are required and are read in the same order the marshaller writes them.
             */
            fun map(reader: ResponseReader): Publication = reader.run {
                val __typename = readString(FIELDS[0])!!
                val id = readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
                Publication(__typename, id)
            }
        }
    }

    companion object {
        /**
         * A raw string with margin markers, trimmed and then minified. ${'$'} inserts a literal
         * dollar sign, because a bare $ would start Kotlin string interpolation. Both fragment
         * definitions are in the same text because the operation spreads them. The selections here
         * must match the FIELDS arrays and the fragment parsers, or the reads in map will find no
         * value.
         */
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
          |query CatalogSubscriptionsQuery(${'$'}appInfo: AppInfo!, ${'$'}deviceInfo: DeviceInfo!, ${'$'}authorization: Authorization!, ${'$'}filter: SubscriptionFilter, ${'$'}first: Int, ${'$'}after: String) {
          |  catalog(appInfo: ${'$'}appInfo, deviceInfo: ${'$'}deviceInfo, authorization: ${'$'}authorization) {
          |    __typename
          |    subscriptionsConnection(filter: ${'$'}filter, first: ${'$'}first, after: ${'$'}after) {
          |      __typename
          |      ...ConnectionFields
          |      edges {
          |        __typename
          |        cursor
          |        subscription: node {
          |          __typename
          |          ...AppSubscriptionMetadataFields
          |          publicationSubscriptions {
          |            __typename
          |            id
          |            publication {
          |              __typename
          |              id
          |            }
          |            unlocksAllContentDuringPeriod
          |          }
          |        }
          |      }
          |    }
          |  }
          |}
          |fragment ConnectionFields on Connection {
          |  __typename
          |  pageInfo {
          |    __typename
          |    hasNextPage
          |  }
          |  totalCount
          |}
          |fragment AppSubscriptionMetadataFields on AppSubscription {
          |  __typename
          |  id
          |  name
          |  description
          |  type
          |  duration
          |  hidden
          |  productId
          |  purchased
          |  thumbnails {
          |    __typename
          |    kind
          |    url
          |  }
          |  properties {
          |    __typename
          |    key
          |    value
          |  }
          |}
        """.trimMargin()
        )

        /**
         * Fixed identifier returned by operationId(). It is a constant, so every instance reports
         * the same id whatever its variables.
         */
        private val OPERATION_ID: String = "80e180ef7871727d29bd3bfd5bcc969f104ea879cd88418077229d13f5c95509"

        /**
         * An anonymous OperationName whose name equals the operation name in the query document.
         */
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "CatalogSubscriptionsQuery"
        }
    }
}
