/*
 * Wraps Apollo's callback calls as RxJava streams. A query becomes an Observable that may emit
 * more than once and completes on Apollo's COMPLETED event, while a mutation becomes a Single that
 * takes the first response. Raw responses pass through the response mappers, and errors pass
 * through the network error mappers, before reaching subscribers. The private helpers cast each
 * catalog operation to the generic form, and the public wrappers at the end fix the result to that
 * operation's Data type.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.fetcher.ResponseFetcher
import io.reactivex.Observable
import io.reactivex.Single
import com.raltalor.purple.android.catalogcategories.AppCatalogMetadataQuery
import com.raltalor.purple.android.catalogcategories.CatalogIssuesQuery
import com.raltalor.purple.android.catalogcategories.CatalogPublicationsQuery
import com.raltalor.purple.android.catalogcategories.CatalogSearchQuery
import com.raltalor.purple.android.catalogcategories.CheckSubscriptionCodesMutation
import com.raltalor.purple.android.catalogcategories.GooglePlayReceiptMutation

/**
 * Runs the query on the client with the given fetcher. Each response with data is emitted; a response without data
 * fails with [ApolloException] carrying the server's errors, and a network failure with NetworkException.
 */
fun <D : Operation.Data, T, V : Operation.Variables> Query<D, T, V>.executeQuery(
    apolloClient: ApolloClient,
    responseFetcher: ResponseFetcher
): Observable<T> = Observable.create<Response<T>> { emitter ->
    val call = apolloClient.query(this).responseFetcher(responseFetcher)
    // Disposing the subscription cancels the Apollo call still in flight.
    emitter.setCancellable { call.cancel() }
    call.enqueue(object : ApolloCall.Callback<T>() {
        override fun onResponse(response: Response<T>) {
            // Every response is forwarded; a fetcher that reads the cache and then the network can
            // deliver two responses for one query.
            emitter.onNext(response)
        }

        override fun onFailure(e: com.apollographql.apollo.exception.ApolloException) {
            // tryOnError drops an error that arrives after disposal instead of passing it to
            // RxJava's global error handler, where it would be reported as undeliverable.
            emitter.tryOnError(e)
        }

        override fun onStatusEvent(event: ApolloCall.StatusEvent) {
            // Completing only on COMPLETED, not after the first response, keeps the stream open
            // for any later response of the same call.
            if (event == ApolloCall.StatusEvent.COMPLETED) {
                emitter.onComplete()
            }
        }
    })
}
    .flatMap(ResponseDataMapper<T, T>())
    .onErrorResumeNext(NetworkErrorDataMapper<T, T>())

/**
 * Sends the mutation on the client; the answer's data, or the errors as in [executeQuery].
 */
fun <D : Operation.Data, T, V : Operation.Variables> Mutation<D, T, V>.executeMutation(
    apolloClient: ApolloClient
): Single<T> = Single.create<Response<T>> { emitter ->
    val call = apolloClient.mutate(this)
    emitter.setCancellable { call.cancel() }
    call.enqueue(object : ApolloCall.Callback<T>() {
        override fun onResponse(response: Response<T>) {
            // onSuccess ends the Single, so the mutation's one response is all it carries.
            emitter.onSuccess(response)
        }

        override fun onFailure(e: com.apollographql.apollo.exception.ApolloException) {
            emitter.tryOnError(e)
        }
    })
}
    .flatMap(ResponseSingleMapper<T, T>())
    .onErrorResumeNext(NetworkErrorSingleMapper<T, T>())

/*
 * The Java operations implement the raw Query and Mutation types, so the answer's type is named here for each.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Query<*, *, *>.executeTypedQuery(apolloClient: ApolloClient, responseFetcher: ResponseFetcher): Observable<T> =
    (this as Query<Operation.Data, T, Operation.Variables>).executeQuery(apolloClient, responseFetcher)

/**
 * The cast is unchecked, so a T that does not match the operation's data fails only as a
 * ClassCastException where the value is used.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Mutation<*, *, *>.executeTypedMutation(apolloClient: ApolloClient): Single<T> =
    (this as Mutation<Operation.Data, T, Operation.Variables>).executeMutation(apolloClient)

/**
 * Each wrapper names its own Data type as T, so call sites get typed results without a cast.
 */
fun CatalogSearchQuery.executeQuery(apolloClient: ApolloClient, responseFetcher: ResponseFetcher): Observable<CatalogSearchQuery.Data> =
    executeTypedQuery(apolloClient, responseFetcher)

fun CatalogIssuesQuery.executeQuery(apolloClient: ApolloClient, responseFetcher: ResponseFetcher): Observable<CatalogIssuesQuery.Data> =
    executeTypedQuery(apolloClient, responseFetcher)

fun CatalogPublicationsQuery.executeQuery(apolloClient: ApolloClient, responseFetcher: ResponseFetcher): Observable<CatalogPublicationsQuery.Data> =
    executeTypedQuery(apolloClient, responseFetcher)

fun AppCatalogMetadataQuery.executeQuery(apolloClient: ApolloClient, responseFetcher: ResponseFetcher): Observable<AppCatalogMetadataQuery.Data> =
    executeTypedQuery(apolloClient, responseFetcher)

fun CheckSubscriptionCodesMutation.executeMutation(apolloClient: ApolloClient): Single<CheckSubscriptionCodesMutation.Data> =
    executeTypedMutation(apolloClient)

fun GooglePlayReceiptMutation.executeMutation(apolloClient: ApolloClient): Single<GooglePlayReceiptMutation.Data> =
    executeTypedMutation(apolloClient)
