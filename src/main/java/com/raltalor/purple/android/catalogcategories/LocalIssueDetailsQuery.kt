/*
 * Describes one GraphQL query for the Apollo client and turns its JSON response into a tree of
 * read-only objects. The query object carries the six variables. Its Variables object writes them
 * into the request, while queryDocument, operationId and name identify the operation, and the
 * parse and composeRequestBody overloads hand the work to Apollo's SimpleOperationResponseParser
 * and OperationRequestBodyComposer. Parsing enters at Data.MAPPER and descends through Catalog,
 * IssuesConnection, IssueEdge and Issue into Publication, Preview, the property classes and
 * TocSettings; each mapper reads its FIELDS entries and passes nested objects to the next type's
 * MAPPER. Each marshaller walks the same FIELDS arrays the other way to write a parsed tree back
 * out, so the position of an entry in a FIELDS array ties the reading mapper to the writing
 * marshaller.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.raltalor.purple.android.catalog.type.AppInfo
import com.raltalor.purple.android.catalog.type.Authorization
import com.raltalor.purple.android.catalog.type.CustomType
import com.raltalor.purple.android.catalog.type.DeviceInfo
import com.raltalor.purple.android.catalog.type.IssueFilter
import com.raltalor.purple.android.catalog.type.TocStyle
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields
import com.raltalor.purple.android.catalogpublications.fragments.IssueContentFields
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields

/**
 * Loads the full details of the issues that match the filter, one page after the optional cursor: metadata, properties,
 * publication with its TOC settings, purchase data, the downloadable contents and the preview with its contents.
 */
