/*
 * Describes one GraphQL catalog query as an Apollo operation: the constructor holds the query
 * variables, the variables object turns them into JSON for the request, and a tree of nested data
 * classes turns the JSON reply back into typed values. Reading goes top down, from Data to
 * Catalog, CategoriesConnection, CategoryEdge and Category. Only when includeIssues is true does
 * it go on through IssuesConnection, IssueEdge, Issue and Preview. Each level's companion invoke
 * reads its own FIELDS array and passes each sub-object's reader to the next level's invoke. Each
 * marshaller walks the same tree back into a writer using the same FIELDS entries. The FIELDS
 * arrays, their aliases and the query text in the companion must stay in step, because values are
 * looked up by the response names the query asks for.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.raltalor.purple.android.catalog.type.AppInfo
import com.raltalor.purple.android.catalog.type.Authorization
import com.raltalor.purple.android.catalog.type.CategoryComparator
import com.raltalor.purple.android.catalog.type.CategoryFilter
import com.raltalor.purple.android.catalog.type.CustomType
import com.raltalor.purple.android.catalog.type.DeviceInfo
import com.raltalor.purple.android.catalog.type.IssueComparator
import com.raltalor.purple.android.catalog.type.IssueFilter
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields
import com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields
import okio.ByteString

/**
 * Read-only set of variables for one request. appInfo, deviceInfo, authorization and includeIssues
 * are required, while every Input defaults to Input.absent(), so that argument is left out of the
 * request. Because this is a data class, copy() with a new after value gives a separate query, and
 * that query builds its own variables object.
 */
