/*
 * Returns the hex MD5 digest of a string's UTF-8 bytes, computed through an Okio buffer.
 */
package com.raltalor.purple.storytellingengine.android.util;

import okio.Buffer;

public final class Md5Utils {
    private Md5Utils() {
    }

    public static String md5Hex(String value) {
        try (Buffer buffer = new Buffer()) {
            buffer.writeUtf8(value);
            return buffer.md5().hex();
        }
    }
}
