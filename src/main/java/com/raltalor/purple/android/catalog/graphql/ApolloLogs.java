/*
 * Holds the single kotlin-logging logger named "ApolloRx" that the response mappers use.
 */
package com.raltalor.purple.android.catalog.graphql;

public final class ApolloLogs {
    private static final mu.KLogger logger = mu.KotlinLogging.INSTANCE.logger("ApolloRx");

    public static final mu.KLogger getLogger() {
        return logger;
    }
}
