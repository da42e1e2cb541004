package com.raltalor.purple.android.kiosk.purple;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

/**
 * Field setters for KioskFragmentBase. The constructor ignores its providers, so injection happens
 * only through the static methods.
 */
public final class KioskFragmentMembersInjector {
    public static void injectService(KioskFragmentBase instance, i.a.a.a injector) {
        instance.androidInjector = injector;
    }

    public static void injectViewModelFactory(KioskFragmentBase instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

    public KioskFragmentMembersInjector(Provider<i.a.a.a> injector, Provider<ViewModelProvider.Factory> factoryProvider) {
    }
}
