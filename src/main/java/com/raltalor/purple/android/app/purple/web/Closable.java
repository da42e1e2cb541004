/*
 * Defines one no-argument close operation for implementing types to provide.
 */
package com.raltalor.purple.android.app.purple.web;

public interface Closable {

    void close();
}