class LocalIssueDetailsQuery(
    val appInfo: AppInfo,
    val deviceInfo: DeviceInfo,
    val authorization: Authorization,
    val filter: IssueFilter,
    val first: Input<Int> = Input.absent(),
    val after: Input<String> = Input.absent()
) : Query<LocalIssueDetailsQuery.Data, LocalIssueDetailsQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Writes the variables into the request JSON. The four object inputs delegate to their own
        // marshallers. first and after are written only when defined, so Input.absent() leaves the
        // key out entirely rather than writing null.
        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeObject("appInfo", appInfo.marshaller())
                writer.writeObject("deviceInfo", deviceInfo.marshaller())
                writer.writeObject("authorization", authorization.marshaller())
                writer.writeObject("filter", filter.marshaller())
                // Example: passing first = Input.fromNullable(20) writes "first": 20, while the
                // default Input.absent() writes no first key at all.
                if (first.defined) {
                    writer.writeInt("first", first.value)
                }
                if (after.defined) {
                    writer.writeString("after", after.value)
                }
            }
        }

        // Gives the same variables as a map holding the input objects themselves rather than their
        // serialized form. first and after follow the same defined-only rule as the marshaller, so
        // both views carry the same keys.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["appInfo"] = appInfo
            result["deviceInfo"] = deviceInfo
            result["authorization"] = authorization
            result["filter"] = filter
            if (first.defined) {
                result["first"] = first.value
            }
            if (after.defined) {
                result["after"] = after.value
            }
            return result
        }
    }

    /**
     * Returns the minified text built once in the companion, so every call gives the same string
     * instance.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the fixed identifier from the companion rather than computing one from the document.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * The data type and the wrapped result type are the same here, so the parsed data is passed
     * through unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Returns the single Variables instance created with this query.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Entry point for parsing: the response's data object goes to Data.MAPPER, which in turn
     * reaches every nested mapper below it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.MAPPER

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Does the real parsing. The other three overloads funnel into this one, after wrapping a
     * ByteString in an okio Buffer or supplying ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh Buffer so they can be read as a BufferedSource.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Without the flags, this composes a body with the full query document and automatic persisted
     * queries turned off, the same as the three-argument form called with false and true.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    companion object {
        const val OPERATION_ID: String = "6dafc10f1680ac264d8eb2b9f83c3c483f6717cc3fb8c091ff0e49333737e14b"

        // Built once when the companion loads. The text aliases externalIssueId as externalId and
        // deleteOnLogout as deleted, and it requests __typename on every selection, which the
        // fragment type conditions below compare against. Any field added here needs a matching
        // FIELDS entry, mapper argument and marshaller line in the type that holds it.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query LocalIssueDetailsQuery(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: IssueFilter!, \$first: Int, \$after: String) {\n  catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) {\n    __typename\n    issuesConnection(filter: \$filter, first: \$first, after: \$after) {\n      __typename\n      ...ConnectionFields\n      edges {\n        __typename\n        cursor\n        node {\n          __typename\n          id\n          version\n          name\n          alias\n          externalId: externalIssueId\n          contentLength\n          publicationDate\n          purchasable\n          productId\n          comingSoon\n          deleted: deleteOnLogout\n          properties {\n            __typename\n            key\n            value\n          }\n          publication {\n            __typename\n            id\n            name\n            properties {\n              __typename\n              key\n              value\n            }\n            tocSettings {\n              __typename\n              enabled\n              style\n            }\n          }\n          ...IssuePurchaseDataFields\n          ...IssueContentFields\n          preview {\n            __typename\n            id\n            version\n            contentLength\n            ...IssueContentFields\n          }\n        }\n      }\n    }\n  }\n}\nfragment ConnectionFields on Connection {\n  __typename\n  pageInfo {\n    __typename\n    hasNextPage\n  }\n  totalCount\n}\nfragment IssuePurchaseDataFields on Issue {\n  __typename\n  purchaseData {\n    __typename\n    purchased\n    purchasedBy\n  }\n}\nfragment IssueContentFields on IssueContent {\n  __typename\n  contentBundles {\n    __typename\n    id\n    url\n    contentLength\n  }\n  assets {\n    __typename\n    id\n    url\n    contentLength\n  }\n}")

        // The name returned by name(); it matches the operation name declared in QUERY_DOCUMENT.
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "LocalIssueDetailsQuery"
        }
    }

    /**
     * Returns Data.MAPPER's result typed as Any, for callers that need a ResponseFieldMapper<Any>.
     */
    class ResponseMapper : ResponseFieldMapper<Any> {
        override fun map(responseReader: ResponseReader): Any {
            return Data.MAPPER.map(responseReader)
        }
    }

    /**
     * The catalog object, which holds only the issue page selected by the filter.
     */
    class Catalog {
        /**
         * Passes the issuesConnection object read by MAPPER on to IssuesConnection.MAPPER.
         */
        object PageMapper : Function1<ResponseReader, IssuesConnection> {
            override fun invoke(reader: ResponseReader): IssuesConnection {
                return IssuesConnection.MAPPER.map(reader)
            }
        }

    val __typename: String
    val issuesConnection: IssuesConnection

    /**
     * __typename defaults to Catalog, so the object can be built in code without a response.
     */
    constructor(__typename: String = "Catalog", issuesConnection: IssuesConnection) {
        this.__typename = __typename
        this.issuesConnection = issuesConnection
    }

    /**
     * Writes __typename and then the connection, in FIELDS order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeObject(FIELDS[1], issuesConnection.marshaller())
    }

    companion object {
        /**
         * Index 0 is __typename and index 1 is the connection. The argument map binds filter,
         * first and after to the query variables of the same names rather than to fixed values,
         * and the false flags mark both fields as non-null.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("issuesConnection", "issuesConnection", mapOf<String, Any?>(
                "filter" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "filter"),
                "first" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "first"),
                "after" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "after")), false, null)
        )

        /**
         * Both reads end in !!, so a missing or null __typename or issuesConnection throws a
         * NullPointerException instead of yielding a partial Catalog.
         */
        val MAPPER: ResponseFieldMapper<Catalog> = ResponseFieldMapper { reader ->
            Catalog(reader.readString(FIELDS[0])!!, reader.readObject(FIELDS[1], PageMapper)!!)
        }
    }
    }

    /**
     * Root of the parsed result; it holds only the catalog object.
     */
    class Data : Operation.Data {
        /**
         * Hands the catalog object read by MAPPER on to Catalog.MAPPER.
         */
        object MetaMapper : Function1<ResponseReader, Catalog> {
            override fun invoke(reader: ResponseReader): Catalog {
                return Catalog.MAPPER.map(reader)
            }
        }

    val catalog: Catalog

    constructor(catalog: Catalog) {
        this.catalog = catalog
    }

    /**
     * Writes the catalog back under the same field, which lets a parsed result be turned back into
     * response JSON.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(FIELDS[0], catalog.marshaller())
    }

    companion object {
        /**
         * The catalog field takes appInfo, deviceInfo and authorization from the query variables
         * by name.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("catalog", "catalog", mapOf<String, Any?>(
                "appInfo" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "appInfo"),
                "deviceInfo" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "deviceInfo"),
                "authorization" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "authorization")), false, null)
        )

        /**
         * A null catalog fails here with a NullPointerException from the !!.
         */
        val MAPPER: ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
            Data(reader.readObject(FIELDS[0], MetaMapper)!!)
        }
    }
    }

    /**
     * One entry of the page: an issue together with the cursor string the response gives for it.
     */
    class IssueEdge {
        /**
         * Sends the node object to Issue.MAPPER.
         */
        object BodyMapper : Function1<ResponseReader, Issue> {
            override fun invoke(reader: ResponseReader): Issue {
                return Issue.MAPPER.map(reader)
            }
        }

    val __typename: String
    val cursor: String
    val node: Issue

    constructor(__typename: String = "CatalogIssuesEdge", cursor: String, node: Issue) {
        this.__typename = __typename
        this.cursor = cursor
        this.node = node
    }

    /**
     * Writes __typename, cursor and node in FIELDS order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeString(FIELDS[1], cursor)
        writer.writeObject(FIELDS[2], node.marshaller())
    }

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("cursor", "cursor", null, false, null),
            ResponseField.forObject("node", "node", null, false, null)
        )

        /**
         * Arguments are read by position, with FIELDS[0] to FIELDS[2] feeding __typename, cursor
         * and node. A null in any of them throws from the !!.
         */
        val MAPPER: ResponseFieldMapper<IssueEdge> = ResponseFieldMapper { reader ->
            IssueEdge(reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1])!!, reader.readObject(FIELDS[2], BodyMapper)!!)
        }
    }
    }

    /**
     * One issue with its metadata, its properties, its publication, an optional preview and the
     * two shared fragments.
     */
    class Issue {
        /**
         * Reads the preview object through Preview.MAPPER.
         */
        object ImageMapper : Function1<ResponseReader, Preview> {
            override fun invoke(reader: ResponseReader): Preview {
                return Preview.MAPPER.map(reader)
            }
        }

        /**
         * Reads one element of the properties list. Each element is an object, so this asks the
         * list item reader for an object and maps it with the nested mapper.
         */
        object LinkUnionMapper : Function1<ResponseReader.ListItemReader, IssueProperty> {
            override fun invoke(reader: ResponseReader.ListItemReader): IssueProperty {
                return reader.readObject(LinkMapper)
            }

            object LinkMapper : Function1<ResponseReader, IssueProperty> {
                override fun invoke(reader: ResponseReader): IssueProperty {
                    return IssueProperty.MAPPER.map(reader)
                }
            }
        }

        /**
         * Reads the publication object through Publication.MAPPER.
         */
        object BlockMapper : Function1<ResponseReader, Publication> {
            override fun invoke(reader: ResponseReader): Publication {
                return Publication.MAPPER.map(reader)
            }
        }

        /**
         * Builds the content fragment through IssueContentFields.map.
         */
        object VideoMapper : Function1<ResponseReader, IssueContentFields> {
            override fun invoke(reader: ResponseReader): IssueContentFields {
                return IssueContentFields.map(reader)
            }
        }

        /**
         * Builds the purchase fragment through the parser of IssuePurchaseDataFields.
         */
        object AudioMapper : Function1<ResponseReader, IssuePurchaseDataFields> {
            override fun invoke(reader: ResponseReader): IssuePurchaseDataFields {
                return IssuePurchaseDataFields.parser.parse(reader)
            }
        }

        // Writes each item's marshaller into the list; a null list writes nothing.
        object LinkListWriter : Function2<List<IssueProperty>?, ResponseWriter.ListItemWriter, Unit> {
            /**
             * Writes the items in list order, so the output list keeps the order in which the
             * mapper read them.
             */
            fun writeItems(list: List<IssueProperty>?, listItemWriter: ResponseWriter.ListItemWriter) {
                if (list != null) {
                    for (list_item in list) {
                        listItemWriter.writeObject(list_item.marshaller())
                    }
                }
            }

            /**
             * Lets writeList call this object as a plain function.
             */
            override fun invoke(list: List<IssueProperty>?, listItemWriter: ResponseWriter.ListItemWriter) {
                writeItems(list, listItemWriter)
            }
        }

    val __typename: String
    val id: String
    /**
     * Read with readInt, so the value must fit a Kotlin Int.
     */
    val version: Int
    val name: String
    /**
     * alias, externalId and productId are the only nullable scalars, matching the true flags at
     * FIELDS[4], FIELDS[5] and FIELDS[9].
     */
    val alias: String?
    val externalId: String?
    val contentLength: String
    val publicationDate: String
    val purchasable: Boolean
    val productId: String?
    val comingSoon: Boolean
    /**
     * Holds the response's deleteOnLogout value under the alias deleted.
     */
    val deleted: Boolean
    val properties: List<IssueProperty>
    val publication: Publication
    /**
     * Null when the response has no preview; FIELDS[14] declares the field nullable.
     */
    val preview: Preview?
    val fragments: Fragments

    /**
     * Parameter order matches FIELDS order, which MAPPER relies on when it passes its reads by
     * position.
     */
    constructor(__typename: String = "Issue", id: String, version: Int, name: String, alias: String?, externalId: String?,
                contentLength: String, publicationDate: String, purchasable: Boolean, productId: String?,
                comingSoon: Boolean, deleted: Boolean, properties: List<IssueProperty>, publication: Publication,
                preview: Preview?, fragments: Fragments) {
        this.__typename = __typename
        this.id = id
        this.version = version
        this.name = name
        this.alias = alias
        this.externalId = externalId
        this.contentLength = contentLength
        this.publicationDate = publicationDate
        this.purchasable = purchasable
        this.productId = productId
        this.comingSoon = comingSoon
        this.deleted = deleted
        this.properties = properties
        this.publication = publication
        this.preview = preview
        this.fragments = fragments
    }

    /**
     * Returns the same object as preview under a second name.
     */
    val previewIssue: Preview?
        get() = preview

    /**
     * Writes the fields in FIELDS order and then the fragments. id goes through writeCustom with
     * the ID custom type so the scalar adapters can encode it, and a null preview is written as a
     * null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeInt(FIELDS[2], version)
        writer.writeString(FIELDS[3], name)
        writer.writeString(FIELDS[4], alias)
        writer.writeString(FIELDS[5], externalId)
        writer.writeString(FIELDS[6], contentLength)
        writer.writeString(FIELDS[7], publicationDate)
        writer.writeBoolean(FIELDS[8], purchasable)
        writer.writeString(FIELDS[9], productId)
        writer.writeBoolean(FIELDS[10], comingSoon)
        writer.writeBoolean(FIELDS[11], deleted)
        writer.writeList(FIELDS[12], properties, LinkListWriter)
        writer.writeObject(FIELDS[13], publication.marshaller())
        writer.writeObject(FIELDS[14], preview?.marshaller())
        // The fragment fields are merged into this same object rather than nested under a key of
        // their own.
        fragments.marshaller().marshal(writer)
    }

    /**
     * The purchase data and the contents come from fragments that other queries share.
     */
    class Fragments(val issuePurchaseDataFields: IssuePurchaseDataFields, val issueContentFields: IssueContentFields?) {
        /**
         * Writes the purchase data and then the content. A null content fragment is passed to
         * writeFragment as null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeFragment(issuePurchaseDataFields.marshaller())
            writer.writeFragment(issueContentFields?.marshaller())
        }

        companion object {
            /**
             * FIELDS[0] applies the purchase fragment only to the type name Issue. FIELDS[1]
             * applies the content fragment to Issue or PreviewIssue, which is why Issue and
             * Preview share IssueContentFields.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Issue")))),
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Issue", "PreviewIssue"))))
            )

            /**
             * Purchase data is required, so the !! throws if the reader returns null for it, while
             * content stays nullable. Example: an object whose __typename is Issue matches both
             * conditions and yields both fragments.
             */
            fun invoke(reader: ResponseReader): Fragments = Fragments(
                reader.readFragment(FIELDS[0], AudioMapper)!!,
                reader.readFragment(FIELDS[1], VideoMapper)
            )
        }
    }

    companion object {
        /**
         * marshaller and MAPPER use these same indices, so entries must not be reordered without
         * changing both. The second argument of each entry is the server field name, which differs
         * from the response name only for externalId and deleted.
         */
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forInt("version", "version", null, false, null),
            ResponseField.forString("name", "name", null, false, null),
            ResponseField.forString("alias", "alias", null, true, null),
            ResponseField.forString("externalId", "externalIssueId", null, true, null),
            ResponseField.forString("contentLength", "contentLength", null, false, null),
            ResponseField.forString("publicationDate", "publicationDate", null, false, null),
            ResponseField.forBoolean("purchasable", "purchasable", null, false, null),
            ResponseField.forString("productId", "productId", null, true, null),
            ResponseField.forBoolean("comingSoon", "comingSoon", null, false, null),
            ResponseField.forBoolean("deleted", "deleteOnLogout", null, false, null),
            ResponseField.forList("properties", "properties", null, false, null),
            ResponseField.forObject("publication", "publication", null, false, null),
            ResponseField.forObject("preview", "preview", null, true, null)
        )

        /**
         * Every non-null field ends in !!, so a null version, for example, makes the whole issue
         * fail to parse. properties is read element by element and a null element also throws, so
         * an empty list is the only way to have no properties.
         */
        val MAPPER: ResponseFieldMapper<Issue> = ResponseFieldMapper { reader ->
            Issue(
                reader.readString(FIELDS[0])!!,
                reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readInt(FIELDS[2])!!,
                reader.readString(FIELDS[3])!!,
                reader.readString(FIELDS[4]),
                reader.readString(FIELDS[5]),
                reader.readString(FIELDS[6])!!,
                reader.readString(FIELDS[7])!!,
                reader.readBoolean(FIELDS[8])!!,
                reader.readString(FIELDS[9]),
                reader.readBoolean(FIELDS[10])!!,
                reader.readBoolean(FIELDS[11])!!,
                reader.readList(FIELDS[12], LinkUnionMapper)!!.map { it!! },
                reader.readObject(FIELDS[13], BlockMapper)!!,
                reader.readObject(FIELDS[14], ImageMapper),
                Fragments.invoke(reader)
            )
        }
    }
    }

    /**
     * One page of issue edges plus the connection fragment.
     */
    class IssuesConnection {
        /**
         * Reads each element of edges as an object and passes it to IssueEdge.MAPPER.
         */
        object AuthorUnionMapper : Function1<ResponseReader.ListItemReader, IssueEdge> {
            override fun invoke(reader: ResponseReader.ListItemReader): IssueEdge {
                return reader.readObject(AuthorMapper)
            }

            object AuthorMapper : Function1<ResponseReader, IssueEdge> {
                override fun invoke(reader: ResponseReader): IssueEdge {
                    return IssueEdge.MAPPER.map(reader)
                }
            }
        }

        /**
         * Builds the connection fragment through the parser of ConnectionFields.
         */
        object PhotoMapper : Function1<ResponseReader, ConnectionFields> {
            override fun invoke(reader: ResponseReader): ConnectionFields {
                return ConnectionFields.parser.parse(reader)
            }
        }

        // Writes each item's marshaller into the list; a null list writes nothing.
        object AuthorListWriter : Function2<List<IssueEdge>?, ResponseWriter.ListItemWriter, Unit> {
            /**
             * Keeps the list order when writing edges back.
             */
            fun writeItems(list: List<IssueEdge>?, listItemWriter: ResponseWriter.ListItemWriter) {
                if (list != null) {
                    for (list_item in list) {
                        listItemWriter.writeObject(list_item.marshaller())
                    }
                }
            }

            override fun invoke(list: List<IssueEdge>?, listItemWriter: ResponseWriter.ListItemWriter) {
                writeItems(list, listItemWriter)
            }
        }

    val __typename: String
    val edges: List<IssueEdge>
    val fragments: Fragments

    /**
     * __typename defaults to CatalogIssuesConnection, the type name the fragment condition below
     * accepts.
     */
    constructor(__typename: String = "CatalogIssuesConnection", edges: List<IssueEdge>, fragments: Fragments) {
        this.__typename = __typename
        this.edges = edges
        this.fragments = fragments
    }

    /**
     * Writes __typename and edges, then merges the connection fragment into the same object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeList(FIELDS[1], edges, AuthorListWriter)
        fragments.marshaller().marshal(writer)
    }

    /**
     * connectionFields is null when the reader finds no fragment for the condition.
     */
    class Fragments(val connectionFields: ConnectionFields?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeFragment(connectionFields?.marshaller())
        }

        companion object {
            /**
             * The connection fragment is tied to the type name CatalogIssuesConnection.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("CatalogIssuesConnection"))))
            )

            fun invoke(reader: ResponseReader): Fragments = Fragments(reader.readFragment(FIELDS[0], PhotoMapper))
        }
    }

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("edges", "edges", null, false, null)
        )

        /**
         * edges must be present and must hold no null elements, or the !! calls throw. An empty
         * edges list parses to an empty page.
         */
        val MAPPER: ResponseFieldMapper<IssuesConnection> = ResponseFieldMapper { reader ->
            IssuesConnection(
                reader.readString(FIELDS[0])!!,
                reader.readList(FIELDS[1], AuthorUnionMapper)!!.map { it!! },
                Fragments.invoke(reader)
            )
        }
    }
    }

    /**
     * The preview of an issue: its id, version, size and the content fragment, without purchase
     * data.
     */
    class Preview {
        /**
         * Builds the content fragment through IssueContentFields.map, as VideoMapper in Issue
         * does.
         */
        object ThumbnailVideoMapper : Function1<ResponseReader, IssueContentFields> {
            override fun invoke(reader: ResponseReader): IssueContentFields {
                return IssueContentFields.map(reader)
            }
        }

    val __typename: String
    val id: String
    val version: Int
    val contentLength: String
    val fragments: Fragments

    /**
     * __typename defaults to PreviewIssue, one of the two type names that Fragments.FIELDS
     * accepts.
     */
    constructor(__typename: String = "PreviewIssue", id: String, version: Int, contentLength: String, fragments: Fragments) {
        this.__typename = __typename
        this.id = id
        this.version = version
        this.contentLength = contentLength
        this.fragments = fragments
    }

    /**
     * Uses the same order as Issue's marshaller for the shared fields: id goes through
     * writeCustom, and the fragment is merged last.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeInt(FIELDS[2], version)
        writer.writeString(FIELDS[3], contentLength)
        fragments.marshaller().marshal(writer)
    }

    class Fragments(val issueContentFields: IssueContentFields?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeFragment(issueContentFields?.marshaller())
        }

        companion object {
            /**
             * The content fragment is tied to the type names Issue or PreviewIssue, as in
             * Issue.Fragments.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Issue", "PreviewIssue"))))
            )

            fun invoke(reader: ResponseReader): Fragments = Fragments(reader.readFragment(FIELDS[0], ThumbnailVideoMapper))
        }
    }

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forInt("version", "version", null, false, null),
            ResponseField.forString("contentLength", "contentLength", null, false, null)
        )

        /**
         * Arguments are read by position from FIELDS[0] to FIELDS[3], then the fragment is read.
         * id, version and contentLength are required.
         */
        val MAPPER: ResponseFieldMapper<Preview> = ResponseFieldMapper { reader ->
            Preview(
                reader.readString(FIELDS[0])!!,
                reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
                reader.readInt(FIELDS[2])!!,
                reader.readString(FIELDS[3])!!,
                Fragments.invoke(reader)
            )
        }
    }
    }

    /**
     * The issue's publication, with its properties and table of contents settings.
     */
    class Publication {
        /**
         * Reads each element of properties as an object and maps it with
         * PublicationProperty.MAPPER.
         */
        object CaptionUnionMapper : Function1<ResponseReader.ListItemReader, PublicationProperty> {
            override fun invoke(reader: ResponseReader.ListItemReader): PublicationProperty {
                return reader.readObject(CaptionMapper)
            }

            object CaptionMapper : Function1<ResponseReader, PublicationProperty> {
                override fun invoke(reader: ResponseReader): PublicationProperty {
                    return PublicationProperty.MAPPER.map(reader)
                }
            }
        }

        /**
         * Reads tocSettings through TocSettings.MAPPER.
         */
        object TagMapper : Function1<ResponseReader, TocSettings> {
            override fun invoke(reader: ResponseReader): TocSettings {
                return TocSettings.MAPPER.map(reader)
            }
        }

        // Writes each item's marshaller into the list; a null list writes nothing.
        object CaptionListWriter : Function2<List<PublicationProperty>?, ResponseWriter.ListItemWriter, Unit> {
            /**
             * Keeps the list order when writing properties back.
             */
            fun writeItems(list: List<PublicationProperty>?, listItemWriter: ResponseWriter.ListItemWriter) {
                if (list != null) {
                    for (list_item in list) {
                        listItemWriter.writeObject(list_item.marshaller())
                    }
                }
            }

            override fun invoke(list: List<PublicationProperty>?, listItemWriter: ResponseWriter.ListItemWriter) {
                writeItems(list, listItemWriter)
            }
        }

    val __typename: String
    val id: String
    val name: String
    val properties: List<PublicationProperty>
    val tocSettings: TocSettings

    constructor(__typename: String = "Publication", id: String, name: String, properties: List<PublicationProperty>, tocSettings: TocSettings) {
        this.__typename = __typename
        this.id = id
        this.name = name
        this.properties = properties
        this.tocSettings = tocSettings
    }

    /**
     * id is written with writeString here, because FIELDS[1] declares it a plain string rather
     * than the ID custom type that Issue and Preview use.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeString(FIELDS[1], id)
        writer.writeString(FIELDS[2], name)
        writer.writeList(FIELDS[3], properties, CaptionListWriter)
        writer.writeObject(FIELDS[4], tocSettings.marshaller())
    }

    companion object {
        val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("id", "id", null, false, null),
            ResponseField.forString("name", "name", null, false, null),
            ResponseField.forList("properties", "properties", null, false, null),
            ResponseField.forObject("tocSettings", "tocSettings", null, false, null)
        )

        /**
         * All five fields are required; a null properties element or a missing tocSettings throws.
         */
        val MAPPER: ResponseFieldMapper<Publication> = ResponseFieldMapper { reader ->
            Publication(
                reader.readString(FIELDS[0])!!,
                reader.readString(FIELDS[1])!!,
                reader.readString(FIELDS[2])!!,
                reader.readList(FIELDS[3], CaptionUnionMapper)!!.map { it!! },
                reader.readObject(FIELDS[4], TagMapper)!!
            )
        }
    }
    }

    /**
     * One key and value of an issue's properties.
     */
    class IssueProperty(val __typename: String = "IssueProperty", val key: String, val value: String) {
        /**
         * Writes __typename, key and value in FIELDS order.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], key)
            writer.writeString(FIELDS[2], value)
        }

        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forString("value", "value", null, false, null)
            )

            /**
             * key and value are both required strings, and a null in either throws from the !!.
             */
            val MAPPER: ResponseFieldMapper<IssueProperty> = ResponseFieldMapper { reader ->
                IssueProperty(reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1])!!, reader.readString(FIELDS[2])!!)
            }
        }
    }

    /**
     * One key and value of a publication's properties.
     */
    class PublicationProperty(val __typename: String = "PublicationProperty", val key: String, val value: String) {
        /**
         * Same layout as IssueProperty's marshaller, under the type name PublicationProperty.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], key)
            writer.writeString(FIELDS[2], value)
        }

        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forString("value", "value", null, false, null)
            )

            /**
             * Like IssueProperty.MAPPER, all three strings are required.
             */
            val MAPPER: ResponseFieldMapper<PublicationProperty> = ResponseFieldMapper { reader ->
                PublicationProperty(reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1])!!, reader.readString(FIELDS[2])!!)
            }
        }
    }

    /**
     * Whether the table of contents shows page labels, and its style.
     */
    class TocSettings(val __typename: String = "TocSettings", val enabled: Boolean, val style: TocStyle) {
        /**
         * style is written as its rawValue string, the form that MAPPER passes to fromRawValue, so
         * a parsed style writes back as the same text.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeBoolean(FIELDS[1], enabled)
            writer.writeString(FIELDS[2], style.rawValue)
        }

        companion object {
            /**
             * style is declared as an enum field, but MAPPER reads it as a string.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("enabled", "enabled", null, false, null),
                ResponseField.forEnum("style", "style", null, false, null)
            )

            /**
             * The raw style text goes through TocStyle.fromRawValue, and a null style throws from
             * the !! before the conversion is reached.
             */
            val MAPPER: ResponseFieldMapper<TocSettings> = ResponseFieldMapper { reader ->
                TocSettings(reader.readString(FIELDS[0])!!, reader.readBoolean(FIELDS[1])!!, TocStyle.fromRawValue(reader.readString(FIELDS[2])!!))
            }
        }
    }
}
