package com.raltalor.purple.android.catalog.graphql;

public final class ApolloLogs {
    /**
     * One logger tagged "ApolloRx" is shared by the mappers in this package.
     */
    private static final m.b logger = m.e_2.a_4.a("ApolloRx");

    public static final m.b getLogger() {
        return logger;
    }
}
