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
import com.raltalor.purple.android.catalog.type.PublicationComparator;
import com.raltalor.purple.android.catalog.type.PublicationFilter;
import com.raltalor.purple.android.catalogpublications.fragments.ConnectionFields;
import com.raltalor.purple.android.catalogpublications.fragments.IssueMetadataFields;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePreviewMetadataFields;
import com.raltalor.purple.android.catalogpublications.fragments.IssuePurchaseDataFields;
import com.raltalor.purple.android.catalogpublications.fragments.PublicationMetadataFields;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.w.i0;

import okio.ByteString;

/**
 * Apollo operation for one page of catalog publications, optionally with a page of issues per
 * publication. It holds the request inputs and the nested response model types.
 */
public final class CatalogPublicationsQuery implements n_2 {

  /**
   * Built once in the constructor. Its map and its writer read the inputs through the getters, so
   * both always agree on which inputs are sent.
   */
  private final transient com.apollographql.apollo.api.l_2.c variables;

  static {
    new Companion(null);
  }

  /**
   * The aliases here (publicationEdges, publication, issueEdges, issue) must match the response
   * names in the FIELDS arrays below, or the mappers will not find their data.
   */
  private static final String QUERY_DOCUMENT = com.apollographql.apollo.api.r.k_2.a(
    "query CatalogPublicationsQuery($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $authorization: Authorization!, $filter: PublicationFilter, $sort: [PublicationComparator!], $first: Int, $after: String, $includeIssues: Boolean!, $issueFilter: IssueFilter, $issueComparators: [IssueComparator!], $issueFirst: Int, $issueAfter: String) {\n"
      + "  catalog(appInfo: $appInfo, deviceInfo: $deviceInfo, authorization: $authorization) {\n"
      + "    __typename\n"
      + "    publicationsConnection(filter: $filter, sort: $sort, first: $first, after: $after) {\n"
      + "      __typename\n"
      + "      ...ConnectionFields\n"
      + "      publicationEdges: edges {\n"
      + "        __typename\n"
      + "        cursor\n"
      + "        publication: node {\n"
      + "          __typename\n"
      + "          ...PublicationMetadataFields\n"
      + "          issuesConnection(filter: $issueFilter, sort: $issueComparators, first: $issueFirst, after: $issueAfter) @include(if: $includeIssues) {\n"
      + "            __typename\n"
      + "            ...ConnectionFields\n"
      + "            issueEdges: edges {\n"
      + "              __typename\n"
      + "              cursor\n"
      + "              issue: node {\n"
      + "                __typename\n"
      + "                ...IssueMetadataFields\n"
      + "                ...IssuePurchaseDataFields\n"
      + "                preview {\n"
      + "                  __typename\n"
      + "                  ...IssuePreviewMetadataFields\n"
      + "                }\n"
      + "              }\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment ConnectionFields on Connection {\n"
      + "  __typename\n"
      + "  pageInfo {\n"
      + "    __typename\n"
      + "    hasNextPage\n"
      + "  }\n"
      + "  totalCount\n"
      + "}\n"
      + "fragment PublicationMetadataFields on Publication {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  description\n"
      + "  index\n"
      + "  currentIssueId\n"
      + "  printSubscriptionEnabled\n"
      + "  freeConsumable\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    kind\n"
      + "    url\n"
      + "  }\n"
      + "  properties {\n"
      + "    __typename\n"
      + "    key\n"
      + "    value\n"
      + "  }\n"
      + "}\n"
      + "fragment IssueMetadataFields on Issue {\n"
      + "  __typename\n"
      + "  id\n"
      + "  version\n"
      + "  name\n"
      + "  description\n"
      + "  index\n"
      + "  alias\n"
      + "  externalIssueId\n"
      + "  publicationDate\n"
      + "  comingSoon\n"
      + "  contentLength\n"
      + "  numberOfPages\n"
      + "  forceContentPageShareEnabled\n"
      + "  contentShareIconDisabled\n"
      + "  deleteOnLogout\n"
      + "  publicationId\n"
      + "  purchasable\n"
      + "  productId\n"
      + "  hasContent\n"
      + "  properties {\n"
      + "    __typename\n"
      + "    key\n"
      + "    value\n"
      + "  }\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    kind\n"
      + "    url\n"
      + "  }\n"
      + "  categories\n"
      + "  tags\n"
      + "}\n"
      + "fragment IssuePurchaseDataFields on Issue {\n"
      + "  __typename\n"
      + "  purchaseData {\n"
      + "    __typename\n"
      + "    purchased\n"
      + "    purchasedBy\n"
      + "  }\n"
      + "}\n"
      + "fragment IssuePreviewMetadataFields on PreviewIssue {\n"
      + "  __typename\n"
      + "  id\n"
      + "  version\n"
      + "  contentLength\n"
      + "  numberOfPages\n"
      + "}");

  /**
   * Shared by every instance, because the operation name does not depend on the inputs.
   */
  private static final m_2 OPERATION_NAME =
    new m_2() {
      @Override
      public String name() {
        return "CatalogPublicationsQuery";
      }
    };

  public final AppInfo getAppInfo() {
    return appInfo;
  }

  public final DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  public final Authorization getAuthorization() {
    return authorization;
  }

  public final i_2<PublicationFilter> getFilter() {
    return filter;
  }

  public final i_2<List<PublicationComparator>> getSort() {
    return sort;
  }

  public final i_2<Integer> getFirst() {
    return first;
  }

  public final i_2<String> getAfter() {
    return after;
  }

  public final boolean getIncludeIssues() {
    return includeIssues;
  }

  public final i_2<IssueFilter> getIssueFilter() {
    return issueFilter;
  }

  public final i_2<List<IssueComparator>> getIssueComparators() {
    return issueComparators;
  }

  public final i_2<Integer> getIssueFirst() {
    return issueFirst;
  }

  public final i_2<String> getIssueAfter() {
    return issueAfter;
  }

  private final AppInfo appInfo;
  private final DeviceInfo deviceInfo;
  private final Authorization authorization;
  private final i_2<PublicationFilter> filter;
  private final i_2<List<PublicationComparator>> sort;
  private final i_2<Integer> first;
  private final i_2<String> after;
  private final boolean includeIssues;
  private final i_2<IssueFilter> issueFilter;
  private final i_2<List<IssueComparator>> issueComparators;
  private final i_2<Integer> issueFirst;
  private final i_2<String> issueAfter;

