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
import com.raltalor.purple.android.catalog.type.GooglePlayReceipt;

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
 * Apollo GraphQL operation that sends Google Play receipts together with app and device info, and
 * reads back one validation result per receipt.
 */
public final class GooglePlayReceiptMutation implements k_2 {
    static {
        new Companion(null);
    }

    /**
     * The query text and the hash returned by b() must describe the same operation, and the FIELDS
     * arrays below must match its selection set; changing one without the others breaks parsing or
     * persisted-query lookup.
     */
    private static final String OPERATION_DOCUMENT = com.apollographql.apollo.api.r.k_2.a("mutation GooglePlayReceiptMutation($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $receipts: [GooglePlayReceipt!]!) {\n  googlePlayReceipts(appInfo: $appInfo, deviceInfo: $deviceInfo, receipts: $receipts) {\n    __typename\n    hasErrors\n    receipts {\n      __typename\n      purchaseTokenHash\n      success\n    }\n  }\n}");

    private static final m_2 OPERATION_NAME = new m_2() {
        @Override
        public String name() {
            return "GooglePlayReceiptMutation";
        }
    };

    /**
     * Built once in the constructor from the final fields, so the variables always reflect the
     * values this instance was created with; transient keeps it out of Java serialization.
     */
    private final transient l_2.c variables;

    private final AppInfo appInfo;
    private final DeviceInfo deviceInfo;
    private final List<GooglePlayReceipt> receipts;

    public static final class Data implements l_2.b {

        public static final DataParser Companion = new DataParser(null);

        /**
         * A single non-null object field whose three arguments are variable references, resolved
         * by name against the variables map built in the constructor.
         */
        private static final ResponseField[] FIELDS = {
                ResponseField.g.g(
                        "googlePlayReceipts",
                        "googlePlayReceipts",
                        i0.h(
                                r.a("appInfo", i0.h(r.a("kind", "Variable"), r.a("variableName", "appInfo"))),
                                r.a("deviceInfo", i0.h(r.a("kind", "Variable"), r.a("variableName", "deviceInfo"))),
                                r.a("receipts", i0.h(r.a("kind", "Variable"), r.a("variableName", "receipts")))
                        ),
                        false,
                        null
                )
        };

        private final GooglePlayReceipts googlePlayReceipts;

        public static final class DataParser {
            private DataParser() {
            }

            public DataParser(kotlin.z.d.g_2 marker) {
                this();
            }

            public final Data parse(o_2 reader) {
                kotlin.z.d.l_2.e(reader, "reader");
                // The field is non-null in the schema, so a missing or null value fails here with
                // an exception rather than producing a Data with no content.
                Object result = reader.d(Data.FIELDS[0], DataReaderFunction.INSTANCE);
                kotlin.z.d.l_2.c(result);
                return new Data((GooglePlayReceipts) result);
            }
        }

