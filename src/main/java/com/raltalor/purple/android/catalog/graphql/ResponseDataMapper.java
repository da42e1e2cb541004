/*
 * Unwraps an Apollo Response into an Observable of its data, and logs the response's request ID at
 * debug level first. A response with data emits that data. A response without data fails with an
 * ApolloException carrying the response's error list.
 */
package com.raltalor.purple.android.catalog.graphql;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ResponseDataMapper<T, R> implements Function<com.apollographql.apollo.api.Response<T>, ObservableSource<? extends T>> {

    /**
     * One shared instance; it holds no state.
     */
    public static final ResponseDataMapper INSTANCE = new ResponseDataMapper<>();

    @Override
    public final ObservableSource<? extends T> apply(com.apollographql.apollo.api.Response<T> response) {
        final T data = response.getData();
        ApolloLogs.getLogger().debug(new ResponseRequestIdMessage(response));
        List<com.apollographql.apollo.api.Error> errors;
        // Only null data triggers the error path. A null error list is replaced by an empty list,
        // so the ApolloException always gets a non-null list.
        return data != null
                ? Observable.just(data)
                : Observable.error(new ApolloException((errors = response.getErrors()) == null ? CollectionsKt.emptyList() : errors));
    }
}
