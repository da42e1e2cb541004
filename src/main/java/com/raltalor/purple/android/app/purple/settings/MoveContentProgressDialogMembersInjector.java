/*
 * Sets the view model factory on MoveContentProgressDialogFragment by a direct field write, for
 * the injector to call before the fragment first reads its view model.
 */
package com.raltalor.purple.android.app.purple.settings;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;

import javax.inject.Provider;

public final class MoveContentProgressDialogMembersInjector {
    public static void injectSettingsViewModelFactory(MoveContentProgressDialogFragment moveContentProgressDialogFragment, ViewModelProvider.Factory factory) {
        // The fragment's getter throws if this has not run before the factory is needed.
        moveContentProgressDialogFragment.settingsViewModelFactory = factory;
    }

    public MoveContentProgressDialogMembersInjector(Provider<ViewModelCreatorFactory> viewModelCreatorFactoryProvider, Provider<ViewModelProvider.Factory> settingsViewModelFactoryProvider) {
    }
}
