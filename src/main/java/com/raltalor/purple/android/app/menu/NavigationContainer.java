package com.raltalor.purple.android.app.menu;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Header or footer block of the app menu: the entries shown above or below the main list.
 */
public final class NavigationContainer {

    private final List<AppMenuEntry> entries;

    public NavigationContainer(List<AppMenuEntry> entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        // The list is kept as given, not copied, so later changes to it change this container and
        // its hash.
        this.entries = entries;
    }

    public final List<AppMenuEntry> getEntries() {
        return this.entries;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash follow the entry list, so two containers are equal when their entries
        // are equal and in the same order.
        return this == o || (o instanceof NavigationContainer && this.entries.equals(((NavigationContainer) o).entries));
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public String toString() {
        return "NavigationContainer(entries=" + this.entries + ")";
    }
}
