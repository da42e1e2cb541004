package com.raltalor.purple.android.presenter.storytelling;

/**
 * Logging for the presenter's classes.
 */
public final class PresenterLogger {

    /**
     * There is no instance; only the nested BaseCompanion is used.
     */
    private PresenterLogger() {
    }

    /**
     * Base of the companion objects of presenter classes: gives each its logger.
     */
    public static class BaseCompanion extends mu.KLogging {

        /**
         * The constructor is protected, so only subclasses such as companion objects create
         * instances.
         */
        protected BaseCompanion() {
        }
    }
}
