/*
 * Sets the menu controller on a DynamicContentFragment's package-visible field.
 * injectMenuController must run before that fragment's onStart, which reads the field.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class DynamicContentFragmentInjector
{

	public DynamicContentFragmentInjector(Provider<TrackingManager> trackingManagerProvider, Provider<ViewModelCreatorFactory> fragmentControllerProvider, Provider<AppMenuController> menuControllerProvider)
	{
	}

	public static void injectMenuController(DynamicContentFragment fragment, AppMenuController menuController)
	{
		fragment.menuController = menuController;
	}
}
