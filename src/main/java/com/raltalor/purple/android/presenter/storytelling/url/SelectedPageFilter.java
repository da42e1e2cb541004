/*
 * Function object that maps a share page to its selected flag and returns it boxed as a Boolean.
 * The adapter combines these flags with a logical or to find out whether any page is selected.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SelectedPageFilter extends Lambda implements Function1 {

    public static final SelectedPageFilter INSTANCE = new SelectedPageFilter();

    SelectedPageFilter() {
        super(1);
    }
    
    public final boolean isSelected(final SharePage it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return it.isSelected();
    }

    @Override
    public Object invoke(final Object item) {
        return isSelected((SharePage) item);
    }
}
