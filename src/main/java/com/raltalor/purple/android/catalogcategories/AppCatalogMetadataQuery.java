/*
 * Defines one GraphQL query on the Apollo runtime. It sends app, device and authorization inputs
 * to the catalog field and reads back its __typename and list of active purchases. The query
 * object holds the three inputs and exposes them as Operation.Variables, which both serialize them
 * for the request body and list them by name. Responses go from the parse overloads through
 * SimpleOperationResponseParser into the mapper, where Data.Parser reads the catalog object and
 * Catalog.Parser reads its two fields. The marshallers walk the same ResponseField arrays at the
 * same indexes to write data back out.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.raltalor.purple.android.catalog.type.AppInfo;
import com.raltalor.purple.android.catalog.type.Authorization;
import com.raltalor.purple.android.catalog.type.DeviceInfo;
import com.raltalor.purple.android.catalog.type.PurchaseOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import okio.ByteString;

public final class AppCatalogMetadataQuery implements Query {
    static {
        new Companion(null);
    }

    /**
     * The query text is minified once when the class loads, and every call to queryDocument
     * returns that same string. Its three variable names must match the keys the variables object
     * writes and the variableName entries in Data's field arguments, since all three refer to the
     * same variables.
     */
    private static final String QUERY_DOCUMENT = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify("query AppCatalogMetadataQuery($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $authorization: Authorization!) {\n  catalog(appInfo: $appInfo, deviceInfo: $deviceInfo, authorization: $authorization) {\n    __typename\n    activePurchases\n  }\n}");

    /**
     * A single shared instance, so name() returns it instead of building a new one on each call.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "AppCatalogMetadataQuery";
        }
    };
    /**
     * Built once in the constructor as an inner object bound to this query, so it reads the three
     * inputs through the getters each time it is marshalled. Being transient, Java serialization
     * skips it.
     */
    private final transient Operation.Variables variables;

    private final AppInfo appInfo;
    private final Authorization authorization;
    private final DeviceInfo deviceInfo;

    /**
     * Immutable value for the catalog selection: the reported type name and the active purchase
     * options, both required.
     */
    public static final class Catalog {
        public static final Parser PARSER = new Parser(null);
        private final String typename;
        private final List<PurchaseOption> activePurchases;

        /**
         * Index 0 is __typename and index 1 is activePurchases. Parser reads and the marshaller
         * writes by these indexes, so reordering the array would swap the fields. Both are
         * declared non-optional by the fourth argument, false.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forList("activePurchases", "activePurchases", null, false, null)};

        public static final class Parser {
            private Parser() {
            }

            /**
             * Reads __typename, then reads the list with each item decoded by
             * PurchaseOptionReader, and copies the items into a fresh ArrayList. A missing
             * typename, a missing list or any null element makes checkNotNull throw
             * NullPointerException, so a partial Catalog is never built. The copy's initial
             * capacity is the source size when the Iterable is a Collection, otherwise 10.
             */
            public final Catalog parse(ResponseReader reader) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(getFields()[0]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
                Iterable items = reader.readList(getFields()[1], PurchaseOptionReader.INSTANCE);
                kotlin.jvm.internal.Intrinsics.checkNotNull(items);
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    PurchaseOption activePurchases = (PurchaseOption) it.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(activePurchases);
                    arrayList.add(activePurchases);
                }
                return new Catalog(typename, arrayList);
            }

            public Parser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * Rejects null arguments. It stores the given list reference itself, narrowed from the
         * wildcard type by an unchecked cast.
         */
        public Catalog(String typename, List<? extends PurchaseOption> activePurchases) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typename, "__typename");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activePurchases, "activePurchases");
            this.typename = typename;
            this.activePurchases = (List<PurchaseOption>) activePurchases;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        public final List<PurchaseOption> getActivePurchases() {
            return activePurchases;
        }

        public final String getTypename() {
            return typename;
        }

        /**
         * Writes the two fields at the same indexes Parser reads them. PurchaseOptionListWriter
         * turns each purchase option back into its raw string, so the output can be read back by
         * Parser.
         */
        public final com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
            com.apollographql.apollo.api.internal.ResponseFieldMarshaller.Companion marshallerCompanion = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.Companion;
            return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(Catalog.getFields()[0], getTypename());
                    writer.writeList(Catalog.getFields()[1], getActivePurchases(), PurchaseOptionListWriter.INSTANCE);
                }
            };
        }

        // Falls back to "Catalog" as __typename when bit 0 of the mask is set.
        public Catalog(String str, List list, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "Catalog" : str, list);
        }

        /**
         * Value equality: the same instance, or another Catalog whose typename and purchase list
         * are both equal under a null-safe comparison.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Catalog) {
                    Catalog catalog = (Catalog) o;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.typename, catalog.typename) || !kotlin.jvm.internal.Intrinsics.areEqual(this.activePurchases, catalog.activePurchases)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the field hashes as 31 * hash(typename) + hash(list), counting a null field
            // as 0. For example, hashes 2 and 5 give 31 * 2 + 5 = 67.
            String str = this.typename;
            int i = 0;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            List<PurchaseOption> list = this.activePurchases;
            if (list != null) {
                i = list.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            return "Catalog(__typename=" + this.typename + ", activePurchases=" + this.activePurchases + ")";
        }
    }

    /**
     * Root of the response, holding the one required catalog object.
     */
    public static final class Data implements Operation.Data {
        public static final Parser PARSER = new Parser(null);
        private static final ResponseField[] RESPONSE_FIELDS;

        private final Catalog catalog;

        public static final class Parser {
            private Parser() {
            }

            /**
             * Reads the catalog object through AppCatalogMetadataCatalogReader and casts the
             * result to Catalog. A null result makes checkNotNull throw NullPointerException
             * before any Data is constructed.
             */
            public final Data parse(ResponseReader reader) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
                Object catalog = reader.readObject(getFields()[0], AppCatalogMetadataCatalogReader.INSTANCE);
                kotlin.jvm.internal.Intrinsics.checkNotNull(catalog);
                return new Data((Catalog) catalog);
            }

            public Parser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }
        }

        static {
            // The catalog field carries its three arguments as a map from each argument name to a
            // variable reference of the form {kind: Variable, variableName: ...}. These point at
            // the same variables the query declares and the variables object writes. The field is
            // non-optional, and Data.Parser rejects its absence.
            RESPONSE_FIELDS = new ResponseField[]{ResponseField.Companion.forObject("catalog", "catalog", MapsKt.mapOf(TuplesKt.to("appInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "appInfo"))), TuplesKt.to("deviceInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "deviceInfo"))), TuplesKt.to("authorization", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "authorization")))), false, null)};
        }

        public Data(Catalog catalog) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(catalog, "catalog");
            this.catalog = catalog;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        @Override
        public com.apollographql.apollo.api.internal.ResponseFieldMarshaller marshaller() {
            com.apollographql.apollo.api.internal.ResponseFieldMarshaller.Companion marshallerCompanion = com.apollographql.apollo.api.internal.ResponseFieldMarshaller.Companion;
            return new com.apollographql.apollo.api.internal.ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    // Nests the catalog's own marshaller, so the catalog's fields are written
                    // inside the catalog object.
                    writer.writeObject(getFields()[0], getCatalog().marshaller());
                }
            };
        }

        public final Catalog getCatalog() {
            return catalog;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Data) && kotlin.jvm.internal.Intrinsics.areEqual(catalog, ((Data) obj).catalog);
            }
            return true;
        }

        @Override
        public int hashCode() {
            return catalog != null ? catalog.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Data(catalog=" + catalog + ")";
        }
    }

    /**
     * All three inputs are required and checked before any field is set, so a null argument throws
     * before the variables object exists.
     */
    public AppCatalogMetadataQuery(AppInfo appInfo, DeviceInfo deviceInfo, Authorization authorization) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authorization, "authorization");
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        this.authorization = authorization;
        this.variables = new Operation.Variables() {
            @Override
            public com.apollographql.apollo.api.internal.InputFieldMarshaller marshaller() {
                com.apollographql.apollo.api.internal.InputFieldMarshaller.Companion marshallerCompanion = com.apollographql.apollo.api.internal.InputFieldMarshaller.Companion;
                return new com.apollographql.apollo.api.internal.InputFieldMarshaller() {
                    @Override
                    public void marshal(com.apollographql.apollo.api.internal.InputFieldWriter writer) throws IOException {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                        // Each input type writes itself through its own marshaller, in the order
                        // appInfo, deviceInfo, authorization.
                        writer.writeObject("appInfo", AppCatalogMetadataQuery.this.getAppInfo().marshaller());
                        writer.writeObject("deviceInfo", AppCatalogMetadataQuery.this.getDeviceInfo().marshaller());
                        writer.writeObject("authorization", AppCatalogMetadataQuery.this.getAuthorization().marshaller());
                    }
                };
            }

            @Override
            public Map<String, Object> valueMap() {
                // A LinkedHashMap keeps the same insertion order as the marshaller, so iterating
                // it yields appInfo, deviceInfo, authorization. A new map is built on each call.
                Map<String, Object> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("appInfo", AppCatalogMetadataQuery.this.getAppInfo());
                linkedHashMap.put("deviceInfo", AppCatalogMetadataQuery.this.getDeviceInfo());
                linkedHashMap.put("authorization", AppCatalogMetadataQuery.this.getAuthorization());
                return linkedHashMap;
            }
        };
    }

    @Override
    public com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> responseFieldMapper() {
        com.apollographql.apollo.api.internal.ResponseFieldMapper.Companion mapperCompanion = com.apollographql.apollo.api.internal.ResponseFieldMapper.Companion;
        // Returns a new mapper on each call rather than a shared one.
        return new AppCatalogMetadataDataMapper();
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Object wrapData(Operation.Data data) {
        // The cast assumes the data came from this query's own mapper; any other Operation.Data type throws
        // ClassCastException.
        return postProcess((Data) data);
    }

    @Override
    public Operation.Variables variables() {
        return this.variables;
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
        // Copies the bytes into a new okio Buffer so that the BufferedSource overload, and from
        // there SimpleOperationResponseParser, handles every form of input.
        return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source) throws IOException {
        // Both single-argument parse overloads fall back to ScalarTypeAdapters.DEFAULT.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Same as the three-argument overload with persistQueries false and withQueryDocument
        // true.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        // Like the overload above, but with ScalarTypeAdapters.DEFAULT.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean persistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scalarTypeAdapters, "scalarTypeAdapters");
        // Only this overload checks the adapters for null before composing; the caller picks both
        // flags.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, persistQueries, withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Returns its input unchanged, so wrapData hands back the same Data instance the mapper
     * produced.
     */
    public Data postProcess(Data data) {
        return data;
    }

    @Override
    public String operationId() {
        // A fixed string returned unchanged on every call; it does not depend on the three inputs.
        return "9655f47e62c4dbbed94f5c807f2f0e45c00fd98f58b9135057db71256dc4b2ac";
    }

    /**
     * Two queries are equal when all three inputs are equal, so queries built separately from
     * equal inputs compare equal and also hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AppCatalogMetadataQuery) {
                AppCatalogMetadataQuery appCatalogMetadataQuery = (AppCatalogMetadataQuery) o;
                return kotlin.jvm.internal.Intrinsics.areEqual(this.appInfo, appCatalogMetadataQuery.appInfo) && kotlin.jvm.internal.Intrinsics.areEqual(this.deviceInfo, appCatalogMetadataQuery.deviceInfo) && kotlin.jvm.internal.Intrinsics.areEqual(this.authorization, appCatalogMetadataQuery.authorization);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three input hashes as 31 * (31 * a + d) + u, counting nulls as 0. For hashes
        // a=1, d=2, u=3 this gives 31 * 33 + 3 = 1026.
        AppInfo appInfo = this.appInfo;
        int i = 0;
        int hashCode = (appInfo != null ? appInfo.hashCode() : 0) * 31;
        DeviceInfo deviceInfo = this.deviceInfo;
        int hashCode2 = (hashCode + (deviceInfo != null ? deviceInfo.hashCode() : 0)) * 31;
        Authorization authorization = this.authorization;
        if (authorization != null) {
            i = authorization.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        return "AppCatalogMetadataQuery(appInfo=" + this.appInfo + ", deviceInfo=" + this.deviceInfo + ", authorization=" + this.authorization + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
