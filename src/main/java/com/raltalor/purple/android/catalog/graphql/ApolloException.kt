/*
 * Wraps GraphQL errors in an IOException whose message is their messages joined by ", ".
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo.api.Error
import java.io.IOException

class ApolloException(private val errors: List<Error>) :
    IOException(errors.joinToString { it.message }) {

    override fun toString(): String = "ApolloException(errors=$errors)"
}
