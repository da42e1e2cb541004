/*
 * Describes one GraphQL catalog search as an Apollo query: it holds the query text, the operation
 * variables and the typed tree that a response is parsed into. A caller builds it with four
 * required values and seven Input-wrapped options; variables() serializes them and leaves out each
 * Input that is absent, and composeRequestBody sends them together with the query text. Parsing
 * starts at responseFieldMapper, whose ResponseReaderFactory calls Data.FACTORY and descends
 * through Catalog, IssueSearchConnection, IssueSearchEdge, IssueSearchResult, Issue, Preview,
 * PagesConnection, PageEdge and PageHit. Each parser reads fields by index from its own
 * RESPONSE_FIELDS array, and the matching marshaller writes them back in the same index order. The
 * small reader and writer classes beside this one are the function objects through which one
 * level's parser or marshaller reaches the next.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.raltalor.purple.android.catalog.type.AppInfo;
import com.raltalor.purple.android.catalog.type.Authorization;
import com.raltalor.purple.android.catalog.type.DeviceInfo;
import com.raltalor.purple.android.catalog.type.IssueFilter;
import com.raltalor.purple.android.catalog.type.SearchResultSortCriteria;
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields;
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okio.ByteString;

/**
 * Every input is held in a final field that only the constructor sets, so a query's variables
 * cannot change after it is built. equals, hashCode and toString cover all eleven input fields and
 * leave out the variables object.
 */
public final class CatalogSearchQuery implements Query {
    static {
        // The companion instance is created but not kept.
        new Companion(null);
    }

    /**
     * The query text, minified once when the class loads. It declares appInfo, deviceInfo,
     * authorization and phrase as non-null and the other seven variables as nullable, and it
     * aliases both node fields, as issueSearchResult and as pageHit. The response names, aliases
     * and argument variable names in the RESPONSE_FIELDS arrays below have to stay in step with
     * this text, because the response JSON is keyed by the names the query asks for.
     */
    private static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("query CatalogSearchQuery($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $authorization: Authorization!, $phrase: String!, $findAll: Boolean, $fuzzy: Boolean, $sortPages: Boolean, $sortBy: SearchResultSortCriteria, $issueFilter: IssueFilter, $first: Int, $after: String) {\n  catalog(appInfo: $appInfo, deviceInfo: $deviceInfo, authorization: $authorization) {\n    __typename\n    issueSearchConnection(phrase: $phrase, findAll: $findAll, fuzzy: $fuzzy, sortPages: $sortPages, sortBy: $sortBy, issueFilter: $issueFilter, first: $first, after: $after) {\n      __typename\n      ...ConnectionFields\n      edges {\n        __typename\n        cursor\n        issueSearchResult: node {\n          __typename\n          issue {\n            __typename\n            ...IssueMetadataFields\n            ...IssuePurchaseDataFields\n            preview {\n              __typename\n              ...IssuePreviewMetadataFields\n            }\n          }\n          pagesConnection {\n            __typename\n            pageInfo {\n              __typename\n              hasNextPage\n            }\n            totalCount\n            edges {\n              __typename\n              cursor\n              pageHit: node {\n                __typename\n                excerpt\n                pageIndex\n                pageLabel\n                pageNumber\n                pageTitle\n              }\n            }\n          }\n        }\n      }\n    }\n  }\n}\nfragment ConnectionFields on Connection {\n  __typename\n  pageInfo {\n    __typename\n    hasNextPage\n  }\n  totalCount\n}\nfragment IssueMetadataFields on Issue {\n  __typename\n  id\n  version\n  name\n  description\n  index\n  alias\n  externalIssueId\n  publicationDate\n  comingSoon\n  contentLength\n  numberOfPages\n  forceContentPageShareEnabled\n  contentShareIconDisabled\n  deleteOnLogout\n  publicationId\n  purchasable\n  productId\n  hasContent\n  properties {\n    __typename\n    key\n    value\n  }\n  thumbnails {\n    __typename\n    kind\n    url\n  }\n  categories\n  tags\n}\nfragment IssuePurchaseDataFields on Issue {\n  __typename\n  purchaseData {\n    __typename\n    purchased\n    purchasedBy\n  }\n}\nfragment IssuePreviewMetadataFields on PreviewIssue {\n  __typename\n  id\n  version\n  contentLength\n  numberOfPages\n}");
    /**
     * A single anonymous OperationName shared by every instance; name() hands it out, and its text
     * matches the operation name declared in QUERY_DOCUMENT.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "CatalogSearchQuery";
        }
    };
    /**
     * appInfo, deviceInfo, authorization and phrase are plain values that variables() always
     * writes. Each Input-typed field that follows is written only when its Input is defined, so an
     * absent Input leaves that variable out of the request entirely.
     */
    private final AppInfo appInfo;
    private final Authorization authorization;
    private final Input<String> after;
    private final DeviceInfo deviceInfo;
    private final Input<Boolean> findAll;
    private final Input<Integer> first;
    private final Input<Boolean> fuzzy;
    private final Input<IssueFilter> issueFilter;
    private final String phrase;
    private final Input<Boolean> sortPages;
    private final Input<SearchResultSortCriteria> sortBy;
    /**
     * Built once per instance and marked transient, so Java serialization leaves it out. Both of
     * its methods read the query's getters each time they run and follow the same rule: they
     * always emit the required values, and they emit an optional one only when its Input reports
     * defined.
     */
    private final transient Operation.Variables variables = new Operation.Variables() {
        @Override
        public InputFieldMarshaller marshaller() {
            InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The four required values go out first with no defined check, because the
                    // constructor refused null for each of them and they are not wrapped in Input.
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeObject("appInfo", CatalogSearchQuery.this.getAppInfo().marshaller());
                    writer.writeObject("deviceInfo", CatalogSearchQuery.this.getDeviceInfo().marshaller());
                    writer.writeObject("authorization", CatalogSearchQuery.this.getAuthorization().marshaller());
                    writer.writeString("phrase", CatalogSearchQuery.this.getPhrase());
                    // A defined Input can still carry a null value, and then the writer is handed
                    // null rather than the entry being skipped. Example: an absent findAll writes
                    // nothing at all, while a defined findAll holding null writes the findAll key
                    // with a null value. The same rule applies to every optional variable below.
                    if (CatalogSearchQuery.this.getFindAll().defined) {
                        writer.writeBoolean("findAll", CatalogSearchQuery.this.getFindAll().value);
                    }
                    if (CatalogSearchQuery.this.getFuzzy().defined) {
                        writer.writeBoolean("fuzzy", CatalogSearchQuery.this.getFuzzy().value);
                    }
                    if (CatalogSearchQuery.this.getSortPages().defined) {
                        writer.writeBoolean("sortPages", CatalogSearchQuery.this.getSortPages().value);
                    }
                    if (CatalogSearchQuery.this.getSortBy().defined) {
                        // The enum goes out as its raw value string. A defined but null sortBy is
                        // passed on as null instead of failing on getRawValue.
                        SearchResultSortCriteria searchResultSortCriteria = CatalogSearchQuery.this.getSortBy().value;
                        writer.writeString("sortBy", searchResultSortCriteria != null ? searchResultSortCriteria.getRawValue() : null);
                    }
                    if (CatalogSearchQuery.this.getIssueFilter().defined) {
                        IssueFilter issueFilter = CatalogSearchQuery.this.getIssueFilter().value;
                        // The filter is written as a nested input object through its own
                        // marshaller. A defined but null filter is passed on as a null marshaller.
                        writer.writeObject("issueFilter", issueFilter != null ? issueFilter.marshaller() : null);
                    }
                    if (CatalogSearchQuery.this.getFirst().defined) {
                        writer.writeInt("first", CatalogSearchQuery.this.getFirst().value);
                    }
                    if (CatalogSearchQuery.this.getAfter().defined) {
                        writer.writeString("after", CatalogSearchQuery.this.getAfter().value);
                    }
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("appInfo", CatalogSearchQuery.this.getAppInfo());
            linkedHashMap.put("deviceInfo", CatalogSearchQuery.this.getDeviceInfo());
            linkedHashMap.put("authorization", CatalogSearchQuery.this.getAuthorization());
            linkedHashMap.put("phrase", CatalogSearchQuery.this.getPhrase());
            if (CatalogSearchQuery.this.getFindAll().defined) {
                linkedHashMap.put("findAll", CatalogSearchQuery.this.getFindAll().value);
            }
            if (CatalogSearchQuery.this.getFuzzy().defined) {
                linkedHashMap.put("fuzzy", CatalogSearchQuery.this.getFuzzy().value);
            }
            if (CatalogSearchQuery.this.getSortPages().defined) {
                linkedHashMap.put("sortPages", CatalogSearchQuery.this.getSortPages().value);
            }
            if (CatalogSearchQuery.this.getSortBy().defined) {
                linkedHashMap.put("sortBy", CatalogSearchQuery.this.getSortBy().value);
            }
            if (CatalogSearchQuery.this.getIssueFilter().defined) {
                linkedHashMap.put("issueFilter", CatalogSearchQuery.this.getIssueFilter().value);
            }
            if (CatalogSearchQuery.this.getFirst().defined) {
                linkedHashMap.put("first", CatalogSearchQuery.this.getFirst().value);
            }
            if (CatalogSearchQuery.this.getAfter().defined) {
                linkedHashMap.put("after", CatalogSearchQuery.this.getAfter().value);
            }
            return linkedHashMap;
        }
    };

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Writes the bytes into a fresh in-memory Buffer, so that the ByteString can be read
        // through the BufferedSource overload.
        return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Uses fixed flags: automatic persisted queries off and the query document included. The
        // zero-argument overload below uses the same flags with the default adapters.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Only this three-argument overload checks scalarTypeAdapters for null before it composes.
        Intrinsics.checkNotNullParameter(scalarTypeAdapters, "scalarTypeAdapters");
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Each call returns a new ResponseReaderFactory, whose map begins the parse at Data and
        // builds the whole response tree from there.
        ResponseFieldMapper.Companion companion = ResponseFieldMapper.Companion;
        return new ResponseReaderFactory();
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Object wrapData(Operation.Data data) {
        // The cast throws ClassCastException if data is not this query's Data. The typed overload
        // returns its argument unchanged, so the caller gets back the very object it passed in.
        Data typedData = (Data) data;
        wrapData(typedData);
        return typedData;
    }

    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public Operation.Variables variables() {
        return this.variables;
    }

