/*
 * Holds a mutable list of menu item strings, acts as an app menu entry filter, and declares a
 * listener for item changes.
 */
package com.raltalor.purple.android.app;

import com.raltalor.purple.android.app.menu.AppMenuController;

import java.util.List;

public interface MenuItemsHolder extends AppMenuController.EntryFilter {
    List<String> getItems();

    void setItems(List<String> items);

    interface ItemsListener {
        void onItemsChanged(List<String> items);
    }
}
