/*
 * Static setters that put an Otto Bus and a ViewModelProvider.Factory into the package-visible
 * fields of a KioskFragmentBase.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

public final class KioskFragmentMembersInjector {
    /**
     * The Bus is stored in the field named injectedDependency.
     */
    public static void injectService(KioskFragmentBase instance, com.squareup.otto.Bus injector) {
        instance.injectedDependency = injector;
    }

    public static void injectViewModelFactory(KioskFragmentBase instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

    public KioskFragmentMembersInjector(Provider<com.squareup.otto.Bus> injector, Provider<ViewModelProvider.Factory> factoryProvider) {
    }
}
