/*
 * Supplies ActionUrlManager instances for dependency injection. It takes an Application from its
 * provider and hands it to AppModule.provideActionUrlManager. A null result is turned into a
 * NullPointerException carrying a fixed message.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.ActionUrlManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionUrlManagerFactory implements Factory<ActionUrlManager>
{

	private final Provider<Application> applicationProvider;

	public ActionUrlManagerFactory(Provider<Application> applicationProvider)
	{
		this.applicationProvider = applicationProvider;
	}

	@Override
	public ActionUrlManager get()
	{
		return proxyActionUrlManager(applicationProvider.get());
	}

	public static ActionUrlManagerFactory create(Provider<Application> applicationProvider)
	{
		return new ActionUrlManagerFactory(applicationProvider);
	}

	/**
	 * Static path for callers that already hold the Application. Each call builds a new
	 * DefaultActionUrlManager through the module method.
	 */
	public static ActionUrlManager proxyActionUrlManager(Application application)
	{
		return Preconditions.checkNotNull(AppModule.provideActionUrlManager(application), "Cannot return null from a non-@Nullable @Provides method");
	}

}
