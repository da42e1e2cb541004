package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.i_2;
import com.apollographql.apollo.api.m_2;
import com.apollographql.apollo.api.n_2;
import com.apollographql.apollo.api.q;
import com.apollographql.apollo.api.r.o_2;
import com.apollographql.apollo.api.r.p;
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

import kotlin.r;
import kotlin.w.i0;
import kotlin.z.d.DefaultConstructorMarker;
import kotlin.z.d.Intrinsics;

import okio.ByteString;

/**
 * A GraphQL operation that loads one page of catalog issues, with each issue's metadata, purchase
 * data and optional preview, plus page info and total count.
 */
public final class CatalogIssuesQuery implements n_2 {
    /**
     * This text must stay in step with the ResponseField arrays below, since the readers look up
     * fields by the names and aliases used here.
     */
    private static final String QUERY_DOCUMENT = com.apollographql.apollo.api.r.k_2.a("query CatalogIssuesQuery($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $authorization: Authorization!, $filter: IssueFilter, $issueComparators: [IssueComparator!], $first: Int, $after: String) {\n  catalog(appInfo: $appInfo, deviceInfo: $deviceInfo, authorization: $authorization) {\n    __typename\n    issuesConnection(filter: $filter, sort: $issueComparators, first: $first, after: $after) {\n      __typename\n      ...ConnectionFields\n      edges {\n        __typename\n        cursor\n        issue: node {\n          __typename\n          ...IssueMetadataFields\n          ...IssuePurchaseDataFields\n          preview {\n            __typename\n            ...IssuePreviewMetadataFields\n          }\n        }\n      }\n    }\n  }\n}\nfragment ConnectionFields on Connection {\n  __typename\n  pageInfo {\n    __typename\n    hasNextPage\n  }\n  totalCount\n}\nfragment IssueMetadataFields on Issue {\n  __typename\n  id\n  version\n  name\n  description\n  index\n  alias\n  externalIssueId\n  publicationDate\n  comingSoon\n  contentLength\n  numberOfPages\n  forceContentPageShareEnabled\n  contentShareIconDisabled\n  deleteOnLogout\n  publicationId\n  purchasable\n  productId\n  hasContent\n  properties {\n    __typename\n    key\n    value\n  }\n  thumbnails {\n    __typename\n    kind\n    url\n  }\n  categories\n  tags\n}\nfragment IssuePurchaseDataFields on Issue {\n  __typename\n  purchaseData {\n    __typename\n    purchased\n    purchasedBy\n  }\n}\nfragment IssuePreviewMetadataFields on PreviewIssue {\n  __typename\n  id\n  version\n  contentLength\n  numberOfPages\n}");
    private static final m_2 OPERATION_NAME;
    private final AppInfo appInfo;
    private final Authorization authorization;
    private final i_2<String> after;
    private final DeviceInfo deviceInfo;
    private final i_2<IssueFilter> filter;
    private final i_2<Integer> first;
    private final i_2<List<IssueComparator>> issueComparators;
    /**
     * Transient, so it is never serialized with the query; it only exposes the current field
     * values when it is built.
     */
    private final transient com.apollographql.apollo.api.l_2.c variables;

    public static final class Catalog {
        public static final CatalogMapper Companion = new CatalogMapper(null);
        /**
         * Each argument of issuesConnection is bound to a query variable by name; for example
         * "sort" takes its value from $issueComparators.
         */
        private static final ResponseField[] FIELDS = {ResponseField.g.h("__typename", "__typename", null, false, null), ResponseField.g.g("issuesConnection", "issuesConnection", i0.h(r.a("filter", i0.h(r.a("kind", "Variable"), r.a("variableName", "filter"))), r.a("sort", i0.h(r.a("kind", "Variable"), r.a("variableName", "issueComparators"))), r.a("first", i0.h(r.a("kind", "Variable"), r.a("variableName", "first"))), r.a("after", i0.h(r.a("kind", "Variable"), r.a("variableName", "after")))), false, null)};
        private final IssuesConnection issuesConnection;
        private final String typename;