    /**
     * Every parameter is checked for null before any field is assigned. An option the caller does
     * not want must therefore be passed as Input.absent(), never as null, and a failed check
     * leaves no partly built query behind.
     */
    public CatalogSearchQuery(AppInfo appInfo, DeviceInfo deviceInfo, Authorization authorization, String phrase, Input<Boolean> findAll, Input<Boolean> fuzzy, Input<Boolean> sortPages, Input<SearchResultSortCriteria> sortBy, Input<IssueFilter> issueFilter, Input<Integer> first, Input<String> after) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(authorization, "authorization");
        Intrinsics.checkNotNullParameter(phrase, "phrase");
        Intrinsics.checkNotNullParameter(findAll, "findAll");
        Intrinsics.checkNotNullParameter(fuzzy, "fuzzy");
        Intrinsics.checkNotNullParameter(sortPages, "sortPages");
        Intrinsics.checkNotNullParameter(sortBy, "sortBy");
        Intrinsics.checkNotNullParameter(issueFilter, "issueFilter");
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(after, "after");
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        this.authorization = authorization;
        this.phrase = phrase;
        this.findAll = findAll;
        this.fuzzy = fuzzy;
        this.sortPages = sortPages;
        this.sortBy = sortBy;
        this.issueFilter = issueFilter;
        this.first = first;
        this.after = after;
    }

    public final AppInfo getAppInfo() {
        return this.appInfo;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final Authorization getAuthorization() {
        return this.authorization;
    }

    public final String getPhrase() {
        return this.phrase;
    }

    public final Input<Boolean> getFindAll() {
        return this.findAll;
    }

    /**
     * Fills in defaults from a bit mask: bits 16 through 1024 stand for the seven Input parameters
     * in order, and each set bit replaces that argument with Input.absent(). Example: mask 528 is
     * 16 + 512, so findAll and first become absent and the other arguments are used as given. Bits
     * 1, 2, 4 and 8 are never tested, so the four required values can't be defaulted this way. The
     * marker argument only tells this constructor apart from the main one.
     */
    public CatalogSearchQuery(AppInfo appInfo, DeviceInfo deviceInfo, Authorization authorization, String phrase, Input findAll, Input fuzzy, Input sortPages, Input sortBy, Input issueFilter, Input first, Input after, int mask, DefaultConstructorMarker marker) {
        this(appInfo, deviceInfo, authorization, phrase, (mask & 16) != 0 ? Input.Companion.absent() : findAll, (mask & 32) != 0 ? Input.Companion.absent() : fuzzy, (mask & 64) != 0 ? Input.Companion.absent() : sortPages, (mask & 128) != 0 ? Input.Companion.absent() : sortBy, (mask & 256) != 0 ? Input.Companion.absent() : issueFilter, (mask & 512) != 0 ? Input.Companion.absent() : first, (mask & 1024) != 0 ? Input.Companion.absent() : after);
    }

    public final Input<Boolean> getFuzzy() {
        return this.fuzzy;
    }

    public final Input<Boolean> getSortPages() {
        return this.sortPages;
    }

    public final Input<SearchResultSortCriteria> getSortBy() {
        return this.sortBy;
    }

    public final Input<IssueFilter> getIssueFilter() {
        return this.issueFilter;
    }

    public final Input<Integer> getFirst() {
        return this.first;
    }

    public final Input<String> getAfter() {
        return this.after;
    }

    @Override
    public String operationId() {
        return "7867afe0714129f6a6f2d70a26baa03699b425d43820d6f378766018c1bae856";
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CatalogSearchQuery) {
                CatalogSearchQuery catalogSearchQuery = (CatalogSearchQuery) obj;
                return Intrinsics.areEqual(this.appInfo, catalogSearchQuery.appInfo) && Intrinsics.areEqual(this.deviceInfo, catalogSearchQuery.deviceInfo) && Intrinsics.areEqual(this.authorization, catalogSearchQuery.authorization) && Intrinsics.areEqual(this.phrase, catalogSearchQuery.phrase) && Intrinsics.areEqual(this.findAll, catalogSearchQuery.findAll) && Intrinsics.areEqual(this.fuzzy, catalogSearchQuery.fuzzy) && Intrinsics.areEqual(this.sortPages, catalogSearchQuery.sortPages) && Intrinsics.areEqual(this.sortBy, catalogSearchQuery.sortBy) && Intrinsics.areEqual(this.issueFilter, catalogSearchQuery.issueFilter) && Intrinsics.areEqual(this.first, catalogSearchQuery.first) && Intrinsics.areEqual(this.after, catalogSearchQuery.after);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AppInfo appInfo = this.appInfo;
        int lastHashCode = 0;
        int hashCode = (appInfo != null ? appInfo.hashCode() : 0) * 31;
        DeviceInfo deviceInfo = this.deviceInfo;
        int hashCode2 = (hashCode + (deviceInfo != null ? deviceInfo.hashCode() : 0)) * 31;
        Authorization authorization = this.authorization;
        int hashCode3 = (hashCode2 + (authorization != null ? authorization.hashCode() : 0)) * 31;
        String phrase = this.phrase;
        int hashCode4 = (hashCode3 + (phrase != null ? phrase.hashCode() : 0)) * 31;
        Input<Boolean> findAll = this.findAll;
        int hashCode5 = (hashCode4 + (findAll != null ? findAll.hashCode() : 0)) * 31;
        Input<Boolean> fuzzy = this.fuzzy;
        int hashCode6 = (hashCode5 + (fuzzy != null ? fuzzy.hashCode() : 0)) * 31;
        Input<Boolean> sortPages = this.sortPages;
        int hashCode7 = (hashCode6 + (sortPages != null ? sortPages.hashCode() : 0)) * 31;
        Input<SearchResultSortCriteria> sortBy = this.sortBy;
        int hashCode8 = (hashCode7 + (sortBy != null ? sortBy.hashCode() : 0)) * 31;
        Input<IssueFilter> issueFilter = this.issueFilter;
        int hashCode9 = (hashCode8 + (issueFilter != null ? issueFilter.hashCode() : 0)) * 31;
        Input<Integer> first = this.first;
        int hashCode10 = (hashCode9 + (first != null ? first.hashCode() : 0)) * 31;
        Input<String> after = this.after;
        if (after != null) {
            lastHashCode = after.hashCode();
        }
        return hashCode10 + lastHashCode;
    }

    @Override
    public String toString() {
        return "CatalogSearchQuery(appInfo=" + this.appInfo + ", deviceInfo=" + this.deviceInfo + ", authorization=" + this.authorization + ", phrase=" + this.phrase + ", findAll=" + this.findAll + ", fuzzy=" + this.fuzzy + ", sortPages=" + this.sortPages + ", sortBy=" + this.sortBy + ", issueFilter=" + this.issueFilter + ", first=" + this.first + ", after=" + this.after + ")";
    }

    /**
     * Root of the parsed response: it holds the single catalog object, which the query marks as
     * non-optional.
     */
    public static final class Data implements Operation.Data {
        /**
         * Stateless parser shared through this field; ResponseReaderFactory calls it as the entry
         * point of every parse.
         */
        public static final DataParser FACTORY = new DataParser(null);
        /**
         * A single field, catalog. Its three arguments name the appInfo, deviceInfo and
         * authorization variables, so these names must match the keys that valueMap produces.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forObject("catalog", "catalog", MapsKt.mapOf(TuplesKt.to("appInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "appInfo"))), TuplesKt.to("deviceInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "deviceInfo"))), TuplesKt.to("authorization", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "authorization")))), false, null)};
        private final Catalog catalog;

        public Data(Catalog catalog) {
            // catalog is required here as well, so a Data built by hand must carry one.
            Intrinsics.checkNotNullParameter(catalog, "catalog");
            this.catalog = catalog;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final Catalog getCatalog() {
            return this.catalog;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    // Writes catalog under field index 0 and lets Catalog's marshaller fill in its
                    // contents.
                    writer.writeObject(CatalogSearchQuery.Data.getFields()[0], CatalogSearchQuery.Data.this.getCatalog().marshaller());
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Data) {
                    if (Intrinsics.areEqual(this.catalog, ((Data) obj).catalog)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Catalog catalog = this.catalog;
            if (catalog != null) {
                return catalog.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Data(catalog=" + this.catalog + ")";
        }

        /**
         * Holds no state. The marker-taking constructor only forwards to the private one so that
         * FACTORY can be built from outside this class.
         */
        public static final class DataParser {
            private DataParser() {
            }

            public DataParser(DefaultConstructorMarker marker) {
                this();
            }

            public final Data parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                // Reads catalog through CatalogSearchCatalogReader. A missing or null catalog
                // throws right away, since the field is declared non-optional.
                Object catalog = reader.readObject(Data.getFields()[0], CatalogSearchCatalogReader.INSTANCE);
                Intrinsics.checkNotNull(catalog);
                return new Data((Catalog) catalog);
            }
        }
    }

    /**
     * Response object under catalog: the response typename and the search connection, both
     * required.
     */
    public static final class Catalog {
        public static final CatalogParser FACTORY = new CatalogParser(null);
        /**
         * Index 0 is __typename and index 1 is issueSearchConnection. The eight arguments of index
         * 1 name phrase, findAll, fuzzy, sortPages, sortBy, issueFilter, first and after, the same
         * names that valueMap uses.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forObject("issueSearchConnection", "issueSearchConnection", MapsKt.mapOf(TuplesKt.to("phrase", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "phrase"))), TuplesKt.to("findAll", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "findAll"))), TuplesKt.to("fuzzy", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "fuzzy"))), TuplesKt.to("sortPages", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "sortPages"))), TuplesKt.to("sortBy", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "sortBy"))), TuplesKt.to("issueFilter", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "issueFilter"))), TuplesKt.to("first", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "first"))), TuplesKt.to("after", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "after")))), false, null)};
        private final IssueSearchConnection issueSearchConnection;
        private final String typename;

        public Catalog(String __typename, IssueSearchConnection issueSearchConnection) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(issueSearchConnection, "issueSearchConnection");
            this.typename = __typename;
            this.issueSearchConnection = issueSearchConnection;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public Catalog(String __typename, IssueSearchConnection issueSearchConnection, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask replaces the typename argument with "Catalog", and no other bit is
            // tested. Example: mask 1 with a null typename yields "Catalog", whereas mask 0 with
            // null fails the main constructor's check.
            this((mask & 1) != 0 ? "Catalog" : __typename, issueSearchConnection);
        }

        public final IssueSearchConnection getIssueSearchConnection() {
            return this.issueSearchConnection;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.Catalog.getFields()[0], CatalogSearchQuery.Catalog.this.getTypename());
                    // Writes the typename and then the connection, in index order, so that output
                    // follows RESPONSE_FIELDS exactly.
                    writer.writeObject(CatalogSearchQuery.Catalog.getFields()[1], CatalogSearchQuery.Catalog.this.getIssueSearchConnection().marshaller());
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Catalog) {
                    Catalog catalog = (Catalog) obj;
                    if (Intrinsics.areEqual(this.typename, catalog.typename) && Intrinsics.areEqual(this.issueSearchConnection, catalog.issueSearchConnection)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            IssueSearchConnection issueSearchConnection = this.issueSearchConnection;
            if (issueSearchConnection != null) {
                lastHashCode = issueSearchConnection.hashCode();
            }
            return hashCode + lastHashCode;
        }

        @Override
        public String toString() {
            return "Catalog(__typename=" + this.typename + ", issueSearchConnection=" + this.issueSearchConnection + ")";
        }

        public static final class CatalogParser {
            private CatalogParser() {
            }

            public CatalogParser(DefaultConstructorMarker marker) {
                this();
            }

            public final Catalog parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                // Reads in index order, typename first. A null at either step throws before any
                // Catalog is built.
                String typename = reader.readString(Catalog.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                Object issueSearchConnection = reader.readObject(Catalog.getFields()[1], IssueSearchConnectionReader.INSTANCE);
                Intrinsics.checkNotNull(issueSearchConnection);
                return new Catalog(typename, (IssueSearchConnection) issueSearchConnection);
            }
        }
    }

    /**
     * Optional preview of an issue: its typename plus the IssuePreviewMetadataFields fragment. The
     * fragment is read from the same object as the typename, not from a nested key.
     */
    public static final class Preview {
        public static final PreviewParser FACTORY = new PreviewParser(null);
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forString("__typename", "__typename", null, false, null)};
        private final String typename;
        private final PreviewFragments fragments;

        public Preview(String __typename, PreviewFragments fragments) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(fragments, "fragments");
            this.typename = __typename;
            this.fragments = fragments;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public Preview(String __typename, PreviewFragments fragments, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask swaps in "PreviewIssue" as the typename; the fragments argument is
            // always used as given.
            this((mask & 1) != 0 ? "PreviewIssue" : __typename, fragments);
        }

        public final PreviewFragments getFragments() {
            return this.fragments;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.Preview.getFields()[0], CatalogSearchQuery.Preview.this.getTypename());
                    // The fragment marshaller writes into the same writer, so its fields land
                    // beside __typename rather than under a key of their own.
                    CatalogSearchQuery.Preview.this.getFragments().marshaller().marshal(writer);
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Preview) {
                    Preview preview = (Preview) obj;
                    if (Intrinsics.areEqual(this.typename, preview.typename) && Intrinsics.areEqual(this.fragments, preview.fragments)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            PreviewFragments previewFragments = this.fragments;
            if (previewFragments != null) {
                lastHashCode = previewFragments.hashCode();
            }
            return hashCode + lastHashCode;
        }

        @Override
        public String toString() {
            return "Preview(__typename=" + this.typename + ", fragments=" + this.fragments + ")";
        }

        /**
         * Wraps the single fragment that the preview object carries. It exists so that fragment
         * data stays apart from the preview's own typename field.
         */
        public static final class PreviewFragments {
            public static final PreviewFragmentsParser FACTORY = new PreviewFragmentsParser(null);
            /**
             * The fragment field has no type condition, so the parser expects it for every
             * preview.
             */
            private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forFragment("__typename", "__typename", null)};
            private final IssuePreviewMetadataFields issuePreviewMetadataFields;

            public PreviewFragments(IssuePreviewMetadataFields issuePreviewMetadataFields) {
                Intrinsics.checkNotNullParameter(issuePreviewMetadataFields, "issuePreviewMetadataFields");
                this.issuePreviewMetadataFields = issuePreviewMetadataFields;
            }

            public static final ResponseField[] getFields() {
                return RESPONSE_FIELDS;
            }

            public final IssuePreviewMetadataFields getIssuePreviewMetadataFields() {
                return this.issuePreviewMetadataFields;
            }

            public final ResponseFieldMarshaller marshaller() {
                ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        Intrinsics.checkNotNullParameter(writer, "writer");
                        // Writes the fragment's own fields directly at the current level through
                        // writeFragment.
                        writer.writeFragment(CatalogSearchQuery.Preview.PreviewFragments.this.getIssuePreviewMetadataFields().marshaller());
                    }
                };
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof PreviewFragments) {
                        if (Intrinsics.areEqual(this.issuePreviewMetadataFields, ((PreviewFragments) obj).issuePreviewMetadataFields)) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                IssuePreviewMetadataFields issuePreviewMetadataFields = this.issuePreviewMetadataFields;
                if (issuePreviewMetadataFields != null) {
                    return issuePreviewMetadataFields.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                return "Fragments(issuePreviewMetadataFields=" + this.issuePreviewMetadataFields + ")";
            }

            public static final class PreviewFragmentsParser {
                private PreviewFragmentsParser() {
                }

                public PreviewFragmentsParser(DefaultConstructorMarker marker) {
                    this();
                }

                public final PreviewFragments parse(ResponseReader reader) {
                    Intrinsics.checkNotNullParameter(reader, "reader");
                    // Reads the fragment through PreviewFragmentReader. A null result throws, so
                    // every PreviewFragments holds fragment data.
                    Object previewMetadata = reader.readFragment(PreviewFragments.getFields()[0], PreviewFragmentReader.INSTANCE);
                    Intrinsics.checkNotNull(previewMetadata);
                    return new PreviewFragments((IssuePreviewMetadataFields) previewMetadata);
                }
            }
        }

        public static final class PreviewParser {
            private PreviewParser() {
            }

            public PreviewParser(DefaultConstructorMarker marker) {
                this();
            }

            public final Preview parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(Preview.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                // Fragments are parsed from the same reader that has just read __typename, so they
                // see the preview object's own fields.
                PreviewFragments fragments = PreviewFragments.FACTORY.parse(reader);
                return new Preview(typename, fragments);
            }
        }
    }

    /**
     * One page of search results: the response typename, the list of issue edges and the
     * ConnectionFields fragment read at the same level.
     */
    public static final class IssueSearchConnection {
        public static final IssueSearchConnectionParser FACTORY = new IssueSearchConnectionParser(null);
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forList("edges", "edges", null, false, null), ResponseField.Companion.forString("__typename", "__typename", null, false, null)};
        private final List<IssueSearchEdge> edges;
        private final IssueSearchConnectionFragments fragments;
        private final String typename;

        public IssueSearchConnection(String __typename, List<IssueSearchEdge> edges, IssueSearchConnectionFragments fragments) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(edges, "edges");
            Intrinsics.checkNotNullParameter(fragments, "fragments");
            this.typename = __typename;
            this.edges = edges;
            this.fragments = fragments;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public IssueSearchConnection(String __typename, List edges, IssueSearchConnectionFragments fragments, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask swaps in "CatalogIssueSearchResultsConnection" as the typename; edges
            // and fragments are used as given.
            this((mask & 1) != 0 ? "CatalogIssueSearchResultsConnection" : __typename, edges, fragments);
        }

        public final List<IssueSearchEdge> getEdges() {
            return this.edges;
        }

        public final IssueSearchConnectionFragments getFragments() {
            return this.fragments;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.IssueSearchConnection.getFields()[0], CatalogSearchQuery.IssueSearchConnection.this.getTypename());
                    // EdgesWriter turns each edge into an object item through that edge's own
                    // marshaller.
                    writer.writeList(CatalogSearchQuery.IssueSearchConnection.getFields()[1], CatalogSearchQuery.IssueSearchConnection.this.getEdges(), EdgesWriter.INSTANCE);
                    // The fragment is written last into the same writer, after typename and edges,
                    // which matches the parse order.
                    CatalogSearchQuery.IssueSearchConnection.this.getFragments().marshaller().marshal(writer);
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof IssueSearchConnection) {
                    IssueSearchConnection issueSearchConnection = (IssueSearchConnection) obj;
                    if (Intrinsics.areEqual(this.typename, issueSearchConnection.typename) && Intrinsics.areEqual(this.edges, issueSearchConnection.edges) && Intrinsics.areEqual(this.fragments, issueSearchConnection.fragments)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            List<IssueSearchEdge> list = this.edges;
            int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
            IssueSearchConnectionFragments issueSearchConnectionFragments = this.fragments;
            if (issueSearchConnectionFragments != null) {
                lastHashCode = issueSearchConnectionFragments.hashCode();
            }
            return hashCode2 + lastHashCode;
        }

        @Override
        public String toString() {
            return "IssueSearchConnection(__typename=" + this.typename + ", edges=" + this.edges + ", fragments=" + this.fragments + ")";
        }

        public static final class IssueSearchConnectionParser {
            private IssueSearchConnectionParser() {
            }

            public IssueSearchConnectionParser(DefaultConstructorMarker marker) {
                this();
            }

            public final IssueSearchConnection parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(IssueSearchConnection.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                // IssueSearchEdgeListReader opens each list item as an object and parses it into
                // an IssueSearchEdge.
                List<IssueSearchEdge> edgeList = reader.readList(IssueSearchConnection.getFields()[1], IssueSearchEdgeListReader.INSTANCE);
                Intrinsics.checkNotNull(edgeList);
                // Copies the items into a new ArrayList. Its starting capacity is the list's size,
                // and 10 only if the result is not a Collection. Each element is checked, so one
                // null edge throws the whole parse and the stored list never holds null. An empty
                // edges list gives an empty connection.
                ArrayList<IssueSearchEdge> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(edgeList, 10));
                for (IssueSearchEdge issueSearchEdge : edgeList) {
                    Intrinsics.checkNotNull(issueSearchEdge);
                    arrayList.add(issueSearchEdge);
                }
                // Fragment fields are read from the same reader, after the connection's own
                // fields.
                IssueSearchConnectionFragments fragments = IssueSearchConnectionFragments.FACTORY.parse(reader);
                return new IssueSearchConnection(typename, arrayList, fragments);
            }
        }

        /**
         * Holds the optional ConnectionFields fragment. Unlike the other fragment holders, it
         * accepts and handles a null value.
         */
        public static final class IssueSearchConnectionFragments {
            public static final IssueSearchConnectionFragmentsParser FACTORY = new IssueSearchConnectionFragmentsParser(null);
            /**
             * The fragment applies only when the typename is one of the eight connection type
             * names listed, so the read can come back null.
             */
            private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forFragment("__typename", "__typename", CollectionsKt.listOf(ResponseField.Condition.Companion.typeCondition(new String[]{"CatalogAppSubscriptionsConnection", "CatalogCategoriesConnection", "CatalogIssueSearchResultsConnection", "CatalogIssuesConnection", "CatalogPublicationsConnection", "CategoryIssuesConnection", "IssueSearchResultPageHitsConnection", "PublicationIssuesConnection"})))};
            private final ConnectionFields connectionFields;

            public IssueSearchConnectionFragments(ConnectionFields connectionFields) {
                // connectionFields is not checked, because the constructor stores null when the
                // type condition did not match.
                this.connectionFields = connectionFields;
            }

            public static final ResponseField[] getFields() {
                return RESPONSE_FIELDS;
            }

            public final ConnectionFields getConnectionFields() {
                return this.connectionFields;
            }

            public final ResponseFieldMarshaller marshaller() {
                ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        Intrinsics.checkNotNullParameter(writer, "writer");
                        ConnectionFields connectionFields = CatalogSearchQuery.IssueSearchConnection.IssueSearchConnectionFragments.this.getConnectionFields();
                        // A null fragment is handed to the writer as a null marshaller rather than
                        // being dereferenced.
                        writer.writeFragment(connectionFields != null ? connectionFields.marshaller() : null);
                    }
                };
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof IssueSearchConnectionFragments) {
                        if (Intrinsics.areEqual(this.connectionFields, ((IssueSearchConnectionFragments) obj).connectionFields)) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                ConnectionFields connectionFields = this.connectionFields;
                if (connectionFields != null) {
                    return connectionFields.hashCode();
                }
                return 0;
            }

            @Override
            public String toString() {
                return "Fragments(connectionFields=" + this.connectionFields + ")";
            }

            public static final class IssueSearchConnectionFragmentsParser {
                private IssueSearchConnectionFragmentsParser() {
                }

                public IssueSearchConnectionFragmentsParser(DefaultConstructorMarker marker) {
                    this();
                }

                public final IssueSearchConnectionFragments parse(ResponseReader reader) {
                    Intrinsics.checkNotNullParameter(reader, "reader");
                    // No null check follows this read, so a non-matching typename yields a holder
                    // with null connectionFields.
                    ConnectionFields connectionFields = reader.readFragment(IssueSearchConnectionFragments.getFields()[0], ConnectionFieldsReader.INSTANCE);
                    return new IssueSearchConnectionFragments(connectionFields);
                }
            }
        }
    }

    /**
     * One search result edge: its typename, a required cursor string and the result object under
     * it.
     */
    public static final class IssueSearchEdge {
        public static final IssueSearchEdgeParser FACTORY = new IssueSearchEdgeParser(null);
        /**
         * The third entry maps the response name issueSearchResult onto the schema field node,
         * matching the alias in QUERY_DOCUMENT. The parser reads that value by the alias.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forString("cursor", "cursor", null, false, null), ResponseField.Companion.forObject("issueSearchResult", "node", null, false, null)};
        private final String cursor;
        private final IssueSearchResult issueSearchResult;
        private final String typename;

        public IssueSearchEdge(String __typename, String cursor, IssueSearchResult issueSearchResult) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            Intrinsics.checkNotNullParameter(issueSearchResult, "issueSearchResult");
            this.typename = __typename;
            this.cursor = cursor;
            this.issueSearchResult = issueSearchResult;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public IssueSearchEdge(String __typename, String cursor, IssueSearchResult issueSearchResult, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask swaps in "CatalogIssueSearchResultsEdge" as the typename; cursor and
            // result are used as given.
            this((mask & 1) != 0 ? "CatalogIssueSearchResultsEdge" : __typename, cursor, issueSearchResult);
        }

        public final String getCursor() {
            return this.cursor;
        }

        public final IssueSearchResult getIssueSearchResult() {
            return this.issueSearchResult;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.IssueSearchEdge.getFields()[0], CatalogSearchQuery.IssueSearchEdge.this.getTypename());
                    writer.writeString(CatalogSearchQuery.IssueSearchEdge.getFields()[1], CatalogSearchQuery.IssueSearchEdge.this.getCursor());
                    // The result object is written under the alias issueSearchResult through its
                    // own marshaller.
                    writer.writeObject(CatalogSearchQuery.IssueSearchEdge.getFields()[2], CatalogSearchQuery.IssueSearchEdge.this.getIssueSearchResult().marshaller());
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof IssueSearchEdge) {
                    IssueSearchEdge issueSearchEdge = (IssueSearchEdge) obj;
                    if (Intrinsics.areEqual(this.typename, issueSearchEdge.typename) && Intrinsics.areEqual(this.cursor, issueSearchEdge.cursor) && Intrinsics.areEqual(this.issueSearchResult, issueSearchEdge.issueSearchResult)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.cursor;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            IssueSearchResult issueSearchResult = this.issueSearchResult;
            if (issueSearchResult != null) {
                lastHashCode = issueSearchResult.hashCode();
            }
            return hashCode2 + lastHashCode;
        }

        @Override
        public String toString() {
            return "Edge(__typename=" + this.typename + ", cursor=" + this.cursor + ", issueSearchResult=" + this.issueSearchResult + ")";
        }

        public static final class IssueSearchEdgeParser {
            private IssueSearchEdgeParser() {
            }

            public IssueSearchEdgeParser(DefaultConstructorMarker marker) {
                this();
            }

            public final IssueSearchEdge parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(IssueSearchEdge.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                String cursor = reader.readString(IssueSearchEdge.getFields()[1]);
                Intrinsics.checkNotNull(cursor);
                // IssueSearchResultReader builds the result. A null node throws, so every edge
                // carries a result.
                Object issueSearchResult = reader.readObject(IssueSearchEdge.getFields()[2], IssueSearchResultReader.INSTANCE);
                Intrinsics.checkNotNull(issueSearchResult);
                return new IssueSearchEdge(typename, cursor, (IssueSearchResult) issueSearchResult);
            }
        }
    }

    /**
     * One search hit: the matched issue together with the connection of page hits inside that
     * issue.
     */
    public static final class IssueSearchResult {
        public static final IssueSearchResultParser FACTORY = new IssueSearchResultParser(null);
        /**
         * Index 0 is __typename, index 1 is issue and index 2 is pagesConnection, and all three
         * are non-optional.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forObject("issue", "issue", null, false, null), ResponseField.Companion.forObject("pagesConnection", "pagesConnection", null, false, null)};
        private final Issue issue;
        private final PagesConnection pagesConnection;
        private final String typename;

        public IssueSearchResult(String __typename, Issue issue, PagesConnection pagesConnection) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(issue, "issue");
            Intrinsics.checkNotNullParameter(pagesConnection, "pagesConnection");
            this.typename = __typename;
            this.issue = issue;
            this.pagesConnection = pagesConnection;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public IssueSearchResult(String __typename, Issue issue, PagesConnection pagesConnection, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask swaps in "IssueSearchResult" as the typename; issue and
            // pagesConnection are used as given.
            this((mask & 1) != 0 ? "IssueSearchResult" : __typename, issue, pagesConnection);
        }

        public final Issue getIssue() {
            return this.issue;
        }

        public final PagesConnection getPagesConnection() {
            return this.pagesConnection;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.IssueSearchResult.getFields()[0], CatalogSearchQuery.IssueSearchResult.this.getTypename());
                    writer.writeObject(CatalogSearchQuery.IssueSearchResult.getFields()[1], CatalogSearchQuery.IssueSearchResult.this.getIssue().marshaller());
                    writer.writeObject(CatalogSearchQuery.IssueSearchResult.getFields()[2], CatalogSearchQuery.IssueSearchResult.this.getPagesConnection().marshaller());
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof IssueSearchResult) {
                    IssueSearchResult issueSearchResult = (IssueSearchResult) obj;
                    if (Intrinsics.areEqual(this.typename, issueSearchResult.typename) && Intrinsics.areEqual(this.issue, issueSearchResult.issue) && Intrinsics.areEqual(this.pagesConnection, issueSearchResult.pagesConnection)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            Issue issue = this.issue;
            int hashCode2 = (hashCode + (issue != null ? issue.hashCode() : 0)) * 31;
            PagesConnection pagesConnection = this.pagesConnection;
            if (pagesConnection != null) {
                lastHashCode = pagesConnection.hashCode();
            }
            return hashCode2 + lastHashCode;
        }

        @Override
        public String toString() {
            return "IssueSearchResult(__typename=" + this.typename + ", issue=" + this.issue + ", pagesConnection=" + this.pagesConnection + ")";
        }

        public static final class IssueSearchResultParser {
            private IssueSearchResultParser() {
            }

            public IssueSearchResultParser(DefaultConstructorMarker marker) {
                this();
            }

            public final IssueSearchResult parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(IssueSearchResult.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                // CatalogSearchIssueReader builds the Issue. The page hits connection is read only
                // after that, and a null at either step throws.
                Object issue = reader.readObject(IssueSearchResult.getFields()[1], CatalogSearchIssueReader.INSTANCE);
                Intrinsics.checkNotNull(issue);
                Object pagesConnection = reader.readObject(IssueSearchResult.getFields()[2], PagesConnectionReader.INSTANCE);
                Intrinsics.checkNotNull(pagesConnection);
                return new IssueSearchResult(typename, (Issue) issue, (PagesConnection) pagesConnection);
            }
        }
    }

    /**
     * Page hits within one issue: typename, paging info, total count and the list of page edges.
     */
    public static final class PagesConnection {
        public static final PagesConnectionParser FACTORY = new PagesConnectionParser(null);
        /**
         * Four non-optional fields in index order: __typename, pageInfo, totalCount as an int, and
         * edges as a list.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forObject("pageInfo", "pageInfo", null, false, null), ResponseField.Companion.forInt("totalCount", "totalCount", null, false, null), ResponseField.Companion.forList("edges", "edges", null, false, null)};
        private final List<PageEdge> edges;
        private final PageInfo pageInfo;
        private final String typename;
        /**
         * A primitive int, so it can never be null once parsed; the parser unboxes the value it
         * reads.
         */
        private final int totalCount;

        public PagesConnection(String __typename, PageInfo pageInfo, int totalCount, List<PageEdge> edges) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(pageInfo, "pageInfo");
            Intrinsics.checkNotNullParameter(edges, "edges");
            this.typename = __typename;
            this.pageInfo = pageInfo;
            this.totalCount = totalCount;
            this.edges = edges;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public PagesConnection(String __typename, PageInfo pageInfo, int totalCount, List edges, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "IssueSearchResultPageHitsConnection" : __typename, pageInfo, totalCount, edges);
        }

        public final PageInfo getPageInfo() {
            return this.pageInfo;
        }

        public final int getTotalCount() {
            return this.totalCount;
        }

        public final List<PageEdge> getEdges() {
            return this.edges;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.PagesConnection.getFields()[0], CatalogSearchQuery.PagesConnection.this.getTypename());
                    writer.writeObject(CatalogSearchQuery.PagesConnection.getFields()[1], CatalogSearchQuery.PagesConnection.this.getPageInfo().marshaller());
                    // The count is boxed for writeInt, which takes an Integer.
                    writer.writeInt(CatalogSearchQuery.PagesConnection.getFields()[2], Integer.valueOf(CatalogSearchQuery.PagesConnection.this.getTotalCount()));
                    writer.writeList(CatalogSearchQuery.PagesConnection.getFields()[3], CatalogSearchQuery.PagesConnection.this.getEdges(), PageEdgesWriter.INSTANCE);
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PagesConnection) {
                    PagesConnection pagesConnection = (PagesConnection) obj;
                    if (Intrinsics.areEqual(this.typename, pagesConnection.typename) && Intrinsics.areEqual(this.pageInfo, pagesConnection.pageInfo) && this.totalCount == pagesConnection.totalCount && Intrinsics.areEqual(this.edges, pagesConnection.edges)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            PageInfo pageInfo = this.pageInfo;
            // With typename, pageInfo and edges hashing to t, p and e and a count of n, the result
            // is ((31t + p) * 31 + n) * 31 + e. Example: t = 1, p = 2, n = 3, e = 4 gives ((31 +
            // 2) * 31 + 3) * 31 + 4 = 31810.
            int hashCode2 = (((hashCode + (pageInfo != null ? pageInfo.hashCode() : 0)) * 31) + this.totalCount) * 31;
            List<PageEdge> list = this.edges;
            if (list != null) {
                lastHashCode = list.hashCode();
            }
            return hashCode2 + lastHashCode;
        }

        @Override
        public String toString() {
            return "PagesConnection(__typename=" + this.typename + ", pageInfo=" + this.pageInfo + ", totalCount=" + this.totalCount + ", edges=" + this.edges + ")";
        }

        public static final class PagesConnectionParser {
            private PagesConnectionParser() {
            }

            public PagesConnectionParser(DefaultConstructorMarker marker) {
                this();
            }

            public final PagesConnection parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(PagesConnection.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                Object pageInfoObject = reader.readObject(PagesConnection.getFields()[1], PageInfoReader.INSTANCE);
                Intrinsics.checkNotNull(pageInfoObject);
                PageInfo pageInfo = (PageInfo) pageInfoObject;
                // A null totalCount throws before unboxing, so a missing count never silently
                // turns into 0.
                Integer totalCount = reader.readInt(PagesConnection.getFields()[2]);
                Intrinsics.checkNotNull(totalCount);
                int intValue = totalCount.intValue();
                List<PageEdge> edgeList = reader.readList(PagesConnection.getFields()[3], PageEdgeListReader.INSTANCE);
                Intrinsics.checkNotNull(edgeList);
                // Copies the edges the same way the issue edges are copied: capacity taken from
                // the size, and each element checked, so one null edge fails the parse.
                ArrayList<PageEdge> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(edgeList, 10));
                for (PageEdge pageEdge : edgeList) {
                    Intrinsics.checkNotNull(pageEdge);
                    arrayList.add(pageEdge);
                }
                return new PagesConnection(typename, pageInfo, intValue, arrayList);
            }
        }
    }

    /**
     * One page hit edge: its typename, a required cursor and the hit under the alias pageHit.
     */
    public static final class PageEdge {
        public static final PageEdgeParser FACTORY = new PageEdgeParser(null);
        /**
         * The third entry maps pageHit onto the schema field node, in step with the alias in
         * QUERY_DOCUMENT.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forString("cursor", "cursor", null, false, null), ResponseField.Companion.forObject("pageHit", "node", null, false, null)};
        private final String cursor;
        private final PageHit pageHit;
        private final String typename;

        public PageEdge(String __typename, String cursor, PageHit pageHit) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            Intrinsics.checkNotNullParameter(pageHit, "pageHit");
            this.typename = __typename;
            this.cursor = cursor;
            this.pageHit = pageHit;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public PageEdge(String __typename, String cursor, PageHit pageHit, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask swaps in "IssueSearchResultPageHitsEdge" as the typename; cursor and
            // hit are used as given.
            this((mask & 1) != 0 ? "IssueSearchResultPageHitsEdge" : __typename, cursor, pageHit);
        }

        public final String getCursor() {
            return this.cursor;
        }

        public final PageHit getPageHit() {
            return this.pageHit;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.PageEdge.getFields()[0], CatalogSearchQuery.PageEdge.this.getTypename());
                    writer.writeString(CatalogSearchQuery.PageEdge.getFields()[1], CatalogSearchQuery.PageEdge.this.getCursor());
                    writer.writeObject(CatalogSearchQuery.PageEdge.getFields()[2], CatalogSearchQuery.PageEdge.this.getPageHit().marshaller());
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PageEdge) {
                    PageEdge pageEdge = (PageEdge) obj;
                    if (Intrinsics.areEqual(this.typename, pageEdge.typename) && Intrinsics.areEqual(this.cursor, pageEdge.cursor) && Intrinsics.areEqual(this.pageHit, pageEdge.pageHit)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.cursor;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            PageHit pageHit = this.pageHit;
            if (pageHit != null) {
                lastHashCode = pageHit.hashCode();
            }
            return hashCode2 + lastHashCode;
        }

        @Override
        public String toString() {
            return "Edge1(__typename=" + this.typename + ", cursor=" + this.cursor + ", pageHit=" + this.pageHit + ")";
        }

        public static final class PageEdgeParser {
            private PageEdgeParser() {
            }

            public PageEdgeParser(DefaultConstructorMarker marker) {
                this();
            }

            public final PageEdge parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(PageEdge.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                String cursor = reader.readString(PageEdge.getFields()[1]);
                Intrinsics.checkNotNull(cursor);
                // PageHitReader builds the hit. A null node throws, so every page edge holds a
                // PageHit.
                Object pageHit = reader.readObject(PageEdge.getFields()[2], PageHitReader.INSTANCE);
                Intrinsics.checkNotNull(pageHit);
                return new PageEdge(typename, cursor, (PageHit) pageHit);
            }
        }
    }

    /**
     * A single matching page inside an issue: a required excerpt plus four optional ways to
     * identify the page.
     */
    public static final class PageHit {
        public static final PageHitParser FACTORY = new PageHitParser(null);
        /**
         * Only __typename and excerpt are non-optional. pageIndex, pageLabel, pageNumber and
         * pageTitle are flagged optional and may arrive as null.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forString("excerpt", "excerpt", null, false, null), ResponseField.Companion.forInt("pageIndex", "pageIndex", null, true, null), ResponseField.Companion.forString("pageLabel", "pageLabel", null, true, null), ResponseField.Companion.forInt("pageNumber", "pageNumber", null, true, null), ResponseField.Companion.forString("pageTitle", "pageTitle", null, true, null)};
        private final String excerpt;
        private final Integer pageIndex;
        private final String pageLabel;
        private final Integer pageNumber;
        private final String pageTitle;
        private final String typename;

        /**
         * Only the typename and the excerpt are checked. The four page fields are stored as given,
         * null included.
         */
        public PageHit(String __typename, String excerpt, Integer pageIndex, String pageLabel, Integer pageNumber, String pageTitle) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(excerpt, "excerpt");
            this.typename = __typename;
            this.excerpt = excerpt;
            this.pageIndex = pageIndex;
            this.pageLabel = pageLabel;
            this.pageNumber = pageNumber;
            this.pageTitle = pageTitle;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public PageHit(String __typename, String excerpt, Integer pageIndex, String pageLabel, Integer pageNumber, String pageTitle, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "PageHit" : __typename, excerpt, pageIndex, pageLabel, pageNumber, pageTitle);
        }

        public final String getExcerpt() {
            return this.excerpt;
        }

        public final Integer getPageIndex() {
            return this.pageIndex;
        }

        public final String getPageLabel() {
            return this.pageLabel;
        }

        public final Integer getPageNumber() {
            return this.pageNumber;
        }

        public final String getPageTitle() {
            return this.pageTitle;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.PageHit.getFields()[0], CatalogSearchQuery.PageHit.this.getTypename());
                    writer.writeString(CatalogSearchQuery.PageHit.getFields()[1], CatalogSearchQuery.PageHit.this.getExcerpt());
                    // A null pageIndex or pageNumber is written as a null value rather than being
                    // skipped.
                    writer.writeInt(CatalogSearchQuery.PageHit.getFields()[2], CatalogSearchQuery.PageHit.this.getPageIndex());
                    writer.writeString(CatalogSearchQuery.PageHit.getFields()[3], CatalogSearchQuery.PageHit.this.getPageLabel());
                    writer.writeInt(CatalogSearchQuery.PageHit.getFields()[4], CatalogSearchQuery.PageHit.this.getPageNumber());
                    writer.writeString(CatalogSearchQuery.PageHit.getFields()[5], CatalogSearchQuery.PageHit.this.getPageTitle());
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PageHit) {
                    PageHit pageHit = (PageHit) obj;
                    if (Intrinsics.areEqual(this.typename, pageHit.typename) && Intrinsics.areEqual(this.excerpt, pageHit.excerpt) && Intrinsics.areEqual(this.pageIndex, pageHit.pageIndex) && Intrinsics.areEqual(this.pageLabel, pageHit.pageLabel) && Intrinsics.areEqual(this.pageNumber, pageHit.pageNumber) && Intrinsics.areEqual(this.pageTitle, pageHit.pageTitle)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.excerpt;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            Integer num = this.pageIndex;
            int hashCode3 = (hashCode2 + (num != null ? num.hashCode() : 0)) * 31;
            String str3 = this.pageLabel;
            int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
            Integer num2 = this.pageNumber;
            int hashCode5 = (hashCode4 + (num2 != null ? num2.hashCode() : 0)) * 31;
            String str4 = this.pageTitle;
            if (str4 != null) {
                lastHashCode = str4.hashCode();
            }
            return hashCode5 + lastHashCode;
        }

        @Override
        public String toString() {
            return "PageHit(__typename=" + this.typename + ", excerpt=" + this.excerpt + ", pageIndex=" + this.pageIndex + ", pageLabel=" + this.pageLabel + ", pageNumber=" + this.pageNumber + ", pageTitle=" + this.pageTitle + ")";
        }

        public static final class PageHitParser {
            private PageHitParser() {
            }

            public PageHitParser(DefaultConstructorMarker marker) {
                this();
            }

            public final PageHit parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(PageHit.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                String excerpt = reader.readString(PageHit.getFields()[1]);
                Intrinsics.checkNotNull(excerpt);
                // The last four reads have no null check, matching the optional flags in
                // RESPONSE_FIELDS.
                Integer pageIndex = reader.readInt(PageHit.getFields()[2]);
                String pageLabel = reader.readString(PageHit.getFields()[3]);
                Integer pageNumber = reader.readInt(PageHit.getFields()[4]);
                String pageTitle = reader.readString(PageHit.getFields()[5]);
                return new PageHit(typename, excerpt, pageIndex, pageLabel, pageNumber, pageTitle);
            }
        }
    }

    /**
     * Paging flag for the page hits connection, with its typename.
     */
    public static final class PageInfo {
        public static final PageInfoParser FACTORY = new PageInfoParser(null);
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forBoolean("hasNextPage", "hasNextPage", null, false, null)};
        /**
         * Stored as a primitive, so the parser must reject a null before it unboxes.
         */
        private final boolean hasNextPage;
        private final String typename;

        public PageInfo(String __typename, boolean hasNextPage) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            this.typename = __typename;
            this.hasNextPage = hasNextPage;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public PageInfo(String __typename, boolean hasNextPage, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "PageInfo" : __typename, hasNextPage);
        }

        public final boolean getHasNextPage() {
            return this.hasNextPage;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.PageInfo.getFields()[0], CatalogSearchQuery.PageInfo.this.getTypename());
                    // The flag is boxed because writeBoolean takes a Boolean.
                    writer.writeBoolean(CatalogSearchQuery.PageInfo.getFields()[1], Boolean.valueOf(CatalogSearchQuery.PageInfo.this.getHasNextPage()));
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PageInfo) {
                    PageInfo pageInfo = (PageInfo) obj;
                    if (Intrinsics.areEqual(this.typename, pageInfo.typename) && this.hasNextPage == pageInfo.hasNextPage) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            // If the typename hashes to h, the result is 31h + 1 when hasNextPage is true and 31h
            // when it is false. Two PageInfo objects that differ only in the flag therefore differ
            // by exactly 1.
            return hashCode + (this.hasNextPage ? 1 : 0);
        }

        @Override
        public String toString() {
            return "PageInfo(__typename=" + this.typename + ", hasNextPage=" + this.hasNextPage + ")";
        }

        public static final class PageInfoParser {
            private PageInfoParser() {
            }

            public PageInfoParser(DefaultConstructorMarker marker) {
                this();
            }

            public final PageInfo parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(PageInfo.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                Boolean hasNextPage = reader.readBoolean(PageInfo.getFields()[1]);
                // A missing or null hasNextPage throws here instead of defaulting to false.
                Intrinsics.checkNotNull(hasNextPage);
                return new PageInfo(typename, hasNextPage.booleanValue());
            }
        }
    }

    /**
     * The issue found by a search: typename, an optional preview and two fragments read at the
     * same level.
     */
    public static final class Issue {
        public static final IssueParser FACTORY = new IssueParser(null);
        /**
         * preview is flagged optional, so it is the one field of this object that may be null.
         * Fragment data comes through IssueFragments' own field array.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forObject("preview", "preview", null, true, null), ResponseField.Companion.forString("__typename", "__typename", null, false, null)};
        private final IssueFragments fragments;
        private final Preview preview;
        private final String typename;

        public Issue(String __typename, Preview preview, IssueFragments fragments) {
            Intrinsics.checkNotNullParameter(__typename, "__typename");
            Intrinsics.checkNotNullParameter(fragments, "fragments");
            this.typename = __typename;
            // preview is stored without a check; equals, hashCode and the marshaller all allow for
            // null.
            this.preview = preview;
            this.fragments = fragments;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final String getTypename() {
            return this.typename;
        }

        public Issue(String __typename, Preview preview, IssueFragments fragments, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask swaps in "Issue" as the typename; preview and fragments are used as
            // given.
            this((mask & 1) != 0 ? "Issue" : __typename, preview, fragments);
        }

        public final Preview getPreview() {
            return this.preview;
        }

        public final IssueFragments getFragments() {
            return this.fragments;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(CatalogSearchQuery.Issue.getFields()[0], CatalogSearchQuery.Issue.this.getTypename());
                    ResponseField responseField = CatalogSearchQuery.Issue.getFields()[1];
                    CatalogSearchQuery.Preview preview = CatalogSearchQuery.Issue.this.getPreview();
                    // A null preview is written as a null object, so the key still appears in the
                    // output.
                    writer.writeObject(responseField, preview != null ? preview.marshaller() : null);
                    CatalogSearchQuery.Issue.this.getFragments().marshaller().marshal(writer);
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Issue) {
                    Issue issue = (Issue) obj;
                    if (Intrinsics.areEqual(this.typename, issue.typename) && Intrinsics.areEqual(this.preview, issue.preview) && Intrinsics.areEqual(this.fragments, issue.fragments)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.typename;
            int lastHashCode = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            Preview preview = this.preview;
            int hashCode2 = (hashCode + (preview != null ? preview.hashCode() : 0)) * 31;
            IssueFragments issueFragments = this.fragments;
            if (issueFragments != null) {
                lastHashCode = issueFragments.hashCode();
            }
            return hashCode2 + lastHashCode;
        }

        @Override
        public String toString() {
            return "Issue(__typename=" + this.typename + ", preview=" + this.preview + ", fragments=" + this.fragments + ")";
        }

        public static final class IssueParser {
            private IssueParser() {
            }

            public IssueParser(DefaultConstructorMarker marker) {
                this();
            }

            public final Issue parse(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(Issue.getFields()[0]);
                Intrinsics.checkNotNull(typename);
                // No null check follows this read, because the preview is optional.
                Preview preview = reader.readObject(Issue.getFields()[1], CatalogSearchPreviewReader.INSTANCE);
                // Fragments are read from the same reader after typename and preview, so they see
                // the issue's own fields.
                IssueFragments fragments = IssueFragments.FACTORY.parse(reader);
                return new Issue(typename, preview, fragments);
            }
        }

        /**
         * Holds the metadata and purchase fragments of an issue, and both are required.
         */
        public static final class IssueFragments {
            public static final IssueFragmentsParser FACTORY = new IssueFragmentsParser(null);
            /**
             * Two fragment entries without type conditions. Index 0 feeds the metadata read and
             * index 1 the purchase data read.
             */
            private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forFragment("__typename", "__typename", null), ResponseField.Companion.forFragment("__typename", "__typename", null)};
            private final IssueMetadataFields issueMetadataFields;
            private final IssuePurchaseDataFields issuePurchaseDataFields;

            public IssueFragments(IssueMetadataFields issueMetadataFields, IssuePurchaseDataFields issuePurchaseDataFields) {
                Intrinsics.checkNotNullParameter(issueMetadataFields, "issueMetadataFields");
                Intrinsics.checkNotNullParameter(issuePurchaseDataFields, "issuePurchaseDataFields");
                this.issueMetadataFields = issueMetadataFields;
                this.issuePurchaseDataFields = issuePurchaseDataFields;
            }

            public static final ResponseField[] getFields() {
                return RESPONSE_FIELDS;
            }

            public final IssueMetadataFields getIssueMetadataFields() {
                return this.issueMetadataFields;
            }

            public final IssuePurchaseDataFields getIssuePurchaseDataFields() {
                return this.issuePurchaseDataFields;
            }

            public final ResponseFieldMarshaller marshaller() {
                ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        Intrinsics.checkNotNullParameter(writer, "writer");
                        // Writes metadata before purchase data, the same order in which the parser
                        // reads them.
                        writer.writeFragment(CatalogSearchQuery.Issue.IssueFragments.this.getIssueMetadataFields().marshaller());
                        writer.writeFragment(CatalogSearchQuery.Issue.IssueFragments.this.getIssuePurchaseDataFields().marshaller());
                    }
                };
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof IssueFragments) {
                        IssueFragments issueFragments = (IssueFragments) obj;
                        if (Intrinsics.areEqual(this.issueMetadataFields, issueFragments.issueMetadataFields) && Intrinsics.areEqual(this.issuePurchaseDataFields, issueFragments.issuePurchaseDataFields)) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                IssueMetadataFields issueMetadataFields = this.issueMetadataFields;
                int lastHashCode = 0;
                int hashCode = (issueMetadataFields != null ? issueMetadataFields.hashCode() : 0) * 31;
                IssuePurchaseDataFields issuePurchaseDataFields = this.issuePurchaseDataFields;
                if (issuePurchaseDataFields != null) {
                    lastHashCode = issuePurchaseDataFields.hashCode();
                }
                return hashCode + lastHashCode;
            }

            @Override
            public String toString() {
                return "Fragments(issueMetadataFields=" + this.issueMetadataFields + ", issuePurchaseDataFields=" + this.issuePurchaseDataFields + ")";
            }

            public static final class IssueFragmentsParser {
                private IssueFragmentsParser() {
                }

                public IssueFragmentsParser(DefaultConstructorMarker marker) {
                    this();
                }

                public final IssueFragments parse(ResponseReader reader) {
                    Intrinsics.checkNotNullParameter(reader, "reader");
                    // Each fragment read must return a value. A null for either throws before the
                    // holder is built.
                    Object metadata = reader.readFragment(IssueFragments.getFields()[0], IssueMetadataFieldsReader.INSTANCE);
                    Intrinsics.checkNotNull(metadata);
                    Object purchaseData = reader.readFragment(IssueFragments.getFields()[1], IssuePurchaseDataFieldsReader.INSTANCE);
                    Intrinsics.checkNotNull(purchaseData);
                    return new IssueFragments((IssueMetadataFields) metadata, (IssuePurchaseDataFields) purchaseData);
                }
            }
        }
    }

    /**
     * Has no state or behavior of its own; the marker-taking constructor only forwards to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
