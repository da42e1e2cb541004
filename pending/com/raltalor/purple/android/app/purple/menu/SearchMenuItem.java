package com.raltalor.purple.android.app.purple.menu;

import kotlin.z.d.g_2;
import kotlin.z.d.l_2;

/**
 * A single stateless search row with view type 2; its title is the class name.
 */
public final class SearchMenuItem extends MenuItem2 {
    public static final SearchMenuItem INSTANCE = new SearchMenuItem();

    private SearchMenuItem() {
        super((g_2) null);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public String getTitle() {
        String simpleName = SearchMenuItem.class.getSimpleName();
        l_2.d(simpleName, "SearchMenuItem::class.java.simpleName");
        return simpleName;
    }
}
