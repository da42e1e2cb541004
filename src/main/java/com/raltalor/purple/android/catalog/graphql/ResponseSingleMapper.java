/*
 * Unwraps an Apollo Response into a Single of its data, and logs the request ID at debug level
 * first. A response with data succeeds with it. A response without data fails with an
 * ApolloException carrying the response's error list.
 */
package com.raltalor.purple.android.catalog.graphql;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ResponseSingleMapper<T, R> implements Function<com.apollographql.apollo.api.Response<T>, SingleSource<? extends T>> {

    /**
     * One shared instance; it holds no state.
     */
    public static final ResponseSingleMapper INSTANCE = new ResponseSingleMapper<>();

    @Override
    public final SingleSource<? extends T> apply(com.apollographql.apollo.api.Response<T> response) {
        final T data = response.getData();
        ApolloLogs.getLogger().debug(new SingleRequestIdMessage(response));
        List<com.apollographql.apollo.api.Error> errors;
        // Only null data triggers the error path. A null error list is replaced by an empty list
        // before the ApolloException is built.
        return data != null
                ? Single.just(data)
                : Single.error(new ApolloException((errors = response.getErrors()) == null ? CollectionsKt.emptyList() : errors));
    }
}
