/*
 * Declares the menu contract: filters decide which entries show, entries are selected or looked up
 * by target URL, and menu, entries and issue state are observed as Flowables.
 */
package com.raltalor.purple.android.app.menu;

import com.google.common.base.Optional;

import io.reactivex.Flowable;

public interface AppMenuController {

    void showMenu(EntryFilter filter);

    Flowable<Optional<AppMenuEntry>> getEntries();

    void setSelectedEntry(String targetUrl);

    void reset();

    void updateMenu(EntryFilter filter);

    void setMenuVisible(boolean visible);

    Flowable<AppMenu> observeMenu();

    Flowable<CurrentIssueState> observeIssueState();

    public interface EntryFilter {
        boolean matches2(AppMenuEntry menuEntry);
    }

    AppMenuEntry findEntry(String targetUrl);
}
