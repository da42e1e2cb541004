/*
 * Two helpers: one turns an ISO-8601 string with an offset into a Date, and the other wraps a
 * value as an optional Apollo input.
 */
package com.raltalor.purple.android.catalog.graphql;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class GraphqlUtilKt {

	public static final Date parseAsIso8601(String $this$parseAsIso8601) {
		Intrinsics.checkNotNullParameter($this$parseAsIso8601, "$this$parseAsIso8601");

		return new Date(org.threeten.bp.OffsetDateTime.parse($this$parseAsIso8601).toInstant().toEpochMilli());
	}

	public static final <T> com.apollographql.apollo.api.Input<T> toInput(T t) {
		// Input.optional marks the value as defined only when it is non-null, so a null argument
		// is omitted from the request instead of being sent as null.
		return com.apollographql.apollo.api.Input.Companion.optional(t);
	}
}
