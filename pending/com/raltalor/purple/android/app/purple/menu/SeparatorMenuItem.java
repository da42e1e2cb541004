package com.raltalor.purple.android.app.purple.menu;

import kotlin.z.d.g_2;
import kotlin.z.d.l_2;

/**
 * A single stateless separator row with view type 4; its title is the class name.
 */
public final class SeparatorMenuItem extends MenuItem2 {
    public static final SeparatorMenuItem INSTANCE = new SeparatorMenuItem();

    private SeparatorMenuItem() {
        super((g_2) null);
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public String getTitle() {
        String simpleName = SeparatorMenuItem.class.getSimpleName();
        l_2.d(simpleName, "SeparatorMenuItem::class.java.simpleName");
        return simpleName;
    }
}
