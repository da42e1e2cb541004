/*
 * Immutable menu made of an optional header, a non-null entry list and an optional footer, with
 * Kotlin data-class style default and copy helpers whose int masks choose which arguments fall
 * back, plus field-wise equals, hashCode and toString.
 */
package com.raltalor.purple.android.app.menu;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppMenu {

    private final NavigationContainer header;
    private final List<AppMenuEntry> entries;
    private final NavigationContainer footer;

    public final List<AppMenuEntry> getEntries() {
        return this.entries;
    }

    public final NavigationContainer getFooter() {
        return this.footer;
    }

    public final NavigationContainer getHeader() {
        return this.header;
    }

    public AppMenu(NavigationContainer header, List<AppMenuEntry> entries, NavigationContainer footer) {
        // Only entries is checked; header and footer may be null, and a null list fails here
        // before any field is set.
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.header = header;
        this.entries = entries;
        this.footer = footer;
    }

    // each set bit in mask replaces the matching argument by its default value
    public AppMenu(NavigationContainer header, List<AppMenuEntry> entries, NavigationContainer footer, int mask,
            DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) turns header and footer into null but keeps the given
        // entries list.
        this((mask & 1) != 0 ? null : header,
                (mask & 2) != 0 ? CollectionsKt.<AppMenuEntry>emptyList() : entries,
                (mask & 4) != 0 ? null : footer);
    }

    public AppMenu() {
        // Mask 7 sets all three bits, giving a null header, an empty entry list and a null footer,
        // so the null passed for entries never reaches the check in the main constructor.
        this(null, null, null, 7, null);
    }

    // each set bit in mask keeps the current value of the matching property
    public static AppMenu copy$default(AppMenu appMenu, NavigationContainer header, List<AppMenuEntry> entries,
            NavigationContainer footer, int mask, Object marker) {
        // For example, mask 6 keeps the current entries and footer and takes only the new header.
        return appMenu.copy((mask & 1) != 0 ? appMenu.header : header,
                (mask & 2) != 0 ? appMenu.entries : entries,
                (mask & 4) != 0 ? appMenu.footer : footer);
    }

    /**
     * Builds a new menu rather than changing this one; entries is checked again because copy can
     * be called directly without copy$default.
     */
    public final AppMenu copy(NavigationContainer header, List<AppMenuEntry> entries, NavigationContainer footer) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        return new AppMenu(header, entries, footer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppMenu)) {
            return false;
        }
        AppMenu other = (AppMenu) o;
        return Intrinsics.areEqual(this.header, other.header)
                && Intrinsics.areEqual(this.entries, other.entries)
                && Intrinsics.areEqual(this.footer, other.footer);
    }

    @Override
    public int hashCode() {
        // Null fields add 0, so a default menu hashes to (0 * 31 + 1) * 31 + 0 = 31, since an
        // empty list's hash is 1.
        int result = this.header != null ? this.header.hashCode() : 0;
        result = result * 31 + (this.entries != null ? this.entries.hashCode() : 0);
        result = result * 31 + (this.footer != null ? this.footer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AppMenu(header=" + this.header + ", entries=" + this.entries + ", footer=" + this.footer + ")";
    }
}
