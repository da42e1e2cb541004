package com.raltalor.purple.android.extensions;

/**
 * Marks the result of a "when" over a closed set as used, so every branch has to be handled.
 */
public final class ExhaustiveKt {

    private ExhaustiveKt() {
    }

    /**
     * Returns its argument unchanged. Only using the when as an expression makes the compiler
     * demand every branch.
     */
    public static final <T> T getExhaustive(T value) {
        return value;
    }
}
