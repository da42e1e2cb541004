/*
 * Defines the googlePlayReceipts GraphQL mutation for the Apollo client: it holds app info, device
 * info and a receipt list as variables, sends them with the operation text, and turns the reply
 * into Data. Outgoing, the variables object writes appInfo and deviceInfo as objects and receipts
 * as a list, each through its own marshaller. Incoming, DataResponseReader calls Data's parser,
 * which reads googlePlayReceipts through DataReaderFunction; that parser reads the typename,
 * hasErrors and the receipts list through ReceiptItemReader and ReceiptReaderFunction. Each nested
 * result class also has a marshaller that writes its fields back in the order they are read.
 */
package com.raltalor.purple.android.catalogcategories;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.raltalor.purple.android.catalog.type.AppInfo;
import com.raltalor.purple.android.catalog.type.DeviceInfo;
import com.raltalor.purple.android.catalog.type.GooglePlayReceipt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import okio.ByteString;

public final class GooglePlayReceiptMutation implements Mutation {
    static {
        new Companion(null);
    }

    /**
     * Operation text sent with the request, with its whitespace reduced by the minifier. The field
     * and argument names here must match the FIELDS arrays below, because the parsers look fields
     * up by those names.
     */
    private static final String OPERATION_DOCUMENT = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify("mutation GooglePlayReceiptMutation($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $receipts: [GooglePlayReceipt!]!) {\n  googlePlayReceipts(appInfo: $appInfo, deviceInfo: $deviceInfo, receipts: $receipts) {\n    __typename\n    hasErrors\n    receipts {\n      __typename\n      purchaseTokenHash\n      success\n    }\n  }\n}");

    /**
     * Fixed name that name() reports for this operation.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GooglePlayReceiptMutation";
        }
    };

    /**
     * Built once in the constructor and read through the getters. It is transient, so Java
     * serialisation of the mutation skips it.
     */
    private final transient Operation.Variables variables;

    private final AppInfo appInfo;
    private final DeviceInfo deviceInfo;
    /**
     * Sent as the non-null list variable, stored as the reference passed to the constructor.
     */
    private final List<GooglePlayReceipt> receipts;

    /**
     * Top-level result holding the single googlePlayReceipts object. Both the parser and the
     * constructor reject null, so a Data always carries a value.
     */
    public static final class Data implements Operation.Data {

        /**
         * Parser exposed under the name Companion; DataResponseReader calls its parse method.
         */
        public static final DataParser Companion = new DataParser(null);

        /**
         * A single object field whose three arguments are bound by name to the operation
         * variables; each kind Variable entry names the variable that feeds that argument. The
         * false flag marks the field as not optional.
         */
        private static final ResponseField[] FIELDS = {
                ResponseField.Companion.forObject(
                        "googlePlayReceipts",
                        "googlePlayReceipts",
                        MapsKt.mapOf(
                                TuplesKt.to("appInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "appInfo"))),
                                TuplesKt.to("deviceInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "deviceInfo"))),
                                TuplesKt.to("receipts", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "receipts")))
                        ),
                        false,
                        null
                )
        };

        private final GooglePlayReceipts googlePlayReceipts;

        public static final class DataParser {
            private DataParser() {
            }

            public DataParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }

