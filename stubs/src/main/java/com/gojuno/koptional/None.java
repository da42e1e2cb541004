/*
 * Stand-in for com.gojuno.koptional.None (koptional is not served by any registry): the empty
 * Optional.
 */
package com.gojuno.koptional;

@SuppressWarnings("rawtypes")
public final class None extends Optional {

    public static final None INSTANCE = new None();

    private None() {
    }

    @Override
    public Object toNullable() {
        return null;
    }

    @Override
    public String toString() {
        return "None";
    }
}
