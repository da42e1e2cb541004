package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.k_2;
import com.apollographql.apollo.api.l_2;
import com.apollographql.apollo.api.m_2;
import com.apollographql.apollo.api.q;
import com.apollographql.apollo.api.r.f_2;
import com.apollographql.apollo.api.r.g_2;
import com.apollographql.apollo.api.r.n_2;
import com.apollographql.apollo.api.r.o_2;
import com.apollographql.apollo.api.r.p;

import com.raltalor.purple.android.catalog.type.AppInfo;
import com.raltalor.purple.android.catalog.type.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.r;
import kotlin.t;
import kotlin.w.i0;

import okio.ByteString;

/**
 * A GraphQL mutation that asks the server which of the given subscription codes are valid for this
 * app and device.
 */
public final class CheckSubscriptionCodesMutation implements k_2 {
    static {
        new Companion(null);
    }

    /**
     * The document text must stay in step with FIELDS and the variable writers below; a renamed
     * field or argument here needs the same name there.
     */
    private static final String QUERY_DOCUMENT = com.apollographql.apollo.api.r.k_2.a("mutation CheckSubscriptionCodesMutation($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $subscriptionCodes: [String!]!) {\n  subscriptionCodes(appInfo: $appInfo, deviceInfo: $deviceInfo, codes: $subscriptionCodes) {\n    __typename\n    codes {\n      __typename\n      code\n      valid\n    }\n  }\n}");
    private static final m_2 OPERATION = new m_2() {
        @Override
        public String name() {
            return "CheckSubscriptionCodesMutation";
        }
    };
    private final AppInfo appInfo;
    private final DeviceInfo deviceInfo;
    private final List<String> subscriptionCodes;
    /**
     * Transient, so it is rebuilt with each instance and never serialized; it reads the current
     * getters each time it is asked.
     */
    private final transient l_2.c variables = new l_2.c() {
        @Override
        public f_2 b() {
            f_2.a companion = f_2.a_4;
            return new f_2() {
                @Override
                public void a(g_2 writer) throws IOException {
                    kotlin.z.d.l_2.e(writer, "writer");
                    // Variable names written here must match the $-names declared in
                    // QUERY_DOCUMENT, or the server rejects the request.
                    writer.d("appInfo", CheckSubscriptionCodesMutation.this.getAppInfo().a());
                    writer.d("deviceInfo", CheckSubscriptionCodesMutation.this.getDeviceInfo().a());
                    // Writes each code as one list item, in the order of the list; an empty list
                    // is sent as an empty array.
                    final class SubscriptionCodesWriter extends kotlin.z.d.m_2 implements kotlin.z.c.l_2 {
                        public final void write(g_2.b listItemWriter) {
                            try {
                                kotlin.z.d.l_2.e(listItemWriter, "listItemWriter");
                                for (String item : CheckSubscriptionCodesMutation.this.getSubscriptionCodes()) {
                                    listItemWriter.a(item);
                                }
                            } catch (Throwable thrown) {
                                // Any failure from the item writer leaves unchanged, checked
                                // exceptions included, without being wrapped.
                                throw rethrow(thrown);
                            }
                        }

                        @Override
                        public Object invoke(Object obj) {
                            write((g_2.b) obj);
                            return t.a;
                        }

                        SubscriptionCodesWriter() {
                            super(1);
                        }

                        // Passes checked exceptions through unchanged, like the Kotlin lambda does.
                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }
                    }
                    writer.b("subscriptionCodes", new SubscriptionCodesWriter());
                }
            };
        }