  @Override
  public String b() {
    return "63aef0ec751f626c8aa3e0ba357e2b21906beacd27638d7fc1c2a37c35e26716";
  }

  @Override
  public String d() {
    return QUERY_DOCUMENT;
  }

  @Override
  public m_2 name() {
    return OPERATION_NAME;
  }

  public CatalogPublicationsQuery(
    final AppInfo appInfo,
    final DeviceInfo deviceInfo,
    final Authorization authorization,
    final i_2<PublicationFilter> filter,
    final i_2<List<PublicationComparator>> sort,
    final i_2<Integer> first,
    final i_2<String> after,
    final boolean includeIssues,
    final i_2<IssueFilter> issueFilter,
    final i_2<List<IssueComparator>> issueComparators,
    final i_2<Integer> issueFirst,
    final i_2<String> issueAfter
  ) {
    this.appInfo = appInfo;
    this.deviceInfo = deviceInfo;
    this.authorization = authorization;
    this.filter = filter;
    this.sort = sort;
    this.first = first;
    this.after = after;
    this.includeIssues = includeIssues;
    this.issueFilter = issueFilter;
    this.issueComparators = issueComparators;
    this.issueFirst = issueFirst;
    this.issueAfter = issueAfter;
    // Required inputs (appInfo, deviceInfo, authorization, includeIssues) are always put in the
    // map. Each optional input goes in only when its b flag is set, so an unset input is left out
    // rather than sent as null.
    this.variables = new com.apollographql.apollo.api.l_2.c() {
      @Override
      public Map<String, Object> c() {
        // LinkedHashMap keeps the keys in insertion order, which matches the declaration order in
        // the query text.
        final Map<String, Object> valueMap = new LinkedHashMap<>();
        valueMap.put("appInfo", getAppInfo());
        valueMap.put("deviceInfo", getDeviceInfo());
        valueMap.put("authorization", getAuthorization());
        if (getFilter().b) {
          valueMap.put("filter", getFilter().a);
        }
        if (getSort().b) {
          valueMap.put("sort", getSort().a);
        }
        if (getFirst().b) {
          valueMap.put("first", getFirst().a);
        }
        if (getAfter().b) {
          valueMap.put("after", getAfter().a);
        }
        valueMap.put("includeIssues", getIncludeIssues());
        if (getIssueFilter().b) {
          valueMap.put("issueFilter", getIssueFilter().a);
        }
        if (getIssueComparators().b) {
          valueMap.put("issueComparators", getIssueComparators().a);
        }
        if (getIssueFirst().b) {
          valueMap.put("issueFirst", getIssueFirst().a);
        }
        if (getIssueAfter().b) {
          valueMap.put("issueAfter", getIssueAfter().a);
        }

        return valueMap;
      }

      @Override
      public com.apollographql.apollo.api.r.f_2 b() {
        // The writer sends the same inputs under the same b-flag rules as the map above, so the
        // serialized variables match the map.
        return new com.apollographql.apollo.api.r.f_2() {
          @Override
          public void a(final com.apollographql.apollo.api.r.g_2 writer) throws IOException {
            writer.d("appInfo", getAppInfo().marshaller());
            writer.d("deviceInfo", getDeviceInfo().marshaller());
            writer.d("authorization", getAuthorization().marshaller());
            if (getFilter().b) {
              // An optional input whose flag is set but whose value is null is still written, as
              // an explicit null.
              writer.d("filter", getFilter().a != null ? getFilter().a.marshaller() : null);
            }
            if (getSort().b) {
              // The list writer is only built for a non-null list, because ComparatorListWriter
              // iterates its list without a null check.
              writer.e("sort", getSort().a != null ? new ComparatorListWriter(getSort().a) : null);
            }
            if (getFirst().b) {
              writer.a("first", getFirst().a);
            }
            if (getAfter().b) {
              writer.f("after", getAfter().a);
            }
            writer.g("includeIssues", getIncludeIssues());
            if (getIssueFilter().b) {
              writer.d("issueFilter", getIssueFilter().a != null ? getIssueFilter().a.marshaller() : null);
            }
            if (getIssueComparators().b) {
              // Same rule as sort: a null list is written as null and never reaches
              // IssueComparatorListWriter.
              writer.e("issueComparators", getIssueComparators().a != null ? new IssueComparatorListWriter(getIssueComparators().a) : null);
            }
            if (getIssueFirst().b) {
              writer.a("issueFirst", getIssueFirst().a);
            }
            if (getIssueAfter().b) {
              writer.f("issueAfter", getIssueAfter().a);
            }
          }
        };
      }
    };
  }

  // Bits of defaultsMask mark the optional inputs that fall back to an absent input.
  public CatalogPublicationsQuery(
    final AppInfo appInfo,
    final DeviceInfo deviceInfo,
    final Authorization authorization,
    final i_2 filter,
    final i_2 sort,
    final i_2 first,
    final i_2 after,
    final boolean includeIssues,
    final i_2 issueFilter,
    final i_2 issueComparators,
    final i_2 issueFirst,
    final i_2 issueAfter,
    final int defaultsMask,
    final kotlin.z.d.g_2 marker
  ) {
    this(appInfo, deviceInfo, authorization,
      (defaultsMask & 8) != 0 ? i_2.c.a() : filter,
      (defaultsMask & 0x10) != 0 ? i_2.c.a() : sort,
      (defaultsMask & 0x20) != 0 ? i_2.c.a() : first,
      (defaultsMask & 0x40) != 0 ? i_2.c.a() : after,
      includeIssues,
      (defaultsMask & 0x100) != 0 ? i_2.c.a() : issueFilter,
      (defaultsMask & 0x200) != 0 ? i_2.c.a() : issueComparators,
      (defaultsMask & 0x400) != 0 ? i_2.c.a() : issueFirst,
      (defaultsMask & 0x800) != 0 ? i_2.c.a() : issueAfter);
  }

  @Override
  public com.apollographql.apollo.api.l_2.c f() {
    return variables;
  }

  @Override
  public Object e(final com.apollographql.apollo.api.l_2.b data) {
    // adaptData returns its argument unchanged, so this method always hands back the same Data
    // object it was given.
    Data catalogData = (Data) data;
    adaptData(catalogData);
    return catalogData;
  }

