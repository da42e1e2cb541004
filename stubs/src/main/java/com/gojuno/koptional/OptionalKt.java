/*
 * Stand-in for com.gojuno.koptional.OptionalKt (koptional is not served by any registry): the
 * toOptional extension as Java sees it.
 */
package com.gojuno.koptional;

public final class OptionalKt {

    private OptionalKt() {
    }

    public static <T> Optional<T> toOptional(T value) {
        return Optional.toOptional(value);
    }
}
