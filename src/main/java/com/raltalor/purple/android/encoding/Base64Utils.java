/*
 * Converts between text and Base64: encodeBase64 turns a string into UTF-8 bytes and passes them
 * to encodeBytesBase64, while decodeBase64 reads the DEFAULT alphabet.
 */
package com.raltalor.purple.android.encoding;

import android.util.Base64;

import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

/**
 * Utils to en/decode Base64
 */
public final class Base64Utils {
    public static final byte[] decodeBase64(String base64String) {
        Intrinsics.checkNotNullParameter(base64String, "$this$base64Decode");
        byte[] base64DecodedByteArray = Base64.decode(base64String, Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(base64DecodedByteArray, "Base64.decode(this, Base64.DEFAULT)");
        return base64DecodedByteArray;
    }

    public static final String encodeBase64(String toEncode) {
        Intrinsics.checkNotNullParameter(toEncode, "$this$base64Encode");
        // UTF-8 makes the byte sequence independent of the platform charset; for example "hi"
        // becomes 0x68 0x69.
        byte[] byteArrayUTF8String = toEncode.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(byteArrayUTF8String, "(this as java.lang.String).getBytes(charset)");
        return encodeBytesBase64(byteArrayUTF8String);
    }

    public static final String encodeBytesBase64(byte[] base64EncodedByteArray) {
        Intrinsics.checkNotNullParameter(base64EncodedByteArray, "$this$base64Encode");
        // The two flags are separate bits, so xor combines them like or: the output uses '-' and
        // '_', has no line breaks, and keeps '=' padding, so "hi" gives "aGk=".
        String str = Base64.encodeToString(base64EncodedByteArray, Base64.URL_SAFE ^ Base64.NO_WRAP);
        Intrinsics.checkNotNullExpressionValue(str, "Base64.encodeToString(th…_SAFE xor Base64.NO_WRAP)");
        return str;
    }
}
