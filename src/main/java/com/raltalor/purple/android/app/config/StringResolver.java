/*
 * Looks up a string for a given key; missing-key behaviour is left to implementations.
 */
package com.raltalor.purple.android.app.config;

public interface StringResolver {
    String resolve(String key);
}