        public Data(GooglePlayReceipts googlePlayReceipts) {
            kotlin.z.d.l_2.e(googlePlayReceipts, "googlePlayReceipts");
            this.googlePlayReceipts = googlePlayReceipts;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Data) && kotlin.z.d.l_2.a(this.googlePlayReceipts, ((Data) obj).googlePlayReceipts);
            }
            return true;
        }

        public final GooglePlayReceipts getGooglePlayReceipts() {
            return this.googlePlayReceipts;
        }

        public int hashCode() {
            GooglePlayReceipts googlePlayReceipts = this.googlePlayReceipts;
            if (googlePlayReceipts != null) {
                return googlePlayReceipts.hashCode();
            }
            return 0;
        }

        @Override
        public n_2 a() {
            n_2.a marshallerCompanion = n_2.a_4;
            return new n_2() {
                @Override
                public void a(p writer) {
                    kotlin.z.d.l_2.e(writer, "writer");
                    writer.c(GooglePlayReceiptMutation.Data.FIELDS[0], GooglePlayReceiptMutation.Data.this.getGooglePlayReceipts().marshaller());
                }
            };
        }

        public String toString() {
            return "Data(googlePlayReceipts=" + this.googlePlayReceipts + ")";
        }
    }

    public static final class GooglePlayReceipts {

        public static final GooglePlayReceiptsParser Companion = new GooglePlayReceiptsParser(null);

        /**
         * Order matters: parse() and marshaller() address these entries by index 0, 1 and 2.
         */
        private static final ResponseField[] FIELDS = {
                ResponseField.g.h("__typename", "__typename", null, false, null),
                ResponseField.g.a("hasErrors", "hasErrors", null, false, null),
                ResponseField.g.f("receipts", "receipts", null, false, null)
        };

        private final boolean hasErrors;
        private final List<Receipt> receipts;
        private final String typename;

        public static final class GooglePlayReceiptsParser {
            private GooglePlayReceiptsParser() {
            }

            public GooglePlayReceiptsParser(kotlin.z.d.g_2 marker) {
                this();
            }

            /**
             * Every field is required; a null typename, hasErrors, receipt list or list element
             * throws instead of being skipped.
             */
            public final GooglePlayReceipts parse(o_2 reader) {
                kotlin.z.d.l_2.e(reader, "reader");
                String typename = reader.i(GooglePlayReceipts.FIELDS[0]);
                kotlin.z.d.l_2.c(typename);
                Boolean hasErrorsValue = reader.h(GooglePlayReceipts.FIELDS[1]);
                kotlin.z.d.l_2.c(hasErrorsValue);
                boolean booleanValue = hasErrorsValue.booleanValue();
                Iterable receiptItems = reader.j(GooglePlayReceipts.FIELDS[2], ReceiptItemReader.INSTANCE);
                kotlin.z.d.l_2.c(receiptItems);
                // The capacity comes from the collection size when the iterable reports one, and
                // falls back to 10 otherwise.
                ArrayList<Receipt> receiptList = new ArrayList<>(kotlin.w.o_2.q(receiptItems, 10));
                Iterator it = receiptItems.iterator();
                while (it.hasNext()) {
                    Receipt receipt = (Receipt) it.next();
                    kotlin.z.d.l_2.c(receipt);
                    receiptList.add(receipt);
                }

                return new GooglePlayReceipts(typename, booleanValue, receiptList);
            }
        }

        public GooglePlayReceipts(String typename, boolean hasErrors, List<Receipt> receipts) {
            kotlin.z.d.l_2.e(typename, "__typename");
            kotlin.z.d.l_2.e(receipts, "receipts");
            this.typename = typename;
            this.hasErrors = hasErrors;
            this.receipts = receipts;
        }

        // Uses the default __typename when bit 0 of the mask is set.
        public GooglePlayReceipts(String typename, boolean hasErrors, List receipts,
                                  int defaultsMask, kotlin.z.d.g_2 marker) {
            // Example: a mask of 1 ignores the typename argument and uses
            // "GooglePlayReceiptsResult"; a mask of 0 keeps the argument.
            this((defaultsMask & 1) != 0 ? "GooglePlayReceiptsResult" : typename, hasErrors, receipts);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof GooglePlayReceipts) {
                    GooglePlayReceipts googlePlayReceipts = (GooglePlayReceipts) obj;
                    if (kotlin.z.d.l_2.a(this.typename, googlePlayReceipts.typename) && this.hasErrors == googlePlayReceipts.hasErrors && kotlin.z.d.l_2.a(this.receipts, googlePlayReceipts.receipts)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public final boolean getHasErrors() {
            return this.hasErrors;
        }

        public final List<Receipt> getReceipts() {
            return this.receipts;
        }

        public final String getTypename() {
            return this.typename;
        }

        public int hashCode() {
            String typename = this.typename;
            int receiptsHash = 0;
            // The usual 31-multiplier combination; hasErrors counts as 1 or 0, so two results that
            // differ only in that flag hash differently.
            int hashCode = (((typename != null ? typename.hashCode() : 0) * 31) + (this.hasErrors ? 1 : 0)) * 31;
            List<Receipt> list = this.receipts;
            if (list != null) {
                receiptsHash = list.hashCode();
            }
            return hashCode + receiptsHash;
        }

        public final n_2 marshaller() {
            n_2.a marshallerCompanion = n_2.a_4;
            return new n_2() {
                @Override
                public void a(p writer) {
                    kotlin.z.d.l_2.e(writer, "writer");
                    writer.f(GooglePlayReceiptMutation.GooglePlayReceipts.FIELDS[0], GooglePlayReceiptMutation.GooglePlayReceipts.this.getTypename());
                    writer.e(GooglePlayReceiptMutation.GooglePlayReceipts.FIELDS[1], Boolean.valueOf(GooglePlayReceiptMutation.GooglePlayReceipts.this.getHasErrors()));
                    // The receipt list is written through ReceiptListWriter, which calls each
                    // receipt's own marshaller.
                    writer.d(GooglePlayReceiptMutation.GooglePlayReceipts.FIELDS[2], GooglePlayReceiptMutation.GooglePlayReceipts.this.getReceipts(), ReceiptListWriter.INSTANCE);
                }
            };
        }

        public String toString() {
            return "GooglePlayReceipts(__typename=" + this.typename + ", hasErrors=" + this.hasErrors + ", receipts=" + this.receipts + ")";
        }
    }

    public static final class Receipt {
        public static final ReceiptParser Companion = new ReceiptParser(null);
        /**
         * Order matters: parse() and marshaller() address these entries by index 0, 1 and 2.
         */
        private static final ResponseField[] FIELDS = {
                ResponseField.g.h("__typename", "__typename", null, false, null),
                ResponseField.g.h("purchaseTokenHash", "purchaseTokenHash", null, false, null),
                ResponseField.g.a("success", "success", null, false, null)
        };
        private final String purchaseTokenHash;
        private final boolean success;
        private final String typename;

        public static final class ReceiptParser {
            private ReceiptParser() {
            }

            public ReceiptParser(kotlin.z.d.g_2 marker) {
                this();
            }

            /**
             * All three fields are non-null in the schema, and each is checked before the Receipt
             * is built.
             */
            public final Receipt parse(o_2 reader) {
                kotlin.z.d.l_2.e(reader, "reader");
                String typename = reader.i(Receipt.FIELDS[0]);
                kotlin.z.d.l_2.c(typename);
                String purchaseTokenHash = reader.i(Receipt.FIELDS[1]);
                kotlin.z.d.l_2.c(purchaseTokenHash);
                Boolean success = reader.h(Receipt.FIELDS[2]);
                kotlin.z.d.l_2.c(success);
                return new Receipt(typename, purchaseTokenHash, success.booleanValue());
            }
        }

        public Receipt(String typename, String purchaseTokenHash, boolean success) {
            kotlin.z.d.l_2.e(typename, "__typename");
            kotlin.z.d.l_2.e(purchaseTokenHash, "purchaseTokenHash");
            this.typename = typename;
            this.purchaseTokenHash = purchaseTokenHash;
            this.success = success;
        }

        // Uses the default __typename when bit 0 of the mask is set.
        public Receipt(String typename, String purchaseTokenHash, boolean success, int defaultsMask, kotlin.z.d.g_2 marker) {
            // Example: a mask of 1 replaces the typename argument with
            // "ValidatedGooglePlayReceipt".
            this((defaultsMask & 1) != 0 ? "ValidatedGooglePlayReceipt" : typename, purchaseTokenHash, success);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Receipt) {
                    Receipt receipt = (Receipt) obj;
                    if (kotlin.z.d.l_2.a(this.typename, receipt.typename) && kotlin.z.d.l_2.a(this.purchaseTokenHash, receipt.purchaseTokenHash) && this.success == receipt.success) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public final String getPurchaseTokenHash() {
            return this.purchaseTokenHash;
        }

        public final boolean getSuccess() {
            return this.success;
        }

        public final String getTypename() {
            return this.typename;
        }

        public int hashCode() {
            String typename = this.typename;
            int tokenHash = 0;
            int hashCode = (typename != null ? typename.hashCode() : 0) * 31;
            String purchaseTokenHash = this.purchaseTokenHash;
            if (purchaseTokenHash != null) {
                tokenHash = purchaseTokenHash.hashCode();
            }
            int combined = (hashCode + tokenHash) * 31;
            return combined + (this.success ? 1 : 0);
        }

        public final n_2 marshaller() {
            n_2.a marshallerCompanion = n_2.a_4;
            return new n_2() {
                @Override
                public void a(p writer) {
                    kotlin.z.d.l_2.e(writer, "writer");
                    writer.f(GooglePlayReceiptMutation.Receipt.FIELDS[0], GooglePlayReceiptMutation.Receipt.this.getTypename());
                    writer.f(GooglePlayReceiptMutation.Receipt.FIELDS[1], GooglePlayReceiptMutation.Receipt.this.getPurchaseTokenHash());
                    writer.e(GooglePlayReceiptMutation.Receipt.FIELDS[2], Boolean.valueOf(GooglePlayReceiptMutation.Receipt.this.getSuccess()));
                }
            };
        }

        public String toString() {
            return "Receipt(__typename=" + this.typename + ", purchaseTokenHash=" + this.purchaseTokenHash + ", success=" + this.success + ")";
        }
    }

    /**
     * All three arguments are required. The receipts list is stored as given, so the variables
     * written later depend on its contents at the time the request is serialized.
     */
    public GooglePlayReceiptMutation(AppInfo appInfo, DeviceInfo deviceInfo, List<GooglePlayReceipt> receipts) {
        kotlin.z.d.l_2.e(appInfo, "appInfo");
        kotlin.z.d.l_2.e(deviceInfo, "deviceInfo");
        kotlin.z.d.l_2.e(receipts, "receipts");
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        this.receipts = receipts;
        this.variables = new l_2.c() {
            @Override
            public f_2 b() {
                f_2.a marshallerCompanion = f_2.a_4;
                return new f_2() {
                    @Override
                    public void a(g_2 writer) throws IOException {
                        kotlin.z.d.l_2.e(writer, "writer");
                        writer.d("appInfo", GooglePlayReceiptMutation.this.getAppInfo().a());
                        writer.d("deviceInfo", GooglePlayReceiptMutation.this.getDeviceInfo().a());
                        // Writes the receipts as a list, one input object per element, in list
                        // order; an empty list produces an empty array.
                        final class ReceiptInputListWriter extends kotlin.z.d.m_2 implements kotlin.z.c.l_2 {
                            public final void writeReceipts(g_2.b listItemWriter) {
                                try {
                                    kotlin.z.d.l_2.e(listItemWriter, "listItemWriter");
                                    Iterator<GooglePlayReceipt> it = GooglePlayReceiptMutation.this.getReceipts().iterator();
                                    while (it.hasNext()) {
                                        listItemWriter.b(it.next().a());
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            }

                            @Override
                            public Object invoke(Object obj) {
                                writeReceipts((g_2.b) obj);
                                return t.a;
                            }

                            ReceiptInputListWriter() {
                                super(1);
                            }

                            // Passes checked exceptions from the list writer through unchanged.
                            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                throw (T) thrown;
                            }
                        }
                        writer.b("receipts", new ReceiptInputListWriter());
                    }
                };
            }

            @Override
            public Map<String, Object> c() {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("appInfo", GooglePlayReceiptMutation.this.getAppInfo());
                linkedHashMap.put("deviceInfo", GooglePlayReceiptMutation.this.getDeviceInfo());
                linkedHashMap.put("receipts", GooglePlayReceiptMutation.this.getReceipts());
                return linkedHashMap;
            }
        };
    }

    @Override
    public ByteString a(boolean autoPersistQueries, boolean withQueryDocument, q scalarTypeAdapters) {
        kotlin.z.d.l_2.e(scalarTypeAdapters, "scalarTypeAdapters");
        // Serialization is handed to the library helper; the two flags decide whether the query
        // hash and the document text are included.
        return com.apollographql.apollo.api.r.h_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.r.m_2<Data> c() {
        com.apollographql.apollo.api.r.m_2.a mapperCompanion = com.apollographql.apollo.api.r.m_2.a_4;
        return new DataResponseReader();
    }

    @Override
    public String d() {
        return OPERATION_DOCUMENT;
    }

    @Override
    public Object e(l_2.b data) {
        return wrapData((Data) data);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GooglePlayReceiptMutation) {
                GooglePlayReceiptMutation googlePlayReceiptMutation = (GooglePlayReceiptMutation) obj;
                if (kotlin.z.d.l_2.a(this.appInfo, googlePlayReceiptMutation.appInfo) && kotlin.z.d.l_2.a(this.deviceInfo, googlePlayReceiptMutation.deviceInfo) && kotlin.z.d.l_2.a(this.receipts, googlePlayReceiptMutation.receipts)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final AppInfo getAppInfo() {
        return this.appInfo;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final List<GooglePlayReceipt> getReceipts() {
        return this.receipts;
    }

    @Override
    public String b() {
        // Operation identifier used for persisted queries; it has to change whenever
        // OPERATION_DOCUMENT changes.
        return "c0e5dbde2dbe97a0c1d6a27786eb3fe1774ed1fdf14f1e232ae203df0daabf62";
    }

    public int hashCode() {
        AppInfo appInfo = this.appInfo;
        int receiptsHash = 0;
        int hashCode = (appInfo != null ? appInfo.hashCode() : 0) * 31;
        DeviceInfo deviceInfo = this.deviceInfo;
        int hashCode2 = (hashCode + (deviceInfo != null ? deviceInfo.hashCode() : 0)) * 31;
        List<GooglePlayReceipt> list = this.receipts;
        if (list != null) {
            receiptsHash = list.hashCode();
        }
        return hashCode2 + receiptsHash;
    }

    /**
     * Returns the parsed Data unchanged, because this operation's result type is the Data type
     * itself.
     */
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public l_2.c f() {
        return this.variables;
    }

    @Override
    public m_2 name() {
        return OPERATION_NAME;
    }

    public String toString() {
        return "GooglePlayReceiptMutation(appInfo=" + this.appInfo + ", deviceInfo=" + this.deviceInfo + ", receipts=" + this.receipts + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.z.d.g_2 marker) {
            this();
        }
    }
}
