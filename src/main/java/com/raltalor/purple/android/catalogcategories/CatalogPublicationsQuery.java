/*
 * Builds one GraphQL request that pages through the catalog's publications, optionally with each
 * publication's issues, and turns the JSON reply into a tree of immutable value objects. A query
 * instance holds twelve inputs, and its variables object reads them back through the getters to
 * fill a variable map or write a request body, leaving out optional inputs that are absent. On the
 * reply side DataFieldMapper starts Data.Mapper.read, which descends Catalog,
 * PublicationsConnection, PublicationEdge, Publication, PublicationIssuesConnection, IssueEdge,
 * Issue and Preview, each Mapper reaching the next through a singleton reader lambda. Each nested
 * type also has a marshaller that writes the same shape back through a ResponseWriter, and the
 * ResponseField tables must stay in step with QUERY_DOCUMENT's field names, aliases and variable
 * names.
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

import kotlin.collections.MapsKt;

import okio.ByteString;

/**
 * Equality and hash depend only on the twelve inputs, so two queries built from equal inputs
 * compare equal even though each holds its own variables object.
 */
public final class CatalogPublicationsQuery implements Query {

  /**
   * Built once in the main constructor and returned by every call to variables(); transient, so
   * Java serialization skips it. It captures this query and reads the final fields through the
   * getters, so what it reports always matches the fields.
   */
  private final transient com.apollographql.apollo.api.Operation.Variables variables;

  static {
    new Companion(null);
  }