data class CatalogCategoriesQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: Input<CategoryFilter?> = Input.absent(),
    val sort: Input<List<CategoryComparator>?> = Input.absent(),
    val first: Input<Int?> = Input.absent(),
    val after: Input<String?> = Input.absent(),
    val includeIssues: Boolean,
    val issueFilter: Input<IssueFilter?> = Input.absent(),
    val issueComparators: Input<List<IssueComparator>?> = Input.absent(),
    val issueFirst: Input<Int?> = Input.absent(),
    val issueAfter: Input<String?> = Input.absent()
) : Query<CatalogCategoriesQuery.Data, CatalogCategoriesQuery.Data, Operation.Variables> {
    // Optional inputs are only sent when they have been defined
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds the JSON variables body in a fixed order. The three required objects are written
        // through their own marshallers, and each optional Input is checked with defined before it
        // is written.
        override fun marshaller(): InputFieldMarshaller {
            // The lambda runs each time the variables are marshalled and reads the current
            // property values, so the output follows whatever this instance was constructed with.
            return InputFieldMarshaller.invoke { writer ->
                writer.writeObject("appInfo", appInfo.marshaller())
                writer.writeObject("deviceInfo", deviceInfo.marshaller())
                writer.writeObject("authorization", authorization.marshaller())
                // An Input that is defined with a null value still passes this check, so the key
                // is sent with null; only an absent Input skips the key.
                if (filter.defined) {
                    writer.writeObject("filter", filter.value?.marshaller())
                }
                if (sort.defined) {
                    // The let yields null when the list itself is null, and writeList then
                    // receives null. Otherwise each comparator is written as one object in list
                    // order, and an empty list gives an empty array.
                    writer.writeList("sort", sort.value?.let { value ->
                        InputFieldWriter.ListWriter.invoke { listItemWriter ->
                            value.forEach { item ->
                                listItemWriter.writeObject(item.marshaller())
                            }
                        }
                    })
                }
                // first and after are passed unchanged as the categoriesConnection page arguments,
                // as the query text wires them.
                if (first.defined) {
                    writer.writeInt("first", first.value)
                }
                if (after.defined) {
                    writer.writeString("after", after.value)
                }
                // includeIssues is a plain Boolean, so it is always written; the query's @include
                // directive needs it to decide whether issuesConnection is requested at all.
                writer.writeBoolean("includeIssues", includeIssues)
                // The four issue inputs feed the issuesConnection arguments on every category.
                // They are still sent when includeIssues is false, but an excluded field ignores
                // its arguments.
                if (issueFilter.defined) {
                    writer.writeObject("issueFilter", issueFilter.value?.marshaller())
                }
                if (issueComparators.defined) {
                    // Same list handling as sort: a null value sends a null list, and each
                    // comparator otherwise becomes one object in order.
                    writer.writeList("issueComparators", issueComparators.value?.let { value ->
                        InputFieldWriter.ListWriter.invoke { listItemWriter ->
                            value.forEach { item ->
                                listItemWriter.writeObject(item.marshaller())
                            }
                        }
                    })
                }
                if (issueFirst.defined) {
                    writer.writeInt("issueFirst", issueFirst.value)
                }
                if (issueAfter.defined) {
                    writer.writeString("issueAfter", issueAfter.value)
                }
            }
        }

        // Returns the same keys as the marshaller, but holds the raw objects rather than their
        // JSON form. The Variable entries in the FIELDS argument maps name these keys, so the
        // names here and there must match.
        override fun valueMap(): Map<String, Any?> {
            // A new map is built on every call, so callers that change it do not affect later
            // calls.
            val result = mutableMapOf<String, Any?>()
            result["appInfo"] = appInfo
            result["deviceInfo"] = deviceInfo
            result["authorization"] = authorization
            // Same defined check as the marshaller. An absent input has no key, while a defined
            // null is stored as a null value, so containsKey tells the two apart.
            if (filter.defined) {
                result["filter"] = filter.value
            }
            if (sort.defined) {
                result["sort"] = sort.value
            }
            if (first.defined) {
                result["first"] = first.value
            }
            if (after.defined) {
                result["after"] = after.value
            }
            // Always present, because the booleanCondition on issuesConnection reads this variable
            // when the response is parsed.
            result["includeIssues"] = includeIssues
            if (issueFilter.defined) {
                result["issueFilter"] = issueFilter.value
            }
            if (issueComparators.defined) {
                result["issueComparators"] = issueComparators.value
            }
            if (issueFirst.defined) {
                result["issueFirst"] = issueFirst.value
            }
            if (issueAfter.defined) {
                result["issueAfter"] = issueAfter.value
            }
            return result
        }
    }

    /**
     * Returns a fixed identifier that does not depend on the variables, so every instance returns
     * the same value.
     */
    override fun operationId(): String {
        return "c1927cfda8f9a1c91d033601d464863e6973a726bcb7eee1245e36ac6e9890d5"
    }

    /**
     * Returns the text minified once in the companion and shared by every instance.
     */
    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * All four parse overloads end here. The parser reads the JSON source, builds Data through
     * responseFieldMapper and returns it wrapped in a Response together with any GraphQL errors.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer so the BufferedSource overload can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Falls back to ScalarTypeAdapters.DEFAULT for custom scalars such as the ID fields read in
     * Category.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both short overloads compose with autoPersistQueries false and withQueryDocument true, so
     * the body carries the full query text along with the variables.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes the caller's flags through unchanged. With withQueryDocument false, the composed body
     * leaves the query text out.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Entry point for reading. The parser hands in a reader positioned on the response's data
     * object, and Data.invoke reads the tree from there.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { reader ->
            Data(reader)
        }
    }

    /**
     * Always returns the one variables object built when this instance was constructed.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * The data type and the wrapped type are both Data here, so the value is returned unchanged,
     * null included.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Root of the response tree. catalog is non-null, so a reply without it fails while reading
     * instead of producing a Data with no catalog.
     */
    data class Data(
        val catalog: Catalog
    ) : Operation.Data {
        /**
         * Writes catalog back out under FIELDS[0], reversing what invoke reads.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeObject(FIELDS[0], catalog.marshaller())
            }
        }

        companion object {
            /**
             * The catalog field takes three arguments, each a Variable entry whose variableName
             * must be a key in valueMap. For example, appInfo resolves to the AppInfo passed to
             * the query.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "catalog",
                    "catalog",
                    mapOf("appInfo" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "appInfo"
                    ),
                        "deviceInfo" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "deviceInfo"
                        ),
                        "authorization" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "authorization"
                        )),
                    false,
                    null
                )
            )

            /**
             * readObject gives null when catalog is missing or null, and the !! then throws a
             * NullPointerException that aborts the parse.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    catalog = reader.readObject(FIELDS[0]) { objectReader ->
                        Catalog(objectReader)
                    }!!
                )
            }
        }
    }

    /**
     * __typename defaults to Catalog only when an instance is built by hand; when read from a
     * response it holds whatever the server sent.
     */
    data class Catalog(
        val __typename: String = "Catalog",
        val categoriesConnection: CategoriesConnection
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // Writes fields in FIELDS order, with the connection written through its own
            // marshaller as a nested object.
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], categoriesConnection.marshaller())
            }
        }

        companion object {
            /**
             * The same index order serves the marshaller and invoke: 0 is __typename and 1 is
             * categoriesConnection. The four arguments of categoriesConnection map to the filter,
             * sort, first and after variables.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forObject(
                    "categoriesConnection",
                    "categoriesConnection",
                    mapOf("filter" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "filter"
                    ),
                        "sort" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "sort"
                        ),
                        "first" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "first"
                        ),
                        "after" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "after"
                        )),
                    false,
                    null
                )
            )

            /**
             * Both fields are required; a null __typename or a null connection throws at its !!.
             */
            operator fun invoke(reader: ResponseReader): Catalog {
                return Catalog(
                    __typename = reader.readString(FIELDS[0])!!,
                    categoriesConnection = reader.readObject(FIELDS[1]) { objectReader ->
                        CategoriesConnection(objectReader)
                    }!!
                )
            }
        }
    }

    /**
     * Holds one page of category edges plus ConnectionFields. The fragment is read from the same
     * JSON object as the edges, not from a nested one.
     */
    data class CategoriesConnection(
        val __typename: String = "CatalogCategoriesConnection",
        val categoryEdges: List<CategoryEdge>,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                // Writes each edge as one object in list order, under the response name
                // categoryEdges.
                writer.writeList(FIELDS[1], categoryEdges) { value, listItemWriter ->
                    value?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
                // The fragment writes into the same writer, so its fields end up beside
                // categoryEdges in one object, the shape the query returns.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            /**
             * categoryEdges is the response alias of the schema field edges. Values are found by
             * the first name, which is why the query text asks for categoryEdges: edges.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forList(
                    "categoryEdges",
                    "edges",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )

            /**
             * Reads in FIELDS order. A missing edges list throws at the first !!, and any null
             * edge throws inside the map; an empty list gives an empty categoryEdges. Fragments
             * receives this same reader.
             */
            operator fun invoke(reader: ResponseReader): CategoriesConnection {
                return CategoriesConnection(
                    __typename = reader.readString(FIELDS[0])!!,
                    categoryEdges = reader.readList(FIELDS[1]) { listItemReader ->
                        listItemReader.readObject { objectReader ->
                            CategoryEdge(objectReader)
                        }
                    }!!.map { category ->
                        category!!
                    },
                    fragments = Fragments(reader)
                )
            }
        }

        /**
         * connectionFields is nullable because it is read only when __typename matches one of the
         * names in the type condition below.
         */
        data class Fragments(
            val connectionFields: ConnectionFields?
        ) {
            /**
             * The ?. means a null connectionFields hands writeFragment a null marshaller, so no
             * fragment fields are added.
             */
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(connectionFields?.marshaller())
                }
            }

            companion object {
                /**
                 * Lists every connection type that the ConnectionFields fragment may apply to.
                 * readFragment checks the object's __typename against this list, so for
                 * CatalogCategoriesConnection the fragment is read, and for a name not listed the
                 * result is null.
                 */
                private val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        listOf(
                            ResponseField.Condition.typeCondition(
                                arrayOf(
                                    "CatalogAppSubscriptionsConnection",
                                    "CatalogCategoriesConnection",
                                    "CatalogIssueSearchResultsConnection",
                                    "CatalogIssuesConnection",
                                    "CatalogPublicationsConnection",
                                    "CategoryIssuesConnection",
                                    "IssueSearchResultPageHitsConnection",
                                    "PublicationIssuesConnection"
                                )
                            )
                        )
                    )
                )

                /**
                 * No !! here, so a non-matching __typename leaves connectionFields null instead of
                 * failing the parse.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        connectionFields = reader.readFragment(FIELDS[0]) { objectReader ->
                            ConnectionFields.parser.parse(objectReader)
                        }
                    )
                }
            }
        }
    }

    /**
     * One category edge: cursor is a required string, and category is the alias of the schema
     * field node.
     */
    data class CategoryEdge(
        val __typename: String = "CatalogCategoriesEdge",
        val cursor: String,
        val category: Category
    ) {
        /**
         * Writes __typename, cursor and the nested category in FIELDS order.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], cursor)
                writer.writeObject(FIELDS[2], category.marshaller())
            }
        }

        companion object {
            /**
             * The node field is stored under the response name category, matching category: node
             * in the query text.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "cursor",
                    "cursor",
                    null,
                    false,
                    null
                ),
                ResponseField.forObject(
                    "category",
                    "node",
                    null,
                    false,
                    null
                )
            )

            /**
             * All three fields are required; a null __typename, cursor or node throws at its !!.
             */
            operator fun invoke(reader: ResponseReader): CategoryEdge {
                return CategoryEdge(
                    __typename = reader.readString(FIELDS[0])!!,
                    cursor = reader.readString(FIELDS[1])!!,
                    category = reader.readObject(FIELDS[2]) { objectReader ->
                        Category(objectReader)
                    }!!
                )
            }
        }
    }

    /**
     * parentId is the only nullable scalar. issuesConnection is null whenever includeIssues was
     * false, because the field is then neither requested nor read.
     */
    data class Category(
        val __typename: String = "Category",
        val id: String,
        val name: String,
        val parentId: String?,
        val thumbnails: List<Thumbnail>,
        val properties: List<Property>,
        val issuesConnection: IssuesConnection?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // Field order here follows the FIELDS indexes 0 to 6; a new field needs the same index
            // in the array, here and in invoke.
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                // id and parentId use the ID custom type, so their FIELDS entries are cast to
                // CustomTypeField to pass through the scalar adapter.
                writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeString(FIELDS[2], name)
                writer.writeCustom(FIELDS[3] as ResponseField.CustomTypeField, parentId)
                // thumbnails and properties are each written as an array of objects in list order;
                // an empty list gives an empty array.
                writer.writeList(FIELDS[4], thumbnails) { value, listItemWriter ->
                    value?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
                writer.writeList(FIELDS[5], properties) { value, listItemWriter ->
                    value?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
                // The ?. means no issue marshaller is built when issuesConnection is null.
                writer.writeObject(FIELDS[6], issuesConnection?.marshaller())
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forCustomType(
                    "id",
                    "id",
                    null,
                    false,
                    CustomType.ID,
                    null
                ),
                ResponseField.forString(
                    "name",
                    "name",
                    null,
                    false,
                    null
                ),
                ResponseField.forCustomType(
                    "parentId",
                    "parentId",
                    null,
                    true,
                    CustomType.ID,
                    null
                ),
                ResponseField.forList(
                    "thumbnails",
                    "thumbnails",
                    null,
                    false,
                    null
                ),
                ResponseField.forList(
                    "properties",
                    "properties",
                    null,
                    false,
                    null
                ),
                ResponseField.forObject(
                    "issuesConnection",
                    "issuesConnection",
                    mapOf("filter" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "issueFilter"
                    ),
                        "sort" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "issueComparators"
                        ),
                        "first" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "issueFirst"
                        ),
                        "after" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "issueAfter"
                        )),
                    true,
                    listOf(ResponseField.Condition.booleanCondition("includeIssues", false))
                )
            )

            /**
             * thumbnails and properties follow the edge-list rule: a null list or element throws,
             * and an empty list stays empty. issuesConnection has no !!, so a skipped or null
             * field gives null.
             */
            operator fun invoke(reader: ResponseReader): Category {
                return Category(
                    __typename = reader.readString(FIELDS[0])!!,
                    id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name = reader.readString(FIELDS[2])!!,
                    parentId = reader.readCustomType<String>(FIELDS[3] as ResponseField.CustomTypeField),
                    thumbnails = reader.readList(FIELDS[4]) { listItemReader ->
                        listItemReader.readObject { objectReader ->
                            Thumbnail(objectReader)
                        }
                    }!!.map { thumbnails ->
                        thumbnails!!
                    },
                    properties = reader.readList(FIELDS[5]) { listItemReader ->
                        listItemReader.readObject { objectReader ->
                            Property(objectReader)
                        }
                    }!!.map { properties ->
                        properties!!
                    },
                    issuesConnection = reader.readObject(FIELDS[6]) { objectReader ->
                        IssuesConnection(objectReader)
                    }
                )
            }
        }
    }

    /**
     * Same layout as CategoriesConnection, but for the issues of one category: a list of edges
     * under the alias issueEdges plus ConnectionFields.
     */
    data class IssuesConnection(
        val __typename: String = "CategoryIssuesConnection",
        val issueEdges: List<IssueEdge>,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                // Each issue edge is written as one object in list order under the response name
                // issueEdges.
                writer.writeList(FIELDS[1], issueEdges) { value, listItemWriter ->
                    value?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
                // Fragment fields are flattened into the same object as issueEdges, as in the
                // category connection.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            /**
             * issueEdges is the response alias of edges, matching issueEdges: edges in the query
             * text.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forList(
                    "issueEdges",
                    "edges",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )

            /**
             * A null edges list or a null edge throws; the fragment is read from this same reader.
             */
            operator fun invoke(reader: ResponseReader): IssuesConnection {
                return IssuesConnection(
                    __typename = reader.readString(FIELDS[0])!!,
                    issueEdges = reader.readList(FIELDS[1]) { listItemReader ->
                        listItemReader.readObject { objectReader ->
                            IssueEdge(objectReader)
                        }
                    }!!.map { issueEdges ->
                        issueEdges!!
                    },
                    fragments = Fragments(reader)
                )
            }
        }

        /**
         * Uses the same type condition as the category connection's Fragments.
         * CategoryIssuesConnection is in that list, so ConnectionFields is read whenever the
         * server sends that type name.
         */
        data class Fragments(
            val connectionFields: ConnectionFields?
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(connectionFields?.marshaller())
                }
            }

            companion object {
                private val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        listOf(
                            ResponseField.Condition.typeCondition(
                                arrayOf(
                                    "CatalogAppSubscriptionsConnection",
                                    "CatalogCategoriesConnection",
                                    "CatalogIssueSearchResultsConnection",
                                    "CatalogIssuesConnection",
                                    "CatalogPublicationsConnection",
                                    "CategoryIssuesConnection",
                                    "IssueSearchResultPageHitsConnection",
                                    "PublicationIssuesConnection"
                                )
                            )
                        )
                    )
                )

                /**
                 * A __typename outside the list yields a null connectionFields rather than an
                 * error.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        connectionFields = reader.readFragment(FIELDS[0]) { objectReader ->
                            ConnectionFields.parser.parse(objectReader)
                        }
                    )
                }
            }
        }
    }

    /**
     * One issue edge: cursor is a required string, and issue is the alias of the schema field
     * node.
     */
    data class IssueEdge(
        val __typename: String = "CategoryIssuesEdge",
        val cursor: String,
        val issue: Issue
    ) {
        /**
         * Writes __typename, cursor and the nested issue in FIELDS order.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], cursor)
                writer.writeObject(FIELDS[2], issue.marshaller())
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "cursor",
                    "cursor",
                    null,
                    false,
                    null
                ),
                ResponseField.forObject(
                    "issue",
                    "node",
                    null,
                    false,
                    null
                )
            )

            /**
             * All three fields are required; a null __typename, cursor or node throws at its !!.
             */
            operator fun invoke(reader: ResponseReader): IssueEdge {
                return IssueEdge(
                    __typename = reader.readString(FIELDS[0])!!,
                    cursor = reader.readString(FIELDS[1])!!,
                    issue = reader.readObject(FIELDS[2]) { objectReader ->
                        Issue(objectReader)
                    }!!
                )
            }
        }
    }

    /**
     * Most issue data sits in the two fragments; preview is the only direct field besides
     * __typename, and it may be null.
     */
    data class Issue(
        val __typename: String = "Issue",
        val preview: Preview?,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], preview?.marshaller())
                // Fragments are written after preview into the same writer, flattening their
                // fields into the issue object.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            /**
             * Only preview is marked optional here. The third entry has the same shape as the
             * first.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forObject(
                    "preview",
                    "preview",
                    null,
                    true,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )

            /**
             * preview has no !!, so a null preview gives null, while the fragments are read from
             * this same reader.
             */
            operator fun invoke(reader: ResponseReader): Issue {
                return Issue(
                    __typename = reader.readString(FIELDS[0])!!,
                    preview = reader.readObject(FIELDS[1]) { objectReader ->
                        Preview(objectReader)
                    },
                    fragments = Fragments(reader)
                )
            }
        }

        /**
         * Both fragments are declared on Issue itself, so their FIELDS entries have no type
         * condition and both are required.
         */
        data class Fragments(
            val issueMetadataFields: IssueMetadataFields,
            val issuePurchaseDataFields: IssuePurchaseDataFields
        ) {
            /**
             * Writes metadata first and purchase data second into the one writer, so both sets of
             * fields land in the issue object.
             */
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(issueMetadataFields.marshaller())
                    writer.writeFragment(issuePurchaseDataFields.marshaller())
                }
            }

            companion object {
                /**
                 * Two entries with the same shape, one per fragment: index 0 feeds
                 * IssueMetadataFields and index 1 feeds IssuePurchaseDataFields.
                 */
                private val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    ),
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    )
                )

                /**
                 * Each fragment is parsed through the entry point its class exposes, and a null
                 * result throws at its !!.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        issueMetadataFields = reader.readFragment(FIELDS[0]) { objectReader ->
                            IssueMetadataFields.read(objectReader)
                        }!!,
                        issuePurchaseDataFields = reader.readFragment(FIELDS[1]) { objectReader ->
                            IssuePurchaseDataFields.parser.parse(objectReader)
                        }!!
                    )
                }
            }
        }
    }

    /**
     * Holds only __typename and one fragment of preview metadata.
     */
    data class Preview(
        val __typename: String = "PreviewIssue",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // __typename is written first, then the fragment fields flattened into the same
            // object.
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                )
            )

            /**
             * __typename is required; the fragment is read from this same reader.
             */
            operator fun invoke(reader: ResponseReader): Preview {
                return Preview(
                    __typename = reader.readString(FIELDS[0])!!,
                    fragments = Fragments(reader)
                )
            }
        }

        /**
         * IssuePreviewMetadataFields is declared on PreviewIssue, so it has no type condition and
         * is required.
         */
        data class Fragments(
            val issuePreviewMetadataFields: IssuePreviewMetadataFields
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(issuePreviewMetadataFields.marshaller())
                }
            }

            companion object {
                private val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    )
                )

                /**
                 * A null fragment result throws at the !!, which aborts the parse of the whole
                 * response.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        issuePreviewMetadataFields = reader.readFragment(FIELDS[0]) { objectReader ->
                            IssuePreviewMetadataFields.map(objectReader)
                        }!!
                    )
                }
            }
        }
    }

    /**
     * Image entry of a category: kind and url are both required strings.
     */
    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val kind: String,
        val url: String
    ) {
        /**
         * Writes the three strings in FIELDS order.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], kind)
                writer.writeString(FIELDS[2], url)
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "kind",
                    "kind",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "url",
                    "url",
                    null,
                    false,
                    null
                )
            )

            /**
             * Any of the three strings missing or null throws at its !!.
             */
            operator fun invoke(reader: ResponseReader): Thumbnail {
                return Thumbnail(
                    __typename = reader.readString(FIELDS[0])!!,
                    kind = reader.readString(FIELDS[1])!!,
                    url = reader.readString(FIELDS[2])!!
                )
            }
        }
    }

    /**
     * Key and value pair of a category. Entries are kept as a List in server order, so duplicate
     * keys stay as separate entries.
     */
    data class Property(
        val __typename: String = "Property",
        val key: String,
        val value: String
    ) {
        /**
         * Writes the three strings in FIELDS order.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], key)
                writer.writeString(FIELDS[2], value)
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "key",
                    "key",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "value",
                    "value",
                    null,
                    false,
                    null
                )
            )

            /**
             * Any of the three strings missing or null throws at its !!.
             */
            operator fun invoke(reader: ResponseReader): Property {
                return Property(
                    __typename = reader.readString(FIELDS[0])!!,
                    key = reader.readString(FIELDS[1])!!,
                    value = reader.readString(FIELDS[2])!!
                )
            }
        }
    }

    /**
     * Holds constants shared by every instance of the query.
     */
    companion object {
        /**
         * name() returns this shared object, so every instance reports the same operation name.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "CatalogCategoriesQuery"
            }
        }

        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query CatalogCategoriesQuery(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: CategoryFilter, \$sort: [CategoryComparator!], \$first: Int, \$after: String, \$includeIssues: Boolean!, \$issueFilter: IssueFilter, \$issueComparators: [IssueComparator!], \$issueFirst: Int, \$issueAfter: String) {\n" +
                    "  catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) {\n" +
                    "    __typename\n" +
                    "    categoriesConnection(filter: \$filter, sort: \$sort, first: \$first, after: \$after) {\n" +
                    "      __typename\n" +
                    "      ...ConnectionFields\n" +
                    "      categoryEdges: edges {\n" +
                    "        __typename\n" +
                    "        cursor\n" +
                    "        category: node {\n" +
                    "          __typename\n" +
                    "          id\n" +
                    "          name\n" +
                    "          parentId\n" +
                    "          thumbnails {\n" +
                    "            __typename\n" +
                    "            kind\n" +
                    "            url\n" +
                    "          }\n" +
                    "          properties {\n" +
                    "            __typename\n" +
                    "            key\n" +
                    "            value\n" +
                    "          }\n" +
                    "          issuesConnection(filter: \$issueFilter, sort: \$issueComparators, first: \$issueFirst, after: \$issueAfter) @include(if: \$includeIssues) {\n" +
                    "            __typename\n" +
                    "            ...ConnectionFields\n" +
                    "            issueEdges: edges {\n" +
                    "              __typename\n" +
                    "              cursor\n" +
                    "              issue: node {\n" +
                    "                __typename\n" +
                    "                ...IssueMetadataFields\n" +
                    "                ...IssuePurchaseDataFields\n" +
                    "                preview {\n" +
                    "                  __typename\n" +
                    "                  ...IssuePreviewMetadataFields\n" +
                    "                }\n" +
                    "              }\n" +
                    "            }\n" +
                    "          }\n" +
                    "        }\n" +
                    "      }\n" +
                    "    }\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment ConnectionFields on Connection {\n" +
                    "  __typename\n" +
                    "  pageInfo {\n" +
                    "    __typename\n" +
                    "    hasNextPage\n" +
                    "  }\n" +
                    "  totalCount\n" +
                    "}\n" +
                    "fragment IssueMetadataFields on Issue {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  version\n" +
                    "  name\n" +
                    "  description\n" +
                    "  index\n" +
                    "  alias\n" +
                    "  externalIssueId\n" +
                    "  publicationDate\n" +
                    "  comingSoon\n" +
                    "  contentLength\n" +
                    "  numberOfPages\n" +
                    "  forceContentPageShareEnabled\n" +
                    "  contentShareIconDisabled\n" +
                    "  deleteOnLogout\n" +
                    "  publicationId\n" +
                    "  purchasable\n" +
                    "  productId\n" +
                    "  hasContent\n" +
                    "  properties {\n" +
                    "    __typename\n" +
                    "    key\n" +
                    "    value\n" +
                    "  }\n" +
                    "  thumbnails {\n" +
                    "    __typename\n" +
                    "    kind\n" +
                    "    url\n" +
                    "  }\n" +
                    "  categories\n" +
                    "  tags\n" +
                    "}\n" +
                    "fragment IssuePurchaseDataFields on Issue {\n" +
                    "  __typename\n" +
                    "  purchaseData {\n" +
                    "    __typename\n" +
                    "    purchased\n" +
                    "    purchasedBy\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment IssuePreviewMetadataFields on PreviewIssue {\n" +
                    "  __typename\n" +
                    "  id\n" +
                    "  version\n" +
                    "  contentLength\n" +
                    "  numberOfPages\n" +
                    "}"
        )
    }
}
