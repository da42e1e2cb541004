/*
 * Single shared separator row for the app menu. It has view type 4 and uses its class's simple
 * name as its title. The private constructor leaves INSTANCE as the only instance.
 */
package com.raltalor.purple.android.app.purple.menu;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SeparatorMenuItem extends MenuItem2 {
    public static final SeparatorMenuItem INSTANCE = new SeparatorMenuItem();

    private SeparatorMenuItem() {
        super((DefaultConstructorMarker) null);
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public String getTitle() {
        // The title is the fixed string from getSimpleName, the same in every locale.
        String simpleName = SeparatorMenuItem.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "SeparatorMenuItem::class.java.simpleName");
        return simpleName;
    }
}
