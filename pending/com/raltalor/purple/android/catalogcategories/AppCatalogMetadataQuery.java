package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.l_2;
import com.apollographql.apollo.api.m_2;
import com.apollographql.apollo.api.n_2;
import com.apollographql.apollo.api.q;
import com.apollographql.apollo.api.r.o_2;
import com.apollographql.apollo.api.r.p;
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

import kotlin.r;
import kotlin.w.i0;

import okio.ByteString;

public final class AppCatalogMetadataQuery implements n_2 {
    static {
        new Companion(null);
    }

    /**
     * The variable names here must match the keys written by the variables marshaller and map
     * below, or the server cannot bind them.
     */
    private static final String QUERY_DOCUMENT = com.apollographql.apollo.api.r.k_2.a("query AppCatalogMetadataQuery($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $authorization: Authorization!) {\n  catalog(appInfo: $appInfo, deviceInfo: $deviceInfo, authorization: $authorization) {\n    __typename\n    activePurchases\n  }\n}");

    private static final m_2 OPERATION_NAME = new m_2() {
        @Override
        public String name() {
            return "AppCatalogMetadataQuery";
        }
    };
    /**
     * Transient, so the anonymous variables object, which holds a reference back to this query, is
     * not serialized with it.
     */
    private final transient l_2.c variables;

    private final AppInfo appInfo;
    private final Authorization authorization;
    private final DeviceInfo deviceInfo;

    public static final class Catalog {
        public static final Parser PARSER = new Parser(null);
        private final String typename;
        private final List<PurchaseOption> activePurchases;

        /**
         * Index 0 is __typename and index 1 is activePurchases; the parser and the marshaller both
         * read these positions by index.
         */
        private static final ResponseField[] RESPONSE_FIELDS = {ResponseField.g.h("__typename", "__typename", null, false, null), ResponseField.g.f("activePurchases", "activePurchases", null, false, null)};

        public static final class Parser {
            private Parser() {
            }

            /**
             * Both fields are required: a null __typename, list or list item fails the check after
             * it is read instead of producing a partial Catalog.
             */
            public final Catalog parse(o_2 reader) {
                kotlin.z.d.l_2.e(reader, "reader");
                String typename = reader.i(getFields()[0]);
                kotlin.z.d.l_2.c(typename);
                Iterable items = reader.j(getFields()[1], PurchaseOptionReader.INSTANCE);
                kotlin.z.d.l_2.c(items);
                // Presizes to the source collection's size when it is known, falling back to 10
                // otherwise.
                ArrayList arrayList = new ArrayList(kotlin.w.o_2.q(items, 10));
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    PurchaseOption activePurchases = (PurchaseOption) it.next();
                    kotlin.z.d.l_2.c(activePurchases);
                    arrayList.add(activePurchases);
                }
                return new Catalog(typename, arrayList);
            }

            public Parser(kotlin.z.d.g_2 marker) {
                this();
            }
        }

