package com.raltalor.purple.android.presenter2;

import java.util.List;

/**
 * A catalog of {@link PresenterPluginBase} items which can be looked up by identifier.
 */
public interface ContentCatalog {
    /**
     * Lookup contract over presenter plugins; getItem takes a target identifier.
     */
    String getName();

    PresenterPluginBase getItem(String target);

    List<PresenterPluginBase> getItems();
}
