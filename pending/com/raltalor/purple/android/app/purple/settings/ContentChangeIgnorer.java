package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.ContentEvent;

import kotlin.z.d.Intrinsics;

/**
 * Maps every content change to Unit so it can be merged with download events as a refresh signal.
 */
final class ContentChangeIgnorer<T, R> implements io.reactivex.h0.o_2 {

    public static final ContentChangeIgnorer INSTANCE = new ContentChangeIgnorer();

    public final void ignore(ContentEvent it) {
        Intrinsics.e(it, "it");
    }

    @Override
    public Object apply(Object o) {
        ignore((ContentEvent) o);
        return kotlin.t.a;
    }

}