  public Data adaptData(final Data catalogData) {
    return catalogData;
  }

  @Override
  public com.apollographql.apollo.api.r.m_2<Data> c() {
    return new DataFieldMapper();
  }

  @Override
  public ByteString a(final boolean autoPersistQueries, final boolean withQueryDocument,
    final q scalarTypeAdapters) {
    return com.apollographql.apollo.api.r.h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CatalogPublicationsQuery)) {
      return false;
    }
    CatalogPublicationsQuery o = (CatalogPublicationsQuery) other;
    if (
            kotlin.z.d.l_2.a(appInfo, o.appInfo) &&
            kotlin.z.d.l_2.a(deviceInfo, o.deviceInfo) &&
            kotlin.z.d.l_2.a(authorization, o.authorization) &&
            kotlin.z.d.l_2.a(filter, o.filter) &&
            kotlin.z.d.l_2.a(sort, o.sort) &&
            kotlin.z.d.l_2.a(first, o.first) &&
            kotlin.z.d.l_2.a(after, o.after) &&
            includeIssues == o.includeIssues &&
            kotlin.z.d.l_2.a(issueFilter, o.issueFilter) &&
            kotlin.z.d.l_2.a(issueComparators, o.issueComparators) &&
            kotlin.z.d.l_2.a(issueFirst, o.issueFirst) &&
            kotlin.z.d.l_2.a(issueAfter, o.issueAfter)
        ) return true;
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the usual 31 multiplier, one step per field, and counts a null field as 0.
    int result = appInfo != null ? appInfo.hashCode() : 0;
    result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
    result = 31 * result + (authorization != null ? authorization.hashCode() : 0);
    result = 31 * result + (filter != null ? filter.hashCode() : 0);
    result = 31 * result + (sort != null ? sort.hashCode() : 0);
    result = 31 * result + (first != null ? first.hashCode() : 0);
    result = 31 * result + (after != null ? after.hashCode() : 0);
    result = 31 * result + (includeIssues ? 1 : 0);
    result = 31 * result + (issueFilter != null ? issueFilter.hashCode() : 0);
    result = 31 * result + (issueComparators != null ? issueComparators.hashCode() : 0);
    result = 31 * result + (issueFirst != null ? issueFirst.hashCode() : 0);
    result = 31 * result + (issueAfter != null ? issueAfter.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CatalogPublicationsQuery(appInfo=" + appInfo + ", deviceInfo=" + deviceInfo + ", authorization=" + authorization
      + ", filter=" + filter + ", sort=" + sort + ", first=" + first + ", after=" + after + ", includeIssues=" + includeIssues
      + ", issueFilter=" + issueFilter + ", issueComparators=" + issueComparators + ", issueFirst=" + issueFirst
      + ", issueAfter=" + issueAfter + ")";
  }

  /**
   * Root of the response. The catalog field is declared non-null, so read fails rather than
   * producing a Data without a catalog.
   */
  public static final class Data implements com.apollographql.apollo.api.l_2.b {
    private final Catalog catalog;

    public final Catalog getCatalog() {
      return catalog;
    }

    public static final Mapper Companion = new Mapper(null);

    /**
     * The catalog arguments are references to variables by name. Each variableName must equal a
     * key that the variables map above puts in.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.g.g("catalog", "catalog", i0.h(
        kotlin.r.a(
          "appInfo",

              i0.h(
                  kotlin.r.a("kind", "Variable"),
                  kotlin.r.a("variableName", "appInfo")
              )
          ),
        kotlin.r.a(
          "deviceInfo",

              i0.h(
                  kotlin.r.a("kind", "Variable"),
                  kotlin.r.a("variableName", "deviceInfo")
              )
          ),
        kotlin.r.a(
          "authorization",

              i0.h(
                  kotlin.r.a("kind", "Variable"),
                  kotlin.r.a("variableName", "authorization")
              )
          )
      ), false, null)

    };

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      public final Data read(o_2 reader) {
        // Read with CatalogReader and checked for null before it is wrapped in Data.
        Catalog catalog = reader.d(Data.FIELDS[0], CatalogReader.INSTANCE);
        kotlin.z.d.l_2.c(catalog);
        return new Data(catalog);
      }
    }

    public Data(Catalog catalog) {

      this.catalog = catalog;
    }

    @Override
    public com.apollographql.apollo.api.r.n_2 a() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.c(FIELDS[0], catalog.marshaller());

        }

      };
    }

    @Override
    public String toString() {
      return "Data(catalog=" + this.catalog + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof Data)) {
        return false;
      }
      Data o = (Data) other;
      if (
              kotlin.z.d.l_2.a(catalog, o.catalog)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      return catalog != null ? catalog.hashCode() : 0;
    }
  }

  /**
   * Response node for catalog. Both its fields are declared non-null and are checked in read.
   */
  public static final class Catalog {
    public static final Mapper Companion = new Mapper(null);

    private final String typename;


    public final String getTypename() {
      return typename;
    }

    public final PublicationsConnection getPublicationsConnection() {
      return publicationsConnection;
    }

    /**
     * filter, sort, first and after point at the top-level publication variables, not at the
     * issue* variables used deeper in the tree.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.g.h("__typename", "__typename", null, false, null),
      ResponseField.g.g("publicationsConnection", "publicationsConnection", i0.h(
        kotlin.r.a(
          "filter",

            i0.h(
                kotlin.r.a("kind", "Variable"),
                kotlin.r.a("variableName", "filter")
            )
        ),
        kotlin.r.a(
          "sort",

            i0.h(
                kotlin.r.a("kind", "Variable"),
                kotlin.r.a("variableName", "sort")
            )
        ),
        kotlin.r.a(
          "first",

            i0.h(
                kotlin.r.a("kind", "Variable"),
                kotlin.r.a("variableName", "first")
            )
        ),
        kotlin.r.a(
          "after",

            i0.h(
                kotlin.r.a("kind", "Variable"),
                kotlin.r.a("variableName", "after")
            )
        )
    ), false, null)

    };

    private final PublicationsConnection publicationsConnection;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      public final Catalog read(o_2 reader) {
        String typename = reader.i(Catalog.FIELDS[0]);
        kotlin.z.d.l_2.c(typename);
        PublicationsConnection publicationsConnection = reader.d(Catalog.FIELDS[1], PublicationsConnectionReader.INSTANCE);
        kotlin.z.d.l_2.c(publicationsConnection);
        return new Catalog(typename, publicationsConnection);
      }
    }

    public Catalog(
        String typename,
        PublicationsConnection publicationsConnection
    ) {
      this.typename = typename;
      this.publicationsConnection = publicationsConnection;
    }

    /**
     * Bit 1 of defaultsMask replaces the typename with "Catalog". The other arguments pass through
     * unchanged.
     */
    public Catalog(String typename, PublicationsConnection publicationsConnection, int defaultsMask,
        kotlin.z.d.g_2 marker) {
      this((defaultsMask & 1) != 0 ? "Catalog" : typename, publicationsConnection);
    }


    public com.apollographql.apollo.api.r.n_2 marshaller() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.f(FIELDS[0], typename);
          writer.c(FIELDS[1], publicationsConnection.marshaller());

        }

      };
    }

    @Override
    public String toString() {
      return "Catalog(__typename=" + this.typename + ", publicationsConnection=" + this.publicationsConnection + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof Catalog)) {
        return false;
      }
      Catalog o = (Catalog) other;
      if (
              kotlin.z.d.l_2.a(typename, o.typename) &&
              kotlin.z.d.l_2.a(publicationsConnection, o.publicationsConnection)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (publicationsConnection != null ? publicationsConnection.hashCode() : 0);
      return result;
    }
  }

  /**
   * One page of publications. The edges come under the alias publicationEdges, and the shared
   * connection fields are held in Fragments.
   */
  public static final class PublicationsConnection {
    public static final Mapper Companion = new Mapper(null);

    private final String typename;


    public final String getTypename() {
      return typename;
    }

    public final List<PublicationEdge> getPublicationEdges() {
      return publicationEdges;
    }

    public final Fragments getFragments() {
      return fragments;
    }

    private static final ResponseField[] FIELDS = {
      ResponseField.g.h("__typename", "__typename", null, false, null),
      ResponseField.g.f("publicationEdges", "edges", null, false, null),
      ResponseField.g.h("__typename", "__typename", null, false, null)

    };

    private final List<PublicationEdge> publicationEdges;
    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      /**
       * The reads run in order: typename, then edges, then fragments, all from the same reader.
       * Fragments reads from that reader's current object again.
       */
      public final PublicationsConnection read(o_2 reader) {
        String typename = reader.i(PublicationsConnection.FIELDS[0]);
        kotlin.z.d.l_2.c(typename);
        // The edge list is non-null, and so is each element inside it. The loop checks each item
        // while it copies the list into an ArrayList.
        Iterable tmpPublicationEdges0 = reader.j(PublicationsConnection.FIELDS[1], PublicationEdgeListReader.INSTANCE);
        kotlin.z.d.l_2.c(tmpPublicationEdges0);
        // kotlin.w.o_2.q supplies the initial capacity. The 10 is passed alongside the iterable.
        ArrayList<PublicationEdge> publicationEdges = new ArrayList<>(kotlin.w.o_2.q(tmpPublicationEdges0, 10));
        for (PublicationEdge item0 : (Iterable<PublicationEdge>) tmpPublicationEdges0) {
          kotlin.z.d.l_2.c(item0);
          publicationEdges.add(item0);
        }

        Fragments fragments = Fragments.Companion.read(reader);
        return new PublicationsConnection(typename, publicationEdges, fragments);
      }
    }

    public PublicationsConnection(
        String typename,
        List<PublicationEdge> publicationEdges,
        Fragments fragments
    ) {
      this.typename = typename;
      this.publicationEdges = publicationEdges;
      this.fragments = fragments;

    }

    public PublicationsConnection(String typename, List publicationEdges, Fragments fragments, int defaultsMask,
        kotlin.z.d.g_2 marker) {
      // Bit 1 of defaultsMask fills the typename with "CatalogPublicationsConnection".
      this((defaultsMask & 1) != 0 ? "CatalogPublicationsConnection" : typename, publicationEdges, fragments);
    }


    public com.apollographql.apollo.api.r.n_2 marshaller() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.f(FIELDS[0], typename);
          writer.d(FIELDS[1], publicationEdges, PublicationEdgeListWriter.INSTANCE);
          // The fragment writer runs on the same writer, so its fields are merged into this object
          // rather than nested under a new key.
          fragments.marshaller().a(writer);

        }

      };
    }

    @Override
    public String toString() {
      return "PublicationsConnection(__typename=" + this.typename + ", publicationEdges=" + this.publicationEdges + ", fragments=" + this.fragments + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof PublicationsConnection)) {
        return false;
      }
      PublicationsConnection o = (PublicationsConnection) other;
      if (
              kotlin.z.d.l_2.a(typename, o.typename) &&
              kotlin.z.d.l_2.a(publicationEdges, o.publicationEdges) &&
              kotlin.z.d.l_2.a(fragments, o.fragments)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (publicationEdges != null ? publicationEdges.hashCode() : 0);
      result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
      return result;
    }

    /**
     * ConnectionFields is only read when __typename is one of the listed connection types.
     * Otherwise it stays null, which is why read does not check it and marshaller handles null.
     */
    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final ConnectionFields connectionFields;


      public final ConnectionFields getConnectionFields() {
        return connectionFields;
      }

      /**
       * This list names every connection type that carries ConnectionFields. A new connection type
       * missing from it would give a null connectionFields.
       */
      private static final ResponseField[] FIELDS = {
        ResponseField.g.d("__typename", "__typename", kotlin.w.o_2.b(
          ResponseField.c.a.b(
              new String[]{"CatalogAppSubscriptionsConnection", "CatalogCategoriesConnection", "CatalogIssueSearchResultsConnection", "CatalogIssuesConnection", "CatalogPublicationsConnection", "CategoryIssuesConnection", "IssueSearchResultPageHitsConnection", "PublicationIssuesConnection"}
          )))

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.z.d.g_2 marker) {
          this();
        }

        public final Fragments read(o_2 reader) {
          ConnectionFields connectionFields = reader.b(Fragments.FIELDS[0], PublicationsConnectionFieldsReader.INSTANCE);
          return new Fragments(connectionFields);
        }
      }

      public Fragments(ConnectionFields connectionFields) {

        this.connectionFields = connectionFields;
      }

      public com.apollographql.apollo.api.r.n_2 marshaller() {
        return new com.apollographql.apollo.api.r.n_2() {
          @Override
          public void a(p writer) {
            ConnectionFields connectionFieldsVar = connectionFields;
            writer.g(connectionFieldsVar != null ? connectionFieldsVar.marshaller() : null);

          }

        };
      }

      @Override
      public String toString() {
        return "Fragments(connectionFields=" + this.connectionFields + ")";
      }

      @Override
      public boolean equals(Object other) {
        if (!(other instanceof Fragments)) {
          return false;
        }
        Fragments o = (Fragments) other;
        if (
                kotlin.z.d.l_2.a(connectionFields, o.connectionFields)
            ) return true;
        return false;
      }

      @Override
      public int hashCode() {
        return connectionFields != null ? connectionFields.hashCode() : 0;
      }
    }
  }

  /**
   * One publication edge. typename, cursor and node are all declared non-null and are checked in
   * read.
   */
  public static final class PublicationEdge {
    public static final Mapper Companion = new Mapper(null);

    private final String typename;


    public final String getTypename() {
      return typename;
    }

    public final String getCursor() {
      return cursor;
    }

    public final Publication getPublication() {
      return publication;
    }

    private static final ResponseField[] FIELDS = {
      ResponseField.g.h("__typename", "__typename", null, false, null),
      ResponseField.g.h("cursor", "cursor", null, false, null),
      ResponseField.g.g("publication", "node", null, false, null)

    };

    private final String cursor;
    private final Publication publication;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      public final PublicationEdge read(o_2 reader) {
        String typename = reader.i(PublicationEdge.FIELDS[0]);
        kotlin.z.d.l_2.c(typename);
        String cursor = reader.i(PublicationEdge.FIELDS[1]);
        kotlin.z.d.l_2.c(cursor);
        Publication publication = reader.d(PublicationEdge.FIELDS[2], PublicationReader.INSTANCE);
        kotlin.z.d.l_2.c(publication);
        return new PublicationEdge(
          typename,
          cursor,
          publication);
      }
    }

    public PublicationEdge(
        String typename,
        String cursor,
        Publication publication
    ) {
      this.typename = typename;
      this.cursor = cursor;
      this.publication = publication;
    }

    public PublicationEdge(String typename, String cursor, Publication publication, int defaultsMask,
        kotlin.z.d.g_2 marker) {
      // Bit 1 of defaultsMask fills the typename with "CatalogPublicationsEdge".
      this((defaultsMask & 1) != 0 ? "CatalogPublicationsEdge" : typename, cursor, publication);
    }


    public com.apollographql.apollo.api.r.n_2 marshaller() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.f(FIELDS[0], typename);
          writer.f(FIELDS[1], cursor);
          writer.c(FIELDS[2], publication.marshaller());

        }

      };
    }

    @Override
    public String toString() {
      return "PublicationEdge(__typename=" + this.typename + ", cursor=" + this.cursor + ", publication=" + this.publication + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof PublicationEdge)) {
        return false;
      }
      PublicationEdge o = (PublicationEdge) other;
      if (
              kotlin.z.d.l_2.a(typename, o.typename) &&
              kotlin.z.d.l_2.a(cursor, o.cursor) &&
              kotlin.z.d.l_2.a(publication, o.publication)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (cursor != null ? cursor.hashCode() : 0);
      result = 31 * result + (publication != null ? publication.hashCode() : 0);
      return result;
    }
  }

  /**
   * A publication node. issuesConnection is present only when includeIssues is true, so it can be
   * null and is not checked in read.
   */
  public static final class Publication {
    public static final Mapper Companion = new Mapper(null);

    private final String typename;


    public final String getTypename() {
      return typename;
    }

    public final PublicationIssuesConnection getIssuesConnection() {
      return issuesConnection;
    }

    public final Fragments getFragments() {
      return fragments;
    }

    private static final ResponseField[] FIELDS = {
      ResponseField.g.h("__typename", "__typename", null, false, null),
      ResponseField.g.g("issuesConnection", "issuesConnection", i0.h(
        kotlin.r.a(
          "filter",

            i0.h(
                kotlin.r.a("kind", "Variable"),
                kotlin.r.a("variableName", "issueFilter")
            )
        ),
        kotlin.r.a(
          "sort",

            i0.h(
                kotlin.r.a("kind", "Variable"),
                kotlin.r.a("variableName", "issueComparators")
            )
        ),
        kotlin.r.a(
          "first",

            i0.h(
                kotlin.r.a("kind", "Variable"),
                kotlin.r.a("variableName", "issueFirst")
            )
        ),
        kotlin.r.a(
          "after",

            i0.h(
                kotlin.r.a("kind", "Variable"),
                kotlin.r.a("variableName", "issueAfter")
            )
        )
    ), true, kotlin.w.o_2.b(
          ResponseField.c.a.a("includeIssues", false)
      )), ResponseField.g.h("__typename", "__typename", null, false, null)

    };

    private final PublicationIssuesConnection issuesConnection;
    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      public final Publication read(o_2 reader) {
        String typename = reader.i(Publication.FIELDS[0]);
        kotlin.z.d.l_2.c(typename);
        // No null check here, because the field is absent whenever the server skips it under
        // includeIssues.
        PublicationIssuesConnection issuesConnection = reader.d(Publication.FIELDS[1], PublicationIssuesConnectionReader.INSTANCE);
        Fragments fragments = Fragments.Companion.read(reader);
        return new Publication(typename, issuesConnection, fragments);
      }
    }

    public Publication(
        String typename,
        PublicationIssuesConnection issuesConnection,
        Fragments fragments
    ) {
      this.typename = typename;
      this.issuesConnection = issuesConnection;
      this.fragments = fragments;

    }

    public Publication(String typename, PublicationIssuesConnection issuesConnection, Fragments fragments,
        int defaultsMask, kotlin.z.d.g_2 marker) {
      // Bit 1 of defaultsMask fills the typename with "Publication".
      this((defaultsMask & 1) != 0 ? "Publication" : typename, issuesConnection, fragments);
    }


    public com.apollographql.apollo.api.r.n_2 marshaller() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.f(FIELDS[0], typename);
          // A null issuesConnection is written as null, so marshalling a publication fetched
          // without issues still works.
          writer.c(FIELDS[1], issuesConnection != null ? issuesConnection.marshaller() : null);
          fragments.marshaller().a(writer);

        }

      };
    }

    @Override
    public String toString() {
      return "Publication(__typename=" + this.typename + ", issuesConnection=" + this.issuesConnection + ", fragments=" + this.fragments + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof Publication)) {
        return false;
      }
      Publication o = (Publication) other;
      if (
              kotlin.z.d.l_2.a(typename, o.typename) &&
              kotlin.z.d.l_2.a(issuesConnection, o.issuesConnection) &&
              kotlin.z.d.l_2.a(fragments, o.fragments)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (issuesConnection != null ? issuesConnection.hashCode() : 0);
      result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
      return result;
    }

    /**
     * The publication metadata fragment has no type condition, so it is always read and is checked
     * for null.
     */
    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final PublicationMetadataFields publicationMetadataFields;


      public final PublicationMetadataFields getPublicationMetadataFields() {
        return publicationMetadataFields;
      }

      private static final ResponseField[] FIELDS = {
        ResponseField.g.d("__typename", "__typename", null)

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.z.d.g_2 marker) {
          this();
        }

        public final Fragments read(o_2 reader) {
          PublicationMetadataFields publicationMetadataFields = reader.b(Fragments.FIELDS[0], PublicationMetadataReader.INSTANCE);
          kotlin.z.d.l_2.c(publicationMetadataFields);
          return new Fragments(publicationMetadataFields);
        }
      }

      public Fragments(PublicationMetadataFields publicationMetadataFields) {

        this.publicationMetadataFields = publicationMetadataFields;
      }

      public com.apollographql.apollo.api.r.n_2 marshaller() {
        return new com.apollographql.apollo.api.r.n_2() {
          @Override
          public void a(p writer) {
            writer.g(publicationMetadataFields.marshaller());

          }

        };
      }

      @Override
      public String toString() {
        return "Fragments(publicationMetadataFields=" + this.publicationMetadataFields + ")";
      }

      @Override
      public boolean equals(Object other) {
        if (!(other instanceof Fragments)) {
          return false;
        }
        Fragments o = (Fragments) other;
        if (
                kotlin.z.d.l_2.a(publicationMetadataFields, o.publicationMetadataFields)
            ) return true;
        return false;
      }

      @Override
      public int hashCode() {
        return publicationMetadataFields != null ? publicationMetadataFields.hashCode() : 0;
      }
    }
  }

  /**
   * One page of issues under a publication. Its layout is the same as PublicationsConnection, but
   * it holds IssueEdge items.
   */
  public static final class PublicationIssuesConnection {
    public static final Mapper Companion = new Mapper(null);

    private final String typename;


    public final String getTypename() {
      return typename;
    }

    public final List<IssueEdge> getIssueEdges() {
      return issueEdges;
    }

    public final Fragments getFragments() {
      return fragments;
    }

    private static final ResponseField[] FIELDS = {
      ResponseField.g.h("__typename", "__typename", null, false, null),
      ResponseField.g.f("issueEdges", "edges", null, false, null),
      ResponseField.g.h("__typename", "__typename", null, false, null)

    };

    private final List<IssueEdge> issueEdges;
    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      public final PublicationIssuesConnection read(o_2 reader) {
        String typename = reader.i(PublicationIssuesConnection.FIELDS[0]);
        kotlin.z.d.l_2.c(typename);
        // The edge list and each of its elements are declared non-null. Every item is checked
        // while it is copied.
        Iterable tmpIssueEdges0 = reader.j(PublicationIssuesConnection.FIELDS[1], IssueEdgeListReader.INSTANCE);
        kotlin.z.d.l_2.c(tmpIssueEdges0);
        ArrayList<IssueEdge> issueEdges = new ArrayList<>(kotlin.w.o_2.q(tmpIssueEdges0, 10));
        for (IssueEdge item0 : (Iterable<IssueEdge>) tmpIssueEdges0) {
          kotlin.z.d.l_2.c(item0);
          issueEdges.add(item0);
        }

        Fragments fragments = Fragments.Companion.read(reader);
        return new PublicationIssuesConnection(typename, issueEdges, fragments);
      }
    }

    public PublicationIssuesConnection(
        String typename,
        List<IssueEdge> issueEdges,
        Fragments fragments
    ) {
      this.typename = typename;
      this.issueEdges = issueEdges;
      this.fragments = fragments;

    }

    public PublicationIssuesConnection(String typename, List issueEdges, Fragments fragments, int defaultsMask,
        kotlin.z.d.g_2 marker) {
      // Bit 1 of defaultsMask fills the typename with "PublicationIssuesConnection".
      this((defaultsMask & 1) != 0 ? "PublicationIssuesConnection" : typename, issueEdges, fragments);
    }


    public com.apollographql.apollo.api.r.n_2 marshaller() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.f(FIELDS[0], typename);
          writer.d(FIELDS[1], issueEdges, IssueEdgeListWriter.INSTANCE);
          fragments.marshaller().a(writer);

        }

      };
    }

    @Override
    public String toString() {
      return "IssuesConnection(__typename=" + this.typename + ", issueEdges=" + this.issueEdges + ", fragments=" + this.fragments + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof PublicationIssuesConnection)) {
        return false;
      }
      PublicationIssuesConnection o = (PublicationIssuesConnection) other;
      if (
              kotlin.z.d.l_2.a(typename, o.typename) &&
              kotlin.z.d.l_2.a(issueEdges, o.issueEdges) &&
              kotlin.z.d.l_2.a(fragments, o.fragments)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (issueEdges != null ? issueEdges.hashCode() : 0);
      result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
      return result;
    }

    /**
     * As with the publications connection, connectionFields is null unless __typename is in the
     * list below.
     */
    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final ConnectionFields connectionFields;


      public final ConnectionFields getConnectionFields() {
        return connectionFields;
      }

      private static final ResponseField[] FIELDS = {
        ResponseField.g.d("__typename", "__typename", kotlin.w.o_2.b(
          ResponseField.c.a.b(
              new String[]{"CatalogAppSubscriptionsConnection", "CatalogCategoriesConnection", "CatalogIssueSearchResultsConnection", "CatalogIssuesConnection", "CatalogPublicationsConnection", "CategoryIssuesConnection", "IssueSearchResultPageHitsConnection", "PublicationIssuesConnection"}
          )))

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.z.d.g_2 marker) {
          this();
        }

        public final Fragments read(o_2 reader) {
          ConnectionFields connectionFields = reader.b(Fragments.FIELDS[0], PublicationIssuesConnectionFieldsReader.INSTANCE);
          return new Fragments(connectionFields);
        }
      }

      public Fragments(ConnectionFields connectionFields) {

        this.connectionFields = connectionFields;
      }

      public com.apollographql.apollo.api.r.n_2 marshaller() {
        return new com.apollographql.apollo.api.r.n_2() {
          @Override
          public void a(p writer) {
            ConnectionFields connectionFieldsVar = connectionFields;
            writer.g(connectionFieldsVar != null ? connectionFieldsVar.marshaller() : null);

          }

        };
      }

      @Override
      public String toString() {
        return "Fragments(connectionFields=" + this.connectionFields + ")";
      }

      @Override
      public boolean equals(Object other) {
        if (!(other instanceof Fragments)) {
          return false;
        }
        Fragments o = (Fragments) other;
        if (
                kotlin.z.d.l_2.a(connectionFields, o.connectionFields)
            ) return true;
        return false;
      }

      @Override
      public int hashCode() {
        return connectionFields != null ? connectionFields.hashCode() : 0;
      }
    }
  }

  /**
   * One issue edge. typename, cursor and node are required and are checked in read.
   */
  public static final class IssueEdge {
    public static final Mapper Companion = new Mapper(null);

    private final String typename;


    public final String getTypename() {
      return typename;
    }

    public final String getCursor() {
      return cursor;
    }

    public final Issue getIssue() {
      return issue;
    }

    private static final ResponseField[] FIELDS = {
      ResponseField.g.h("__typename", "__typename", null, false, null),
      ResponseField.g.h("cursor", "cursor", null, false, null),
      ResponseField.g.g("issue", "node", null, false, null)

    };

    private final String cursor;
    private final Issue issue;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      public final IssueEdge read(o_2 reader) {
        String typename = reader.i(IssueEdge.FIELDS[0]);
        kotlin.z.d.l_2.c(typename);
        String cursor = reader.i(IssueEdge.FIELDS[1]);
        kotlin.z.d.l_2.c(cursor);
        Issue issue = reader.d(IssueEdge.FIELDS[2], IssueReader.INSTANCE);
        kotlin.z.d.l_2.c(issue);
        return new IssueEdge(
          typename,
          cursor,
          issue);
      }
    }

    public IssueEdge(
        String typename,
        String cursor,
        Issue issue
    ) {
      this.typename = typename;
      this.cursor = cursor;
      this.issue = issue;
    }

    public IssueEdge(String typename, String cursor, Issue issue, int defaultsMask, kotlin.z.d.g_2 marker) {
      // Bit 1 of defaultsMask fills the typename with "PublicationIssuesEdge".
      this((defaultsMask & 1) != 0 ? "PublicationIssuesEdge" : typename, cursor, issue);
    }


    public com.apollographql.apollo.api.r.n_2 marshaller() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.f(FIELDS[0], typename);
          writer.f(FIELDS[1], cursor);
          writer.c(FIELDS[2], issue.marshaller());

        }

      };
    }

    @Override
    public String toString() {
      return "IssueEdge(__typename=" + this.typename + ", cursor=" + this.cursor + ", issue=" + this.issue + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof IssueEdge)) {
        return false;
      }
      IssueEdge o = (IssueEdge) other;
      if (
              kotlin.z.d.l_2.a(typename, o.typename) &&
              kotlin.z.d.l_2.a(cursor, o.cursor) &&
              kotlin.z.d.l_2.a(issue, o.issue)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (cursor != null ? cursor.hashCode() : 0);
      result = 31 * result + (issue != null ? issue.hashCode() : 0);
      return result;
    }
  }

  /**
   * An issue node. preview is declared nullable, while both fragments are required.
   */
  public static final class Issue {
    public static final Mapper Companion = new Mapper(null);

    private final String typename;


    public final String getTypename() {
      return typename;
    }

    public final Preview getPreview() {
      return preview;
    }

    public final Fragments getFragments() {
      return fragments;
    }

    private static final ResponseField[] FIELDS = {
      ResponseField.g.h("__typename", "__typename", null, false, null),
      ResponseField.g.g("preview", "preview", null, true, null),
      ResponseField.g.h("__typename", "__typename", null, false, null)

    };

    private final Preview preview;
    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      public final Issue read(o_2 reader) {
        String typename = reader.i(Issue.FIELDS[0]);
        kotlin.z.d.l_2.c(typename);
        // preview can be missing, so it is not checked, and marshaller writes null in its place.
        Preview preview = reader.d(Issue.FIELDS[1], PreviewReader.INSTANCE);
        Fragments fragments = Fragments.Companion.read(reader);
        return new Issue(typename, preview, fragments);
      }
    }

    public Issue(
        String typename,
        Preview preview,
        Fragments fragments
    ) {
      this.typename = typename;
      this.preview = preview;
      this.fragments = fragments;

    }

    public Issue(String typename, Preview preview, Fragments fragments, int defaultsMask, kotlin.z.d.g_2 marker) {
      // Bit 1 of defaultsMask fills the typename with "Issue".
      this((defaultsMask & 1) != 0 ? "Issue" : typename, preview, fragments);
    }


    public com.apollographql.apollo.api.r.n_2 marshaller() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.f(FIELDS[0], typename);
          writer.c(FIELDS[1], preview != null ? preview.marshaller() : null);
          fragments.marshaller().a(writer);

        }

      };
    }

    @Override
    public String toString() {
      return "Issue(__typename=" + this.typename + ", preview=" + this.preview + ", fragments=" + this.fragments + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof Issue)) {
        return false;
      }
      Issue o = (Issue) other;
      if (
              kotlin.z.d.l_2.a(typename, o.typename) &&
              kotlin.z.d.l_2.a(preview, o.preview) &&
              kotlin.z.d.l_2.a(fragments, o.fragments)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (preview != null ? preview.hashCode() : 0);
      result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
      return result;
    }

    /**
     * Holds two fragments that are read from the same object through two separate FIELDS entries.
     * Both are checked for null.
     */
    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final IssueMetadataFields issueMetadataFields;


      public final IssueMetadataFields getIssueMetadataFields() {
        return issueMetadataFields;
      }

      private final IssuePurchaseDataFields issuePurchaseDataFields;


      public final IssuePurchaseDataFields getIssuePurchaseDataFields() {
        return issuePurchaseDataFields;
      }

      private static final ResponseField[] FIELDS = {
        ResponseField.g.d("__typename", "__typename", null),
        ResponseField.g.d("__typename", "__typename", null)

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.z.d.g_2 marker) {
          this();
        }

        public final Fragments read(o_2 reader) {
          // The reads follow FIELDS by index: index 0 for metadata, index 1 for purchase data.
          // Both arrays need to keep this order.
          IssueMetadataFields issueMetadataFields = reader.b(Fragments.FIELDS[0], IssueMetadataReader.INSTANCE);
          kotlin.z.d.l_2.c(issueMetadataFields);
          IssuePurchaseDataFields issuePurchaseDataFields = reader.b(Fragments.FIELDS[1], IssuePurchaseDataReader.INSTANCE);
          kotlin.z.d.l_2.c(issuePurchaseDataFields);
          return new Fragments(issueMetadataFields, issuePurchaseDataFields);
        }
      }

      public Fragments(IssueMetadataFields issueMetadataFields,
          IssuePurchaseDataFields issuePurchaseDataFields) {

        this.issueMetadataFields = issueMetadataFields;
        this.issuePurchaseDataFields = issuePurchaseDataFields;
      }

      public com.apollographql.apollo.api.r.n_2 marshaller() {
        return new com.apollographql.apollo.api.r.n_2() {
          @Override
          public void a(p writer) {
            writer.g(issueMetadataFields.marshaller());
            writer.g(issuePurchaseDataFields.marshaller());

          }

        };
      }

      @Override
      public String toString() {
        return "Fragments(issueMetadataFields=" + this.issueMetadataFields + ", issuePurchaseDataFields=" + this.issuePurchaseDataFields + ")";
      }

      @Override
      public boolean equals(Object other) {
        if (!(other instanceof Fragments)) {
          return false;
        }
        Fragments o = (Fragments) other;
        if (
                kotlin.z.d.l_2.a(issueMetadataFields, o.issueMetadataFields) &&
                kotlin.z.d.l_2.a(issuePurchaseDataFields, o.issuePurchaseDataFields)
            ) return true;
        return false;
      }

      @Override
      public int hashCode() {
        int result = issueMetadataFields != null ? issueMetadataFields.hashCode() : 0;
        result = 31 * result + (issuePurchaseDataFields != null ? issuePurchaseDataFields.hashCode() : 0);
        return result;
      }
    }
  }

  /**
   * The preview of an issue. Only its metadata fragment is read, and that fragment is required.
   */
  public static final class Preview {
    public static final Mapper Companion = new Mapper(null);

    private final String typename;


    public final String getTypename() {
      return typename;
    }

    public final Fragments getFragments() {
      return fragments;
    }

    private static final ResponseField[] FIELDS = {
      ResponseField.g.h("__typename", "__typename", null, false, null),
      ResponseField.g.h("__typename", "__typename", null, false, null)

    };

    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.z.d.g_2 marker) {
        this();
      }

      public final Preview read(o_2 reader) {
        String typename = reader.i(Preview.FIELDS[0]);
        kotlin.z.d.l_2.c(typename);
        Fragments fragments = Fragments.Companion.read(reader);
        return new Preview(typename, fragments);
      }
    }

    public Preview(
        String typename,
        Fragments fragments
    ) {
      this.typename = typename;
      this.fragments = fragments;
    }

    public Preview(String typename, Fragments fragments, int defaultsMask, kotlin.z.d.g_2 marker) {
      // Bit 1 of defaultsMask fills the typename with "PreviewIssue".
      this((defaultsMask & 1) != 0 ? "PreviewIssue" : typename, fragments);
    }


    public com.apollographql.apollo.api.r.n_2 marshaller() {
      return new com.apollographql.apollo.api.r.n_2() {
        @Override
        public void a(p writer) {
          writer.f(FIELDS[0], typename);
          fragments.marshaller().a(writer);

        }

      };
    }

    @Override
    public String toString() {
      return "Preview(__typename=" + this.typename + ", fragments=" + this.fragments + ")";
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof Preview)) {
        return false;
      }
      Preview o = (Preview) other;
      if (
              kotlin.z.d.l_2.a(typename, o.typename) &&
              kotlin.z.d.l_2.a(fragments, o.fragments)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
      return result;
    }

    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final IssuePreviewMetadataFields issuePreviewMetadataFields;


      public final IssuePreviewMetadataFields getIssuePreviewMetadataFields() {
        return issuePreviewMetadataFields;
      }

      private static final ResponseField[] FIELDS = {
        ResponseField.g.d("__typename", "__typename", null)

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.z.d.g_2 marker) {
          this();
        }

        public final Fragments read(o_2 reader) {
          IssuePreviewMetadataFields issuePreviewMetadataFields = reader.b(Fragments.FIELDS[0], IssuePreviewMetadataReader.INSTANCE);
          kotlin.z.d.l_2.c(issuePreviewMetadataFields);
          return new Fragments(issuePreviewMetadataFields);
        }
      }

      public Fragments(IssuePreviewMetadataFields issuePreviewMetadataFields) {

        this.issuePreviewMetadataFields = issuePreviewMetadataFields;
      }

      public com.apollographql.apollo.api.r.n_2 marshaller() {
        return new com.apollographql.apollo.api.r.n_2() {
          @Override
          public void a(p writer) {
            writer.g(issuePreviewMetadataFields.marshaller());

          }

        };
      }

      @Override
      public String toString() {
        return "Fragments(issuePreviewMetadataFields=" + this.issuePreviewMetadataFields + ")";
      }

      @Override
      public boolean equals(Object other) {
        if (!(other instanceof Fragments)) {
          return false;
        }
        Fragments o = (Fragments) other;
        if (
                kotlin.z.d.l_2.a(issuePreviewMetadataFields, o.issuePreviewMetadataFields)
            ) return true;
        return false;
      }

      @Override
      public int hashCode() {
        return issuePreviewMetadataFields != null ? issuePreviewMetadataFields.hashCode() : 0;
      }
    }
  }

  /**
   * Has no members. The static block creates it only for its side effect on class loading.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.z.d.g_2 marker) {
      this();
    }
  }
}