        /**
         * The list is kept as given, not copied, so later changes to the caller's list show
         * through getActivePurchases.
         */
        public Catalog(String typename, List<? extends PurchaseOption> activePurchases) {
            kotlin.z.d.l_2.e(typename, "__typename");
            kotlin.z.d.l_2.e(activePurchases, "activePurchases");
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

        public final com.apollographql.apollo.api.r.n_2 marshaller() {
            com.apollographql.apollo.api.r.n_2.a marshallerCompanion = com.apollographql.apollo.api.r.n_2.a_4;
            return new com.apollographql.apollo.api.r.n_2() {
                @Override
                public void a(p writer) {
                    kotlin.z.d.l_2.e(writer, "writer");
                    writer.f(Catalog.getFields()[0], getTypename());
                    // Writes each option by its raw value, the same form PurchaseOptionReader
                    // turns back into a PurchaseOption.
                    writer.d(Catalog.getFields()[1], getActivePurchases(), PurchaseOptionListWriter.INSTANCE);
                }
            };
        }

        // Falls back to "Catalog" as __typename when bit 0 of the mask is set.
        public Catalog(String str, List list, int mask, kotlin.z.d.g_2 marker) {
            this((mask & 1) != 0 ? "Catalog" : str, list);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Catalog) {
                    Catalog catalog = (Catalog) o;
                    if (!kotlin.z.d.l_2.a(this.typename, catalog.typename) || !kotlin.z.d.l_2.a(this.activePurchases, catalog.activePurchases)) {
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
            String str = this.typename;
            int i = 0;
            // Standard 31-multiplier combination; a null field contributes 0, matching equals,
            // which treats two nulls as equal.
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

    public static final class Data implements l_2.b {
        public static final Parser PARSER = new Parser(null);
        private static final ResponseField[] RESPONSE_FIELDS;

        private final Catalog catalog;

        public static final class Parser {
            private Parser() {
            }

            /**
             * The catalog object is required; a missing one fails the check instead of yielding a
             * Data with a null catalog.
             */
            public final Data parse(o_2 reader) {
                kotlin.z.d.l_2.e(reader, "reader");
                Object catalog = reader.d(getFields()[0], CatalogReader.INSTANCE);
                kotlin.z.d.l_2.c(catalog);
                return new Data((Catalog) catalog);
            }

            public Parser(kotlin.z.d.g_2 marker) {
                this();
            }
        }

        static {
            // The catalog field passes its three arguments as references to the operation
            // variables appInfo, deviceInfo and authorization rather than inline values.
            RESPONSE_FIELDS = new ResponseField[]{ResponseField.g.g("catalog", "catalog", i0.h(r.a("appInfo", i0.h(r.a("kind", "Variable"), r.a("variableName", "appInfo"))), r.a("deviceInfo", i0.h(r.a("kind", "Variable"), r.a("variableName", "deviceInfo"))), r.a("authorization", i0.h(r.a("kind", "Variable"), r.a("variableName", "authorization")))), false, null)};
        }

        public Data(Catalog catalog) {
            kotlin.z.d.l_2.e(catalog, "catalog");
            this.catalog = catalog;
        }

        public static final ResponseField[] getFields() {
            return RESPONSE_FIELDS;
        }

        @Override
        public com.apollographql.apollo.api.r.n_2 a() {
            com.apollographql.apollo.api.r.n_2.a marshallerCompanion = com.apollographql.apollo.api.r.n_2.a_4;
            return new com.apollographql.apollo.api.r.n_2() {
                @Override
                public void a(p writer) {
                    kotlin.z.d.l_2.e(writer, "writer");
                    writer.c(getFields()[0], getCatalog().marshaller());
                }
            };
        }

        public final Catalog getCatalog() {
            return catalog;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Data) && kotlin.z.d.l_2.a(catalog, ((Data) obj).catalog);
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

    public AppCatalogMetadataQuery(AppInfo appInfo, DeviceInfo deviceInfo, Authorization authorization) {
        kotlin.z.d.l_2.e(appInfo, "appInfo");
        kotlin.z.d.l_2.e(deviceInfo, "deviceInfo");
        kotlin.z.d.l_2.e(authorization, "authorization");
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        this.authorization = authorization;
        // Both views read the getters at call time, so they always reflect this query's own three
        // arguments in the same order: appInfo, deviceInfo, authorization.
        this.variables = new l_2.c() {
            @Override
            public com.apollographql.apollo.api.r.f_2 b() {
                com.apollographql.apollo.api.r.f_2.a marshallerCompanion = com.apollographql.apollo.api.r.f_2.a_4;
                return new com.apollographql.apollo.api.r.f_2() {
                    @Override
                    public void a(com.apollographql.apollo.api.r.g_2 writer) throws IOException {
                        kotlin.z.d.l_2.e(writer, "writer");
                        writer.d("appInfo", AppCatalogMetadataQuery.this.getAppInfo().marshaller());
                        writer.d("deviceInfo", AppCatalogMetadataQuery.this.getDeviceInfo().marshaller());
                        writer.d("authorization", AppCatalogMetadataQuery.this.getAuthorization().marshaller());
                    }
                };
            }

            @Override
            public Map<String, Object> c() {
                // LinkedHashMap keeps insertion order, so the variables map lists keys in the same
                // order as the marshaller writes them.
                Map<String, Object> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("appInfo", AppCatalogMetadataQuery.this.getAppInfo());
                linkedHashMap.put("deviceInfo", AppCatalogMetadataQuery.this.getDeviceInfo());
                linkedHashMap.put("authorization", AppCatalogMetadataQuery.this.getAuthorization());
                return linkedHashMap;
            }
        };
    }

    @Override
    public com.apollographql.apollo.api.r.m_2<Data> c() {
        com.apollographql.apollo.api.r.m_2.a mapperCompanion = com.apollographql.apollo.api.r.m_2.a_4;
        return new DataMapper();
    }

    @Override
    public String d() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Object e(l_2.b data) {
        // The cast assumes the data came from this query's own mapper; any other l_2.b type throws
        // ClassCastException.
        return postProcess((Data) data);
    }

    @Override
    public l_2.c f() {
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
    public m_2 name() {
        return OPERATION_NAME;
    }

    @Override
    public ByteString a(boolean persistQueries, boolean withQueryDocument, q scalarTypeAdapters) {
        kotlin.z.d.l_2.e(scalarTypeAdapters, "scalarTypeAdapters");
        // The flags choose whether the request body carries the persisted-query hash from b(), the
        // full query document, or both.
        return com.apollographql.apollo.api.r.h_2.a(this, persistQueries, withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Identity hook: the parsed Data is returned unchanged.
     */
    public Data postProcess(Data data) {
        return data;
    }

    @Override
    public String b() {
        // Returned as the persisted-query identifier and sent when persisted queries are on; it
        // must change whenever QUERY_DOCUMENT changes.
        return "9655f47e62c4dbbed94f5c807f2f0e45c00fd98f58b9135057db71256dc4b2ac";
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AppCatalogMetadataQuery) {
                AppCatalogMetadataQuery appCatalogMetadataQuery = (AppCatalogMetadataQuery) o;
                // Two queries are equal only when all three arguments are equal, so identical
                // arguments yield interchangeable requests.
                return kotlin.z.d.l_2.a(this.appInfo, appCatalogMetadataQuery.appInfo) && kotlin.z.d.l_2.a(this.deviceInfo, appCatalogMetadataQuery.deviceInfo) && kotlin.z.d.l_2.a(this.authorization, appCatalogMetadataQuery.authorization);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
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

        public Companion(kotlin.z.d.g_2 marker) {
            this();
        }
    }
}