        public static final class CatalogMapper {
            private CatalogMapper() {
            }

            public CatalogMapper(DefaultConstructorMarker marker) {
                this();
            }

            public final Catalog read(o_2 reader) {
                Intrinsics.e(reader, "reader");
                // Fields are read by array index, so the order of FIELDS must match these reads;
                // both values are required, and a null fails the check.
                String str = (String) reader.i(Catalog.getFields()[0]);
                Intrinsics.c(str);
                IssuesConnection issuesConnection = (IssuesConnection) reader.d(Catalog.getFields()[1], IssuesConnectionReader.INSTANCE);
                Intrinsics.c(issuesConnection);
                return new Catalog(str, issuesConnection);
            }
        }

        public Catalog(String str, IssuesConnection issuesConnection2) {
            Intrinsics.e(str, "__typename");
            Intrinsics.e(issuesConnection2, "issuesConnection");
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

        public final com.apollographql.apollo.api.r.n_2 marshaller() {
            return new com.apollographql.apollo.api.r.n_2() {
                @Override
                public void a(p writer) {
                    Intrinsics.e(writer, "writer");
                    writer.f(Catalog.getFields()[0], Catalog.this.getTypename());
                    writer.c(Catalog.getFields()[1], Catalog.this.getIssuesConnection().marshaller());
                }
            };
        }

        /**
         * Kotlin default-argument bridge: when bit 1 of the mask is set, the typename falls back
         * to "Catalog".
         */
        public Catalog(String str, IssuesConnection issuesConnection2, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "Catalog" : str, issuesConnection2);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Catalog) {
                    Catalog catalog = (Catalog) obj;
                    if (Intrinsics.a(this.typename, catalog.typename) && Intrinsics.a(this.issuesConnection, catalog.issuesConnection)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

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

    public static final class Data implements com.apollographql.apollo.api.l_2.b {
        public static final DataMapper Companion = new DataMapper(null);
        /**
         * The catalog field passes appInfo, deviceInfo and authorization as variables, and all
         * three are non-null in the query signature.
         */
        private static final ResponseField[] FIELDS = {ResponseField.g.g("catalog", "catalog", i0.h(r.a("appInfo", i0.h(r.a("kind", "Variable"), r.a("variableName", "appInfo"))), r.a("deviceInfo", i0.h(r.a("kind", "Variable"), r.a("variableName", "deviceInfo"))), r.a("authorization", i0.h(r.a("kind", "Variable"), r.a("variableName", "authorization")))), false, null)};
        private final Catalog catalog;

        public static final class DataMapper {
            private DataMapper() {
            }

            public DataMapper(DefaultConstructorMarker marker) {
                this();
            }

            public final Data read(o_2 reader) {
                Intrinsics.e(reader, "reader");
                // A missing catalog makes the whole response fail here instead of producing a Data
                // with a null catalog.
                Catalog catalog = (Catalog) reader.d(Data.getFields()[0], CatalogReader.INSTANCE);
                Intrinsics.c(catalog);
                return new Data(catalog);
            }
        }

        public Data(Catalog catalog2) {
            Intrinsics.e(catalog2, "catalog");
            this.catalog = catalog2;
        }

        public static final ResponseField[] getFields() {
            return FIELDS;
        }

        @Override
        public com.apollographql.apollo.api.r.n_2 a() {
            return new com.apollographql.apollo.api.r.n_2() {
                @Override
                public void a(p writer) {
                    Intrinsics.e(writer, "writer");
                    writer.c(Data.getFields()[0], Data.this.getCatalog().marshaller());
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
                    if (Intrinsics.a(this.catalog, data.catalog)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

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

    public static final class Edge {
        public static final EdgeMapper Companion = new EdgeMapper(null);
        /**
         * The response key "issue" is an alias of the schema field "node", so the reader must use
         * the alias when it reads.
         */
        private static final ResponseField[] FIELDS = {ResponseField.g.h("__typename", "__typename", null, false, null), ResponseField.g.h("cursor", "cursor", null, false, null), ResponseField.g.g("issue", "node", null, false, null)};
        private final String cursor;
        private final Issue issue;
        private final String typename;

        public static final class EdgeMapper {
            private EdgeMapper() {
            }

            public EdgeMapper(DefaultConstructorMarker marker) {
                this();
            }

            public final Edge read(o_2 reader) {
                Intrinsics.e(reader, "reader");
                String str = (String) reader.i(Edge.getFields()[0]);
                Intrinsics.c(str);
                // The cursor is required; callers can pass it back as "after" to fetch the next
                // page.
                String cursor = (String) reader.i(Edge.getFields()[1]);
                Intrinsics.c(cursor);
                Issue issue = (Issue) reader.d(Edge.getFields()[2], IssueEdgeNodeReader.INSTANCE);
                Intrinsics.c(issue);
                return new Edge(str, cursor, issue);
            }
        }

        public Edge(String str, String cursor2, Issue issue2) {
            Intrinsics.e(str, "__typename");
            Intrinsics.e(cursor2, "cursor");
            Intrinsics.e(issue2, "issue");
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

        public final com.apollographql.apollo.api.r.n_2 marshaller() {
            return new com.apollographql.apollo.api.r.n_2() {
                @Override
                public void a(p writer) {
                    Intrinsics.e(writer, "writer");
                    writer.f(Edge.getFields()[0], Edge.this.getTypename());
                    writer.f(Edge.getFields()[1], Edge.this.getCursor());
                    writer.c(Edge.getFields()[2], Edge.this.getIssue().marshaller());
                }
            };
        }

        public Edge(String str, String cursor2, Issue issue2, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "CatalogIssuesEdge" : str, cursor2, issue2);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Edge) {
                    Edge edge = (Edge) obj;
                    if (Intrinsics.a(this.typename, edge.typename) && Intrinsics.a(this.cursor, edge.cursor) && Intrinsics.a(this.issue, edge.issue)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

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

    public static final class Issue {
        public static final IssueMapper Companion = new IssueMapper(null);
        /**
         * Index 2 repeats __typename as a fragment anchor; the mapper reads only indices 0 and 1
         * and reads the fragments from the same reader.
         */
        private static final ResponseField[] FIELDS = {ResponseField.g.h("__typename", "__typename", null, false, null), ResponseField.g.g("preview", "preview", null, true, null), ResponseField.g.h("__typename", "__typename", null, false, null)};
        private final IssueFragments fragments;
        private final Preview preview;
        private final String typename;

        public static final class IssueFragments {
            public static final IssueFragmentsMapper Companion = new IssueFragmentsMapper(null);
            /**
             * Both fragment conditions are null, so the metadata and purchase fragments are read
             * for every issue, whatever its concrete type.
             */
            private static final ResponseField[] FIELDS = {ResponseField.g.d("__typename", "__typename", null), ResponseField.g.d("__typename", "__typename", null)};
            private final IssueMetadataFields issueMetadataFields;
            private final IssuePurchaseDataFields issuePurchaseDataFields;

            public static final class IssueFragmentsMapper {
                private IssueFragmentsMapper() {
                }

                public IssueFragmentsMapper(DefaultConstructorMarker marker) {
                    this();
                }

                public final IssueFragments read(o_2 reader) {
                    Intrinsics.e(reader, "reader");
                    // A null fragment result fails the check; both fragments are required for
                    // every issue.
                    Object metadataResult = reader.b(IssueFragments.getFields()[0], IssueMetadataFieldsReader.INSTANCE);
                    Intrinsics.c(metadataResult);
                    IssueMetadataFields issueMetadataFields = (IssueMetadataFields) metadataResult;
                    Object purchaseResult = reader.b(IssueFragments.getFields()[1], IssuePurchaseDataFieldsReader.INSTANCE);
                    Intrinsics.c(purchaseResult);
                    return new IssueFragments(issueMetadataFields, (IssuePurchaseDataFields) purchaseResult);
                }
            }

            public IssueFragments(IssueMetadataFields issueMetadataFields2, IssuePurchaseDataFields issuePurchaseDataFields2) {
                Intrinsics.e(issueMetadataFields2, "issueMetadataFields");
                Intrinsics.e(issuePurchaseDataFields2, "issuePurchaseDataFields");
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

            public final com.apollographql.apollo.api.r.n_2 marshaller() {
                return new com.apollographql.apollo.api.r.n_2() {
                    @Override
                    public void a(p writer) {
                        Intrinsics.e(writer, "writer");
                        writer.g(IssueFragments.this.getIssueMetadataFields().marshaller());
                        writer.g(IssueFragments.this.getIssuePurchaseDataFields().marshaller());
                    }
                };
            }

            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof IssueFragments) {
                        IssueFragments issueFragments = (IssueFragments) obj;
                        if (Intrinsics.a(this.issueMetadataFields, issueFragments.issueMetadataFields) && Intrinsics.a(this.issuePurchaseDataFields, issueFragments.issuePurchaseDataFields)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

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

            public final Issue read(o_2 reader) {
                Intrinsics.e(reader, "reader");
                String str = (String) reader.i(Issue.getFields()[0]);
                Intrinsics.c(str);
                // Preview is nullable, unlike the other fields, so no null check follows.
                Preview preview = (Preview) reader.d(Issue.getFields()[1], PreviewReader.INSTANCE);
                IssueFragments issueFragments = (IssueFragments) IssueFragments.Companion.read(reader);
                return new Issue(str, preview, issueFragments);
            }
        }

        public Issue(String str, Preview preview2, IssueFragments issueFragments2) {
            Intrinsics.e(str, "__typename");
            Intrinsics.e(issueFragments2, "fragments");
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

        public final com.apollographql.apollo.api.r.n_2 marshaller() {
            return new com.apollographql.apollo.api.r.n_2() {
                @Override
                public void a(p writer) {
                    Intrinsics.e(writer, "writer");
                    writer.f(Issue.getFields()[0], Issue.this.getTypename());
                    ResponseField field = Issue.getFields()[1];
                    Preview preview2 = Issue.this.getPreview();
                    writer.c(field, preview2 != null ? preview2.marshaller() : null);
                    // Fragments write straight into this writer rather than into a nested field,
                    // which matches how they were read from the parent reader.
                    Issue.this.getFragments().marshaller().a(writer);
                }
            };
        }

        /**
         * When bit 1 of the mask is set, the typename falls back to "Issue".
         */
        public Issue(String str, Preview preview2, IssueFragments issueFragments2, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "Issue" : str, preview2, issueFragments2);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Issue) {
                    Issue issue = (Issue) obj;
                    if (Intrinsics.a(this.typename, issue.typename) && Intrinsics.a(this.preview, issue.preview) && Intrinsics.a(this.fragments, issue.fragments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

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

    public static final class IssuesConnection {
        public static final IssuesConnectionMapper Companion = new IssuesConnectionMapper(null);
        private static final ResponseField[] FIELDS = {ResponseField.g.h("__typename", "__typename", null, false, null), ResponseField.g.f("edges", "edges", null, false, null), ResponseField.g.h("__typename", "__typename", null, false, null)};
        private final List<Edge> edges;
        private final ConnectionFragments fragments;
        private final String typename;

        public static final class ConnectionFragments {
            public static final ConnectionFragmentsMapper Companion = new ConnectionFragmentsMapper(null);
            /**
             * ConnectionFields is applied only when __typename is one of these connection types;
             * for any other type the fragment result can be null.
             */
            private static final ResponseField[] FIELDS = {ResponseField.g.d("__typename", "__typename", kotlin.w.o_2.b(ResponseField.c.a.b(new String[]{"CatalogAppSubscriptionsConnection", "CatalogCategoriesConnection", "CatalogIssueSearchResultsConnection", "CatalogIssuesConnection", "CatalogPublicationsConnection", "CategoryIssuesConnection", "IssueSearchResultPageHitsConnection", "PublicationIssuesConnection"})))};
            private final ConnectionFields connectionFields;

            public static final class ConnectionFragmentsMapper {
                private ConnectionFragmentsMapper() {
                }

                public ConnectionFragmentsMapper(DefaultConstructorMarker marker) {
                    this();
                }

                public final ConnectionFragments read(o_2 reader) {
                    Intrinsics.e(reader, "reader");
                    // Unlike the other fragment readers, there is no null check here, so
                    // connectionFields may be null.
                    return new ConnectionFragments((ConnectionFields) reader.b(ConnectionFragments.getFields()[0], ConnectionFieldsReader.INSTANCE));
                }
            }

            public ConnectionFragments(ConnectionFields connectionFields2) {
                this.connectionFields = connectionFields2;
            }

            public static final ResponseField[] getFields() {
                return FIELDS;
            }

            public final ConnectionFields getConnectionFields() {
                return this.connectionFields;
            }

            public final com.apollographql.apollo.api.r.n_2 marshaller() {
                return new com.apollographql.apollo.api.r.n_2() {
                    @Override
                    public void a(p writer) {
                        Intrinsics.e(writer, "writer");
                        ConnectionFields connectionFields2 = ConnectionFragments.this.getConnectionFields();
                        // A null fragment is passed on to the writer as null rather than being
                        // skipped.
                        writer.g(connectionFields2 != null ? connectionFields2.marshaller() : null);
                    }
                };
            }

            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof ConnectionFragments) {
                        if (Intrinsics.a(this.connectionFields, ((ConnectionFragments) obj).connectionFields)) {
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

            public final IssuesConnection read(o_2 reader) {
                Intrinsics.e(reader, "reader");
                String str = (String) reader.i(IssuesConnection.getFields()[0]);
                Intrinsics.c(str);
                // Edges are required; a null edge inside the list also fails the check in the loop
                // below.
                Iterable edgeList = reader.j(IssuesConnection.getFields()[1], EdgesReader.INSTANCE);
                Intrinsics.c(edgeList);
                // Presizes the list from the iterable, using 10 when the size is unknown.
                ArrayList<Edge> arrayList = new ArrayList<>(kotlin.w.o_2.q(edgeList, 10));
                for (Edge edge : (Iterable<Edge>) edgeList) {
                    Intrinsics.c(edge);
                    arrayList.add(edge);
                }
                // The connection fragments are read after the edges from the same reader, matching
                // the order the marshaller writes them in.
                return new IssuesConnection(str, arrayList, (ConnectionFragments) ConnectionFragments.Companion.read(reader));
            }
        }

        public IssuesConnection(String str, List<Edge> list, ConnectionFragments connectionFragments) {
            Intrinsics.e(str, "__typename");
            Intrinsics.e(list, "edges");
            Intrinsics.e(connectionFragments, "fragments");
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

        public final com.apollographql.apollo.api.r.n_2 marshaller() {
            return new com.apollographql.apollo.api.r.n_2() {
                @Override
                public void a(p writer) {
                    Intrinsics.e(writer, "writer");
                    writer.f(IssuesConnection.getFields()[0], IssuesConnection.this.getTypename());
                    writer.d(IssuesConnection.getFields()[1], IssuesConnection.this.getEdges(), EdgeListWriter.INSTANCE);
                    IssuesConnection.this.getFragments().marshaller().a(writer);
                }
            };
        }

        /**
         * When bit 1 of the mask is set, the typename falls back to "CatalogIssuesConnection".
         */
        public IssuesConnection(String str, List list, ConnectionFragments connectionFragments, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? "CatalogIssuesConnection" : str, list, connectionFragments);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof IssuesConnection) {
                    IssuesConnection issuesConnection = (IssuesConnection) obj;
                    if (Intrinsics.a(this.typename, issuesConnection.typename) && Intrinsics.a(this.edges, issuesConnection.edges) && Intrinsics.a(this.fragments, issuesConnection.fragments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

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

    public static final class Preview {
        public static final PreviewMapper Companion = new PreviewMapper(null);
        /**
         * Index 1 duplicates __typename but is unused; the preview fragments are read from the
         * reader directly.
         */
        private static final ResponseField[] FIELDS = {ResponseField.g.h("__typename", "__typename", null, false, null), ResponseField.g.h("__typename", "__typename", null, false, null)};
        private final PreviewFragments fragments;
        private final String typename;

        public static final class PreviewFragments {
            public static final PreviewFragmentsMapper Companion = new PreviewFragmentsMapper(null);
            private static final ResponseField[] FIELDS = {ResponseField.g.d("__typename", "__typename", null)};
            private final IssuePreviewMetadataFields issuePreviewMetadataFields;

            public static final class PreviewFragmentsMapper {
                private PreviewFragmentsMapper() {
                }

                public PreviewFragmentsMapper(DefaultConstructorMarker marker) {
                    this();
                }

                public final PreviewFragments read(o_2 reader) {
                    Intrinsics.e(reader, "reader");
                    Object fragmentResult = reader.b(PreviewFragments.getFields()[0], PreviewMetadataFieldsReader.INSTANCE);
                    Intrinsics.c(fragmentResult);
                    return new PreviewFragments((IssuePreviewMetadataFields) fragmentResult);
                }
            }

            public PreviewFragments(IssuePreviewMetadataFields issuePreviewMetadataFields2) {
                Intrinsics.e(issuePreviewMetadataFields2, "issuePreviewMetadataFields");
                this.issuePreviewMetadataFields = issuePreviewMetadataFields2;
            }

            public static final ResponseField[] getFields() {
                return FIELDS;
            }

            public final IssuePreviewMetadataFields getIssuePreviewMetadataFields() {
                return this.issuePreviewMetadataFields;
            }

            public final com.apollographql.apollo.api.r.n_2 marshaller() {
                return new com.apollographql.apollo.api.r.n_2() {
                    @Override
                    public void a(p writer) {
                        Intrinsics.e(writer, "writer");
                        writer.g(PreviewFragments.this.getIssuePreviewMetadataFields().marshaller());
                    }
                };
            }

            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof PreviewFragments) {
                        if (Intrinsics.a(this.issuePreviewMetadataFields, ((PreviewFragments) obj).issuePreviewMetadataFields)) {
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

            public final Preview read(o_2 reader) {
                Intrinsics.e(reader, "reader");
                String str = (String) reader.i(Preview.getFields()[0]);
                Intrinsics.c(str);
                return new Preview(str, (PreviewFragments) PreviewFragments.Companion.read(reader));
            }
        }

        public Preview(String str, PreviewFragments previewFragments) {
            Intrinsics.e(str, "__typename");
            Intrinsics.e(previewFragments, "fragments");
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

        public final com.apollographql.apollo.api.r.n_2 marshaller() {
            return new com.apollographql.apollo.api.r.n_2() {
                @Override
                public void a(p writer) {
                    Intrinsics.e(writer, "writer");
                    writer.f(Preview.getFields()[0], Preview.this.getTypename());
                    Preview.this.getFragments().marshaller().a(writer);
                }
            };
        }

        public Preview(String str, PreviewFragments previewFragments, int i, DefaultConstructorMarker marker) {
            // When bit 1 of the mask is set, the typename falls back to "PreviewIssue".
            this((i & 1) != 0 ? "PreviewIssue" : str, previewFragments);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Preview) {
                    Preview preview = (Preview) obj;
                    if (Intrinsics.a(this.typename, preview.typename) && Intrinsics.a(this.fragments, preview.fragments)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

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
        OPERATION_NAME = new m_2() {
            @Override
            public String name() {
                return "CatalogIssuesQuery";
            }
        };
    }

    /**
     * All arguments must be non-null. Optional variables travel as input wrappers, and only those
     * marked as defined (field b) get sent.
     */
    public CatalogIssuesQuery(AppInfo appInfo2, DeviceInfo deviceInfo2, Authorization authorization2, i_2<IssueFilter> filter2, i_2<List<IssueComparator>> issueComparators2, i_2<Integer> first2, i_2<String> after2) {
        Intrinsics.e(appInfo2, "appInfo");
        Intrinsics.e(deviceInfo2, "deviceInfo");
        Intrinsics.e(authorization2, "authorization");
        Intrinsics.e(filter2, "filter");
        Intrinsics.e(issueComparators2, "issueComparators");
        Intrinsics.e(first2, "first");
        Intrinsics.e(after2, "after");
        this.appInfo = appInfo2;
        this.deviceInfo = deviceInfo2;
        this.authorization = authorization2;
        this.filter = filter2;
        this.issueComparators = issueComparators2;
        this.first = first2;
        this.after = after2;
        this.variables = new com.apollographql.apollo.api.l_2.c() {
            @Override
            public com.apollographql.apollo.api.r.f_2 b() {
                return new com.apollographql.apollo.api.r.f_2() {
                    @Override
                    public void a(com.apollographql.apollo.api.r.g_2 writer) throws IOException {
                        Intrinsics.e(writer, "writer");
                        writer.d("appInfo", CatalogIssuesQuery.this.getAppInfo().marshaller());
                        writer.d("deviceInfo", CatalogIssuesQuery.this.getDeviceInfo().marshaller());
                        writer.d("authorization", CatalogIssuesQuery.this.getAuthorization().marshaller());
                        IssueComparatorsListWriter comparatorsWriter = null;
                        // An input that is defined but holds null is written as an explicit null,
                        // which differs from leaving the variable out.
                        if (CatalogIssuesQuery.this.getFilter().b) {
                            IssueFilter issueFilter = (IssueFilter) CatalogIssuesQuery.this.getFilter().a;
                            writer.d("filter", issueFilter != null ? issueFilter.marshaller() : null);
                        }
                        if (CatalogIssuesQuery.this.getIssueComparators().b) {
                            List<IssueComparator> comparators = (List) CatalogIssuesQuery.this.getIssueComparators().a;
                            if (comparators != null) {
                                comparatorsWriter = new IssueComparatorsListWriter(comparators);
                            }
                            // Writes null when the comparators list is null, but only if the input
                            // is defined.
                            writer.e("issueComparators", comparatorsWriter);
                        }
                        if (CatalogIssuesQuery.this.getFirst().b) {
                            writer.a("first", (Integer) CatalogIssuesQuery.this.getFirst().a);
                        }
                        if (CatalogIssuesQuery.this.getAfter().b) {
                            writer.f("after", (String) CatalogIssuesQuery.this.getAfter().a);
                        }
                    }
                };
            }

            @Override
            public Map<String, Object> c() {
                // LinkedHashMap keeps the variables in declaration order, the same order the
                // marshaller writes them in.
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("appInfo", CatalogIssuesQuery.this.getAppInfo());
                map.put("deviceInfo", CatalogIssuesQuery.this.getDeviceInfo());
                map.put("authorization", CatalogIssuesQuery.this.getAuthorization());
                if (CatalogIssuesQuery.this.getFilter().b) {
                    map.put("filter", CatalogIssuesQuery.this.getFilter().a);
                }
                if (CatalogIssuesQuery.this.getIssueComparators().b) {
                    map.put("issueComparators", CatalogIssuesQuery.this.getIssueComparators().a);
                }
                if (CatalogIssuesQuery.this.getFirst().b) {
                    map.put("first", CatalogIssuesQuery.this.getFirst().a);
                }
                if (CatalogIssuesQuery.this.getAfter().b) {
                    map.put("after", CatalogIssuesQuery.this.getAfter().a);
                }
                return map;
            }
        };
    }

    @Override
    public String b() {
        // Operation identifier that goes with the query document; it has to change whenever the
        // query text changes.
        return "2eee462a2fd73e8d80e3cf2267a71d8a2fd21a1bdfb85d60856645c1f623e525";
    }

    @Override
    public String d() {
        return QUERY_DOCUMENT;
    }

    public Data adapt(Data data) {
        return data;
    }

    public final i_2<String> getAfter() {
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

    public final i_2<IssueFilter> getFilter() {
        return this.filter;
    }

    public final i_2<Integer> getFirst() {
        return this.first;
    }

    public final i_2<List<IssueComparator>> getIssueComparators() {
        return this.issueComparators;
    }

    @Override
    public m_2 name() {
        return OPERATION_NAME;
    }

    @Override
    public ByteString a(boolean z, boolean z2, q scalarTypeAdapters) {
        Intrinsics.e(scalarTypeAdapters, "scalarTypeAdapters");
        return com.apollographql.apollo.api.r.h_2.a(this, z, z2, scalarTypeAdapters);
    }

    @Override
    public Object e(com.apollographql.apollo.api.l_2.b data) {
        // The cast assumes the data came from this query's own response mapper.
        Data typedData = (Data) data;
        adapt(typedData);
        return typedData;
    }

    @Override
    public com.apollographql.apollo.api.r.m_2<Data> c() {
        return new CatalogIssuesResponseMapper();
    }

    @Override
    public com.apollographql.apollo.api.l_2.c f() {
        return this.variables;
    }

    /**
     * Bits 8, 16, 32 and 64 select the absent-input default for filter, issueComparators, first
     * and after.
     */
    public CatalogIssuesQuery(AppInfo appInfo2, DeviceInfo deviceInfo2, Authorization authorization2, i_2 filter2, i_2 issueComparators2, i_2 first2, i_2 after2, int i, DefaultConstructorMarker marker) {
        this(appInfo2, deviceInfo2, authorization2, (i & 8) != 0 ? i_2.c.a() : filter2, (i & 16) != 0 ? i_2.c.a() : issueComparators2, (i & 32) != 0 ? i_2.c.a() : first2, (i & 64) != 0 ? i_2.c.a() : after2);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CatalogIssuesQuery) {
                CatalogIssuesQuery catalogIssuesQuery = (CatalogIssuesQuery) obj;
                if (!Intrinsics.a(this.appInfo, catalogIssuesQuery.appInfo) || !Intrinsics.a(this.deviceInfo, catalogIssuesQuery.deviceInfo) || !Intrinsics.a(this.authorization, catalogIssuesQuery.authorization) || !Intrinsics.a(this.filter, catalogIssuesQuery.filter) || !Intrinsics.a(this.issueComparators, catalogIssuesQuery.issueComparators) || !Intrinsics.a(this.first, catalogIssuesQuery.first) || !Intrinsics.a(this.after, catalogIssuesQuery.after)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        AppInfo appInfo2 = this.appInfo;
        int i = 0;
        int hashCode = (appInfo2 != null ? appInfo2.hashCode() : 0) * 31;
        DeviceInfo deviceInfo2 = this.deviceInfo;
        int hashCode2 = (hashCode + (deviceInfo2 != null ? deviceInfo2.hashCode() : 0)) * 31;
        Authorization authorization2 = this.authorization;
        int hashCode3 = (hashCode2 + (authorization2 != null ? authorization2.hashCode() : 0)) * 31;
        i_2<IssueFilter> filter2 = this.filter;
        int hashCode4 = (hashCode3 + (filter2 != null ? filter2.hashCode() : 0)) * 31;
        i_2<List<IssueComparator>> issueComparators2 = this.issueComparators;
        int hashCode5 = (hashCode4 + (issueComparators2 != null ? issueComparators2.hashCode() : 0)) * 31;
        i_2<Integer> first2 = this.first;
        int hashCode6 = (hashCode5 + (first2 != null ? first2.hashCode() : 0)) * 31;
        i_2<String> after2 = this.after;
        if (after2 != null) {
            i = after2.hashCode();
        }
        return hashCode6 + i;
    }

    public String toString() {
        return "CatalogIssuesQuery(appInfo=" + this.appInfo + ", deviceInfo=" + this.deviceInfo + ", authorization=" + this.authorization + ", filter=" + this.filter + ", issueComparators=" + this.issueComparators + ", first=" + this.first + ", after=" + this.after + ")";
    }
}
