/*
 * Contract for objects that expose a string identifier.
 */
package com.raltalor.purple.android.kiosk.purple.model.network;

public interface Identifiable {
    String getId();
}
