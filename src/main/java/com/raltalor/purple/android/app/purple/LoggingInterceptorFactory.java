/*
 * Supplies the HTTP logging interceptor by passing the AppConfig from its provider to
 * AppModule.createLoggingInterceptor, so the log level follows the release mode at the moment get
 * is called. Each call builds a new interceptor, and a null result becomes a NullPointerException.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor>
{

	private final Provider<AppConfig> configProvider;

	public LoggingInterceptorFactory(Provider<AppConfig> configProvider)
	{
		this.configProvider = configProvider;
	}

	@Override
	public HttpLoggingInterceptor get()
	{
		return proxyLoggingInterceptor(configProvider.get());
	}

	public static LoggingInterceptorFactory create(Provider<AppConfig> configProvider)
	{
		return new LoggingInterceptorFactory(configProvider);
	}

	public static HttpLoggingInterceptor proxyLoggingInterceptor(AppConfig config)
	{
		return Preconditions.checkNotNull(AppModule.createLoggingInterceptor(config), "Cannot return null from a non-@Nullable @Provides method");
	}

}
