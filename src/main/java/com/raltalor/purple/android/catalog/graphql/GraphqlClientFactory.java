/*
 * Builds GraphQLCatalogRepository instances, each backed by two Apollo clients that share one
 * server URL and one OkHttp client: the first has a normalized cache and the second has none.
 * createCatalogClientWithDefaults uses bits of its mask argument to decide whether to replace the
 * given OkHttp client with one that logs at BASIC level. A second bit decides whether to replace
 * the given cache factory with a SQLite cache named catalogcache.db. The factory keeps no state
 * beyond its single instance.
 */
package com.raltalor.purple.android.catalog.graphql;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class GraphqlClientFactory {

	public static final GraphqlClientFactory instance;

	static {
		instance = new GraphqlClientFactory();
	}

	private GraphqlClientFactory() {
	}

	private final ApolloClient createApolloClient(HttpUrl serverUrl, OkHttpClient okHttpClient, com.apollographql.apollo.cache.normalized.NormalizedCacheFactory<?> cacheFactory) {
		ApolloClient.Builder builder = ApolloClient.builder();
		builder.serverUrl(serverUrl);
		builder.okHttpClient(okHttpClient);
		// A null factory leaves the client without a normalized cache; createCatalogClient relies
		// on this for its second, uncached client.
		if (cacheFactory != null) {
			builder.normalizedCache(cacheFactory, com.apollographql.apollo.cache.normalized.CacheKeyResolver.DEFAULT, true);
		}

		ApolloClient client = builder.build();
		Intrinsics.checkNotNullExpressionValue(client, "ApolloClient.builder().a\u2026)\n        }\n    }.build()");

		return client;
	}

	private final com.apollographql.apollo.cache.normalized.NormalizedCacheFactory<?> createCacheFactory(Context mContext) {
		// The cache lives in a SQLite database file named catalogcache.db, opened through the
		// given context.
		return new com.apollographql.apollo.cache.normalized.sql.SqlNormalizedCacheFactory(mContext, "catalogcache.db", null, false);
	}

	private final List<Interceptor> createLoggingInterceptors() {
		// BASIC logs request and response lines with timing and size, but no headers or bodies.
		HttpLoggingInterceptor.Level localLevel = HttpLoggingInterceptor.Level.BASIC;
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		interceptor.setLevel(localLevel);
		return kotlin.collections.CollectionsKt.listOf(interceptor);
	}

	private final OkHttpClient createOkHttpClient(List<? extends Interceptor> interceptors) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		// Interceptors are added in list order, which is the order OkHttp runs them.
		for (Interceptor interceptor : interceptors) {
			builder.addInterceptor(interceptor);
		}

		return builder.build();
	}

	public static final GraphQLCatalogRepository createCatalogClient(Context context, HttpUrl serverUrl, CatalogQueryApi queryProvider, CatalogDatabase catalogDatabase, kotlin.Lazy<? extends IssueStore> issueContentManager, OkHttpClient okHttpClient, com.apollographql.apollo.cache.normalized.NormalizedCacheFactory<?> cacheFactory) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(serverUrl, "serverUrl");
		Intrinsics.checkNotNullParameter(queryProvider, "queryProvider");
		Intrinsics.checkNotNullParameter(catalogDatabase, "catalogDatabase");
		Intrinsics.checkNotNullParameter(issueContentManager, "issueContentManager");
		Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
		// The cache factory is mandatory here, because the uncached client is created internally
		// with null rather than taken from the caller.
		Intrinsics.checkNotNullParameter(cacheFactory, "normalizedCacheFactory");

		GraphqlClientFactory factory = instance;
		return new GraphQLCatalogRepository(factory.createApolloClient(serverUrl, okHttpClient, cacheFactory),
				factory.createApolloClient(serverUrl, okHttpClient, null),
				queryProvider, catalogDatabase, issueContentManager);
	}

	public static final GraphQLCatalogRepository createDefaultCatalogClient(Context context, HttpUrl serverUrl, CatalogQueryApi queryProvider, CatalogDatabase catalogDatabase, kotlin.Lazy<? extends IssueStore> issueContentManager, OkHttpClient okHttpClient) {
		// Mask 64 selects the default cache. 64 & 32 is 0, so the given okHttpClient is kept; 64 &
		// 64 is nonzero, so the null cacheFactory is replaced with the catalogcache.db factory.
		return createCatalogClientWithDefaults(context, serverUrl, queryProvider, catalogDatabase, issueContentManager, okHttpClient, null, 64, null);
	}

	public static GraphQLCatalogRepository createCatalogClientWithDefaults(Context context, HttpUrl serverUrl, CatalogQueryApi queryProvider, CatalogDatabase database, kotlin.Lazy issueContentManager, OkHttpClient okHttpClient, com.apollographql.apollo.cache.normalized.NormalizedCacheFactory cacheFactory, int mask, Object marker) {
		// Bit 32 swaps in a new logging OkHttp client and bit 64 a new SQL cache factory. A mask
		// without bit 64 combined with a null cacheFactory reaches createCatalogClient's null
		// check and throws; marker is never read.
		return createCatalogClient(context, serverUrl, queryProvider, database, issueContentManager,
				(mask & 32) != 0 ? instance.createOkHttpClient(instance.createLoggingInterceptors()) : okHttpClient,
				(mask & 64) != 0 ? instance.createCacheFactory(context) : cacheFactory);
	}
}
