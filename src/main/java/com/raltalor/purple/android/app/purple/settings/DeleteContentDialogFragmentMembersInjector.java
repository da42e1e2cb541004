/*
 * Assigns a ViewModelProvider.Factory straight into the settingsViewModelFactory field of a
 * DeleteContentProgressDialogFragment, the field from which that fragment lazily builds its view
 * model.
 */
package com.raltalor.purple.android.app.purple.settings;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;

import javax.inject.Provider;

public final class DeleteContentDialogFragmentMembersInjector {

    public DeleteContentDialogFragmentMembersInjector(Provider<ViewModelCreatorFactory> viewModelCreatorFactoryProvider, Provider<ViewModelProvider.Factory> settingsViewModelFactoryProvider) {
    }

    /**
     * Must run before the fragment's onStart, which is the first place that reads the factory.
     */
    public static void injectSettingsViewModelFactory(DeleteContentProgressDialogFragment instance, ViewModelProvider.Factory settingsViewModelFactory) {
        instance.settingsViewModelFactory = settingsViewModelFactory;
    }
}
