/*
 * Stand-in for com.gojuno.koptional:koptional (Optional, Some, None, toOptional), which no
 * registry serves. Only the members the app calls: a value-or-nothing type for Rx streams,
 * whose items cannot be null.
 */
package com.gojuno.koptional;

public abstract class Optional<T> {

    Optional() {
    }

    /**
     * The value of a Some, or null for None.
     */
    public abstract T toNullable();

    public static <T> Optional<T> toOptional(T value) {
        return value == null ? None.INSTANCE : new Some<>(value);
    }
}
