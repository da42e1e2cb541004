/*
 * Builds one paginated GraphQL request for a catalog's issues and turns the JSON reply back into a
 * typed object tree. The constructor takes three required inputs and four optional Input wrappers,
 * and the Variables object built there writes only the defined optional ones, both into the
 * request and into valueMap. Replies are read top-down: Data, Catalog, IssuesConnection with its
 * Edge list, and each Edge's Issue with an optional Preview. Each nested type keeps a static
 * FIELDS array that its mapper and marshaller index by position, so array order, read order, write
 * order and the query text must stay in step. Fragment data sits in separate Fragments holders
 * that read from their parent's own reader.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.raltalor.purple.android.catalog.type.AppInfo;
import com.raltalor.purple.android.catalog.type.Authorization;
import com.raltalor.purple.android.catalog.type.DeviceInfo;
import com.raltalor.purple.android.catalog.type.IssueComparator;
import com.raltalor.purple.android.catalog.type.IssueFilter;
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
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okio.ByteString;

public final class CatalogIssuesQuery implements Query {
    /**
     * Query text, minified once at class load. It declares seven variables: appInfo, deviceInfo
     * and authorization are non-null, and filter, issueComparators, first and after are optional,
     * matching the Input-wrapped fields below. The edge node is aliased as issue, which is why
     * Edge reads response name issue from field node. Any change to the selections here must be
     * mirrored in the nested FIELDS arrays, mappers and marshallers.
     */
    private static final String QUERY_DOCUMENT = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify("query CatalogIssuesQuery($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $authorization: Authorization!, $filter: IssueFilter, $issueComparators: [IssueComparator!], $first: Int, $after: String) {\n  catalog(appInfo: $appInfo, deviceInfo: $deviceInfo, authorization: $authorization) {\n    __typename\n    issuesConnection(filter: $filter, sort: $issueComparators, first: $first, after: $after) {\n      __typename\n      ...ConnectionFields\n      edges {\n        __typename\n        cursor\n        issue: node {\n          __typename\n          ...IssueMetadataFields\n          ...IssuePurchaseDataFields\n          preview {\n            __typename\n            ...IssuePreviewMetadataFields\n          }\n        }\n      }\n    }\n  }\n}\nfragment ConnectionFields on Connection {\n  __typename\n  pageInfo {\n    __typename\n    hasNextPage\n  }\n  totalCount\n}\nfragment IssueMetadataFields on Issue {\n  __typename\n  id\n  version\n  name\n  description\n  index\n  alias\n  externalIssueId\n  publicationDate\n  comingSoon\n  contentLength\n  numberOfPages\n  forceContentPageShareEnabled\n  contentShareIconDisabled\n  deleteOnLogout\n  publicationId\n  purchasable\n  productId\n  hasContent\n  properties {\n    __typename\n    key\n    value\n  }\n  thumbnails {\n    __typename\n    kind\n    url\n  }\n  categories\n  tags\n}\nfragment IssuePurchaseDataFields on Issue {\n  __typename\n  purchaseData {\n    __typename\n    purchased\n    purchasedBy\n  }\n}\nfragment IssuePreviewMetadataFields on PreviewIssue {\n  __typename\n  id\n  version\n  contentLength\n  numberOfPages\n}");
    /**
     * Set in the static initializer; name() returns this one shared instance.
     */
    private static final OperationName OPERATION_NAME;
    private final AppInfo appInfo;
    private final Authorization authorization;
    /**
     * Cursor passed as the after argument of issuesConnection. Input lets an absent value be left
     * out of the variables entirely, which differs from sending it as null.
     */
    private final Input<String> after;
    private final DeviceInfo deviceInfo;
    /**
     * Sent as the filter argument of issuesConnection when defined.
     */
    private final Input<IssueFilter> filter;
    /**
     * Sent as the first argument of issuesConnection when defined.
     */
    private final Input<Integer> first;
    /**
     * Sent as the sort argument of issuesConnection, although the variable itself is named
     * issueComparators.
     */
    private final Input<List<IssueComparator>> issueComparators;
    /**
     * Built once in the constructor and returned by variables(). It reads the fields above through
     * the getters each time it is used. Being transient, Java serialization skips it.
     */
    private final transient com.apollographql.apollo.api.Operation.Variables variables;

    /**
     * Catalog object under the root, holding only its typename and the issues connection.
     */
    public static final class Catalog {
        public static final CatalogMapper Companion = new CatalogMapper(null);
        /**
         * Index 0 is __typename and index 1 is issuesConnection. Its argument map binds filter,
         * sort, first and after to query variables, with sort bound to issueComparators. Both
         * entries are non-optional, and read, marshal and the query text rely on this order.
         */
        private static final ResponseField[] FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forObject("issuesConnection", "issuesConnection", MapsKt.mapOf(TuplesKt.to("filter", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "filter"))), TuplesKt.to("sort", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "issueComparators"))), TuplesKt.to("first", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "first"))), TuplesKt.to("after", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "after")))), false, null)};
        private final IssuesConnection issuesConnection;
        private final String typename;

        public static final class CatalogMapper {
            private CatalogMapper() {
            }

            public CatalogMapper(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reads __typename, then issuesConnection through IssuesConnectionReader, in FIELDS
             * order. A null for either throws from checkNotNull, so a reply without the connection
             * fails here instead of yielding a partial Catalog.
             */
            public final Catalog read(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String str = reader.readString(Catalog.getFields()[0]);
                Intrinsics.checkNotNull(str);
                IssuesConnection issuesConnection = reader.readObject(Catalog.getFields()[1], IssuesConnectionReader.INSTANCE);
                Intrinsics.checkNotNull(issuesConnection);
                return new Catalog(str, issuesConnection);
            }
        }

        /**
         * Both arguments are required. A null typename or connection throws before any field is
         * set.
         */
        public Catalog(String str, IssuesConnection issuesConnection2) {
            Intrinsics.checkNotNullParameter(str, "__typename");
            Intrinsics.checkNotNullParameter(issuesConnection2, "issuesConnection");
            this.typename = str;
            this.issuesConnection = issuesConnection2;
        }

        public static final ResponseField[] getFields() {
            return FIELDS;
        }

        public final IssuesConnection getIssuesConnection() {
            return this.issuesConnection;
        }

        public final String getTypename() {
            return this.typename;
        }

        /**
         * Writes the object in the shape it was read: the typename at FIELDS[0], then the
         * connection nested at FIELDS[1] through its own marshaller.
         */
        public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(Catalog.getFields()[0], Catalog.this.getTypename());
                    writer.writeObject(Catalog.getFields()[1], Catalog.this.getIssuesConnection().marshaller());
                }
            };
        }

        /**
         * Default-argument constructor. When bit 0 of i is set, the typename is replaced by
         * "Catalog". For example, i = 1 with str null gives typename "Catalog". With i = 0, str
         * passes through, and a null str would then throw.
         */
        public Catalog(String str, IssuesConnection issuesConnection2, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "Catalog" : str, issuesConnection2);
        }

        /**
         * Equal when typename and issuesConnection both match. areEqual accepts null on either
         * side.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Catalog) {
                    Catalog catalog = (Catalog) obj;
                    if (Intrinsics.areEqual(this.typename, catalog.typename) && Intrinsics.areEqual(this.issuesConnection, catalog.issuesConnection)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the two fields as typename hash times 31 plus the connection hash, with null
         * counting as 0. Hashes 5 and 7 give 5*31+7 = 162. This agrees with equals, which compares
         * the same two fields.
         */
        public int hashCode() {
            String str = this.typename;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            IssuesConnection issuesConnection2 = this.issuesConnection;
            if (issuesConnection2 != null) {
                i = issuesConnection2.hashCode();
            }
            return hashCode + i;
        }

        public String toString() {
            return "Catalog(__typename=" + this.typename + ", issuesConnection=" + this.issuesConnection + ")";
        }
    }

    /**
     * Root of the parsed reply, holding the single catalog object. This is the type the mapper
     * builds and wrapData returns.
     */
    public static final class Data implements com.apollographql.apollo.api.Operation.Data {
        public static final DataMapper Companion = new DataMapper(null);
        /**
         * Single entry for catalog, whose three arguments are bound to the appInfo, deviceInfo and
         * authorization variables. It is marked non-optional, and DataMapper rejects a reply where
         * it is null.
         */
        private static final ResponseField[] FIELDS = {ResponseField.Companion.forObject("catalog", "catalog", MapsKt.mapOf(TuplesKt.to("appInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "appInfo"))), TuplesKt.to("deviceInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "deviceInfo"))), TuplesKt.to("authorization", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "authorization")))), false, null)};
        private final Catalog catalog;

        public static final class DataMapper {
            private DataMapper() {
            }

            public DataMapper(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reads catalog through CatalogIssuesCatalogReader at FIELDS[0]. A null result throws
             * rather than producing Data.
             */
            public final Data read(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                Catalog catalog = reader.readObject(Data.getFields()[0], CatalogIssuesCatalogReader.INSTANCE);
                Intrinsics.checkNotNull(catalog);
                return new Data(catalog);
            }
        }

        public Data(Catalog catalog2) {
            Intrinsics.checkNotNullParameter(catalog2, "catalog");
            this.catalog = catalog2;
        }

        public static final ResponseField[] getFields() {
            return FIELDS;
        }

        @Override
        public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeObject(Data.getFields()[0], Data.this.getCatalog().marshaller());
                }
            };
        }

        public final Catalog getCatalog() {
            return this.catalog;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Data) {
                    Data data = (Data) obj;
                    if (Intrinsics.areEqual(this.catalog, data.catalog)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Just the catalog's hash, or 0 for null, matching equals, which compares only catalog.
         */
        public int hashCode() {
            Catalog catalog2 = this.catalog;
            if (catalog2 != null) {
                return catalog2.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "Data(catalog=" + this.catalog + ")";
        }
    }

    /**
     * One element of the connection's edges list: a cursor string and the issue it points at.
     */
    public static final class Edge {
        public static final EdgeMapper Companion = new EdgeMapper(null);
        /**
         * Order is __typename, cursor, issue. The third entry has response name issue and field
         * name node, mirroring the issue: node alias in the query, so the JSON key read is issue.
         * All three entries are non-optional.
         */
        private static final ResponseField[] FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forString("cursor", "cursor", null, false, null), ResponseField.Companion.forObject("issue", "node", null, false, null)};
        /**
         * Cursor string returned for this edge. The query's after variable takes a value of this
         * kind.
         */
        private final String cursor;
        private final Issue issue;
        private final String typename;

        public static final class EdgeMapper {
            private EdgeMapper() {
            }

            public EdgeMapper(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reads the three fields in FIELDS order, the issue through IssueEdgeNodeReader. If
             * any of them is null, the call throws, and the exception ends the whole edges list
             * read in IssuesConnectionMapper.
             */
            public final Edge read(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String str = reader.readString(Edge.getFields()[0]);
                Intrinsics.checkNotNull(str);
                String cursor = reader.readString(Edge.getFields()[1]);
                Intrinsics.checkNotNull(cursor);
                Issue issue = reader.readObject(Edge.getFields()[2], IssueEdgeNodeReader.INSTANCE);
                Intrinsics.checkNotNull(issue);
                return new Edge(str, cursor, issue);
            }
        }

        public Edge(String str, String cursor2, Issue issue2) {
            Intrinsics.checkNotNullParameter(str, "__typename");
            Intrinsics.checkNotNullParameter(cursor2, "cursor");
            Intrinsics.checkNotNullParameter(issue2, "issue");
            this.typename = str;
            this.cursor = cursor2;
            this.issue = issue2;
        }

        public static final ResponseField[] getFields() {
            return FIELDS;
        }

        public final String getCursor() {
            return this.cursor;
        }

        public final Issue getIssue() {
            return this.issue;
        }

        public final String getTypename() {
            return this.typename;
        }

        /**
         * Writes typename, cursor and issue in the same order and at the same indexes used by
         * read.
         */
        public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(Edge.getFields()[0], Edge.this.getTypename());
                    writer.writeString(Edge.getFields()[1], Edge.this.getCursor());
                    writer.writeObject(Edge.getFields()[2], Edge.this.getIssue().marshaller());
                }
            };
        }

        /**
         * Default-argument constructor. Bit 0 of i set substitutes "CatalogIssuesEdge" for the
         * typename.
         */
        public Edge(String str, String cursor2, Issue issue2, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "CatalogIssuesEdge" : str, cursor2, issue2);
        }

        /**
         * Equal only when typename, cursor and issue all match.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Edge) {
                    Edge edge = (Edge) obj;
                    if (Intrinsics.areEqual(this.typename, edge.typename) && Intrinsics.areEqual(this.cursor, edge.cursor) && Intrinsics.areEqual(this.issue, edge.issue)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds typename, cursor and issue with multiplier 31, null as 0: (t*31 + c)*31 + i.
         * Hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
         */
        public int hashCode() {
            String str = this.typename;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String cursor2 = this.cursor;
            int hashCode2 = (hashCode + (cursor2 != null ? cursor2.hashCode() : 0)) * 31;
            Issue issue2 = this.issue;
            if (issue2 != null) {
                i = issue2.hashCode();
            }
            return hashCode2 + i;
        }

        public String toString() {
            return "Edge(__typename=" + this.typename + ", cursor=" + this.cursor + ", issue=" + this.issue + ")";
        }
    }

    /**
     * Issue node of an edge: its typename, an optional preview, and the metadata and purchase data
     * kept apart in IssueFragments.
     */
    public static final class Issue {
        public static final IssueMapper Companion = new IssueMapper(null);
        /**
         * Index 0 is __typename and index 1 is preview, the only nullable entry here (its optional
         * flag is true). IssueMapper reads just these two indexes. The fragment fields are read
         * through IssueFragments.FIELDS.
         */
        private static final ResponseField[] FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forObject("preview", "preview", null, true, null), ResponseField.Companion.forString("__typename", "__typename", null, false, null)};
        private final IssueFragments fragments;
        private final Preview preview;
        private final String typename;

        /**
         * Holds the two fragments spread directly into the issue selection. Both are read from the
         * issue's own reader, not from a nested object.
         */
        public static final class IssueFragments {
            public static final IssueFragmentsMapper Companion = new IssueFragmentsMapper(null);
            /**
             * One fragment entry per fragment, neither with a type condition. Index 0 feeds
             * IssueMetadataFields and index 1 feeds IssuePurchaseDataFields.
             */
            private static final ResponseField[] FIELDS = {ResponseField.Companion.forFragment("__typename", "__typename", null), ResponseField.Companion.forFragment("__typename", "__typename", null)};
            private final IssueMetadataFields issueMetadataFields;
            private final IssuePurchaseDataFields issuePurchaseDataFields;

            public static final class IssueFragmentsMapper {
                private IssueFragmentsMapper() {
                }

                public IssueFragmentsMapper(DefaultConstructorMarker marker) {
                    this();
                }

                /**
                 * Reads metadata first, then purchase data, each through its singleton reader.
                 * readFragment returns Object, so each result is null-checked and then cast. A
                 * missing fragment throws here, before the constructor would reject it.
                 */
                public final IssueFragments read(ResponseReader reader) {
                    Intrinsics.checkNotNullParameter(reader, "reader");
                    Object metadataResult = reader.readFragment(IssueFragments.getFields()[0], IssueMetadataFieldsReader.INSTANCE);
                    Intrinsics.checkNotNull(metadataResult);
                    IssueMetadataFields issueMetadataFields = (IssueMetadataFields) metadataResult;
                    Object purchaseResult = reader.readFragment(IssueFragments.getFields()[1], IssuePurchaseDataFieldsReader.INSTANCE);
                    Intrinsics.checkNotNull(purchaseResult);
                    return new IssueFragments(issueMetadataFields, (IssuePurchaseDataFields) purchaseResult);
                }
            }

            public IssueFragments(IssueMetadataFields issueMetadataFields2, IssuePurchaseDataFields issuePurchaseDataFields2) {
                Intrinsics.checkNotNullParameter(issueMetadataFields2, "issueMetadataFields");
                Intrinsics.checkNotNullParameter(issuePurchaseDataFields2, "issuePurchaseDataFields");
                this.issueMetadataFields = issueMetadataFields2;
                this.issuePurchaseDataFields = issuePurchaseDataFields2;
            }

            public static final ResponseField[] getFields() {
                return FIELDS;
            }

            public final IssueMetadataFields getIssueMetadataFields() {
                return this.issueMetadataFields;
            }

            public final IssuePurchaseDataFields getIssuePurchaseDataFields() {
                return this.issuePurchaseDataFields;
            }

            /**
             * Writes both fragments through the writer handed down from Issue's marshaller, so
             * their fields land in the issue object itself, in read order.
             */
            public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
                return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        Intrinsics.checkNotNullParameter(writer, "writer");
                        writer.writeFragment(IssueFragments.this.getIssueMetadataFields().marshaller());
                        writer.writeFragment(IssueFragments.this.getIssuePurchaseDataFields().marshaller());
                    }
                };
            }

            /**
             * Equal when both fragment objects match by their own equals.
             */
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof IssueFragments) {
                        IssueFragments issueFragments = (IssueFragments) obj;
                        if (Intrinsics.areEqual(this.issueMetadataFields, issueFragments.issueMetadataFields) && Intrinsics.areEqual(this.issuePurchaseDataFields, issueFragments.issuePurchaseDataFields)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            /**
             * 31-based fold of the two fragment hashes, null counting as 0.
             */
            public int hashCode() {
                IssueMetadataFields issueMetadataFields2 = this.issueMetadataFields;
                int i = 0;
                int hashCode = (issueMetadataFields2 != null ? issueMetadataFields2.hashCode() : 0) * 31;
                IssuePurchaseDataFields issuePurchaseDataFields2 = this.issuePurchaseDataFields;
                if (issuePurchaseDataFields2 != null) {
                    i = issuePurchaseDataFields2.hashCode();
                }
                return hashCode + i;
            }

            public String toString() {
                return "Fragments(issueMetadataFields=" + this.issueMetadataFields + ", issuePurchaseDataFields=" + this.issuePurchaseDataFields + ")";
            }
        }

        public static final class IssueMapper {
            private IssueMapper() {
            }

            public IssueMapper(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reads the required typename, then preview through CatalogIssuesPreviewReader. The
             * preview may be null and is left unchecked. The same reader then goes to
             * IssueFragments' mapper, so the fragment fields come from this issue object.
             */
            public final Issue read(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String str = reader.readString(Issue.getFields()[0]);
                Intrinsics.checkNotNull(str);
                Preview preview = reader.readObject(Issue.getFields()[1], CatalogIssuesPreviewReader.INSTANCE);
                IssueFragments issueFragments = IssueFragments.Companion.read(reader);
                return new Issue(str, preview, issueFragments);
            }
        }

        /**
         * preview2 is not checked, so null is allowed and means the issue has no preview. Typename
         * and fragments must be non-null.
         */
        public Issue(String str, Preview preview2, IssueFragments issueFragments2) {
            Intrinsics.checkNotNullParameter(str, "__typename");
            Intrinsics.checkNotNullParameter(issueFragments2, "fragments");
            this.typename = str;
            this.preview = preview2;
            this.fragments = issueFragments2;
        }

        public static final ResponseField[] getFields() {
            return FIELDS;
        }

        public final IssueFragments getFragments() {
            return this.fragments;
        }

        public final Preview getPreview() {
            return this.preview;
        }

        public final String getTypename() {
            return this.typename;
        }

        /**
         * Mirrors IssueMapper. It writes the typename, then the preview, or an explicit null
         * object when there is none, then the fragments straight into this writer.
         */
        public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(Issue.getFields()[0], Issue.this.getTypename());
                    ResponseField field = Issue.getFields()[1];
                    Preview preview2 = Issue.this.getPreview();
                    writer.writeObject(field, preview2 != null ? preview2.marshaller() : null);
                    Issue.this.getFragments().marshaller().marshal(writer);
                }
            };
        }

        /**
         * Default-argument constructor. Bit 0 of i set substitutes "Issue" for the typename.
         */
        public Issue(String str, Preview preview2, IssueFragments issueFragments2, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "Issue" : str, preview2, issueFragments2);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Issue) {
                    Issue issue = (Issue) obj;
                    if (Intrinsics.areEqual(this.typename, issue.typename) && Intrinsics.areEqual(this.preview, issue.preview) && Intrinsics.areEqual(this.fragments, issue.fragments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds typename, preview and fragments with multiplier 31. A missing preview counts as 0,
         * so issues that differ only by having no preview still hash differently from ones with a
         * preview.
         */
        public int hashCode() {
            String str = this.typename;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            Preview preview2 = this.preview;
            int hashCode2 = (hashCode + (preview2 != null ? preview2.hashCode() : 0)) * 31;
            IssueFragments issueFragments = this.fragments;
            if (issueFragments != null) {
                i = issueFragments.hashCode();
            }
            return hashCode2 + i;
        }

        public String toString() {
            return "Issue(__typename=" + this.typename + ", preview=" + this.preview + ", fragments=" + this.fragments + ")";
        }
    }

    /**
     * One page of issues: its typename, the list of edges, and the ConnectionFields fragment,
     * which per the query text carries pageInfo.hasNextPage and totalCount.
     */
    public static final class IssuesConnection {
        public static final IssuesConnectionMapper Companion = new IssuesConnectionMapper(null);
        /**
         * Index 0 is __typename and index 1 is the non-optional edges list. The mapper and
         * marshaller use only these two. The connection fragment comes from
         * ConnectionFragments.FIELDS.
         */
        private static final ResponseField[] FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forList("edges", "edges", null, false, null), ResponseField.Companion.forString("__typename", "__typename", null, false, null)};
        private final List<Edge> edges;
        private final ConnectionFragments fragments;
        private final String typename;

        /**
         * Wraps the ConnectionFields fragment. Unlike the issue and preview fragments, it is read
         * under a type condition and may be null.
         */
        public static final class ConnectionFragments {
            public static final ConnectionFragmentsMapper Companion = new ConnectionFragmentsMapper(null);
            /**
             * The type condition lists eight connection typenames the fragment applies to. If the
             * reply's typename is not among them, connectionFields is left null, which this class
             * accepts.
             */
            private static final ResponseField[] FIELDS = {ResponseField.Companion.forFragment("__typename", "__typename", kotlin.collections.CollectionsKt.listOf(ResponseField.Condition.Companion.typeCondition(new String[]{"CatalogAppSubscriptionsConnection", "CatalogCategoriesConnection", "CatalogIssueSearchResultsConnection", "CatalogIssuesConnection", "CatalogPublicationsConnection", "CategoryIssuesConnection", "IssueSearchResultPageHitsConnection", "PublicationIssuesConnection"})))};
            private final ConnectionFields connectionFields;

            public static final class ConnectionFragmentsMapper {
                private ConnectionFragmentsMapper() {
                }

                public ConnectionFragmentsMapper(DefaultConstructorMarker marker) {
                    this();
                }

                /**
                 * No null check here, unlike the other fragment mappers, because connectionFields
                 * may be absent.
                 */
                public final ConnectionFragments read(ResponseReader reader) {
                    Intrinsics.checkNotNullParameter(reader, "reader");
                    return new ConnectionFragments(reader.readFragment(ConnectionFragments.getFields()[0], ConnectionFieldsReader.INSTANCE));
                }
            }

            /**
             * Accepts null, standing for a connection whose typename fell outside the type
             * condition.
             */
            public ConnectionFragments(ConnectionFields connectionFields2) {
                this.connectionFields = connectionFields2;
            }

            public static final ResponseField[] getFields() {
                return FIELDS;
            }

            public final ConnectionFields getConnectionFields() {
                return this.connectionFields;
            }

            /**
             * Passes null to writeFragment when the fragment is absent, instead of calling a
             * marshaller on null.
             */
            public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
                return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        Intrinsics.checkNotNullParameter(writer, "writer");
                        ConnectionFields connectionFields2 = ConnectionFragments.this.getConnectionFields();
                        writer.writeFragment(connectionFields2 != null ? connectionFields2.marshaller() : null);
                    }
                };
            }

            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof ConnectionFragments) {
                        if (Intrinsics.areEqual(this.connectionFields, ((ConnectionFragments) obj).connectionFields)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            public int hashCode() {
                ConnectionFields connectionFields2 = this.connectionFields;
                if (connectionFields2 != null) {
                    return connectionFields2.hashCode();
                }
                return 0;
            }

            public String toString() {
                return "Fragments(connectionFields=" + this.connectionFields + ")";
            }
        }

        public static final class IssuesConnectionMapper {
            private IssuesConnectionMapper() {
            }

            public IssuesConnectionMapper(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reads the typename, then edges through EdgesReader, then the connection fragment
             * from the same reader. The raw list is copied into a new ArrayList sized by
             * collectionSizeOrDefault, which is the list's size when it is a Collection and 10
             * otherwise. Each element is null-checked on the way. An empty edges array gives an
             * empty list, while a null list or a null element throws.
             */
            public final IssuesConnection read(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String str = reader.readString(IssuesConnection.getFields()[0]);
                Intrinsics.checkNotNull(str);
                Iterable edgeList = reader.readList(IssuesConnection.getFields()[1], EdgesReader.INSTANCE);
                Intrinsics.checkNotNull(edgeList);
                ArrayList<Edge> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(edgeList, 10));
                for (Edge edge : (Iterable<Edge>) edgeList) {
                    Intrinsics.checkNotNull(edge);
                    arrayList.add(edge);
                }
                // The fragment read comes last and uses the connection's own reader, matching the
                // order the marshaller writes.
                return new IssuesConnection(str, arrayList, ConnectionFragments.Companion.read(reader));
            }
        }

        /**
         * All three arguments are required. The edges list is stored as given. The mapper always
         * hands in a freshly built ArrayList.
         */
        public IssuesConnection(String str, List<Edge> list, ConnectionFragments connectionFragments) {
            Intrinsics.checkNotNullParameter(str, "__typename");
            Intrinsics.checkNotNullParameter(list, "edges");
            Intrinsics.checkNotNullParameter(connectionFragments, "fragments");
            this.typename = str;
            this.edges = list;
            this.fragments = connectionFragments;
        }

        public static final ResponseField[] getFields() {
            return FIELDS;
        }

        public final List<Edge> getEdges() {
            return this.edges;
        }

        public final ConnectionFragments getFragments() {
            return this.fragments;
        }

        public final String getTypename() {
            return this.typename;
        }

        /**
         * Writes the typename, then the edges through EdgeListWriter, one object per edge, then
         * the connection fragment into this same writer, matching the read order.
         */
        public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(IssuesConnection.getFields()[0], IssuesConnection.this.getTypename());
                    writer.writeList(IssuesConnection.getFields()[1], IssuesConnection.this.getEdges(), EdgeListWriter.INSTANCE);
                    IssuesConnection.this.getFragments().marshaller().marshal(writer);
                }
            };
        }

        /**
         * Default-argument constructor. Bit 0 of i set substitutes "CatalogIssuesConnection" for
         * the typename.
         */
        public IssuesConnection(String str, List list, ConnectionFragments connectionFragments, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "CatalogIssuesConnection" : str, list, connectionFragments);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof IssuesConnection) {
                    IssuesConnection issuesConnection = (IssuesConnection) obj;
                    if (Intrinsics.areEqual(this.typename, issuesConnection.typename) && Intrinsics.areEqual(this.edges, issuesConnection.edges) && Intrinsics.areEqual(this.fragments, issuesConnection.fragments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Folds typename, edges and fragments with multiplier 31. The list hash depends on element
         * order, so the same edges in another order usually hash differently, just as equals then
         * reports them unequal.
         */
        public int hashCode() {
            String str = this.typename;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            List<Edge> list = this.edges;
            int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
            ConnectionFragments connectionFragments = this.fragments;
            if (connectionFragments != null) {
                i = connectionFragments.hashCode();
            }
            return hashCode2 + i;
        }

        public String toString() {
            return "IssuesConnection(__typename=" + this.typename + ", edges=" + this.edges + ", fragments=" + this.fragments + ")";
        }
    }

    /**
     * Preview issue attached to an issue, carrying its typename and the IssuePreviewMetadataFields
     * fragment.
     */
    public static final class Preview {
        public static final PreviewMapper Companion = new PreviewMapper(null);
        /**
         * PreviewMapper and the marshaller use only index 0, the typename. The fragment is read
         * through PreviewFragments.FIELDS.
         */
        private static final ResponseField[] FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forString("__typename", "__typename", null, false, null)};
        private final PreviewFragments fragments;
        private final String typename;

        public static final class PreviewFragments {
            public static final PreviewFragmentsMapper Companion = new PreviewFragmentsMapper(null);
            /**
             * Single fragment entry with no type condition.
             */
            private static final ResponseField[] FIELDS = {ResponseField.Companion.forFragment("__typename", "__typename", null)};
            private final IssuePreviewMetadataFields issuePreviewMetadataFields;

            public static final class PreviewFragmentsMapper {
                private PreviewFragmentsMapper() {
                }

                public PreviewFragmentsMapper(DefaultConstructorMarker marker) {
                    this();
                }

                /**
                 * Reads the preview metadata fragment from the preview's own reader. A null result
                 * throws, so a Preview cannot be built without it.
                 */
                public final PreviewFragments read(ResponseReader reader) {
                    Intrinsics.checkNotNullParameter(reader, "reader");
                    Object fragmentResult = reader.readFragment(PreviewFragments.getFields()[0], PreviewMetadataFieldsReader.INSTANCE);
                    Intrinsics.checkNotNull(fragmentResult);
                    return new PreviewFragments((IssuePreviewMetadataFields) fragmentResult);
                }
            }

            public PreviewFragments(IssuePreviewMetadataFields issuePreviewMetadataFields2) {
                Intrinsics.checkNotNullParameter(issuePreviewMetadataFields2, "issuePreviewMetadataFields");
                this.issuePreviewMetadataFields = issuePreviewMetadataFields2;
            }

            public static final ResponseField[] getFields() {
                return FIELDS;
            }

            public final IssuePreviewMetadataFields getIssuePreviewMetadataFields() {
                return this.issuePreviewMetadataFields;
            }

            /**
             * Writes the fragment through the writer handed down from Preview's marshaller, so its
             * fields sit in the preview object.
             */
            public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
                return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        Intrinsics.checkNotNullParameter(writer, "writer");
                        writer.writeFragment(PreviewFragments.this.getIssuePreviewMetadataFields().marshaller());
                    }
                };
            }

            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof PreviewFragments) {
                        if (Intrinsics.areEqual(this.issuePreviewMetadataFields, ((PreviewFragments) obj).issuePreviewMetadataFields)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            public int hashCode() {
                IssuePreviewMetadataFields issuePreviewMetadataFields2 = this.issuePreviewMetadataFields;
                if (issuePreviewMetadataFields2 != null) {
                    return issuePreviewMetadataFields2.hashCode();
                }
                return 0;
            }

            public String toString() {
                return "Fragments(issuePreviewMetadataFields=" + this.issuePreviewMetadataFields + ")";
            }
        }

        public static final class PreviewMapper {
            private PreviewMapper() {
            }

            public PreviewMapper(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reads the required typename, then passes the same reader to PreviewFragments' mapper
             * for the fragment fields.
             */
            public final Preview read(ResponseReader reader) {
                Intrinsics.checkNotNullParameter(reader, "reader");
                String str = reader.readString(Preview.getFields()[0]);
                Intrinsics.checkNotNull(str);
                return new Preview(str, PreviewFragments.Companion.read(reader));
            }
        }

        /**
         * Both arguments are required. A null typename or fragments holder throws.
         */
        public Preview(String str, PreviewFragments previewFragments) {
            Intrinsics.checkNotNullParameter(str, "__typename");
            Intrinsics.checkNotNullParameter(previewFragments, "fragments");
            this.typename = str;
            this.fragments = previewFragments;
        }

        public static final ResponseField[] getFields() {
            return FIELDS;
        }

        public final PreviewFragments getFragments() {
            return this.fragments;
        }

        public final String getTypename() {
            return this.typename;
        }

        /**
         * Writes the typename at index 0, then the fragment into this writer, matching
         * PreviewMapper's order.
         */
        public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
            return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(Preview.getFields()[0], Preview.this.getTypename());
                    Preview.this.getFragments().marshaller().marshal(writer);
                }
            };
        }

        /**
         * Default-argument constructor. Bit 0 of i set substitutes "PreviewIssue" for the
         * typename.
         */
        public Preview(String str, PreviewFragments previewFragments, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "PreviewIssue" : str, previewFragments);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Preview) {
                    Preview preview = (Preview) obj;
                    if (Intrinsics.areEqual(this.typename, preview.typename) && Intrinsics.areEqual(this.fragments, preview.fragments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * typename hash times 31 plus the fragments hash, null counting as 0.
         */
        public int hashCode() {
            String str = this.typename;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            PreviewFragments previewFragments = this.fragments;
            if (previewFragments != null) {
                i = previewFragments.hashCode();
            }
            return hashCode + i;
        }

        public String toString() {
            return "Preview(__typename=" + this.typename + ", fragments=" + this.fragments + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
        // Filled once at class load. Its name() reports the operation name declared in the query
        // text.
        OPERATION_NAME = new OperationName() {
            @Override
            public String name() {
                return "CatalogIssuesQuery";
            }
        };
    }

    /**
     * All seven arguments must be non-null. Optional variables are expressed through Input, so
     * pass Input.absent() rather than null to leave one out. Each null check runs before any field
     * is assigned.
     */
    public CatalogIssuesQuery(AppInfo appInfo2, DeviceInfo deviceInfo2, Authorization authorization2, Input<IssueFilter> filter2, Input<List<IssueComparator>> issueComparators2, Input<Integer> first2, Input<String> after2) {
        Intrinsics.checkNotNullParameter(appInfo2, "appInfo");
        Intrinsics.checkNotNullParameter(deviceInfo2, "deviceInfo");
        Intrinsics.checkNotNullParameter(authorization2, "authorization");
        Intrinsics.checkNotNullParameter(filter2, "filter");
        Intrinsics.checkNotNullParameter(issueComparators2, "issueComparators");
        Intrinsics.checkNotNullParameter(first2, "first");
        Intrinsics.checkNotNullParameter(after2, "after");
        this.appInfo = appInfo2;
        this.deviceInfo = deviceInfo2;
        this.authorization = authorization2;
        this.filter = filter2;
        this.issueComparators = issueComparators2;
        this.first = first2;
        this.after = after2;
        // Supplies the request's variables in two forms: the marshaller writes them as JSON input,
        // and valueMap returns them as a map. Both follow the same defined-or-not rules.
        this.variables = new com.apollographql.apollo.api.Operation.Variables() {
            @Override
            public com.apollographql.apollo.api.internal.InputFieldMarshaller marshaller() {
                return new com.apollographql.apollo.api.internal.InputFieldMarshaller() {
                    @Override
                    public void marshal(com.apollographql.apollo.api.internal.InputFieldWriter writer) throws IOException {
                        Intrinsics.checkNotNullParameter(writer, "writer");
                        // The three required variables are written every time, each through its
                        // input type's own marshaller.
                        writer.writeObject("appInfo", CatalogIssuesQuery.this.getAppInfo().marshaller());
                        writer.writeObject("deviceInfo", CatalogIssuesQuery.this.getDeviceInfo().marshaller());
                        writer.writeObject("authorization", CatalogIssuesQuery.this.getAuthorization().marshaller());
                        IssueComparatorsListWriter comparatorsWriter = null;
                        // An optional variable is written only when its Input is defined. A
                        // defined Input holding null is still written as an explicit null, so
                        // absent, null and a value stay distinguishable in the request.
                        if (CatalogIssuesQuery.this.getFilter().defined) {
                            IssueFilter issueFilter = CatalogIssuesQuery.this.getFilter().value;
                            writer.writeObject("filter", issueFilter != null ? issueFilter.marshaller() : null);
                        }
                        if (CatalogIssuesQuery.this.getIssueComparators().defined) {
                            // A non-null list is wrapped in IssueComparatorsListWriter. A defined
                            // null list leaves comparatorsWriter null, so writeList receives null.
                            List<IssueComparator> comparators = (List) CatalogIssuesQuery.this.getIssueComparators().value;
                            if (comparators != null) {
                                comparatorsWriter = new IssueComparatorsListWriter(comparators);
                            }
                            writer.writeList("issueComparators", comparatorsWriter);
                        }
                        if (CatalogIssuesQuery.this.getFirst().defined) {
                            // first and after pass their boxed values straight through, so a
                            // defined Input holding null writes a null int or string.
                            writer.writeInt("first", CatalogIssuesQuery.this.getFirst().value);
                        }
                        if (CatalogIssuesQuery.this.getAfter().defined) {
                            writer.writeString("after", CatalogIssuesQuery.this.getAfter().value);
                        }
                    }
                };
            }

            @Override
            public Map<String, Object> valueMap() {
                // LinkedHashMap keeps insertion order: required variables first, then filter,
                // issueComparators, first and after as far as defined. With only first defined as
                // 20, the map holds appInfo, deviceInfo, authorization and first=20. A defined
                // Input holding null still adds its key, mapped to null.
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("appInfo", CatalogIssuesQuery.this.getAppInfo());
                map.put("deviceInfo", CatalogIssuesQuery.this.getDeviceInfo());
                map.put("authorization", CatalogIssuesQuery.this.getAuthorization());
                if (CatalogIssuesQuery.this.getFilter().defined) {
                    map.put("filter", CatalogIssuesQuery.this.getFilter().value);
                }
                if (CatalogIssuesQuery.this.getIssueComparators().defined) {
                    map.put("issueComparators", CatalogIssuesQuery.this.getIssueComparators().value);
                }
                if (CatalogIssuesQuery.this.getFirst().defined) {
                    map.put("first", CatalogIssuesQuery.this.getFirst().value);
                }
                if (CatalogIssuesQuery.this.getAfter().defined) {
                    map.put("after", CatalogIssuesQuery.this.getAfter().value);
                }
                return map;
            }
        };
    }

    @Override
    public String operationId() {
        // Constant identifier reported for this operation. It does not depend on the variables.
        return "2eee462a2fd73e8d80e3cf2267a71d8a2fd21a1bdfb85d60856645c1f623e525";
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * Identity function: Data comes back unchanged, so wrapData yields the parsed object itself.
     */
    public Data adapt(Data data) {
        return data;
    }

    public final Input<String> getAfter() {
        return this.after;
    }

    public final AppInfo getAppInfo() {
        return this.appInfo;
    }

    public final Authorization getAuthorization() {
        return this.authorization;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final Input<IssueFilter> getFilter() {
        return this.filter;
    }

    public final Input<Integer> getFirst() {
        return this.first;
    }

    public final Input<List<IssueComparator>> getIssueComparators() {
        return this.issueComparators;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a fresh okio Buffer so the BufferedSource overload can parse them.
        return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source) throws IOException {
        // Same as the two-argument form, using the default scalar adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Passes false and true as compose's two flags: no automatic persisting, and the query
        // text included in the body.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean z, boolean z2, ScalarTypeAdapters scalarTypeAdapters) {
        Intrinsics.checkNotNullParameter(scalarTypeAdapters, "scalarTypeAdapters");
        // Lets the caller choose both compose flags. The adapters must be non-null.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, z, z2, scalarTypeAdapters);
    }

    @Override
    public Object wrapData(com.apollographql.apollo.api.Operation.Data data) {
        // Casts the generic Data to this query's Data. Any other implementation throws
        // ClassCastException. adapt returns its argument, so returning typedData gives the same
        // object.
        Data typedData = (Data) data;
        adapt(typedData);
        return typedData;
    }

    @Override
    public com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> responseFieldMapper() {
        // Creates a new mapper on each call. The mapper keeps no state and builds Data through
        // DataMapper.
        return new CatalogIssuesResponseMapper();
    }

    @Override
    public com.apollographql.apollo.api.Operation.Variables variables() {
        return this.variables;
    }

    /**
     * Default-argument constructor. Bits 8, 16, 32 and 64 of i replace filter, issueComparators,
     * first and after with Input.absent(). For example, i = 72 (8 + 64) leaves out filter and
     * after and keeps the given comparators and first. The three required arguments have no
     * default bit.
     */
    public CatalogIssuesQuery(AppInfo appInfo2, DeviceInfo deviceInfo2, Authorization authorization2, Input filter2, Input issueComparators2, Input first2, Input after2, int i, DefaultConstructorMarker marker) {
        this(appInfo2, deviceInfo2, authorization2, (i & 8) != 0 ? Input.Companion.absent() : filter2, (i & 16) != 0 ? Input.Companion.absent() : issueComparators2, (i & 32) != 0 ? Input.Companion.absent() : first2, (i & 64) != 0 ? Input.Companion.absent() : after2);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CatalogIssuesQuery) {
                CatalogIssuesQuery catalogIssuesQuery = (CatalogIssuesQuery) obj;
                // Compares all seven inputs, the Input wrappers by their own equals. variables is
                // left out because it is built from these same fields.
                if (!Intrinsics.areEqual(this.appInfo, catalogIssuesQuery.appInfo) || !Intrinsics.areEqual(this.deviceInfo, catalogIssuesQuery.deviceInfo) || !Intrinsics.areEqual(this.authorization, catalogIssuesQuery.authorization) || !Intrinsics.areEqual(this.filter, catalogIssuesQuery.filter) || !Intrinsics.areEqual(this.issueComparators, catalogIssuesQuery.issueComparators) || !Intrinsics.areEqual(this.first, catalogIssuesQuery.first) || !Intrinsics.areEqual(this.after, catalogIssuesQuery.after)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Same 31-based fold over the seven inputs in constructor order, null counting as 0, so it
     * agrees with equals.
     */
    public int hashCode() {
        AppInfo appInfo2 = this.appInfo;
        int i = 0;
        int hashCode = (appInfo2 != null ? appInfo2.hashCode() : 0) * 31;
        DeviceInfo deviceInfo2 = this.deviceInfo;
        int hashCode2 = (hashCode + (deviceInfo2 != null ? deviceInfo2.hashCode() : 0)) * 31;
        Authorization authorization2 = this.authorization;
        int hashCode3 = (hashCode2 + (authorization2 != null ? authorization2.hashCode() : 0)) * 31;
        Input<IssueFilter> filter2 = this.filter;
        int hashCode4 = (hashCode3 + (filter2 != null ? filter2.hashCode() : 0)) * 31;
        Input<List<IssueComparator>> issueComparators2 = this.issueComparators;
        int hashCode5 = (hashCode4 + (issueComparators2 != null ? issueComparators2.hashCode() : 0)) * 31;
        Input<Integer> first2 = this.first;
        int hashCode6 = (hashCode5 + (first2 != null ? first2.hashCode() : 0)) * 31;
        Input<String> after2 = this.after;
        if (after2 != null) {
            i = after2.hashCode();
        }
        return hashCode6 + i;
    }

    public String toString() {
        return "CatalogIssuesQuery(appInfo=" + this.appInfo + ", deviceInfo=" + this.deviceInfo + ", authorization=" + this.authorization + ", filter=" + this.filter + ", issueComparators=" + this.issueComparators + ", first=" + this.first + ", after=" + this.after + ")";
    }
}
