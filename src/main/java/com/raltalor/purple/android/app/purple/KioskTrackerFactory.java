/*
 * Supplies IssueListener instances by taking a TrackingManager from its provider and wrapping it
 * through AppModule.provideKioskTracker. Each get yields a new KioskTrackerAdapter, and a null
 * result raises a NullPointerException with a fixed message.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskTrackerFactory implements Factory<IssueListener>
{

	private final Provider<TrackingManager> provider;

	public KioskTrackerFactory(Provider<TrackingManager> provider)
	{
		this.provider = provider;
	}

	@Override
	public IssueListener get()
	{
		return proxyKioskTracker(provider.get());
	}

	public static KioskTrackerFactory create(Provider<TrackingManager> provider)
	{
		return new KioskTrackerFactory(provider);
	}

	public static IssueListener proxyKioskTracker(TrackingManager provider)
	{
		return Preconditions.checkNotNull(AppModule.provideKioskTracker(provider), "Cannot return null from a non-@Nullable @Provides method");
	}

}
