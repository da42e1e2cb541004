/*
 * A no-argument function that builds a new default Gson each time it is invoked. The storage
 * manager's lazy field invokes it once and caches the result.
 */
package com.raltalor.purple.android.content.manager;

import com.google.gson.Gson;

final class GsonFactory extends kotlin.jvm.internal.Lambda<Gson> implements kotlin.jvm.functions.Function0<Gson> {

    public static final GsonFactory INSTANCE = new GsonFactory();

    GsonFactory() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        return new Gson();
    }
}
