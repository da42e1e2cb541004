package com.raltalor.purple.android.catalog.graphql;

import java.util.Date;

import kotlin.z.d.l_2;

public final class GraphqlUtilKt {

	/**
	 * Parses an ISO 8601 text into a Date by way of the threeten backport; malformed text makes
	 * the parser throw rather than return null.
	 */
	public static final Date parseAsIso8601(String $this$parseAsIso8601) {
		l_2.e($this$parseAsIso8601, "$this$parseAsIso8601");

		return new Date(org.threeten.bp.g_2.y($this$parseAsIso8601).J().M());
	}

	/**
	 * Wraps any value, including null, as an Apollo optional input for query variables.
	 */
	public static final <T> com.apollographql.apollo.api.i_2<T> toInput(T t) {
		return com.apollographql.apollo.api.i_2.c.c(t);
	}
}
