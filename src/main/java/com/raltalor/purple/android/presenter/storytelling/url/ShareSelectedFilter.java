/*
 * Predicate for the dialog's share pipeline that passes on only pages whose selected flag is set
 * at the moment the share button is tapped.
 */
package com.raltalor.purple.android.presenter.storytelling.url;



import kotlin.jvm.internal.Intrinsics;

final class ShareSelectedFilter<T> implements io.reactivex.functions.Predicate<SharePage> {

    public static final ShareSelectedFilter INSTANCE = new ShareSelectedFilter<>();

    @Override
    public final boolean test(final SharePage it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.isSelected();
    }
}
