package com.raltalor.purple.android.catalog.graphql;

import android.content.Context;

import com.apollographql.apollo.a;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;

import java.util.List;

import kotlin.z.d.l_2;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.v;
import okhttp3.w;
import okhttp3.z;

/**
 * Builds catalog repositories backed by Apollo clients; used through the single instance.
 */
public final class GraphqlClientFactory {

	public static final GraphqlClientFactory instance;

	static {
		instance = new GraphqlClientFactory();
	}

	private GraphqlClientFactory() {
	}

	/**
	 * A null cacheFactory yields a client with no normalized cache.
	 */
	private final a createApolloClient(v serverUrl, z okHttpClient, com.apollographql.apollo.g.b.g_2<?> cacheFactory) {
		a.b builder = a.r();
		builder.g(serverUrl);
		builder.f(okHttpClient);
		if (cacheFactory != null) {
			builder.e(cacheFactory, com.apollographql.apollo.g.b.d.b, true);
		}

		a client = builder.b();
		l_2.d(client, "ApolloClient.builder().a\u2026)\n        }\n    }.build()");

		return client;
	}

	private final com.apollographql.apollo.g.b.g_2<?> createCacheFactory(Context mContext) {
		// Stores the normalized cache in the app database file named catalogcache.db.
		return new com.apollographql.apollo.g.b.m.g_2(mContext, "catalogcache.db", null, false, 12, null);
	}

	private final List<w> createLoggingInterceptors() {
		HttpLoggingInterceptor.Level localLevel = HttpLoggingInterceptor.Level.BASIC;
		// Logs only the request line and response status, not headers or bodies.
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
		interceptor.c(localLevel);
		return kotlin.w.o_2.b(interceptor);
	}

	private final z createOkHttpClient(List<? extends w> interceptors) {
		z.a builder = new z.a();

		for (w interceptor : interceptors) {
			builder.b(interceptor);
		}

		return builder.c();
	}

	/**
	 * The repository gets two clients over the same server and HTTP client: one with the
	 * normalized cache and one without.
	 */
	public static final GraphQLCatalogRepository createCatalogClient(Context context, v serverUrl, CatalogQueryApi queryProvider, CatalogDatabase catalogDatabase, kotlin.f_2<? extends IssueStore> issueContentManager, z okHttpClient, com.apollographql.apollo.g.b.g_2<?> cacheFactory) {
		l_2.e(context, "context");
		l_2.e(serverUrl, "serverUrl");
		l_2.e(queryProvider, "queryProvider");
		l_2.e(catalogDatabase, "catalogDatabase");
		l_2.e(issueContentManager, "issueContentManager");
		l_2.e(okHttpClient, "okHttpClient");
		l_2.e(cacheFactory, "normalizedCacheFactory");

		GraphqlClientFactory factory = instance;
		return new GraphQLCatalogRepository(factory.createApolloClient(serverUrl, okHttpClient, cacheFactory),
				factory.createApolloClient(serverUrl, okHttpClient, null),
				queryProvider, catalogDatabase, issueContentManager);
	}

	public static final GraphQLCatalogRepository createDefaultCatalogClient(Context context, v serverUrl, CatalogQueryApi queryProvider, CatalogDatabase catalogDatabase, kotlin.f_2<? extends IssueStore> issueContentManager, z okHttpClient) {
		// Mask 64 replaces the null cache factory with the default on-disk cache, while the given
		// HTTP client is kept.
		return createCatalogClientWithDefaults(context, serverUrl, queryProvider, catalogDatabase, issueContentManager, okHttpClient, null, 64, null);
	}

	/**
	 * Each mask bit swaps in a default: 32 for a new HTTP client with basic logging, 64 for the
	 * default cache factory; the final argument is unused.
	 */
	public static GraphQLCatalogRepository createCatalogClientWithDefaults(Context context, v serverUrl, CatalogQueryApi queryProvider, CatalogDatabase database, kotlin.f_2 issueContentManager, z okHttpClient, com.apollographql.apollo.g.b.g_2 cacheFactory, int mask, Object marker) {
		return createCatalogClient(context, serverUrl, queryProvider, database, issueContentManager,
				(mask & 32) != 0 ? instance.createOkHttpClient(instance.createLoggingInterceptors()) : okHttpClient,
				(mask & 64) != 0 ? instance.createCacheFactory(context) : cacheFactory);
	}
}