  private static final String QUERY_DOCUMENT = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify(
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
   * One shared OperationName whose name() gives the same operation name the query text declares.
   */
  private static final OperationName OPERATION_NAME =
    new OperationName() {
      @Override
      public String name() {
        return "CatalogPublicationsQuery";
      }
    };

  /**
   * The variables object reads inputs through these getters rather than the fields; the
   * Input-typed ones tell an absent input (defined false, left out of the request) apart from one
   * defined with a null value.
   */
  public final AppInfo getAppInfo() {
    return appInfo;
  }

  public final DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  public final Authorization getAuthorization() {
    return authorization;
  }

  public final Input<PublicationFilter> getFilter() {
    return filter;
  }

  public final Input<List<PublicationComparator>> getSort() {
    return sort;
  }

  public final Input<Integer> getFirst() {
    return first;
  }

  public final Input<String> getAfter() {
    return after;
  }

  /**
   * A plain boolean with no absent state, so it is sent on every request; false makes the server
   * drop issuesConnection under every publication.
   */
  public final boolean getIncludeIssues() {
    return includeIssues;
  }

  public final Input<IssueFilter> getIssueFilter() {
    return issueFilter;
  }

  public final Input<List<IssueComparator>> getIssueComparators() {
    return issueComparators;
  }

  public final Input<Integer> getIssueFirst() {
    return issueFirst;
  }

  public final Input<String> getIssueAfter() {
    return issueAfter;
  }

  /**
   * Required inputs, stored without null checks; the marshaller calls marshaller() on each of
   * them, so a null one only fails when the request body is written.
   */
  private final AppInfo appInfo;
  private final DeviceInfo deviceInfo;
  private final Authorization authorization;
  /**
   * Optional inputs are wrapped in Input so that absent and explicit null can be told apart when
   * the variables are written.
   */
  private final Input<PublicationFilter> filter;
  private final Input<List<PublicationComparator>> sort;
  private final Input<Integer> first;
  private final Input<String> after;
  private final boolean includeIssues;
  private final Input<IssueFilter> issueFilter;
  private final Input<List<IssueComparator>> issueComparators;
  private final Input<Integer> issueFirst;
  private final Input<String> issueAfter;

  @Override
  public String operationId() {
    // Returns the same constant string for every instance, whatever inputs it holds.
    return "63aef0ec751f626c8aa3e0ba357e2b21906beacd27638d7fc1c2a37c35e26716";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public CatalogPublicationsQuery(
    final AppInfo appInfo,
    final DeviceInfo deviceInfo,
    final Authorization authorization,
    final Input<PublicationFilter> filter,
    final Input<List<PublicationComparator>> sort,
    final Input<Integer> first,
    final Input<String> after,
    final boolean includeIssues,
    final Input<IssueFilter> issueFilter,
    final Input<List<IssueComparator>> issueComparators,
    final Input<Integer> issueFirst,
    final Input<String> issueAfter
  ) {
    // Inputs are stored as given, with no copying or validation; the lists inside sort and
    // issueComparators are shared with the caller.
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
    // Anonymous Variables offering the inputs two ways: valueMap as a plain map, and marshaller
    // for writing them field by field into a request body.
    this.variables = new com.apollographql.apollo.api.Operation.Variables() {
      @Override
      public Map<String, Object> valueMap() {
        // LinkedHashMap keeps insertion order, so the map lists the variables in the same order
        // the query declares them.
        final Map<String, Object> valueMap = new LinkedHashMap<>();
        // Required inputs and includeIssues go into the map on every call, even when their value
        // is null.
        valueMap.put("appInfo", getAppInfo());
        valueMap.put("deviceInfo", getDeviceInfo());
        valueMap.put("authorization", getAuthorization());
        // Optional inputs enter the map only when defined; one defined with a null value still
        // adds its key with null. Example: filter absent and first defined as 20 give the keys
        // appInfo, deviceInfo, authorization, first and includeIssues, with no filter key.
        if (getFilter().defined) {
          valueMap.put("filter", getFilter().value);
        }
        if (getSort().defined) {
          valueMap.put("sort", getSort().value);
        }
        if (getFirst().defined) {
          valueMap.put("first", getFirst().value);
        }
        if (getAfter().defined) {
          valueMap.put("after", getAfter().value);
        }
        valueMap.put("includeIssues", getIncludeIssues());
        if (getIssueFilter().defined) {
          valueMap.put("issueFilter", getIssueFilter().value);
        }
        if (getIssueComparators().defined) {
          valueMap.put("issueComparators", getIssueComparators().value);
        }
        if (getIssueFirst().defined) {
          valueMap.put("issueFirst", getIssueFirst().value);
        }
        if (getIssueAfter().defined) {
          valueMap.put("issueAfter", getIssueAfter().value);
        }

        return valueMap;
      }

      @Override
      public com.apollographql.apollo.api.internal.InputFieldMarshaller marshaller() {
        return new com.apollographql.apollo.api.internal.InputFieldMarshaller() {
          @Override
          public void marshal(final com.apollographql.apollo.api.internal.InputFieldWriter writer) throws IOException {
            // Writes the same fields, in the same order and under the same conditions as valueMap;
            // the three required objects go through their own marshallers.
            writer.writeObject("appInfo", getAppInfo().marshaller());
            writer.writeObject("deviceInfo", getDeviceInfo().marshaller());
            writer.writeObject("authorization", getAuthorization().marshaller());
            if (getFilter().defined) {
              // A defined filter holding null is written as an explicit null, which differs from
              // leaving the variable out when the input is absent.
              writer.writeObject("filter", getFilter().value != null ? getFilter().value.marshaller() : null);
            }
            if (getSort().defined) {
              // ComparatorListWriter is built only for a non-null list; a defined but null sort is
              // written as a null list.
              writer.writeList("sort", getSort().value != null ? new ComparatorListWriter(getSort().value) : null);
            }
            if (getFirst().defined) {
              writer.writeInt("first", getFirst().value);
            }
            if (getAfter().defined) {
              writer.writeString("after", getAfter().value);
            }
            // Always written, matching the non-null Boolean! type of includeIssues in the query
            // text.
            writer.writeBoolean("includeIssues", getIncludeIssues());
            if (getIssueFilter().defined) {
              writer.writeObject("issueFilter", getIssueFilter().value != null ? getIssueFilter().value.marshaller() : null);
            }
            if (getIssueComparators().defined) {
              // Same pattern as sort, but through IssueComparatorListWriter so each item is
              // marshalled as an IssueComparator.
              writer.writeList("issueComparators", getIssueComparators().value != null ? new IssueComparatorListWriter(getIssueComparators().value) : null);
            }
            if (getIssueFirst().defined) {
              writer.writeInt("issueFirst", getIssueFirst().value);
            }
            if (getIssueAfter().defined) {
              writer.writeString("issueAfter", getIssueAfter().value);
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
    final Input filter,
    final Input sort,
    final Input first,
    final Input after,
    final boolean includeIssues,
    final Input issueFilter,
    final Input issueComparators,
    final Input issueFirst,
    final Input issueAfter,
    final int defaultsMask,
    final kotlin.jvm.internal.DefaultConstructorMarker marker
  ) {
    // Bits 8, 0x10, 0x20 and 0x40 stand for filter, sort, first and after, and 0x100 through 0x800
    // for the four issue inputs; the three required inputs and includeIssues are always passed
    // through and marker is ignored. Example: defaultsMask 0x28 sets bits 8 and 0x20, so filter
    // and first become Input.absent() while every other argument is used as given.
    this(appInfo, deviceInfo, authorization,
      (defaultsMask & 8) != 0 ? Input.Companion.absent() : filter,
      (defaultsMask & 0x10) != 0 ? Input.Companion.absent() : sort,
      (defaultsMask & 0x20) != 0 ? Input.Companion.absent() : first,
      (defaultsMask & 0x40) != 0 ? Input.Companion.absent() : after,
      includeIssues,
      (defaultsMask & 0x100) != 0 ? Input.Companion.absent() : issueFilter,
      (defaultsMask & 0x200) != 0 ? Input.Companion.absent() : issueComparators,
      (defaultsMask & 0x400) != 0 ? Input.Companion.absent() : issueFirst,
      (defaultsMask & 0x800) != 0 ? Input.Companion.absent() : issueAfter);
  }

  @Override
  public com.apollographql.apollo.api.Operation.Variables variables() {
    // Returns the object built in the constructor, not a fresh one per call.
    return variables;
  }

  @Override
  public Object wrapData(final com.apollographql.apollo.api.Operation.Data data) {
    // The cast means any Operation.Data that is not this query's Data throws ClassCastException;
    // the same object is then returned after adaptData.
    Data catalogData = (Data) data;
    adaptData(catalogData);
    return catalogData;
  }

  /**
   * Returns catalogData as given, so wrapData's result is exactly the parsed Data.
   */
  public Data adaptData(final Data catalogData) {
    return catalogData;
  }

  @Override
  public com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> responseFieldMapper() {
    // A new DataFieldMapper per call; it holds no state, so every instance reads a reply the same
    // way.
    return new DataFieldMapper();
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
    final ScalarTypeAdapters scalarTypeAdapters) {
    // Delegates with this query as the operation, passing autoPersistQueries, withQueryDocument
    // and the adapters through unchanged.
    return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public boolean equals(Object other) {
    // Compares all twelve inputs, eleven with the null-safe areEqual and includeIssues with ==;
    // the variables object is left out because it is derived from these fields.
    if (!(other instanceof CatalogPublicationsQuery)) {
      return false;
    }
    CatalogPublicationsQuery o = (CatalogPublicationsQuery) other;
    if (
            kotlin.jvm.internal.Intrinsics.areEqual(appInfo, o.appInfo) &&
            kotlin.jvm.internal.Intrinsics.areEqual(deviceInfo, o.deviceInfo) &&
            kotlin.jvm.internal.Intrinsics.areEqual(authorization, o.authorization) &&
            kotlin.jvm.internal.Intrinsics.areEqual(filter, o.filter) &&
            kotlin.jvm.internal.Intrinsics.areEqual(sort, o.sort) &&
            kotlin.jvm.internal.Intrinsics.areEqual(first, o.first) &&
            kotlin.jvm.internal.Intrinsics.areEqual(after, o.after) &&
            includeIssues == o.includeIssues &&
            kotlin.jvm.internal.Intrinsics.areEqual(issueFilter, o.issueFilter) &&
            kotlin.jvm.internal.Intrinsics.areEqual(issueComparators, o.issueComparators) &&
            kotlin.jvm.internal.Intrinsics.areEqual(issueFirst, o.issueFirst) &&
            kotlin.jvm.internal.Intrinsics.areEqual(issueAfter, o.issueAfter)
        ) return true;
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the same twelve inputs in the same order as equals using the multiplier 31, with null
    // counting as 0 and includeIssues as 1 or 0, so equal queries always hash equally.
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
    // Lists all twelve inputs in declaration order; the variables object is not printed.
    return "CatalogPublicationsQuery(appInfo=" + appInfo + ", deviceInfo=" + deviceInfo + ", authorization=" + authorization
      + ", filter=" + filter + ", sort=" + sort + ", first=" + first + ", after=" + after + ", includeIssues=" + includeIssues
      + ", issueFilter=" + issueFilter + ", issueComparators=" + issueComparators + ", issueFirst=" + issueFirst
      + ", issueAfter=" + issueAfter + ")";
  }

  /**
   * Root of the parsed reply, holding the one catalog object that Mapper reads and marshaller
   * writes back.
   */
  public static final class Data implements com.apollographql.apollo.api.Operation.Data {
    private final Catalog catalog;

    public final Catalog getCatalog() {
      return catalog;
    }

    /**
     * Typed as Data.Mapper despite its name; DataFieldMapper reaches Data.Companion.read through
     * it.
     */
    public static final Mapper Companion = new Mapper(null);

    /**
     * One entry: catalog under the same response and field name, not optional, with its arguments
     * bound to the appInfo, deviceInfo and authorization variables in the kind/variableName map
     * form the ResponseField arguments use.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forObject("catalog", "catalog", MapsKt.mapOf(
        kotlin.TuplesKt.to(
          "appInfo",

              MapsKt.mapOf(
                  kotlin.TuplesKt.to("kind", "Variable"),
                  kotlin.TuplesKt.to("variableName", "appInfo")
              )
          ),
        kotlin.TuplesKt.to(
          "deviceInfo",

              MapsKt.mapOf(
                  kotlin.TuplesKt.to("kind", "Variable"),
                  kotlin.TuplesKt.to("variableName", "deviceInfo")
              )
          ),
        kotlin.TuplesKt.to(
          "authorization",

              MapsKt.mapOf(
                  kotlin.TuplesKt.to("kind", "Variable"),
                  kotlin.TuplesKt.to("variableName", "authorization")
              )
          )
      ), false, null)

    };

    public static final class Mapper {
      private Mapper() {
      }

      /**
       * The only way to build a Mapper from outside; the marker argument is ignored and the
       * Companion field passes null.
       */
      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final Data read(ResponseReader reader) {
        // Read with CatalogPublicationsCatalogReader and checked for null before it is wrapped in Data.
        Catalog catalog = reader.readObject(Data.FIELDS[0], CatalogPublicationsCatalogReader.INSTANCE);
        // A null or missing catalog throws NullPointerException here, so every Data built by read
        // holds a non-null catalog.
        kotlin.jvm.internal.Intrinsics.checkNotNull(catalog);
        return new Data(catalog);
      }
    }

    /**
     * Takes catalog without a check; marshaller dereferences it, so a Data built directly with
     * null fails only when marshalled.
     */
    public Data(Catalog catalog) {

      this.catalog = catalog;
    }

    @Override
    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes catalog under FIELDS[0] through the catalog's own marshaller, the mirror of
          // Mapper.read.
          writer.writeObject(FIELDS[0], catalog.marshaller());

        }

      };
    }

    @Override
    public String toString() {
      return "Data(catalog=" + this.catalog + ")";
    }

    @Override
    public boolean equals(Object other) {
      // Null-safe equality on catalog alone, consistent with hashCode, which uses only catalog as
      // well.
      if (!(other instanceof Data)) {
        return false;
      }
      Data o = (Data) other;
      if (
              kotlin.jvm.internal.Intrinsics.areEqual(catalog, o.catalog)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      return catalog != null ? catalog.hashCode() : 0;
    }
  }

  /**
   * Catalog node of the reply: its __typename and the single publicationsConnection selected under
   * it.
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
     * FIELDS[0] reads __typename and FIELDS[1] binds publicationsConnection's filter, sort, first
     * and after arguments to the same-named query variables. Readers and marshallers index this
     * array by position, so reordering it changes which field each call targets.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forObject("publicationsConnection", "publicationsConnection", MapsKt.mapOf(
        kotlin.TuplesKt.to(
          "filter",

            MapsKt.mapOf(
                kotlin.TuplesKt.to("kind", "Variable"),
                kotlin.TuplesKt.to("variableName", "filter")
            )
        ),
        kotlin.TuplesKt.to(
          "sort",

            MapsKt.mapOf(
                kotlin.TuplesKt.to("kind", "Variable"),
                kotlin.TuplesKt.to("variableName", "sort")
            )
        ),
        kotlin.TuplesKt.to(
          "first",

            MapsKt.mapOf(
                kotlin.TuplesKt.to("kind", "Variable"),
                kotlin.TuplesKt.to("variableName", "first")
            )
        ),
        kotlin.TuplesKt.to(
          "after",

            MapsKt.mapOf(
                kotlin.TuplesKt.to("kind", "Variable"),
                kotlin.TuplesKt.to("variableName", "after")
            )
        )
    ), false, null)

    };

    private final PublicationsConnection publicationsConnection;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final Catalog read(ResponseReader reader) {
        // Reads __typename and then the connection through PublicationsConnectionReader; a null in
        // either throws NullPointerException, so both fields are set on every Catalog built by
        // read.
        String typename = reader.readString(Catalog.FIELDS[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
        PublicationsConnection publicationsConnection = reader.readObject(Catalog.FIELDS[1], PublicationsConnectionReader.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNull(publicationsConnection);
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

    public Catalog(String typename, PublicationsConnection publicationsConnection, int defaultsMask,
        kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Only bit 1 is consulted: when set, typename becomes Catalog whatever is passed, and
      // publicationsConnection is used as given. Example: defaultsMask 1 with typename null gives
      // typename Catalog.
      this((defaultsMask & 1) != 0 ? "Catalog" : typename, publicationsConnection);
    }


    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes __typename, then hands the same writer to the connection's marshaller;
          // publicationsConnection must be non-null here.
          writer.writeString(FIELDS[0], typename);
          writer.writeObject(FIELDS[1], publicationsConnection.marshaller());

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
              kotlin.jvm.internal.Intrinsics.areEqual(typename, o.typename) &&
              kotlin.jvm.internal.Intrinsics.areEqual(publicationsConnection, o.publicationsConnection)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      // Combines typename and publicationsConnection with multiplier 31, null counting as 0,
      // matching the two fields equals compares.
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (publicationsConnection != null ? publicationsConnection.hashCode() : 0);
      return result;
    }
  }

  /**
   * One page of publications: the edges, plus the connection fields from the ConnectionFields
   * fragment held in Fragments.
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

    /**
     * FIELDS[1] has response name publicationEdges for the GraphQL field edges, matching the alias
     * in the query text, so reads look up publicationEdges, not edges.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forList("publicationEdges", "edges", null, false, null),
      ResponseField.Companion.forString("__typename", "__typename", null, false, null)

    };

    private final List<PublicationEdge> publicationEdges;
    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final PublicationsConnection read(ResponseReader reader) {
        // Reads __typename, then the edge list element by element through
        // PublicationEdgeListReader, copies it into a new ArrayList, and finally reads the
        // ConnectionFields fragment from the same reader.
        String typename = reader.readString(PublicationsConnection.FIELDS[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
        Iterable tmpPublicationEdges0 = reader.readList(PublicationsConnection.FIELDS[1], PublicationEdgeListReader.INSTANCE);
        // A null or missing edges list throws NullPointerException; an empty list is allowed and
        // yields an empty ArrayList.
        kotlin.jvm.internal.Intrinsics.checkNotNull(tmpPublicationEdges0);
        // kotlin.collections.CollectionsKt.q supplies the initial capacity. The 10 is passed alongside the iterable.
        ArrayList<PublicationEdge> publicationEdges = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(tmpPublicationEdges0, 10));
        for (PublicationEdge item0 : (Iterable<PublicationEdge>) tmpPublicationEdges0) {
          // Each element is checked before it is added, so a null edge in the reply throws instead
          // of being stored.
          kotlin.jvm.internal.Intrinsics.checkNotNull(item0);
          publicationEdges.add(item0);
        }

        // The fragment is read from the same reader as the connection's own fields, since its
        // fields sit on the connection object itself.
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
        kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 1 substitutes CatalogPublicationsConnection for typename; the edges and fragments are
      // used as given.
      this((defaultsMask & 1) != 0 ? "CatalogPublicationsConnection" : typename, publicationEdges, fragments);
    }


    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Edges go through PublicationEdgeListWriter as one list, then the fragment's fields are
          // written at this same level; fragments must be non-null.
          writer.writeList(FIELDS[1], publicationEdges, PublicationEdgeListWriter.INSTANCE);
          fragments.marshaller().marshal(writer);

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
              kotlin.jvm.internal.Intrinsics.areEqual(typename, o.typename) &&
              kotlin.jvm.internal.Intrinsics.areEqual(publicationEdges, o.publicationEdges) &&
              kotlin.jvm.internal.Intrinsics.areEqual(fragments, o.fragments)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      // Hash of the list depends on each edge's hashCode, so two connections with equal edges in
      // the same order hash equally.
      result = 31 * result + (publicationEdges != null ? publicationEdges.hashCode() : 0);
      result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
      return result;
    }

    /**
     * Holds the ConnectionFields fragment for this connection; unlike the Publication, Issue and
     * Preview Fragments, it may hold null.
     */
    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final ConnectionFields connectionFields;


      public final ConnectionFields getConnectionFields() {
        return connectionFields;
      }

      /**
       * Type condition: the fragment is read only when __typename is one of the listed connection
       * names, and otherwise readFragment yields null. Example: a __typename of
       * CatalogPublicationsConnection matches, while a name not in the list leaves
       * connectionFields null.
       */
      private static final ResponseField[] FIELDS = {
        ResponseField.Companion.forFragment("__typename", "__typename", kotlin.collections.CollectionsKt.listOf(
          ResponseField.Condition.Companion.typeCondition(
              new String[]{"CatalogAppSubscriptionsConnection", "CatalogCategoriesConnection", "CatalogIssueSearchResultsConnection", "CatalogIssuesConnection", "CatalogPublicationsConnection", "CategoryIssuesConnection", "IssueSearchResultPageHitsConnection", "PublicationIssuesConnection"}
          )))

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
          this();
        }

        public final Fragments read(ResponseReader reader) {
          // No null check, because a __typename outside the condition list legitimately gives
          // null.
          ConnectionFields connectionFields = reader.readFragment(Fragments.FIELDS[0], PublicationsConnectionFieldsReader.INSTANCE);
          return new Fragments(connectionFields);
        }
      }

      public Fragments(ConnectionFields connectionFields) {

        this.connectionFields = connectionFields;
      }

      public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
        return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Copied to a local and checked so a connection without the fragment writes null
            // instead of throwing.
            ConnectionFields connectionFieldsVar = connectionFields;
            writer.writeFragment(connectionFieldsVar != null ? connectionFieldsVar.marshaller() : null);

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
                kotlin.jvm.internal.Intrinsics.areEqual(connectionFields, o.connectionFields)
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
   * One edge of the publications list: its cursor string and the publication read from node.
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

    /**
     * FIELDS[2] reads response key publication, the alias the query text gives node.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forString("cursor", "cursor", null, false, null),
      ResponseField.Companion.forObject("publication", "node", null, false, null)

    };

    private final String cursor;
    private final Publication publication;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final PublicationEdge read(ResponseReader reader) {
        // All three fields are required: a missing typename, cursor or publication throws
        // NullPointerException, so an edge built by read never holds null.
        String typename = reader.readString(PublicationEdge.FIELDS[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
        String cursor = reader.readString(PublicationEdge.FIELDS[1]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(cursor);
        Publication publication = reader.readObject(PublicationEdge.FIELDS[2], PublicationReader.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNull(publication);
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
        kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 1 substitutes CatalogPublicationsEdge for typename; cursor and publication are used as
      // given.
      this((defaultsMask & 1) != 0 ? "CatalogPublicationsEdge" : typename, cursor, publication);
    }


    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], cursor);
          // publication is dereferenced without a check, relying on the non-null guarantee of
          // Mapper.read.
          writer.writeObject(FIELDS[2], publication.marshaller());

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
              kotlin.jvm.internal.Intrinsics.areEqual(typename, o.typename) &&
              kotlin.jvm.internal.Intrinsics.areEqual(cursor, o.cursor) &&
              kotlin.jvm.internal.Intrinsics.areEqual(publication, o.publication)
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
   * One publication node: __typename, its optional issues page, and the required
   * PublicationMetadataFields fragment.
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
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forObject("issuesConnection", "issuesConnection", MapsKt.mapOf(
        kotlin.TuplesKt.to(
          "filter",

            MapsKt.mapOf(
                kotlin.TuplesKt.to("kind", "Variable"),
                kotlin.TuplesKt.to("variableName", "issueFilter")
            )
        ),
        kotlin.TuplesKt.to(
          "sort",

            MapsKt.mapOf(
                kotlin.TuplesKt.to("kind", "Variable"),
                kotlin.TuplesKt.to("variableName", "issueComparators")
            )
        ),
        kotlin.TuplesKt.to(
          "first",

            MapsKt.mapOf(
                kotlin.TuplesKt.to("kind", "Variable"),
                kotlin.TuplesKt.to("variableName", "issueFirst")
            )
        ),
        kotlin.TuplesKt.to(
          "after",

            MapsKt.mapOf(
                kotlin.TuplesKt.to("kind", "Variable"),
                kotlin.TuplesKt.to("variableName", "issueAfter")
            )
        )
    ), true, kotlin.collections.CollectionsKt.listOf(
          ResponseField.Condition.Companion.booleanCondition("includeIssues", false)
      )), ResponseField.Companion.forString("__typename", "__typename", null, false, null)

    };

    private final PublicationIssuesConnection issuesConnection;
    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final Publication read(ResponseReader reader) {
        String typename = reader.readString(Publication.FIELDS[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
        // No null check: issuesConnection is null whenever includeIssues was false or the server
        // sends null.
        PublicationIssuesConnection issuesConnection = reader.readObject(Publication.FIELDS[1], PublicationIssuesConnectionReader.INSTANCE);
        // Fragments.read requires the metadata fragment, so a publication without it throws even
        // though issuesConnection may be missing.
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
        int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 1 substitutes Publication for typename; issuesConnection and fragments are used as
      // given.
      this((defaultsMask & 1) != 0 ? "Publication" : typename, issuesConnection, fragments);
    }


    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // A null issuesConnection is written as null rather than dereferenced, matching the
          // optional field.
          writer.writeObject(FIELDS[1], issuesConnection != null ? issuesConnection.marshaller() : null);
          fragments.marshaller().marshal(writer);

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
              kotlin.jvm.internal.Intrinsics.areEqual(typename, o.typename) &&
              kotlin.jvm.internal.Intrinsics.areEqual(issuesConnection, o.issuesConnection) &&
              kotlin.jvm.internal.Intrinsics.areEqual(fragments, o.fragments)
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
     * Holds the PublicationMetadataFields fragment, which Mapper.read requires to be present.
     */
    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final PublicationMetadataFields publicationMetadataFields;


      public final PublicationMetadataFields getPublicationMetadataFields() {
        return publicationMetadataFields;
      }

      /**
       * No type condition, so the fragment is read from every publication object; a null result is
       * then rejected by Mapper.read.
       */
      private static final ResponseField[] FIELDS = {
        ResponseField.Companion.forFragment("__typename", "__typename", null)

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
          this();
        }

        public final Fragments read(ResponseReader reader) {
          // Delegates to PublicationMetadataReader; the check that follows turns a null fragment
          // into NullPointerException.
          PublicationMetadataFields publicationMetadataFields = reader.readFragment(Fragments.FIELDS[0], PublicationMetadataReader.INSTANCE);
          kotlin.jvm.internal.Intrinsics.checkNotNull(publicationMetadataFields);
          return new Fragments(publicationMetadataFields);
        }
      }

      public Fragments(PublicationMetadataFields publicationMetadataFields) {

        this.publicationMetadataFields = publicationMetadataFields;
      }

      public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
        return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Writes the fragment's fields at the publication's own level;
            // publicationMetadataFields must be non-null.
            writer.writeFragment(publicationMetadataFields.marshaller());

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
                kotlin.jvm.internal.Intrinsics.areEqual(publicationMetadataFields, o.publicationMetadataFields)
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
   * One page of a publication's issues, built like PublicationsConnection but with IssueEdge items
   * and its own fragment reader.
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

    /**
     * FIELDS[1] has response name issueEdges for the GraphQL field edges, the alias used in the
     * query text.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forList("issueEdges", "edges", null, false, null),
      ResponseField.Companion.forString("__typename", "__typename", null, false, null)

    };

    private final List<IssueEdge> issueEdges;
    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final PublicationIssuesConnection read(ResponseReader reader) {
        // Reads __typename, the edge list through IssueEdgeListReader, and then the
        // ConnectionFields fragment, in the same steps as PublicationsConnection.Mapper.read.
        String typename = reader.readString(PublicationIssuesConnection.FIELDS[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
        Iterable tmpIssueEdges0 = reader.readList(PublicationIssuesConnection.FIELDS[1], IssueEdgeListReader.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNull(tmpIssueEdges0);
        // collectionSizeOrDefault gives the list's size when it is a Collection and 10 otherwise;
        // a List of 3 edges yields initial capacity 3, a plain Iterable yields 10.
        ArrayList<IssueEdge> issueEdges = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(tmpIssueEdges0, 10));
        for (IssueEdge item0 : (Iterable<IssueEdge>) tmpIssueEdges0) {
          // A null edge throws NullPointerException rather than being stored; an empty list gives
          // an empty ArrayList.
          kotlin.jvm.internal.Intrinsics.checkNotNull(item0);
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
        kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 1 substitutes PublicationIssuesConnection for typename; the edges and fragments are
      // used as given.
      this((defaultsMask & 1) != 0 ? "PublicationIssuesConnection" : typename, issueEdges, fragments);
    }


    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Edges go through IssueEdgeListWriter, then the fragment's fields at this same level;
          // fragments must be non-null.
          writer.writeList(FIELDS[1], issueEdges, IssueEdgeListWriter.INSTANCE);
          fragments.marshaller().marshal(writer);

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
              kotlin.jvm.internal.Intrinsics.areEqual(typename, o.typename) &&
              kotlin.jvm.internal.Intrinsics.areEqual(issueEdges, o.issueEdges) &&
              kotlin.jvm.internal.Intrinsics.areEqual(fragments, o.fragments)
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

    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final ConnectionFields connectionFields;


      public final ConnectionFields getConnectionFields() {
        return connectionFields;
      }

      /**
       * Same type condition list as PublicationsConnection.Fragments, so a __typename of
       * PublicationIssuesConnection matches and any unlisted name gives null.
       */
      private static final ResponseField[] FIELDS = {
        ResponseField.Companion.forFragment("__typename", "__typename", kotlin.collections.CollectionsKt.listOf(
          ResponseField.Condition.Companion.typeCondition(
              new String[]{"CatalogAppSubscriptionsConnection", "CatalogCategoriesConnection", "CatalogIssueSearchResultsConnection", "CatalogIssuesConnection", "CatalogPublicationsConnection", "CategoryIssuesConnection", "IssueSearchResultPageHitsConnection", "PublicationIssuesConnection"}
          )))

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
          this();
        }

        public final Fragments read(ResponseReader reader) {
          // Read through PublicationIssuesConnectionFieldsReader and left unchecked, since an
          // unmatched type condition gives null.
          ConnectionFields connectionFields = reader.readFragment(Fragments.FIELDS[0], PublicationIssuesConnectionFieldsReader.INSTANCE);
          return new Fragments(connectionFields);
        }
      }

      public Fragments(ConnectionFields connectionFields) {

        this.connectionFields = connectionFields;
      }

      public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
        return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            ConnectionFields connectionFieldsVar = connectionFields;
            // Checked so a connection without the fragment writes null instead of throwing.
            writer.writeFragment(connectionFieldsVar != null ? connectionFieldsVar.marshaller() : null);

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
                kotlin.jvm.internal.Intrinsics.areEqual(connectionFields, o.connectionFields)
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
   * One edge of a publication's issue list: its cursor string and the issue read from node.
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

    /**
     * FIELDS[2] reads response key issue, the alias the query text gives node.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forString("cursor", "cursor", null, false, null),
      ResponseField.Companion.forObject("issue", "node", null, false, null)

    };

    private final String cursor;
    private final Issue issue;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final IssueEdge read(ResponseReader reader) {
        // All three fields are required; a missing typename, cursor or issue throws
        // NullPointerException, so an IssueEdge built by read never holds null.
        String typename = reader.readString(IssueEdge.FIELDS[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
        String cursor = reader.readString(IssueEdge.FIELDS[1]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(cursor);
        Issue issue = reader.readObject(IssueEdge.FIELDS[2], CatalogPublicationsIssueReader.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNull(issue);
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

    public IssueEdge(String typename, String cursor, Issue issue, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 1 substitutes PublicationIssuesEdge for typename; cursor and issue are used as given.
      this((defaultsMask & 1) != 0 ? "PublicationIssuesEdge" : typename, cursor, issue);
    }


    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          writer.writeString(FIELDS[1], cursor);
          // issue is dereferenced without a check, relying on the non-null guarantee of
          // Mapper.read.
          writer.writeObject(FIELDS[2], issue.marshaller());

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
              kotlin.jvm.internal.Intrinsics.areEqual(typename, o.typename) &&
              kotlin.jvm.internal.Intrinsics.areEqual(cursor, o.cursor) &&
              kotlin.jvm.internal.Intrinsics.areEqual(issue, o.issue)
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
   * One issue node: __typename, an optional preview, and two required fragments.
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

    /**
     * FIELDS[1] marks preview optional, so a null or missing preview is accepted.
     */
    private static final ResponseField[] FIELDS = {
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forObject("preview", "preview", null, true, null),
      ResponseField.Companion.forString("__typename", "__typename", null, false, null)

    };

    private final Preview preview;
    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final Issue read(ResponseReader reader) {
        String typename = reader.readString(Issue.FIELDS[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
        // Not null-checked: Issue keeps a null preview when the server sends none.
        Preview preview = reader.readObject(Issue.FIELDS[1], CatalogPublicationsPreviewReader.INSTANCE);
        // Both issue fragments are read from the issue's own reader and must be present, or
        // Fragments.read throws.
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

    public Issue(String typename, Preview preview, Fragments fragments, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 1 substitutes Issue for typename; preview and fragments are used as given.
      this((defaultsMask & 1) != 0 ? "Issue" : typename, preview, fragments);
    }


    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // A null preview is written as null rather than dereferenced, matching the optional
          // field.
          writer.writeObject(FIELDS[1], preview != null ? preview.marshaller() : null);
          fragments.marshaller().marshal(writer);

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
              kotlin.jvm.internal.Intrinsics.areEqual(typename, o.typename) &&
              kotlin.jvm.internal.Intrinsics.areEqual(preview, o.preview) &&
              kotlin.jvm.internal.Intrinsics.areEqual(fragments, o.fragments)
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
     * Holds IssueMetadataFields and IssuePurchaseDataFields, both read from the issue object
     * itself.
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

      /**
       * Two untyped fragment entries, one per fragment: position 0 feeds IssueMetadataReader and
       * position 1 feeds IssuePurchaseDataReader.
       */
      private static final ResponseField[] FIELDS = {
        ResponseField.Companion.forFragment("__typename", "__typename", null),
        ResponseField.Companion.forFragment("__typename", "__typename", null)

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
          this();
        }

        public final Fragments read(ResponseReader reader) {
          // Reads metadata first, then purchase data; a null in either throws
          // NullPointerException, so both fragments are present on every Fragments built by read.
          IssueMetadataFields issueMetadataFields = reader.readFragment(Fragments.FIELDS[0], IssueMetadataReader.INSTANCE);
          kotlin.jvm.internal.Intrinsics.checkNotNull(issueMetadataFields);
          IssuePurchaseDataFields issuePurchaseDataFields = reader.readFragment(Fragments.FIELDS[1], IssuePurchaseDataReader.INSTANCE);
          kotlin.jvm.internal.Intrinsics.checkNotNull(issuePurchaseDataFields);
          return new Fragments(issueMetadataFields, issuePurchaseDataFields);
        }
      }

      public Fragments(IssueMetadataFields issueMetadataFields,
          IssuePurchaseDataFields issuePurchaseDataFields) {

        this.issueMetadataFields = issueMetadataFields;
        this.issuePurchaseDataFields = issuePurchaseDataFields;
      }

      public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
        return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Writes both fragments in the order they are read; neither may be null here.
            writer.writeFragment(issueMetadataFields.marshaller());
            writer.writeFragment(issuePurchaseDataFields.marshaller());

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
                kotlin.jvm.internal.Intrinsics.areEqual(issueMetadataFields, o.issueMetadataFields) &&
                kotlin.jvm.internal.Intrinsics.areEqual(issuePurchaseDataFields, o.issuePurchaseDataFields)
            ) return true;
        return false;
      }

      @Override
      public int hashCode() {
        // Combines both fragments with multiplier 31, null counting as 0, matching the two fields
        // equals compares.
        int result = issueMetadataFields != null ? issueMetadataFields.hashCode() : 0;
        result = 31 * result + (issuePurchaseDataFields != null ? issuePurchaseDataFields.hashCode() : 0);
        return result;
      }
    }
  }

