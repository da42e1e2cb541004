/*
 * Does the same error translation as NetworkErrorDataMapper, for Single streams. An Apollo network
 * failure becomes a NetworkException, and any other error passes through unchanged.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.apollographql.apollo.exception.ApolloNetworkException;
import com.raltalor.purple.android.commons.network.NetworkException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class NetworkErrorSingleMapper<T, R> implements Function<Throwable, SingleSource<? extends T>> {

    /**
     * One shared instance; it holds no state, so one object serves every stream.
     */
    public static final NetworkErrorSingleMapper INSTANCE = new NetworkErrorSingleMapper<>();

    @Override
    public final SingleSource<? extends T> apply(Throwable throwable) {
        // Keeps the Apollo exception as the cause argument of the new NetworkException, and always
        // returns an error Single, never a success.
        return throwable instanceof ApolloNetworkException
                ? Single.error(new NetworkException(null, throwable, 1, null))
                : Single.error(throwable);
    }
}
