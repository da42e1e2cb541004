package com.raltalor.purple.android.kiosk.purple.preview;

import androidx.fragment.app.d;

import com.raltalor.purple.android.h.util.FragmentTransactions;

import kotlin.z.c.a;

/**
 * Adapts a Kotlin function to FragmentProvider; the result is cast to d and fails if it is of
 * another type.
 */
final class LambdaFragmentProvider implements FragmentTransactions.FragmentProvider {
    private final a provider;

    LambdaFragmentProvider(a provider) {
        this.provider = provider;
    }

    @Override
    public final d get() {
        return (d) this.provider.b();
    }
}
