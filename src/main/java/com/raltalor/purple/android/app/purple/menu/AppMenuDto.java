package com.raltalor.purple.android.app.purple.menu;

import com.raltalor.purple.android.commons.bundle.Navigation;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The menu config (app_menu.xml): navigations as in a content bundle, of which the one of type
 * "app_menu" makes the app menu.
 */
@Root(strict = false)
public class AppMenuDto {

    /**
     * Inline: the navigation elements sit straight under the root. required = false leaves the
     * empty list when there are none.
     */
    @ElementList(inline = true, entry = "navigation", required = false)
    private List<Navigation> navigation = new ArrayList<>();

    public List<Navigation> getNavigation() {
        return navigation;
    }
}