  /**
   * Preview of an issue: its __typename plus the required IssuePreviewMetadataFields fragment.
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
      ResponseField.Companion.forString("__typename", "__typename", null, false, null),
      ResponseField.Companion.forString("__typename", "__typename", null, false, null)

    };

    private final Fragments fragments;

    public static final class Mapper {
      private Mapper() {
      }

      public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
      }

      public final Preview read(ResponseReader reader) {
        // Reads __typename, which must be present, then the fragment from the same reader.
        String typename = reader.readString(Preview.FIELDS[0]);
        kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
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

    public Preview(String typename, Fragments fragments, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 1 substitutes PreviewIssue for typename; fragments is used as given.
      this((defaultsMask & 1) != 0 ? "PreviewIssue" : typename, fragments);
    }


    public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
      return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Writes __typename, then the fragment's fields at this same level; fragments must be
          // non-null.
          fragments.marshaller().marshal(writer);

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
              kotlin.jvm.internal.Intrinsics.areEqual(typename, o.typename) &&
              kotlin.jvm.internal.Intrinsics.areEqual(fragments, o.fragments)
          ) return true;
      return false;
    }

    @Override
    public int hashCode() {
      int result = typename != null ? typename.hashCode() : 0;
      result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
      return result;
    }

    /**
     * Holds the IssuePreviewMetadataFields fragment, which Mapper.read requires.
     */
    public static final class Fragments {
      public static final Mapper Companion = new Mapper(null);

