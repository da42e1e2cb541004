package com.raltalor.purple.android.kiosk.purple.model;

import java.util.Map;

/**
 * Common identity of a named item that carries string attributes.
 */
public interface Identifiable {
    String getId();

    String getName();

    Map<String, String> getAttributes();
}
