package com.raltalor.purple.android.util.extensions;

/**
 * Makes a "when" over a closed set of states a used expression, so every state has to be handled.
 */
public final class WhenExtensionsKt {

    private WhenExtensionsKt() {
    }

    /**
     * Returns its argument unchanged. The check comes from using the result, not from this method.
     */
    public static final <T> T exhaustive(T value) {
        return value;
    }
}
