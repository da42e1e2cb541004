/*
 * Describes one GraphQL mutation that sends an app description, a device description and a list of
 * subscription code strings, then maps the reply into typed objects that say whether each code is
 * valid. The outer class holds the three inputs and exposes them as variables whose names match
 * the $-placeholders in the query text. It composes and parses request and response bodies through
 * the Apollo runtime helpers. Parsing flows from ResponseMapper into Data, then
 * SubscriptionCodesResult, then one Code per list element, and each level reads its own FIELDS
 * array in order. The marshaller methods walk the same FIELDS arrays to write the objects back
 * out.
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

public final class CheckSubscriptionCodesMutation implements Mutation {
    static {
        new Companion(null);
    }

    /**
     * The query declares three required variables and selects __typename, code and valid for each
     * returned entry. It is minified once at class load and then served unchanged by
     * queryDocument. Renaming a variable here needs the same change in the variables marshaller,
     * in valueMap and in the argument map built in Data's static block.
     */
    private static final String QUERY_DOCUMENT = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify("mutation CheckSubscriptionCodesMutation($appInfo: AppInfo!, $deviceInfo: DeviceInfo!, $subscriptionCodes: [String!]!) {\n  subscriptionCodes(appInfo: $appInfo, deviceInfo: $deviceInfo, codes: $subscriptionCodes) {\n    __typename\n    codes {\n      __typename\n      code\n      valid\n    }\n  }\n}");
    /**
     * One shared name object is built at class load, and name() returns that same instance on
     * every call.
     */
    private static final OperationName OPERATION = new OperationName() {
        @Override
        public String name() {
            return "CheckSubscriptionCodesMutation";
        }
    };
    private final AppInfo appInfo;
    private final DeviceInfo deviceInfo;
    private final List<String> subscriptionCodes;
    /**
     * Kept out of Java serialization and built per instance. Its marshaller and valueMap read the
     * fields through the getters each time they are called.
     */
    private final transient Operation.Variables variables = new Operation.Variables() {
        @Override
        public InputFieldMarshaller marshaller() {
            InputFieldMarshaller.Companion companion = InputFieldMarshaller.Companion;
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeObject("appInfo", CheckSubscriptionCodesMutation.this.getAppInfo().marshaller());
                    writer.writeObject("deviceInfo", CheckSubscriptionCodesMutation.this.getDeviceInfo().marshaller());
                    // Local one-argument function passed to writeList. The runtime calls it with a
                    // list item writer, and it writes each code string in the list's own order, so
                    // an empty list writes no items.
                    final class SubscriptionCodesWriter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                        public final void write(InputFieldWriter.ListItemWriter listItemWriter) {
                            try {
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listItemWriter, "listItemWriter");
                                for (String item : CheckSubscriptionCodesMutation.this.getSubscriptionCodes()) {
                                    listItemWriter.writeString(item);
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        }

                        @Override
                        public Object invoke(Object obj) {
                            // Adapts the untyped Function1 call to write. The cast throws
                            // ClassCastException if anything other than a list item writer is
                            // passed.
                            write((InputFieldWriter.ListItemWriter) obj);
                            return Unit.INSTANCE;
                        }

                        SubscriptionCodesWriter() {
                            super(1);
                        }

                        // Passes checked exceptions through unchanged, like the Kotlin lambda does.
                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }
                    }
                    writer.writeList("subscriptionCodes", new SubscriptionCodesWriter());
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("appInfo", CheckSubscriptionCodesMutation.this.getAppInfo());
            map.put("deviceInfo", CheckSubscriptionCodesMutation.this.getDeviceInfo());
            map.put("subscriptionCodes", CheckSubscriptionCodesMutation.this.getSubscriptionCodes());
            return map;
        }
    };

    /**
     * Each argument is checked for null before any field is set. The list is stored by reference,
     * so changes the caller makes to it later show up in variables, equals and hashCode.
     */
    public CheckSubscriptionCodesMutation(AppInfo appInfo, DeviceInfo deviceInfo, List<String> subscriptionCodes) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionCodes, "subscriptionCodes");
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        this.subscriptionCodes = subscriptionCodes;
    }

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a fresh okio Buffer so the BufferedSource overload can consume
        // them.
        return parse(new okio.Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(okio.BufferedSource source) throws IOException {
        // The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT. This response
        // holds only strings, booleans and objects.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public com.apollographql.apollo.api.Response parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Shorthand for withDataFieldName false and withQueryDocument true, so the body carries
        // the full query text alongside the variables.
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean withDataFieldName, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Unlike the two shortcuts, this overload lets the caller choose both flags, and
        // scalarTypeAdapters must be non-null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scalarTypeAdapters, "scalarTypeAdapters");
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, withDataFieldName, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> responseFieldMapper() {
        com.apollographql.apollo.api.internal.ResponseFieldMapper.Companion companion = com.apollographql.apollo.api.internal.ResponseFieldMapper.Companion;
        // Returns a new ResponseMapper on each call. The mapper holds no fields, so any instance
        // behaves the same.
        return new ResponseMapper();
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Object wrapData(Operation.Data data) {
        // The cast assumes the parser produced this class's Data. normalizeData returns its input,
        // so the same object comes back.
        Data operationData = (Data) data;
        normalizeData(operationData);
        return operationData;
    }

    @Override
    public Operation.Variables variables() {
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
    public OperationName name() {
        return OPERATION;
    }

    @Override
    public String operationId() {
        return "8db71acdaaef306cba66431b33cc3d2acb12beba174f4a0c2e0c7777ed615dab";
    }

    @Override
    public boolean equals(Object other) {
        // Two mutations are equal when all three inputs match by Intrinsics.areEqual, which also
        // counts two nulls as equal. The identity check skips the field comparisons.
        if (this != other) {
            if (other instanceof CheckSubscriptionCodesMutation) {
                CheckSubscriptionCodesMutation checkSubscriptionCodesMutation = (CheckSubscriptionCodesMutation) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.appInfo, checkSubscriptionCodesMutation.appInfo) && kotlin.jvm.internal.Intrinsics.areEqual(this.deviceInfo, checkSubscriptionCodesMutation.deviceInfo) && kotlin.jvm.internal.Intrinsics.areEqual(this.subscriptionCodes, checkSubscriptionCodesMutation.subscriptionCodes)) {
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
        // Computes (appInfo*31 + deviceInfo)*31 + subscriptionCodes, using 0 for null. For
        // example, field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        int hashCode = (appInfo != null ? appInfo.hashCode() : 0) * 31;
        DeviceInfo deviceInfo = this.deviceInfo;
        int combinedHash = (hashCode + (deviceInfo != null ? deviceInfo.hashCode() : 0)) * 31;
        List<String> list = this.subscriptionCodes;
        return combinedHash + (list != null ? list.hashCode() : 0);
    }

    /**
     * Hook called by wrapData. It returns the same Data unchanged.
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

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Root of the parsed response. It holds the single required subscriptionCodes object.
     */
    public static final class Data implements Operation.Data {
        public static final Companion Companion = new Companion(null);
        /**
         * One-element array describing the top-level field. fromReader and the marshaller both
         * index it at 0, so the two must stay aligned.
         */
        private static final ResponseField[] FIELDS;
        private final SubscriptionCodesResult subscriptionCodes;

        public static final class Companion {
            private Companion() {
            }

            public final Data fromReader(ResponseReader reader) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
                // DataFromReader.Y builds a SubscriptionCodesResult from the nested reader. A
                // missing or null field makes checkNotNull throw, so no Data is built with a null
                // child.
                Object result = reader.readObject(Data.FIELDS[0], DataFromReader.Y);
                kotlin.jvm.internal.Intrinsics.checkNotNull(result);
                return new Data((SubscriptionCodesResult) result);
            }

            public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }
        }

        public Data(SubscriptionCodesResult subscriptionCodes) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionCodes, "subscriptionCodes");
            this.subscriptionCodes = subscriptionCodes;
        }

        public final SubscriptionCodesResult getSubscriptionCodes() {
            return this.subscriptionCodes;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    writer.writeObject(CheckSubscriptionCodesMutation.Data.FIELDS[0], CheckSubscriptionCodesMutation.Data.this.getSubscriptionCodes().marshaller());
                }
            };
        }

        static {
            // Ties each field argument to a variable reference. The argument codes points at the
            // variable subscriptionCodes, mirroring codes: $subscriptionCodes in the query text.
            Map arguments = MapsKt.mapOf(TuplesKt.to("appInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "appInfo"))), TuplesKt.to("deviceInfo", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "deviceInfo"))), TuplesKt.to("codes", MapsKt.mapOf(TuplesKt.to("kind", "Variable"), TuplesKt.to("variableName", "subscriptionCodes"))));
            // Passing false for optional marks the field as required. Its response name and field
            // name are both subscriptionCodes.
            FIELDS = new ResponseField[]{ResponseField.Companion.forObject("subscriptionCodes", "subscriptionCodes", arguments, false, null)};
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // Equal when the other object is a Data whose child compares equal.
                return (other instanceof Data) && kotlin.jvm.internal.Intrinsics.areEqual(this.subscriptionCodes, ((Data) other).subscriptionCodes);
            }
            return true;
        }

        @Override
        public int hashCode() {
            SubscriptionCodesResult subscriptionCodesResult = this.subscriptionCodes;
            // The hash is the child's hash, or 0 when the child is null.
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

    /**
     * Middle level of the response: the GraphQL type name plus the list of per-code results.
     */
    public static final class SubscriptionCodesResult {
        public static final Companion Companion = new Companion(null);
        /**
         * Index 0 is the required __typename string and index 1 the required codes list.
         * fromReader and the marshaller both rely on these positions.
         */
        private static final ResponseField[] FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forList("codes", "codes", null, false, null)};
        private final String __typename;
        private final List<Code> codes;

        public static final class Companion {
            private Companion() {
            }

            public final SubscriptionCodesResult fromReader(ResponseReader reader) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
                // Reads the type name first and then the list. Each read throws through
                // checkNotNull when the value is missing.
                String typename = reader.readString(SubscriptionCodesResult.FIELDS[0]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
                // CodeListItemFromReader.Y reads each element as a nested Code object.
                Iterable codeItems = reader.readList(SubscriptionCodesResult.FIELDS[1], CodeListItemFromReader.Y);
                kotlin.jvm.internal.Intrinsics.checkNotNull(codeItems);
                // Pre-sizes the copy to the list's size when the reader returns a Collection, and
                // to 10 otherwise. For example, a three-element list gets capacity 3.
                ArrayList<Code> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(codeItems, 10));
                Iterator it = codeItems.iterator();
                while (it.hasNext()) {
                    Code code = (Code) it.next();
                    // Rejects a null element, so every Code in the result is non-null.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(code);
                    arrayList.add(code);
                }
                return new SubscriptionCodesResult(typename, arrayList);
            }

            public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }
        }

        public SubscriptionCodesResult(String __typename, List<Code> codes) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(__typename, "__typename");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(codes, "codes");
            this.__typename = __typename;
            this.codes = codes;
        }

        /**
         * When the lowest bit of defaultsMask is set, the typename argument is ignored and
         * "SubscriptionCodesResult" is used. For example, mask 1 yields that name and mask 0 keeps
         * the given one. The list is passed on without a type check.
         */
        public SubscriptionCodesResult(String typename, List list, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? "SubscriptionCodesResult" : typename, list);
        }

        public final List<Code> getCodes() {
            return this.codes;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    // Writes __typename and then the codes list, matching the order fromReader
                    // reads them. Each list element is written through CodesListWriter.Y.
                    writer.writeString(CheckSubscriptionCodesMutation.SubscriptionCodesResult.FIELDS[0], CheckSubscriptionCodesMutation.SubscriptionCodesResult.this.get__typename());
                    writer.writeList(CheckSubscriptionCodesMutation.SubscriptionCodesResult.FIELDS[1], CheckSubscriptionCodesMutation.SubscriptionCodesResult.this.getCodes(), CodesListWriter.Y);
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
                    // Equal when both the type names and the codes lists compare equal. List
                    // equality compares the elements pairwise in order.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.__typename, subscriptionCodesResult.__typename) && kotlin.jvm.internal.Intrinsics.areEqual(this.codes, subscriptionCodesResult.codes)) {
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
            // The hash is the type name's hash times 31 plus the list's hash, using 0 for null.
            int hashCode = (typename != null ? typename.hashCode() : 0) * 31;
            List<Code> list = this.codes;
            return hashCode + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SubscriptionCodes(__typename=" + this.__typename + ", codes=" + this.codes + ")";
        }
    }

    /**
     * One entry of the result: the code string, whether it is valid, and the GraphQL type name.
     */
    public static final class Code {
        public static final Companion Companion = new Companion(null);
        /**
         * The order is __typename, code, valid, and both reading and writing use indexes 0 to 2.
         */
        private static final ResponseField[] FIELDS = {ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forString("code", "code", null, false, null), ResponseField.Companion.forBoolean("valid", "valid", null, false, null)};
        private final String __typename;
        private final String code;
        private final boolean valid;

        public static final class Companion {
            private Companion() {
            }

            public final Code fromReader(ResponseReader reader) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reader, "reader");
                // Reads the three fields in FIELDS order. A null for any of them throws through
                // checkNotNull, and valid is unboxed only after its check passes.
                String typename = reader.readString(Code.FIELDS[0]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(typename);
                String code = reader.readString(Code.FIELDS[1]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(code);
                Boolean valid = reader.readBoolean(Code.FIELDS[2]);
                kotlin.jvm.internal.Intrinsics.checkNotNull(valid);
                return new Code(typename, code, valid.booleanValue());
            }

            public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }
        }

        public Code(String __typename, String code, boolean valid) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(__typename, "__typename");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
            this.__typename = __typename;
            this.code = code;
            this.valid = valid;
        }

        public Code(String typename, String code, boolean valid, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // The lowest bit of defaultsMask swaps in "SubscriptionCodeResult" as the type name.
            // No other bit is tested here.
            this((defaultsMask & 1) != 0 ? "SubscriptionCodeResult" : typename, code, valid);
        }

        public final String getCode() {
            return this.code;
        }

        public final ResponseFieldMarshaller marshaller() {
            ResponseFieldMarshaller.Companion companion = ResponseFieldMarshaller.Companion;
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(writer, "writer");
                    // Writes the fields in the same order fromReader reads them.
                    writer.writeString(CheckSubscriptionCodesMutation.Code.FIELDS[0], CheckSubscriptionCodesMutation.Code.this.get__typename());
                    writer.writeString(CheckSubscriptionCodesMutation.Code.FIELDS[1], CheckSubscriptionCodesMutation.Code.this.getCode());
                    writer.writeBoolean(CheckSubscriptionCodesMutation.Code.FIELDS[2], CheckSubscriptionCodesMutation.Code.this.getValid());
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
                    // Compares the type name and the code as objects and valid as a primitive.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.__typename, code.__typename) && kotlin.jvm.internal.Intrinsics.areEqual(this.code, code.code) && this.valid == code.valid) {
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
            // A boolean adds 1 for true and 0 for false. For example, type name hash 0, code hash
            // 0 and valid true give (0*31+0)*31+1 = 1.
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