      private final IssuePreviewMetadataFields issuePreviewMetadataFields;


      public final IssuePreviewMetadataFields getIssuePreviewMetadataFields() {
        return issuePreviewMetadataFields;
      }

      /**
       * No type condition, so the fragment is read from every preview object and a null result is
       * rejected by Mapper.read.
       */
      private static final ResponseField[] FIELDS = {
        ResponseField.Companion.forFragment("__typename", "__typename", null)

      };

      public static final class Mapper {
        private Mapper() {
        }

        public Mapper(kotlin.jvm.internal.DefaultConstructorMarker marker) {
          this();
        }

        public final Fragments read(ResponseReader reader) {
          IssuePreviewMetadataFields issuePreviewMetadataFields = reader.readFragment(Fragments.FIELDS[0], IssuePreviewMetadataReader.INSTANCE);
          // A null preview fragment throws NullPointerException here.
          kotlin.jvm.internal.Intrinsics.checkNotNull(issuePreviewMetadataFields);
          return new Fragments(issuePreviewMetadataFields);
        }
      }

      public Fragments(IssuePreviewMetadataFields issuePreviewMetadataFields) {

        this.issuePreviewMetadataFields = issuePreviewMetadataFields;
      }

      public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
        return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(issuePreviewMetadataFields.marshaller());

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
                kotlin.jvm.internal.Intrinsics.areEqual(issuePreviewMetadataFields, o.issuePreviewMetadataFields)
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
   * Has no fields or methods beyond its two constructors.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Parses a reply from a stream with the given scalar adapters by passing this query to
        // SimpleOperationResponseParser.
        return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in a new okio Buffer and reuses the stream overload, so both inputs take
        // the same parse path.
        return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source) throws IOException {
        // Overloads without adapters use ScalarTypeAdapters.DEFAULT.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Passes autoPersistQueries false and withQueryDocument true, so these overloads put the
        // query text in every body they compose.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }
}
