package com.raltalor.purple.android.presenter.storytelling.url;

import kotlin.z.c.l_2;
import kotlin.z.d.m_2;

/**
 * Maps a SharePage to its selected flag for the sequence in observeHasSelection.
 */
final class SelectedPageFilter extends m_2 implements l_2 {

    public static final SelectedPageFilter INSTANCE = new SelectedPageFilter();

    SelectedPageFilter() {
        super(1);
    }
    
    public final boolean isSelected(final SharePage it) {
        kotlin.z.d.l_2.e(it, "it");
        return it.isSelected();
    }

    @Override
    public Object invoke(final Object item) {
        return isSelected((SharePage) item);
    }
}
