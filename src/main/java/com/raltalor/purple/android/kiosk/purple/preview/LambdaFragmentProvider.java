/*
 * Adapts a Kotlin no-argument function to FragmentTransactions.FragmentProvider. Each get call
 * invokes the function again and casts the result to DialogFragment, throwing ClassCastException
 * if it is anything else.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import androidx.fragment.app.DialogFragment;

import com.raltalor.purple.android.h.util.FragmentTransactions;

import kotlin.jvm.functions.Function0;

final class LambdaFragmentProvider implements FragmentTransactions.FragmentProvider {
    private final Function0 provider;

    LambdaFragmentProvider(Function0 provider) {
        this.provider = provider;
    }

    @Override
    public final DialogFragment get() {
        return (DialogFragment) this.provider.invoke();
    }
}
