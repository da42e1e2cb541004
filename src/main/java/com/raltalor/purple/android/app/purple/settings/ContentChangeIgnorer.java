/*
 * Maps each content event to the shared Unit value after a null check, so that a content-change
 * stream can be merged with other streams as a payload-free refresh signal.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.ContentEvent;

import kotlin.jvm.internal.Intrinsics;

final class ContentChangeIgnorer<T, R> implements io.reactivex.functions.Function {

    public static final ContentChangeIgnorer INSTANCE = new ContentChangeIgnorer();

    public final void ignore(ContentEvent it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object apply(Object o) {
        ignore((ContentEvent) o);
        return kotlin.Unit.INSTANCE;
    }

}
