/*
 * Fetches one page of up to 100 catalog issues, sorted by index ascending, for a given app,
 * device, authorization and issue filter, and maps the JSON reply into nested immutable objects.
 * The outer class holds the five variables and exposes them two ways: through a writer-driven
 * marshaller and as a plain map. It also builds request bodies from the minified query document.
 * Parsing flows from the byte or source overloads into Apollo's simple response parser and reaches
 * Data through DataMapper. Each nested class then reads its own fields in a companion invoke, in
 * the index order of its FIELDS array, and writes them back through a marshaller keyed by the same
 * entries.
 */
package com.raltalor.purple.android.catalogcategories

import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.raltalor.purple.android.catalog.type.AppInfo
import com.raltalor.purple.android.catalog.type.Authorization
import com.raltalor.purple.android.catalog.type.CustomType
import com.raltalor.purple.android.catalog.type.DeviceInfo
import com.raltalor.purple.android.catalog.type.IssueFilter
import com.raltalor.purple.android.catalog.type.PurchaseOption
import okio.ByteString

/**
 * The five constructor properties are the query variables. after defaults to an absent Input, so a
 * query built without it sends no cursor. Equality and hashing cover all five, so two queries with
 * the same variables compare equal.
 */
class IssueSyncQuery(val appInfo: AppInfo, val deviceInfo: DeviceInfo, val authorization: Authorization, val filter: IssueFilter, val after: Input<String> = Input.Companion.absent()) : com.apollographql.apollo.api.Query<IssueSyncQuery.Data, IssueSyncQuery.Data, Operation.Variables> {
    /**
     * The other three parse overloads all end here. ByteString input is first written into an okio
     * Buffer, and calls without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Matches the three-argument overload with autoPersistQueries false and withQueryDocument
     * true, so the composed body includes the query text from queryDocument().
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * Same composition as the overload above, using the default scalar adapters.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun operationId(): String = "26b8bdecafaa21650d3423e12c494d57c571c162fac85f692740584c788bc242"

    /**
     * Data serves as both the operation data and the wrapped result type, so wrapping returns its
     * argument unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data
    /**
     * Returns a new DataMapper on each call; the mapper holds no state, so any instance behaves
     * the same.
     */
    override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
        return DataMapper()
    }
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Built once per query object from the constructor properties and returned by variables(). It
     * reads those properties each time it marshals, so a query's variables cannot drift from its
     * fields.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Each input object is written through its own marshaller, in the order appInfo,
        // deviceInfo, authorization, filter, then after.
        override fun marshaller(): InputFieldMarshaller = object: InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeObject("appInfo", appInfo.marshaller())
                writer.writeObject("deviceInfo", deviceInfo.marshaller())
                writer.writeObject("authorization", authorization.marshaller())
                writer.writeObject("filter", filter.marshaller())
                // after is written only when its Input is defined. With the default absent Input
                // the request carries no after key, which the document allows because it declares
                // $after as a nullable String.
                if (after.defined) {
                    writer.writeString("after", after.value)
                }
            }
        }

        // Gives a raw map view of the same variables, holding the input objects themselves rather
        // than their marshalled form. It must agree with marshaller on which keys exist: with
        // after absent the map has four entries, and with after defined it has five, even when the
        // defined value is null.
        override fun valueMap(): Map<String, Any?> {
          val result = mutableMapOf<String, Any?>()
          result
                        .put("appInfo", appInfo)

          result
                        .put("deviceInfo", deviceInfo)

          result
                        .put("authorization", authorization)

          result
                        .put("filter", filter)

          if (after.defined) {
            result
                        .put("after", after.value)
          }
          return result
                }

    }

    override fun toString(): String {
      return "IssueSyncQuery(appInfo=$appInfo, deviceInfo=$deviceInfo, authorization=$authorization, filter=$filter, after=$after)"
    }

    /**
     * Compares the variables in declaration order and returns at the first mismatch. after is
     * compared through Input's own equals, so the defined flag and the value both come from that
     * class.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is IssueSyncQuery) return false

      if (appInfo != other.appInfo) return false

      if (deviceInfo != other.deviceInfo) return false

      if (authorization != other.authorization) return false

      if (filter != other.filter) return false

      val otherTarget = other.after
        return after == otherTarget

    }

    /**
     * Folds the same five properties that equals uses with a multiplier of 31, so equal queries
     * hash alike. For hashes a, b, c, d, e the result is (((a*31+b)*31+c)*31+d)*31+e, and Int
     * overflow wraps silently.
     */
    override fun hashCode(): Int {
      var result = appInfo.hashCode()
      result = result * 31 + deviceInfo.hashCode()
      result = result * 31 + authorization.hashCode()
      result = result * 31 + filter.hashCode()
      result = result * 31 + after.hashCode()
      return result
    }

    /**
     * Root of the reply, holding exactly one non-null catalog object read through FIELDS[0].
     */
    class Data(val catalog: Catalog) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // Writing mirrors reading: the catalog goes under FIELDS[0] through its own
                // marshaller, which recurses down the whole tree.
                writer.writeObject(FIELDS[0], catalog.marshaller())
            }
        }

        override fun toString(): String {
          return "Data(catalog=$catalog)"
        }

        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Data) return false

          val otherTarget = other.catalog
            return catalog == otherTarget
          
        }

        override fun hashCode(): Int {
          return catalog.hashCode()
        }


        companion object {
            /**
             * The catalog field passes appInfo, deviceInfo and authorization as variable
             * references, matching the document. filter and after do not appear here because they
             * are arguments of issuesConnection in Catalog.FIELDS.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forObject("catalog", "catalog", mapOf<String, Any?>("appInfo" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "appInfo"), "deviceInfo" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "deviceInfo"), "authorization" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "authorization")), false, null)
            )

            /**
             * Delegates the nested object to Catalog.invoke. The !! turns a missing or null
             * catalog into a NullPointerException instead of returning a partial Data.
             */
            fun invoke(reader: ResponseReader): Data = reader.run {
                val catalog = readObject(FIELDS[0]) {
                    Catalog.invoke(it)
                }!!
                Data(catalog)
            }
        }

    }

    companion object{
      /**
       * Returns IssueSyncQuery, the same name the query document declares.
       */
      private val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "IssueSyncQuery"
      }

      /**
       * The \$ escapes stop Kotlin from reading the GraphQL variables as string templates. The
       * aliases issueEdges and issue must match the response names in the nested FIELDS arrays,
       * since the reader looks fields up by those names. The page size of 100 and the
       * index-ascending sort are literals in this text, not variables.
       */
      private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query IssueSyncQuery(\$appInfo: AppInfo!, \$deviceInfo: DeviceInfo!, \$authorization: Authorization!, \$filter: IssueFilter!, \$after: String) {\n  catalog(appInfo: \$appInfo, deviceInfo: \$deviceInfo, authorization: \$authorization) {\n    __typename\n    issuesConnection(filter: \$filter, first: 100, after: \$after, sort: [{index: {direction: ASC}}]) {\n      __typename\n      pageInfo {\n        __typename\n        hasNextPage\n      }\n      issueEdges: edges {\n        __typename\n        cursor\n        issue: node {\n          __typename\n          id\n          version\n          purchasable\n          hasContent\n          purchaseData {\n            __typename\n            purchased\n            purchasedBy\n          }\n          deleteOnLogout\n          publicationId\n          preview {\n            __typename\n            id\n            version\n          }\n        }\n      }\n    }\n  }\n}")
    }


    /**
     * Wraps the issue connection. The __typename default applies only when an instance is built by
     * hand, since invoke always passes the value read from the reply.
     */
    class Catalog(val __typename: String = "Catalog", val issuesConnection: IssuesConnection) {
        fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], issuesConnection.marshaller())
            }
        }

        override fun toString(): String {
          return "Catalog(__typename=$__typename, issuesConnection=$issuesConnection)"
        }

        /**
         * __typename takes part in equality, so two catalogs with the same connection but
         * different type names are unequal.
         */
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Catalog) return false

          if (__typename != other.__typename) return false

          val otherTarget = other.issuesConnection
            return issuesConnection == otherTarget
          
        }

        override fun hashCode(): Int {
          var result = __typename.hashCode()
          result = result * 31 + issuesConnection.hashCode()
          return result
        }


        companion object {
            /**
             * The argument map mirrors the document's issuesConnection arguments: filter and after
             * as variable references, first and sort as the same literals in string form. Changing
             * the page size or order in QUERY_DOCUMENT without updating this map leaves the two
             * out of step.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forString("__typename", "__typename", null, false, null),
              ResponseField.Companion.forObject("issuesConnection", "issuesConnection", mapOf<String, Any?>("filter" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "filter"), "first" to "100", "after" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "after"), "sort" to "[{index={direction=ASC}}]"), false, null)
            )

            /**
             * Both fields are required, so a null __typename or issuesConnection throws at its !!
             * before any Catalog is built.
             */
            fun invoke(reader: ResponseReader): Catalog = reader.run {
                val __typename = readString(FIELDS[0])!!
                val issuesConnection = readObject(FIELDS[1]) {
                    IssuesConnection.invoke(it)
                }!!
                Catalog(__typename, issuesConnection)
            }
        }

    }

    /**
     * Holds one page of results: pageInfo says whether another page exists, and issueEdges holds
     * the page's items in the order the reply lists them, at most 100 by the document's first
     * argument.
     */
    class IssuesConnection(val __typename: String = "CatalogIssuesConnection", val pageInfo: PageInfo, val issueEdges: List<IssueEdge>) {
        fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], pageInfo.marshaller())
                // The list writer receives issueEdges and writes each edge as an object through
                // its own marshaller. The value?. guard means a null list writes no items.
                writer.writeList(FIELDS[2], issueEdges) { value: List<IssueEdge>?, listItemWriter: ResponseWriter.ListItemWriter ->
                    value?.forEach { item: IssueEdge ->
                       listItemWriter.writeObject(item.marshaller())
                    }
                }
            }
        }

        override fun toString(): String {
          return "IssuesConnection(__typename=$__typename, pageInfo=$pageInfo, issueEdges=$issueEdges)"
        }

        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is IssuesConnection) return false

          if (__typename != other.__typename) return false

          if (pageInfo != other.pageInfo) return false

          val otherTarget = other.issueEdges
            // List equality is element-wise and ordered, so the same edges in a different order
            // make two connections unequal.
            return issueEdges.equals(otherTarget)
          
        }

        override fun hashCode(): Int {
          var result = __typename.hashCode()
          result = result * 31 + pageInfo.hashCode()
          result = result * 31 + issueEdges.hashCode()
          return result
        }


        companion object {
            /**
             * issueEdges is the response name and edges the schema field name, matching the
             * issueEdges: edges alias in the document.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forString("__typename", "__typename", null, false, null),
              ResponseField.Companion.forObject("pageInfo", "pageInfo", null, false, null),
              ResponseField.Companion.forList("issueEdges", "edges", null, false, null)
            )

            fun invoke(reader: ResponseReader): IssuesConnection = reader.run {
                val __typename = readString(FIELDS[0])!!
                val pageInfo = readObject(FIELDS[1]) {
                    PageInfo.invoke(it)
                }!!
                // Each list item is read as an object through IssueEdge.invoke. The first !!
                // rejects a missing list, and map { it!! } rejects any null element, so a single
                // null edge fails the whole parse with a NullPointerException. An empty list is
                // kept as an empty page.
                val issueEdges = readList(FIELDS[2]) { _reader: ResponseReader.ListItemReader ->
                            _reader.readObject {
                                IssueEdge.invoke(it)
                            }
                }!!.map { it!! }
                IssuesConnection(__typename, pageInfo, issueEdges)
            }
        }

    }

    /**
     * Pairs one issue with its cursor. Under the cursor-connection convention the document
     * follows, the cursor of a page's last edge is the value the after variable takes to ask for
     * the next page.
     */
    class IssueEdge(val __typename: String = "CatalogIssuesEdge", val cursor: String, val issue: Issue) {
        fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], cursor)
                writer.writeObject(FIELDS[2], issue.marshaller())
            }
        }

        override fun toString(): String {
          return "IssueEdge(__typename=$__typename, cursor=$cursor, issue=$issue)"
        }

        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is IssueEdge) return false

          if (__typename != other.__typename) return false

          if (cursor != other.cursor) return false

          val otherTarget = other.issue
            return issue == otherTarget
          
        }

        override fun hashCode(): Int {
          var result = __typename.hashCode()
          result = result * 31 + cursor.hashCode()
          result = result * 31 + issue.hashCode()
          return result
        }


        companion object {
            /**
             * issue is the response name for the schema's node field, matching the issue: node
             * alias in the document.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forString("__typename", "__typename", null, false, null),
              ResponseField.Companion.forString("cursor", "cursor", null, false, null),
              ResponseField.Companion.forObject("issue", "node", null, false, null)
            )

            /**
             * All three fields are required. The cursor is kept as an opaque string; this code
             * only stores it and writes it back, never parsing it.
             */
            fun invoke(reader: ResponseReader): IssueEdge = reader.run {
                val __typename = readString(FIELDS[0])!!
                val cursor = readString(FIELDS[1])!!
                val issue = readObject(FIELDS[2]) {
                    Issue.invoke(it)
                }!!
                IssueEdge(__typename, cursor, issue)
            }
        }

    }

    /**
     * Every field except preview is non-null. preview is marked optional in FIELDS and read
     * without !!, so an issue with no preview yields null instead of failing the parse.
     */
    class Issue(val __typename: String = "Issue", val id: String, val version: Int, val purchasable: Boolean, val hasContent: Boolean, val purchaseData: PurchaseData, val deleteOnLogout: Boolean, val publicationId: String, val preview: Preview?) {
        fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], __typename)
                // id is a custom scalar, written through the custom-type path. The cast succeeds
                // only while FIELDS[1] is built with forCustomType; any other factory makes it
                // throw ClassCastException.
                writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeInt(FIELDS[2], version)
                writer.writeBoolean(FIELDS[3], purchasable)
                writer.writeBoolean(FIELDS[4], hasContent)
                writer.writeObject(FIELDS[5], purchaseData.marshaller())
                writer.writeBoolean(FIELDS[6], deleteOnLogout)
                writer.writeString(FIELDS[7], publicationId)
                // When preview is null, writeObject receives null in place of a marshaller.
                writer.writeObject(FIELDS[8], preview?.marshaller())
            }
        }

        override fun toString(): String {
          return "Issue(__typename=$__typename, id=$id, version=$version, purchasable=$purchasable, hasContent=$hasContent, purchaseData=$purchaseData, deleteOnLogout=$deleteOnLogout, publicationId=$publicationId, preview=$preview)"
        }

        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Issue) return false

          if (__typename != other.__typename) return false

          if (id != other.id) return false

          if (version != other.version) return false

          if (purchasable != other.purchasable) return false

          if (hasContent != other.hasContent) return false

          if (purchaseData != other.purchaseData) return false

          if (deleteOnLogout != other.deleteOnLogout) return false

          if (publicationId != other.publicationId) return false

          val otherTarget = other.preview
            return preview == otherTarget
          
        }

        /**
         * Booleans add 1 or 0 and a null preview adds 0. For example, flipping only deleteOnLogout
         * changes the result by 1*31*31 = 961, since two more fields are folded in after it, with
         * the sum wrapping on overflow.
         */
        override fun hashCode(): Int {
          var result = __typename.hashCode()
          result = result * 31 + id.hashCode()
          result = result * 31 + version.hashCode()
          result = result * 31 + (if (purchasable) 1 else 0)
          result = result * 31 + (if (hasContent) 1 else 0)
          result = result * 31 + purchaseData.hashCode()
          result = result * 31 + (if (deleteOnLogout) 1 else 0)
          result = result * 31 + publicationId.hashCode()
          result = result * 31 + (preview?.hashCode() ?: 0)
          return result
        }


        companion object {
            /**
             * An entry's position is the index that marshaller and invoke use, so inserting a
             * field means shifting every later index in both places. Only the preview entry is
             * marked optional.
             */
            val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forString("__typename", "__typename", null, false, null),
              ResponseField.Companion.forCustomType("id", "id", null, false, CustomType.ID, null),
              ResponseField.Companion.forInt("version", "version", null, false, null),
              ResponseField.Companion.forBoolean("purchasable", "purchasable", null, false, null),
              ResponseField.Companion.forBoolean("hasContent", "hasContent", null, false, null),
              ResponseField.Companion.forObject("purchaseData", "purchaseData", null, false, null),
              ResponseField.Companion.forBoolean("deleteOnLogout", "deleteOnLogout", null, false, null),
              ResponseField.Companion.forString("publicationId", "publicationId", null, false, null),
              ResponseField.Companion.forObject("preview", "preview", null, true, null)
            )

            fun invoke(reader: ResponseReader): Issue = reader.run {
                val __typename = readString(FIELDS[0])!!
                // The ID custom scalar is read as a String; a null id throws at the !!.
                val id = readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
                val version = readInt(FIELDS[2])!!
                val purchasable = readBoolean(FIELDS[3])!!
                val hasContent = readBoolean(FIELDS[4])!!
                val purchaseData = readObject(FIELDS[5]) {
                    PurchaseData.invoke(it)
                }!!
                val deleteOnLogout = readBoolean(FIELDS[6])!!
                val publicationId = readString(FIELDS[7])!!
                // No !! here: a null or missing preview becomes a null property, and a present one
                // is read by Preview.invoke.
                val preview = readObject(FIELDS[8]) {
                    Preview.invoke(it)
                }
                Issue(__typename, id, version, purchasable, hasContent, purchaseData, deleteOnLogout, publicationId, preview)
            }
        }

    }

    /**
     * A smaller issue reference with its own id and version. Once a preview object is present, all
     * three of its fields are required.
     */
    class Preview(val __typename: String = "PreviewIssue", val id: String, val version: Int) {
        fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], __typename)
                writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeInt(FIELDS[2], version)
            }
        }

        override fun toString(): String {
          return "Preview(__typename=$__typename, id=$id, version=$version)"
        }

        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is Preview) return false

          if (__typename != other.__typename) return false

          if (id != other.id) return false

          val otherTarget = other.version
            return version == otherTarget
          
        }

        override fun hashCode(): Int {
          var result = __typename.hashCode()
          result = result * 31 + id.hashCode()
          result = result * 31 + version.hashCode()
          return result
        }


        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forString("__typename", "__typename", null, false, null),
              ResponseField.Companion.forCustomType("id", "id", null, false, CustomType.ID, null),
              ResponseField.Companion.forInt("version", "version", null, false, null)
            )

            fun invoke(reader: ResponseReader): Preview = reader.run {
                val __typename = readString(FIELDS[0])!!
                val id = readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
                val version = readInt(FIELDS[2])!!
                Preview(__typename, id, version)
            }
        }

    }

    /**
     * purchasedBy holds PurchaseOption values. They are written as their rawValue strings and read
     * back through PurchaseOption.fromRawValue, so a written object reads back equal only if
     * fromRawValue maps each rawValue to the entry it came from.
     */
    class PurchaseData(val __typename: String = "IssuePurchaseData", val purchased: Boolean, val purchasedBy: List<PurchaseOption>) {
        fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], __typename)
                writer.writeBoolean(FIELDS[1], purchased)
                // Each option is written as a plain string item, not an object, because only its
                // rawValue is sent.
                writer.writeList(FIELDS[2], purchasedBy) { value: List<PurchaseOption>?, listItemWriter: ResponseWriter.ListItemWriter ->
                    value?.forEach { item: PurchaseOption ->
                        listItemWriter.writeString(item.rawValue)
                    }

                }
            }
        }

        override fun toString(): String {
          return "PurchaseData(__typename=$__typename, purchased=$purchased, purchasedBy=$purchasedBy)"
        }

        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is PurchaseData) return false

          if (__typename != other.__typename) return false

          if (purchased != other.purchased) return false

          val otherTarget = other.purchasedBy
            return purchasedBy == otherTarget
          
        }

        override fun hashCode(): Int {
          var result = __typename.hashCode()
          result = result * 31 + (if (purchased) 1 else 0)
          result = result * 31 + purchasedBy.hashCode()
          return result
        }


        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forString("__typename", "__typename", null, false, null),
              ResponseField.Companion.forBoolean("purchased", "purchased", null, false, null),
              ResponseField.Companion.forList("purchasedBy", "purchasedBy", null, false, null)
            )

            fun invoke(reader: ResponseReader): PurchaseData = reader.run {
                val __typename = readString(FIELDS[0])!!
                val purchased = readBoolean(FIELDS[1])!!
                // Each item is read as a string and converted through fromRawValue. The outer !!
                // rejects a missing list, and map { it!! } rejects a null item. An empty list is
                // accepted.
                val purchasedBy = readList(FIELDS[2]) { value_reader: ResponseReader.ListItemReader ->
                        PurchaseOption.fromRawValue(value_reader.readString())
                }!!.map { it!! }
                PurchaseData(__typename, purchased, purchasedBy)
            }
        }

    }

    /**
     * hasNextPage is the only field this reply provides for deciding whether to request another
     * page.
     */
    class PageInfo(val __typename: String = "PageInfo", val hasNextPage: Boolean) {
        fun marshaller(): ResponseFieldMarshaller = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FIELDS[0], __typename)
                writer.writeBoolean(FIELDS[1], hasNextPage)
            }
        }

        override fun toString(): String {
          return "PageInfo(__typename=$__typename, hasNextPage=$hasNextPage)"
        }

        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is PageInfo) return false

          if (__typename != other.__typename) return false

          val otherTarget = other.hasNextPage
            return hasNextPage == otherTarget
          
        }

        /**
         * Follows the same scheme as the other hashCode methods: with a __typename hash of h,
         * hasNextPage true gives h*31+1 and false gives h*31.
         */
        override fun hashCode(): Int {
          var result = __typename.hashCode()
          result = result * 31 + (if (hasNextPage) 1 else 0)
          return result
        }


        companion object {
            val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.Companion.forString("__typename", "__typename", null, false, null),
              ResponseField.Companion.forBoolean("hasNextPage", "hasNextPage", null, false, null)
            )

            fun invoke(reader: ResponseReader): PageInfo = reader.run {
                val __typename = readString(FIELDS[0])!!
                val hasNextPage = readBoolean(FIELDS[1])!!
                PageInfo(__typename, hasNextPage)
            }
        }

    }

    /**
     * Entry point for response mapping: responseFieldMapper returns this mapper, and it hands the
     * root reader to Data.invoke. From there the invoke methods walk the tree top-down, from
     * Catalog down to PurchaseData and Preview.
     */
    class DataMapper : com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
    }
}
