package com.raltalor.purple.android.h.util;

import mu.KLogging;

/**
 * Logging helpers shared by the app's classes.
 */
public final class Logging {

    /**
     * The outer class only groups BaseCompanion and has no instances.
     */
    private Logging() {
    }

    /**
     * Base of the companion objects that give a class its logger (named after the class).
     */
    public static class BaseCompanion extends KLogging {
    }
}
