/*
 * Single shared search row for the app menu. It has view type 2 and uses its class's simple name
 * as its title. The private constructor leaves INSTANCE as the only instance.
 */
package com.raltalor.purple.android.app.purple.menu;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchMenuItem extends MenuItem2 {
    public static final SearchMenuItem INSTANCE = new SearchMenuItem();

    private SearchMenuItem() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public String getTitle() {
        // The title is the fixed string from getSimpleName, the same in every locale.
        String simpleName = SearchMenuItem.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "SearchMenuItem::class.java.simpleName");
        return simpleName;
    }
}
