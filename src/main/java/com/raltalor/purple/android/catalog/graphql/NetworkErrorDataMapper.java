/*
 * Turns an Apollo network failure into the app's NetworkException and passes any other error
 * through unchanged, as a Throwable-to-ObservableSource function. Its signature matches what
 * Observable.onErrorResumeNext accepts.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.apollographql.apollo.exception.ApolloNetworkException;
import com.raltalor.purple.android.commons.network.NetworkException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class NetworkErrorDataMapper<T, R> implements Function<Throwable, ObservableSource<? extends T>> {

    /**
     * One shared instance; it holds no state, so sharing it across streams is possible.
     */
    public static final NetworkErrorDataMapper INSTANCE = new NetworkErrorDataMapper<>();

    @Override
    public final ObservableSource<? extends T> apply(Throwable throwable) {
        // Keeps the Apollo exception as the cause argument of the new NetworkException, and always
        // emits an error, never a value.
        return throwable instanceof ApolloNetworkException
            ? Observable.error(new NetworkException(null, throwable, 1, null))
            : Observable.error(throwable);
    }
}