        @Override
        public Map<String, Object> c() {
            // LinkedHashMap keeps the variables in the same order as the written JSON.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("appInfo", CheckSubscriptionCodesMutation.this.getAppInfo());
            map.put("deviceInfo", CheckSubscriptionCodesMutation.this.getDeviceInfo());
            map.put("subscriptionCodes", CheckSubscriptionCodesMutation.this.getSubscriptionCodes());
            return map;
        }
    };

    /**
     * All three arguments must be non-null; the check throws before any field is set.
     */
    public CheckSubscriptionCodesMutation(AppInfo appInfo, DeviceInfo deviceInfo, List<String> subscriptionCodes) {
        kotlin.z.d.l_2.e(appInfo, "appInfo");
        kotlin.z.d.l_2.e(deviceInfo, "deviceInfo");
        kotlin.z.d.l_2.e(subscriptionCodes, "subscriptionCodes");
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        // The list is kept as given, so later changes by the caller show up in the sent variables,
        // equals and hashCode.
        this.subscriptionCodes = subscriptionCodes;
    }

    @Override
    public ByteString a(boolean withDataFieldName, boolean withQueryDocument, q scalarTypeAdapters) {
        kotlin.z.d.l_2.e(scalarTypeAdapters, "scalarTypeAdapters");
        return com.apollographql.apollo.api.r.h_2.a(this, withDataFieldName, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.r.m_2<Data> c() {
        com.apollographql.apollo.api.r.m_2.a companion = com.apollographql.apollo.api.r.m_2.a_4;
        return new ResponseMapper();
    }

    @Override
    public String d() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Object e(l_2.b data) {
        // The cast relies on the response having been parsed by ResponseMapper, which always
        // yields Data.
        Data operationData = (Data) data;
        normalizeData(operationData);
        return operationData;
    }

    @Override
    public l_2.c f() {
        return this.variables;
    }

    public final AppInfo getAppInfo() {
        return this.appInfo;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final List<String> getSubscriptionCodes() {
        return this.subscriptionCodes;
    }

    @Override
    public m_2 name() {
        return OPERATION;
    }

    @Override
    public String b() {
        // Fixed identifier string sent with the operation; it must change whenever QUERY_DOCUMENT
        // changes.
        return "8db71acdaaef306cba66431b33cc3d2acb12beba174f4a0c2e0c7777ed615dab";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CheckSubscriptionCodesMutation) {
                CheckSubscriptionCodesMutation checkSubscriptionCodesMutation = (CheckSubscriptionCodesMutation) other;
                if (kotlin.z.d.l_2.a(this.appInfo, checkSubscriptionCodesMutation.appInfo) && kotlin.z.d.l_2.a(this.deviceInfo, checkSubscriptionCodesMutation.deviceInfo) && kotlin.z.d.l_2.a(this.subscriptionCodes, checkSubscriptionCodesMutation.subscriptionCodes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AppInfo appInfo = this.appInfo;
        // Standard 31-multiplier hash over the three fields, consistent with equals.
        int hashCode = (appInfo != null ? appInfo.hashCode() : 0) * 31;
        DeviceInfo deviceInfo = this.deviceInfo;
        int combinedHash = (hashCode + (deviceInfo != null ? deviceInfo.hashCode() : 0)) * 31;
        List<String> list = this.subscriptionCodes;
        return combinedHash + (list != null ? list.hashCode() : 0);
    }

    /**
     * Returns its input unchanged; it is the point where response data could be adjusted before e
     * returns it.
     */
    public Data normalizeData(Data operationData) {
        return operationData;
    }

    @Override
    public String toString() {
        return "CheckSubscriptionCodesMutation(appInfo=" + this.appInfo + ", deviceInfo=" + this.deviceInfo + ", subscriptionCodes=" + this.subscriptionCodes + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.z.d.g_2 marker) {
            this();
        }
    }

    public static final class Data implements l_2.b {
        public static final Companion Companion = new Companion(null);
        private static final ResponseField[] FIELDS;
        private final SubscriptionCodesResult subscriptionCodes;

        public static final class Companion {
            private Companion() {
            }

            public final Data fromReader(o_2 reader) {
                kotlin.z.d.l_2.e(reader, "reader");
                // Reads the single root field; the result must be non-null, otherwise the check
                // below throws.
                Object result = reader.d(Data.FIELDS[0], DataFromReader.Y);
                kotlin.z.d.l_2.c(result);
                return new Data((SubscriptionCodesResult) result);
            }

            public Companion(kotlin.z.d.g_2 marker) {
                this();
            }
        }

        public Data(SubscriptionCodesResult subscriptionCodes) {
            kotlin.z.d.l_2.e(subscriptionCodes, "subscriptionCodes");
            this.subscriptionCodes = subscriptionCodes;
        }

        public final SubscriptionCodesResult getSubscriptionCodes() {
            return this.subscriptionCodes;
        }

        @Override
        public n_2 a() {
            n_2.a companion = n_2.a_4;
            return new n_2() {
                @Override
                public void a(p writer) {
                    kotlin.z.d.l_2.e(writer, "writer");
                    writer.c(CheckSubscriptionCodesMutation.Data.FIELDS[0], CheckSubscriptionCodesMutation.Data.this.getSubscriptionCodes().marshaller());
                }
            };
        }

        static {
            // Maps each server argument to a query variable; note the server argument "codes"
            // takes the variable "subscriptionCodes".
            Map arguments = i0.h(r.a("appInfo", i0.h(r.a("kind", "Variable"), r.a("variableName", "appInfo"))), r.a("deviceInfo", i0.h(r.a("kind", "Variable"), r.a("variableName", "deviceInfo"))), r.a("codes", i0.h(r.a("kind", "Variable"), r.a("variableName", "subscriptionCodes"))));
            // The false flag marks the field as non-nullable.
            FIELDS = new ResponseField[]{ResponseField.g.g("subscriptionCodes", "subscriptionCodes", arguments, false, null)};
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                return (other instanceof Data) && kotlin.z.d.l_2.a(this.subscriptionCodes, ((Data) other).subscriptionCodes);
            }
            return true;
        }

        @Override
        public int hashCode() {
            SubscriptionCodesResult subscriptionCodesResult = this.subscriptionCodes;
            if (subscriptionCodesResult != null) {
                return subscriptionCodesResult.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Data(subscriptionCodes=" + this.subscriptionCodes + ")";
        }
    }

    public static final class SubscriptionCodesResult {
        public static final Companion Companion = new Companion(null);
        /**
         * Order matters: fromReader and the marshaller index this array as 0 = __typename, 1 =
         * codes.
         */
        private static final ResponseField[] FIELDS = {ResponseField.g.h("__typename", "__typename", null, false, null), ResponseField.g.f("codes", "codes", null, false, null)};
        private final String __typename;
        private final List<Code> codes;

        public static final class Companion {
            private Companion() {
            }

            public final SubscriptionCodesResult fromReader(o_2 reader) {
                kotlin.z.d.l_2.e(reader, "reader");
                String typename = reader.i(SubscriptionCodesResult.FIELDS[0]);
                kotlin.z.d.l_2.c(typename);
                // Neither the list nor any item may be null; each is checked and fails on null.
                Iterable codeItems = reader.j(SubscriptionCodesResult.FIELDS[1], CodeListItemFromReader.Y);
                kotlin.z.d.l_2.c(codeItems);
                // Presizes for the list; 10 is the fallback size when the count is unknown.
                ArrayList<Code> arrayList = new ArrayList<>(kotlin.w.o_2.q(codeItems, 10));
                Iterator it = codeItems.iterator();
                while (it.hasNext()) {
                    Code code = (Code) it.next();
                    kotlin.z.d.l_2.c(code);
                    arrayList.add(code);
                }
                return new SubscriptionCodesResult(typename, arrayList);
            }

            public Companion(kotlin.z.d.g_2 marker) {
                this();
            }
        }

        public SubscriptionCodesResult(String __typename, List<Code> codes) {
            kotlin.z.d.l_2.e(__typename, "__typename");
            kotlin.z.d.l_2.e(codes, "codes");
            this.__typename = __typename;
            this.codes = codes;
        }

        /**
         * Bit 0 of defaultsMask set means the typename argument is ignored and
         * "SubscriptionCodesResult" is used.
         */
        public SubscriptionCodesResult(String typename, List list, int defaultsMask, kotlin.z.d.g_2 marker) {
            this((defaultsMask & 1) != 0 ? "SubscriptionCodesResult" : typename, list);
        }

        public final List<Code> getCodes() {
            return this.codes;
        }

        public final n_2 marshaller() {
            n_2.a companion = n_2.a_4;
            return new n_2() {
                @Override
                public void a(p writer) {
                    kotlin.z.d.l_2.e(writer, "writer");
                    writer.f(CheckSubscriptionCodesMutation.SubscriptionCodesResult.FIELDS[0], CheckSubscriptionCodesMutation.SubscriptionCodesResult.this.get__typename());
                    writer.d(CheckSubscriptionCodesMutation.SubscriptionCodesResult.FIELDS[1], CheckSubscriptionCodesMutation.SubscriptionCodesResult.this.getCodes(), CodesListWriter.Y);
                }
            };
        }

        public final String get__typename() {
            return this.__typename;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SubscriptionCodesResult) {
                    SubscriptionCodesResult subscriptionCodesResult = (SubscriptionCodesResult) other;
                    if (kotlin.z.d.l_2.a(this.__typename, subscriptionCodesResult.__typename) && kotlin.z.d.l_2.a(this.codes, subscriptionCodesResult.codes)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String typename = this.__typename;
            int hashCode = (typename != null ? typename.hashCode() : 0) * 31;
            List<Code> list = this.codes;
            return hashCode + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SubscriptionCodes(__typename=" + this.__typename + ", codes=" + this.codes + ")";
        }
    }

    public static final class Code {
        public static final Companion Companion = new Companion(null);
        /**
         * Indexed as 0 = __typename, 1 = code, 2 = valid by fromReader and the marshaller.
         */
        private static final ResponseField[] FIELDS = {ResponseField.g.h("__typename", "__typename", null, false, null), ResponseField.g.h("code", "code", null, false, null), ResponseField.g.a("valid", "valid", null, false, null)};
        private final String __typename;
        private final String code;
        private final boolean valid;

        public static final class Companion {
            private Companion() {
            }

            public final Code fromReader(o_2 reader) {
                kotlin.z.d.l_2.e(reader, "reader");
                String typename = reader.i(Code.FIELDS[0]);
                kotlin.z.d.l_2.c(typename);
                String code = reader.i(Code.FIELDS[1]);
                kotlin.z.d.l_2.c(code);
                Boolean valid = reader.h(Code.FIELDS[2]);
                // A missing or null valid flag fails here, before unboxing.
                kotlin.z.d.l_2.c(valid);
                return new Code(typename, code, valid.booleanValue());
            }

            public Companion(kotlin.z.d.g_2 marker) {
                this();
            }
        }

        public Code(String __typename, String code, boolean valid) {
            kotlin.z.d.l_2.e(__typename, "__typename");
            kotlin.z.d.l_2.e(code, "code");
            this.__typename = __typename;
            this.code = code;
            this.valid = valid;
        }

        public Code(String typename, String code, boolean valid, int defaultsMask, kotlin.z.d.g_2 marker) {
            // Bit 0 of defaultsMask set replaces typename with "SubscriptionCodeResult".
            this((defaultsMask & 1) != 0 ? "SubscriptionCodeResult" : typename, code, valid);
        }

        public final String getCode() {
            return this.code;
        }

        public final n_2 marshaller() {
            n_2.a companion = n_2.a_4;
            return new n_2() {
                @Override
                public void a(p writer) {
                    kotlin.z.d.l_2.e(writer, "writer");
                    writer.f(CheckSubscriptionCodesMutation.Code.FIELDS[0], CheckSubscriptionCodesMutation.Code.this.get__typename());
                    writer.f(CheckSubscriptionCodesMutation.Code.FIELDS[1], CheckSubscriptionCodesMutation.Code.this.getCode());
                    writer.e(CheckSubscriptionCodesMutation.Code.FIELDS[2], CheckSubscriptionCodesMutation.Code.this.getValid());
                }
            };
        }

        public final boolean getValid() {
            return this.valid;
        }

        public final String get__typename() {
            return this.__typename;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Code) {
                    Code code = (Code) other;
                    if (kotlin.z.d.l_2.a(this.__typename, code.__typename) && kotlin.z.d.l_2.a(this.code, code.code) && this.valid == code.valid) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String typename = this.__typename;
            int hashCode = (typename != null ? typename.hashCode() : 0) * 31;
            String codeValue = this.code;
            int combinedHash = (hashCode + (codeValue != null ? codeValue.hashCode() : 0)) * 31;
            boolean isValid = this.valid;
            // true hashes as 1 and false as 0.
            int validHash = isValid ? 1 : 0;
            if (validHash != 0) {
                validHash = 1;
            }
            return combinedHash + validHash;
        }

        @Override
        public String toString() {
            return "Code(__typename=" + this.__typename + ", code=" + this.code + ", valid=" + this.valid + ")";
        }
    }
}
