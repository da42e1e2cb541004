/*
 * Stand-in for com.gojuno.koptional.Some (koptional is not served by any registry): an Optional
 * that holds a value.
 */
package com.gojuno.koptional;

public final class Some<T> extends Optional<T> {

    private final T value;

    /**
     * Null is kept here; the library throws on null.
     */
    public Some(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public T toNullable() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Some && java.util.Objects.equals(value, ((Some<?>) other).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "Some(" + value + ")";
    }
}
