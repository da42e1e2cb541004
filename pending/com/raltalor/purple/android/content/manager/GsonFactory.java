package com.raltalor.purple.android.content.manager;

import com.google.gson.Gson;

/**
 * Supplier behind the lazy Gson field; each call creates a new Gson.
 */
final class GsonFactory extends kotlin.z.d.m_2<Gson> implements kotlin.z.c.a<Gson> {

    public static final GsonFactory INSTANCE = new GsonFactory();

    GsonFactory() {
        super(0);
    }

    @Override
    public final Gson b() {
        return new Gson();
    }
}