            public final Data parse(ResponseReader reader) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
                // Reads the nested object through DataReaderFunction. If the field is missing or
                // null, checkNotNull throws, so no Data is built around an absent result.
                Object result = reader.readObject(Data.FIELDS[0], DataReaderFunction.INSTANCE);
                kotlin.jvm.internal.Intrinsics.checkNotNull(result);
                return new Data((GooglePlayReceipts) result);
            }
        }

        public Data(GooglePlayReceipts googlePlayReceipts) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(googlePlayReceipts, "googlePlayReceipts");
            this.googlePlayReceipts = googlePlayReceipts;
        }

        /**
         * Equality rests only on googlePlayReceipts; the identity test returns true early for the
         * same instance.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Data) && kotlin.jvm.internal.Intrinsics.areEqual(this.googlePlayReceipts, ((Data) obj).googlePlayReceipts);
            }
            return true;
        }

        public final GooglePlayReceipts getGooglePlayReceipts() {
            return this.googlePlayReceipts;
        }

        /**
         * Consistent with equals: delegates to the hash of googlePlayReceipts.
         */
        public int hashCode() {
            GooglePlayReceipts googlePlayReceipts = this.googlePlayReceipts;
            if (googlePlayReceipts != null) {
                return googlePlayReceipts.hashCode();
            }
            return 0;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion marshallerCompanion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeObject(GooglePlayReceiptMutation.Data.FIELDS[0], GooglePlayReceiptMutation.Data.this.getGooglePlayReceipts().marshaller());
                }
            };
        }

        public String toString() {
            return "Data(googlePlayReceipts=" + this.googlePlayReceipts + ")";
        }
    }

    /**
     * Mutation result: the GraphQL type name, a hasErrors flag and the list of Receipt entries.
     */
    public static final class GooglePlayReceipts {

        public static final GooglePlayReceiptsParser Companion = new GooglePlayReceiptsParser(null);

        /**
         * Accessed by index: 0 is __typename, 1 is hasErrors, 2 is receipts. Both parse and
         * marshal depend on this order, and none of the three fields is optional.
         */
        private static final ResponseField[] FIELDS = {
                ResponseField.Companion.forString("__typename", "__typename", null, false, null),
                ResponseField.Companion.forBoolean("hasErrors", "hasErrors", null, false, null),
                ResponseField.Companion.forList("receipts", "receipts", null, false, null)
        };

        private final boolean hasErrors;
        private final List<Receipt> receipts;
        private final String typename;

        public static final class GooglePlayReceiptsParser {
            private GooglePlayReceiptsParser() {
            }

            public GooglePlayReceiptsParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reads the fields in FIELDS order. Each checkNotNull throws if the server omitted a
             * field or sent null, so a partial response never yields an object.
             */
            public final GooglePlayReceipts parse(ResponseReader reader) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(GooglePlayReceipts.FIELDS[0]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
                Boolean hasErrorsValue = reader.readBoolean(GooglePlayReceipts.FIELDS[1]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(hasErrorsValue);
                boolean booleanValue = hasErrorsValue.booleanValue();
                // ReceiptItemReader runs once per array element and returns the Receipt for that
                // element.
                Iterable receiptItems = reader.readList(GooglePlayReceipts.FIELDS[2], ReceiptItemReader.INSTANCE);
                kotlin.jvm.internal.Intrinsics.checkNotNull(receiptItems);
                // Pre-sizes the copy to the element count when the result is a Collection and to
                // 10 otherwise; for example, three receipts give a capacity of 3.
                ArrayList<Receipt> receiptList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(receiptItems, 10));
                Iterator it = receiptItems.iterator();
                // Copies the elements into a typed list in order and throws on any null element.
                // An empty array yields an empty list.
                while (it.hasNext()) {
                    Receipt receipt = (Receipt) it.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(receipt);
                    receiptList.add(receipt);
                }

                return new GooglePlayReceipts(typename, booleanValue, receiptList);
            }
        }

        /**
         * typename and receipts must not be null. The list is stored as given.
         */
        public GooglePlayReceipts(String typename, boolean hasErrors, List<Receipt> receipts) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typename, "__typename");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receipts, "receipts");
            this.typename = typename;
            this.hasErrors = hasErrors;
            this.receipts = receipts;
        }

        // Uses the default __typename when bit 0 of the mask is set.
        public GooglePlayReceipts(String typename, boolean hasErrors, List receipts,
                                  int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // Only bit 0 matters: a mask of 1 or 3 stores GooglePlayReceiptsResult, while a mask
            // of 0 or 2 keeps the passed typename. The marker argument is ignored.
            this((defaultsMask & 1) != 0 ? "GooglePlayReceiptsResult" : typename, hasErrors, receipts);
        }

        /**
         * Compares all three fields, the same ones that hashCode combines.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof GooglePlayReceipts) {
                    GooglePlayReceipts googlePlayReceipts = (GooglePlayReceipts) obj;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.typename, googlePlayReceipts.typename) && this.hasErrors == googlePlayReceipts.hasErrors && kotlin.jvm.internal.Intrinsics.areEqual(this.receipts, googlePlayReceipts.receipts)) {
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

        /**
         * Combines the fields in the order typename, hasErrors, receipts with multiplier 31. For
         * example, a typename hash h, hasErrors true and a list hash L give (h*31+1)*31+L.
         */
        public int hashCode() {
            String typename = this.typename;
            int receiptsHash = 0;
            int hashCode = (((typename != null ? typename.hashCode() : 0) * 31) + (this.hasErrors ? 1 : 0)) * 31;
            List<Receipt> list = this.receipts;
            if (list != null) {
                receiptsHash = list.hashCode();
            }
            return hashCode + receiptsHash;
        }

        /**
         * Writes the three fields in FIELDS order. The list goes through ReceiptListWriter, which
         * writes each Receipt with that Receipt's own marshaller.
         */
        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion marshallerCompanion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(GooglePlayReceiptMutation.GooglePlayReceipts.FIELDS[0], GooglePlayReceiptMutation.GooglePlayReceipts.this.getTypename());
                    writer.writeBoolean(GooglePlayReceiptMutation.GooglePlayReceipts.FIELDS[1], Boolean.valueOf(GooglePlayReceiptMutation.GooglePlayReceipts.this.getHasErrors()));
                    writer.writeList(GooglePlayReceiptMutation.GooglePlayReceipts.FIELDS[2], GooglePlayReceiptMutation.GooglePlayReceipts.this.getReceipts(), ReceiptListWriter.INSTANCE);
                }
            };
        }

        public String toString() {
            return "GooglePlayReceipts(__typename=" + this.typename + ", hasErrors=" + this.hasErrors + ", receipts=" + this.receipts + ")";
        }
    }

    /**
     * One entry of the receipts list: its type name, purchaseTokenHash and success flag, all of
     * them required.
     */
    public static final class Receipt {
        public static final ReceiptParser Companion = new ReceiptParser(null);
        /**
         * Index 0 is __typename, 1 is purchaseTokenHash and 2 is success; parse and marshal use
         * these indexes.
         */
        private static final ResponseField[] FIELDS = {
                ResponseField.Companion.forString("__typename", "__typename", null, false, null),
                ResponseField.Companion.forString("purchaseTokenHash", "purchaseTokenHash", null, false, null),
                ResponseField.Companion.forBoolean("success", "success", null, false, null)
        };
        private final String purchaseTokenHash;
        private final boolean success;
        private final String typename;

        public static final class ReceiptParser {
            private ReceiptParser() {
            }

            public ReceiptParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Reached through ReceiptReaderFunction once for each list element. Any missing or
             * null field throws at its checkNotNull.
             */
            public final Receipt parse(ResponseReader reader) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
                String typename = reader.readString(Receipt.FIELDS[0]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
                String purchaseTokenHash = reader.readString(Receipt.FIELDS[1]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(purchaseTokenHash);
                Boolean success = reader.readBoolean(Receipt.FIELDS[2]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(success);
                return new Receipt(typename, purchaseTokenHash, success.booleanValue());
            }
        }

        public Receipt(String typename, String purchaseTokenHash, boolean success) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typename, "__typename");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseTokenHash, "purchaseTokenHash");
            this.typename = typename;
            this.purchaseTokenHash = purchaseTokenHash;
            this.success = success;
        }

        // Uses the default __typename when bit 0 of the mask is set.
        public Receipt(String typename, String purchaseTokenHash, boolean success, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // A mask of 1 or 3 replaces the given typename with ValidatedGooglePlayReceipt; a mask
            // of 0 or 2 keeps it.
            this((defaultsMask & 1) != 0 ? "ValidatedGooglePlayReceipt" : typename, purchaseTokenHash, success);
        }

        /**
         * Equal when typename, purchaseTokenHash and success all match.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Receipt) {
                    Receipt receipt = (Receipt) obj;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.typename, receipt.typename) && kotlin.jvm.internal.Intrinsics.areEqual(this.purchaseTokenHash, receipt.purchaseTokenHash) && this.success == receipt.success) {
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

        /**
         * For example, a typename hash t, token hash p and success false give (t*31+p)*31+0;
         * success true adds 1.
         */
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

        /**
         * Writes the fields in FIELDS order so that the output matches what parse reads back.
         */
        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion marshallerCompanion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeString(GooglePlayReceiptMutation.Receipt.FIELDS[0], GooglePlayReceiptMutation.Receipt.this.getTypename());
                    writer.writeString(GooglePlayReceiptMutation.Receipt.FIELDS[1], GooglePlayReceiptMutation.Receipt.this.getPurchaseTokenHash());
                    writer.writeBoolean(GooglePlayReceiptMutation.Receipt.FIELDS[2], Boolean.valueOf(GooglePlayReceiptMutation.Receipt.this.getSuccess()));
                }
            };
        }

        public String toString() {
            return "Receipt(__typename=" + this.typename + ", purchaseTokenHash=" + this.purchaseTokenHash + ", success=" + this.success + ")";
        }
    }

    /**
     * All three arguments must not be null. The variables object built here reads through the
     * getters when it marshals, so it reflects these final fields.
     */
    public GooglePlayReceiptMutation(AppInfo appInfo, DeviceInfo deviceInfo, List<GooglePlayReceipt> receipts) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receipts, "receipts");
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        this.receipts = receipts;
        this.variables = new Operation.Variables() {
            @Override
            public InputFieldMarshaller marshaller() {
                InputFieldMarshaller.Companion marshallerCompanion = InputFieldMarshaller.Companion;
                return new InputFieldMarshaller() {
                    @Override
                    public void marshal(InputFieldWriter writer) throws IOException {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                        // Writes appInfo, then deviceInfo, then receipts; each input object
                        // supplies its own marshaller.
                        writer.writeObject("appInfo", GooglePlayReceiptMutation.this.getAppInfo().marshaller());
                        writer.writeObject("deviceInfo", GooglePlayReceiptMutation.this.getDeviceInfo().marshaller());
                        // Callback handed to writeList. It writes each GooglePlayReceipt as one
                        // object item in list order, and an empty list writes no items.
                        final class ReceiptInputListWriter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                            public final void writeReceipts(InputFieldWriter.ListItemWriter listItemWriter) {
                                try {
                                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
                                    Iterator<GooglePlayReceipt> it = GooglePlayReceiptMutation.this.getReceipts().iterator();
                                    while (it.hasNext()) {
                                        listItemWriter.writeObject(it.next().marshaller());
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            }

                            @Override
                            public Object invoke(Object obj) {
                                writeReceipts((InputFieldWriter.ListItemWriter) obj);
                                return Unit.INSTANCE;
                            }

                            ReceiptInputListWriter() {
                                super(1);
                            }

                            // Passes checked exceptions from the list writer through unchanged.
                            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                throw (T) thrown;
                            }
                        }
                        writer.writeList("receipts", new ReceiptInputListWriter());
                    }
                };
            }

            @Override
            public Map<String, Object> valueMap() {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("appInfo", GooglePlayReceiptMutation.this.getAppInfo());
                linkedHashMap.put("deviceInfo", GooglePlayReceiptMutation.this.getDeviceInfo());
                linkedHashMap.put("receipts", GooglePlayReceiptMutation.this.getReceipts());
                return linkedHashMap;
            }
        };
    }

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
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
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scalarTypeAdapters, "scalarTypeAdapters");
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> responseFieldMapper() {
        com.apollographql.apollo.api.internal.ResponseFieldMapper.Companion mapperCompanion = com.apollographql.apollo.api.internal.ResponseFieldMapper.Companion;
        return new DataResponseReader();
    }

    @Override
    public String queryDocument() {
        return OPERATION_DOCUMENT;
    }

    @Override
    public Object wrapData(Operation.Data data) {
        return wrapData((Data) data);
    }

    /**
     * Equal when appInfo, deviceInfo and receipts are all equal; the variables field is not
     * compared.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GooglePlayReceiptMutation) {
                GooglePlayReceiptMutation googlePlayReceiptMutation = (GooglePlayReceiptMutation) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.appInfo, googlePlayReceiptMutation.appInfo) && kotlin.jvm.internal.Intrinsics.areEqual(this.deviceInfo, googlePlayReceiptMutation.deviceInfo) && kotlin.jvm.internal.Intrinsics.areEqual(this.receipts, googlePlayReceiptMutation.receipts)) {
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
    public String operationId() {
        return "c0e5dbde2dbe97a0c1d6a27786eb3fe1774ed1fdf14f1e232ae203df0daabf62";
    }

    /**
     * Same fields as equals: an app hash a, device hash d and list hash L give (a*31+d)*31+L.
     */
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
     * Identity, because this operation's result type is Data itself.
     */
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public Operation.Variables variables() {
        return this.variables;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public String toString() {
        return "GooglePlayReceiptMutation(appInfo=" + this.appInfo + ", deviceInfo=" + this.deviceInfo + ", receipts=" + this.receipts + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
