package com.raltalor.purple.android.encoding;

/**
 * Utility with generic function for identity of Object/ Type.
 */
public final class IdentityUtils {
    /**
     * Returns its argument unchanged, which is handy where a function value is expected.
     */
    public static final <T> T identity(T object) {
        return object;
    }
}
