package com.raltalor.purple.android.presenter.storytelling.url;

import io.reactivex.h0.p;

import kotlin.z.d.l_2;

/**
 * Lets only selected pages through to the share text.
 */
final class ShareSelectedFilter<T> implements p<SharePage> {

    public static final ShareSelectedFilter INSTANCE = new ShareSelectedFilter<>();

    @Override
    public final boolean a(final SharePage it) {
        l_2.e(it, "it");
        return it.isSelected();
    }
}
